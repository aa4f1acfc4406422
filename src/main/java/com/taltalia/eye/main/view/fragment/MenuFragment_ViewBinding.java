/*
 * Connects MenuFragment's five view fields to the views in its layout and clears them again. The
 * constructor resolves each field by id from the given root, and Butterknife's
 * findRequiredViewAsType fails when a view is absent or of another type. unbind nulls the same
 * fields and may run only once, since a second call finds target already cleared and throws.
 */
package com.taltalia.eye.main.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalia.eye.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.ivTopLogo = Utils.findRequiredViewAsType(source, R.id.iv_menu_top_logo, "field 'ivTopLogo'", ImageView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_menu_list, "field 'lvList'", ListView.class);
    target.llBottomLogo = Utils.findRequiredViewAsType(source, R.id.main_menu_ll_bottom_logo, "field 'llBottomLogo'", LinearLayout.class);
    target.tvLoginStatus = Utils.findRequiredViewAsType(source, R.id.tv_login_status, "field 'tvLoginStatus'", TextView.class);
    target.ivBottomLogo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_logo, "field 'ivBottomLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call hits the check above.
    this.target = null;

    target.ivTopLogo = null;
    target.lvList = null;
    target.llBottomLogo = null;
    target.tvLoginStatus = null;
    target.ivBottomLogo = null;
  }
}
