/*
 * Shows a list of texts in a dialog anchored to the bottom of the screen, puts a tick beside the
 * current one and reports the index of the row the user taps. Title, data and listener may be set
 * before the dialog is shown. They are kept in fields and applied when onCreate builds the views,
 * and calls made after that update the views directly. A tap makes that row current, closes the
 * dialog and then calls the listener.
 */
package com.taltalia.eye.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.taltalia.eye.R;
import com.taltalia.eye.databinding.PublicoDialogBottomItemBinding;
import com.taltalia.eye.databinding.PublicoDialogBottomOptionBinding;

/**
 * A sheet at the bottom of the screen offering one choice out of a list (layout
 * publico_dialog_bottom_option, rows publico_dialog_bottom_item); the current choice is ticked.
 * Picking a row reports its index and closes the sheet; the bottom text cancels.
 */
public class MyBottomDialog extends Dialog {

    public interface OnItemSelectListener {
        void onSelect(int position);
    }

    /**
     * Kept so that a title given before onCreate, while mBinding is still null, is shown once the
     * views are built.
     */
    private String mTitle;
    private String[] mData = new String[0];
    /**
     * Index of the ticked row. -1, or any index outside mData, leaves every row unticked.
     */
    private int mCurrent = -1;
    private OnItemSelectListener mListener;
    private PublicoDialogBottomOptionBinding mBinding;
    /**
     * Created in onCreate and null until then, so setData refreshes the list only once the dialog
     * has been built.
     */
    private BaseAdapter mAdapter;

    public MyBottomDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public void setTitleInfo(String title) {
        mTitle = title;
        if (mBinding != null) {
            mBinding.tvDialogTitle.setText(title);
        }
    }

    /**
     * @param data    the choices
     * @param current index of the current choice, or -1
     */
    public void setData(String[] data, int current) {
        // The array is stored as given, not copied, so later changes to it show at the next
        // refresh. Null becomes an empty list, so getCount never reads a null array.
        mData = data == null ? new String[0] : data;
        mCurrent = current;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PublicoDialogBottomOptionBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(mBinding.getRoot());
        Window win = getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setWindowAnimations(R.style.BottomDialog_Animation);
        }
        setCanceledOnTouchOutside(true);
        mBinding.tvDialogTitle.setText(mTitle);
        mBinding.tvAdddev.setText(R.string.key_cancel);
        mBinding.tvAdddev.setOnClickListener(v -> dismiss());
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mData.length;
            }

            @Override
            public Object getItem(int position) {
                return mData[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is bound again instead of being inflated, so scrolling reuses the
                // existing row views.
                PublicoDialogBottomItemBinding row = convertView == null
                        ? PublicoDialogBottomItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        : PublicoDialogBottomItemBinding.bind(convertView);
                row.tvLeft.setText(mData[position]);
                row.ivLeft.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the tick's space on every row, so the texts
                // line up whether a row is ticked or not. With data {"Low","Mid","High"} and
                // current 1, only "Mid" shows the tick.
                row.ivRight.setVisibility(position == mCurrent ? View.VISIBLE : View.INVISIBLE);
                return row.getRoot();
            }
        };
        mBinding.lvAdddev.setAdapter(mAdapter);
        mBinding.lvAdddev.setOnItemClickListener((parent, view, position, id) -> {
            // The tick moves to the tapped row, so it is correct if the same dialog is shown
            // again. The listener is called after dismiss, so it runs with the sheet already
            // closing.
            mCurrent = position;
            mAdapter.notifyDataSetChanged();
            dismiss();
            if (mListener != null) {
                mListener.onSelect(position);
            }
        });
    }
}
