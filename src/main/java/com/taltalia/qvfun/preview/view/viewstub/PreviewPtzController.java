/*
 * Keeps every setting of the MyPtzControllerViewVdp in preview_vs_ptz: wheel and item listeners,
 * preset and delete lists, and the preset, PTZ mode, loading and VSU flags. Each setter stores and
 * forwards once the view exists. initData replays stored values in a fixed order after the parent
 * binds clicks. dataChange and resetStatus are not stored, so they only act on an inflated view.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.widget.CircleWheelView;
import com.taltalia.eye.publico.widget.MyPtzControllerViewVdp;
import com.taltalia.qvfun.preview.R;

import java.util.List;

/**
 * The PTZ panel (direction wheel and presets) of the single-device live view, on
 * MyPtzControllerViewVdp. Settings made before the stub inflates are applied then.
 */
public class PreviewPtzController extends ClickableStubController {
    private MyPtzControllerViewVdp mpcView;
    private CircleWheelView.CircleClickListener circleClickListener;
    private MyPtzControllerViewVdp.OnItemClickListener itemClickListener;
    /**
     * Kept by reference, so a replay passes whatever the caller's list holds at that time.
     */
    private List<PTZPresetBean> presetBeanList;
    private List<PTZPresetBean> presetDeleteBeanList;
    /**
     * Boxed, so null means never set; initData then skips it and the view keeps its own default.
     */
    private Boolean presetIsShow;
    private Boolean ptzMode;
    private Boolean loading;
    private Boolean showVsuFunction;

    public PreviewPtzController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_ptz);
    }

    @Override
    public void onInflate(View root) {
        mpcView = root.findViewById(R.id.mpc_view);
    }

    @Override
    public void initData() {
        super.initData();
        if (circleClickListener != null) setCircleClickListener(circleClickListener);
        if (itemClickListener != null) setPtzOnItemClickListener(itemClickListener);
        // Lists are replayed before the flags, so mode and loading reach a view that already holds
        // its presets.
        if (presetBeanList != null) setPresetBeanList(presetBeanList);
        if (presetDeleteBeanList != null) setPresetDeleteBeanList(presetDeleteBeanList);
        if (presetIsShow != null) setPresetIsShow(presetIsShow);
        if (ptzMode != null) setPtzMode(ptzMode);
        if (loading != null) setLoading(loading);
        if (showVsuFunction != null) setShowVsuFunction(showVsuFunction);
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener listener) {
        circleClickListener = listener;
        if (mpcView != null) mpcView.setCircleClickListener(listener);
    }

    public void setPtzOnItemClickListener(MyPtzControllerViewVdp.OnItemClickListener listener) {
        itemClickListener = listener;
        if (mpcView != null) mpcView.setOnItemClickListener(listener);
    }

    public void setPresetBeanList(List<PTZPresetBean> list) {
        presetBeanList = list;
        if (mpcView != null) mpcView.showPTZPresetGrid(list);
    }

    public void setPresetDeleteBeanList(List<PTZPresetBean> list) {
        presetDeleteBeanList = list;
        if (mpcView != null) mpcView.showPTZPresetDelete(list);
    }

    public void setPresetIsShow(boolean isShow) {
        presetIsShow = isShow;
        if (mpcView != null) mpcView.setHavePreset(isShow);
    }

    public void setPtzMode(boolean isPtzMode) {
        ptzMode = isPtzMode;
        if (mpcView != null) mpcView.setPtzMode(isPtzMode);
    }

    public void setLoading(boolean isLoading) {
        loading = isLoading;
        if (mpcView != null) mpcView.setLoading(isLoading);
    }

    public void setShowVsuFunction(boolean isShow) {
        showVsuFunction = isShow;
        if (mpcView != null) mpcView.setShowVsuFunction(isShow);
    }

    public void dataChange() {
        // Before inflation this does nothing, and nothing is remembered for later.
        if (mpcView != null) mpcView.dataChange();
    }

    /** Leaves the preset editing state. */
    public void resetStatus() {
        if (mpcView != null) mpcView.resetStatus();
    }
}
