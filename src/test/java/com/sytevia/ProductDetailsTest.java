/*
 * Walks Porducts_details through pricing, cart changes, sharing and the cart link for a signed-in
 * user. The intent carries three prices, and with this session the screen is expected to show the
 * wholesale one, 140TK.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductDetailsTest extends AppTest {

    @Test
    public void addMinusBadgeAndShare() {
        signIn("1", "2", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Porducts_details.class)
                .putExtra("id", "2").putExtra("name", "Nokia A2").putExtra("shopper_price", "160")
                .putExtra("fld_wholesaleprice", "140").putExtra("ecom_price", "200")
                .putExtra("idimages1", "phone.png").putExtra("iddetails", "Nokia model 2");
        Porducts_details details = start(Porducts_details.class, intent);
        assertEquals("140TK", text(details, R.id.price));
        assertEquals(View.GONE, details.findViewById(R.id.items).getVisibility());

        // Two adds make one cart row of quantity 2 at rate 140, and the items badge counts rows,
        // so it shows 1; each minus removes one unit, the second deletes the row and the badge
        // hides again.
        details.findViewById(R.id.add).performClick();
        details.findViewById(R.id.add).performClick();
        Databases cart = new Databases(details);
        assertEquals("2", text(details, R.id.number));
        assertEquals("2", cart.getAllItems().get(0).getp_quantity());
        assertEquals("140", cart.getAllItems().get(0).getp_rate());
        assertEquals("1", text(details, R.id.items));
        details.findViewById(R.id.muinas).performClick();
        assertEquals("1", cart.getAllItems().get(0).getp_quantity());
        details.findViewById(R.id.muinas).performClick();
        assertEquals(0, cart.getItemsCount());
        assertEquals(View.GONE, details.findViewById(R.id.items).getVisibility());

        details.findViewById(R.id.shares).performClick();
        // The share button starts a chooser, so the actual share intent is read from its
        // EXTRA_INTENT extra.
        Intent share = next(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Nokia A2", share.getStringExtra(Intent.EXTRA_SUBJECT));
        details.findViewById(R.id.all_items).performClick();
        assertEquals(Card.class.getName(), nextName(details));
    }
}
