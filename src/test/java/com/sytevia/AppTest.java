package com.sytevia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sytevia.server.ShopServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the server replacement on localhost:8080.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static HttpServer server;
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(8080, Paths.get("stubs/server"));
        }
    }

    /** A form POST to the server, as the app's own posts send it. */
    static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Puts in the replacement's place a server that answers every request with body once gate opens. */
    static HttpServer answerAll(String body, CountDownLatch gate) throws Exception {
        server.stop(0);
        HttpServer other = HttpServer.create(new InetSocketAddress(8080), 0);
        other.createContext("/", exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        return other;
    }

    static void restoreServer(HttpServer other) throws Exception {
        other.stop(0);
        server = ShopServer.start(8080, Paths.get("stubs/server"));
    }

    static String newPhone() {
        return "0191" + System.nanoTime() % 10000000 + (phones++);
    }

    /** Registers a shop of the given type under an agent's reference code; answers its id. */
    static String registerShop(String referal, String fldType) throws Exception {
        return post("reg.php", "owner_name", "Karim", "biz_name", "Karim Telecom", "zilla", "2", "addres", "Station Road",
                "phone", newPhone(), "tbl_phnto", "", "password", "shop12345", "status", "1", "fld_referal", referal,
                "fld_type", fldType, "fld_login", "0").getString("id");
    }

    /** Places an order for a shop as checkout.php takes it. */
    static void placeOrder(String shopId, String ornum, String inputDate, String ids, String qnts, String rates) throws Exception {
        post("checkout.php", "ornum", ornum, "pay_info", "Cash , Courier", "p_name", ids, "p_qnt", qnts, "p_rate", rates,
                "cus_name", shopId, "status", "Pendding", "date_time", inputDate + ", 10:00 AM", "shippingAddress", "Station Road",
                "inputDate", inputDate, "fld_advance", "50", "fld_purchage", "0");
    }

    /** Idles the main looper until the condition holds; answers from Volley and AsyncTask come on other threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Stores a session as a sign-in would. */
    static void signIn(String id, String fldType, String loginType) {
        new login_SessionManager(RuntimeEnvironment.getApplication()).createLoginSessionsm(id, "Owner " + id,
                "Shop " + id, "Road " + id, "01712345678", "", "1", fldType, loginType);
    }

    /** Stores the session of the seed's first marketing agent (10% commission), as its sign-in would. */
    static void signInAgent() {
        new login_SessionManager(RuntimeEnvironment.getApplication()).createLoginSessionsm("1", "Rahim Uddin",
                "Marketing officer", "Mirpur, Dhaka", "01811111111", "rahim@example.com", "1", "0", "2");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The newest showing dialog that holds the given view, once there is one. */
    static Dialog dialogWith(int viewId) {
        waitFor(() -> showing(viewId) != null);
        return showing(viewId);
    }

    static Dialog showing(int viewId) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                found = dialog;
            }
        }
        return found;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the activity has started another one and takes that intent. */
    static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextName(Activity activity) {
        return next(activity).getComponent().getClassName();
    }
}
