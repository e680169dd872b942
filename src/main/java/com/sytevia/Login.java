/*
 * Login form shown as a fragment: when a network is available it wires up the mobile and password
 * fields, the sign-up link and three social buttons, and otherwise it opens the No_internet screen
 * at once. A valid submit starts an AsyncTask that posts the credentials, shows a loading dialog
 * during the request and reads the JSON reply on the main thread. A success code of "3" stores the
 * account in login_SessionManager and starts Order_condition as a fresh task, and "5" shows an
 * invalid-credentials dialog. Any other reply, or a failed request, only closes the loading
 * dialog. The social buttons share the fragment's own onClick, which opens each service's app when
 * it is installed and falls back to its web page.
 */
package com.sytevia;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Fragment implements View.OnClickListener {
    Button Submit;
    EditText Email,Password;

    login_SessionManager session;
    /**
     * url_login_user is appended to the url string resource to form the endpoint, and login_type
     * is written into the session on success.
     */
    String url_login_user = "login.php", login_type = "1";
    TextInputLayout mobile,pass;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container, false);

        session = new login_SessionManager(getContext());
        // Views and listeners are set up only when a connection exists; without one, the inflated
        // view is still returned, with no handlers, after No_internet has been started.
        if (No_internet.CheckNetwork.isInternetAvailable(getActivity())) //returns true if internet available

        {
            mobile=view.findViewById(R.id.mobile);
            pass=view.findViewById(R.id.pass);

            Submit=view.findViewById(R.id.logins);
            Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String Mobiles=mobile.getEditText().getText().toString().trim();
                    String Passwords=pass.getEditText().getText().toString().trim();

                    // Checks run in order and stop at the first failure: first an empty mobile
                    // field, then a trimmed password whose length is outside 4 to 20. Example:
                    // "abc" (length 3) is rejected, while "abcd" (length 4) is sent.
                    if (Mobiles.isEmpty()) {
                        mobile.setError("Enter a valid email address or mobile number");
                    } else if (Passwords.isEmpty() || Passwords.length() < 4 || Passwords.length() > 20) {
                        pass.setError("At least 8 characters with no space");
                    } else {
                        login(Mobiles,Passwords);
                    }
                }
            });

            ImageView facebook=view.findViewById(R.id.facebook);
            ImageView twitter=view.findViewById(R.id.twitter);
            ImageView youtube=view.findViewById(R.id.youtube);
            // The fragment itself handles all three clicks and tells them apart by view id.
            facebook.setOnClickListener((View.OnClickListener) this);
            twitter.setOnClickListener((View.OnClickListener) this);
            youtube.setOnClickListener((View.OnClickListener) this);

            TextView signup=view.findViewById(R.id.signup);
            signup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(getContext(), Registration.class);
                    startActivity(i);

                }
            });
        }else

        {
            startActivity(new Intent(getContext(),No_internet.class));
        }

        return view;
    }


    /**
     * Runs the request off the main thread; the local task class reaches back into the fragment
     * for getString, getContext, isAdded and the session.
     */
    private void login(String phone, String password) {

        class LoginAsync extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is shown before the request starts and cannot be cancelled, so the
                // form stays blocked until onPostExecute dismisses it.
                loadingDialog= new Dialog(getContext());
                loadingDialog.setContentView(R.layout.loadings);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();

                TextView problem=loadingDialog.findViewById(R.id.load_text);
                problem.setText("Please Wait...");


            }

            @Override
            protected String doInBackground(String... params) {
                // Parameters arrive in the order passed to execute: phone first, then password.
                String phone = params[0];
                String password = params[1];
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("phone", phone));
                nameValuePairs.add(new BasicNameValuePair("password", password));
                try{
                    HttpClient httpClient = new DefaultHttpClient();
                    // Form-encoded POST of phone and password to the base url resource plus
                    // url_login_user (login.php, or marketing_login.php for agents).
                    HttpPost httpPost = new HttpPost(getString(R.string.url) + url_login_user);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();
                    // The body is read as UTF-8 line by line through an 8-character buffer, and
                    // each line is rejoined with a newline, so the returned string holds the whole
                    // reply.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    reader.close();
                    // The connection manager is shut down only on the success path; an exception
                    // skips straight to the catch blocks.
                    httpClient.getConnectionManager().shutdown();
                    //Here is your JSON
                    return sb.toString();
                }catch(ClientProtocolException cpe){
                    cpe.printStackTrace();
                }catch(UnsupportedEncodingException uce){
                    uce.printStackTrace();
                }catch(IOException io){
                    io.printStackTrace();
                }

                // Each of the three caught exceptions ends here with null, which onPostExecute
                // treats as no reply.
                return null;
            }

            @Override
            protected void onPostExecute(String json) {
                // A screen that has closed meanwhile took its dialog with it.
                if (isAdded()) loadingDialog.dismiss();
                // no response when the request failed
                if (json == null) {
                    return;
                }

                //Here you will receive the result fired from doInBackground method.
                try{
                    //Creating JsonRootObject from jsonData.

                    JSONObject jsonrootobject=new JSONObject(json);
                    // The reply must be a JSON object with a success field. A parse failure or a
                    // missing key throws JSONException, which is only logged, so the user stays on
                    // the form with the loading dialog already gone.
                    String success = jsonrootobject.getString("success");
                    if(success.equals("3")) {

                        // Every field read from here on must be present for the session to be
                        // created, because getString throws on any missing key.
                        String id = jsonrootobject.getString("id");

                        String name = jsonrootobject.getString("owner_name");

                        String biz_name = jsonrootobject.getString("biz_name");

                        String addres = jsonrootobject.getString("addres");

                        String phone = jsonrootobject.getString("phone");

                        String tbl_phnto = jsonrootobject.getString("tbl_phnto");
                        String status = jsonrootobject.getString("status");

                        String fld_referal = jsonrootobject.getString("fld_referal");

                        String fld_type= jsonrootobject.getString("fld_type");

                        String fld_login = jsonrootobject.getString("fld_login");

                        // The login type is the tab's: "1" for shops, "2" for marketing agents.
                        session.createLoginSessionsm(id,name,biz_name,addres,phone,tbl_phnto,status,fld_type,login_type);

                        // The screen may have closed meanwhile, so the application starts the next.
                        Context app = loadingDialog.getContext().getApplicationContext();
                        // NEW_TASK is required when starting from an application context, and
                        // CLEAR_TASK removes the existing task, so back does not return to the
                        // login screen.
                        Intent i = new Intent(app, Order_condition.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        app.startActivity(i);
                    }else if (success.equals("5") && isAdded()){

                        final Dialog dialogstatus = new Dialog(getContext());
                        dialogstatus.setContentView(R.layout.volly_error);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView problem=dialogstatus.findViewById(R.id.errors);
                        problem.setText("Invalid User Name or Password");

                        ImageView close=dialogstatus.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogstatus.dismiss();
                            }
                        });

                    }

                }catch(JSONException je){
                    je.printStackTrace();
                }
            }
        }
        LoginAsync la = new LoginAsync();
        la.execute(phone, password);
    }

    /**
     * Handles the three social buttons; any other id falls through and nothing happens.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.facebook) {
            Intent facebookIntent=null;
            try {
                // getPackageInfo throws when the app is not installed; that exception, or any
                // other one in this block, switches to the browser url.
                getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);

                 facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/exampleshop/"));
            } catch (Exception e) {
                facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse("https://facebook.com/exampleshop/"));
            }
            startActivity(facebookIntent);
        } else if (id == R.id.twitter) {
            Intent facebookIntent = null;
            try {
                getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
                facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=ExampleShop"));
                facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Exception e) {
                facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleShop"));
            }
            startActivity(facebookIntent);
        } else if (id == R.id.youtube) {
            // Pinning the package sends the url to the YouTube app; when no such activity exists,
            // startActivity throws ActivityNotFoundException and the same url is opened without a
            // package.
            try {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                viewIntent.setPackage("com.google.android.youtube");
                this.startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                this.startActivity(viewIntent);
            }
        }
    }
}
