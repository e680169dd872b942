/*
 * Drives Login_tab's two-tab sign-in and the role-dependent layout of Order_condition against the
 * stub server. Helpers select one tab's form, fill and submit it, and read the saved session
 * through login_SessionManager, so each test checks both the next activity and the stored
 * login_type. The shop flow first registers a fresh phone through post; the agent flow uses a
 * fixed account. One test swaps in a server given a latch, counted down only after the screen is
 * destroyed.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTest {

    /** The form of the given tab of Login_tab. */
    private static View tab(Login_tab screen, int position) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(position);
        // The fragment searched for may not exist right after setCurrentItem, so the helper waits
        // until two fragments are attached.
        waitFor(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Position 1 matches the Marketing_login fragment and any other position the fragment
            // that is not one; null is returned when nothing matches.
            if ((position == 1) == (fragment instanceof Marketing_login)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void submit(View form, String mobile, String password) {
        ((TextInputLayout) form.findViewById(R.id.mobile)).getEditText().setText(mobile);
        ((TextInputLayout) form.findViewById(R.id.pass)).getEditText().setText(password);
        // The fields are set through each TextInputLayout's inner EditText, then the logins button
        // triggers the form's checks and request.
        form.findViewById(R.id.logins).performClick();
    }

    private static HashMap<String, String> session() {
        // Builds a new login_SessionManager on the application context for each call and returns
        // its user details map, from which tests read keys such as login_type, biz_name and id.
        return new login_SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
    }

    @Test
    public void shopSignsInAndSeesTheShopCards() throws Exception {
        // A fresh phone keeps repeated runs from colliding with a number registered earlier.
        String phone = newPhone();
        post("reg.php", "owner_name", "Karim", "biz_name", "Karim Telecom", "zilla", "1", "addres", "Station Road",
                "phone", phone, "tbl_phnto", "", "password", "shop12345", "status", "1", "fld_referal", "RAHIM10",
                "fld_type", "1", "fld_login", "0");
        Login_tab screen = start(Login_tab.class);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Shop login", tabs.getTabAt(0).getText().toString());
        assertEquals("Marketing login", tabs.getTabAt(1).getText().toString());
        submit(tab(screen, 0), phone, "shop12345");
        // A shop sign-in leads to Order_condition and stores login_type 1; the shop layout then
        // shows order lookup, pending and delivery, and hides report and sale-centre list.
        assertEquals(Order_condition.class.getName(), nextName(screen));
        assertEquals("1", session().get("login_type"));
        assertEquals("Karim Telecom", session().get("biz_name"));

        Order_condition shop = start(Order_condition.class);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.order_conditions).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.pending).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.delivery).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.report).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.sale_center_list).getVisibility());
    }

    @Test
    public void badInputIsRefusedAndAWrongPasswordSaysSo() {
        View form = tab(start(Login_tab.class), 0);
        // Local checks come first: an empty mobile or a short password sets the layout error and
        // no loading dialog appears, and only a well-formed pair reaches the server, whose refusal
        // comes back in the errors dialog.
        submit(form, "", "shop12345");
        assertEquals("Enter a valid email address or mobile number", ((TextInputLayout) form.findViewById(R.id.mobile)).getError());
        submit(form, "01900000000", "abc");
        assertEquals("At least 8 characters with no space", ((TextInputLayout) form.findViewById(R.id.pass)).getError());
        assertNull(showing(R.id.load_text));

        submit(form, "01900000000", "wrong-password");
        waitFor(() -> showing(R.id.errors) != null);
        assertEquals("Invalid User Name or Password", text(showing(R.id.errors).findViewById(R.id.errors), R.id.errors));
    }

    @Test
    public void agentSignsInAndSeesReportAndSaleCentre() {
        Login_tab screen = start(Login_tab.class);
        submit(tab(screen, 1), "01811111111", "agent1234");
        assertEquals(Order_condition.class.getName(), nextName(screen));
        assertEquals("2", session().get("login_type"));

        Order_condition agent = start(Order_condition.class);
        // The agent's commission and extra values fill asynchronously, so the test waits on
        // fld_comission before reading fld_extra; the agent layout is the inverse of the shop
        // layout.
        waitFor(() -> "10".equals(agent.fld_comission));
        assertEquals("500", agent.fld_extra);
        assertEquals(View.VISIBLE, agent.findViewById(R.id.report).getVisibility());
        assertEquals(View.VISIBLE, agent.findViewById(R.id.sale_center_list).getVisibility());
        assertEquals(View.GONE, agent.findViewById(R.id.pending).getVisibility());
        assertEquals(View.GONE, agent.findViewById(R.id.order_conditions).getVisibility());
    }

    @Test
    public void signInEndsWellWhenTheScreenClosedMeanwhile() throws Exception {
        // The latch is counted down only after the activity is paused, stopped and destroyed, and
        // the test then expects the session to be saved and Order_condition started anyway.
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer other = answerAll("{\"success\":\"3\",\"id\":\"1\",\"owner_name\":\"Rahim Uddin\",\"biz_name\":\"Marketing officer\","
                + "\"addres\":\"Mirpur, Dhaka\",\"phone\":\"01811111111\",\"tbl_phnto\":\"\",\"status\":\"1\","
                + "\"fld_referal\":\"RAHIM10\",\"fld_type\":\"0\",\"fld_login\":\"2\"}", answer);
        try {
            ActivityController<Login_tab> screen = Robolectric.buildActivity(Login_tab.class).setup();
            submit(tab(screen.get(), 1), "01811111111", "agent1234");
            screen.pause().stop().destroy();
            answer.countDown();
            waitFor(() -> "2".equals(session().get("login_type")));
            assertEquals(Order_condition.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The replacement server goes back through restoreServer even when an assertion fails,
            // so later tests get the normal stub.
            restoreServer(other);
        }
    }

    @Test
    public void noSessionOpensSignIn() {
        // Without any signIn call, Order_condition is expected to redirect straight to Login_tab.
        assertEquals(Login_tab.class.getName(), nextName(start(Order_condition.class)));
    }

    @Test
    public void facebookWithoutItsAppOpensTheWebPage() {
        Login_tab screen = start(Login_tab.class);
        // With no app to handle it, the social button must fall back to an ACTION_VIEW intent for
        // the web page.
        tab(screen, 0).findViewById(R.id.facebook).performClick();
        Intent web = next(screen);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://facebook.com/exampleshop/"), web.getData());
    }

    @Test
    public void logoutClearsSessionAndCartAndGoesHome() {
        // Logout must clear both the session id and every cart row before returning to Home.
        signIn("1", "1", "1");
        Databases cart = new Databases(RuntimeEnvironment.getApplication());
        cart.addItem(new Datas("1", "Nokia A1", "2", "100", "100", "phone.png"));
        Order_condition screen = start(Order_condition.class);
        screen.findViewById(R.id.logout).performClick();
        assertEquals(Home.class.getName(), nextName(screen));
        assertNull(session().get("id"));
        assertEquals(0, cart.getItemsCount());
    }
}
