// Stand-in for bigkoo Android-PickerView (com.contrarywind:Android-PickerView 4.x, not served here): told the
// picked date and the confirm view.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
