// Stand-in for GoogleSignIn (com.google.android.gms.auth.api.signin): no Google account service here, so a sign-in
// result is "not signed in" (ApiException SIGN_IN_REQUIRED) unless a test sets signedIn.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Only a test sets this; while null nobody is signed in. */
    public static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (signedIn == null) return Task.failed(new ApiException(CommonStatusCodes.SIGN_IN_REQUIRED));
        return Task.succeeded(signedIn);
    }
}
