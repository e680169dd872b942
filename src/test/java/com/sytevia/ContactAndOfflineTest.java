/*
 * Checks two screens under Robolectric: the contact screen shows a phone number and hands it to
 * the dialer, and several screens divert to No_internet while the shadowed ConnectivityManager
 * reports no active network. The offline test keeps the real network info so it can restore it
 * later and prove that the retry button finishes No_internet only once a network is back.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ContactAndOfflineTest extends AppTest {

    @Test
    public void contactShowsTheNumberAndDialsIt() {
        Contact contact = start(Contact.class);
        assertEquals("01700000000", text(contact, R.id.phone));
        contact.findViewById(R.id.phone).performClick();
        Intent dial = next(contact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:01700000000"), dial.getData());
    }

    @Test
    public void offlineScreensOpenNoInternetWhichClosesOnceBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is the offline state these screens are expected to detect, and
        // every start below runs in that state until it is restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn("1", "1", "1");
        assertEquals(No_internet.class.getName(), nextName(start(Registration.class)));
        assertEquals(No_internet.class.getName(), nextName(start(Statuss.class,
                new Intent(RuntimeEnvironment.getApplication(), Statuss.class).putExtra("status", "Pendding"))));

        No_internet offline = start(No_internet.class);
        offline.findViewById(R.id.retry).performClick();
        // With no network the retry click must leave the screen open; restoring the saved info
        // then lets the same button finish it.
        assertFalse(offline.isFinishing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        offline.findViewById(R.id.retry).performClick();
        assertTrue(offline.isFinishing());
    }
}
