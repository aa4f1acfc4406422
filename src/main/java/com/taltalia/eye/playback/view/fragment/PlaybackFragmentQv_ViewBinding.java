/*
 * Binds the playback fragment's own views on top of the base play-window binding. The constructor
 * lets the superclass bind the base fields first, then looks up each playback view by id and
 * assigns it to its field on PlaybackFragmentQv. unbind nulls these fields and then calls
 * super.unbind, so subclass fields are released before the base ones.
 */
package com.taltalia.eye.playback.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.play.view.fragment.PlayWindowBaseFragmentQv_ViewBinding;

public class PlaybackFragmentQv_ViewBinding extends PlayWindowBaseFragmentQv_ViewBinding {
  private PlaybackFragmentQv target;

  public PlaybackFragmentQv_ViewBinding(PlaybackFragmentQv target, View source) {
    super(target, source);

    this.target = target;

    // layoutTopIntervalBar is kept as a plain View, while the others are cast to their declared
    // types.
    target.layoutTopIntervalBar = Utils.findRequiredView(source, R.id.playback_layout_top_interval_bar, "field 'layoutTopIntervalBar'");
    target.rbRecord = Utils.findRequiredViewAsType(source, R.id.playback_rb_record, "field 'rbRecord'", RadioButton.class);
    target.rbPhoto = Utils.findRequiredViewAsType(source, R.id.playback_rb_photo, "field 'rbPhoto'", RadioButton.class);
    target.rgNavigation = Utils.findRequiredViewAsType(source, R.id.playback_rg_navigation, "field 'rgNavigation'", RadioGroup.class);
    target.flTimerShaft = Utils.findRequiredViewAsType(source, R.id.playback_fl_timer_shaft, "field 'flTimerShaft'", FrameLayout.class);
    target.llPlaybackParams = Utils.findRequiredViewAsType(source, R.id.playback_ll_playback_params, "field 'llPlaybackParams'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.playback_tv_type, "field 'tvType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.playback_tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.playback_tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvSearchDate = Utils.findRequiredViewAsType(source, R.id.playback_tv_search_date, "field 'tvSearchDate'", TextView.class);
    target.tvSearchTime = Utils.findRequiredViewAsType(source, R.id.playback_tv_search_time, "field 'tvSearchTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaybackFragmentQv target = this.target;
    // Setting target to null before clearing makes a repeated unbind throw here, before
    // super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTopIntervalBar = null;
    target.rbRecord = null;
    target.rbPhoto = null;
    target.rgNavigation = null;
    target.flTimerShaft = null;
    target.llPlaybackParams = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearchDate = null;
    target.tvSearchTime = null;

    // Called last so the base binding releases its own fields after this subclass's fields.
    super.unbind();
  }
}
