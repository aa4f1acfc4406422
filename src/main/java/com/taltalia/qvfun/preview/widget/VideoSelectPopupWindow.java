/*
 * Builds a popup row of an optional title and one square image button per icon id, with the button
 * at index selected marked as selected. Clicking a button passes its index to the listener and
 * dismisses the popup; showViewUp measures the row and places it centred just above an anchor
 * view.
 */
package com.taltalia.qvfun.preview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small row of choices shown above a button (the live view's frame-rate choice: high, low,
 * pictures). The chosen index goes to the listener and the window closes.
 */
public class VideoSelectPopupWindow extends PopupWindow {

    public interface CustomViewListener {
        void onSelect(int index);
    }

    /**
     * Read at click time, so it can be set after construction; while it is null, a click only
     * closes the window.
     */
    private CustomViewListener listener;
    private final LinearLayout content;

    public VideoSelectPopupWindow(Context context, String title, int[] iconIds, int selected) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are in dp turned into pixels: at density 2, pad is 12 px and each button is 80 px
        // square.
        int pad = (int) (6 * density);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        if (title != null && !title.isEmpty()) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextColor(Color.WHITE);
            content.addView(tv);
        }
        int size = (int) (40 * density);
        for (int i = 0; i < iconIds.length; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(iconIds[i]);
            // A selected value outside the icon range, such as -1, leaves no button selected.
            iv.setSelected(i == selected);
            iv.setPadding(pad, pad, pad, pad);
            final int index = i;
            iv.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(index);
                dismiss();
            });
            content.addView(iv, new LinearLayout.LayoutParams(size, size));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setCustomViewlistener(CustomViewListener listener) {
        this.listener = listener;
    }

    /** Shows the choices just above anchor, centred on it. */
    public void showViewUp(View anchor) {
        // Before the popup is shown the row has no size yet; an unconstrained measure supplies the
        // width and height used below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at x 500, 100 wide, with a 300 px row gives x = 400; an anchor top at
        // 1500 with a 120 px row gives y = 1380. Negative results are raised to 0.
        int x = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        int y = location[1] - content.getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }
}
