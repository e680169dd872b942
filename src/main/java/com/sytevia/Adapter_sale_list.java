/*
 * Shows a list of shops as rows of list_row_sale_list, where each DataSet in the constructor's
 * list supplies a serial field, shop name, owner name, district, phone, address and password. The
 * list view sizes itself through getCount and asks getView for each visible row. getView reuses a
 * recycled row when given one and inflates a new one otherwise, then rewrites all seven text
 * fields.
 */
package com.sytevia;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class Adapter_sale_list extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;
    ImageLoader imageLoader = Controller.getInstance().getImageLoader();

    public Adapter_sale_list(Activity activity, List<DataSet> DataList){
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
        // Ids equal positions, so the third row has id 2 and an id does not follow a record if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_sale_list, null);
        if (imageLoader == null)
            imageLoader = Controller.getInstance().getImageLoader();

        TextView sl, shop_name, owners_name, district_name, mobile_number, address, password;

        sl = convertView.findViewById(R.id.sl);
        shop_name = convertView.findViewById(R.id.shop_name);
        owners_name = convertView.findViewById(R.id.owners_name);
        district_name = convertView.findViewById(R.id.district_name);
        mobile_number = convertView.findViewById(R.id.mobile_number);
        address = convertView.findViewById(R.id.address);
        password = convertView.findViewById(R.id.password);

        DataSet itm = this.DataList.get(position);

        sl.setText(itm.getids());
        shop_name.setText(itm.getbiz_name());
        owners_name.setText(itm.getowner_name());
        // Only the district value is parsed as HTML, so tags in it are removed and entities such
        // as &amp; become their characters. String.valueOf then keeps only the plain text of the
        // parsed result for display.
        district_name.setText(String.valueOf(Html.fromHtml(itm.getfld_namezila())));
        mobile_number.setText(itm.getphone());
        address.setText(itm.getaddres());
        password.setText(itm.getpassword());

        return convertView;
    }
}
