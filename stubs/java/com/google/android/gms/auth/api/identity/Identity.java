// Stand-in for One Tap's Identity (com.google.android.gms.auth.api.identity): hands out the stand-in SignInClient.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public class Identity {
    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
