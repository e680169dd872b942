/*
 * Builds a dashboard whose controls depend on the session's login_type. A "1" session gets an
 * order-number lookup and pending and delivered shortcuts. A "2" session loads commission values
 * from the server and gets a date-range report dialog and a sale list. The session's id, phone and
 * names are read once in onCreate and feed both the header text and every request URL. Requests
 * are Volley JsonObjectRequests added to Controller's queue, and their listeners fill views or
 * fields later. fld_comission and fld_extra are written only by the type "2" response and read
 * only when the report dialog submits, so a submit before that response forwards null. logout(id)
 * posts the id to logout.php on an AsyncTask and opens Home when the reply's success is "1".
 */
package com.sytevia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_condition  extends AppCompatActivity {
    /**
     * id is the session's user id. It goes into both server URLs and into the Sale_list intent.
     * fld_comission and fld_extra stay null until the marketing response fills them.
     */
    String id,fld_comission,fld_extra;
    login_SessionManager session;
    Databases sm;
    TextView order_conditionss;
    LinearLayout submits;
    CardView pendings,delivereds,reports,sale_center_lists;
    ImageButton from_calenders,to_calenders;
    /**
     * These views are rebound each time the report dialog opens, so the picker and submit
     * callbacks always act on the most recently opened dialog.
     */
    EditText from_dates,to_date;
    /**
     * mYear, mMonth and mDay hold today's date, taken just before a picker opens, and serve as its
     * initial selection.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_condition);
        getSupportActionBar().hide();
        session = new login_SessionManager(getApplicationContext());
        // finish() only asks for the activity to close, so the rest of onCreate still runs and
        // binds views on this pass.
        if (session.checkLogin()) {
            finish();
        }
        // Any key missing from the map gives null, and the string concatenations below then show
        // it as the text "null", e.g. "Phone: null".
        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        String owner_name = user.get("owner_name");
        String biz_name = user.get("biz_name");
        String addres = user.get("addres");
        String phone = user.get("phone");
        String status = user.get("status");
        String login_type = user.get("login_type");
        sm=new Databases(getApplicationContext());

        // login_type is null-checked first so a missing value takes neither branch. The values are
        // compared as strings, so "2" matches but " 2" would not.
        if(login_type!=null && login_type.equals("2")){
            // Joins the session id and phone as query parameters. The marketing request is only
            // built and queued for type "2" sessions.
            String url_marketing_info=getString(R.string.url)+"marketing_all_info.php?fld_id="+id+"&&fld_phone="+phone;
            JsonObjectRequest marketing_infoReq = new JsonObjectRequest(Request.Method.GET, url_marketing_info,null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // getJSONArray throws if the key is absent, which lands in the
                                // catch below and leaves both fields unchanged. Each element
                                // overwrites the two fields, so the last element wins. An empty
                                // array leaves them as they were.
                                JSONArray array =response.getJSONArray("marketing_info");
                                for (int n =0 ;n<array.length();n++){
                                    JSONObject obj = (JSONObject) array.get(n);
                                    if(array.length()>0) {
                                         // fld_comission and fld_extra are forwarded to
                                         // Comission_Report from the report dialog. optString
                                         // gives "" when a key is absent.
                                         fld_comission = obj.optString("fld_comission");
                                         fld_extra = obj.optString("fld_extra");

                                    }else {
                                        Toast.makeText(getApplicationContext(),"Please contact with us",Toast.LENGTH_LONG).show();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error dialog cannot be cancelled with back or an outside tap. Its close
                    // icon is the only way out, and it also relaunches Home as a fresh task.
                    final Dialog dialogstatus = new Dialog(Order_condition.this);
                    dialogstatus.setContentView(R.layout.volly_error);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogstatus.show();
                    TextView errors = dialogstatus.findViewById(R.id.errors);
                    ImageView close = dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();
                            Intent intent = new Intent(Order_condition.this, Home.class);
                            // NEW_TASK together with CLEAR_TASK empties the existing task, so Home
                            // becomes the only activity on the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }
                    });
                    // In Volley NoConnectionError is a subclass of NetworkError, so it must be
                    // tested before the NetworkError branch to get the timeout text. Error types
                    // not listed keep the layout's default text.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        errors.setText(R.string.error_network_timeout);
                    } else if (error instanceof AuthFailureError) {
                        errors.setText(R.string.AuthFailureError);
                    } else if (error instanceof ServerError) {
                        errors.setText(R.string.ServerError);
                    } else if (error instanceof NetworkError) {
                        errors.setText(R.string.NetworkError);
                    } else if (error instanceof ParseError) {
                        errors.setText(R.string.ParseError);
                    }
                }
            }){
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Replaces Volley's default headers with only an Accept header that asks for
                    // JSON.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };

            // The first argument is Volley's initial timeout in milliseconds, so each attempt may
            // wait 500000 ms (500 s). Volley's default retry count and backoff multiplier apply on
            // top of that.
            marketing_infoReq.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queuing is asynchronous, so onCreate carries on binding views before any response
            // arrives.
            Controller.getInstance().addToRequestQueue(marketing_infoReq);
        }

            TextView owner_names=findViewById(R.id.owner_name);
            TextView biz_names=findViewById(R.id.biz_name);
            TextView phones=findViewById(R.id.phone);
            TextView addreses=findViewById(R.id.address);
            // The header texts use the session values read above and do not depend on any server
            // response.
            owner_names.setText("Name: "+owner_name);
            biz_names.setText("Business: "+biz_name);
            phones.setText("Phone: "+phone);
            addreses.setText("Address: "+addres);
            ImageButton logout=findViewById(R.id.logout);
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // This logout is local only. It ends the session and then calls sm.deleteAll(),
                   // and no request goes to logout.php, unlike logout(id) below.
                   session.logoutUser();
                    sm.deleteAll();
                }
            });

            LinearLayout continues=findViewById(R.id.continues);
            continues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No flags are set here, so this screen stays on the back stack beneath Home.
                    Intent intent = new Intent(Order_condition.this, Home.class);
                    startActivity(intent);
                }
            });



            // order_conditionss is the text view the user types an order number into, and submits
            // is its send button. Both are bound for every login type so the else branch can hide
            // them.
            order_conditionss=findViewById(R.id.order_conditions);
            submits=findViewById(R.id.submot);
        if(login_type!=null && login_type.equals("1")) {

            order_conditionss.setVisibility(View.VISIBLE);
            // This is final so the anonymous response listener below can capture it and show or
            // hide the result panel.
            final LinearLayout order_conditions=findViewById(R.id.order_condition);

            submits.setVisibility(View.VISIBLE);
            submits.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimming makes spaces-only input count as empty, so it shows the error
                    // instead of sending a request.
                    String ornums = order_conditionss.getText().toString().trim();

                    if (ornums.isEmpty()) {
                        order_conditionss.setError("Please enter order number");

                    } else {

                        // The order number is user-typed text, so it is encoded for the URL.
                        String url_info=getString(R.string.url)+"order_condition.php?ornum="+Uri.encode(ornums)+"&&cus_name="+id;
                        // cus_name carries the session id, so the server looks up the order number
                        // for this user.
                        JsonObjectRequest info_ordr = new JsonObjectRequest(Request.Method.GET, url_info,null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            JSONArray array =response.getJSONArray("Order_condition");
                                            // All matches write into the same three views, so only
                                            // the last element stays visible. An empty array hides
                                            // the panel and asks the user to contact the shop.
                                            if(array.length()>0) {
                                                for (int n =0 ;n<array.length();n++){
                                                    JSONObject obj = (JSONObject) array.get(n);

                                                    // Each element shows the panel, so any non-empty
                                                    // response leaves it visible.
                                                    order_conditions.setVisibility(View.VISIBLE);
                                                    String statuss = obj.optString("status");
                                                    String date_time = obj.optString("date_time");
                                                    String shippingAddress = obj.optString("shippingAddress");

                                                    TextView status=findViewById(R.id.status);
                                                    TextView date_times=findViewById(R.id.date_time);
                                                    TextView shippingAddresss=findViewById(R.id.shippingAddress);
                                                    status.setText("Status: "+statuss);
                                                    // Html.fromHtml turns tags and entities into styled
                                                    // text. Concatenating it with "Date: " converts it
                                                    // to a plain String, so "&amp;" shows as "&" but any
                                                    // bold or links are lost.
                                                    date_times.setText("Date: "+Html.fromHtml(date_time));
                                                    shippingAddresss.setText("Address: "+Html.fromHtml(shippingAddress));

                                                }
                                            }else {
                                                order_conditions.setVisibility(View.GONE);
                                                Toast.makeText(getApplicationContext(),"Please contact with us",Toast.LENGTH_LONG).show();
                                            }

                                        } catch (JSONException e) {
                                            // A malformed body is only logged, and the result
                                            // panel keeps whatever it showed before.
                                            e.printStackTrace();

                                        }

                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // This is the same non-cancellable error dialog as the marketing
                                // request, with the same error-type mapping and the same path back
                                // to Home.
                                final Dialog dialogstatus = new Dialog(Order_condition.this);
                                dialogstatus.setContentView(R.layout.volly_error);
                                dialogstatus.setCancelable(false);
                                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogstatus.show();
                                TextView errors = dialogstatus.findViewById(R.id.errors);
                                ImageView close = dialogstatus.findViewById(R.id.close);
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogstatus.dismiss();
                                        Intent intent = new Intent(Order_condition.this, Home.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);

                                    }
                                });
                                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                    errors.setText(R.string.error_network_timeout);
                                } else if (error instanceof AuthFailureError) {
                                    errors.setText(R.string.AuthFailureError);
                                } else if (error instanceof ServerError) {
                                    errors.setText(R.string.ServerError);
                                } else if (error instanceof NetworkError) {
                                    errors.setText(R.string.NetworkError);
                                } else if (error instanceof ParseError) {
                                    errors.setText(R.string.ParseError);
                                }
                            }
                        }){
                            /**
                             * Passing some request headers
                             */
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                Map<String, String> headers = new HashMap<String, String>();
                                headers.put("Accept", "application/json");
                                return headers;
                            }

                        };

                        // Uses the same 500000 ms initial timeout and Volley's default retries as
                        // the marketing request.
                        info_ordr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        Controller.getInstance().addToRequestQueue(info_ordr);

                    }
                }
            });
        }else {
                // Every login type other than "1", including null, gets neither the lookup field
                // nor its button.
                order_conditionss.setVisibility(View.GONE);
                submits.setVisibility(View.GONE);
            }

        pendings=findViewById(R.id.pending);
            delivereds=findViewById(R.id.delivery);
            reports=findViewById(R.id.report);
            sale_center_lists=findViewById(R.id.sale_center_list);
            // Pending and delivered open the same Statuss screen. Only the "status" extra differs
            // between the two.
            if(login_type!=null && login_type.equals("1")) {
                pendings.setVisibility(View.VISIBLE);
                pendings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent click = new Intent(getBaseContext(), Statuss.class);
                        // The extra's value is passed exactly as written, so Statuss receives the
                        // string "Pendding".
                        click.putExtra("status","Pendding");
                        startActivity(click);

                    }
                });
                delivereds.setVisibility(View.VISIBLE);
                delivereds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent click = new Intent(getBaseContext(), Statuss.class);
                        click.putExtra("status","Delivered");
                        startActivity(click);
                    }
                });
            }
          else {
                pendings.setVisibility(View.GONE);
                delivereds.setVisibility(View.GONE);
            }
            if(login_type!=null && login_type.equals("2")) {
                reports.setVisibility(View.VISIBLE);
                reports.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is created on every tap of the report card, and the shared
                        // date fields are rebound to that dialog's views.
                        final Dialog dialogstatus = new Dialog(Order_condition.this);
                        dialogstatus.setContentView(R.layout.date_select);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        LinearLayout submit = dialogstatus.findViewById(R.id.submit);
                        from_calenders= dialogstatus.findViewById(R.id.from_calender);
                        to_calenders= dialogstatus.findViewById(R.id.to_calender);
                        from_dates = dialogstatus.findViewById(R.id.from_date);
                        to_date=dialogstatus.findViewById(R.id.to_date);

                        from_calenders.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Get Current Date
                                final Calendar c = Calendar.getInstance();
                                // The picker always starts on today, not on a date chosen earlier
                                // in this dialog.
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);


                                DatePickerDialog datePickerDialog = new DatePickerDialog(Order_condition.this,
                                        new DatePickerDialog.OnDateSetListener() {

                                            @Override
                                            public void onDateSet(DatePicker view, int year,
                                                                  int monthOfYear, int dayOfMonth) {

                                                // monthOfYear is zero-based, hence the +1. Month
                                                // index 2 and day 5 give text ending in "-3-5", with
                                                // no zero padding on either part.
                                                from_dates.setText(year + "-"+(monthOfYear+1)+ "-" + dayOfMonth);


                                            }
                                        }, mYear, mMonth, mDay);
                                datePickerDialog.show();
                            }
                        });
                        to_calenders.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Get Current Date
                                final Calendar c = Calendar.getInstance();
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);


                                DatePickerDialog datePickerDialog = new DatePickerDialog(Order_condition.this,
                                        new DatePickerDialog.OnDateSetListener() {

                                            @Override
                                            public void onDateSet(DatePicker view, int year,
                                                                  int monthOfYear, int dayOfMonth) {

                                                // Uses the same format as the from date, and is
                                                // written to the to_date field of the dialog last
                                                // opened.
                                                to_date.setText(year + "-"+(monthOfYear+1)+ "-" + dayOfMonth);


                                            }
                                        }, mYear, mMonth, mDay);
                                datePickerDialog.show();
                            }
                        });

                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only emptiness is checked. The two dates are passed on as typed
                                // or picked, with no check that from comes before to.
                                String options_froms=from_dates.getText().toString().trim();
                                String options_tos=to_date.getText().toString().trim();

                                if (options_froms.isEmpty()) {
                                    from_dates.setError("Enter a from date");
                                } else if (options_tos.isEmpty()) {
                                    to_date.setError("Enter a to date");
                                }else {
                                    // Comission_Report receives the date range plus the two
                                    // marketing values. Those values are null if the marketing
                                    // response has not arrived or carried no elements.
                                    Intent click = new Intent(getBaseContext(), Comission_Report.class);
                                    click.putExtra("from",options_froms);
                                    click.putExtra("to",options_tos);
                                    click.putExtra("comission",fld_comission);
                                    click.putExtra("extra",fld_extra);
                                    startActivity(click);

                                }
                            }
                        });

                        // Closing only dismisses the dialog. Any typed dates are dropped because
                        // the next tap builds a new dialog.
                        ImageButton close = dialogstatus.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogstatus.dismiss();
                            }
                        });

                    }
                });
                sale_center_lists.setVisibility(View.VISIBLE);
                sale_center_lists.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent click = new Intent(getBaseContext(), Sale_list.class);
                        // Sale_list reads the session id under the key "ids".
                        click.putExtra("ids",id);
                        startActivity(click);
                    }
                });
            }
            else {
                reports.setVisibility(View.GONE);
                sale_center_lists.setVisibility(View.GONE);
            }

    }


    /**
     * Sends the id to logout.php off the main thread and clears the local session only when the
     * server answers success "1".
     */
    private void logout(final String id) {

        class LoginAsync extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog is shown on the UI thread before the request starts, and
                // onPostExecute dismisses it whatever the outcome.
                loadingDialog = new Dialog(Order_condition.this);
                loadingDialog.setContentView(R.layout.loadings);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
                TextView loadingtext = loadingDialog.findViewById(R.id.load_text);
                loadingtext.setText("Please Wait...");
            }

            @Override
            protected String doInBackground(String... params) {

                // params[0] is the id passed to execute() below.
                String active = params[0];

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("id", active));


                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(getString(R.string.url) + "logout.php");
                    // The id is sent as a URL-encoded form body. UrlEncodedFormEntity can throw
                    // UnsupportedEncodingException, which is caught below.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();

                    // Reads the body line by line with an 8-character buffer, re-adding "\n" after
                    // each line, so a one-line JSON reply ends with a newline.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();

                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    String result = sb.toString();

                    return result;
                } catch (ClientProtocolException e) {

                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                }
                // Any caught protocol, encoding or I/O failure makes doInBackground return null
                // instead of a body.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                loadingDialog.dismiss();
                try {
                    JSONObject jResult = new JSONObject(result);
                    // org.json's getString coerces non-string values, so a numeric 1 in the reply
                    // also matches "1".
                    String success = jResult.getString("success");

                    // For "1" the session is cleared and Home replaces the whole task. For "3" an
                    // error dialog appears. For any other value only the loading dialog is
                    // dismissed.
                    if (success.equals("1")) {
                        session.logoutUser();
                        Intent a = new Intent(Order_condition.this, Home.class);
                        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(a);
                    } else if (success.equals("3")) {
                        final Dialog dialogstatus = new Dialog(Order_condition.this);
                        dialogstatus.setContentView(R.layout.volly_error);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView errors = dialogstatus.findViewById(R.id.errors);
                        ImageView close = dialogstatus.findViewById(R.id.close);
                        errors.setText("Invalid User Name or Password");
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogstatus.dismiss();
                            }
                        });


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        // A new task instance is needed on every call because an AsyncTask can be executed only
        // once.
        LoginAsync l = new LoginAsync();
        l.execute(id);
    }


    @Override
    public void onBackPressed() {

        // With CLEAR_TOP, if Home is already in the stack the activities above it are removed.
        // finish() then closes this screen as well.
        Intent intent = new Intent(Order_condition.this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    }
