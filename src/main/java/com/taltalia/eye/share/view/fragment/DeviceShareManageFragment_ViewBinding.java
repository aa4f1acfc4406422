/*
 * Binds the tab layout and pager fields of a DeviceShareManageFragment to views found by id in
 * source, after the base binding has run. unbind clears these fields before the base bindings. A
 * second unbind throws IllegalStateException, because target is nulled on the first call.
 */
package com.taltalia.eye.share.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseFragment_ViewBinding;

public class DeviceShareManageFragment_ViewBinding extends TitlebarBaseFragment_ViewBinding {
  private DeviceShareManageFragment target;

  public DeviceShareManageFragment_ViewBinding(DeviceShareManageFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing view or a view of the wrong type fails here, while binding.
    target.tlMain = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tlMain'", TabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DeviceShareManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlMain = null;
    target.vpMain = null;

    super.unbind();
  }
}
