/*
 * Lists the items of one order, one row per DataSet, showing the serial, the product name rendered
 * from HTML, the quantity, the rate, the amount, and the getduesxx value in the warranty column.
 * The count and the items come straight from the list passed in, and each item's id is its
 * position.
 */
package com.sytevia;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class Adapter_status_details extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;
    ImageLoader imageLoader = Controller.getInstance().getImageLoader();

    public Adapter_status_details(Activity activity, List<DataSet> DataList) {
        this.activity = activity;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public Object getItem(int location) {
        return DataList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity on the first bind and kept for all later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is. Its text views are looked up again on each bind,
        // since no holder is cached.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_status_details, null);

        if (imageLoader == null)
            imageLoader = Controller.getInstance()
                    .getImageLoader();

        TextView sl = convertView.findViewById(R.id.sl);
        TextView product_details = convertView.findViewById(R.id.product_details);
        TextView quantity = convertView.findViewById(R.id.quantity);
        TextView product_rate = convertView.findViewById(R.id.product_rate);
        TextView amount = convertView.findViewById(R.id.amount);
        TextView warenty = convertView.findViewById(R.id.warenty);

        DataSet i = DataList.get(position);

        // All six values are set on every bind, so a recycled row keeps nothing from its previous
        // item.
        sl.setText(i.getid_card_item());
        product_details.setText(Html.fromHtml(i.getproduct_name()));
        quantity.setText(i.getp_qnt());
        product_rate.setText(i.getshopper_price());
        amount.setText(i.getamount());
        warenty.setText(i.getduesxx());

        return convertView;
    }

}
