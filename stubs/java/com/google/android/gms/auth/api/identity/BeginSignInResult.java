// Stand-in for One Tap's BeginSignInResult (com.google.android.gms.auth.api.identity): the account picker to launch.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public class BeginSignInResult {
    private final PendingIntent pendingIntent;

    BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() { return pendingIntent; }
}
