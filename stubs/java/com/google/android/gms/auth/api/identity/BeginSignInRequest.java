// Stand-in for One Tap's BeginSignInRequest (com.google.android.gms.auth.api.identity): what sign-in asks for.
package com.google.android.gms.auth.api.identity;

public class BeginSignInRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * These setters ignore their arguments, unlike the library's builder, which keeps them in
         * the request.
         */
        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) { return this; }

        public BeginSignInRequest build() { return new BeginSignInRequest(); }
    }

    public static class GoogleIdTokenRequestOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setSupported(boolean supported) { return this; }

            public Builder setServerClientId(String id) { return this; }

            public Builder setFilterByAuthorizedAccounts(boolean filter) { return this; }

            public GoogleIdTokenRequestOptions build() { return new GoogleIdTokenRequestOptions(); }
        }
    }
}
