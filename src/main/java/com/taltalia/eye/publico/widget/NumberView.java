package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An icon with a count in its corner (e.g. downloads running); a count of 0 or less shows none.
 */
public class NumberView extends BadgeImageView {

    private int mNumber;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(Integer number) {
        mNumber = number == null ? 0 : number;
        // Counts above 99 are shown as "99+".
        setBadgeTextValue(mNumber <= 0 ? null : (mNumber > 99 ? "99+" : String.valueOf(mNumber)));
    }

    public int getNumber() {
        return mNumber;
    }
}
