// Stand-in for a Facebook access token: the one account named in stubs/accounts.properties, current while
// signed in.
package com.facebook;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class AccessToken {
    private static AccessToken current;
    final Properties settings = new Properties();

    /**
     * An unreadable stubs/accounts.properties throws IllegalStateException; the SDK's token reads
     * no file.
     */
    public AccessToken() {
        try (FileInputStream in = new FileInputStream("stubs/accounts.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/accounts.properties", e);
        }
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return settings.getProperty("facebook.id");
    }
}
