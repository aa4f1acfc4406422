package com.taltalia.eye.publico.listener;

/**
 * A panel of controls over a play window that shows and hides.
 */
public interface OnHideOrShowListener {
    /**
     * Flips between shown and hidden.
     */
    void showOrHide();

    void showOrHide(boolean isShow);

    /**
     * @param isAutoHide hide again after a while
     * @param isContinue keep the current auto-hide countdown going
     */
    void showOrHide(boolean isShow, boolean isAutoHide, boolean isContinue);

    /**
     * Hides the controls shown over the windows in landscape.
     */
    default void hideHorizonalView() {
        showOrHide(false);
    }

    /**
     * Shows whether the windows play (true) or are paused.
     */
    default void operatePauseOrResume(boolean isPlay) {
    }
}
