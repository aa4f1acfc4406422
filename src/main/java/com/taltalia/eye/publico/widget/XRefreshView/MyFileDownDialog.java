/*
 * Shows download progress in a dialog with a centered percentage text, a horizontal bar out of 100
 * and a cancel button, all built in code in the constructor, so showProgress and showDownResult
 * work before or after show(). Callers feed percentages through showProgress, then one outcome
 * through showDownResult. The cancel button hands control to the registered listener, or dismisses
 * the dialog when none is set.
 */
package com.taltalia.eye.publico.widget.XRefreshView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalia.eye.R;

/**
 * The dialog shown while a recording is saved to the phone: a progress bar with the percentage,
 * then the result; its button cancels the download.
 */
public class MyFileDownDialog extends Dialog {

    /**
     * Once a listener is set, the cancel button no longer dismisses the dialog itself, so the
     * listener has to dismiss it if the dialog should close.
     */
    public interface OnViewClickListener {
        /**
         * The cancel button was pressed.
         */
        void onClick();
    }

    private final ProgressBar mProgressBar;
    private final TextView mTvMessage;
    private OnViewClickListener mListener;

    public MyFileDownDialog(Context context) {
        super(context, R.style.CustomDialog);
        // 16dp in pixels, used for the padding and halved for the gaps; at density 2.0 that is 32
        // px of padding with 16 px gaps.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);

        mTvMessage = new TextView(context);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setTextColor(0xFF333333);
        mTvMessage.setText(context.getString(R.string.key_downloading_percent, 0));
        root.addView(mTvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barLp.topMargin = pad / 2;
        root.addView(mProgressBar, barLp);

        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            } else {
                dismiss();
            }
        });
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLp.gravity = Gravity.END;
        btnLp.topMargin = pad / 2;
        root.addView(cancel, btnLp);

        // The content is fixed at 280dp wide (700 px at density 2.5), and its height follows the
        // three views.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * context.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * @param percent 0..100
     */
    public void showProgress(int percent) {
        // Clamped to the bar's 0..100 range so the text never goes past it: 130 becomes 100, and
        // -4 becomes 0.
        int value = Math.max(0, Math.min(100, percent));
        mProgressBar.setProgress(value);
        mTvMessage.setText(getContext().getString(R.string.key_downloading_percent, value));
    }

    public void showDownResult(boolean result) {
        if (result) {
            // Only success fills the bar; a failure leaves it at the last percent shown, next to
            // the failure text.
            mProgressBar.setProgress(100);
        }
        mTvMessage.setText(result ? R.string.key_save_success : R.string.key_save_fail);
    }
}
