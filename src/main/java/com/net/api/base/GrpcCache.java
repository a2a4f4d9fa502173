package com.net.api.base;

/**
 * What the RPC client needs to renew an expired access token: the account, its country code and
 * the refresh token. saveToken hands renewed tokens to the app's listener, which stores them.
 */
public class GrpcCache {

    public interface GrpcListener {
        void onTokenRefresh(String accessToken, String refreshToken);
    }

    private static final GrpcCache INSTANCE = new GrpcCache();

    private GrpcListener listener;
    private String account;
    private String countryCode;
    private String token;

    public static GrpcCache getInstance() {
        return INSTANCE;
    }

    public void setListener(GrpcListener listener) {
        this.listener = listener;
    }

    public void save(String account, String countryCode, String refreshToken) {
        this.account = account;
        this.countryCode = countryCode;
        this.token = refreshToken;
    }

    public void saveToken(String accessToken, String refreshToken) {
        this.token = refreshToken;
        if (listener != null) {
            listener.onTokenRefresh(accessToken, refreshToken);
        }
    }

    public String getAccount() {
        return account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The refresh token. */
    public String getToken() {
        return token;
    }
}
