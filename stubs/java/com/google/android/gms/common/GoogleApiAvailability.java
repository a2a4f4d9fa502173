// Stand-in for GoogleApiAvailability (com.google.android.gms.common): the maps and location stand-ins are always
// there, so Play services count as available. (Sign-in stand-ins still answer "not signed in".)
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
