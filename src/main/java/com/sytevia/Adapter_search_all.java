/*
 * Shows a searchable list of products, each row with a picture, name, details, price and a cart
 * quantity that has minus and add buttons. The adapter keeps the full list in MainList and the
 * shown subset in SubjectListTemp. The filter always searches MainList, and publishResults copies
 * its result into both SubjectListTemp and the ArrayAdapter's own list. getView reads the login
 * session into fields that every row shares, picks the price to show from them, and wires click
 * handlers that write the quantity to the Databases cart and then call the hosting activity's
 * reloadingDatabase. Quantity, price and shopper price live in adapter fields that each click
 * overwrites.
 */
package com.sytevia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Adapter_search_all extends ArrayAdapter<Subject_search> {

    /**
     * Cart rows: replaced with a new empty list whenever a row is inflated, and refilled from the
     * cart by reloadingDatabase.
     */
    public List<Datas> DatasList;
    private Product_all activity;
    public SubjectDataFilter subjectDataFilter;
    public ArrayList<Subject_search> SubjectListTemp;
    public ArrayList<Subject_search> MainList;
    /**
     * count, price and shoper_price are shared by every row's click handlers, and each click
     * recomputes them from the row's quantity text and its product before using them.
     */
    int count = 0;
    /**
     * id, login_type and fld_type come from the login session and are read in getView. A null id
     * is treated as logged out: prices show 0TK and add asks for a login. item_list and total are
     * filled only by reloadingDatabase.
     */
    String id,login_type,fld_type,item_list, total,shoper_price;
    int price;
    public Databases databases;
    public Porducts_details porducts_details;
    login_SessionManager session;

    /**
     * The superclass keeps listItems as the list it counts and returns items from, and two
     * separate copies are made. MainList is the full set that filtering searches, and
     * SubjectListTemp is the set getView indexes by position. Before any filtering, all three hold
     * the same items.
     */
    public Adapter_search_all(Product_all activity, int layoutResourceId, ArrayList<Subject_search> listItems) {
        super(activity, layoutResourceId, listItems);

        SubjectListTemp = new ArrayList<Subject_search>();
        SubjectListTemp.addAll(listItems);
        MainList = new ArrayList<Subject_search>();
        MainList.addAll(listItems);
        this.activity=activity;

    }

    /**
     * Matches the query as a substring of each product's toString() text, ignoring case. It always
     * searches the full MainList, so a narrower query never depends on an earlier result.
     */
    private class SubjectDataFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Example: the query "Rice" becomes "rice" and keeps any product whose lowercased text
            // contains it, such as one reading "Brown Rice".
            charSequence = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();

            if ( charSequence != null && charSequence.toString().length() > 0) {
                List<Subject_search> arrayList1 = new ArrayList<Subject_search>();
                int countItem = MainList.size();
                for (int i = 0; i < countItem; i++) {
                    Subject_search subjectData = MainList.get(i);
                    if (subjectData.toString().toLowerCase().contains(charSequence)) {
                        arrayList1.add(subjectData);
                    }
                }
                filterResults.count = arrayList1.size();
                filterResults.values = arrayList1;
            } else {
                // An empty query returns MainList itself rather than a copy, so afterwards
                // SubjectListTemp and MainList are the same list.
                synchronized (this) {
                    filterResults.values = MainList;
                    filterResults.count = MainList.size();
                }
            }
            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // SubjectListTemp takes the result, and the superclass list is cleared and refilled
            // with the same items. This keeps getCount, which ArrayAdapter answers from its own
            // list, equal to the size of the list getView reads by position.
            SubjectListTemp = (ArrayList<Subject_search>) results.values;
            notifyDataSetChanged();
            clear();
            int count = SubjectListTemp.size();
            for (int i = 0; i < count; i++) {
                Subject_search subjectData = (Subject_search) SubjectListTemp.get(i);
                add(subjectData);
            }
            notifyDataSetInvalidated();
        }

    }

    /**
     * Creates the filter on the first call and returns that same instance on every later call.
     */
    @Override
    public Filter getFilter() {
        if (subjectDataFilter == null) {
            subjectDataFilter = new SubjectDataFilter();
        }
        return subjectDataFilter;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        final ViewHolder holder;
        // Session details and cart helpers load only when a new row view is inflated, and recycled
        // rows reuse what the adapter fields already hold. id, fld_type and login_type therefore
        // reflect the session as it was when the most recent row was inflated.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_row_office_info, null);

            session = new login_SessionManager(getContext());
            HashMap<String,String> user = session.getUserDetails();
            id = user.get("id");
            String name = user.get("owner_name");
            fld_type = user.get("fld_type");
            login_type = user.get("login_type");
            databases = new Databases(getContext());
            DatasList = new ArrayList<Datas>();
            porducts_details = new Porducts_details();

            holder = new ViewHolder();

            holder.name = convertView.findViewById(R.id.name);
            holder.profile = convertView.findViewById(R.id.image);
            holder.taka_real = convertView.findViewById(R.id.taka_real);
            holder.taka_discount = convertView.findViewById(R.id.taka_discount);
            holder.details = convertView.findViewById(R.id.details);
            holder.add = convertView.findViewById(R.id.add);

            // Strike-through is set once per inflated view, because the flag stays on a recycled
            // TextView. taka_discount shows the ecom price crossed out beside the real price.
            holder.taka_discount.setPaintFlags(holder.taka_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items come from SubjectListTemp, which publishResults keeps the same size as the
        // superclass list that getCount uses.
        final Subject_search user = SubjectListTemp.get(position);

        // The full image URL is the url_image string resource followed by the product's first
        // image name.
        final String images_link=getContext().getString(R.string.url_image) + user.getimages1();

        // A failed load shows no_image. The memory cache is skipped, so a rebound row loads from
        // the disk cache rather than from memory.
        Glide.with(convertView.getContext())
                .load(images_link)
                .error(R.drawable.no_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .fitCenter()  // scaleType
                .into(holder.profile);
        holder.name.setText(Html.fromHtml(user.getname()));
        holder.details.setText(Html.fromHtml(user.getdetails()));
        final TextView qunts = convertView.findViewById(R.id.qunt);
        // Every bind, recycled rows included, shows the quantity stored in the cart, 0 when the
        // item is not in it.
        qunts.setText(databases.quantity(user.getid()));

        // With no session id, both prices show as 0TK. With fld_type "1" the shopper price shows,
        // with login_type "2" or any type other than "1" and "2" both show 0TK, and with
        // fld_type "2" the wholesale price shows.
        if (id==null){

            String taka = "0TK";
            holder.taka_real.setText(Html.fromHtml(taka));
            // An ecom price of exactly "0" hides the crossed-out price. Any other value shows it,
            // in this branch as 0TK, and each branch below repeats this rule.
            if (user.getecom_price().equals("0")){
                holder.taka_discount.setVisibility(View.GONE);
            }
            else {
                holder.taka_discount.setVisibility(View.VISIBLE);
                String r_amount = "0TK";
                holder.taka_discount.setText(Html.fromHtml(r_amount));
            }
        }
        else {
            if (fld_type.equals("1")){
                // Example: a shopper price of "120" shows as 120TK.
                String taka1 = user.getshopper_price()+"TK";
                holder.taka_real.setText(Html.fromHtml(taka1));
                if (user.getecom_price().equals("0")){
                    holder.taka_discount.setVisibility(View.GONE);
                }
                else {
                    holder.taka_discount.setVisibility(View.VISIBLE);
                    String r_amount = user.getecom_price()+"TK";
                    holder.taka_discount.setText(Html.fromHtml(r_amount));
                }
            }
            else {
                if (login_type.equals("2") || !fld_type.equals("2")){
                    String taka = "0TK";
                    holder.taka_real.setText(Html.fromHtml(taka));
                    if (user.getecom_price().equals("0")){
                        holder.taka_discount.setVisibility(View.GONE);
                    }
                    else {
                        holder.taka_discount.setVisibility(View.VISIBLE);
                        String r_amount = "0TK";
                        holder.taka_discount.setText(Html.fromHtml(r_amount));
                    }
                }
                else if (fld_type.equals("2")) {
                        String taka1 = user.getfld_wholesaleprice()+"TK";
                        holder.taka_real.setText(Html.fromHtml(taka1));
                        if (user.getecom_price().equals("0")){
                            holder.taka_discount.setVisibility(View.GONE);
                        }
                        else {
                            holder.taka_discount.setVisibility(View.VISIBLE);
                            String r_amount = user.getecom_price()+"TK";
                            holder.taka_discount.setText(Html.fromHtml(r_amount));
                        }
                }

            }
        }
        // minus is looked up again on each bind, and every listener set below replaces the one
        // from the row's previous item. Each handler therefore captures this bind's product and
        // qunts view.
        holder.minus= convertView.findViewById(R.id.muinas);
        holder.minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The shown quantity text is the source of the count, so the cart and the label
                // stay in step only while every change also updates qunts. Example: "3" becomes 2,
                // and the cart row is saved with quantity "2".
                count = Integer.parseInt(String.valueOf(qunts.getText()));
                if (count > 1) {
                    count--;
                    qunts.setText(String.valueOf(count));

                    Databases databases = new Databases(getContext());
                    if (fld_type.equals("1")){
                        // Unit price follows the same fld_type split as the shown price: the
                        // shopper price for "1" and the wholesale price for "2".
                        price = Integer.parseInt(user.getshopper_price());
                        shoper_price = user.getshopper_price();
                    }
                    else if (fld_type.equals("2")){
                        price = Integer.parseInt(user.getfld_wholesaleprice());
                        shoper_price = user.getfld_wholesaleprice();
                    }
                    Integer total = count*price;

                    // The record holds the quantity and the unit price as strings, not the line
                    // total, and price and shoper_price carry the same value here.
                    Datas person = new Datas(user.getid() , user.getname(), String.valueOf(count), String.valueOf(price),shoper_price, user.getimages1());

                        // An existing cart row for this product id is updated in place, with its
                        // record id set to the product id parsed as an integer, so product "42"
                        // updates record 42. Otherwise a new row is added. Either way the activity
                        // then reloads from the cart.
                        if (databases.ifExists(getItem(position).getid())){
                            int receiptLastId = Integer.decode(getItem(position).getid());
                            Datas person_new = new Datas(user.getid() , user.getname(), String.valueOf(count), String.valueOf(price),shoper_price, user.getimages1());
                            person_new.setId(receiptLastId);
                            Adapter_search_all.this.databases.update(person_new);
                            activity.reloadingDatabase();
                        }
                        else {

                            Adapter_search_all.this.databases.addItem(person);
                            activity.reloadingDatabase();


                        }
                } else if(count == 1) {

                    // At 1 the item is removed from the cart instead of being kept at 0, and at 0
                    // the click does nothing.
                    qunts.setText(String.valueOf(0));
                    databases.delete(user.getid());
                    Toast.makeText(getContext(), "Deleted!", Toast.LENGTH_SHORT).show();
                    activity.reloadingDatabase();

                }
            }
        });

        // Only a logged-in user whose fld_type is "1" or "2" can add, and anyone else gets the
        // login prompt. Example: a shown "0" becomes 1, and with no cart row yet, addItem stores
        // quantity "1".
        holder.add.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (id!=null && (fld_type.equals("1") || fld_type.equals("2"))){
                        count = Integer.parseInt(String.valueOf(qunts.getText()));
                        count++;
                        qunts.setText(String.valueOf(count));

                        Databases databases = new Databases(getContext());
                        if (fld_type.equals("1")){
                            price = Integer.parseInt(user.getshopper_price());
                            shoper_price = user.getshopper_price();
                        }
                        else if (fld_type.equals("2")){
                            price = Integer.parseInt(user.getfld_wholesaleprice());
                            shoper_price = user.getfld_wholesaleprice();
                        }
                        Integer total = count*price;

                        Datas person = new Datas(user.getid() , user.getname(), String.valueOf(count), String.valueOf(price),shoper_price, user.getimages1());

                        if (databases.ifExists(getItem(position).getid())) {
                            int receiptLastId = Integer.decode(getItem(position).getid());
                            Datas person_new = new Datas(user.getid(), user.getname(), String.valueOf(count), String.valueOf(price), shoper_price, user.getimages1());
                            person_new.setId(receiptLastId);
                            Adapter_search_all.this.databases.update(person_new);
                            activity.reloadingDatabase();
                        }
                        else {

                            Adapter_search_all.this.databases.addItem(person);
                            activity.reloadingDatabase();

                        }

                }
                else {

                    // The prompt cannot be cancelled. It closes only through close, or through
                    // login, which also opens Login_tab.
                    final Dialog dialogstatus = new Dialog(v.getRootView().getContext());
                    dialogstatus.setContentView(R.layout.login_request);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialogstatus.show();

                    LinearLayout close = dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            dialogstatus.dismiss();
                        }
                    });
                    LinearLayout login = dialogstatus.findViewById(R.id.login);
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialogstatus.dismiss();
                            Intent intent=new Intent(getContext(),Login_tab.class);
                            getContext().startActivity(intent);

                        }
                    });

                }
            }
        });

        // Tapping the quantity opens a dialog prefilled with the shown value, where an exact
        // amount can be typed. The typed number replaces the quantity rather than adding to it.
        qunts.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (id!=null && (fld_type.equals("1") || fld_type.equals("2"))){
                        final Dialog dialogstatuss = new Dialog(v.getRootView().getContext());
                        dialogstatuss.setContentView(R.layout.quantity);
                        dialogstatuss.setCancelable(false);
                        dialogstatuss.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialogstatuss.show();

                        String quantity = qunts.getText().toString().trim();
                        LinearLayout close = dialogstatuss.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                dialogstatuss.dismiss();
                            }
                        });
                        final TextInputLayout quantityss = dialogstatuss.findViewById(R.id.quantitsss);
                        quantityss.getEditText().setText(quantity);

                        LinearLayout add_sm = dialogstatuss.findViewById(R.id.add_sm);
                        add_sm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String quantity = quantityss.getEditText().getText().toString().trim();
                                // Empty input, or text that is not a whole number that fits an
                                // int, leaves the dialog open with an error on the field.
                                if (quantity.isEmpty() || !quantity.matches("\\d{1,9}")) {
                                    quantityss.setError("অনুগ্রহ করে পরিমাণ লিখুন");
                                } else{
                                    dialogstatuss.dismiss();
                                    // Example: entering "5" for an item showing 2 sets the cart
                                    // quantity to 5, not 7.
                                    count = Integer.valueOf(quantity);

                                    Databases databases = new Databases(getContext());
                                    if (fld_type.equals("1")){
                                        price = Integer.parseInt(user.getshopper_price());
                                        shoper_price = user.getshopper_price();
                                    }
                                    else if (fld_type.equals("2")){
                                        price = Integer.parseInt(user.getfld_wholesaleprice());
                                        shoper_price = user.getfld_wholesaleprice();
                                    }
                                    Integer total = count*price;

                                    Datas person = new Datas(user.getid() , user.getname(), String.valueOf(count), String.valueOf(price),shoper_price, user.getimages1());

                                    // A quantity of 0 removes the item, as the minus button does.
                                    if (count == 0) {
                                        databases.delete(user.getid());
                                        qunts.setText("0");
                                        activity.reloadingDatabase();
                                    }
                                    else if (databases.ifExists(getItem(position).getid())) {
                                        // Unlike the buttons, this path sets the label only after
                                        // the cart write, because the typed value was never shown
                                        // before.
                                        int receiptLastId = Integer.decode(getItem(position).getid());
                                        Datas person_new = new Datas(user.getid(), user.getname(), String.valueOf(count), String.valueOf(price),shoper_price, user.getimages1());
                                        person_new.setId(receiptLastId);
                                        Adapter_search_all.this.databases.update(person_new);
                                        qunts.setText(String.valueOf(count));
                                        activity.reloadingDatabase();

                                    }
                                    else {

                                        Adapter_search_all.this.databases.addItem(person);
                                        qunts.setText(String.valueOf(count));
                                        activity.reloadingDatabase();

                                    }

                                }
                            }
                        });

                }
                else {

                    final Dialog dialogstatus = new Dialog(v.getRootView().getContext());
                    dialogstatus.setContentView(R.layout.login_request);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialogstatus.show();

                    LinearLayout close = dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            dialogstatus.dismiss();
                        }
                    });
                    LinearLayout login = dialogstatus.findViewById(R.id.login);
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialogstatus.dismiss();
                            Intent intent=new Intent(getContext(),Login_tab.class);
                            getContext().startActivity(intent);

                        }
                    });

                }

            }
        });

        // Tapping the picture opens a dialog that loads the same image URL at full size, and only
        // its close icon dismisses it.
        holder.profile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Dialog dialogstatus = new Dialog(v.getRootView().getContext());

                dialogstatus.setContentView(R.layout.image_view);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogstatus.show();

                ImageView img = dialogstatus.findViewById(R.id.image_views);
                Glide.with(getContext()).load(images_link)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.no_image)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img);

                ImageView close = dialogstatus.findViewById(R.id.closes);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        dialogstatus.dismiss();
                    }
                });
            }
        });

        return convertView;

    }

    /**
     * Caches the row's views. minus is filled in during each bind, not when the holder is
     * created.
     */
    public class ViewHolder {
        TextView name;
        CircleImageView profile;
        TextView taka_real,taka_discount,details;
        Button minus,add;
    }

    /**
     * Reads the whole cart into DatasList, stores it as indented JSON in item_list and its
     * total_sum as a string in total, and shows "No record " when the cart is empty. It relies on
     * the databases field, which getView sets only when it inflates a row.
     */
    public void reloadingDatabase() {
        DatasList = databases.getAllItems();

        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        item_list = gson.toJson(DatasList);
        total = "" + databases.total_sum();
        if (DatasList.size() == 0) {
            Toast.makeText(getContext(), "No record ", Toast.LENGTH_SHORT).show();
        }
    }

}
