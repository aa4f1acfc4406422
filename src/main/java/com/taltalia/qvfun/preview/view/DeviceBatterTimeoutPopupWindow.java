/*
 * Shows a centred popup with a stop button and a continue button whose label counts down once a
 * second, driven by the tick runnable on a main-looper Handler. start resets the count, labels the
 * button and posts the first tick. Each tick decrements, relabels and reposts itself until the
 * count reaches zero, then reports onTimeout and dismisses. Either button reports its choice and
 * dismisses. The dismiss listener removes pending ticks and reports onDismiss, so a listener gets
 * onDismiss after onContinue or onTimeout as well as after a cancel that closes a showing window.
 */
package com.taltalia.qvfun.preview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;

/**
 * Asks, over the window grid, whether to keep watching a battery device. Without an answer within
 * COUNTDOWN_SECONDS the watching stops (onTimeout); "keep watching" calls onContinue.
 */
public class DeviceBatterTimeoutPopupWindow extends PopupWindow {
    /**
     * With 10, start shows "(10)", the first tick a second later shows "(9)", and the tenth tick,
     * about ten seconds after start, reaches 0 and times out instead of relabelling.
     */
    private static final int COUNTDOWN_SECONDS = 10;

    public interface FunctionListener {
        void onContinue();

        void onTimeout();

        void onDismiss(DeviceBatterTimeoutPopupWindow pW);
    }

    /**
     * Ticks run on the main thread, so they can change the button text and dismiss the window
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Button btnContinue;
    private final String continueText;
    private FunctionListener listener;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            // The <= check also ends the countdown if secondsLeft was already zero or below.
            if (secondsLeft <= 0) {
                if (listener != null) listener.onTimeout();
                dismiss();
                return;
            }
            // continueText holds the plain label, so each tick rebuilds the suffix instead of
            // appending to the text already shown.
            btnContinue.setText(continueText + " (" + secondsLeft + ")");
            handler.postDelayed(this, 1000);
        }
    };

    public DeviceBatterTimeoutPopupWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        content.setPadding(pad, pad, pad, pad);
        // ARGB black at about 90% opacity behind the message and buttons.
        content.setBackgroundColor(Color.parseColor("#E6000000"));
        TextView message = new TextView(context);
        message.setText(R.string.preview_battery_timeout);
        message.setTextColor(Color.WHITE);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button btnStop = new Button(context);
        btnStop.setText(R.string.preview_battery_stop);
        btnStop.setOnClickListener(v -> {
            if (listener != null) listener.onTimeout();
            dismiss();
        });
        continueText = context.getString(R.string.preview_battery_continue);
        btnContinue = new Button(context);
        btnContinue.setText(continueText);
        btnContinue.setOnClickListener(v -> {
            if (listener != null) listener.onContinue();
            dismiss();
        });
        buttons.addView(btnStop);
        buttons.addView(btnContinue);
        content.addView(buttons);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // PopupWindow calls this on every dismiss, whichever path led there, so no tick can fire
        // after the window is gone.
        setOnDismissListener(() -> {
            handler.removeCallbacks(tick);
            if (listener != null) listener.onDismiss(this);
        });
    }

    public void setFunctionListener(FunctionListener listener) {
        this.listener = listener;
    }

    /** Shows the question in the middle of anchor and starts the countdown. */
    public void start(View anchor) {
        // Resetting here lets the same window be shown again with a full countdown.
        secondsLeft = COUNTDOWN_SECONDS;
        btnContinue.setText(continueText + " (" + secondsLeft + ")");
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        handler.postDelayed(tick, 1000);
    }

    /** Closes the question without an answer (the window's state changed). */
    public void cancel() {
        // Removing the tick first also stops a countdown when the window is not showing, where
        // dismiss is skipped and the dismiss listener does not run.
        handler.removeCallbacks(tick);
        if (isShowing()) dismiss();
    }
}
