// Stand-in for GoogleSignInClient (com.google.android.gms.auth.api.signin): its sign-in screen is not here; the
// intent it gives opens nothing in this app.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
