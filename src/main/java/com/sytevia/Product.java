/*
 * Shows a product list for one category, or a top-products list, fetched as JSON from the server,
 * with a search box that filters it and a cart summary read from the local database. onCreate
 * reads the logged-in user from the session, builds the request URL from the "id" extra, wires the
 * click handlers and starts ParseJSonDataClass. That task fills SubjectList off the UI thread and
 * then hands it to an Adapter_search bound to the list view. Whether a row or the cart opens its
 * screen or a login prompt depends on the session id being present and fld_type being "1" or "2".
 * reloadingDatabase refreshes the item count and total on create and on each resume.
 */
package com.sytevia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sytevia.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product extends AppCompatActivity {
        private boolean reloadNeed = true;

    /**
     * Cart rows from Databases.getAllItems, replaced on every reloadingDatabase call and then
     * serialized into item_list.
     */
    public List<Datas> DatasList;
    JSONArray jsonarray ;
     JSONObject jsonobject;
     ArrayList<WorldPopulation> world;
     ArrayList<String> worldlist;
     /**
      * Products shown by the list. It starts empty and the background task replaces it before
      * parsing, so if the "products" array is missing on the first run the adapter still receives
      * an empty, non-null list.
      */
     ArrayList<Subject_search> SubjectList = new ArrayList<>();
     private ListView listview;
     ProgressBar progressBar;
     private Adapter_search adapter_search ;
     String url;
     /**
      * Category value taken from the intent extra "id"; it picks which server script and query the
      * list comes from.
      */
     String ids;
     /**
      * Session user id; null when nobody is logged in, and together with fld_type it decides
      * whether rows and the cart open their screens or the login dialog.
      */
     String id;
     EditText editText;
     login_SessionManager session;
    /**
     * The URL string the background task actually requests, after HTML entity decoding.
     */
    String htmlTextStr;
    String item_list;
    public Databases databases;
    Subject_search ListViewClickData;
    public TextView itemss;
    public TextView totals;
    String total;
    private HomeViewModel homeViewModel;
    /**
     * Session field checked against "1" and "2" wherever a logged-in action is allowed.
     */
    String fld_type;
    String  login_type;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Fullscreen is set before setContentView so the layout is drawn without the status bar.
      getWindow().setFlags(
               WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_product);
        setTitle("");

        ActionBar actionBar = getSupportActionBar();
        // Enabling the custom view lets the inflated actionbar layout take the place of the
        // default title, which setTitle("") has already blanked.
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater actionBarLayout = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        actionBar.setCustomView(actionBarLayout.inflate(R.layout.actionbar,null));

        // These two views must be looked up before reloadingDatabase runs, because it writes the
        // count and total into them.
        itemss =  findViewById(R.id.item);
        totals =  findViewById(R.id.total);

        // The database helper is created before the first reloadingDatabase call, which reads from
        // it.
        databases=new Databases(Product.this);
        reloadingDatabase();

        DatasList = new ArrayList<Datas>();

        // session class instance
        session = new login_SessionManager(getApplicationContext());
        // Keys read below are "id", "owner_name", "addres", "fld_type" and "login_type"; a key
        // absent from the map comes back as null.
        HashMap<String, String> user = session.getUserDetails();
        // get user data from session
        id = user.get("id");
        String name = user.get("owner_name");
        String address = user.get("addres");
        fld_type = user.get("fld_type");
        login_type = user.get("login_type");


        // A logged-in user sees their name and address; with no session id, only the images view
        // is made visible instead.
        if (id !=null){
            TextView name_show = findViewById(R.id.name);
            TextView add_show = findViewById(R.id.address);
            name_show.setText(name);
            add_show.setText(address);

            name_show.setVisibility(View.VISIBLE);
            add_show.setVisibility(View.VISIBLE);
        }else {
            ImageView images =  findViewById(R.id.images);
            images.setVisibility(View.VISIBLE);
        }
        final ImageView homess =  findViewById(R.id.homess);
        homess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(),Home.class);
                startActivity(intent);

            }
        });


        // Extras may be null; in that case ids keeps its default and is not set here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ids = extras.getString("id");
        }

        // The value "512" selects top_product.php. Any other value is appended as the cat query,
        // for example ids "7" gives the base url followed by "products.php?cat=7".
        if(ids.equals("512")){
            url = getString(R.string.url);
            url = url.concat("top_product.php");
            // Html.fromHtml turns HTML entities in the built URL into plain characters, so "&amp;"
            // becomes "&". The background task fetches this decoded string, not url.
            htmlTextStr=Html.fromHtml(url).toString();
        }else {
            url = getString(R.string.url);
            url = url.concat("products.php?cat=");
            url = url.concat(ids);
            htmlTextStr=Html.fromHtml(url).toString();
        }
        listview = findViewById(R.id.listsm);

        editText = findViewById(R.id.searching) ;

        progressBar = findViewById(R.id.progressbar);
        // Enables the list view's own text filtering alongside the adapter filter driven by the
        // search box.
        listview.setTextFilterEnabled(true);

            // Both checks are needed: a non-null session id and fld_type "1" or "2". Otherwise
            // tapping a row opens the login request dialog instead of the details screen.
            if (id != null &&
                    (
                            fld_type.equals("1")||
                                    fld_type.equals("2") )) {
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                            long arg3) {
                        // The row object is cast to Subject_search because the adapter is built
                        // from SubjectList; it is kept in a field so the dialog branch reads the
                        // same type.
                        ListViewClickData = (Subject_search) arg0.getItemAtPosition(pos);
                        Intent intent = new Intent(getApplicationContext(), Porducts_details.class);
                        // Copies the clicked product's fields into string extras so they travel
                        // with the intent to Porducts_details.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", ListViewClickData.getid());
                        bundle.putString("cat", ListViewClickData.getcat());
                        bundle.putString("sub_cat", ListViewClickData.getsub_cat());
                        bundle.putString("name", ListViewClickData.getname());
                        bundle.putString("Acode", ListViewClickData.getAcode());
                        bundle.putString("ecom_price", ListViewClickData.getecom_price());
                        bundle.putString("shopper_price", ListViewClickData.getshopper_price());
                        bundle.putString("p_color", ListViewClickData.getp_color());
                        bundle.putString("p_size", ListViewClickData.getp_size());
                        bundle.putString("view", ListViewClickData.getview());
                        bundle.putString("idimages1", ListViewClickData.getimages1());
                        bundle.putString("iddetails", ListViewClickData.getdetails());
                        bundle.putString("Ingradients", ListViewClickData.getIngradients());
                        bundle.putString("cat_p", ListViewClickData.getcat_p());
                        bundle.putString("new_p", ListViewClickData.getnew_p());
                        bundle.putString("fld_wholesaleprice", ListViewClickData.getfld_wholesaleprice());
                        bundle.putString("fld_warranty", ListViewClickData.getfld_warranty());
                        bundle.putString("fld_orstock", ListViewClickData.getfld_orstock());
                        bundle.putString("fld_purprice", ListViewClickData.getfld_purprice());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                            long arg3) {
                        ListViewClickData = (Subject_search) arg0.getItemAtPosition(pos);

                        final Dialog openDialog = new Dialog(Product.this);
                        openDialog.setContentView(R.layout.login_request);
                        // Not cancelable, so the back button and outside taps leave it open; only
                        // the close or login areas dismiss it.
                        openDialog.setCancelable(false);
                        // A transparent window background drops the default dialog frame so only
                        // the layout's own drawing shows.
                        openDialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        openDialog.show();


                        LinearLayout close = openDialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDialog.dismiss();
                            }
                        });

                        LinearLayout login = openDialog.findViewById(R.id.login);
                        login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed first, then Login_tab is started.
                                openDialog.dismiss();
                                Intent intent = new Intent(getApplicationContext(), Login_tab.class);
                                startActivity(intent);

                            }
                        });


                    }
                });
            }


        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // adapter_search stays null until onPostExecute assigns it, so typing before the
                // list arrives throws here and the catch shows the toast instead.
                try {
                    // Each change filters by the whole current text of the box, not just the typed
                    // characters.
                    adapter_search.getFilter().filter(arg0.toString());
                }
                catch (Exception ed)
                {
                    Toast.makeText(getApplicationContext(),"Something Wrong",Toast.LENGTH_LONG).show();
                }

            }
        });
        // Runs after all listeners are set; the network work happens off the UI thread and the
        // list fills in onPostExecute.
        new ParseJSonDataClass(getApplicationContext()).execute();
        LinearLayout card = findViewById(R.id.card);
        card.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Same gate as the row clicks: the cart screen opens only for a logged-in user
                // whose fld_type is "1" or "2".
                if (id != null && (fld_type.equals("1") || fld_type.equals("2"))) {
                    Intent intent = new Intent(Product.this,Card.class);
                    startActivity(intent);
                }else {

                    // Builds the same login request dialog as the row click, with the same close
                    // and login behaviour.
                    final Dialog openDialog = new Dialog(Product.this);
                    openDialog.setContentView(R.layout.login_request);
                    openDialog.setCancelable(false);
                    openDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    openDialog.show();


                    LinearLayout close = openDialog.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDialog.dismiss();
                        }
                    });

                    LinearLayout login = openDialog.findViewById(R.id.login);
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), Login_tab.class);
                            startActivity(intent);

                        }
                    });

                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem call = menu.findItem(R.id.login);
        MenuItem logout = menu.findItem(R.id.logout);

        // Exactly one of the login and logout items is visible, chosen by whether a session id
        // exists.
        if (id !=null){

            call.setVisible(false);
            logout.setVisible(true);
        }else {
            call.setVisible(true);
            logout.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id shadows the session id field inside this method and holds the selected
        // menu item id.
        int id = item.getItemId();
        switch (id){
            case R.id.call:
                Intent call = new Intent(this, Contact.class);
                startActivity(call);
                break;
            case R.id.login:
                // The login and logout items both lead to Order_condition.
                Intent its = new Intent(this, Order_condition.class);
                startActivity(its);
                break;

            case R.id.logout:
                Intent intent = new Intent(this, Order_condition.class);
                startActivity(intent);
                break;
        }
        // The super call's result is returned even after a handled item starts its activity.
        return super.onOptionsItemSelected(item);
    }




    /**
     * doInBackground runs on a worker thread and writes jsonarray and SubjectList; AsyncTask runs
     * onPostExecute on the UI thread only after doInBackground returns, so the adapter is built
     * from the finished list.
     */
    private class ParseJSonDataClass extends AsyncTask<Void, Void, Void> {
        public Context context;
        public ParseJSonDataClass(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            world = new ArrayList<WorldPopulation>();
            worldlist = new ArrayList<String>();
            // The result is used below inside the try, so if jsonobject is null, getJSONArray
            // throws and the catch handles it like any other parse failure.
            jsonobject = JSONfunctions.getJSONfromURL(htmlTextStr);

            try {

                // Assigned only when the response holds a "products" array; otherwise jsonarray
                // keeps its earlier value, null on the first run.
                jsonarray = jsonobject.getJSONArray("products");

                // A new list on each run keeps repeated executions from appending duplicates to an
                // earlier result.
                SubjectList = new ArrayList<>();

                for (int i = 0; i < jsonarray.length(); i++) {

                    // getString throws when any of the nineteen keys is absent, which ends the
                    // loop; products added before that point stay in SubjectList.
                    JSONObject cr = jsonarray.getJSONObject(i);
                    /***********Process each JSON Node************/

                    String id = cr.getString("id");
                    String cat = cr.getString("cat");
                    String sub_cat = cr.getString("sub_cat");
                    String name = cr.getString("name");
                    String code = cr.getString("code");
                    String ecom_price = cr.getString("ecom_price");
                    String shopper_price = cr.getString("shopper_price");
                    String p_color =cr.getString("p_color");
                    String p_size =cr.getString("p_size");
                    String view =cr.getString("view");
                    String images1 =cr.getString("images1");
                    String details =cr.getString("details");
                    String Ingradients =cr.getString("Ingradients");
                    String cat_p =cr.getString("cat_p");
                    String new_p =cr.getString("new_p");
                    String fld_wholesaleprice =cr.getString("fld_wholesaleprice");
                    String fld_warranty =cr.getString("fld_warranty");
                    String fld_orstock =cr.getString("fld_orstock");
                    String fld_purprice =cr.getString("fld_purprice");

                    Subject_search product = new Subject_search(id,cat,sub_cat,name,code,
                            ecom_price,shopper_price,p_color,p_size,view,images1,
                            details,Ingradients,cat_p,new_p,fld_wholesaleprice,fld_warranty,fld_orstock,fld_purprice);
                    SubjectList.add(product);
                }

            } catch (Exception e) {
                // Failures are only logged; the UI step still runs and shows whatever SubjectList
                // holds.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            // The progress bar is hidden whatever the outcome of the fetch.
            progressBar.setVisibility(View.INVISIBLE);
            // An empty "products" array says so on the UI thread.
            if(jsonarray != null && jsonarray.length() < 1){
                // This text is added only when the array was parsed and is empty; a failed fetch
                // leaves jsonarray null, so only an empty list appears.
                RelativeLayout relativeLayout= findViewById(R.id.rl);
                TextView tv = new TextView(getApplicationContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params);
                tv.setText("Item Not Found");

                tv.setTextColor(Color.parseColor("#848484"));
                relativeLayout.addView(tv);
            }

            try {
                // The adapter is built from the list produced by doInBackground and then set on
                // the list view, which also makes the search filter usable.
                adapter_search = new Adapter_search(Product.this,
                        R.layout.custom_layout, SubjectList);

                listview.setAdapter(adapter_search);

            } catch (Exception ed) {

            }

        }

    }



    /**
     * Android calls onResume right after onCreate as well, so the cart figures are read twice at
     * startup and again whenever the user comes back from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        reloadingDatabase();

    }
    /**
     * Reads the cart from Databases and writes the item count and total sum into the action bar
     * views; databases, itemss and totals must all be set before it is called.
     */
    public void reloadingDatabase(){
        DatasList = databases.getAllItems();
        // Pretty-printed JSON of the cart rows is kept in item_list.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        item_list= gson.toJson(DatasList);
        // total_sum is queried twice: once into the total field and once for the displayed text.
        total = String.valueOf(databases.total_sum());
        itemss.setText(String.valueOf(databases.getItemsCount()));
        totals.setText(String.valueOf(databases.total_sum()));
    }

}
