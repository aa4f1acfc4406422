/*
 * Landscape menu of the playback tab, built on the preview menu class but wired by its own
 * onMenuInflate, so none of the preview groups are looked up. Buttons go through onClick to the
 * PlaybackFragmentQv given by attachFragment or to its presenter; state flows back through the
 * anonymous SimpleOperationListener returned by getOperationListener, which swaps icons and
 * enables the speed buttons. The fragment feeds the ruler its recordings, calendar and mode
 * through the setters, and the speed popups send the chosen SpeedCtrl back to the presenter.
 */
package com.taltalia.eye.play.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.listener.impl.SimpleOperationListener;
import com.taltalia.eye.play.ui.adapter.SpeedAdapter;
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.qvlib.util.ClickFilter;

import java.util.Calendar;
import java.util.List;

/**
 * The landscape menu of the live remote-playback tab: its own time ruler (with the recordings of
 * the selected window) and the buttons pause, snapshot, record, sound, speeds, stop and download.
 */
public class PlaybackVerticalMenuLayout extends VerticalMenuLayout implements View.OnClickListener {
    /**
     * Set only by attachFragment; onClick ignores every click while it is null, and the speed
     * popups also call through it, so attachFragment must come first.
     */
    private PlaybackFragmentQv parent;
    private TimeRulerBar timeRuler;
    private Button scaleBtn;
    private ImageView ivPause;
    private ImageView ivRecord;
    private ImageView ivSound;
    private ImageView ivRewind;
    private ImageView ivForward;
    private ImageView ivDownload;
    /**
     * Kept in step with the ruler's zone-select mode and the download button's selected state only
     * by setDownloadMode.
     */
    public boolean isDownloadMode;
    private PopupWindow speedPop;
    /**
     * Created in onMenuInflate and handed out by getOperationListener in place of the superclass
     * listener, so presenter updates reach these views.
     */
    private SimpleOperationListener playbackOperationListener;

    public PlaybackVerticalMenuLayout(Context context) {
        super(context);
    }

    public PlaybackVerticalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackVerticalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMenuInflate() {
        timeRuler = findViewById(R.id.vertical_scale_panel);
        scaleBtn = findViewById(R.id.vertical_scale_adjust_btn);
        ivPause = findViewById(R.id.vertical_menu_pause);
        ivRecord = findViewById(R.id.vertical_menu_record);
        ivSound = findViewById(R.id.vertical_menu_sound);
        ivRewind = findViewById(R.id.vertical_menu_rewind_speed);
        ivForward = findViewById(R.id.vertical_menu_forward_speed);
        ivDownload = findViewById(R.id.vertical_menu_download);
        // Capture, close and the scale button get no field because they are only clicked; all nine
        // share onClick.
        for (int id : new int[]{R.id.vertical_menu_pause, R.id.vertical_menu_capture, R.id.vertical_menu_record,
                R.id.vertical_menu_sound, R.id.vertical_menu_rewind_speed, R.id.vertical_menu_forward_speed,
                R.id.vertical_menu_close, R.id.vertical_menu_download, R.id.vertical_scale_adjust_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        playbackOperationListener = new SimpleOperationListener() {
            @Override
            public void operatePauseOrResume(boolean isPause) {
                ivPause.setImageResource(isPause ? R.drawable.playback_selector_btn_pause : R.drawable.playback_selector_btn_play);
            }

            @Override
            public void operateRecord(boolean isOpen) {
                ivRecord.setImageResource(isOpen ? R.drawable.live_btn_record_pre : R.drawable.selector_playback_btn_record);
            }

            @Override
            public void operateSound(boolean isOpen) {
                ivSound.setImageResource(isOpen ? R.drawable.playback_btn_sound_pre : R.drawable.selector_playback_btn_sound);
            }

            @Override
            public void enableForwardSpeed(boolean enable) {
                // A disabled View does not deliver clicks, so this also keeps the speed popup from
                // opening.
                ivForward.setEnabled(enable);
            }

            @Override
            public void enableRewindSpeed(boolean enable) {
                ivRewind.setEnabled(enable);
            }
        };
    }

    public void attachFragment(PlaybackFragmentQv fragment) {
        this.parent = fragment;
        // Like the portrait ruler, a drag on this one moves the playback (and with it the zone to download).
        timeRuler.setOnCursorListener(fragment);
    }

    @Override
    public SimpleOperationListener getOperationListener() {
        return playbackOperationListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped before attachFragment and whenever ClickFilter.filter returns true
        // for the id; the id chain below then picks exactly one fragment or presenter call.
        if (parent == null || ClickFilter.filter(v.getId())) return;
        int id = v.getId();
        if (id == R.id.vertical_menu_pause) {
            parent.pauseOrResumePlay(false);
        } else if (id == R.id.vertical_menu_capture) {
            parent.getP().snapshotSwitch();
        } else if (id == R.id.vertical_menu_record) {
            parent.getP().recordSwitch();
        } else if (id == R.id.vertical_menu_sound) {
            parent.getP().audioSwitch();
        } else if (id == R.id.vertical_menu_rewind_speed) {
            parent.getP().rewindSpeedMenuSwitch();
        } else if (id == R.id.vertical_menu_forward_speed) {
            parent.getP().forwardSpeedMenuSwitch();
        } else if (id == R.id.vertical_menu_close) {
            parent.stopAll(false, true);
        } else if (id == R.id.vertical_menu_download) {
            parent.onVerticalMenuDownloadClick();
        } else if (id == R.id.vertical_scale_adjust_btn) {
            parent.getP().changeTimeRulerMode();
        }
    }

    public void changeVerticalTimeRulerMode(String mode) {
        timeRuler.setMode(mode, false);
        // replace removes every "unit " in the mode, so a mode "unit X" labels the button "X"
        // while the ruler gets the full string.
        scaleBtn.setText(mode.replace("unit ", ""));
    }

    public void setCalendar(Calendar calendar) {
        // A null calendar leaves the ruler's date unchanged rather than reaching setCalendar.
        if (calendar != null) timeRuler.setCalendar(calendar);
    }

    public void setTimeShaftData(List<TimeShaftRegionItem> data) {
        timeRuler.setTimeShaftData(data);
    }

    public void setTimeShaftDataAndCurrentTime(List<TimeShaftRegionItem> data, int index) {
        timeRuler.setTimeShaftData(data, index);
    }

    public void setTimeShaftDataAndCurrentTime(List<TimeShaftRegionItem> data, Calendar calendar, int index) {
        timeRuler.setTimeShaftDataAndCurrentTime(data, calendar, index);
    }

    /**
     * Four windows playing in step share one ruler.
     */
    public void setTimeShaftFour(boolean isFourPlay, int position) {
        // The position is written straight into the ruler before setIsFourPlay, so it is already
        // in place when the flag is applied.
        timeRuler.currentPosition = position;
        timeRuler.setIsFourPlay(isFourPlay);
    }

    public void setTimeScaleShaftVisibility(int visibility) {
        timeRuler.setVisibility(visibility);
        scaleBtn.setVisibility(visibility);
    }

    /**
     * In download mode a part of the ruler is picked for the download.
     */
    public void setDownloadMode(boolean downloadMode) {
        isDownloadMode = downloadMode;
        // Zone-select mode lets the ruler pick the span to download; the button's selected state
        // mirrors it.
        timeRuler.setZoneSelectMode(downloadMode);
        ivDownload.setSelected(downloadMode);
    }

    public boolean isDownloadMode() {
        return isDownloadMode;
    }

    public void switchToPictureMode() {
        // Picture mode keeps pause, capture, close and download but hides record, sound and both
        // speed buttons; switchToVideoMode restores exactly those four.
        timeRuler.isPicMode = true;
        ivRecord.setVisibility(GONE);
        ivSound.setVisibility(GONE);
        ivRewind.setVisibility(GONE);
        ivForward.setVisibility(GONE);
    }

    public void switchToVideoMode() {
        timeRuler.isPicMode = false;
        ivRecord.setVisibility(VISIBLE);
        ivSound.setVisibility(VISIBLE);
        ivRewind.setVisibility(VISIBLE);
        ivForward.setVisibility(VISIBLE);
    }

    public void showForwardSpeedSelectHPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl) {
        showSpeedPop(speedCtrlArr, selectedCtrl, ivForward, true);
    }

    public void showRewindSpeedSelectHPopView(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl) {
        showSpeedPop(speedCtrlArr, selectedCtrl, ivRewind, false);
    }

    private void showSpeedPop(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl, View anchor, boolean forward) {
        // At most one speed popup is open: a shown one is dismissed before the new one is built.
        if (speedPop != null && speedPop.isShowing()) speedPop.dismiss();
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(0xEE222222);
        listView.setAdapter(new SpeedAdapter(speedCtrlArr, selectedCtrl,
                android.view.LayoutInflater.from(getContext()), getResources(), ctrl -> {
            if (forward) {
                parent.getP().forwardSpeedCtrl(ctrl);
            } else {
                parent.getP().rewindSpeedCtrl(ctrl);
            }
            speedPop.dismiss();
        }));
        // Focusable, so while shown the popup takes focus from the menu; it opens just under the
        // tapped speed button.
        speedPop = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        speedPop.showAsDropDown(anchor);
    }
}
