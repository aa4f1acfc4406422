package com.taltalia.eye.publico.pickerView.adapter;

import java.util.List;

/**
 * The items of a wheel, from a list (shown by their picker text or toString()).
 */
public class ArrayWheelAdapter<T> extends com.bigkoo.pickerview.adapter.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(List<T> items) {
        super(items);
    }
}
