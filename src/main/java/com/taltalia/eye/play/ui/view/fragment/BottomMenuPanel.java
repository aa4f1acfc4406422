/*
 * Wires the preview's bottom-menu buttons and radio groups to the presenter of the enclosing
 * PreviewFragmentQv. It also exposes a SimpleOperationListener through which that fragment sets
 * icons and enabled states. onCreateView registers the listeners, builds the operation listener,
 * gives it and the PTZ container to the parent fragment, and checks the current window count.
 * Every action goes through getParent or getParentP, so nothing reaches a presenter unless this
 * fragment's parent is a PreviewFragmentQv. binding is null after onDestroyView, and each method
 * that touches views returns early then.
 */
package com.taltalia.eye.play.ui.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayFragmentBottomMenuBinding;
import com.taltalia.eye.play.listener.impl.SimpleOperationListener;
import com.taltalia.eye.play.ui.presenter.PreviewPresenterQv;
import com.taltalia.qvlib.util.ClickFilter;

/**
 * The bottom menu of the live preview tab (portrait): window count, play/stop all, snapshot,
 * local recording, talk, sound, stream, PTZ (its controller shows in fl_view), smart light, alarm
 * output, favorites and the jump to playback. The preview tells it what to show through its
 * {@link SimpleOperationListener}.
 */
public class BottomMenuPanel extends Fragment implements View.OnClickListener {
    /**
     * showSecondMenuView compares against MENU_TYPE_SMART_LIGHT as the highest code and shows the
     * window row for anything larger, so the order of these values matters.
     */
    public static final int MENU_TYPE_WINDOW = 0;
    public static final int MENU_TYPE_STREAM = 1;
    public static final int MENU_TYPE_PTZ = 2;
    public static final int MENU_TYPE_SMART_LIGHT = 3;

    /**
     * Set in onCreateView and cleared in onDestroyView; any caller must expect null outside that
     * span.
     */
    public PlayFragmentBottomMenuBinding binding;
    /**
     * Cloud id of the device in the selected window.
     */
    public String cId;
    /**
     * Null until onCreateView runs, so getOperationListener returns null before the view exists.
     */
    private SimpleOperationListener operationListener;

    /**
     * Maps the four buttons to window counts 1, 4, 9 and 16. refreshWndNum detaches it while
     * checking a button, so a check made in code does not call windowNumChangeSwitch again.
     */
    private final RadioGroup.OnCheckedChangeListener windowNumChangeListener = (group, checkedId) -> {
        if (getParentP() == null) return;
        if (checkedId == R.id.bt_one) {
            getParentP().windowNumChangeSwitch(1);
        } else if (checkedId == R.id.bt_four) {
            getParentP().windowNumChangeSwitch(4);
        } else if (checkedId == R.id.bt_nine) {
            getParentP().windowNumChangeSwitch(9);
        } else if (checkedId == R.id.bt_sixteen) {
            getParentP().windowNumChangeSwitch(16);
        }
    };

    /**
     * Detached by refreshSecondMenuStream while it checks a button, so only a user's choice calls
     * streamSwitch.
     */
    private final RadioGroup.OnCheckedChangeListener streamChangeListener = (group, checkedId) -> {
        if (getParentP() == null) return;
        // Stream codes: 1 main, 2 sub, 3 third.
        if (checkedId == R.id.preview_rb_main_stream) {
            getParentP().streamSwitch(1);
        } else if (checkedId == R.id.preview_rb_sub_stream) {
            getParentP().streamSwitch(2);
        } else if (checkedId == R.id.preview_rb_third_stream) {
            getParentP().streamSwitch(3);
        }
    };

    /**
     * Detached by refreshSecondMenuLight for the same reason, so only a user's choice calls
     * smartLightSwitch.
     */
    private final RadioGroup.OnCheckedChangeListener lightChangeListener = (group, checkedId) -> {
        if (getParentP() == null) return;
        // Light modes: 0 off, 1 on, 2 auto.
        if (checkedId == R.id.preview_rb_close_light) {
            getParentP().smartLightSwitch(0);
        } else if (checkedId == R.id.preview_rb_open_light) {
            getParentP().smartLightSwitch(1);
        } else if (checkedId == R.id.preview_rb_auto_light) {
            getParentP().smartLightSwitch(2);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PlayFragmentBottomMenuBinding.inflate(inflater, container, false);
        // All twelve views share onClick, which dispatches on the view id.
        for (View v : new View[]{binding.btAllPlay, binding.btAllClose, binding.menuCapture, binding.menuRecord,
                binding.menuMic, binding.menuSound, binding.menuStream, binding.menuPtz, binding.menuSmartLight,
                binding.menuAlarmOutput, binding.previewIvMenuCollect, binding.previewBtnMenuJumpPlayback}) {
            v.setOnClickListener(this);
        }
        binding.rgWindow.setOnCheckedChangeListener(windowNumChangeListener);
        binding.previewRgStreamGroup.setOnCheckedChangeListener(streamChangeListener);
        binding.previewRgSmartLightGroup.setOnCheckedChangeListener(lightChangeListener);
        // The parent fragment may call these after the view is gone, so each one that touches
        // views checks binding first. operateWhichCheck relies on the check inside refreshWndNum.
        operationListener = new SimpleOperationListener() {
            @Override
            public void operateRecord(boolean isOpen) {
                if (binding == null) return;
                binding.menuRecord.setImageResource(isOpen ? R.drawable.live_btn_record_pre : R.drawable.selector_playback_btn_record);
            }

            @Override
            public void operateSound(boolean isOpen) {
                if (binding == null) return;
                binding.menuSound.setImageResource(isOpen ? R.drawable.live_btn_listen_pre : R.drawable.selector_bottom_sound);
            }

            @Override
            public void operateMic(boolean isOpen) {
                if (binding == null) return;
                binding.menuMic.setImageResource(isOpen ? R.drawable.live_btn_talk_pre : R.drawable.selector_playback_btn_talk);
            }

            @Override
            public void operateCloseOrPlay(boolean isPlay) {
                if (binding == null) return;
                // Exactly one of the two buttons is visible: while playing, stop-all shows;
                // otherwise play-all shows.
                binding.btAllClose.setVisibility(isPlay ? View.VISIBLE : View.GONE);
                binding.btAllPlay.setVisibility(isPlay ? View.GONE : View.VISIBLE);
            }

            @Override
            public void operateWhichCheck(int num) {
                refreshWndNum(num);
            }

            @Override
            public void operateCloudMode(boolean isOpen) {
                if (binding == null) return;
                binding.menuPtz.setImageResource(isOpen ? R.drawable.live_btn_zoom_pre : R.drawable.selector_bottom_cloud);
            }

            @Override
            public void operateStreamType(int type) {
                if (binding == null) return;
                // Uses the codes of streamChangeListener (1, 2, 3); any other value leaves the
                // icon unchanged.
                switch (type) {
                    case 1:
                        binding.menuStream.setImageResource(R.drawable.selector_playback_btn_stream);
                        break;
                    case 2:
                        binding.menuStream.setImageResource(R.drawable.selector_playback_btn_sub_stream);
                        break;
                    case 3:
                        binding.menuStream.setImageResource(R.drawable.selector_playback_btn_third_stream);
                        break;
                }
            }

            @Override
            public void operateLight(int type) {
                if (binding == null) return;
                // Uses the codes of lightChangeListener (0, 1, 2); any other value leaves the icon
                // unchanged.
                switch (type) {
                    case 0:
                        binding.menuSmartLight.setImageResource(R.drawable.selector_bottom_light_close);
                        break;
                    case 1:
                        binding.menuSmartLight.setImageResource(R.drawable.selector_bottom_light_manual);
                        break;
                    case 2:
                        binding.menuSmartLight.setImageResource(R.drawable.selector_bottom_light_auto);
                        break;
                }
            }

            @Override
            public void operateSetAlarmOutMode(com.taltalia.qvnet.device.entity.QvAlarmOut alarmOut) {
                // Touches no view; it only forwards the configuration to the presenter when one
                // exists.
                if (getParentP() != null) getParentP().setAlarmOutConfig(alarmOut);
            }

            @Override
            public void enableSmartLight(boolean enable) {
                if (binding == null) return;
                binding.menuSmartLight.setEnabled(enable);
            }

            // Only the button's enabled state changes here; the per-mode array is applied by
            // refreshSecondMenuLight.
            @Override
            public void enableSmartLight(boolean enable, boolean[] supportArr) {
                if (binding == null) return;
                binding.menuSmartLight.setEnabled(enable);
            }

            @Override
            public void enableAlarmOut(boolean enable) {
                if (binding == null) return;
                binding.menuAlarmOutput.setEnabled(enable);
            }

            @Override
            public void enablePtz(boolean enable) {
                if (binding == null) return;
                binding.menuPtz.setEnabled(enable);
            }

            @Override
            public void enableStream(boolean enable, int streamType) {
                if (binding == null) return;
                binding.menuStream.setEnabled(enable);
                // Also resets the icon, so it matches streamType even when the button is disabled.
                operateStreamType(streamType);
            }

            @Override
            public void enableivMic(boolean enable) {
                if (binding == null) return;
                binding.menuMic.setEnabled(enable);
            }

            @Override
            public void enablePlayback(boolean enable) {
                if (binding == null) return;
                binding.previewBtnMenuJumpPlayback.setEnabled(enable);
            }

            @Override
            public void setCurrentCid() {
                PreviewFragmentQv parent = getParent();
                // When the selected window has no channel, cId keeps its previous value.
                if (parent != null && parent.getVideoPlayer().getChannel(parent.getCurrentPcGlobalPos()) != null) {
                    cId = parent.getVideoPlayer().getChannel(parent.getCurrentPcGlobalPos()).getCid();
                }
            }
        };
        // Without a PreviewFragmentQv parent, the listener is never registered and no window
        // button is checked.
        PreviewFragmentQv parent = getParent();
        if (parent != null) {
            parent.setOperationListener(operationListener);
            parent.initPtzController(binding.panelMpcView);
            // Goes through refreshWndNum, so checking the current count does not send it back to
            // the presenter.
            refreshWndNum(parent.getPlayWindow().getWindowNum());
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later listener callbacks and refresh calls see null and do nothing.
        binding = null;
    }

    private PreviewFragmentQv getParent() {
        Fragment parent = getParentFragment();
        // Null whenever the panel is hosted elsewhere, which turns every presenter call into a
        // no-op.
        return parent instanceof PreviewFragmentQv ? (PreviewFragmentQv) parent : null;
    }

    private PreviewPresenterQv getParentP() {
        PreviewFragmentQv parent = getParent();
        return parent == null ? null : parent.getP();
    }

    public SimpleOperationListener getOperationListener() {
        return operationListener;
    }

    @Override
    public void onClick(View v) {
        PreviewPresenterQv p = getParentP();
        // The click is dropped when there is no presenter or when ClickFilter.filter returns true
        // for this id.
        if (p == null || ClickFilter.filter(v.getId())) return;
        // getParent cannot be null here, because a non-null presenter came from it.
        getParent().refreshDelay();
        int id = v.getId();
        if (id == R.id.bt_all_play) {
            p.allPlaySwitch();
        } else if (id == R.id.bt_all_close) {
            p.allStopSwitch(true, false);
        } else if (id == R.id.menu_capture) {
            p.snapshotSwitch();
        } else if (id == R.id.menu_record) {
            p.recordSwitch();
        } else if (id == R.id.menu_mic) {
            p.talkSwitch();
        } else if (id == R.id.menu_sound) {
            p.audioSwitch();
        } else if (id == R.id.menu_stream) {
            p.streamMenuSwitch();
        } else if (id == R.id.menu_ptz) {
            p.ptzModeSwitch();
        } else if (id == R.id.menu_smartLight) {
            p.smartLightMenuSwitch();
        } else if (id == R.id.menu_alarmOutput) {
            p.alarmOutputSwitch();
        } else if (id == R.id.preview_iv_menu_collect) {
            p.collectSwitch();
        } else if (id == R.id.preview_btn_menu_jump_playback) {
            p.previewJumpPlaybackSwitch();
        }
    }

    /**
     * Checks the button of the window count without asking the presenter for it again.
     */
    public void refreshWndNum(int wndNum) {
        if (binding == null) return;
        // Detaching first keeps setChecked from firing windowNumChangeSwitch. For example,
        // refreshWndNum(4) checks bt_four silently; a count outside 1, 4, 9 and 16 leaves the
        // current check in place.
        binding.rgWindow.setOnCheckedChangeListener(null);
        switch (wndNum) {
            case 1:
                binding.btOne.setChecked(true);
                break;
            case 4:
                binding.btFour.setChecked(true);
                break;
            case 9:
                binding.btNine.setChecked(true);
                break;
            case 16:
                binding.btSixteen.setChecked(true);
                break;
        }
        binding.rgWindow.setOnCheckedChangeListener(windowNumChangeListener);
    }

    /**
     * Shows exactly one second-level menu for a known type ({@link #MENU_TYPE_WINDOW} ...); any
     * other value shows the window row only.
     */
    public void showSecondMenuView(int showType) {
        if (binding == null) return;
        // For example, showType 2 hides the window row and shows flView, and showType 7 shows only
        // the window row.
        binding.windowGroup.setVisibility(showType == MENU_TYPE_WINDOW || showType > MENU_TYPE_SMART_LIGHT ? View.VISIBLE : View.GONE);
        binding.previewRgStreamGroup.setVisibility(showType == MENU_TYPE_STREAM ? View.VISIBLE : View.GONE);
        binding.flView.setVisibility(showType == MENU_TYPE_PTZ ? View.VISIBLE : View.GONE);
        binding.previewRgSmartLightGroup.setVisibility(showType == MENU_TYPE_SMART_LIGHT ? View.VISIBLE : View.GONE);
    }

    public void refreshSecondMenuStream(int stream) {
        if (binding == null) return;
        // Detached while checking, so refreshing the stream shown does not call streamSwitch;
        // stream codes outside 1 to 3 leave the check unchanged.
        binding.previewRgStreamGroup.setOnCheckedChangeListener(null);
        switch (stream) {
            case 1:
                binding.previewRbMainStream.setChecked(true);
                break;
            case 2:
                binding.previewRbSubStream.setChecked(true);
                break;
            case 3:
                binding.previewRbThirdStream.setChecked(true);
                break;
        }
        binding.previewRgStreamGroup.setOnCheckedChangeListener(streamChangeListener);
    }

    /**
     * Checks the light mode (0 off, 1 on, 2 auto) and enables the modes the channel has (off, on,
     * auto in supportArr).
     */
    public void refreshSecondMenuLight(int lightMode, boolean[] supportArr) {
        if (binding == null) return;
        binding.previewRgSmartLightGroup.setOnCheckedChangeListener(null);
        // A null or shorter array leaves every mode button's enabled state as it was.
        if (supportArr != null && supportArr.length >= 3) {
            binding.previewRbCloseLight.setEnabled(supportArr[0]);
            binding.previewRbOpenLight.setEnabled(supportArr[1]);
            binding.previewRbAutoLight.setEnabled(supportArr[2]);
        }
        switch (lightMode) {
            case 0:
                binding.previewRbCloseLight.setChecked(true);
                break;
            case 1:
                binding.previewRbOpenLight.setChecked(true);
                break;
            case 2:
                binding.previewRbAutoLight.setChecked(true);
                break;
        }
        binding.previewRgSmartLightGroup.setOnCheckedChangeListener(lightChangeListener);
    }

    public void showPtzView() {
        if (binding != null) binding.flView.setVisibility(View.VISIBLE);
    }

    public void hidePtzView() {
        if (binding != null) binding.flView.setVisibility(View.GONE);
    }

    public void resetPtzButtonState() {
        if (binding != null) binding.menuPtz.setImageResource(R.drawable.selector_bottom_cloud);
    }

    /**
     * Closes the stream and smart-light choices.
     */
    public void hideSecondMenuDialog() {
        if (binding == null) return;
        binding.previewRgStreamGroup.setVisibility(View.GONE);
        binding.previewRgSmartLightGroup.setVisibility(View.GONE);
        // The window row is shown again, while flView is left as it is; hidePtzView closes that
        // separately.
        binding.windowGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the second-level menus (same as {@link #hideSecondMenuDialog()}).
     */
    public void hideSecondView() {
        hideSecondMenuDialog();
    }

    public void dismissPopupWindow() {
        // Another entry point to hideSecondMenuDialog, with the same effect.
        hideSecondMenuDialog();
    }

    public void dismissDialog() {
        // Another entry point to hideSecondMenuDialog, with the same effect.
        hideSecondMenuDialog();
    }

    /**
     * Leaves any doorbell control (second menus) open for the device; "" keeps the selected device.
     */
    public void resetVdpControl(String cid) {
        // Null or empty keeps the current cId; the second menus close either way.
        if (cid != null && !cid.isEmpty()) cId = cid;
        hideSecondMenuDialog();
    }

    /**
     * Marks the alarm output (voice and light) button as switched.
     */
    public void showalarmVoiceLightSwitchView() {
        // Each call flips the selected state, so two calls cancel each other.
        if (binding != null) binding.menuAlarmOutput.setSelected(!binding.menuAlarmOutput.isSelected());
    }

    /**
     * Scrolls the row of function buttons.
     */
    public void onScroll(int x) {
        // An absolute position: x is the horizontal offset from the start, and the vertical offset
        // is always 0.
        if (binding != null) binding.hscrollLayout.scrollTo(x, 0);
    }
}
