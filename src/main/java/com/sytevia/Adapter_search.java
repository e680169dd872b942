/*
 * Shows a searchable product list in which each row shows a product's name, details, image and a
 * price chosen by the session's user type, and lets the user change how many of that product sit
 * in a local cart database. Each bind reads the row's product from SubjectListTemp, fills the row,
 * and sets listeners on the minus and add buttons, the quantity text and the image. Every cart
 * change goes through Databases (update, addItem or delete) and then asks the Product screen to
 * reload. Filtering builds a matching subset of MainList and replaces the shown items with it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Adapter_search extends ArrayAdapter<Subject_search>
{
    /**
     * Items currently shown; getView reads rows from here by position, and publishResults replaces
     * it with each filter result.
     */
    public ArrayList<Subject_search> SubjectListTemp;
    /**
     * Full item list copied at construction; every filter searches it, and an empty query returns
     * it whole.
     */
    public ArrayList<Subject_search> MainList;
    /**
     * Created on the first getFilter call and reused after that.
     */
    public SubjectDataFilter subjectDataFilter;
    /**
     * The Product screen; every cart change calls its reloadingDatabase so it can refresh from the
     * cart.
     */
    private  Product activity;
    /**
     * Created, together with DatasList, when a row view is first inflated; click handlers write
     * through this instance.
     */
    public Databases databases;
    public List<Datas> DatasList;
    public Porducts_details porducts_details;
    /**
     * Shared by every row: id, fld_type and login_type are refilled from the session each time a
     * new row view is inflated, and shoper_price keeps the price text chosen by the latest click.
     */
    String id,item_list,total,shoper_price,login_type,fld_type;
    login_SessionManager session;
    /**
     * Scratch values shared by all rows; each click reparses count from the row's quantity text,
     * so no value carries over between clicks.
     */
    int price;
    int count = 0;

    /**
     * Two separate copies of the given list are kept, so filtering can rebuild the shown items
     * from MainList while the list passed to super, the adapter's own, is cleared and refilled.
     */
    public Adapter_search(Product context,int IdViewResource,ArrayList<Subject_search> SubjectArrayButton)
    {
        super(context,IdViewResource,SubjectArrayButton);
        this.SubjectListTemp = new ArrayList<Subject_search>();
        this.SubjectListTemp.addAll(SubjectArrayButton);

        this.MainList = new ArrayList<Subject_search>();
        this.MainList.addAll(SubjectArrayButton);
        activity = context;
    }

    @Override
    public Filter getFilter() {
        if(subjectDataFilter == null)
        {
            subjectDataFilter = new SubjectDataFilter();
        }
        return subjectDataFilter;
    }

    /**
     * Returns the cart entry at the position from DatasList, which holds cart rows, not the shown
     * products.
     */
    public Object getView(int position) {
        return DatasList.get(position);
    }

    /**
     * Caches a row's views so a recycled row skips repeated lookups; minus is filled on each bind
     * rather than at inflation.
     */
    public class ViewHolder
    {
        TextView name,taka_real,taka_discount,details;
        CircleImageView profile;
        Button minus,add;
    }

    /**
     * Reuses a recycled row when given one, otherwise inflates a new one and reads the session and
     * creates the cart helper at that point. Then fills the row from SubjectListTemp and sets
     * fresh listeners, which replace any a recycled view kept from its previous row.
     */
    public View getView(final int position,View view,ViewGroup group)
    {
        ViewHolder holder = null;
        if(view == null)
            {
                LayoutInflater layoutInflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.list_row_office_info,null);

                // The session is read only when a new view is inflated, and the values land in the
                // shared fields.
                session = new login_SessionManager(this.getContext());
                HashMap<String,String> user = session.getUserDetails();
                id = user.get("id");


                fld_type = user.get("fld_type");
                login_type = user.get("login_type");

                databases = new Databases(this.getContext());
                // DatasList starts empty again on every new inflation.
                DatasList = new ArrayList<Datas>();
                porducts_details = new Porducts_details();

                holder = new ViewHolder();
                holder.name = view.findViewById(R.id.name);
                holder.profile = view.findViewById(R.id.image);
                holder.taka_real = view.findViewById(R.id.taka_real);
                holder.taka_discount = view.findViewById(R.id.taka_discount);
                holder.details = view.findViewById(R.id.details);
                holder.add = view.findViewById(R.id.add);

                // The strike-through marks the second price as the crossed-out one.
                holder.taka_discount.setPaintFlags(holder.taka_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                view.setTag(holder);
            } else
            {
                holder = (ViewHolder)view.getTag();
            }
        // getItem(position) in the click handlers gives this same item, because publishResults
        // copies SubjectListTemp into the adapter's own list in the same order.
        final Subject_search subjects = this.SubjectListTemp.get(position);

        String name = subjects.getname();
        String images = subjects.getimages1();
        String ecom_price = subjects.getecom_price();
        String shopper_price = subjects.getshopper_price();
        String fld_wholesaleprice = subjects.getfld_wholesaleprice();
        String details = subjects.getdetails();

        // The image path from the data is appended to a base URL resource; the image dialog reuses
        // this link.
        final String images_link = getContext().getString(R.string.url_image)+images;

        // Downloaded files stay in the disk cache while the memory cache is skipped; a failed load
        // shows no_image.
        Glide.with(view.getContext()).load(images_link).error( R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache( true ).fitCenter().into(holder.profile);

        holder.name.setText(Html.fromHtml(name));
        holder.details.setText(Html.fromHtml(details));

        // Looked up on each bind and made final so the listeners capture this row's quantity view;
        // every cart change starts from its text.
        final TextView qunts = view.findViewById(R.id.qunt);
        // Every bind shows the quantity stored in the cart, 0 when the item is not in it.
        qunts.setText(databases.quantity(subjects.getid()));

            // Branch order matters. A missing id shows 0TK. fld_type "1" is checked before
            // login_type "2", so a type-1 user sees shopper prices whatever the login type is.
            // Only fld_type "2" shows the wholesale price; any other type shows 0TK.
            if(id == null)
            {
                holder.taka_real.setText(Html.fromHtml("0TK"));
                // An ecom_price of "0" hides the struck price. Each branch sets visibility both
                // ways because a recycled row may carry the other state.
                if(ecom_price.equals("0"))
                {
                    holder.taka_discount.setVisibility(View.GONE);
                } else
                    {
                        holder.taka_discount.setVisibility(View.VISIBLE);
                        holder.taka_discount.setText(Html.fromHtml("0TK"));
                    }
            }
            else if(fld_type.equals("1"))
            {
                holder.taka_real.setText(Html.fromHtml(shopper_price+"TK"));
                if(ecom_price.equals("0"))
                {
                    holder.taka_discount.setVisibility(View.GONE);
                } else
                    {
                        holder.taka_discount.setVisibility(View.VISIBLE);
                        holder.taka_discount.setText(Html.fromHtml(ecom_price+"TK"));
                    }
            }
            else if(login_type.equals("2") || !fld_type.equals("2"))
            {
                holder.taka_real.setText(Html.fromHtml("0TK"));
                if(ecom_price.equals("0"))
                {
                    holder.taka_discount.setVisibility(View.GONE);
                } else
                    {
                        holder.taka_discount.setVisibility(View.VISIBLE);
                        holder.taka_discount.setText(Html.fromHtml("0TK"));
                    }
            }
            else if(fld_type.equals("2"))
            {
                holder.taka_real.setText(Html.fromHtml(fld_wholesaleprice+"TK"));
                if(ecom_price.equals("0"))
                {
                    holder.taka_discount.setVisibility(View.GONE);
                } else
                    {
                        holder.taka_discount.setVisibility(View.VISIBLE);
                        holder.taka_discount.setText(Html.fromHtml(ecom_price+"TK"));
                    }
            }

        // The minus button is looked up on every bind, not cached with the other views.
        holder.minus = view.findViewById(R.id.muinas);
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Example: text "3" gives count 2, the text shows 2 and the cart row is updated to
                // 2. Text "1" sets the text to 0 and deletes the row. Text "0" changes nothing.
                count = Integer.parseInt(String.valueOf(qunts.getText()));
                if(count>1)
                {
                    count--;
                    qunts.setText(String.valueOf(count));

                    // This local instance only answers ifExists; the writes go through the
                    // adapter's field.
                    Databases databases = new Databases(getContext());
                    // Type "1" takes the shopper price and type "2" the wholesale price; the same
                    // choice repeats in the add and quantity handlers.
                    if(fld_type.equals("1")){
                        price = Integer.parseInt(subjects.getshopper_price());
                        shoper_price = subjects.getshopper_price();
                    }else if(fld_type.equals("2")){
                        price = Integer.parseInt(subjects.getfld_wholesaleprice());
                        shoper_price = subjects.getfld_wholesaleprice();
                    }

                    // friend_item is used only when the product is not yet in the cart.
                    Datas friend_item = new Datas(subjects.getid(),subjects.getname(),String.valueOf(count),String.valueOf(price),shoper_price,subjects.getimages1());
                    if (databases.ifExists(getItem(position).getid()))
                    {
                        // Integer.decode turns the product id string into the row id set on the
                        // update entry, for example "42" becomes 42.
                        int itemId = Integer.decode(getItem(position).getid());
                        Datas friend = new Datas(subjects.getid(),subjects.getname(),String.valueOf(count),String.valueOf(price),shoper_price,subjects.getimages1());
                        friend.setId(itemId);
                        Adapter_search.this.databases.update(friend);
                        activity.reloadingDatabase();
                    }
                    else
                        {
                            Adapter_search.this.databases.addItem(friend_item);
                            activity.reloadingDatabase();
                        }
                }
                else if(count == 1){
                    // At 1 the row is deleted instead of being updated to 0, so the cart keeps no
                    // zero-quantity rows.
                    qunts.setText(String.valueOf(0));
                    databases.delete(subjects.getid());
                    Toast.makeText(getContext(),"Deleted!",Toast.LENGTH_SHORT).show();
                    activity.reloadingDatabase();
                }
            }
        });

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only a signed-in user of type "1" or "2" may add; anyone else gets the login
                // prompt.
                if(id != null && (fld_type.equals("1") || fld_type.equals("2")))
                {
                    // Example: text "0" becomes 1, and since the product is not in the cart,
                    // addItem inserts it with quantity 1.
                    count = Integer.parseInt(String.valueOf(qunts.getText()));
                    count++;
                    qunts.setText(String.valueOf(count));

                    Databases databases = new Databases(getContext());

                    if(fld_type.equals("1")){
                        price = Integer.parseInt(subjects.getshopper_price());
                        shoper_price = subjects.getshopper_price();
                    }else if(fld_type.equals("2")){
                        price = Integer.parseInt(subjects.getfld_wholesaleprice());
                        shoper_price = subjects.getfld_wholesaleprice();
                    }
                    Datas friend_item = new Datas(subjects.getid(),subjects.getname(),String.valueOf(count),String.valueOf(price),shoper_price,subjects.getimages1());
                    if (databases.ifExists(getItem(position).getid()))
                    {
                        int itemId = Integer.decode(getItem(position).getid());
                        Datas friend = new Datas(subjects.getid(),subjects.getname(),String.valueOf(count),String.valueOf(price),shoper_price,subjects.getimages1());
                        friend.setId(itemId);
                        Adapter_search.this.databases.update(friend);
                        activity.reloadingDatabase();
                    }
                    else
                        {
                            Adapter_search.this.databases.addItem(friend_item);
                            activity.reloadingDatabase();
                        }
                }
                else
                    {
                        // The dialog is not cancelable, so only its close or login button
                        // dismisses it.
                        final Dialog dialog = new Dialog(v.getRootView().getContext());
                        dialog.setContentView(R.layout.login_request);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.show();

                        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The login screen starts from the adapter's context, which is the
                                // Product screen.
                                Intent i = new Intent(getContext(), Login_tab.class);
                                getContext().startActivity(i);
                            }
                        });
                    }//end of else
            }
        });


        qunts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Same sign-in rule as the add button; a tap on the quantity opens an editor for
                // it.
                if(id != null && (fld_type.equals("1") || fld_type.equals("2")))
                {
                    final Dialog dialogstatus = new Dialog(v.getRootView().getContext());
                    dialogstatus.setContentView(R.layout.quantity);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogstatus.show();

                    // The current quantity is captured when the dialog opens and prefilled into
                    // the field.
                    final String quantity = qunts.getText().toString().trim();

                    dialogstatus.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();
                        }
                    });

                    final TextInputLayout quantityss = dialogstatus.findViewById(R.id.quantitsss);
                    quantityss.getEditText().setText(quantity);

                    dialogstatus.findViewById(R.id.add_sm).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String quantity1 = quantityss.getEditText().getText().toString().trim();
                            // Empty input, or text that is not a whole number that fits an int,
                            // shows an error and leaves the dialog open so the user can correct it.
                            if(quantity1.isEmpty() || !quantity1.matches("\\d{1,9}")){
                                quantityss.setError("অনুগ্রহ করে পরিমাণ লিখুন");
                                return;
                            }else {

                                // The dialog closes only after the input passes the check.
                                dialogstatus.dismiss();
                                // Example: "12" gives 12. If the product is in the cart its row is
                                // updated to 12, otherwise addItem inserts it with 12, and the
                                // text then shows 12.
                                count = Integer.valueOf(quantity1);
                                Databases databases = new Databases(getContext());

                                if(fld_type.equals("1")){
                                    price = Integer.parseInt(subjects.getshopper_price());
                                    shoper_price = subjects.getshopper_price();
                                }else if(fld_type.equals("2")){
                                    price = Integer.parseInt(subjects.getfld_wholesaleprice());
                                    shoper_price = subjects.getfld_wholesaleprice();
                                }

                                Datas friend_item = new Datas(subjects.getid(),subjects.getname(),String.valueOf(count),String.valueOf(price),shoper_price,subjects.getimages1());
                                // A quantity of 0 removes the item, as the minus button does.
                                if (count == 0)
                                {
                                    databases.delete(subjects.getid());
                                    qunts.setText("0");
                                    activity.reloadingDatabase();
                                }
                                else if (databases.ifExists(getItem(position).getid()))
                                {
                                    int itemId = Integer.decode(getItem(position).getid());
                                    Datas friend = new Datas(subjects.getid(),subjects.getname(),String.valueOf(count),String.valueOf(price),shoper_price,subjects.getimages1());
                                    friend.setId(itemId);
                                    Adapter_search.this.databases.update(friend);
                                    // Here the text is set after the database write, while the
                                    // buttons set it before writing.
                                    qunts.setText(String.valueOf(count));
                                    activity.reloadingDatabase();
                                }
                                else
                                    {
                                        Adapter_search.this.databases.addItem(friend_item);
                                        qunts.setText(String.valueOf(count));
                                        activity.reloadingDatabase();
                                    }
                            }//................End Of Database................//
                        }
                    });
                    }else
                        {
                            // Same login prompt as the add button, closed only by its close or
                            // login button.
                            final Dialog dialogstatus = new Dialog(v.getRootView().getContext());
                            dialogstatus.setContentView(R.layout.login_request);
                            dialogstatus.setCancelable(false);
                            dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialogstatus.show();

                            dialogstatus.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v){
                                        dialogstatus.dismiss(); }
                            });

                            dialogstatus.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v){
                                        dialogstatus.dismiss();
                                        Intent i = new Intent(getContext(), Login_tab.class);
                                        getContext().startActivity(i);
                                }
                            });
                        }//end of else
            }
        });

        //.....................End of Quantity...............//
        holder.profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image opens a larger view of the same link in a dialog that only
                // its own close button dismisses.
                final Dialog dialogstatus = new Dialog(v.getRootView().getContext());
                dialogstatus.setContentView(R.layout.image_view);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogstatus.show();

                ImageView imageView = dialogstatus.findViewById(R.id.image_views);
                // Loads with a cross-fade and falls back to no_image when the load fails.
                Glide.with(getContext()).load(images_link).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.no_image).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

                dialogstatus.findViewById(R.id.closes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { dialogstatus.dismiss(); }
                });
            }
        });

        return view;
    }//......End of getView........//

    /**
     * Reloads all cart rows, stores them as pretty-printed JSON in item_list and the sum from
     * total_sum as text in total, and shows a toast when the cart is empty. The click handlers
     * call the Product screen's reloadingDatabase, not this one.
     */
    public void reloadingDatabase() {
        this.DatasList = this.databases.getAllItems();
        this.item_list = new GsonBuilder().setPrettyPrinting().create().toJson(this.DatasList);
        this.total = this.databases.total_sum() + "";
        if (this.DatasList.size() == 0) {
            Toast.makeText(getContext(), "No record ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matching runs in performFiltering, which the Filter framework runs on a worker thread, and
     * the result is applied in publishResults on the UI thread.
     */
    private class SubjectDataFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased, and each item's toString is lowercased before the
            // comparison, so matching ignores case.
            constraint = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            if(constraint != null && constraint.toString().length()>0)
            {
                ArrayList<Subject_search> filterList = new ArrayList<Subject_search>();
                for(int i = 0,l = MainList.size() ; i<l ; i++)
                {
                    Subject_search subject = MainList.get(i);
                    // Example: the query "Rice" becomes "rice"; an item whose toString is "Basmati
                    // Rice" becomes "basmati rice", contains it and is kept.
                    if(subject.toString().toLowerCase().contains(constraint))
                    {
                        filterList.add(subject);
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            }else
                {
                    // An empty query returns MainList itself, so every item shows again.
                    synchronized (this)
                    {
                        filterResults.values = MainList;
                        filterResults.count = MainList.size();
                    } }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,FilterResults results)
        {
            // SubjectListTemp is set before the rows are rebuilt because getView reads from it.
            SubjectListTemp = (ArrayList<Subject_search>) results.values;
            notifyDataSetChanged();
            // clear and add change the adapter's own list, the one given to super, and not
            // MainList; ArrayAdapter notifies after each by default.
            clear();
            for(int i = 0,l = SubjectListTemp.size();i<l;i++)
                add(SubjectListTemp.get(i));
            notifyDataSetInvalidated();
        }
    }
}
