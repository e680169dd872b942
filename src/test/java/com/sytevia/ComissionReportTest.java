/*
 * Checks the agent's commission report against orders placed on the local server. The orders use
 * dates far in the past, so each range holds only what the test put there plus any rows it
 * explicitly rules out. A third test goes through the date dialog in Order_condition, which opens
 * the report.
 */
package com.sytevia;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ComissionReportTest extends AppTest {

    /**
     * Every report in these tests uses 10 percent commission and an extra of 500.
     */
    private static Comission_Report report(String from, String to) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Comission_Report.class)
                .putExtra("from", from).putExtra("to", to).putExtra("comission", "10").putExtra("extra", "500");
        return start(Comission_Report.class, intent);
    }

    @Test
    public void rangeListsItsOrdersWithCommissionAndTheirLines() throws Exception {
        String shop = registerShop("RAHIM10", "1");
        // March order: 2×100 + 1×205 = 405, which gives a commission of 40.5 at 10 percent. The
        // April order lies outside the March range.
        placeOrder(shop, "8101" + shop, "1999-03-05", ",1,5", ",2,1", ",100,205");
        placeOrder(shop, "8102" + shop, "1999-04-20", ",2", ",1", ",160");
        signInAgent();

        Comission_Report march = report("1999-3-1", "1999-3-31");
        ListView list = march.findViewById(R.id.listsm);
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = null;
        // Every row is scanned instead of relying on a position, and the April order must not be
        // among them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View candidate = list.getAdapter().getView(i, null, list);
            if (text(candidate, R.id.order_number).equals("8101" + shop)) {
                row = candidate;
                list.performItemClick(candidate, i, i);
            } else {
                assertEquals(false, text(candidate, R.id.order_number).equals("8102" + shop));
            }
        }
        assertEquals("405", text(row, R.id.amount));
        assertEquals("40.5", text(row, R.id.comission));
        assertEquals("Extra: 500", text(march, R.id.extra));

        Dialog lines = dialogWith(R.id.product_details);
        // The line text sits in a row view inside the ListView that details() puts in the dialog,
        // so two getParent calls reach that ListView.
        ListView linesList = (ListView) lines.getWindow().getDecorView().findViewById(R.id.product_details).getParent().getParent();
        assertEquals(2, linesList.getAdapter().getCount());
        assertEquals("iPhone C1", text(linesList.getAdapter().getView(1, null, linesList), R.id.product_details));
    }

    @Test
    public void totalsAddUpAndAnEmptyRangeSaysSo() throws Exception {
        String shop = registerShop("RAHIM10", "1");
        // Total 3×100 + 160 = 460 and commission 46. The "0.##" format shows both without
        // decimals.
        placeOrder(shop, "8201" + shop, "1998-01-10", ",1", ",3", ",100");
        placeOrder(shop, "8202" + shop, "1998-01-11", ",2", ",1", ",160");
        signInAgent();
        Comission_Report january = report("1998-1-10", "1998-1-11");
        waitFor(() -> ((ListView) january.findViewById(R.id.listsm)).getAdapter().getCount() == 2);
        assertEquals("Total amount: 460TK", text(january, R.id.total_amount));
        assertEquals("Total commission: 46TK", text(january, R.id.total_comission));

        Comission_Report none = report("1997-1-1", "1997-1-2");
        ViewGroup area = none.findViewById(R.id.rl);
        // The rl layout has two children of its own, so a count of 3 means the "Item Not Found"
        // label was added.
        waitFor(() -> area.getChildCount() == 3);
        assertEquals("Item Not Found", ((TextView) area.getChildAt(2)).getText().toString());
    }

    @Test
    public void reportDialogNeedsAFromDateThenOpensTheReport() {
        signInAgent();
        Order_condition agent = start(Order_condition.class);
        // The dialog passes the agent's commission on, so the test waits until Order_condition has
        // loaded it from the server.
        waitFor(() -> "10".equals(agent.fld_comission));
        agent.findViewById(R.id.report).performClick();
        Dialog dates = dialogWith(R.id.from_date);
        // Submitting with no from date sets an error and starts nothing.
        dates.findViewById(R.id.submit).performClick();
        assertEquals("Enter a from date", ((EditText) dates.findViewById(R.id.from_date)).getError());

        ((EditText) dates.findViewById(R.id.from_date)).setText("2026-3-1");
        ((EditText) dates.findViewById(R.id.to_date)).setText("2026-3-31");
        // With both dates filled, the report is started with the commission and the dates as
        // extras.
        dates.findViewById(R.id.submit).performClick();
        Intent report = next(agent);
        assertEquals(Comission_Report.class.getName(), report.getComponent().getClassName());
        assertEquals("10", report.getStringExtra("comission"));
        assertEquals("2026-3-31", report.getStringExtra("to"));
    }
}
