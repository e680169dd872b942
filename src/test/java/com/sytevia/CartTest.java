/*
 * Runs the cart against the local server. One test adds products from a product list and edits
 * rows in Card, checking the stored quantities and the shown total. The other checks out through
 * Payment and follows the new order into Statuss and Status_details.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CartTest extends AppTest {

    /**
     * Builds a fresh row view from the adapter on every call, so each check reads the current data
     * and not a view built before a click.
     */
    private static View row(Card card, int position) {
        ListView list = card.findViewById(R.id.listsm);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void productsAddedShowInTheCartWhereRowsChange() {
        signIn("1", "1", "1");
        Product product = start(Product.class, new Intent(RuntimeEnvironment.getApplication(), Product.class).putExtra("id", "14"));
        ListView list = product.findViewById(R.id.listsm);
        // The product list arrives from the server on another thread, so the test waits for both
        // products of id 14.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // Two taps on the first product give it quantity 2, and one tap on the second product
        // gives it quantity 1.
        first.findViewById(R.id.add).performClick();
        first.findViewById(R.id.add).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.add).performClick();

        Card card = start(Card.class);
        assertEquals("2", text(row(card, 0), R.id.qunt));
        assertEquals("Nokia A2", text(row(card, 1), R.id.name));
        // Worked total: 2×100 + 160 = 360. The later steps are 2×100 + 2×160 = 520, then 100 +
        // 2×160 = 420, then 100 alone after the second row is deleted.
        assertEquals("Total: 360TK", text(card, R.id.total));

        row(card, 1).findViewById(R.id.add).performClick();
        assertEquals("Total: 520TK", text(card, R.id.total));
        row(card, 0).findViewById(R.id.muinas).performClick();
        assertEquals("Total: 420TK", text(card, R.id.total));
        row(card, 1).findViewById(R.id.delete).performClick();
        assertEquals(1, new Databases(card).getItemsCount());
        assertEquals("Total: 100TK", text(card, R.id.total));

        // Tapping the quantity opens an edit dialog. An empty value sets an error, 99999999999
        // leaves the quantity at 1, and 5 is stored, giving 5×100 = 500.
        row(card, 0).findViewById(R.id.qunt).performClick();
        TextInputLayout quantity = (TextInputLayout) dialogWith(R.id.quantitsss).findViewById(R.id.quantitsss);
        quantity.getEditText().setText("");
        showing(R.id.quantitsss).findViewById(R.id.add_sm).performClick();
        assertNotNull(quantity.getError());
        quantity.getEditText().setText("99999999999");
        showing(R.id.quantitsss).findViewById(R.id.add_sm).performClick();
        assertEquals("1", new Databases(card).getAllItems().get(0).getp_quantity());
        quantity.getEditText().setText("5");
        showing(R.id.quantitsss).findViewById(R.id.add_sm).performClick();
        assertEquals("5", new Databases(card).getAllItems().get(0).getp_quantity());
        assertEquals("Total: 500TK", text(card, R.id.total));

        // Deleting the last row must bring up the empty-cart notice.
        row(card, 0).findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.no_items).getVisibility());
    }

    @Test
    public void checkoutPlacesTheOrderThatStatussLists() throws Exception {
        // The shop is registered under the agent's reference code and stored in the session, so
        // Payment can fill in its name, phone and address.
        String shop = registerShop("RAHIM10", "1");
        signIn(shop, "1", "1");
        Databases cart = new Databases(RuntimeEnvironment.getApplication());
        cart.addItem(new Datas("1", "Nokia A1", "2", "100", "100", "phone.png"));
        // The cart holds 2 units at 100 and 1 unit at 200, so the order lines later add up to
        // quantity 3 and amount 400.
        cart.addItem(new Datas("5", "iPhone C1", "1", "200", "200", "phone.png"));

        Card card = start(Card.class);
        card.findViewById(R.id.submot).performClick();
        Payment payment = start(Payment.class, next(card));
        assertEquals("Owner " + shop, text(payment, R.id.name));
        assertEquals("01712345678", text(payment, R.id.mobile));
        assertEquals("Road " + shop, text(payment, R.id.address));

        EditText mobile = payment.findViewById(R.id.mobile);
        // A five-digit number is rejected with an error before any order is sent.
        mobile.setText("12345");
        payment.findViewById(R.id.submot).performClick();
        assertEquals("Enter valid mobile number", mobile.getError());
        mobile.setText("01712345678");
        ((TextView) payment.findViewById(R.id.dates)).setText("2026-12-20");
        payment.findViewById(R.id.submot).performClick();
        // Once the close dialog appears, the order has been accepted and the local cart must be
        // empty.
        waitFor(() -> showing(R.id.close) != null);
        assertEquals(0, cart.getItemsCount());

        Statuss statuss = start(Statuss.class, new Intent(RuntimeEnvironment.getApplication(), Statuss.class).putExtra("status", "Pendding"));
        ListView orders = statuss.findViewById(R.id.listsm);
        // A shop registered fresh in this test has exactly one pending order.
        waitFor(() -> orders.getAdapter().getCount() == 1);
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("Pendding", text(order, R.id.status));
        assertTrue(text(order, R.id.or_number).length() > 0);
        orders.performItemClick(order, 0, 0);

        // The click in Statuss starts Status_details, and its intent is replayed here to open it.
        Status_details details = start(Status_details.class, next(statuss));
        ListView lines = details.findViewById(R.id.listsm);
        waitFor(() -> lines.getAdapter().getCount() == 2);
        assertEquals("iPhone C1", text(lines.getAdapter().getView(1, null, lines), R.id.product_details));
        assertEquals("3", text(details, R.id.qt));
        assertEquals("400", text(details, R.id.amount));
    }
}
