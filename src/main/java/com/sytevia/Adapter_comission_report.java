/*
 * Turns a list of DataSet records into commission report rows. The list view asks getCount for the
 * number of rows and calls getView for each visible position. getView inflates or reuses a
 * list_row_comission_report row and writes five text fields from the record at that position. The
 * adapter keeps the caller's list by reference rather than a copy.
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

public class Adapter_comission_report extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;
    ImageLoader imageLoader = Controller.getInstance().getImageLoader();

    /**
     * Stores the list reference as given, so a null list would make getCount throw.
     */
    public Adapter_comission_report(Activity activity, List<DataSet> DataList){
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
        // The id is the position itself, so row 4 has id 4 whatever record sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A recycled row still shows the previous record's text, which is why all five fields are
        // overwritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_comission_report, null);
        if (imageLoader == null)
            imageLoader = Controller.getInstance().getImageLoader();

        TextView date_and_time, order_number, amount, comission, status;


        date_and_time = convertView.findViewById(R.id.date_and_time);
        order_number = convertView.findViewById(R.id.order_number);
        amount = convertView.findViewById(R.id.amount);
        comission = convertView.findViewById(R.id.comission);
        status = convertView.findViewById(R.id.status);

        DataSet itm = this.DataList.get(position);

        date_and_time.setText(itm.getdate_time());
        order_number.setText(itm.getornum());
        amount.setText(itm.gettotal_amn());
        comission.setText(itm.gettotalcoms());
        status.setText(itm.getstatus());


        return convertView;
    }
}
