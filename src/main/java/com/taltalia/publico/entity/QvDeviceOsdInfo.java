package com.taltalia.publico.entity;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

/**
 * The on-screen display of a channel as the device draws it on its picture: the channel name and
 * the time (with its SimpleDateFormat pattern), whether each is shown, and where (x and y as a
 * fraction of the picture's width and height). The app draws the same overlay over its player.
 */
public class QvDeviceOsdInfo {
    /** Text size of the overlay at base 1, in sp. */
    private static final float TEXT_SIZE_SP = 14f;

    private final String channelName;
    private final int deviceType;
    private final String timeFormat;
    private final boolean channelShow;
    private final float channelX;
    private final float channelY;
    private final boolean timeShow;
    private final float timeX;
    private final float timeY;
    /** Scale of the overlay text (1 for a full-size window, 1/rows in a grid). */
    private double base = 1.0;

    public QvDeviceOsdInfo(String channelName, int deviceType, String timeFormat, boolean channelShow, float channelX,
                           float channelY, boolean timeShow, float timeX, float timeY) {
        this.channelName = channelName;
        this.deviceType = deviceType;
        this.timeFormat = timeFormat;
        this.channelShow = channelShow;
        this.channelX = channelX;
        this.channelY = channelY;
        this.timeShow = timeShow;
        this.timeX = timeX;
        this.timeY = timeY;
    }

    public String getChannelName() {
        return channelName;
    }

    /** Type of the device that reports it (the app does not draw the overlay of type 1). */
    public int getDeviceType() {
        return deviceType;
    }

    /** SimpleDateFormat pattern of the time overlay. */
    public String getTimeFormat() {
        return timeFormat;
    }

    public void setBase(double base) {
        this.base = base;
    }

    /** Shows the channel name on the view at the channel overlay's place, or hides it. */
    public void applyChannel(TextView textView) {
        if (channelShow) {
            textView.setText(channelName);
        }
        apply(textView, channelShow, channelX, channelY);
    }

    /** Places the time view at the time overlay's place, or hides it. */
    public void applyTime(TextView textView) {
        apply(textView, timeShow, timeX, timeY);
    }

    private void apply(TextView textView, boolean show, float x, float y) {
        if (textView == null) {
            return;
        }
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (TEXT_SIZE_SP * base));
        textView.post(() -> {
            View parent = (View) textView.getParent();
            if (parent == null) {
                return;
            }
            textView.setTranslationX(x * parent.getWidth() - textView.getLeft());
            textView.setTranslationY(y * parent.getHeight() - textView.getTop());
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QvDeviceOsdInfo)) {
            return false;
        }
        QvDeviceOsdInfo that = (QvDeviceOsdInfo) o;
        return deviceType == that.deviceType && channelShow == that.channelShow && timeShow == that.timeShow
                && Float.compare(channelX, that.channelX) == 0 && Float.compare(channelY, that.channelY) == 0
                && Float.compare(timeX, that.timeX) == 0 && Float.compare(timeY, that.timeY) == 0
                && Double.compare(base, that.base) == 0 && Objects.equals(channelName, that.channelName)
                && Objects.equals(timeFormat, that.timeFormat);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelName, deviceType, timeFormat, channelShow, channelX, channelY, timeShow, timeX, timeY, base);
    }

    @Override
    public String toString() {
        return "QvDeviceOsdInfo{channel='" + channelName + "' shown=" + channelShow + " at (" + channelX + "," + channelY
                + "), time '" + timeFormat + "' shown=" + timeShow + " at (" + timeX + "," + timeY + "), type=" + deviceType
                + ", base=" + base + '}';
    }
}
