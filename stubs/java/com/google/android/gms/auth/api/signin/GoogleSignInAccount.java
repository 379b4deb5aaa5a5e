// Stand-in for a Google account: the one account named in stubs/accounts.properties.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class GoogleSignInAccount {
    private final Properties settings = new Properties();

    GoogleSignInAccount() {
        try (FileInputStream in = new FileInputStream("stubs/accounts.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/accounts.properties", e);
        }
    }

    public String getId() { return settings.getProperty("google.id"); }
    public String getEmail() { return settings.getProperty("google.email"); }
    public String getDisplayName() { return settings.getProperty("google.name"); }
    /**
     * Without a google.photo entry, Uri.parse gets null and throws here, while the real account
     * returns null.
     */
    public Uri getPhotoUrl() { return Uri.parse(settings.getProperty("google.photo")); }
}
