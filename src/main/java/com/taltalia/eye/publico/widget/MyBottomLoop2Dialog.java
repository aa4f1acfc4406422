/*
 * Lets the user pick one entry from a list on a looping wheel at the bottom of the screen, with
 * the layout built in code rather than inflated. Data and start index set before the dialog is
 * shown are kept in fields and applied in onCreate. When set afterwards, they go to the wheel at
 * once. The wheel uses MyBottomLoopDialog's list adapter.
 */
package com.taltalia.eye.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.contrarywind.view.WheelView;
import com.taltalia.eye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with one looping wheel and a confirm button, which reports the picked index.
 */
public class MyBottomLoop2Dialog extends Dialog {

    public interface OnClickListener {
        void onClick(int position);
    }

    private List<String> mData = new ArrayList<>();
    private int mCurrent;
    private OnClickListener mListener;
    private WheelView mWheel;

    public MyBottomLoop2Dialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public void setData(List<String> data) {
        // The list is kept as given, not copied. Null becomes an empty list, so the wheel never
        // gets a null list.
        mData = data == null ? new ArrayList<>() : data;
        if (mWheel != null) {
            mWheel.setAdapter(new MyBottomLoopDialog.ListWheelAdapter(mData));
        }
    }

    public void setCurrent(int current) {
        mCurrent = current;
        if (mWheel != null) {
            mWheel.setCurrentItem(current);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        mWheel = new WheelView(context);
        mWheel.setCyclic(true);
        mWheel.setAdapter(new MyBottomLoopDialog.ListWheelAdapter(mData));
        // Applies an index given through setCurrent before onCreate, when mWheel was still null.
        mWheel.setCurrentItem(mCurrent);
        root.addView(mWheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (180 * context.getResources().getDisplayMetrics().density)));

        Button confirm = new Button(context);
        confirm.setText(R.string.key_confirm);
        // With a listener set, confirm only reports the wheel's current index and leaves the
        // dialog open. Without one, confirm just closes the dialog.
        confirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(mWheel.getCurrentItem());
            } else {
                dismiss();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window win = getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }
}
