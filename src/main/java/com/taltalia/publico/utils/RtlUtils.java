package com.taltalia.publico.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

/**
 * Right-to-left layout helpers.
 */
public class RtlUtils {

    /**
     * In a right-to-left language an input field still starts its text on the writing side.
     */
    public static void dealWithEdit(EditText editText) {
        if (editText == null) {
            return;
        }
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            editText.setTextDirection(View.TEXT_DIRECTION_RTL);
            editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
    }
}
