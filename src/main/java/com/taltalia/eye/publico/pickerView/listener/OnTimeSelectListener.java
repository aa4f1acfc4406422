package com.taltalia.eye.publico.pickerView.listener;

/**
 * Told the date and time picked in a time picker (and the view that confirmed it).
 */
public interface OnTimeSelectListener extends com.bigkoo.pickerview.listener.OnTimeSelectListener {
}
