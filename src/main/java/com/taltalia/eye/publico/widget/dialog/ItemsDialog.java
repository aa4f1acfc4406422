/*
 * Shows a list of strings in a dialog through a ListView fed by an inline adapter. The adapter is
 * built in onCreate when the dialog is first shown, and the window is stretched to full width.
 * Each tap passes the row position, an index into the constructor's array, to the listener. The
 * dialog stays open until the listener or the caller dismisses it.
 */
package com.taltalia.eye.publico.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.taltalia.eye.R;
import com.taltalia.eye.databinding.DialogItemBinding;
import com.taltalia.eye.databinding.DialogItemShowBinding;

/**
 * A dialog listing choices (layout dialog_item_show, one dialog_item per row); a tap reports the
 * row's position to the listener, which closes the dialog when it is done.
 */
public class ItemsDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final String[] mItems;
    private OnItemClickListener mListener;

    public ItemsDialog(@NonNull Context context, String[] items) {
        super(context, R.style.MyDialog);
        // A null array becomes an empty one, so the list shows no rows instead of failing on its
        // length.
        this.mItems = items == null ? new String[0] : items;
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogItemShowBinding binding = DialogItemShowBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        Window win = getWindow();
        if (win != null) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.lvData.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.length;
            }

            @Override
            public Object getItem(int position) {
                return mItems[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are rebound through bind instead of being inflated again.
                DialogItemBinding row = convertView == null
                        ? DialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        : DialogItemBinding.bind(convertView);
                row.tvItem.setText(mItems[position]);
                // The divider separates rows, so the last row has none.
                row.vSplit.setVisibility(position == mItems.length - 1 ? View.GONE : View.VISIBLE);
                return row.getRoot();
            }
        });
        // mListener is read at tap time, so a listener set after show() still gets clicks; with
        // none set, a tap does nothing.
        binding.lvData.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
    }
}
