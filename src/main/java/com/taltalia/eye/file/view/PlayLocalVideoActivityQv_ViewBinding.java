/*
 * Connects the local video player screen's widgets to the fields of the activity, looking each one
 * up by resource id in the given root view. Five of them, the play area and the capture, pause,
 * sound and video-sign icons, also get click listeners that forward to the activity's single
 * onViewClicked handler. The binding keeps its own references to those five views so that unbind
 * can detach their listeners. unbind must run at most once, after which the activity's bound
 * fields are null.
 */
package com.taltalia.eye.file.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public class PlayLocalVideoActivityQv_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    /**
     * The activity being bound; it is set to null by unbind, and that null is how a second unbind
     * call is detected.
     */
    private PlayLocalVideoActivityQv target;

    /**
     * Kept only so unbind can remove the click listener from the play area, since the activity's
     * own field is cleared first.
     */
    private View playGlobalView;
    private View captureView;
    private View pauseView;
    private View soundView;
    private View videoSignView;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * layout, title bar included.
     */
    public PlayLocalVideoActivityQv_ViewBinding(PlayLocalVideoActivityQv target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlayLocalVideoActivityQv_ViewBinding(final PlayLocalVideoActivityQv target, View source) {
        // The parent binding handles the title bar views before this class binds the player views.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is absent or the view has another
        // type, so a layout change shows up at once rather than as a later null field.
        target.ivPlayWindow = Utils.findRequiredViewAsType(source, R.id.iv_file_play_video_window, "field 'ivPlayWindow'", ImageView.class);
        target.svPlayView = Utils.findRequiredViewAsType(source, R.id.sv_file_play_video_window, "field 'svPlayView'", MyGLSurfaceView.class);

        View view;
        // The lookup and the cast are separate steps here because the plain View is also needed to
        // attach the listener and to keep for unbind.
        view = Utils.findRequiredView(source, R.id.rl_file_play_view, "field 'rlPlayGlobalView' and method 'onViewClicked'");
        target.rlPlayGlobalView = Utils.castView(view, R.id.rl_file_play_view, "field 'rlPlayGlobalView'", RelativeLayout.class);
        playGlobalView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so each tap
        // reaches onViewClicked once; the handler switches on the view's id to tell the five
        // sources apart.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The seek bar row, the two time labels and the bottom menu have no click handler, so only
        // their fields are set.
        target.llPlaySeekbar = Utils.findRequiredViewAsType(source, R.id.ll_file_play_video_seekbar, "field 'llPlaySeekbar'", LinearLayout.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_file_play_video_current_time, "field 'tvCurrentTime'", TextView.class);
        target.sbPlayController = Utils.findRequiredViewAsType(source, R.id.sb_file_play_video_seekbar, "field 'sbPlayController'", SeekBar.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_file_play_video_total_time, "field 'tvTotalTime'", TextView.class);

        // The capture icon is wired in the same way as the play area; this pattern repeats for
        // pause, sound and video sign.
        view = Utils.findRequiredView(source, R.id.iv_file_play_video_capture, "field 'ivCapture' and method 'onViewClicked'");
        target.ivCapture = Utils.castView(view, R.id.iv_file_play_video_capture, "field 'ivCapture'", ImageView.class);
        captureView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_file_play_video_pause, "field 'ivPause' and method 'onViewClicked'");
        target.ivPause = Utils.castView(view, R.id.iv_file_play_video_pause, "field 'ivPause'", ImageView.class);
        pauseView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_file_play_video_sound, "field 'ivSound' and method 'onViewClicked'");
        target.ivSound = Utils.castView(view, R.id.iv_file_play_video_sound, "field 'ivSound'", ImageView.class);
        soundView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_file_play_video_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_file_play_video_video_sign, "field 'ivVideoSign' and method 'onViewClicked'");
        target.ivVideoSign = Utils.castView(view, R.id.iv_file_play_video_video_sign, "field 'ivVideoSign'", ImageView.class);
        videoSignView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        PlayLocalVideoActivityQv target = this.target;
        // The check makes a second unbind fail loudly instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared before the listeners are removed, which is why the
        // separate view references above are needed.
        target.ivPlayWindow = null;
        target.svPlayView = null;
        target.rlPlayGlobalView = null;
        target.llPlaySeekbar = null;
        target.tvCurrentTime = null;
        target.sbPlayController = null;
        target.tvTotalTime = null;
        target.ivCapture = null;
        target.ivPause = null;
        target.ivSound = null;
        target.llBottomMenu = null;
        target.ivVideoSign = null;

        // Removing each listener stops later clicks from reaching an activity that has been
        // unbound.
        playGlobalView.setOnClickListener(null);
        playGlobalView = null;
        captureView.setOnClickListener(null);
        captureView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
        soundView.setOnClickListener(null);
        soundView = null;
        videoSignView.setOnClickListener(null);
        videoSignView = null;

        // The parent binding is released last, after this class's own views.
        super.unbind();
    }
}
