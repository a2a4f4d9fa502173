// Stand-in for Play Billing's BillingResult (com.android.billingclient.api).
package com.android.billingclient.api;

/**
 * Holds only the response code; Play Billing's class also has a debug message.
 */
public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() { return responseCode; }
}
