// Stand-in for a Google sign-in result: the account when signed in, none otherwise.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(boolean signedIn) {
        this.account = signedIn ? new GoogleSignInAccount() : null;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
