package com.taltalia.qvfun.playback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal list of a day's recordings under the playback picture. While the user drags it
 * the time ruler must follow the list (need = true); a scroll started by the ruler itself must
 * not move the ruler back, which the screen handles through the same flag.
 */
public class PlaybackRecordRecyclerView extends RecyclerView {

    public interface IsNeedRefreshTimerShaft {
        void onNeedRefresh(boolean need);
    }

    private IsNeedRefreshTimerShaft listener;

    public PlaybackRecordRecyclerView(Context context) {
        super(context);
    }

    public PlaybackRecordRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsNeedRefreshTimerShaft(IsNeedRefreshTimerShaft listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the list means the list leads and the ruler follows it.
        if (listener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onNeedRefresh(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
