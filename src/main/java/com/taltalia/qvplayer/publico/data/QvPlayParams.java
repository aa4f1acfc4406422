package com.taltalia.qvplayer.publico.data;

/**
 * Play types a player view can be bound with (QvPlayerCore.setPlayView). Only the common type,
 * a flat picture filling the view, is used by the app.
 */
public class QvPlayParams {
    public static final int PLAYTYPEOFCOMMON = 0;
}
