package com.taltalia.eye.play.ui.view.viewstub;

import com.taltalia.eye.publico.entity.Mode;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.widget.MyPtzControllerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The PTZ controller of the live preview tab. Besides what the controller shows, it keeps the
 * preset state the preview saves per device when the screen turns (PtzControlBean): the preset
 * list, the presets picked for deletion and whether the list is being edited.
 */
public class PreviewPtzController extends com.taltalia.eye.preview.view.viewstub.PreviewPtzController {
    private final MyPtzControllerView ptzView;
    private List<PTZPresetBean> presetBeanList = new ArrayList<>();
    private List<PTZPresetBean> selectPresetBeanList = new ArrayList<>();
    private Mode ptzResetMode = Mode.Normal;

    public PreviewPtzController(MyPtzControllerView ptzView) {
        super(ptzView);
        this.ptzView = ptzView;
    }

    @Override
    public void setPresetBeanList(List<PTZPresetBean> presetBeanList) {
        super.setPresetBeanList(presetBeanList);
        if (presetBeanList != null) this.presetBeanList = presetBeanList;
    }

    public List<PTZPresetBean> getPresetBeanList() {
        return presetBeanList;
    }

    public List<PTZPresetBean> getSelectPresetBeanList() {
        return selectPresetBeanList;
    }

    /**
     * The presets picked for deletion; shown as such when the list is in edit mode.
     */
    public void setSelectPresetBeanList(List<PTZPresetBean> selectPresetBeanList) {
        this.selectPresetBeanList = selectPresetBeanList == null ? new ArrayList<>() : selectPresetBeanList;
        if (ptzResetMode == Mode.Edit) {
            setPresetDeleteBeanList(this.selectPresetBeanList);
        }
    }

    public Mode getPtzResetMode() {
        return ptzResetMode;
    }

    public void setPtzResetMode(Mode mode) {
        this.ptzResetMode = mode == null ? Mode.Normal : mode;
    }

    /**
     * Turns the controller to the PTZ (direction) mode or to the preset mode.
     */
    public void switchPtzMode(boolean isPtzMode) {
        setPtzMode(isPtzMode);
    }

    /**
     * Leaves the preset editing the controller may show.
     */
    public void dismissDialog() {
        if (ptzView != null && ptzResetMode == Mode.Edit) {
            ptzResetMode = Mode.Normal;
            exitPresetMode();
        }
    }
}
