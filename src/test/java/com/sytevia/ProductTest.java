/*
 * Tests the Product category list and the Product_all list: prices by session role, add and minus
 * buttons writing to the Databases cart, search filtering, and item clicks opening
 * Porducts_details. Lists fill asynchronously, so loaded waits until the adapter exists and holds
 * the expected row count, and row builds a fresh row view through the adapter rather than reading
 * an on-screen child. Cart checks open a new Databases on the activity and read its rows directly.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductTest extends AppTest {

    private static ListView loaded(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.listsm);
        // Polling both the adapter and the row count lets the same helper wait out a search filter
        // shrinking the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static Product category(String id) {
        return start(Product.class, new Intent(RuntimeEnvironment.getApplication(), Product.class).putExtra("id", id));
    }

    @Test
    public void guestSeesZeroPricesAndIsAskedToLogIn() {
        // A guest sees 0TK prices, and tapping a row asks for login instead of opening details.
        Product product = category("14");
        ListView list = loaded(product, 2);
        assertEquals("Nokia A1", text(row(list, 0), R.id.name));
        assertEquals("0TK", text(row(list, 0), R.id.taka_real));
        list.performItemClick(row(list, 0), 0, 0);
        dialogWith(R.id.login).findViewById(R.id.login).performClick();
        assertEquals(Login_tab.class.getName(), nextName(product));
    }

    @Test
    public void shopperAddsAndRemovesAndOpensDetails() {
        signIn("1", "1", "1");
        Product product = category("14");
        ListView list = loaded(product, 2);
        View first = row(list, 0);
        // The signIn role values decide which price fills taka_real: 100TK for this session, 80TK
        // for the wholesaler session below and 0TK for a guest.
        assertEquals("100TK", text(first, R.id.taka_real));
        assertEquals("140TK", text(first, R.id.taka_discount));

        first.findViewById(R.id.add).performClick();
        first.findViewById(R.id.add).performClick();
        Databases cart = new Databases(product);
        assertEquals("2", cart.getAllItems().get(0).getp_quantity());
        // The activity total follows the cart: two units at 100 give 200.
        assertEquals("200", text(product, R.id.total));
        first.findViewById(R.id.muinas).performClick();
        assertEquals("1", cart.getAllItems().get(0).getp_quantity());
        first.findViewById(R.id.muinas).performClick();
        assertEquals(0, cart.getItemsCount());

        // The item click must carry name, Acode and wholesale price of the second row into the
        // details screen.
        list.performItemClick(row(list, 1), 1, 1);
        Intent details = next(product);
        assertEquals(Porducts_details.class.getName(), details.getComponent().getClassName());
        assertEquals("Nokia A2", details.getStringExtra("name"));
        assertEquals("P002", details.getStringExtra("Acode"));
        assertEquals("140", details.getStringExtra("fld_wholesaleprice"));
    }

    @Test
    public void wholesalerSeesWholesalePricesAndSearchFilters() {
        signIn("2", "2", "1");
        Product product = category("14");
        ListView list = loaded(product, 2);
        assertEquals("80TK", text(row(list, 0), R.id.taka_real));
        ((EditText) product.findViewById(R.id.searching)).setText("a2");
        loaded(product, 1);
        assertEquals("Nokia A2", text(row(list, 0), R.id.name));
    }

    @Test
    public void topSaleListsTheMostViewedFirst() {
        // The top_sale card's id 512 lists 32 rows, and Charger G1 must come first.
        ListView list = loaded(category("512"), 32);
        assertEquals("Charger G1", text(row(list, 0), R.id.name));
    }

    @Test
    public void allProductsListAddsAndFilters() {
        signIn("1", "1", "1");
        Product_all all = start(Product_all.class);
        ListView list = loaded(all, 32);
        ((EditText) all.findViewById(R.id.searching)).setText("power bank");
        loaded(all, 2);
        View first = row(list, 0);
        first.findViewById(R.id.add).performClick();
        assertEquals("Power bank C1", new Databases(all).getAllItems().get(0).getp_name());
        assertEquals("1", text(all, R.id.item));
        list.performItemClick(first, 0, 0);
        assertEquals("Power bank C1", next(all).getStringExtra("name"));

        View second = row(list, 1);
        // Tapping the quantity view opens a dialog, and the value entered there replaces the
        // quantity shown in the row, here 3.
        second.findViewById(R.id.qunt).performClick();
        Dialog dialog = dialogWith(R.id.quantitsss);
        ((TextInputLayout) dialog.findViewById(R.id.quantitsss)).getEditText().setText("3");
        dialog.findViewById(R.id.add_sm).performClick();
        assertEquals("3", text(second, R.id.qunt));
    }

    @Test
    public void rowsStartFromTheQuantityInTheCart() {
        signIn("1", "1", "1");
        Databases cart = new Databases(RuntimeEnvironment.getApplication());
        // A cart row with quantity 5 exists before the lists load, so rows must start from the
        // cart quantity: one add gives 6, and a later add on Product_all gives 7.
        cart.addItem(new Datas("1", "Nokia A1", "5", "100", "100", "phone.png"));
        row(loaded(category("14"), 2), 0).findViewById(R.id.add).performClick();
        assertEquals("6", cart.getAllItems().get(0).getp_quantity());

        Product_all all = start(Product_all.class);
        ListView list = loaded(all, 32);
        ((EditText) all.findViewById(R.id.searching)).setText("nokia a1");
        loaded(all, 1);
        row(list, 0).findViewById(R.id.add).performClick();
        assertEquals("7", cart.getAllItems().get(0).getp_quantity());
    }
}
