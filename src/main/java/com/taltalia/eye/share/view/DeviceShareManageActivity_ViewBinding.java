/*
 * Binds DeviceShareManageActivity's views by resource id: it fills rvList and srlMain and routes
 * clicks on the add button to onViewClicked through a debouncing listener. unbind undoes the same
 * work and then defers to the base binding.
 */
package com.taltalia.eye.share.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class DeviceShareManageActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceShareManageActivity target;

  private View shareBtAddView;

  public DeviceShareManageActivity_ViewBinding(DeviceShareManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareManageActivity_ViewBinding(final DeviceShareManageActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.share_rv_shared_user_list, "field 'rvList'", RecyclerView.class);
    target.srlMain = Utils.findRequiredViewAsType(source, R.id.share_srl_main, "field 'srlMain'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share_bt_add, "method 'onViewClicked'");
    shareBtAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareManageActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlMain = null;

    // Removing the listener means the button no longer refers to the activity after unbinding.
    shareBtAddView.setOnClickListener(null);
    shareBtAddView = null;

    super.unbind();
  }
}
