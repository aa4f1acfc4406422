// Stand-in for contrarywind WheelView (com.contrarywind:wheelview, not served here): an item that gives the
// text a wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
