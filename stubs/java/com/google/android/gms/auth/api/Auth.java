// Stand-in for Google sign-in (Play services): a sign-in service is not rebuilt. getSignInIntent asks for
// the account; the result that comes back for it (any data) signs in the one account of
// stubs/accounts.properties, silentSignIn finds it again until signOut forgets it.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    public static class GoogleSignInApi {
        public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        private boolean signedIn;

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            signedIn = data != null;
            return new GoogleSignInResult(signedIn);
        }

        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return new OptionalPendingResult<>(signedIn ? new GoogleSignInResult(true) : null);
        }

        public OptionalPendingResult<Status> signOut(GoogleApiClient client) {
            signedIn = false;
            return new OptionalPendingResult<>(new Status());
        }
    }
}
