/*
 * Loads the line items and totals of one order, whose id arrives as the id extra that Statuss sets
 * when a row is tapped. After the session and network checks, onCreate sends a GET request. Its
 * success listener fills the list of DataSet rows, writes four totals into their TextViews, asks
 * the adapter to redraw and starts Task. Errors show a dialog that cannot be cancelled, whose
 * close icon returns to Home. Task keeps the list behind the progress view for two seconds before
 * showing it.
 */
package com.sytevia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Status_details extends AppCompatActivity {
    String id;
    login_SessionManager session;
    private Adapter_status_details adapter_status_details;
    /**
     * Created once and handed to Adapter_status_details in onCreate. The response listener appends
     * to this same instance before calling notifyDataSetChanged.
     */
    private List<DataSet> list = new ArrayList<>();
    private ListView listview;
    String htmlTextStr;
    LinearLayout layout;
    /**
     * Filled from top-level fields of the response, not from the item array: quantity, amount,
     * warenty due and all totals.
     */
    TextView qt, amountss, warentys, allsm;
    String amounts, totalcomss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_details);

        // Hiding assumes the theme provides a support action bar, because getSupportActionBar
        // returns null when there is none.
        getSupportActionBar().hide();

        session = new login_SessionManager(getApplicationContext());
        // When checkLogin returns true, the activity finishes and returns at once, so no view is
        // looked up and no request is sent.
        if (session.checkLogin()) {
            finish();
            return;
        }

        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        final String NAME = user.get("owner_name");
        final String PHONE = user.get("biz_name");
        final String ADDRESS = user.get("addres");


        // With no connection, the else branch opens No_internet without calling finish, so this
        // activity stays beneath it.
        if (No_internet.CheckNetwork.isInternetAvailable(this)) {
            // The intent must carry an extras bundle with an id entry, since getExtras returns
            // null when it has none. Here the URL is not passed through Html.fromHtml.
            String or_id = getIntent().getExtras().getString("id");
            layout = findViewById(R.id.progressbar_view);
            // Declared as a local, so the htmlTextStr field of the same name is not assigned here.
            String htmlTextStr = getString(R.string.url) + "status_details.php?or_id=" + or_id;
            qt = findViewById(R.id.qt);
            amountss = findViewById(R.id.amount);
            warentys = findViewById(R.id.warenty);
            allsm = findViewById(R.id.alls);
            listview = findViewById(R.id.listsm);
            adapter_status_details = new Adapter_status_details(this, list);
            listview.setAdapter(adapter_status_details);


            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, htmlTextStr, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        JSONArray array = response.getJSONArray("status_details");
                        // An empty array adds a grey Item Not Found label to the rl layout. The
                        // loop runs zero times, but the totals are still read below.
                        if (array.length() < 1) {

                            RelativeLayout myLayout = findViewById(R.id.rl);
                            TextView text_view = new TextView(getApplicationContext());
                            text_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            text_view.setText("Item Not Found");
                            text_view.setTextColor(Color.parseColor("#848484"));
                            myLayout.addView(text_view);

                        }
                        // Each element becomes one DataSet. A missing key makes getString throw,
                        // which ends the loop, keeps the rows already added, skips the totals and
                        // jumps to the catch.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            DataSet iData = new DataSet();


                            iData.setid_card_item(object.getString("id"));
                            iData.setproduct_name(object.getString("product_name"));
                            iData.setp_qnt(object.getString("p_qnt"));
                            iData.setshopper_price(object.getString("shopper_price"));
                            iData.setamount(object.getString("amount"));
                            iData.setduesxx(object.getString("duesxx"));

                            list.add(iData);

                        }

                        // All four reads come before any setText. One missing total key therefore
                        // leaves all four fields unchanged while the rows stay in the list.
                        String product_qty_totalsm = response.getString("product_qty_total");
                        String amount_totalsm = response.getString("amount_total");
                        String warenty_due_totalsm = response.getString("warenty_due_total");
                        String allsm1 = response.getString("all");

                        // getString also returns numeric JSON values as text, so a total sent as
                        // the number 12.5 is shown as 12.5.
                        qt.setText("" + product_qty_totalsm);
                        amountss.setText("" + amount_totalsm);
                        warentys.setText("" + warenty_due_totalsm);
                        allsm.setText("" + allsm1);


                    } catch (JSONException e) {
                        // The failure is only logged. The refresh and Task below still run, so
                        // partial data is shown.
                        e.printStackTrace();
                    }
                    adapter_status_details.notifyDataSetChanged();
                    // Task is started only from this success path. It hides the filled list for
                    // about two seconds and then reveals it.
                    new Task().execute();


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    final Dialog dialogstatus = new Dialog(Status_details.this);
                    dialogstatus.setContentView(R.layout.volly_error);
                    // Not cancelable, so Back and outside taps do not close it; only the close
                    // icon dismisses it.
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogstatus.show();
                    TextView text = dialogstatus.findViewById(R.id.errors);
                    ImageView close = dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogstatus.dismiss();
                            Intent intent = new Intent(getApplicationContext(), Home.class);
                            // NEW_TASK with CLEAR_TASK clears the current task before Home starts,
                            // so this screen does not stay behind it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });
                    // In Volley, NoConnectionError is a subclass of NetworkError, so testing it
                    // first gives it the timeout message. Any other error type keeps the layout's
                    // own text.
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
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The header is added to a GET whose request body is null.
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

            };

            // The timeout is in milliseconds: 500000 ms is 500 seconds per attempt, followed by
            // Volley's default retry count and backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(500000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The request is queued through Controller.getInstance(). The listeners above run
            // later, when the response or the error arrives.
            Controller.getInstance().addToRequestQueue(request);


            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });

        } else {
            startActivity(new Intent(getApplicationContext(), No_internet.class));
        }
    }

    // Shows the progress view for a short delay before revealing the list
    class Task extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background wait. The progress view is shown and
            // the list is set to GONE.
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after the sleep. It swaps the progress view back for the
            // list and asks the adapter to redraw.
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_status_details.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                // The two-second wait runs off the main thread, so the progress view keeps
                // drawing. An interruption is logged and ends the wait early.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
