/*
 * Backs a ListView of names in which one row shows a check icon. Rows reuse convertView, with a
 * ViewHolder kept in the view's tag. Each getView call redraws the text and the icon from names
 * and selectedPosition, so no row keeps state of its own between binds.
 */
package com.taltalia.eye.device.add.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.device.add.R;

/**
 * Single-choice list of the stream picker: a row per name, the mark on the row at
 * selectedPosition (set it, then notifyDataSetChanged).
 */
public class AddDevDialogAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    /**
     * Index of the marked row. A value outside 0 to names.length - 1, such as -1, marks no row at
     * all.
     */
    public int selectedPosition;

    public AddDevDialogAdapter(Context context, String[] names, int selectedPosition) {
        this.context = context;
        this.names = names;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // names must not be null, since a null array would throw here and in getView.
        return names.length;
    }

    @Override
    public String getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and gets its two child views looked up. A recycled row takes
        // its holder back from the tag, which skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adddev_dialog_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.tv_left);
            holder.icon = convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(names[position]);
        // The icon is set on every bind, because a recycled row may still show the mark of its
        // earlier position.
        holder.icon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        private TextView name;
        private ImageView icon;
    }
}
