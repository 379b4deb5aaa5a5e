/*
 * Drives MyLoginManager and LanguageManager through their state changes, using an unstarted
 * Robolectric activity as the argument to getInstance. Each test changes one singleton step by
 * step, so every assertion depends on the calls before it. tearDown resets the singletons so the
 * next test starts from defaults.
 */
package com.samsung.playback.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;

import com.samsung.playback.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginAndLanguageTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void tearDown() throws Exception {
        Singletons.reset();
    }

    @Test
    public void signInModeChoosesTheUserIdLinkAndItsField() throws Exception {
        MyLoginManager login = MyLoginManager.getInstance(activity);
        // A fresh login manager starts in IMEI mode: its link ends in /imei and getParam gives
        // null.
        assertTrue(login.isImeiSignIn());
        assertEquals("http://media-api.example/api/user/imei", login.getUserIdLink());
        assertNull("the device id alone identifies an anonymous user", login.getParam());

        // getParam pairs the last id set here with the active provider's key, e.g. facebook_id
        // mapped to "fb-1".
        login.setId("fb-1");
        login.setFacebookSignIn();
        assertTrue(login.isFacebookSignIned());
        assertFalse(login.isImeiSignIn());
        assertEquals("http://media-api.example/api/user/facebook", login.getUserIdLink());
        assertEquals(Collections.singletonMap("facebook_id", "fb-1"), login.getParam());

        // Choosing Google clears the Facebook flag, and choosing IMEI below clears Google, so only
        // one sign-in mode holds at a time.
        login.setId("g-1");
        login.setGoogleSignIn();
        assertFalse(login.isFacebookSignIned());
        assertEquals("http://media-api.example/api/user/google", login.getUserIdLink());
        assertEquals(Collections.singletonMap("google_id", "g-1"), login.getParam());

        login.setImeiSignIn();
        assertTrue(login.isImeiSignIn());
        assertFalse(login.isGoogleSignIned());
    }

    /**
     * The "th" qualifier runs the test with Thai as the device locale, which the first setLocale
     * adopts.
     */
    @Test
    @Config(qualifiers = "th")
    public void firstRunTakesTheDeviceLanguageThenTheChosenOne() {
        LanguageManager language = LanguageManager.getInstance(activity);
        // The first setLocale takes the device language and clears the first-run flag.
        language.setLocale();
        assertTrue(language.isThaiLanguage());
        assertFalse(language.isFirst());

        // A language chosen with setLanguage wins over the device one at the next setLocale. That
        // call also switches the activity's resource configuration, here to "en".
        language.setLanguage(LanguageManager.ENGLISH);
        language.setLocale();
        assertEquals(LanguageManager.ENGLISH, language.getSelecter());
        Configuration conf = activity.getResources().getConfiguration();
        assertEquals("en", conf.locale.getLanguage());
    }
}
