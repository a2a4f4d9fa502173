// Stand-in for Play Billing's ProductDetails (com.android.billingclient.api). The stand-in store lists none.
package com.android.billingclient.api;

public final class ProductDetails {
}
