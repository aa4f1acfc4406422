/*
 * Adds one callback, calibration, on top of the base PTZ panel: its setOnItemClickListener takes
 * the wider listener, wraps it in the base listener type so each base event is passed straight
 * through, and puts calibration on a long press of the mode button. Because the parameter type
 * differs, this is an overload rather than an override; the base setter that takes the base
 * listener can still be called, and it sets no long press.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.taltalia.eye.publico.entity.PTZPresetBean;

import java.io.File;
import java.util.List;

/**
 * The PTZ panel of video doorbells: the same panel as {@link MyPtzControllerView}, whose listener
 * can in addition start the camera's PTZ calibration (a long press on the mode button).
 */
public class MyPtzControllerViewVdp extends MyPtzControllerView {

    /**
     * Repeats the base listener's methods one for one, so that a single object can serve both the
     * base panel's events and calibration.
     */
    public interface OnItemClickListener {
        void onPresetAdd(PTZPresetBean bean);

        void onPresentDelete(List<PTZPresetBean> list);

        void onPresetSelect(PTZPresetBean bean);

        File onPresentAddRequired();

        void onThumbnailUpdate(PTZPresetBean bean);

        void onModeChange(boolean isPtzMode);

        void onCallFunction(int function, int direction, int action);

        void onShowDialog();

        /** Start the PTZ calibration of the camera. */
        void onPtzCalibration();
    }

    public MyPtzControllerViewVdp(Context context) {
        this(context, null);
    }

    public MyPtzControllerViewVdp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // A null listener clears both the base listener and the long press.
        super.setOnItemClickListener(listener == null ? null : new MyPtzControllerView.OnItemClickListener() {
            @Override
            public void onPresetAdd(PTZPresetBean bean) {
                listener.onPresetAdd(bean);
            }

            @Override
            public void onPresentDelete(List<PTZPresetBean> list) {
                listener.onPresentDelete(list);
            }

            @Override
            public void onPresetSelect(PTZPresetBean bean) {
                listener.onPresetSelect(bean);
            }

            @Override
            public File onPresentAddRequired() {
                return listener.onPresentAddRequired();
            }

            @Override
            public void onThumbnailUpdate(PTZPresetBean bean) {
                listener.onThumbnailUpdate(bean);
            }

            @Override
            public void onModeChange(boolean isPtzMode) {
                listener.onModeChange(isPtzMode);
            }

            @Override
            public void onCallFunction(int function, int direction, int action) {
                listener.onCallFunction(function, direction, action);
            }

            @Override
            public void onShowDialog() {
                listener.onShowDialog();
            }
        });
        // When setHavePreset hides this button the long press cannot be reached, so calibration is
        // only offered while the camera is marked as having presets.
        findViewById(com.taltalia.eye.R.id.iv_ptz_preset).setOnLongClickListener(listener == null ? null : v -> {
            listener.onPtzCalibration();
            return true;
        });
    }
}
