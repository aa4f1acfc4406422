package com.taltalia.eye.publico.pickerView.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * A bottom picker of one option out of a list: a wheel with cancel and confirm; confirm reports
 * the picked index.
 */
public class OptionsPickerView<T> extends com.bigkoo.pickerview.view.OptionsPickerView<T> {

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }
}
