// Stand-in for bigkoo Android-PickerView (com.contrarywind:Android-PickerView 4.x, not served here): told the
// picked option indexes (options2 and options3 are 0 for a one-column picker) and the confirm view.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
