/*
 * Lists orders, one row per Datas, showing the order number, the status, the input date and the
 * payment info, with the last rendered from HTML. The count and the items come straight from the
 * given list, and each item's id is its position.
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

public class Adapter_statuss extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Datas> DataList;
    ImageLoader imageLoader = Controller.getInstance().getImageLoader();

    public Adapter_statuss(Activity activity, List<Datas> DataList) {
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

        // The inflater is taken from the activity on the first bind and reused for every later
        // row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused, and their views are looked up again on each bind, since no
        // holder is cached.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_statuss, null);

        if (imageLoader == null)
            imageLoader = Controller.getInstance()
                    .getImageLoader();

        TextView order_number = convertView.findViewById(R.id.or_number);
        TextView status = convertView.findViewById(R.id.status);
        TextView date_and_time = convertView.findViewById(R.id.date_and_time);
        TextView pay_info = convertView.findViewById(R.id.paymnet_info);

        Datas i = DataList.get(position);

        // Every field is set on each bind, so recycled rows carry nothing over from earlier items.
        order_number.setText(i.getornum());
        status.setText(i.getstatus());
        date_and_time.setText(i.getinputDate());
        pay_info.setText(Html.fromHtml(i.getpay_info()));

        return convertView;
    }

}
