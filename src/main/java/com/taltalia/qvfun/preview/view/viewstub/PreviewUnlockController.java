/*
 * Mirrors the settings of the UnlockLayout in preview_vs_unlock: two click listeners, the lock
 * count with its device, the full-screen and direct-unlock flags and the last unlock state. Each
 * setter stores its value and forwards it once the layout is found. initData replays the stored
 * ones after the parent binds clicks, so settings made before inflation still reach the layout.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.widget.UnlockLayout;
import com.taltalia.qvfun.preview.R;

/**
 * The unlock panel (portrait) or bar (landscape) of the single-device live view, on UnlockLayout:
 * the locks of the channel, the password keyboard and the unlock state.
 */
public class PreviewUnlockController extends ClickableStubController {
    private UnlockLayout unlockLayout;
    private UnlockLayout.OnItemClickListener itemClickListener;
    private UnlockLayout.OnViewClickListener viewClickListener;
    private Integer lockNum;
    /**
     * Only replayed together with lockNum; setLockNum is the one way the device reaches the
     * layout.
     */
    private Device device;
    private Boolean fullScreen;
    private Boolean directUnlock;
    private Integer unlockState;

    public PreviewUnlockController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_unlock);
    }

    @Override
    public void onInflate(View root) {
        unlockLayout = root.findViewById(R.id.ul_unlock);
    }

    @Override
    public void initData() {
        super.initData();
        if (itemClickListener != null) setUnlockItemClickListener(itemClickListener);
        if (viewClickListener != null) setOnViewClickListener(viewClickListener);
        // The device is passed back with the count and may be null if none was given.
        if (lockNum != null) setLockNum(lockNum, device);
        if (fullScreen != null) setScreenMode(fullScreen);
        if (directUnlock != null) setHDirectUnlockMode(directUnlock);
        // The state is replayed last, after the count and the screen and unlock modes it is shown
        // within.
        if (unlockState != null) setUnlockState(unlockState);
    }

    public void setUnlockItemClickListener(UnlockLayout.OnItemClickListener listener) {
        itemClickListener = listener;
        if (unlockLayout != null) unlockLayout.setItemClickListener(listener);
    }

    public void setOnViewClickListener(UnlockLayout.OnViewClickListener listener) {
        viewClickListener = listener;
        if (unlockLayout != null) unlockLayout.setOnViewClickListener(listener);
    }

    /** The number of locks of the channel of device. */
    public void setLockNum(int lockNum, Device device) {
        this.lockNum = lockNum;
        this.device = device;
        if (unlockLayout != null) unlockLayout.setLockNum(lockNum, device);
    }

    /** Full screen (landscape) or not. */
    public void setScreenMode(boolean isFullScreen) {
        fullScreen = isFullScreen;
        if (unlockLayout != null) unlockLayout.setFullScreen(isFullScreen);
    }

    /** The device opens without a password (quick unlock). */
    public void setHDirectUnlockMode(boolean isDirectUnlock) {
        directUnlock = isDirectUnlock;
        if (unlockLayout != null) unlockLayout.setHDirectUnlock(isDirectUnlock);
    }

    /** 1 unlocking, 2 unlocked, 3 failed, 4 time-out, 5 busy. */
    public void setUnlockState(int state) {
        unlockState = state;
        // Only the latest state is kept, so after inflation the layout shows, for example, 2
        // (unlocked) rather than the steps that led there.
        if (unlockLayout != null) unlockLayout.showUnlockState(state);
    }
}
