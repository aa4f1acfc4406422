/*
 * Holds PTZ control settings for a MyPtzControllerView that may not exist yet. The view is either
 * passed in directly or looked up in onInflate from the inflated root. Each value setter ignores
 * null, stores the value, and forwards it to the view if one is present. initData replays every
 * stored value through those same setters, so settings made before the view existed reach it
 * later. The calls that only act on the view do nothing while it is absent, and nothing is stored
 * for them.
 */
package com.taltalia.eye.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.BaseViewStubController;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.widget.CircleWheelView;
import com.taltalia.eye.publico.widget.MyPtzControllerView;

import java.util.List;

public class PreviewPtzController extends BaseViewStubController {

    MyPtzControllerView mpcView;

    private CircleWheelView.CircleClickListener circleClickListener;
    private MyPtzControllerView.OnItemClickListener ptzOnItemClickListener;
    private List<PTZPresetBean> presetBeanList;
    private List<PTZPresetBean> presetDeleteBeanList;
    /**
     * These flags are Boolean objects, so null means never set; initData passes such nulls back
     * into setters that skip them, leaving the view's own defaults in place.
     */
    private Boolean presetIsShow;
    private Boolean ptzMode;
    private Boolean isShowLoading;
    private Boolean isShowVsuFunction;

    /**
     * mpcView stays null on this path until onInflate assigns it, so until then the setters only
     * store their values.
     */
    public PreviewPtzController(ViewStub viewStub) {
        super(viewStub);
    }

    /**
     * With the view given directly, every setter forwards at once.
     */
    public PreviewPtzController(MyPtzControllerView ptzView) {
        mpcView = ptzView;
    }

    @Override
    public void onInflate(View root) {
        mpcView = (MyPtzControllerView) root.findViewById(R.id.mpc_view);
    }

    @Override
    public void initData() {
        setCircleClickListener(circleClickListener);
        setPtzOnItemClickListener(ptzOnItemClickListener);
        setLoading(isShowLoading);
        setPresetBeanList(presetBeanList);
        setPresetDeleteBeanList(presetDeleteBeanList);
        setPresetIsShow(presetIsShow);
        setPtzMode(ptzMode);
        setShowVsuFunction(isShowVsuFunction);
    }

    @Override
    public View getClickView(int id) {
        // This returns null for every id, so the controller exposes no click view of its own.
        return null;
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener circleClickListener) {
        // A null listener is skipped rather than cleared, so this setter can never remove a
        // listener that was already set.
        if (circleClickListener == null)
            return;
        this.circleClickListener = circleClickListener;
        if (mpcView != null)
            mpcView.setCircleClickListener(circleClickListener);
    }

    public void setPtzOnItemClickListener(MyPtzControllerView.OnItemClickListener ptzOnItemClickListener) {
        if (ptzOnItemClickListener == null)
            return;
        this.ptzOnItemClickListener = ptzOnItemClickListener;
        if (mpcView != null)
            mpcView.setOnItemClickListener(ptzOnItemClickListener);
    }

    public void setPresetIsShow(Boolean presetIsShow) {
        if (presetIsShow == null)
            return;
        this.presetIsShow = presetIsShow;
        if (mpcView != null)
            mpcView.setHavePreset(presetIsShow);
    }

    public void setPresetBeanList(List<PTZPresetBean> presetBeanList) {
        if (presetBeanList == null)
            return;
        // The caller's list is kept by reference and replayed as is; dataChange is the separate
        // call that tells the view its contents changed.
        this.presetBeanList = presetBeanList;
        if (mpcView != null)
            mpcView.showPTZPresetGrid(presetBeanList);
    }

    public void setPresetDeleteBeanList(List<PTZPresetBean> presetDeleteBeanList) {
        if (presetDeleteBeanList == null)
            return;
        this.presetDeleteBeanList = presetDeleteBeanList;
        if (mpcView != null)
            mpcView.showPTZPresetDelete(presetDeleteBeanList);

    }

    /**
     * This is not recorded, so calling it before the view exists has no later effect.
     */
    public void dataChange() {
        if (mpcView != null)
            mpcView.dataChange();
    }

    public void setLoading(Boolean isLoading) {
        if (isLoading == null)
            return;
        this.isShowLoading = isLoading;
        if (mpcView != null)
            mpcView.setLoading(isLoading);
    }

    public void setShowVsuFunction(Boolean showVsuFunction) {
        if (showVsuFunction == null)
            return;
        this.isShowVsuFunction = showVsuFunction;
        if (mpcView != null)
            mpcView.setShowVsuFunction(showVsuFunction);
    }

    public void setPtzMode(Boolean ptzMode) {
        if (ptzMode == null)
            return;
        this.ptzMode = ptzMode;
        if (mpcView != null)
            mpcView.setPtzMode(ptzMode);
    }

    public void resetStatus() {
        if (mpcView != null)
            mpcView.resetStatus();
    }

    @Override
    public void setVisibility(int visibility) {
        if (mpcView == null)
            return;
        mpcView.setVisibility(visibility);
        // bringToFront raises the view above its siblings in the same parent, so the PTZ controls
        // are drawn on top once shown.
        if (visibility == View.VISIBLE)
            mpcView.bringToFront();
    }

    public void switchPtzMode() {
        if (mpcView == null)
            return;
        mpcView.switchPtzMode();
    }

    /**
     * Unlike the value setters, this is not stored, so a call made while the view is absent is
     * lost.
     */
    public void setHaveMiddleBtn(boolean haveMiddleBtn) {
        if (mpcView == null)
            return;
        mpcView.setHaveMiddleBtn(haveMiddleBtn);
    }

    public void exitPresetMode() {
        if (mpcView == null)
            return;
        // setLoading(false) also records false, so a later initData will not turn the loading
        // state back on.
        setLoading(false);
        mpcView.exitPresetMode();
    }

}
