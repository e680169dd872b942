/*
 * Shows a checkout form for the items stored in the local database and posts them as one order to
 * the server's checkout.php. onCreate reads the session user, serializes the stored items through
 * reloadingDatabase, and flattens their ids, quantities and rates into comma-joined strings. It
 * then prefills the contact fields and wires the date picker and two spinners. The submit button
 * validates the form and calls paymentsm. paymentsm runs an AsyncTask that sends the form-encoded
 * POST off the main thread and shows a success or error dialog based on the JSON "success" field
 * of the reply.
 */
package com.sytevia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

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

public class Payment extends AppCompatActivity {

    /**
     * Full checkout endpoint, set in onCreate and read later from the background thread in
     * doInBackground, so it must be set before any submit.
     */
    String URL;

    EditText name, mobile, address, advance;
    TextView datess;

    /**
     * Supplies the logged-in user's id, name, address and phone used to prefill the form and sent
     * as cus_name.
     */
    login_SessionManager session;

    /**
     * Random order number generated once per onCreate, so repeated submits from the same screen
     * reuse it.
     */
    String ornum;


    /**
     * Created by setDateTimeField before the touch listener that shows it is attached.
     */
    private DatePickerDialog mDatePickerDialog;


    public Databases databases;


    /**
     * Filled by reloadingDatabase; item_list holds the same items as a pretty-printed JSON array
     * that onCreate parses back.
     */
    public List<Datas> DatasList;

    String item_list;
    String pro_id, p_ids;
    String pro_quantity, p_quantitys;
    String pro_shopper_price, shopper_prices;
    String date_time;

    /**
     * Hold the last item each spinner reported; they stay null until that spinner's onItemSelected
     * first fires.
     */
    String payment_methodsm, courier_companysm;

    /**
     * Delivery date text read from the dates view at submit time, in the yyyy-MM-dd form written
     * by the date picker.
     */
    String datesss;

    Button submits;

    /**
     * Separate Databases instance whose deleteAll is called only after the server reports success.
     */
    Databases cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        getSupportActionBar().hide();
        cards = new Databases(getApplicationContext());
        session = new login_SessionManager(getApplicationContext());
        // finish() only requests closing the activity; the rest of onCreate still runs afterwards.
        if (session.checkLogin()) {
            finish();
        }

        // Keys read below are id, owner_name, addres and phone; status is read but not used
        // further here.
        HashMap<String, String> user = session.getUserDetails();


        String id = user.get("id");

        String owner_name = user.get("owner_name");


        String addres = user.get("addres");

        String phone = user.get("phone");


        String status = user.get("status");


        databases = new Databases(this);
        // Must run before the JSON parse below, because it is what assigns item_list.
        reloadingDatabase();

        DatasList = new ArrayList<Datas>();
        final ArrayList<String> Brands = new ArrayList<String>();
        final ArrayList<String> Quanity = new ArrayList<String>();
        final ArrayList<String> Price = new ArrayList<String>();

        // Each serialized item must expose p_id, p_quantity and p_rate keys. A missing key throws
        // inside the loop, so the lists keep only the items parsed before it.
        try {
            JSONArray jsonArray = new JSONArray(item_list);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);

                // These three fields are overwritten on every pass and end up holding only the
                // last item's values.
                p_ids = object.getString("p_id");

                p_quantitys = object.getString("p_quantity");

                shopper_prices = object.getString("p_rate");

                Brands.add(object.getString("p_id"));
                Quanity.add(object.getString("p_quantity"));
                Price.add(object.getString("p_rate"));

            }

        } catch (JSONException e) {
            // A parse failure is only logged, so checkout continues with whatever items were
            // collected.
            e.printStackTrace();

        }
        // ArrayList.toString gives "[12, 7, 3]"; stripping whitespace and brackets leaves
        // "12,7,3". An empty cart gives "". The three strings keep the same item order, so
        // positions line up across id, quantity and rate.
        pro_id = Brands.toString().replaceAll("[\\s\\[\\]]", "");
        pro_quantity = Quanity.toString().replaceAll("[\\s\\[\\]]", "");
        pro_shopper_price = Price.toString().replaceAll("[\\s\\[\\]]", "");


        EditText names = findViewById(R.id.name);
        EditText mobiles = findViewById(R.id.mobile);
        EditText addresss = findViewById(R.id.address);

        // Prefills from the session; the user can still edit these before submitting.
        names.setText(owner_name);

        mobiles.setText(phone);

        addresss.setText(addres);


        // The base URL comes from the string resource url, so it must end where "checkout.php" can
        // be appended directly.
        URL = getString(R.string.url) + "checkout.php";

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.logo_w);
        getSupportActionBar().setDisplayUseLogoEnabled(true);


        // These look up the same views as names, mobiles and addresss above; the fields are what
        // the submit handler reads.
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        address = findViewById(R.id.address);
        advance = findViewById(R.id.advance);
        datess = findViewById(R.id.dates);

        // Must precede the touch listener, which calls show() on the dialog this creates.
        setDateTimeField();

        // Any touch on the date view opens the picker. Returning false lets the view still handle
        // the event itself.
        datess.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDatePickerDialog.show();
                return false;
            }
        });
        Random randomGenerator = new Random();
        // nextDouble is in [0,1), so the product is below 10000000000 and the cast truncates. For
        // example, 0.1234 gives 1234000000, at most ten digits and not zero-padded.
        long r1 = (long) (randomGenerator.nextDouble() * 10000000000l);
        ornum = String.valueOf(r1);


        // curr_date uses the device's current timezone and is sent both inside date_time and as
        // inputDate.
        final Time time = new Time(Time.getCurrentTimezone());

        time.setToNow();

        String curr_date = time.format("%Y-%m-%d");

        Date date = new Date(System.currentTimeMillis());

        // A 12-hour clock with an English AM/PM marker, for example "03:45 PM", used only in the
        // date_time text.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

        String time1 = sdf.format(date);

        String[] items = new String[]{"বিকাশ", "রকেট", "ব্যংক ট্রান্সফার", "ক্যাশ অন ডেলিভারি"};
        // The spinner with id courier_company shows the items array, and its choice goes into
        // courier_companysm.
        final Spinner spinner = findViewById(R.id.courier_company);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this,
                        android.R.layout.simple_spinner_item,
                        items);
        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view,
                                       int i, long l) {

                ((TextView) adapterView.getChildAt
                        (0)).setTextColor(Color.BLACK);
                // getChildAt(0) above is the spinner's displayed row, recoloured black on each
                // selection. The chosen label itself is stored as the value.
                String courier_company = adapterView.getItemAtPosition(i).toString();

                courier_companysm = courier_company;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        String[] items1 = new String[]{"সুন্দরবন পরিবহন", "এস এ পরিবহন", "করতো\u09dfা পরিবহন", "কন্টিনেন্টাল", "জননী পুরিবহন", "এস আর পার্সেল", "আহমেদ পার্সেল", "শপ আপ ডেলিভারি"};
        // The spinner with id payment_method shows items1, and its choice goes into
        // payment_methodsm.
        final Spinner spinner1 = findViewById(R.id.payment_method);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>
                (this,
                        android.R.layout.simple_spinner_item,
                        items1);
        adapter1.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view,
                                       int i, long l) {

                ((TextView) adapterView.getChildAt
                        (0)).setTextColor(Color.BLACK);
                String payment_method = adapterView.getItemAtPosition(i).toString();

                payment_methodsm = payment_method;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The submit handler re-reads every field at click time, so edits after onCreate are
        // honoured.
        submits = findViewById(R.id.submot);
        submits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String names = name.getText().toString().trim();
                String mobiles = mobile.getText().toString().trim();
                String addresss = address.getText().toString().trim();
                String advancess = advance.getText().toString().trim();
                // Stored in a field rather than a local, though it is only used within this
                // handler.
                datesss = datess.getText().toString().trim();

                // The checks run in order and only the first failing field gets an error; the POST
                // happens only when all four pass.
                if (names.isEmpty()) {


                    name.setError("Enter your name");

                } else if (mobiles.isEmpty() || !mobiles.matches("^(?:\\+88|01)?(?:\\d{11}|\\d{13})$") || mobiles.length() < 10) {


                    // The pattern allows an optional +88 or 01 prefix followed by exactly 11 or 13
                    // digits. "01712345678" fails with the 01 prefix (9 digits left), then
                    // backtracks and matches as 11 bare digits. "+8801712345678" matches as +88
                    // plus 11 digits.
                    mobile.setError("Enter valid mobile number");

                } else if (addresss.isEmpty()) {


                    address.setError("Enter valid address");

                } else if (datesss.isEmpty()) {


                    datess.setError("Enter date");

                } else {

                    // If either spinner has not reported a selection, string concatenation inserts
                    // the text null for it.
                    String pay_info_new = courier_companysm + " , " + payment_methodsm;

                    // Produces "<today>, 03:45 PM <br/> Delivery Date : <picked>"; the HTML break
                    // is part of the value sent.
                    date_time = curr_date + ", " + time1 + " <br/> Delivery Date : " + datesss;

                    // Arguments are positional and must match the params order in doInBackground.
                    // A leading comma is prepended to each item list, so "12,7,3" is sent as
                    // ",12,7,3". The session id fills the cus_name slot, the status is fixed and
                    // fld_purchase is always "0".
                    paymentsm(ornum, pay_info_new, "," + pro_id, "," + pro_quantity, "," + pro_shopper_price, id, "Pendding", date_time, addresss, curr_date, advancess, "0");

                }


            }
        });

    }

    /**
     * Builds the picker opened on today's date. The listener writes the chosen day into the dates
     * view, which is what submit validates.
     */
    private void setDateTimeField() {


        Calendar newCalendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                final Calendar calendars = Calendar.getInstance();

                // DatePicker's monthOfYear is zero-based like Calendar's, so it is passed straight
                // through. The MM pattern below then prints it one-based, so month 0 becomes "01".
                calendars.set(year, monthOfYear, dayOfMonth);

                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

                datess.setText(dateFormatter.format(calendars.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // The minimum is 100 ms past the moment the dialog is built, so days before the current
        // one cannot be chosen.
        mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (100));


    }


    /**
     * Wraps its twelve values in an AsyncTask so the network call stays off the main thread. All
     * UI feedback happens in onPreExecute and onPostExecute.
     */
    private void paymentsm(final String ornum,
                           final String pay_info,
                           final String p_name,
                           final String p_qty,
                           final String p_rate,
                           final String cus_name,
                           final String status,
                           final String date_time,
                           final String shipping_address,
                           final String submit_date,
                           final String advance,
                           final String fld_purchase

    ) {


        // A local class so it can reach the activity for dialogs and navigation. It is created and
        // executed once per submit.
        class LoginAsync extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = new Dialog(Payment.this);
                loadingDialog.setContentView(R.layout.loadings);
                // Not cancelable, so the user cannot back out while the request is in flight. Each
                // onPostExecute branch dismisses it.
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();

                TextView load_text = loadingDialog.findViewById(R.id.load_text);
                load_text.setText("Please Wait...");
            }

            @Override
            protected String doInBackground(String... params) {


                // Indexes follow the execute call at the end of paymentsm. The local names do not
                // describe the values, so the form keys below are what count.
                String usernamepass = params[0];
                String lastnames = params[1];
                String births = params[2];
                String genders = params[3];
                String cate_id = params[4];
                String centernames = params[5];
                String typesm = params[6];
                String purchase_order_date = params[7];
                String addressess = params[8];
                String issue_date = params[9];
                String fld_advancesm = params[10];
                String fld_purchasesm = params[11];


                // Server field names, including "p_qnt" and "fld_purchage", are spelled as the
                // endpoint receives them and must not be normalised.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("ornum", usernamepass));
                nameValuePairs.add(new BasicNameValuePair("pay_info", lastnames));
                nameValuePairs.add(new BasicNameValuePair("p_name", births));
                nameValuePairs.add(new BasicNameValuePair("p_qnt", genders));
                nameValuePairs.add(new BasicNameValuePair("p_rate", cate_id));
                nameValuePairs.add(new BasicNameValuePair("cus_name", centernames));
                nameValuePairs.add(new BasicNameValuePair("status", typesm));
                nameValuePairs.add(new BasicNameValuePair("date_time", purchase_order_date));
                nameValuePairs.add(new BasicNameValuePair("shippingAddress", addressess));
                nameValuePairs.add(new BasicNameValuePair("inputDate", issue_date));
                nameValuePairs.add(new BasicNameValuePair("fld_advance", fld_advancesm));
                nameValuePairs.add(new BasicNameValuePair("fld_purchage", fld_purchasesm));


                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(URL);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    // The second setEntity replaces the first, so the body actually sent is the
                    // UTF-8 encoded form.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();

                    InputStream inputStream = entity.getContent();

                    // The reply is decoded as UTF-8 with an 8-character buffer.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // readLine drops line endings, so each line gets "\n" back. The result ends
                    // with a newline, which JSONObject parsing tolerates.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    String result = sb.toString();
                    reader.close();
                    // Reached only when the whole body was read; the exception paths skip it.
                    httpClient.getConnectionManager().shutdown();
                    return result;
                } catch (ClientProtocolException e) {

                    e.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // Any protocol, encoding or I/O failure returns null. In onPostExecute, new
                // JSONObject(null) then throws and ends in the error dialog.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {

                super.onPostExecute(result);
                try {

                    // A reply that is not a JSON object, or lacks "success", throws here and falls
                    // into the catch block.
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");

                    // "success" is compared as a string, so "1" and "0" are the only values with
                    // dedicated branches; anything else is rethrown below as an error.
                    if (success.equals("1")) {


                        loadingDialog.dismiss();

                        final Dialog dialogstatus = new Dialog(Payment.this);

                        dialogstatus.setContentView(R.layout.congratulations);

                        dialogstatus.setCancelable(false);

                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialogstatus.show();


                        // Called only on this branch, so a rejected or failed order leaves it
                        // uncalled.
                        cards.deleteAll();


                        ImageView close = dialogstatus.findViewById(R.id.close);

                        // The close button dismisses the dialog and opens Home with NEW_TASK and
                        // CLEAR_TASK, which removes this activity from the task as well.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogstatus.dismiss();

                                Intent intent1 = new Intent(Payment.this, Home.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                            }
                        });

                        // If the user has not tapped close, the dialog auto-dismisses after 2200
                        // ms and navigates to Home the same way, also finishing this activity.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        // A close tap has already gone home.
                                        if (!dialogstatus.isShowing()) return;
                                        dialogstatus.dismiss();

                                        Intent intent1 = new Intent(Payment.this, Home.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent1);

                                        finish();

                                    }
                                },
                                2200);


                    } else if (success.equals("0")) {


                        // The server rejected the order; the user stays on the form and can
                        // resubmit with the same order number.
                        loadingDialog.dismiss();

                        final Dialog dialogstatus = new Dialog(Payment.this);

                        dialogstatus.setContentView(R.layout.uniq_data);

                        dialogstatus.setCancelable(false);

                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialogstatus.show();

                        TextView errors = dialogstatus.findViewById(R.id.errors);

                        errors.setText("Something wrong!");

                        ImageView close = dialogstatus.findViewById(R.id.close);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogstatus.dismiss();
                            }
                        });


                    }
                    else throw new JSONException("success " + success);

                } catch (Exception e) {


                    // Handles a null reply, malformed JSON, a missing key or an unexpected success
                    // value with the same generic error dialog as the "0" branch.
                    loadingDialog.dismiss();

                    final Dialog dialogstatus = new Dialog(Payment.this);

                    dialogstatus.setContentView(R.layout.uniq_data);

                    dialogstatus.setCancelable(false);

                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialogstatus.show();

                    TextView errors = dialogstatus.findViewById(R.id.errors);

                    errors.setText("Something wrong!");

                    ImageView close = dialogstatus.findViewById(R.id.close);

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();
                        }
                    });


                }

            }
        }

        LoginAsync loginAsync = new LoginAsync();
        // execute passes the values as the varargs read by doInBackground, in this exact order.
        loginAsync.execute(ornum, pay_info, p_name, p_qty, p_rate, cus_name, status, date_time, shipping_address, submit_date, advance, fld_purchase);
    }


    /**
     * Reloads the stored items and serializes them with Gson, so the JSON keys are whatever Gson
     * produces for the Datas fields.
     */
    public void reloadingDatabase() {
        DatasList = databases.getAllItems();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        // Pretty printing only adds whitespace; onCreate parses this string straight back with
        // JSONArray.
        item_list = gson.toJson(DatasList);
    }


}
