// Stand-in for Play services' CommonStatusCodes (com.google.android.gms.common.api): the codes the app reads.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NETWORK_ERROR = 7;
    public static final int CANCELED = 16;
}
