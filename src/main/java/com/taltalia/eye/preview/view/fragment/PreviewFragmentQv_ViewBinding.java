/*
 * Adds PreviewFragmentQv's own view fields on top of the play-window base binding. The constructor
 * calls the base binding first, so the base fields are filled before these lookups run. unbind
 * clears these fields and then calls super.unbind, which reverses that order. A second unbind
 * throws IllegalStateException. This binding attaches no click listeners.
 */
package com.taltalia.eye.preview.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.play.view.fragment.PlayWindowBaseFragmentQv_ViewBinding;
import com.taltalia.eye.play.publico.widget.PreviewLayout;
import com.taltalia.eye.preview.widget.VerticalMenuLayout;
import com.taltalia.eye.preview.widget.WindowMenuLayout;
import com.taltalia.eye.publico.widget.CircleFlowIndicator;
import com.taltalia.eye.publico.widget.HorizontalListView;
import com.taltalia.eye.publico.widget.MyPtzControllerView;

public class PreviewFragmentQv_ViewBinding extends PlayWindowBaseFragmentQv_ViewBinding {
  /**
   * This class keeps its own typed reference to the target, apart from the superclass's, so it can
   * null its own fields and detect a repeated unbind without depending on the base binding.
   */
  private PreviewFragmentQv target;

  public PreviewFragmentQv_ViewBinding(PreviewFragmentQv target, View source) {
    super(target, source);

    this.target = target;

    target.llPreviewLayout = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'llPreviewLayout'", PreviewLayout.class);
    // layoutDevList and bottomMenuLayout are bound as plain View with no cast, so any view type at
    // those ids is accepted.
    target.layoutDevList = Utils.findRequiredView(source, R.id.layout_dev_list, "field 'layoutDevList'");
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.bottomMenuLayout = Utils.findRequiredView(source, R.id.menu_layout_container, "field 'bottomMenuLayout'");
    target.mVerticalMenu = Utils.findRequiredViewAsType(source, R.id.menu_vertical, "field 'mVerticalMenu'", VerticalMenuLayout.class);
    target.llWindowMenu = Utils.findRequiredViewAsType(source, R.id.preview_ll_window_menu, "field 'llWindowMenu'", WindowMenuLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleFlowIndicator.class);
    target.mpcPtz = Utils.findRequiredViewAsType(source, R.id.mpc_view, "field 'mpcPtz'", MyPtzControllerView.class);
    target.hlvDevListView = Utils.findRequiredViewAsType(source, R.id.hlv_dev_list, "field 'hlvDevListView'", HorizontalListView.class);
    target.progressDev = Utils.findRequiredViewAsType(source, R.id.progress_dev, "field 'progressDev'", ProgressBar.class);
    target.ivRefreshDev = Utils.findRequiredViewAsType(source, R.id.iv_refresh_dev, "field 'ivRefreshDev'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviewFragmentQv target = this.target;
    // The guard runs before super.unbind, so a repeated call throws here before the base binding
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPreviewLayout = null;
    target.layoutDevList = null;
    target.tvSpeed = null;
    target.bottomMenuLayout = null;
    target.mVerticalMenu = null;
    target.llWindowMenu = null;
    target.indicator = null;
    target.mpcPtz = null;
    target.hlvDevListView = null;
    target.progressDev = null;
    target.ivRefreshDev = null;

    // The superclass clears its fields last, mirroring the constructor, where it bound them first.
    super.unbind();
  }
}
