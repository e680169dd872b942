/*
 * Checks Splash routing: the first start goes to User_onfo and clears the FIRSTRUN preference, the
 * next start goes to Home, and the skip button on User_onfo opens Home too.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTest {

    @Test
    public void firstRunOpensTheEntryScreenOnceThenHome() {
        assertEquals(User_onfo.class.getName(), nextName(start(Splash.class)));
        // Reading with a default of true means an unset value counts as a first run, so false here
        // proves Splash stored it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("FIRSTRUN", true));
        assertEquals(Home.class.getName(), nextName(start(Splash.class)));
    }

    @Test
    public void entryScreenSkipsToHome() {
        User_onfo entry = start(User_onfo.class);
        entry.findViewById(R.id.skip).performClick();
        assertEquals(Home.class.getName(), nextName(entry));
    }
}
