// Stand-in for bigkoo Android-PickerView (com.contrarywind:Android-PickerView 4.x, not served here): a
// one-column options picker (a WheelView with cancel / title / confirm); confirm reports the picked index to the
// OnOptionsSelectListener and closes it.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheelOptions1;
    private final TextView titleView;

    public OptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        topBar.addView(cancel);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submit);
        wheelOptions1 = new WheelView(context);
        wheelOptions1.setCyclic(false);
        root.addView(topBar);
        root.addView(wheelOptions1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(root);
        submit.setOnClickListener(v -> {
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(wheelOptions1.getCurrentItem(), 0, 0, v);
            }
            dismiss();
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Only one column is built here; the library's OptionsPickerView also has setPicker forms
     * taking two or three lists that fill linked wheels.
     */
    public void setPicker(List<T> optionsItems) {
        wheelOptions1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
    }

    public void setSelectOptions(int option1) {
        wheelOptions1.setCurrentItem(option1);
    }
}
