// Stand-in for One Tap's SignInCredential (com.google.android.gms.auth.api.identity): a signed-in account.
package com.google.android.gms.auth.api.identity;

/**
 * Unlike the library's credential, this one has no given name, photo or password.
 */
public class SignInCredential {
    private final String id;
    private final String googleIdToken;
    private final String displayName;
    private final String familyName;

    public SignInCredential(String id, String googleIdToken, String displayName, String familyName) {
        this.id = id;
        this.googleIdToken = googleIdToken;
        this.displayName = displayName;
        this.familyName = familyName;
    }

    public String getId() { return id; }

    public String getGoogleIdToken() { return googleIdToken; }

    public String getDisplayName() { return displayName; }

    public String getFamilyName() { return familyName; }
}
