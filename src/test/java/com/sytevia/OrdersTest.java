/*
 * Checks the order screens against the stub server using data each test creates: registerShop
 * returns a shop id, placeOrder adds an order whose number is a prefix joined to that id, and
 * signIn makes that shop the session. Order_condition looks orders up by number, Statuss lists
 * orders filtered by its status extra, and Sale_list lists an agent's shops. The last test stops
 * the shared server to force a network error and restarts it on port 8080 in a finally block so
 * that later tests still reach it.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import com.sytevia.server.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTest {

    @Test
    public void shopLooksUpAnOrderByNumber() throws Exception {
        String shop = registerShop("RAHIM10", "1");
        placeOrder(shop, "7001" + shop, "2026-12-01", ",1", ",2", ",100");
        signIn(shop, "1", "1");
        Order_condition screen = start(Order_condition.class);
        TextView number = screen.findViewById(R.id.order_conditions);
        // An empty number is refused with a field error before any request.
        screen.findViewById(R.id.submot).performClick();
        assertEquals("Please enter order number", number.getError());

        number.setText("7001" + shop);
        screen.findViewById(R.id.submot).performClick();
        // A found order reveals the order_condition panel with its status, date and address.
        waitFor(() -> screen.findViewById(R.id.order_condition).getVisibility() == View.VISIBLE);
        assertEquals("Status: Pendding", text(screen, R.id.status));
        assertEquals("Date: 2026-12-01, 10:00 AM", text(screen, R.id.date_time));
        assertEquals("Address: Station Road", text(screen, R.id.shippingAddress));

        // Same shop suffix with a different prefix, so the number is well formed but matches no
        // order; the panel hides again and a toast appears.
        number.setText("7999" + shop);
        screen.findViewById(R.id.submot).performClick();
        waitFor(() -> screen.findViewById(R.id.order_condition).getVisibility() == View.GONE);
        assertEquals("Please contact with us", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statussListsOnlyTheAskedStatus() throws Exception {
        String shop = registerShop("RAHIM10", "1");
        placeOrder(shop, "7002" + shop, "2026-12-01", ",1", ",2", ",100");
        signIn(shop, "1", "1");
        Statuss delivered = start(Statuss.class, new Intent(RuntimeEnvironment.getApplication(), Statuss.class).putExtra("status", "Delivered"));
        ListView list = delivered.findViewById(R.id.listsm);
        ViewGroup area = delivered.findViewById(R.id.rl);
        // The Delivered filter matches none of this shop's orders, so the list stays empty and an
        // Item Not Found view appears as the third child of the area.
        waitFor(() -> area.getChildCount() == 3);
        assertEquals("Item Not Found", ((TextView) area.getChildAt(2)).getText().toString());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void saleListShowsTheAgentsShops() throws Exception {
        String shop = registerShop("SALMA05", "2");
        signIn("2", "0", "2");
        Sale_list sales = start(Sale_list.class, new Intent(RuntimeEnvironment.getApplication(), Sale_list.class).putExtra("ids", "2"));
        ListView list = sales.findViewById(R.id.listsm);
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = null;
        // The list may hold shops registered by earlier tests, so every row is built and the one
        // whose sl text equals the new shop id is kept.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View candidate = list.getAdapter().getView(i, null, list);
            if (text(candidate, R.id.sl).equals(shop)) {
                row = candidate;
            }
        }
        assertEquals("Karim Telecom", text(row, R.id.shop_name));
        assertEquals("Chattogram", text(row, R.id.district_name));
    }

    @Test
    public void noServerShowsTheConnectionErrorAndReturns() throws Exception {
        signIn("1", "1", "1");
        // With the server down, Statuss must show the network-timeout string in the errors dialog,
        // and closing it leads to Order_condition.
        server.stop(0);
        try {
            Statuss statuss = start(Statuss.class, new Intent(RuntimeEnvironment.getApplication(), Statuss.class).putExtra("status", "Pendding"));
            Dialog error = dialogWith(R.id.errors);
            assertEquals(statuss.getString(R.string.error_network_timeout), text(error.findViewById(R.id.errors), R.id.errors));
            error.findViewById(R.id.close).performClick();
            assertEquals(Order_condition.class.getName(), nextName(statuss));
        } finally {
            server = ShopServer.start(8080, Paths.get("stubs/server"));
        }
    }
}
