/*
 * Lists the logged-in user's orders for one status and opens an order's details when a row is
 * tapped. onCreate reads the session id and the status extra and sends a GET request. Its success
 * listener fills the list of Datas rows, asks the adapter to redraw and starts Task. Tapping a row
 * passes that row's id to Status_details as the id extra. On a request error, a dialog that cannot
 * be cancelled appears, and its close icon opens Order_condition in a cleared task.
 */
package com.sytevia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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

public class Statuss extends AppCompatActivity {
    String id;
    login_SessionManager session;
    private Adapter_statuss adapter_statuss;
    /**
     * Shared by the adapter and the click handler: the tapped position indexes into this same
     * list, so its order must match what the adapter shows.
     */
    private List<Datas> list = new ArrayList<>();
    private ListView listview;
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statuss);

        // Hiding assumes the theme provides a support action bar, because getSupportActionBar
        // returns null when there is none.
        getSupportActionBar().hide();

        session = new login_SessionManager(getApplicationContext());
        // When checkLogin returns true, the activity finishes and returns at once, so no request
        // is sent.
        if (session.checkLogin()) {
            finish();
            return;
        }

        HashMap<String, String> user = session.getUserDetails();
        // The session id is sent as the id query parameter of the request below.
        id = user.get("id");
        final String NAME = user.get("owner_name");
        final String PHONE = user.get("biz_name");
        final String ADDRESS = user.get("addres");

        Intent intent = getIntent();
        // A missing status extra gives null, which string concatenation writes into the URL as the
        // text null.
        String statuss = intent.getStringExtra("status");
        // With no connection, the else branch opens No_internet without calling finish, so this
        // activity stays beneath it.
        if (No_internet.CheckNetwork.isInternetAvailable(getApplication())) {
            layout = findViewById(R.id.progressbar_view);
            String htmlTextStr = getString(R.string.url) + "order_list.php?id=" + id + "&&status=" + statuss;
            // Html.fromHtml turns HTML entities in the URL into plain characters (for example
            // &amp; becomes &) before the request uses it.
            htmlTextStr = Html.fromHtml(htmlTextStr).toString();

            listview = findViewById(R.id.listsm);
            adapter_statuss = new Adapter_statuss(this, list);
            listview.setAdapter(adapter_statuss);


            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, htmlTextStr, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        JSONArray array = response.getJSONArray("confarmation");
                        // An empty array adds a grey Item Not Found label to the rl layout. The
                        // loop then runs zero times, and the refresh and Task still follow.
                        if (array.length() < 1) {

                            RelativeLayout myLayout = findViewById(R.id.rl);
                            TextView text_view = new TextView(Statuss.this);
                            text_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            text_view.setText("Item Not Found");
                            text_view.setTextColor(Color.parseColor("#848484"));
                            myLayout.addView(text_view);

                        }
                        // Each element is copied into one Datas row, field by field. A missing key
                        // makes getString throw, which ends the loop, keeps the earlier rows and
                        // jumps to the catch.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            Datas iData = new Datas();
                            iData.setids(object.getString("id"));
                            iData.setornum(object.getString("ornum"));
                            iData.setpay_info(object.getString("pay_info"));
                            iData.setp_name(object.getString("p_name"));
                            iData.setp_qnt(object.getString("p_qnt"));
                            iData.setp_rate(object.getString("p_rate"));
                            iData.setcus_name(object.getString("cus_name"));
                            iData.setstatus(object.getString("status"));
                            iData.setdate_time(object.getString("date_time"));

                            iData.setshippingAddress(object.getString("shippingAddress"));
                            iData.setinputDate(object.getString("inputDate"));
                            iData.setfld_advance(object.getString("fld_advance"));


                            list.add(iData);

                        }

                    } catch (JSONException e) {
                        // The failure is only logged. The refresh and Task below still run, so
                        // partial data is shown.
                        e.printStackTrace();
                    }
                    adapter_statuss.notifyDataSetChanged();
                    // Task is started only from this success path. It hides the filled list for
                    // about two seconds and then reveals it.
                    new Task().execute();


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    final Dialog dialogstatus = new Dialog(Statuss.this);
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
                            // Closing this dialog leads to Order_condition. NEW_TASK with
                            // CLEAR_TASK clears the current task first, so Order_condition does
                            // not sit above this screen.
                            Intent intent = new Intent(Statuss.this, Order_condition.class);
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
                    // The position comes from the list view backed by this same list, so
                    // get(position) returns the row that was tapped, holding the value read from
                    // the row's id field.
                    String ids = String.valueOf(list.get(position).getids());

                    Intent iis = new Intent(Statuss.this, Status_details.class);
                    // Status_details reads this value with getExtras().getString("id") and sends
                    // it as the or_id query parameter.
                    iis.putExtra("id", ids);

                    startActivity(iis);


                }
            });

        } else startActivity(new Intent(this, No_internet.class));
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
            adapter_statuss.notifyDataSetChanged();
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
