// Stand-in for Play services' ConnectionResult (com.google.android.gms.common): only SUCCESS is used.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
