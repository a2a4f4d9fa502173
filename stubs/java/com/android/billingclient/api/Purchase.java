// Stand-in for Play Billing's Purchase (com.android.billingclient.api). The stand-in store never makes one.
package com.android.billingclient.api;

public final class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;

    public Purchase(String orderId, String purchaseToken, String obfuscatedAccountId) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
    }

    public String getOrderId() { return orderId; }

    public String getPurchaseToken() { return purchaseToken; }

    public String getSignature() { return ""; }

    /**
     * Fixed at 0, Play Billing's UNSPECIFIED_STATE, so a check for PURCHASED (1) or PENDING (2)
     * never matches.
     */
    public int getPurchaseState() { return 0; }

    public String getDeveloperPayload() { return ""; }

    public String getOriginalJson() { return "{}"; }

    public String getPackageName() { return ""; }

    public AccountIdentifiers getAccountIdentifiers() { return accountIdentifiers; }

    public static final class AccountIdentifiers {
        private final String obfuscatedAccountId;

        AccountIdentifiers(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
        }

        public String getObfuscatedAccountId() { return obfuscatedAccountId; }
    }
}
