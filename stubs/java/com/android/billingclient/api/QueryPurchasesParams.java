// Stand-in for Play Billing's QueryPurchasesParams (com.android.billingclient.api).
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        /**
         * The type is dropped, unlike Play Billing.
         */
        public Builder setProductType(String type) { return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(); }
    }
}
