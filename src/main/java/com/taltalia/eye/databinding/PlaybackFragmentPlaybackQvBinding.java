/*
 * Binds the views of the playback_fragment_playback_qv layout, whose root is a PlaybackLayout, to
 * typed final fields. The inflate overloads create the tree from that layout and pass it to bind,
 * which looks up sixteen children by id in a fixed order and throws on the first one missing. One
 * field, playbackLlParent, is not looked up at all but is the root itself, so it and getRoot
 * return the same object. The private constructor only stores references, so an instance exists
 * only when every lookup succeeded.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.playback.widget.PlaybackLayout;
import com.taltalia.eye.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeScaleShaft;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Sixteen looked-up children, the root, and a second reference to the root; all final and set once
 * through bind.
 */
public final class PlaybackFragmentPlaybackQvBinding implements ViewBinding {
    /**
     * Exposed by getRoot as a PlaybackLayout; playbackLlParent refers to this same object.
     */
    @NonNull
    private final PlaybackLayout rootView;

    @NonNull
    public final PagedDragDropGrid gvWindows;

    @NonNull
    public final FrameLayout menuLayoutContainer;

    @NonNull
    public final FrameLayout playbackFlTimerShaft;

    @NonNull
    public final RelativeLayout playbackLayoutTopIntervalBar;

    /**
     * Not a child: bind assigns the root view here, so changes made through this field act on the
     * object getRoot returns.
     */
    @NonNull
    public final PlaybackLayout playbackLlParent;

    @NonNull
    public final LinearLayout playbackLlPlaybackParams;

    @NonNull
    public final RadioButton playbackRbPhoto;

    @NonNull
    public final RadioButton playbackRbRecord;

    @NonNull
    public final RadioGroup playbackRgNavigation;

    @NonNull
    public final TextView playbackTvEndTime;

    @NonNull
    public final TextView playbackTvSearchDate;

    @NonNull
    public final TextView playbackTvSearchTime;

    @NonNull
    public final TextView playbackTvStartTime;

    @NonNull
    public final TextView playbackTvType;

    /**
     * Looked up as CommonTitleBar, so the layout must declare a view of that class under
     * publico_titlebar.
     */
    @NonNull
    public final CommonTitleBar publicoTitlebar;

    @NonNull
    public final Button scaleAdjustBtn;

    /**
     * scalePanel and scaleAdjustBtn use ids written in camel case, unlike the other ids here, and
     * are looked up under exactly those names.
     */
    @NonNull
    public final TimeScaleShaft scalePanel;

    /**
     * Called only by bind once every lookup and the root cast have succeeded, so no stored
     * reference is null.
     */
    private PlaybackFragmentPlaybackQvBinding(@NonNull PlaybackLayout rootView,
            @NonNull PagedDragDropGrid gvWindows, @NonNull FrameLayout menuLayoutContainer,
            @NonNull FrameLayout playbackFlTimerShaft, @NonNull RelativeLayout playbackLayoutTopIntervalBar,
            @NonNull PlaybackLayout playbackLlParent, @NonNull LinearLayout playbackLlPlaybackParams,
            @NonNull RadioButton playbackRbPhoto, @NonNull RadioButton playbackRbRecord,
            @NonNull RadioGroup playbackRgNavigation, @NonNull TextView playbackTvEndTime,
            @NonNull TextView playbackTvSearchDate, @NonNull TextView playbackTvSearchTime,
            @NonNull TextView playbackTvStartTime, @NonNull TextView playbackTvType,
            @NonNull CommonTitleBar publicoTitlebar, @NonNull Button scaleAdjustBtn,
            @NonNull TimeScaleShaft scalePanel) {
        this.rootView = rootView;
        this.gvWindows = gvWindows;
        this.menuLayoutContainer = menuLayoutContainer;
        this.playbackFlTimerShaft = playbackFlTimerShaft;
        this.playbackLayoutTopIntervalBar = playbackLayoutTopIntervalBar;
        this.playbackLlParent = playbackLlParent;
        this.playbackLlPlaybackParams = playbackLlPlaybackParams;
        this.playbackRbPhoto = playbackRbPhoto;
        this.playbackRbRecord = playbackRbRecord;
        this.playbackRgNavigation = playbackRgNavigation;
        this.playbackTvEndTime = playbackTvEndTime;
        this.playbackTvSearchDate = playbackTvSearchDate;
        this.playbackTvSearchTime = playbackTvSearchTime;
        this.playbackTvStartTime = playbackTvStartTime;
        this.playbackTvType = playbackTvType;
        this.publicoTitlebar = publicoTitlebar;
        this.scaleAdjustBtn = scaleAdjustBtn;
        this.scalePanel = scalePanel;
    }

    @Override
    @NonNull
    public PlaybackLayout getRoot() {
        // Returns the root typed as PlaybackLayout, narrowing the View return type of ViewBinding.
        return rootView;
    }

    @NonNull
    public static PlaybackFragmentPlaybackQvBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root's layout params are not generated
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaybackFragmentPlaybackQvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the root itself; the parent is still passed
        // so the root's layout params come from it, and attaching is done by the step below.
        View root = inflater.inflate(R.layout.playback_fragment_playback_qv, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, otherwise
            // NullPointerException is thrown here.
            parent.addView(root);
        }
        // The root is already in the parent if attached, so a failure inside bind leaves it there.
        return bind(root);
    }

    @NonNull
    public static PlaybackFragmentPlaybackQvBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error message.
        int id;
        // Each lookup writes id before searching, so a break carries the id of the failed view out
        // of this block to the error path.
        missingId: {
            id = R.id.gv_windows;
            // The declared type drives the cast, so a view with this id of a different class
            // throws ClassCastException instead of breaking out.
            PagedDragDropGrid gvWindows = rootView.findViewById(id);
            if (gvWindows == null) {
                break missingId;
            }

            id = R.id.menu_layout_container;
            FrameLayout menuLayoutContainer = rootView.findViewById(id);
            if (menuLayoutContainer == null) {
                break missingId;
            }

            id = R.id.playback_fl_timer_shaft;
            FrameLayout playbackFlTimerShaft = rootView.findViewById(id);
            if (playbackFlTimerShaft == null) {
                break missingId;
            }

            id = R.id.playback_layout_top_interval_bar;
            RelativeLayout playbackLayoutTopIntervalBar = rootView.findViewById(id);
            if (playbackLayoutTopIntervalBar == null) {
                break missingId;
            }

            // The root is cast here, after only four lookups, without any null check; a root that
            // is not a PlaybackLayout throws ClassCastException at this point even if later ids
            // are also missing.
            PlaybackLayout playbackLlParent = (PlaybackLayout) rootView;

            id = R.id.playback_ll_playback_params;
            LinearLayout playbackLlPlaybackParams = rootView.findViewById(id);
            if (playbackLlPlaybackParams == null) {
                break missingId;
            }

            id = R.id.playback_rb_photo;
            RadioButton playbackRbPhoto = rootView.findViewById(id);
            if (playbackRbPhoto == null) {
                break missingId;
            }

            id = R.id.playback_rb_record;
            RadioButton playbackRbRecord = rootView.findViewById(id);
            if (playbackRbRecord == null) {
                break missingId;
            }

            id = R.id.playback_rg_navigation;
            RadioGroup playbackRgNavigation = rootView.findViewById(id);
            if (playbackRgNavigation == null) {
                break missingId;
            }

            id = R.id.playback_tv_end_time;
            TextView playbackTvEndTime = rootView.findViewById(id);
            if (playbackTvEndTime == null) {
                break missingId;
            }

            id = R.id.playback_tv_search_date;
            TextView playbackTvSearchDate = rootView.findViewById(id);
            if (playbackTvSearchDate == null) {
                break missingId;
            }

            id = R.id.playback_tv_search_time;
            TextView playbackTvSearchTime = rootView.findViewById(id);
            if (playbackTvSearchTime == null) {
                break missingId;
            }

            id = R.id.playback_tv_start_time;
            TextView playbackTvStartTime = rootView.findViewById(id);
            if (playbackTvStartTime == null) {
                break missingId;
            }

            id = R.id.playback_tv_type;
            TextView playbackTvType = rootView.findViewById(id);
            if (playbackTvType == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            CommonTitleBar publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }

            id = R.id.scaleAdjustBtn;
            Button scaleAdjustBtn = rootView.findViewById(id);
            if (scaleAdjustBtn == null) {
                break missingId;
            }

            id = R.id.scalePanel;
            TimeScaleShaft scalePanel = rootView.findViewById(id);
            if (scalePanel == null) {
                break missingId;
            }

            // This second cast of the root cannot fail, because the same cast already succeeded at
            // playbackLlParent above.
            return new PlaybackFragmentPlaybackQvBinding((PlaybackLayout) rootView, gvWindows,
                    menuLayoutContainer, playbackFlTimerShaft, playbackLayoutTopIntervalBar,
                    playbackLlParent, playbackLlPlaybackParams, playbackRbPhoto, playbackRbRecord,
                    playbackRgNavigation, playbackTvEndTime, playbackTvSearchDate,
                    playbackTvSearchTime, playbackTvStartTime, playbackTvType, publicoTitlebar,
                    scaleAdjustBtn, scalePanel);
        }
        // Builds a readable name for the failed id, for example com.taltalia.eye:id/scalePanel,
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is named; with gv_windows and scalePanel
        // both absent, gv_windows is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
