/*
 * Runs a sign-up screen that first requires a referral code, then collects owner, business,
 * district, address, phone, password and type, and posts them to a server. On start, a dialog the
 * user cannot cancel asks for the code. rafarences looks the code up with Volley and, on a match,
 * closes the dialog and stores fld_referal. Meanwhile Zila fetches the district list in the
 * background and fills a spinner whose selection sets set_zila_id. Submit validates the form and
 * calls reg, whose AsyncTask posts the fields and, on success, saves a login session and opens
 * Order_condition; the referral lookup and district choice must happen first for reg to receive
 * real values.
 */
package com.sytevia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

/**
 * Holds the form views, the referral dialog and values filled in by network callbacks. All of them
 * are used on the main thread, except that Zila's background step builds plansm, zila_id,
 * jsonarray and jsonobject before onPostExecute hands them to the UI.
 */
public class Registration extends AppCompatActivity {
    EditText names,business_names,addresss,mobile_ones,mobile_twos;
    TextInputLayout passs;
    TextView name_wsls,address_wsls,refarances,type_items;
    Spinner typess,zilas;
    /**
     * The referral-code dialog, which rafarences dismisses once a lookup returns at least one row;
     * several inner locals also named dialogstatus shadow it.
     */
    Dialog dialogstatus;
    Button submits;
    String URL;
    /**
     * Spinner labels: index 0 is a placeholder and index i+1 is the display name for zila_id index
     * i.
     */
    ArrayList<String> plansm;
    /**
     * District rows in server order; as Zila stores them, setSize holds the name and setPrice
     * holds the id.
     */
    ArrayList<WorldPopulation> zila_id;
    /**
     * set_zila_id stays null until a district other than the placeholder is picked, and
     * fld_referal stays null until a referral lookup succeeds; the submit handler sends both as
     * they are.
     */
    String set_zila_id,fld_referal;
    JSONArray jsonarray = null;
    JSONObject jsonobject = null;
    login_SessionManager session;
    /**
     * Stays 0 until a real type is chosen, then holds the spinner position, 1 for "S" or 2 for
     * "W", which is sent to the server as its decimal string.
     */
    int type_po;
    TextView no_items;
    /**
     * Wires the screen only when the connectivity check passes; otherwise it starts the
     * No_internet activity and none of these views get listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        getSupportActionBar().hide();
        session=new login_SessionManager(getApplicationContext());
        // Connectivity is checked once, at creation; a connection lost later is not noticed here.
        boolean result = No_internet.CheckNetwork.isInternetAvailable(getApplication());//returns true if internet available
        if(result){
            dialogstatus = new Dialog(this);
            dialogstatus.setContentView(R.layout.referal_code);
            // Because the dialog cannot be cancelled, back-press and outside taps cannot skip the
            // referral step; only the close link or a successful lookup removes it.
            dialogstatus.setCancelable(false);
            dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogstatus.show();
            LinearLayout close=dialogstatus.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogstatus.dismiss();
                    // The close link opens Login_tab without finishing this activity, so this
                    // screen remains on the back stack.
                    Intent intent=new Intent(Registration.this,Login_tab.class);
                    startActivity(intent);
                }
            });
            final TextInputLayout referalInput = dialogstatus.findViewById(R.id.numbers);
            no_items=dialogstatus.findViewById(R.id.no_items);
            LinearLayout adss=dialogstatus.findViewById(R.id.add_sm);
            adss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String refarance=referalInput.getEditText().getText().toString().trim();

                    if (refarance.isEmpty()) {
                        referalInput.setError("নুগ্রহ করে রেফারেন্স নম্বর লিখুন");
                        return;
                    }
                    else{
                        // A non-empty code goes to the server, and the dialog stays up until the
                        // response shows a match.
                        rafarences(refarance);
                    }
                }
            });
            name_wsls=findViewById(R.id.name_wsl);
            address_wsls=findViewById(R.id.address_wsl);
            names=findViewById(R.id.name);
            business_names=findViewById(R.id.business_name);
            addresss=findViewById(R.id.address);
            mobile_ones=findViewById(R.id.mobile_one);
            mobile_twos=findViewById(R.id.mobile_two);
            passs=findViewById(R.id.pass);
            refarances=findViewById(R.id.refarance);
            type_items=findViewById(R.id.type_item);
            // Zila fetches districts off the main thread and fills the zila spinner later, so a
            // user can reach submit before the list arrives.
            try {
                new Zila().execute();
            } catch (Exception e) {
                Log.e("Error spinner", e.getMessage());
                e.printStackTrace();
            }
            // Position 0 is a placeholder; positions 1 and 2 become type_po values 1 and 2.
            String type_name[] = {"Select Type","S","W"};
            typess=findViewById(R.id.type);
            ArrayAdapter<String> type_adapters = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, type_name);
            type_adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typess.setAdapter(type_adapters);
            //Spinner item selected listener
            typess.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) parent.getChildAt(0)).setTextColor(android.graphics.Color.BLACK);
                    // Selecting the placeholder is ignored, so once a type is chosen type_po keeps
                    // its last real value and never returns to 0.
                    if(position > 0){
                        type_po=typess.getSelectedItemPosition();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {}
            });
            // reg posts to this field, which is assigned here, before the submit listener can run.
            URL=getString(R.string.url)+"reg.php";
            submits=findViewById(R.id.registration);
            submits.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name=names.getText().toString().trim();
                    String biz_name=business_names.getText().toString().trim();
                    String addres=addresss.getText().toString().trim();
                    String mobile_one=mobile_ones.getText().toString().trim();
                    String mobile_two=mobile_twos.getText().toString().trim();
                    String pass=passs.getEditText().getText().toString().trim();
                    String refarance=refarances.getText().toString().trim();

                    // Checks run in this order and stop at the first failure, so only one error
                    // shows at a time; for example, an empty shop name with a 5-character password
                    // shows only the shop-name error.
                    if (name.isEmpty()) {
                        names.setError("Please enter your name");
                        return;
                    }
                    else if (biz_name.isEmpty()) {
                        business_names.setError("Please enter shop name");
                        return;
                    }
                    else if (addres.isEmpty()) {
                        addresss.setError("Please enter your valid address");
                        return;
                    }
                    else if (type_po==0) {
                        type_items.setVisibility(View.VISIBLE);
                        return;
                    }
                    else if (mobile_one.isEmpty()) {
                        mobile_ones.setError("Please enter  valid mobile number");
                        return;
                    }
                    else if (pass.isEmpty() || pass.length()<8) {
                        passs.setError("Minimum 8 characters");
                        return;
                    }
                    else if (refarance.isEmpty()) {
                        refarances.setError("Please enter reference number");
                        return;
                    }
                    else{
                        // Arguments follow reg's parameter order: status is fixed to "1", the
                        // referral comes from fld_referal rather than the label text, type is
                        // type_po as a string such as "2", and login is fixed to "0".
                        reg(name,biz_name,set_zila_id,addres,mobile_one,mobile_two,pass,"1",fld_referal,type_po+"","0");
                    }
                }
            });
            //Back in sign in condition
            TextView login=findViewById(R.id.login);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(Registration.this,Login_tab.class);
                    // NEW_TASK together with CLEAR_TASK empties the task, so pressing back in
                    // Login_tab does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        }
        else{
            Intent in=new Intent(Registration.this,No_internet.class);
            startActivity(in);
        }
    }
    //load referal file...
    private void rafarences(String number){
        // The code is URI-encoded so that spaces or symbols the user types stay inside the single
        // referal query parameter.
        String URL=getString(R.string.url)+"referance_code.php?referal="+Uri.encode(number);
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The response must carry a "confarmation" array; if the key is
                            // missing, the JSONException is only logged and the dialog stays open.
                            JSONArray  jsonArray = response.getJSONArray("confarmation");
                            // An empty array means no match: the dialog stays open with the
                            // no_items message visible, so the user can try another code.
                            if(jsonArray.length() < 1)
                            {
                                no_items.setVisibility(View.VISIBLE);
                            } else {
                                // Dismissing here ends the mandatory step and leaves the form
                                // behind it usable.
                                dialogstatus.dismiss();
                                no_items.setVisibility(View.GONE);
                                // Each row overwrites fld_referal and the three labels, so when
                                // several rows come back the last one wins.
                                for(int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject Obj = (JSONObject) jsonArray.get(i);
                                    String fld_name=Obj.optString("fld_name");
                                    String fld_address=Obj.optString("fld_address");
                                    fld_referal=Obj.optString("fld_referal");
                                    name_wsls.setVisibility(View.VISIBLE);
                                    address_wsls.setVisibility(View.VISIBLE);
                                    refarances.setVisibility(View.VISIBLE);
                                    name_wsls.setText("Name: "+fld_name);
                                    address_wsls.setText("Address: "+fld_address);
                                    refarances.setText("Reference Code: "+fld_referal);
                                }
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A separate local dialog reports the failure, while the referral dialog stays
                // open behind it so the user can retry.
                final Dialog dialogstatus = new Dialog(Registration.this);
                dialogstatus.setContentView(R.layout.volly_error);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogstatus.show();
                final TextView errors = dialogstatus.findViewById(R.id.errors);
                ImageView close = dialogstatus.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                    }
                });
                // TimeoutError and NoConnectionError are tested first; in Volley,
                // NoConnectionError is a kind of NetworkError, so this order gives it the timeout
                // message. Any error type not listed leaves the layout's default text.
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
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }
        };

        // Each attempt may wait 500000 ms (about 8 minutes), with Volley's default retry count and
        // backoff multiplier.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(500000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Controller's shared queue runs the request, and Volley calls the listeners above on the
        // main thread.
        Controller.getInstance().addToRequestQueue(jsonArrayRequest);
    }
    //send registration data to server...........
    private void reg(String name,String biz_name,String set_zila_id,String addres,String mobile_one,String mobile_two,String pass,String status,String referance,String type,String login){
        // Shows a blocking loading dialog, posts the eleven values as a URL-encoded form on a
        // worker thread, then handles the JSON reply on the main thread; every path through
        // onPostExecute dismisses the loading dialog.
        class LoginAsync extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;
            @Override
            protected void onPreExecute(){
                super.onPreExecute();
                loadingDialog = new Dialog(Registration.this);
                loadingDialog.setContentView(R.layout.loadings);
                // The loading dialog cannot be dismissed by the user and covers the screen, so
                // submit cannot be tapped again while the post runs.
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                loadingDialog.show();
                TextView load_text = loadingDialog.findViewById(R.id.load_text);
                load_text.setText("Please Wait...");
            }
            @Override
            protected String doInBackground(String... params) {
                // The params are read by position, so the execute call at the end of reg must pass
                // them in this same order, from name at 0 to login at 10.
                String name= params[0];
                String biz_name= params[1];
                String set_zila_id= params[2];
                String addres= params[3];
                String mobile_one= params[4];
                String mobile_two= params[5];
                String pass= params[6];
                String status= params[7];
                String referance= params[8];
                String type= params[9];
                String login= params[10];

                // These keys are the form field names the server receives; renaming one changes
                // the request.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("owner_name", name));
                nameValuePairs.add(new BasicNameValuePair("biz_name", biz_name));
                nameValuePairs.add(new BasicNameValuePair("zilla", set_zila_id));
                nameValuePairs.add(new BasicNameValuePair("addres", addres));
                nameValuePairs.add(new BasicNameValuePair("phone", mobile_one));
                nameValuePairs.add(new BasicNameValuePair("tbl_phnto", mobile_two));
                nameValuePairs.add(new BasicNameValuePair("password", pass));
                nameValuePairs.add(new BasicNameValuePair("status", status));
                nameValuePairs.add(new BasicNameValuePair("fld_referal", referance));
                nameValuePairs.add(new BasicNameValuePair("fld_type", type));
                nameValuePairs.add(new BasicNameValuePair("fld_login", login));
                try
                {
                    HttpClient httpClient = new DefaultHttpClient();
                    // URL here is the activity field set in onCreate to the reg.php endpoint, not
                    // the local variable inside rafarences.
                    HttpPost httpPost = new HttpPost(URL);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    // A newline is appended after each line read, so a one-line reply comes back
                    // as that line plus a trailing newline, which JSONObject parsing tolerates.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null)
                    {
                        sb.append(line + "\n");
                    }
                    reader.close();
                    httpClient.getConnectionManager().shutdown();
                    return sb.toString();
                } catch (ClientProtocolException e)
                {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                // Any protocol, encoding or I/O failure returns null, which onPostExecute treats
                // as an error.
                return null;
            }
            @Override
            protected void onPostExecute(final String result){
                super.onPostExecute(result);
                try{
                    // A null or non-JSON result throws here and falls through to the catch block's
                    // "Something wrong!" dialog.
                    JSONObject jsonObj = new JSONObject(result);
                    String success=jsonObj.getString("success");
                    // success is compared as a string. "1" means registered, and "5" means the
                    // mobile number is already in use; any other value ends in "Something wrong!".
                    if (success.equals("1")) {
                        loadingDialog.dismiss();
                        // All ten keys must be present; a missing one throws JSONException after
                        // the loading dialog is gone, and the catch then shows the error dialog.
                        final String id = jsonObj.getString("id");
                        final String owner_name = jsonObj.getString("owner_name");
                        final String biz_name = jsonObj.getString("biz_name");
                        final String addres = jsonObj.getString("addres");
                        final String phone = jsonObj.getString("phone");
                        final String tbl_phnto = jsonObj.getString("tbl_phnto");
                        final String status = jsonObj.getString("status");
                        final String fld_referal= jsonObj.getString("fld_referal");
                        final String fld_type= jsonObj.getString("fld_type");
                        final String fld_login= jsonObj.getString("fld_login");
                        final Dialog dialogstatus = new Dialog(Registration.this);
                        dialogstatus.setContentView(R.layout.congratulations);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialogstatus.show();
                        ImageView close=dialogstatus.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogstatus.dismiss();
                                // Stores the values the server returned as the signed-in session
                                // before moving on.
                                session.createLoginSessionsm(id, owner_name,biz_name, addres,phone,tbl_phnto,status,fld_type,"1");
                                Intent intent = new Intent(Registration.this, Order_condition.class);
                                // Clearing the task keeps back in Order_condition from returning
                                // to the registration form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });
                        // If the user never taps close, the same sign-in and navigation happen
                        // automatically after 2200 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A close tap has already signed in and moved on.
                                if (!dialogstatus.isShowing()) return;
                                dialogstatus.dismiss();
                                session.createLoginSessionsm(id, owner_name,biz_name, addres,phone,tbl_phnto,status,fld_type,"1");
                                Intent intent = new Intent(Registration.this, Order_condition.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }, 2200);
                    }
                    else if(success.equals("5")){
                        loadingDialog.dismiss();
                        final Dialog dialogstatus = new Dialog(Registration.this);
                        dialogstatus.setContentView(R.layout.uniq_data);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView errors=dialogstatus.findViewById(R.id.errors);
                        errors.setText("Please type unique mobile");
                        ImageView close=dialogstatus.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogstatus.dismiss();
                            }
                        });
                    }
                    else throw new JSONException("success " + success);
                }
                catch (Exception e) {
                    loadingDialog.dismiss();
                    final Dialog dialogstatus = new Dialog(Registration.this);
                    dialogstatus.setContentView(R.layout.uniq_data);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogstatus.show();
                    TextView errors=dialogstatus.findViewById(R.id.errors);
                    errors.setText("Something wrong!");
                    ImageView close=dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogstatus.dismiss();
                        }
                    });
                }
            }
        }
        LoginAsync la = new LoginAsync();
        la.execute(name,biz_name,set_zila_id,addres,mobile_one,mobile_two,pass,status,referance,type,login);
    }
    //load zila........
    public class Zila extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on a worker thread, so it only builds lists, and views are touched in
         * onPostExecute. If a failure happens partway, the rows read so far are kept along with
         * the placeholder.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Each run makes new lists, so the spinner built afterwards always matches zila_id's
            // order.
            plansm = new ArrayList<String>();
            plansm.add(0," জেলা নির্বাচন করুন ");
            zila_id = new ArrayList<WorldPopulation>();
            try {
                jsonobject = JSONfunctions
                        .getJSONfromURL(getString(R.string.url)+"zila.php");
                jsonarray = jsonobject.getJSONArray("zila");
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    WorldPopulation worldpopulation = new WorldPopulation();
                    worldpopulation.setSize(jsonobject.optString("fld_name"));
                    worldpopulation.setPrice(jsonobject.optString("fld_id"));
                    zila_id.add(worldpopulation);
                    // Html.fromHtml decodes markup or entities in the name for display, while
                    // zila_id keeps the raw name.
                    plansm.add(String.valueOf(Html.fromHtml(jsonobject.optString("fld_name"))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void args) {
            // The spinner is looked up here, after the fetch, rather than in onCreate.
            zilas=findViewById(R.id.zila);
            if (zilas == null)
            {
                Toast.makeText(Registration.this, "No Zila Name", Toast.LENGTH_SHORT).show();
            }
            else
            {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Registration.this, android.R.layout.simple_spinner_dropdown_item, plansm);
                zilas.setAdapter(arrayAdapter);
            }
            zilas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Index 0 is the placeholder, so position p maps to zila_id index p-1; for
                    // example, choosing the second district (position 2) reads zila_id.get(1).
                    // Choosing the placeholder keeps the previous set_zila_id.
                    if(position!=0){
                        set_zila_id = (zila_id.get(position-1).getPrice()).toString();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}});
        }
    }
}
