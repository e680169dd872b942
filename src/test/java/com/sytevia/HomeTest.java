/*
 * Exercises the Home screen and HomeFragment under Robolectric: notice and message loading, the
 * banner slider dots, the cart summary, category navigation, the guest and shop cart paths and the
 * fragment's navigation args. Several checks poll background work through waitFor. Two static
 * helpers read global state: the live JVM threads named with the Timer prefix, and every dialog
 * ShadowDialog has recorded. Tests that need a session call signIn before starting the screen,
 * since the guest and shop cases differ only by that call.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.sytevia.ui.home.HomeFragment;
import com.sytevia.ui.home.HomeFragmentArgs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    @Test
    public void showsNoticesRunningMessageBannerDotsAndCart() {
        // Two cart rows are stored before Home starts so its summary reflects them; the expected
        // total of 250 matches quantity times rate summed, 2×100 + 1×50.
        Databases cart = new Databases(RuntimeEnvironment.getApplication());
        cart.addItem(new Datas("1", "Nokia A1", "2", "100", "100", "phone.png"));
        cart.addItem(new Datas("5", "iPhone C1", "1", "50", "50", "phone.png"));
        Home home = start(Home.class);

        // Message and notice load asynchronously, so both are polled before their text is read.
        waitFor(() -> home.findViewById(R.id.messagee).getVisibility() == View.VISIBLE);
        assertEquals("Welcome! Free delivery inside Dhaka on orders over 5000TK.", text(home, R.id.offers));
        waitFor(() -> notices().size() == 1);
        assertEquals("Eid offer: 10% off every charger this week", text(notices().get(0).findViewById(R.id.details), R.id.details));

        LinearLayout dots = home.findViewById(R.id.SliderDots);
        // Six dots are expected, and only the first is drawn as active when the slider starts.
        assertEquals(6, dots.getChildCount());
        assertEquals(R.drawable.active_dot, drawableOf(dots.getChildAt(0)));
        assertEquals(R.drawable.nonactive_dot, drawableOf(dots.getChildAt(1)));

        assertEquals("2", text(home, R.id.item));
        assertEquals("250", text(home, R.id.total));
    }

    @Test
    public void bannerTimerEndsWithTheScreen() {
        // The count is taken before the activity starts so that timer threads already alive are
        // factored out; Home must add exactly one and the count must fall back after destroy.
        int before = timers();
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        assertEquals(before + 1, timers());
        home.pause().stop().destroy();
        waitFor(() -> timers() == before);
    }

    /**
     * Counts live threads whose name starts with "Timer-", the prefix java.util.Timer gives the
     * worker thread of an unnamed timer; a cancelled Timer ends that thread, so the count drops.
     */
    private static int timers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().startsWith("Timer-")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Keeps only the recorded dialogs that are still showing and contain a thumbnail view, which
     * is how the notice dialog is told apart from the message and login dialogs.
     */
    private static List<Dialog> notices() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.thumbnail) != null) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /**
     * Returns the resource id the dot's drawable was created from, so active and inactive dots
     * compare by id; each dot must be an ImageView or the cast fails.
     */
    private static int drawableOf(View dot) {
        return shadowOf(((ImageView) dot).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bodyExtraShowsInTheNotificationDialog() {
        // The body extra must appear in a dialog that has a message view, and its close button
        // must dismiss it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtra("body", "Your order has shipped");
        start(Home.class, intent);
        Dialog dialog = dialogWith(R.id.message);
        assertEquals("Your order has shipped", text(dialog.findViewById(R.id.message), R.id.message));
        dialog.findViewById(R.id.close).performClick();
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void categoryCardOpensProductWithItsId() {
        Home home = start(Home.class);
        // Each category card starts Product with its own id string in the id extra, 10 for this
        // card and 512 for the top-sale card.
        home.findViewById(R.id.samsung).performClick();
        Intent intent = next(home);
        assertEquals(Product.class.getName(), intent.getComponent().getClassName());
        assertEquals("10", intent.getStringExtra("id"));
        home.findViewById(R.id.top_sale).performClick();
        assertEquals("512", next(home).getStringExtra("id"));
    }

    @Test
    public void cartAsksAGuestToLogInAndOpensCardForAShop() {
        // Without a session the cart button offers a login dialog that leads to Login_tab; after
        // signIn the same button goes straight to Card.
        Home guest = start(Home.class);
        guest.findViewById(R.id.card).performClick();
        Dialog prompt = dialogWith(R.id.login);
        prompt.findViewById(R.id.login).performClick();
        assertEquals(Login_tab.class.getName(), nextName(guest));

        signIn("1", "1", "1");
        Home shop = start(Home.class);
        shop.findViewById(R.id.card).performClick();
        assertEquals(Card.class.getName(), nextName(shop));
    }

    @Test
    public void homeFragmentShowsItsLayout() {
        // The fragment is added to a plain FragmentActivity's content view with commitNow, so its
        // view exists before the assertions run.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        android.view.ViewGroup shown = (android.view.ViewGroup) ((android.view.ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(fragment.getView(), shown);
        assertEquals("Home", ((android.widget.TextView) shown.getChildAt(0)).getText().toString());
    }

    @Test
    public void homeFragmentArgsDefaultAndNull() {
        // fromBundle uses a default when the key is absent, rejects an explicit null with
        // IllegalArgumentException and passes a given value through, while a Builder built with
        // nothing set leaves the link null.
        assertEquals("115", HomeFragmentArgs.fromBundle(new Bundle()).getPrivacyPolicyLink());
        Bundle withNull = new Bundle();
        withNull.putString("privacyPolicyLink", null);
        assertThrows(IllegalArgumentException.class, () -> HomeFragmentArgs.fromBundle(withNull));
        Bundle given = new Bundle();
        given.putString("privacyPolicyLink", "9");
        assertEquals("9", HomeFragmentArgs.fromBundle(given).getPrivacyPolicyLink());
        assertNull(new HomeFragmentArgs.Builder().build().getPrivacyPolicyLink());
    }
}
