// Stand-in for bigkoo Android-PickerView (com.contrarywind:Android-PickerView 4.x, not served here): builds an
// OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Only a title can be set here; the library's builder also sets button texts, colors and more.
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> pickerView = new OptionsPickerView<>(context, listener);
        if (title != null) {
            pickerView.setTitleText(title);
        }
        return pickerView;
    }
}
