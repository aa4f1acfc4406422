package com.taltalia.eye.publico.entity;

import java.util.List;

/**
 * The PTZ panel state of a device kept while its window is left: the panel mode, the presets and
 * those selected.
 */
public class PtzControlBean {
    public Mode model;
    public List<PTZPresetBean> reserList;
    public List<PTZPresetBean> selectBean;
}
