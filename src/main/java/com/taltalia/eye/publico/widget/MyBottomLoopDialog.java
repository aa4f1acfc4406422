/*
 * Lets the user pick three values at once from three looping wheels laid side by side at the
 * bottom of the screen. setData and setCurrent only store their arguments until onCreate has built
 * the wheels. From then on, each call also runs applyData, which gives every wheel a fresh adapter
 * and start index. Confirm closes the dialog and then reports the current index of each wheel.
 * ListWheelAdapter is shared with MyBottomLoop2Dialog.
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

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.taltalia.eye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with three looping wheels (days, hours, minutes) and a confirm button, which
 * reports the three picked indexes.
 */
public class MyBottomLoopDialog extends Dialog {

    public interface OnClickListener {
        void onClick(int first, int second, int third);
    }

    private List<String> mFirst = new ArrayList<>();
    private List<String> mSecond = new ArrayList<>();
    private List<String> mThird = new ArrayList<>();
    /**
     * Start index of each wheel, in wheel order. setCurrent replaces the whole array.
     */
    private int[] mCurrent = {0, 0, 0};
    private OnClickListener mListener;
    /**
     * Null until onCreate. This is how setData and setCurrent tell whether the wheels exist yet.
     */
    private WheelView[] mWheels;

    public MyBottomLoopDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public void setData(List<String> first, List<String> second, List<String> third) {
        // The lists are stored as given, not copied. ListWheelAdapter turns a null list into an
        // empty one.
        mFirst = first;
        mSecond = second;
        mThird = third;
        if (mWheels != null) {
            applyData();
        }
    }

    public void setCurrent(int first, int second, int third) {
        mCurrent = new int[]{first, second, third};
        if (mWheels != null) {
            applyData();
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

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int wheelHeight = (int) (180 * context.getResources().getDisplayMetrics().density);
        mWheels = new WheelView[3];
        for (int i = 0; i < 3; i++) {
            mWheels[i] = new WheelView(context);
            mWheels[i].setCyclic(true);
            // A width of 0 with weight 1 splits the row into three equal columns, each 180 dp
            // high.
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, wheelHeight, 1));
        }
        root.addView(wheels);

        Button confirm = new Button(context);
        confirm.setText(R.string.key_confirm);
        confirm.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs. The indexes are read from the
            // wheel views, which still hold their positions after dismiss.
            dismiss();
            if (mListener != null) {
                mListener.onClick(mWheels[0].getCurrentItem(), mWheels[1].getCurrentItem(), mWheels[2].getCurrentItem());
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
        // This must come after the wheels are created, because applyData indexes mWheels. It
        // applies the data and start indexes stored before the dialog was shown.
        applyData();
    }

    /**
     * setCurrent calls this too, so changing only the indexes also replaces all three adapters.
     * setData re-applies the stored start indexes, which moves each wheel back to them.
     */
    private void applyData() {
        List<List<String>> lists = new ArrayList<>();
        lists.add(mFirst);
        lists.add(mSecond);
        lists.add(mThird);
        for (int i = 0; i < 3; i++) {
            mWheels[i].setAdapter(new ListWheelAdapter(lists.get(i)));
            mWheels[i].setCurrentItem(mCurrent[i]);
        }
    }

    /**
     * A wheel adapter over a list of texts.
     */
    static class ListWheelAdapter implements WheelAdapter<String> {
        private final List<String> mItems;

        ListWheelAdapter(List<String> items) {
            mItems = items == null ? new ArrayList<>() : items;
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        public String getItem(int index) {
            // An index outside the list gives an empty string instead of an exception. With items
            // {"0","1","2"}, both 3 and -1 show as empty.
            return index >= 0 && index < mItems.size() ? mItems.get(index) : "";
        }

        @Override
        public int indexOf(String o) {
            return mItems.indexOf(o);
        }
    }
}
