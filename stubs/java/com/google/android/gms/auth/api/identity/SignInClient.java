// Stand-in for One Tap's SignInClient (com.google.android.gms.auth.api.identity): no Google account service here,
// so it answers "not signed in" (ApiException SIGN_IN_REQUIRED, or CANCELED for a returned picker) unless a test
// sets signedIn.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public class SignInClient {
    /** Only a test sets this; while null nobody is signed in. */
    public static SignInCredential signedIn;

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        if (signedIn == null) return Task.failed(new ApiException(CommonStatusCodes.SIGN_IN_REQUIRED));
        PendingIntent picker = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        return Task.succeeded(new BeginSignInResult(picker));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (signedIn == null) throw new ApiException(CommonStatusCodes.CANCELED);
        return signedIn;
    }
}
