/*
 * Lists a marketing agent's orders in a date range, fetched as JSON through the shared Volley
 * queue, and works out each order's commission on the device from the percent passed in the
 * intent. The request is sent in onCreate. Its listener fills the shared list, sums amount and
 * commission, and refreshes the adapter. A tap on a row uses that same list to find the order id,
 * then fetches that order's lines into a dialog. Both requests report failures through showError.
 */
package com.sytevia;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A marketing agent's orders from the "from" to the "to" date, each with its commission at the
 * agent's "comission" percent; a tap on an order shows its lines.
 */
public class Comission_Report extends AppCompatActivity {
    String id;
    login_SessionManager session;
    private Adapter_comission_report adapter_comission_report;
    private List<DataSet> list = new ArrayList<>();
    private ListView listview;
    LinearLayout layout;
    TextView total_amounts, comissionss, extras;
    /**
     * Gives at most two decimals and drops trailing zeros, so 40.50 shows as "40.5" and 46.0 as
     * "46".
     */
    DecimalFormat taka = new DecimalFormat("0.##");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comission_report);
        getSupportActionBar().hide();

        session = new login_SessionManager(getApplicationContext());
        // The agent id comes from the stored sign-in session and is sent as fld_id.
        id = session.getUserDetails().get("id");
        String from = getIntent().getStringExtra("from");
        String to = getIntent().getStringExtra("to");
        String comission = getIntent().getStringExtra("comission");
        // The extras are null when the agent's info had not arrived; that counts as 0%.
        final double percent = comission == null || comission.isEmpty() ? 0 : Double.parseDouble(comission);
        String extra = getIntent().getStringExtra("extra");

        layout = findViewById(R.id.progressbar_view);
        total_amounts = findViewById(R.id.total_amount);
        comissionss = findViewById(R.id.total_comission);
        extras = findViewById(R.id.extra);
        extras.setText("Extra: " + extra);
        listview = findViewById(R.id.listsm);
        adapter_comission_report = new Adapter_comission_report(this, list);
        listview.setAdapter(adapter_comission_report);
        // The progress view stays up until the success or error listener hides it.
        layout.setVisibility(View.VISIBLE);

        // from and to go into the query exactly as the caller passed them, for example "1999-3-1".
        String url = getString(R.string.url) + "comission_report.php?fld_id=" + id + "&&from=" + from + "&&to=" + to;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                layout.setVisibility(View.GONE);
                // The totals start at zero, so an empty answer, or one without the array, still
                // shows "0TK" for both.
                double totalsm = 0, comissionsssm = 0;
                try {
                    JSONArray array = response.getJSONArray("comission_report");
                    // An empty array adds an "Item Not Found" label as a new child of the rl
                    // layout, after the children it already has.
                    if (array.length() < 1) {
                        RelativeLayout myLayout = findViewById(R.id.rl);
                        TextView text_view = new TextView(Comission_Report.this);
                        text_view.setText("Item Not Found");
                        text_view.setTextColor(Color.parseColor("#848484"));
                        myLayout.addView(text_view);
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        double amount = Double.parseDouble(object.getString("total_amn"));
                        // The commission is the amount times the percent over 100. For example,
                        // 405 at 10 gives 40.5.
                        double comissions = amount * percent / 100;
                        DataSet iData = new DataSet();
                        iData.setid(object.getString("id"));
                        iData.setdate_time(object.getString("date_time"));
                        iData.setornum(object.getString("ornum"));
                        iData.settotal_amn(taka.format(amount));
                        iData.settotalcoms(taka.format(comissions));
                        iData.setstatus(object.getString("status"));
                        list.add(iData);
                        // The sums use the unrounded values and are formatted once at the end, so
                        // rounding errors from each row do not add up.
                        totalsm += amount;
                        comissionsssm += comissions;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                total_amounts.setText("Total amount: " + taka.format(totalsm) + "TK");
                comissionss.setText("Total commission: " + taka.format(comissionsssm) + "TK");
                // The adapter shares the list object, so this call is enough to show the added
                // rows.
                adapter_comission_report.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layout.setVisibility(View.GONE);
                showError(error);
            }
        });
        // Sets the initial timeout to 500000 ms, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Controller.getInstance().addToRequestQueue(request);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The position indexes the same list the adapter shows, so it gives the tapped
                // order's id.
                details(list.get(position).getid());
            }
        });
    }

    /**
     * Shows the lines of the order whose id is or_id in a dialog.
     */
    private void details(String or_id) {
        // The order id is the "id" field stored from the report answer.
        String url = getString(R.string.url) + "status_details.php?or_id=" + or_id;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A new list is built for each tap, so one dialog's lines never mix with
                // another's.
                List<DataSet> lines = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("status_details");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        DataSet iData = new DataSet();
                        iData.setid_card_item(object.getString("id"));
                        iData.setproduct_name(object.getString("product_name"));
                        iData.setp_qnt(object.getString("p_qnt"));
                        iData.setshopper_price(object.getString("shopper_price"));
                        iData.setamount(object.getString("amount"));
                        lines.add(iData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The ListView is built in code and given a white background, and it is the
                // dialog's whole content.
                ListView linesView = new ListView(Comission_Report.this);
                linesView.setBackgroundColor(Color.WHITE);
                linesView.setAdapter(new Adapter_comission_report_details(Comission_Report.this, lines));
                Dialog dialog = new Dialog(Comission_Report.this);
                dialog.setContentView(linesView);
                dialog.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        });
        // Uses the same long timeout as the report request.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Controller.getInstance().addToRequestQueue(request);
    }

    /**
     * The dialog cannot be cancelled, so only the close icon dismisses it. The message is chosen
     * by the type of the Volley error.
     */
    private void showError(VolleyError error) {
        final Dialog dialogstatus = new Dialog(Comission_Report.this);
        dialogstatus.setContentView(R.layout.volly_error);
        dialogstatus.setCancelable(false);
        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogstatus.show();
        TextView text = dialogstatus.findViewById(R.id.errors);
        ImageView close = dialogstatus.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogstatus.dismiss();
            }
        });
        // Timeout and no-connection are tested before NetworkError because Volley's
        // NoConnectionError is a subclass of NetworkError. Any other error type leaves the text as
        // the layout sets it.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            text.setText(R.string.error_network_timeout);
        } else if (error instanceof AuthFailureError) {
            text.setText(R.string.AuthFailureError);
        } else if (error instanceof ServerError) {
            text.setText(R.string.ServerError);
        } else if (error instanceof NetworkError) {
            text.setText(R.string.NetworkError);
        } else if (error instanceof ParseError) {
            text.setText(R.string.ParseError);
        }
    }
}
