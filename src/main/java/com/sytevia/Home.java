/*
 * Runs the app's home screen: a full-screen layout with a custom action bar, a paging banner with
 * position dots, a scrolling offer line, a grid of category cards and the local cart's item count
 * and total. When the screen is created it sends two GET requests through the shared Volley queue,
 * one whose entries can open popup dialogs and one that fills the offer line; it also shows any
 * "body" text passed in the starting intent and subscribes to a messaging topic. The logged-in
 * user's id and type, read once from the session in onCreate, decide the header text, the menu
 * items shown and whether the card screen opens. The banner timer is started in onCreate and
 * cancelled in onDestroy. The cart figures come from reloadingDatabase, which onCreate calls after
 * creating the database helper and which onResume calls again.
 */
package com.sytevia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that a single onClick method handles every category card and
 * the two layout buttons, choosing the action by view id.
 */
public class Home extends AppCompatActivity implements View.OnClickListener {
    /**
     * One dot view per banner page, indexed by page position, so dots[position] is the dot for
     * that page.
     */
    private ImageView[] dots;
    /**
     * Copied from the adapter's page count when the dots are built; it bounds both the build loop
     * and the repaint loop in onPageSelected.
     */
    private int dotscount;
    ExtendedFloatingActionButton extendedFAB;
    ViewPager viewPager;
    LinearLayout sliderDotspanel;
    /**
     * ids and fld_type come from the session in onCreate, and a null ids is treated as no user
     * logged in; total and item_list are rebuilt on each reloadingDatabase call.
     */
    String ids,fld_type,total,item_list;
    LinearLayout messagee;
    login_SessionManager session;
    private AppBarConfiguration mAppBarConfiguration;
    private Activity activity;

    public TextView itemss,totals;
    public Porducts_details porducts_details;
    public Databases databases;
    private boolean mBackPressCancelled = false;
    private static final long BACK_PRESS_DELAY = 1000;
    /**
     * Replaced with a fresh list from the database on every reload rather than being updated in
     * place.
     */
    public List<Datas> DatasList;
    /**
     * Drives the banner's automatic paging from a background thread.
     */
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window so the layout covers the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home);
        setTitle("");

        // Custom the actionbar
        ActionBar actionbar = getSupportActionBar();
        // Shows a custom view in the action bar, inflated from its own layout without a parent.
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionbar, null));

        // These two views must be looked up before reloadingDatabase runs further down, because
        // that method writes the cart count and total into them.
        itemss=findViewById(R.id.item);
        totals=findViewById(R.id.total);

        //apps_message
        String message_url = getString(R.string.url) + "apps_message.php";


        // Fetches the popup notices. Each entry in the response's "message" array whose status is
        // "1" opens its own dialog, so two such entries produce two dialogs stacked on screen.
        JsonObjectRequest notification = new JsonObjectRequest(Request.Method.GET, message_url, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                JSONArray message;
                try {
                    message = response.getJSONArray("message");
                    for (int i = 0; i < message.length(); i++) {
                        JSONObject jsonObject = (JSONObject) message.get(i);
                        // optString gives an empty string for a missing key, so an entry without a
                        // status never matches "1", and an entry without images takes the branch
                        // that hides the thumbnail.
                        String status = jsonObject.optString("status");
                        String details = jsonObject.optString("details");
                        String images = jsonObject.optString("images");
                        if (status.equals("1")) {
                            final Dialog dialogstatus = new Dialog(Home.this);
                            dialogstatus.setContentView(R.layout.notification_from_local);
                            // With cancelable off, neither the back key nor a touch outside the
                            // dialog closes it; only the close view's listener dismisses it.
                            dialogstatus.setCancelable(false);
                            // A transparent window background lets the dialog layout's own shape
                            // and corners show instead of the default dialog frame.
                            dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogstatus.show();
                            ImageView thumbnail = dialogstatus.findViewById(R.id.thumbnail);
                            if (images.equals("")){
                                thumbnail.setVisibility(View.GONE);
                            }else {
                                thumbnail.setVisibility(View.VISIBLE);
                                // Builds the image address from the notification image base string
                                // plus the file name. The primary colour shows while loading and
                                // no_image shows on failure; skipMemoryCache makes Glide read from
                                // the disk cache or network instead of the memory cache.
                                Glide.with(getApplicationContext())
                                        .load(getString(R.string.url_notification_image) + images)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)))
                                        .error(R.drawable.no_image)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(true)
                                        .crossFade()
                                        .into(thumbnail);
                            }
                            TextView messages = dialogstatus.findViewById(R.id.details);
                            messages.setText(details);
                            LinearLayout close = dialogstatus.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogstatus.dismiss();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows a non-cancelable error dialog whose text depends on the kind of Volley
                // failure.
                final Dialog dialogstatus = new Dialog(Home.this);
                dialogstatus.setContentView(R.layout.volly_error);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogstatus.show();

                final TextView errors = dialogstatus.findViewById(R.id.errors);

                ImageView close = dialogstatus.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                    }
                });

                // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be
                // tested before the NetworkError branch to get the timeout text. An error of any
                // other type leaves the text the layout gives the view.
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        // Sets the initial timeout to 500000 ms, which is 500 seconds, and keeps Volley's default
        // retry count and backoff multiplier.
        notification.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared Controller queue. Volley delivers both callbacks on the main
        // thread, which is why they can create dialogs and change views directly.
        Controller.getInstance().addToRequestQueue(notification);


        // The "body" extra holds text passed in the intent that started this screen; when the
        // screen is opened without it the value is null and no dialog appears.
        String message = getIntent().getStringExtra("body");
        if (message!= null) {
            final Dialog dialogstatus = new Dialog(Home.this);
            dialogstatus.setContentView(R.layout.notification);
            dialogstatus.setCancelable(false);
            dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogstatus.show();

            TextView messages = dialogstatus.findViewById(R.id.message);
            messages.setText(message);

            LinearLayout close = dialogstatus.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogstatus.dismiss();
                }
            });
        }
// Subscribes the device to the "sm" messaging topic each time the screen is created; the success
// callback is empty.
FirebaseMessaging.getInstance().subscribeToTopic("sm").addOnSuccessListener(new OnSuccessListener<Void>() {
    @Override
    public void onSuccess(Void aVoid) {

    }
});

//reloadingDatabase
        databases = new Databases(Home.this);
        // This empty list is replaced by the database contents in the call just below.
        DatasList = new ArrayList<Datas>();
        // Must run after databases is assigned, since reloadingDatabase reads from it.
        reloadingDatabase();

//Session

        session = new login_SessionManager(getApplicationContext());
        // The session map supplies the user's fields by key; a missing "id" leaves ids null, which
        // the rest of this class treats as a guest.
        HashMap<String, String> user = session.getUserDetails();
        ids = user.get("id");
        String owner_name = user.get("owner_name");
        String addres = user.get("addres");
        String status = user.get("status");
       // Kept in a field because onClick checks it before opening the card screen.
       fld_type = user.get("fld_type");

        // A logged-in user sees their name and address in the header; a guest sees the images view
        // instead.
        if (ids != null) {
           TextView name = findViewById(R.id.name);
            TextView address = findViewById(R.id.address);
            name.setText(owner_name);
            address.setText(addres);

            name.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
        }else {
           ImageView images = findViewById(R.id.images);
            images.setVisibility(View.VISIBLE);
        }


        porducts_details = new Porducts_details();

        //ViewPer
        viewPager = findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.SliderDots);
        // The adapter's page count decides how many dots are built below.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getApplicationContext());
        viewPager.setAdapter(viewPagerAdapter);

        //Dots
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(getApplicationContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels: 8 on the left and right of each dot, none above or below.
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);

        }

        // The pager starts on page 0, so the first dot is marked active before any page change is
        // reported.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Clears every dot and then marks the selected one, so exactly one dot is active
                // after each page change.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        timer = new Timer();
        // The first automatic page turn happens 2000 ms after creation and then every 4000 ms, at
        // a fixed rate.
        timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 4000);

        //message
        String running_message_url = getString(R.string.url) + "message.php";

        // Fetches the scrolling offer text from message.php, with the same error dialog, header
        // and timeout as the popup request above.
        JsonObjectRequest running_message = new JsonObjectRequest(Request.Method.GET, running_message_url,null, new com.android.volley.Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {

                JSONArray messages;
                try {

                    messages = response.getJSONArray("message");

                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject jsonObject = (JSONObject) messages.get(i);
                        // Every entry writes into the same offers view, so with several entries
                        // the text of the last one is what remains on screen.
                        String message = jsonObject.optString("message");

                        if (message!= null){
                            messagee = findViewById(R.id.messagee);
                            messagee.setVisibility(View.VISIBLE);

                            TextView offers = findViewById(R.id.offers);
                            // A marquee only scrolls when the view is single-line and selected,
                            // hence the setSelected and setSingleLine calls; Html.fromHtml renders
                            // any HTML tags in the text instead of showing them literally.
                            offers.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            offers.setText(Html.fromHtml(message));
                            offers.setSelected(true);
                            offers.setSingleLine(true);
                        }else {
                            messagee.setVisibility(View.GONE);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final Dialog dialogstatus = new Dialog(Home.this);
                dialogstatus.setContentView(R.layout.volly_error);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogstatus.show();

                final TextView errors = dialogstatus.findViewById(R.id.errors);

                ImageView close = dialogstatus.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept","application/json");
                return headers;
            }
        };
        running_message.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Controller.getInstance().addToRequestQueue(running_message);

        // Each card registers this activity as its click listener, and onClick tells the cards
        // apart by view id.
        CardView topSale = findViewById(R.id.top_sale);
        topSale.setOnClickListener(Home.this);

        CardView nokia = findViewById(R.id.nokia);
        nokia.setOnClickListener(Home.this);

        CardView samsung = findViewById(R.id.samsung);
        samsung.setOnClickListener(Home.this);

        CardView iphone = findViewById(R.id.iphone);
        iphone.setOnClickListener(Home.this);

        CardView cable = findViewById(R.id.cable);
        cable.setOnClickListener(Home.this);

        CardView iphoneAccessories = findViewById(R.id.iphone_accessories);
        iphoneAccessories.setOnClickListener(Home.this);

        CardView airpods = findViewById(R.id.airpods);
        airpods.setOnClickListener(Home.this);

        CardView charger = findViewById(R.id.charger);
        charger.setOnClickListener(Home.this);

        CardView android0 = findViewById(R.id.android_0);
        android0.setOnClickListener(Home.this);

        CardView ribon = findViewById(R.id.ribon);
        ribon.setOnClickListener(Home.this);

        CardView baroPhoneBattery = findViewById(R.id.baro_phone_battery);
        baroPhoneBattery.setOnClickListener(Home.this);

        CardView powerbank = findViewById(R.id.powerbank);
        powerbank.setOnClickListener(Home.this);

        CardView microphone = findViewById(R.id.microphone);
        microphone.setOnClickListener(Home.this);

        CardView dot = findViewById(R.id.dot);
        dot.setOnClickListener(Home.this);

        CardView cardReader = findViewById(R.id.card_reader);
        cardReader.setOnClickListener(Home.this);

        CardView multiflag = findViewById(R.id.multiflag);
        multiflag.setOnClickListener(Home.this);

        CardView mouse = findViewById(R.id.mouse);
        mouse.setOnClickListener(Home.this);

        // The card button and the all-products button use the same listener; onClick decides what
        // each one opens.
        LinearLayout cards = findViewById(R.id.card);
        cards.setOnClickListener(Home.this);

        LinearLayout all = findViewById(R.id.product_all);
        all.setOnClickListener(Home.this);

    }

    @Override
    public void onClick(View v) {
        // Each category card opens Product with a fixed string "id" extra; for example, a tap on
        // the samsung card starts Product with id "10".
        int i = v.getId();

        if (i == R.id.top_sale) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "512");
            startActivity(login);

        } else if (i == R.id.nokia) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "14");
            startActivity(login);

        } else if (i == R.id.samsung) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "10");
            startActivity(login);

        } else if (i == R.id.iphone) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "9");
            startActivity(login);

        } else if (i == R.id.cable) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "66");
            startActivity(login);

        } else if (i == R.id.iphone_accessories) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "111");
            startActivity(login);

        } else if (i == R.id.airpods) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "106");
            startActivity(login);

        } else if (i == R.id.charger) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "105");
            startActivity(login);

        } else if (i == R.id.android_0) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "104");
            startActivity(login);

        } else if (i == R.id.ribon) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "103");
            startActivity(login);

        } else if (i == R.id.baro_phone_battery) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "102");
            startActivity(login);

        } else if (i == R.id.powerbank) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "98");
            startActivity(login);

        } else if (i == R.id.microphone) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "114");
            startActivity(login);

        } else if (i == R.id.dot) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "110");
            startActivity(login);

        } else if (i == R.id.card_reader) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "113");
            startActivity(login);

        } else if (i == R.id.card) {

            // The card screen needs a user who is logged in and whose fld_type is "1" or "2". The
            // ids check comes first, so for a guest the fld_type comparison is never evaluated;
            // any other case gets the login request dialog.
            if (ids != null && (fld_type.equals("1") || fld_type.equals("2"))) {
                Intent login = new Intent(this, Card.class);
                startActivity(login);
            }else {
                final Dialog dialogstatus = new Dialog(Home.this);
                dialogstatus.setContentView(R.layout.login_request);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogstatus.show();

                LinearLayout close = dialogstatus.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                    }
                });

                // The login button dismisses the dialog before starting Login_tab, so the dialog
                // is not left open behind the login screen.
                LinearLayout login = dialogstatus.findViewById(R.id.login);
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                        Intent login_act = new Intent(getApplicationContext(), Login_tab.class);
                        startActivity(login_act);
                    }
                });
            }


        } else if (i == R.id.product_all) {
            // The all-products screen is started without an "id" extra, unlike the category cards.
            Intent login = new Intent(getApplicationContext(), Product_all.class);
            startActivity(login);

        } else if (i == R.id.multiflag) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "115");
            startActivity(login);

        } else if (i == R.id.mouse) {
            Intent login = new Intent(getApplicationContext(), Product.class);
            login.putExtra("id", "116");
            startActivity(login);

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // ids is read once in onCreate, so the item shown, login or logout, matches the session as
        // it was when this screen was created.
        MenuItem login = menu.findItem(R.id.login);
        MenuItem logout = menu.findItem(R.id.logout);
        if (ids !=null) {
            login.setVisible(false);
            logout.setVisible(true);
        } else {
            login.setVisible(true);
            logout.setVisible(false);
        }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();
        // The call item opens Contact, while both the login and the logout items start
        // Order_condition.
        if (id == R.id.call) {
            Intent login = new Intent(this, Contact.class);
            startActivity(login);

        } else if (id == R.id.login) {
            Intent login = new Intent(this, Order_condition.class);
            startActivity(login);
        }else if (id == R.id.logout) {
            Intent login = new Intent(this, Order_condition.class);
            startActivity(login);
        }

        // The result of the superclass handler is returned for every item, including the three
        // handled above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        // The banner timer would otherwise outlive the screen and keep paging it.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so on first start the cart figures are read
        // twice; after that the reload brings back current values whenever the user returns here
        // from another screen.
        super.onResume();
        reloadingDatabase();
    }
    public void reloadingDatabase() {
        // Reads every cart row from the local database into a new list.
        DatasList = databases.getAllItems();

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Serialises the list to pretty-printed JSON and keeps it in item_list.
        item_list = gson.toJson(DatasList);

        // Prefixing with "" turns the number into a String.
        total = "" +databases.total_sum();
        // The count is turned into a String before setText, because TextView.setText(int) would
        // look the number up as a string resource id instead of showing it.
        itemss.setText("" +databases.getItemsCount());
        totals.setText("" + databases.total_sum());

    }

    //ViewPer
    public class MyTimerTask extends TimerTask {

        /**
         * Runs on the Timer's background thread, not the main thread.
         */
        @Override
        public void run() {

            // Views may only be changed on the main thread, so the page change is posted there.
            Home.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Moves the pager one page forward for pages 0 through 4, and any other page
                    // goes back to 0; for example, page 3 moves to 4, while page 5 wraps to 0.
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(1);
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.setCurrentItem(2);
                    } else if (viewPager.getCurrentItem() == 2) {
                        viewPager.setCurrentItem(3);
                    } else if (viewPager.getCurrentItem() == 3) {
                        viewPager.setCurrentItem(4);
                    } else if (viewPager.getCurrentItem() == 4) {
                        viewPager.setCurrentItem(5);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }

}
