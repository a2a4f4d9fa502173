package com.net.api;

import android.content.Context;

import com.net.api.base.RpcManager;

/**
 * Where the cloud API is reached (gateway host and port) and the app's client credentials, plus the
 * enums the RPC requests carry. The gateway comes from the country domain list (setApiWay) and is
 * kept in preferences, so a new process finds it again through checkHost.
 * The system properties "rpc.host" and "rpc.port", when set, win over every host and port the code
 * names (tests and local runs point them at 127.0.0.1).
 */
public class RpcApi {

    public static String CLIENT_ID = "";
    public static String CLIENT_SECKEY = "";

    private static final String PREFS = "rpc_api";
    private static String host = "";
    private static int port = 443;

    public static void setClient(String clientId, String clientSecret) {
        CLIENT_ID = clientId;
        CLIENT_SECKEY = clientSecret;
    }

    /** Switches the API gateway; the next RPC opens a channel to it. */
    public static void setApiWay(String apiHost, Context context) {
        host = apiHost;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("host", apiHost).apply();
        RpcManager.getInstance().reset();
    }

    /** Restores the gateway saved by setApiWay when this process has none yet. */
    public static void checkHost(Context context) {
        if (host.isEmpty()) {
            host = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("host", "");
        }
    }

    public static void setApiPort(int apiPort) {
        port = apiPort;
        RpcManager.getInstance().reset();
    }

    public static String getHost() {
        return host;
    }

    /** The web pages are served by the same gateway host. */
    public static String getH5Host() {
        return host;
    }

    public static int getPort() {
        return port;
    }

    /** The host actually dialled for a host the code names. */
    public static String target(String named) {
        return System.getProperty("rpc.host", named);
    }

    public static int targetPort(int named) {
        return Integer.getInteger("rpc.port", named);
    }

    public enum ACCOUNT_TYPE {
        MOBILE(1), EMAIL(2);
        private final int v;
        ACCOUNT_TYPE(int v) { this.v = v; }
        public int value() { return v; }
    }

    public enum VCODE_TYPE {
        REGISTER(1), FIND_PWD(2), BIND(3), BIND_LOGIN(4), CHANGE_PHONE(5), CHANGE_NEW_PHONE(6);
        private final int v;
        VCODE_TYPE(int v) { this.v = v; }
        public int value() { return v; }
    }

    public enum LOGIN_TYPE {
        APP(1);
        private final int v;
        LOGIN_TYPE(int v) { this.v = v; }
        public int value() { return v; }
    }

    public enum LOGIN_OS {
        ANDPHONE(1);
        private final int v;
        LOGIN_OS(int v) { this.v = v; }
        public int value() { return v; }
    }

    /** Roles of a smart-lock password (SLConfigGet.PwdconfInfo.pwd_role). */
    public enum PWD_ROLE {
        ADMIN(1), ONE(2), HOLD(3), GUEST(4);
        private final int v;
        PWD_ROLE(int v) { this.v = v; }
        public int value() { return v; }
    }
}
