/*
 * Feeds a list view with the line items of one commission report entry. Each DataSet in the
 * constructor's list becomes one list_row_comission_report_details row showing a serial field,
 * product name, quantity, rate and amount. getCount sizes the view from that list, and getView
 * fills each visible row, reusing a recycled row when the list view offers one.
 */
package com.sytevia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class Adapter_comission_report_details extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;
    ImageLoader imageLoader = Controller.getInstance().getImageLoader();

    public Adapter_comission_report_details(Activity activity, List<DataSet> DataList){
        this.activity = activity;
        this.DataList = DataList;
    }

    @Override
    public int getCount() {
        return this.DataList.size();
    }

    @Override
    public Object getItem(int location) {
        return this.DataList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up once, on the first getView call, and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_comission_report_details, null);
        if (imageLoader == null)
            imageLoader = Controller.getInstance().getImageLoader();

        TextView sl, product_details, quantity, product_rate, amount;

        // The views are looked up again on every call, since nothing caches them on the row.
        sl = convertView.findViewById(R.id.sl);
        product_details = convertView.findViewById(R.id.product_details);
        quantity = convertView.findViewById(R.id.quantity);
        product_rate = convertView.findViewById(R.id.product_rate);
        amount = convertView.findViewById(R.id.amount);


        // Position runs from 0 to getCount() minus one, and List.get throws outside that range.
        DataSet itm = this.DataList.get(position);

        sl.setText(itm.getid_card_item());
        product_details.setText(itm.getproduct_name());
        quantity.setText(itm.getp_qnt());
        product_rate.setText(itm.getshopper_price());
        amount.setText(itm.getamount());

        return convertView;
    }
}
