/*
 * Shows the full product catalogue downloaded from the server, lets the user narrow it with a
 * search box, and shows the cart's item count and total from a local database. onCreate reads the
 * login session, wires the list, search box, cart and home buttons, and starts ParseJSonDataClass.
 * Its background step fills SubjectList from the "products" JSON array, and onPostExecute binds
 * that list to Adapter_search_all on the UI thread. Typing in the search box then filters that
 * adapter. reloadingDatabase refreshes the cart figures in onCreate and again in every onResume.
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

import com.google.gson.GsonBuilder;
import com.sytevia.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product_all extends AppCompatActivity {



    /**
     * Made invisible in onPostExecute once the download attempt ends, whether it succeeded or not.
     */
    ProgressBar progressBar;


    private HomeViewModel homeViewModel;

    /**
     * id comes from the login session and is null when nobody is signed in, which decides the
     * header, the click behaviour and the menu. item_list and total are rewritten by every
     * reloadingDatabase call.
     */
    String url,id,item_list,total,fld_type,login_type;

    String htmlTextStr;

    /**
     * Cart rows read from the local database, replaced wholesale on each reloadingDatabase call.
     */
    public List<Datas> DatasList;

    /**
     * Cart item count and cart sum views, written only by reloadingDatabase.
     */
    public TextView itemss,totals;
    public Databases databases;

    private ListView listview;
    EditText editText;
    private boolean reloadNeed = true;

    /**
     * Replaced by a fresh list on the background thread, then read on the UI thread in
     * onPostExecute. AsyncTask runs those two steps in that order, so the UI never reads a
     * half-built list.
     */
    ArrayList<Subject_search> SubjectList = new ArrayList<Subject_search>();
    ArrayList<String> worldlist;
    ArrayList<WorldPopulation> world;
    /**
     * Left null if the download or the lookup of "products" fails, which is how onPostExecute
     * tells a failure apart from an empty result.
     */
    JSONArray jsonarray;
    JSONObject jsonobject;
    /**
     * Holds the most recently tapped product so the click handlers can read its fields.
     */
    Subject_search ListViewClickData;
    private Adapter_search_all adapter_search_all;
    login_SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the window flags apply before the
        // layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_product_all);


        // The empty title plus the custom action bar view means only the inflated actionbar layout
        // is shown in the bar.
        setTitle("");
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        mActionBar.setCustomView(mCustomView);


        itemss = findViewById(R.id.item);
        totals = findViewById(R.id.total);
        // Calling the database
        databases = new Databases(this);
        // reloadingDatabase writes into itemss and totals, so those two views must be looked up
        // before this call.
        reloadingDatabase();
        DatasList = new ArrayList<>();

        session = new login_SessionManager(getApplicationContext());
        // A signed-in user gets name and address shown; a guest gets the image view instead.
        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        String owner_name = user.get("owner_name");
        String addres = user.get("addres");
        fld_type = user.get("fld_type");
        login_type = user.get("login_type");

        if (id!=null) {
            TextView name = findViewById(R.id.name);
            TextView address = findViewById(R.id.address);
            name.setText(owner_name);
            address.setText(addres);
            name.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);

        }else {
            ImageView img = findViewById(R.id.images);
            img.setVisibility(View.VISIBLE);
        }


        // Opens Home on top of this screen without finishing this activity.
        ImageView homess = findViewById(R.id.homess);
        homess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Home.class);
                startActivity(intent);
            }
        });



        url = getString(R.string.url) + "products_all.php";
        // Passing the URL through Html.fromHtml turns HTML entities in the string resource into
        // plain characters, for example "&amp;" becomes "&". It also drops any markup.
        htmlTextStr = Html.fromHtml(url).toString();

        listview=findViewById(R.id.listsm);
        editText=findViewById(R.id.searching);
        progressBar = findViewById(R.id.progressbar);
        // Filtering itself runs through the adapter's Filter from the search box listener below.
        listview.setTextFilterEnabled(true);

        // Only a signed-in user whose fld_type is "1" or "2" gets the product details screen;
        // everyone else gets a login prompt. The cart button below applies the same test.
        if (id!=null && (fld_type.equals("1") || fld_type.equals("2"))) {

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                    ListViewClickData = (Subject_search) parent.getItemAtPosition(position);
                    Intent i = new Intent(getApplicationContext(), Porducts_details.class);
                    // sending data to new activity
                    Bundle b = new Bundle();
                    // Every product field travels as a string extra. Some keys differ from the
                    // JSON keys: "code" is sent as "Acode", "images1" as "idimages1" and "details"
                    // as "iddetails".
                    b.putString("id", ListViewClickData.getid());
                    b.putString("cat", ListViewClickData.getcat());
                    b.putString("sub_cat", ListViewClickData.getsub_cat());
                    b.putString("name", ListViewClickData.getname());
                    b.putString("Acode", ListViewClickData.getAcode());
                    b.putString("ecom_price", ListViewClickData.getecom_price());
                    b.putString("shopper_price", ListViewClickData.getshopper_price());
                    b.putString("p_color", ListViewClickData.getp_color());
                    b.putString("p_size", ListViewClickData.getp_size());
                    b.putString("view", ListViewClickData.getview());
                    b.putString("idimages1", ListViewClickData.getimages1());
                    b.putString("iddetails", ListViewClickData.getdetails());
                    b.putString("Ingradients", ListViewClickData.getIngradients());
                    b.putString("cat_p", ListViewClickData.getcat_p());
                    b.putString("new_p", ListViewClickData.getnew_p());
                    b.putString("fld_wholesaleprice",ListViewClickData.getfld_wholesaleprice());
                    b.putString("fld_warranty",ListViewClickData.getfld_warranty());
                    b.putString("fld_orstock",ListViewClickData.getfld_orstock());
                    b.putString("fld_purprice",ListViewClickData.getfld_purprice());



                    i.putExtras(b);
                    startActivity(i);
                }
            });
        }else {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                    ListViewClickData = (Subject_search) parent.getItemAtPosition(position);
                    // The dialog is not cancelable, so back or an outside touch leaves it open.
                    // Only the close or login buttons dismiss it. ColorDrawable(0) makes the
                    // window background transparent so the layout's own shape shows.
                    final Dialog dialogstatus = new Dialog(Product_all.this);
                    dialogstatus.setContentView(R.layout.login_request);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialogstatus.show();
                    LinearLayout close = dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogstatus.dismiss();
                        }
                    });
                    LinearLayout login = dialogstatus.findViewById(R.id.login);
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before starting Login_tab so it is not left
                            // attached to this activity.
                            dialogstatus.dismiss();
                            Intent i = new Intent(getApplicationContext(), Login_tab.class);
                            startActivity(i);
                        }
                    });
                }
            });
        }

        // Each text change re-filters the current adapter with the whole search string, not only
        // the changed characters.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                try {
                    // Until onPostExecute has built the adapter, adapter_search_all is null. A
                    // keystroke before then throws here and lands in the catch, which shows a
                    // toast.
                    adapter_search_all.getFilter().filter(cs.toString());
                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Something Wrong", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The download starts after all listeners are in place but runs while onCreate finishes,
        // so the list stays empty until onPostExecute.
        new ParseJSonDataClass(getApplicationContext()).execute();
        LinearLayout cards = findViewById(R.id.card);
        cards.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same guest and fld_type test as the list click: qualifying users open Card,
                // others get the identical login dialog.
                if (id !=null && (fld_type.equals("1") || fld_type.equals("2"))){

                    Intent i = new Intent(Product_all.this,Card.class);
                    startActivity(i);
                }
                else {

                    final Dialog dialogstatus = new Dialog(Product_all.this);
                    dialogstatus.setContentView(R.layout.login_request);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialogstatus.show();
                    LinearLayout close = dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogstatus.dismiss();
                        }
                    });
                    LinearLayout login = dialogstatus.findViewById(R.id.login);
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogstatus.dismiss();
                            Intent i = new Intent(getApplicationContext(), Login_tab.class);
                            startActivity(i);
                        }
                    });
                }
            }
        });

    }


    /**
     * Login and logout visibility follow id as it was read in onCreate. Exactly one of the two
     * items is visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem logins = menu.findItem(R.id.login);
        MenuItem logout = menu.findItem(R.id.logout);

        if(id==null){

            logout.setVisible(false);
            logins.setVisible(true);

        }
        else{
            logout.setVisible(true);
            logins.setVisible(false);

        }
        return true;
    }

    // Activate the menu oncilck actions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            // The login and logout items both open Order_condition; which of them the user can tap
            // depends only on the visibility set in onCreateOptionsMenu.
            case R.id.login:
                Intent loginIntent = new Intent(getApplicationContext(), Order_condition.class);
                startActivity(loginIntent);
                break;

            case R.id.call:
                Intent helloIntent = new Intent(Product_all.this,Contact.class);
                startActivity(helloIntent);
                break;
            case R.id.logout:
                Intent signoutIntent = new Intent(getApplicationContext(), Order_condition.class);
                startActivity(signoutIntent);
                break;


            default:
                break;
        }

        // The superclass is still called after a handled item, so its default handling also gets
        // to see the selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs every time the activity comes back to the foreground, so the cart count and sum are
     * re-read after visiting Card or the details screen. On first start this repeats the call made
     * in onCreate.
     */
    @Override
    public void onResume(){

        super.onResume();

        //On resume method to reload the database
        reloadingDatabase();
    }

    /**
     * Pulls all cart rows, serializes them to pretty-printed JSON in item_list, and turns the sum
     * into text. For example, a total_sum of 250 gives total "250" and the totals view shows
     * "250". total_sum is queried twice, once for total and once for the view.
     */
    public void reloadingDatabase(){
        DatasList = databases.getAllItems();
        item_list = new GsonBuilder().setPrettyPrinting().create().toJson(DatasList);
        total = databases.total_sum()+"";
        itemss.setText(databases.getItemsCount()+"");
        totals.setText(databases.total_sum()+"");
    }

    /**
     * AsyncTask split: doInBackground runs on a worker thread and fills the shared fields, and
     * onPostExecute runs afterwards on the UI thread to touch views.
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

            // world and worldlist are re-created on each run but nothing below adds to them.
            world = new ArrayList<WorldPopulation>();
            worldlist = new ArrayList<String>();
            // htmlTextStr is used rather than url so that entity-decoded characters reach the
            // request. Any failure from here on, including a missing "products" key, jumps to the
            // catch below.
            jsonobject = JSONfunctions.getJSONfromURL(htmlTextStr);
            try {

                jsonarray = jsonobject.getJSONArray("products");
                // A new list is assigned before the loop, so a parse error mid-array keeps the
                // items already added. For example, if the third object lacks "fld_purprice",
                // getString throws and only the first two products remain.
                SubjectList = new ArrayList<Subject_search>();

                // Retrieve JSON Objects from the given JSON Array
                for (int i = 0; i < jsonarray.length(); i++) {

                    JSONObject json = null;
                    json = jsonarray.getJSONObject(i);

                    String getid, getcat, getsub_cat, getp_name, getAcode, getECommerPrice, getShprPrice,
                            getp_color, getp_size, getnature, getcatimg,
                            getdetails, getinstruction, getcat_p, getnew_p,
                            getPfd_wholesaleprice, getfld_warranty, getfld_orstock, getpur_price;

                    // getString throws for a missing key, so every one of these nineteen keys must
                    // be present in each product object. Numeric values are converted to text, so
                    // a price of 120 becomes "120".
                    getid = json.getString("id");
                    getcat = json.getString("cat");
                    getsub_cat = json.getString("sub_cat");
                    getp_name = json.getString("name");
                    getAcode = json.getString("code");
                    getECommerPrice = json.getString("ecom_price");
                    getShprPrice = json.getString("shopper_price");
                    getp_color = json.getString("p_color");
                    getp_size = json.getString("p_size");
                    getnature = json.getString("view");
                    getcatimg = json.getString("images1");
                    getdetails = json.getString("details");
                    getinstruction = json.getString("Ingradients");
                    getcat_p = json.getString("cat_p");
                    getnew_p = json.getString("new_p");
                    getPfd_wholesaleprice = json.getString("fld_wholesaleprice");
                    getfld_warranty = json.getString("fld_warranty");
                    getfld_orstock = json.getString("fld_orstock");
                    getpur_price = json.getString("fld_purprice");



                    // The constructor takes the fields in this exact positional order, and the
                    // click handler later reads them back through the matching getters.
                    Subject_search SubjectDetails = new Subject_search(getid, getcat, getsub_cat, getp_name, getAcode, getECommerPrice, getShprPrice, getp_color,
                            getp_size, getnature, getcatimg, getdetails, getinstruction, getcat_p, getnew_p,getPfd_wholesaleprice,
                            getfld_warranty, getfld_orstock, getpur_price);

                    // Adding product details into SubjectList object
                    SubjectList.add(SubjectDetails);

                }
            } catch (Exception e) {
                // Failures are only logged; the user sees no error apart from an empty list.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {


            // The spinner is hidden whether or not the parse succeeded. A failed download leaves
            // an empty list on screen. An empty "products" array says so on the UI thread.
            progressBar.setVisibility(View.INVISIBLE);
            // A null jsonarray means the fetch or lookup failed, so no message is added. A
            // zero-length array means the server answered with no products, so "Item Not Found" is
            // added to the rl layout.
            if (jsonarray != null && jsonarray.length() < 1) {

                RelativeLayout rl = findViewById(R.id.rl);
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                tv.setText("Item Not Found");
                tv.setTextColor(Color.parseColor("#848484"));
                rl.addView(tv);

            }
            try {
                // The adapter is built even from an empty or partial SubjectList. Once it exists,
                // the search box can filter it.
                adapter_search_all = new Adapter_search_all(Product_all.this, R.layout.custom_layout, SubjectList);
                // Binds the adapter to the list view
                listview.setAdapter(adapter_search_all);
            } catch (Exception e) {

            }


        }

    }

}
