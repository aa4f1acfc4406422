/*
 * Connects SelectPlaybackSearchParamActivity's fields to the views of its layout, and sends clicks
 * on seven of them to the activity's one onViewClicked handler. The constructor looks up each view
 * by id and assigns it to the matching activity field. For each clickable row it also keeps its
 * own reference, so the listener can be removed later. unbind reverses this once: it clears the
 * activity's fields, detaches the seven listeners and drops both the target and the stored view
 * references.
 */
package com.taltalia.eye.playback.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;

public class SelectPlaybackSearchParamActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SelectPlaybackSearchParamActivity target;

  /**
   * Views that received click listeners, kept here so unbind can still reach them and remove their
   * listeners after the activity's own fields are nulled.
   */
  private View rlSearchTypeView;
  private View rlStartTimeView;
  private View rlEndTimeView;
  private View rlSelectChannelsView;
  private View rlSearchDateView;
  private View btSearchView;
  private View rlStreamView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public SelectPlaybackSearchParamActivity_ViewBinding(SelectPlaybackSearchParamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws an IllegalStateException carrying the quoted description
   * when the id isn't under source, and castView throws when the view has another type. A layout
   * missing any of these ids therefore fails here rather than later through a null field.
   */
  public SelectPlaybackSearchParamActivity_ViewBinding(final SelectPlaybackSearchParamActivity target,
      View source) {
    this.target = target;

    target.tvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvSearchType'", TextView.class);
    // The one local view variable is reused for every clickable row, so each row's stored field
    // has to capture it before the next lookup overwrites it.
    View view = Utils.findRequiredView(source, R.id.rl_channel_type, "field 'rlSearchType' and method 'onViewClicked'");
    target.rlSearchType = Utils.castView(view, R.id.rl_channel_type, "field 'rlSearchType'", RelativeLayout.class);
    rlSearchTypeView = view;
    // Clicks pass through ButterKnife's debouncing listener and reach onViewClicked with the
    // clicked view, so the activity must tell the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.device_tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_rl_start_time, "field 'rlStartTime' and method 'onViewClicked'");
    target.rlStartTime = Utils.castView(view, R.id.device_rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.device_tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_rl_end_time, "field 'rlEndTime' and method 'onViewClicked'");
    target.rlEndTime = Utils.castView(view, R.id.device_rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.device_tv_select_channels, "field 'tvChannelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_rl_select_channels, "field 'rlSelectChannels' and method 'onViewClicked'");
    target.rlSelectChannels = Utils.castView(view, R.id.device_rl_select_channels, "field 'rlSelectChannels'", RelativeLayout.class);
    rlSelectChannelsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_rl_search_date, "field 'rlSearchDate' and method 'onViewClicked'");
    target.rlSearchDate = Utils.castView(view, R.id.playback_rl_search_date, "field 'rlSearchDate'", RelativeLayout.class);
    rlSearchDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchDate = Utils.findRequiredViewAsType(source, R.id.playback_tv_search_date, "field 'tvSearchDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_playback, "field 'btSearch' and method 'onViewClicked'");
    target.btSearch = Utils.castView(view, R.id.to_playback, "field 'btSearch'", Button.class);
    btSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llParent is only bound, not made clickable, so it has no stored view reference and nothing
    // to detach in unbind.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.playback_ll_select_search_param, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.playback_rl_stream, "field 'rlStream' and method 'onViewClicked'");
    target.rlStream = Utils.castView(view, R.id.playback_rl_stream, "field 'rlStream'", RelativeLayout.class);
    rlStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStream = Utils.findRequiredViewAsType(source, R.id.playback_tv_stream, "field 'tvStream'", TextView.class);
  }

  /**
   * May be called only once: a second call finds target null and throws. The activity's fields are
   * cleared first, through a local copy of target. Then each stored view's listener is set to
   * null, so the views no longer hold the anonymous listeners that reference the activity.
   */
  @Override
  public void unbind() {
    SelectPlaybackSearchParamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchType = null;
    target.rlSearchType = null;
    target.tvStartTime = null;
    target.rlStartTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.tvChannelName = null;
    target.rlSelectChannels = null;
    target.rlSearchDate = null;
    target.tvSearchDate = null;
    target.btSearch = null;
    target.llParent = null;
    target.rlStream = null;
    target.tvStream = null;

    rlSearchTypeView.setOnClickListener(null);
    rlSearchTypeView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
    rlSelectChannelsView.setOnClickListener(null);
    rlSelectChannelsView = null;
    rlSearchDateView.setOnClickListener(null);
    rlSearchDateView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
    rlStreamView.setOnClickListener(null);
    rlStreamView = null;
  }
}
