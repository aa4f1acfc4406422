/*
 * Backs a dialog list where each row shows one option label, with a check icon shown only on the
 * row at selectedPosition. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.taltalia.eye.device.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.R;

public class AddDevDialogAdapter extends BaseAdapter {

    private Context context;
    private String[] name;
    private int[] icon;
    private int[] intName;
    /**
     * Public so callers can move the check mark. getView reads it on each bind, so a change shows
     * once rows are rebound, for example after notifyDataSetChanged.
     */
    public int selectedPosition;
    private ViewHolder mHolder;

    public AddDevDialogAdapter(Context context, String[] name, int selectedPosition) {
        this.context = context;
        this.name = name;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return name.length;
    }

    @Override
    public String getItem(int position) {
        return name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adddev_dialog_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.name = convertView.findViewById(R.id.tv_left);
            mHolder.icon = convertView.findViewById(R.id.iv_right);
            // The holder is kept as the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        if (name == null) {
            mHolder.name.setText("" + intName[position]);
        } else {
            mHolder.name.setText(name[position]);
        }
        // At most one row shows the icon. With selectedPosition 2 it shows on the third row and is
        // GONE on every other row, and a value like -1 hides it everywhere.
        if (selectedPosition == position) {
            mHolder.icon.setVisibility(View.VISIBLE);
        } else {
            mHolder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private ImageView icon;
    }

}
