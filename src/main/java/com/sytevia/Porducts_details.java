/*
 * Shows one product passed in through Intent extras and lets the user set its cart quantity,
 * keeping the local Databases cart in step. The session's fld_type picks which price is shown and
 * stored: the shopper price for "1" and the wholesale price for "2". The plus and minus buttons
 * rewrite the quantity text, and a TextWatcher on that same text also writes every change to
 * Databases, so each click stores the row along both paths. After each write, reloadingDatabase
 * re-reads the cart into a JSON string, a total and the item-count badge, and onResume repeats
 * that on return from other screens.
 */
package com.sytevia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Porducts_details extends AppCompatActivity {
    int count = 0;
    login_SessionManager session;
    private Databases databases;
    private List<Datas> DatasList;
    /**
     * id holds the session's "id" value, but onCreate declares a local id from the Intent that
     * shadows it, so every cart handler below keys rows by the product id instead.
     */
    String id,item_list,total,fld_type,login_type,shoper_price;
    TextView items,numbers;
    /**
     * prices and shoper_price are shared by all three quantity handlers; each handler overwrites
     * them before use, and if fld_type is neither "1" nor "2" they keep whatever an earlier
     * handler left (0 and null at first).
     */
    int prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_porducts_details);
        getSupportActionBar().hide();

        Animation a = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_up);

        LinearLayout ar = findViewById(R.id.cardd);
        ar.setAnimation(a);


        session = new login_SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();

        id = user.get("id");

        fld_type = user.get("fld_type");

        login_type = user.get("login_type");

        databases = new Databases(Porducts_details.this);
        DatasList = new ArrayList<>();
        // Fills the item badge before the layout is populated, so the count is already right when
        // the screen first appears.
        reloadingDatabase();


        final String id = getIntent().getStringExtra("id");
        final String name = getIntent().getStringExtra("name");
        final String Acode = getIntent().getStringExtra("Acode");
        final String ecom_price = getIntent().getStringExtra("ecom_price");
        final String shopper_price = getIntent().getStringExtra("shopper_price");
        final String view = getIntent().getStringExtra("view");
        final String photo = getIntent().getStringExtra("idimages1");
        final String details = getIntent().getStringExtra("iddetails");
        final String Ingradients = getIntent().getStringExtra("Ingradients");
        final String fld_wholesaleprice = getIntent().getStringExtra("fld_wholesaleprice");

        ImageView thumbnail = findViewById(R.id.thumbnail);
        TextView nams = findViewById(R.id.title);
        TextView price = findViewById(R.id.price);
        final TextView oldprice = findViewById(R.id.discount);
        // Adds the strike-through flag to the existing paint flags so the ecom price reads as a
        // crossed-out old price.
        oldprice.setPaintFlags(oldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView av = findViewById(R.id.details);

        // The photo extra is a path fragment appended to the url_image resource; the primary
        // colour shows while loading and no_image shows if the load fails.
        Glide.with(getApplicationContext()).load(getString(R.string.url_image) + photo).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))).error(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).crossFade().into(thumbnail);
        nams.setText(name);

        // For any fld_type other than "1" or "2", the price view keeps its layout text.
        if (fld_type.equals("1")) {
            price.setText(shopper_price + "TK");
        } else if (fld_type.equals("2")) {
            price.setText(fld_wholesaleprice + "TK");

        }
        // An ecom price of exactly "0" hides the struck-out price instead of showing "0TK".
        if (ecom_price.equals("0")){
            oldprice.setVisibility(View.GONE);
        }else {
            oldprice.setVisibility(View.VISIBLE);
            oldprice.setText(ecom_price + "TK");
        }
        av.setText(details);


        ImageView shares = findViewById(R.id.shares);

        shares.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Shares only the raw photo fragment as text, not the full image URL built above,
                // with the product name as subject.
                String shareBody = photo;
                String shareSub = name;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

            numbers = findViewById(R.id.number);
            // Starts from the quantity in the cart, before the watcher below is attached.
            numbers.setText(databases.quantity(id));
            Button minus = findViewById(R.id.muinas);
            minus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    String myString = numbers.getText().toString();
                    // The quantity view must hold a plain integer after trimming, otherwise
                    // parseInt throws.
                    int value = Integer.parseInt(String.valueOf(myString.trim()));

                    // Above 1 the quantity drops by one; at 1 the row is removed; at 0 nothing
                    // happens, so the count never goes negative.
                    if (value > 1) {

                        int N = (value - 1);
                        // This setText already fires the TextWatcher, which stores N before the
                        // code below stores it again.
                        numbers.setText(String.valueOf(N));

                        // This local instance is used only for the ifExists check; writes go
                        // through the activity's databases field.
                        Databases databases = new Databases(getApplicationContext());


                        if (fld_type.equals("1")){
                            // Example: shopper_price "120" with N = 3 stores quantity "3" and
                            // price "120"; the per-unit price is stored, not the line total.
                            prices=Integer.parseInt(shopper_price);
                            shoper_price=shopper_price;

                        }else if (fld_type.equals("2")){
                            prices=Integer.parseInt(fld_wholesaleprice);
                            shoper_price=fld_wholesaleprice;
                        }

                        final Integer sums = prices * N;



                        Datas datas = new Datas(id,name, String.valueOf(N), String.valueOf(prices), shoper_price, photo);



                        if (databases.ifExists(id)) {

                            // Integer.decode also accepts hex forms such as "0x1F" and reads a
                            // leading 0 as octal, so the row id comes from that parse of the
                            // product id.
                            int id1 = Integer.decode(id);
                            Datas randomChallange = new Datas(id, name, String.valueOf(N), String.valueOf(prices), shoper_price, photo);
                            randomChallange.setId(id1);
                            Porducts_details.this.databases.update(randomChallange);
                            reloadingDatabase();
                        } else {
                            Porducts_details.this.databases.addItem(datas);
                            reloadingDatabase();

                            final Context context = getApplicationContext();
                            Home mainActivity = ((Home) context);
                            mainActivity.reloadingDatabase();

                        }
                    } else if (value == 1) {
                        // Setting "0" first makes the watcher write a quantity-0 row; the delete
                        // must come after it so that row is removed rather than left behind.
                        numbers.setText(String.valueOf(0));
                        databases.delete(id);
                        reloadingDatabase();
                    }
                }
            });



            Button adds = findViewById(R.id.add);
            adds.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    String myString = numbers.getText().toString();
                    int value = Integer.parseInt(String.valueOf(myString.trim()));
                    // No upper limit is applied; each click adds one to whatever the view shows.
                    int N = (value + 1);
                    // As with minus, this triggers the watcher, so the same quantity is written
                    // twice per click.
                    numbers.setText(String.valueOf(N));

                    Databases databases = new Databases(getApplicationContext());

                    if (fld_type.equals("1")){
                        prices=Integer.parseInt(shopper_price);
                        shoper_price=shopper_price;

                    }else if (fld_type.equals("2")){
                        prices=Integer.parseInt(fld_wholesaleprice);
                        shoper_price=fld_wholesaleprice;
                    }

                    final Integer sums = prices * N;
                    Datas datas = new Datas(id,name, String.valueOf(N), String.valueOf(prices), shoper_price, photo);
                    if (databases.ifExists(id)) {

                        int id1 = Integer.decode(id);
                        Datas randomChallange = new Datas(id, name, String.valueOf(N), String.valueOf(prices), shoper_price, photo);
                        randomChallange.setId(id1);
                        Porducts_details.this.databases.update(randomChallange);
                        reloadingDatabase();


                    } else {
                        Porducts_details.this.databases.addItem(datas);
                        reloadingDatabase();

                    }




                }

            });

        numbers.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Skips empty text so clearing the field while typing does not try to parse an
                // empty string.
                if (s.length() > 0) {


                    String myString = s.toString();
                    // Fires on every edit, so typing "12" stores quantity 1 and then 12.
                    int value = Integer.valueOf(String.valueOf(myString.trim()));

                    Databases databases = new Databases(getApplicationContext());

                    if (fld_type.equals("1")){
                        prices=Integer.parseInt(shopper_price);
                        shoper_price=shopper_price;

                    }else if (fld_type.equals("2")){
                        prices=Integer.parseInt(fld_wholesaleprice);
                        shoper_price=fld_wholesaleprice;
                    }

                    final Integer sums = prices * value;
                    Datas datas = new Datas(id,name, String.valueOf(value), String.valueOf(prices), shoper_price, photo);
                    // A missing row is inserted, so a quantity typed or clicked for a new product
                    // creates its cart entry here.
                    if (databases.ifExists(id)) {

                        int id1 = Integer.decode(id);
                        Datas randomChallange = new Datas(id, name, String.valueOf(value), String.valueOf(prices), shoper_price, photo);
                        randomChallange.setId(id1);
                        Porducts_details.this.databases.update(randomChallange);
                        reloadingDatabase();


                    } else {
                        Porducts_details.this.databases.addItem(datas);
                        reloadingDatabase();

                    }



                }
            }

            // Left empty; only the finished text matters, and TextWatcher requires all three
            // methods.
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

            LinearLayout allcard = findViewById(R.id.all_items);
            allcard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Opens the Card screen; returning from it runs onResume, which refreshes the
                    // badge.
                    Intent intent = new Intent(Porducts_details.this, Card.class);
                    startActivity(intent);

                }
            });



    }

    public void onResume() {
        super.onResume();
        // Re-reads the cart on every return so the badge reflects changes made on other screens.
        reloadingDatabase();
    }

    public void reloadingDatabase(){

        // Replaces the list with a fresh read each time, so it always mirrors the stored rows.
        DatasList = databases.getAllItems();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        // Pretty-printed JSON of the whole cart, kept in item_list along with the total as a
        // string.
        item_list = gson.toJson(DatasList);
        total=(databases.total_sum())+"";
        items=findViewById(R.id.items);


        // An empty cart hides the badge; otherwise it shows getItemsCount, e.g. "3" for three
        // stored items.
        if (DatasList.size() == 0)
        {
            items.setVisibility(View.GONE);


        } else {
            items.setVisibility(View.VISIBLE);
        }
        items.setText((databases.getItemsCount())+"");

    }


}
