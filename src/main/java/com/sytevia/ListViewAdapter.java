/*
 * Binds each cart entry (a Datas row) to a list item that shows its image, name, quantity and
 * rate, and lets the user delete it or change its quantity with minus, plus or a number typed into
 * a dialog. Each change goes through the Databases helper passed in. A delete is keyed by product
 * id, an update happens when ifExists finds the product id, and otherwise the item is added. After
 * each write the adapter calls the hosting Card's reloadingDatabase. getView also stores a fresh
 * Databases in the databases field, which the adapter's own reloadingDatabase reads, so that
 * method needs at least one getView call first.
 */
package com.sytevia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends ArrayAdapter<Datas> {
    /**
     * Hosting screen, also used as the adapter's context; every row handler calls its
     * reloadingDatabase after writing to the database.
     */
    private Card activity;
    private List<Datas> DataList;
    /**
     * Helper supplied by the caller that performs all deletes, updates and inserts from the row
     * buttons; the ifExists checks use a separate Databases created per click.
     */
    private Databases databaseHelper;
    /**
     * Replaced with a new instance on every getView call; reloadingDatabase reads it from here.
     */
    public Databases databases;
    public Porducts_details porducts_details;
    public List<Datas> DatasList;
    String item_list, total;

    /**
     * objects becomes the backing list that getItem reads by position; the adapter only reads it
     * and never changes it.
     */
    public ListViewAdapter(Card context, int resource, List<Datas> objects, Databases databaseHelper) {
        super(context, resource, objects);
        this.activity = context;
        this.databaseHelper = databaseHelper;
        DataList = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;

        // A view is inflated and its ViewHolder stored in the tag only the first time; a recycled
        // view gives back its holder, so the child lookups are not repeated.
        if (convertView == null) {
            //then we have to inflate the convertView from our
            //custom layout file
            convertView = inflater.inflate(R.layout.item_listview, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            // else we have already inflated it and we can recycle it
            holder = (ViewHolder) convertView.getTag();
        }
        // These run on every row bind, so the three fields always hold the objects from the most
        // recent bind, whichever row that was.
        databases = new Databases(getContext());
        DatasList=new ArrayList<>();
        porducts_details=new Porducts_details();
        // The quantity shown here is the text that the minus and plus handlers parse later, so it
        // doubles as the row's working value.
        holder.name.setText(getItem(position).getp_name());
        holder.qunt.setText(getItem(position).getp_quantity());
        holder.taka_real.setText(getItem(position).getp_rate());

        // The image url is the url_image string resource with the item's image name appended; a
        // failed load shows the no_image drawable, and the memory cache is skipped while the disk
        // cache keeps both the original and the resized data.
        String url=getContext().getString(R.string.url_image)+getItem(position).getP_image();

        Glide.with(convertView.getContext())
                .load(url)
                .error(R.drawable.no_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .fitCenter()

                .into(holder.thumbNail);

        // Listeners are reattached on every bind, so a recycled view acts on the item at the
        // position this call captured.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                databaseHelper.delete(getItem(position).getp_id());
                activity.reloadingDatabase();
            }
        });

        // numbers is the same qunt view as holder.qunt, looked up again from this row view.
        final TextView numbers=convertView.findViewById(R.id.qunt);
        holder.minus=convertView.findViewById(R.id.muinas);

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown quantity and the item's shopper price must both parse as an int, or
                // parseInt throws NumberFormatException.
                int qnty=Integer.parseInt(String.valueOf(holder.qunt.getText()));
                // Example: a quantity of 3 with a shopper price of 50 becomes 2, and the row is
                // saved with quantity "2" and rate "50", so the rate field holds the unit price,
                // not the line total.
                if (qnty>1){
                    qnty=qnty-1;
                    numbers.setText(String.valueOf(qnty));
                    int rate=Integer.parseInt(getItem(position).getp_shopper_price());
                    Databases databases=new Databases(getContext());
                    Datas user = new Datas(getItem(position).getp_id(),getItem(position).getp_name(),String.valueOf(qnty),

                            String.valueOf(rate),getItem(position).getp_shopper_price(),getItem(position).getP_image());
                    // A stored product is updated through a copy that carries the list item's own
                    // id via setId; otherwise the product is inserted as a new row.
                    if (databases.ifExists(getItem(position).getp_id())==true){
                        Datas user1 = new Datas(getItem(position).getp_id(),getItem(position).getp_name(),String.valueOf(qnty),String.valueOf(rate),getItem(position).getp_shopper_price(),getItem(position).getP_image());
                        user1.setId(getItem(position).getId());
                        databaseHelper.update(user1);
                        activity.reloadingDatabase();
                    }else {
                        databaseHelper.addItem(user);
                        activity.reloadingDatabase();
                    }
                }else if (qnty==1){
                    holder.qunt.setText(String.valueOf(0));
                    databaseHelper.delete(getItem(position).getp_id());
                    activity.reloadingDatabase();
                }
            }
        });

        holder.add=convertView.findViewById(R.id.add);


        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plus has no upper bound (1 becomes 2, 9 becomes 10), and each new value is
                // stored the same way minus stores it.
                int qnty=Integer.parseInt(String.valueOf(holder.qunt.getText()));
                qnty=qnty+1;
                numbers.setText(String.valueOf(qnty));
                Databases databases=new Databases(getContext());
                int rate=Integer.parseInt(getItem(position).getp_shopper_price());
                Integer real=qnty*rate;

                Datas user = new Datas(getItem(position).getp_id(),getItem(position).getp_name(),String.valueOf(qnty),
                        String.valueOf(rate),getItem(position).getp_shopper_price(),getItem(position).getP_image());
                if (databases.ifExists(getItem(position).getp_id())==true){
                    Datas user1 = new Datas(getItem(position).getp_id(),getItem(position).getp_name(),String.valueOf(qnty),String.valueOf(rate),getItem(position).getp_shopper_price(),getItem(position).getP_image());
                    user1.setId(getItem(position).getId());


                    databaseHelper.update(user1);
                    activity.reloadingDatabase();
                }else {
                    databaseHelper.addItem(user);
                    activity.reloadingDatabase();
                }
            }
        });

        // Tapping the quantity opens a dialog that back presses and outside touches cannot close;
        // only its close button or a valid entry dismisses it, and the field starts with the
        // current quantity.
        numbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogstatuss = new Dialog(getContext());
                dialogstatuss.setContentView(R.layout.quantity);
                dialogstatuss.setCancelable(false);
                dialogstatuss.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogstatuss.show();

                String number=numbers.getText().toString().trim();

                LinearLayout close=dialogstatuss.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatuss.dismiss();
                    }
                });

                final TextInputLayout quantityss=dialogstatuss.findViewById(R.id.quantitsss);
                quantityss.getEditText().setText(number);

                LinearLayout add_sm=dialogstatuss.findViewById(R.id.add_sm);
                add_sm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String quantity = quantityss.getEditText().getText().toString().trim();
                        // Empty input, or text that is not a whole number that fits an int, keeps
                        // the dialog open with an error. Any other value closes the dialog and is
                        // stored as given; like the minus button, a 0 entered here deletes the item.
                        if (quantity.isEmpty() || !quantity.matches("\\d{1,9}")) {
                            quantityss.setError("অনুগ্রহ করে পরিমাণ লিখুন");
                        } else {
                            dialogstatuss.dismiss();
                            // Example: "007" passes the check and is stored as 7.
                            int qnty=Integer.valueOf(quantity);
                            Databases databases=new Databases(getContext());

                            int rate=Integer.parseInt(getItem(position).getp_shopper_price());
                            Integer real=qnty*rate;

                            Datas user = new Datas(getItem(position).getp_id(),getItem(position).getp_name(),String.valueOf(qnty),
                                    String.valueOf(rate),getItem(position).getp_shopper_price(),getItem(position).getP_image());
                            // Zero is checked before existence, so it deletes the product by id
                            // whether or not ifExists would find it.
                            if (qnty==0){
                                databaseHelper.delete(getItem(position).getp_id());
                                activity.reloadingDatabase();
                            }else if (databases.ifExists(getItem(position).getp_id())==true){
                                Datas user1 = new Datas(getItem(position).getp_id(),getItem(position).getp_name(),String.valueOf(qnty),String.valueOf(rate),getItem(position).getp_shopper_price(),getItem(position).getP_image());
                                user1.setId(getItem(position).getId());

                                databaseHelper.update(user1);
                                activity.reloadingDatabase();
                            }else {
                                databaseHelper.addItem(user);
                                activity.reloadingDatabase();
                            }
                        }
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Reads every stored item through the databases field that getView sets, keeps a
     * pretty-printed JSON copy in item_list and the total_sum result as a string in total, and
     * shows a short toast when nothing is stored.
     */
    public void reloadingDatabase() {

            DatasList = databases.getAllItems();

            GsonBuilder builder = new GsonBuilder();
            Gson gsons = builder.setPrettyPrinting().create();
            item_list = gsons.toJson(DatasList);
            total=""+databases.total_sum();


            if (DatasList.size() == 0) {
                Toast.makeText(getContext(), "No record ", Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * Holds the child views of one row, so a recycled view skips the findViewById calls.
     */
    private static class ViewHolder {
        private CircleImageView thumbNail;
        private TextView name;
        private Button minus,add;
        private TextView qunt,taka_real;
        private View btnDelete;

        public ViewHolder(View v) {
            thumbNail=v.findViewById(R.id.image);
            name=v.findViewById(R.id.name);
            minus=v.findViewById(R.id.muinas);
            add=v.findViewById(R.id.add);
            qunt=v.findViewById(R.id.qunt);
            taka_real=v.findViewById(R.id.taka_real);
            btnDelete=v.findViewById(R.id.delete);
        }
    }
}
