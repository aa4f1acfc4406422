/*
 * Connects the activity's annotated fields to the views with matching ids inside a source view,
 * and routes clicks on four of those views to onViewClicked. Each click listener is a
 * DebouncingOnClickListener. The view references are kept so that unbind can remove the listeners
 * and clear every field on the activity.
 */
package com.taltalia.eye.share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MyCheckEditView;

public class FriendsDeviceShareSearchActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FriendsDeviceShareSearchActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View tvMoreShareView;
  private View shareIvShareView;
  private View btInviteView;
  private View clBackgroundView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must be set
   * before this runs.
   */
  public FriendsDeviceShareSearchActivity_ViewBinding(FriendsDeviceShareSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendsDeviceShareSearchActivity_ViewBinding(final FriendsDeviceShareSearchActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails immediately if the id is missing or the view is not of the expected type,
    // instead of leaving the field null.
    target.cevAccount = Utils.findRequiredViewAsType(source, R.id.cev_account, "field 'cevAccount'", MyCheckEditView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.clUserInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
    target.tvNotFindHint = Utils.findRequiredViewAsType(source, R.id.tv_not_find_hint, "field 'tvNotFindHint'", TextView.class);
    target.clUserNotFind = Utils.findRequiredViewAsType(source, R.id.cl_user_not_find, "field 'clUserNotFind'", ConstraintLayout.class);
    View view;
    // tv_more_share is both a field and a click target, so it is looked up once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_more_share, "field 'tvMoreShare' and method 'onViewClicked'");
    target.tvMoreShare = Utils.castView(view, R.id.tv_more_share, "field 'tvMoreShare'", TextView.class);
    tvMoreShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // share_iv_share, bt_invite and cl_background get only click listeners; no field on the
    // activity refers to them.
    view = Utils.findRequiredView(source, R.id.share_iv_share, "method 'onViewClicked'");
    shareIvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_invite, "method 'onViewClicked'");
    btInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_background, "method 'onViewClicked'");
    clBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendsDeviceShareSearchActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevAccount = null;
    target.ivAvatar = null;
    target.tvAccount = null;
    target.tvRemark = null;
    target.clUserInfo = null;
    target.tvNotFindHint = null;
    target.clUserNotFind = null;
    target.tvMoreShare = null;

    // Removing the listeners drops their references to the activity.
    tvMoreShareView.setOnClickListener(null);
    tvMoreShareView = null;
    shareIvShareView.setOnClickListener(null);
    shareIvShareView = null;
    btInviteView.setOnClickListener(null);
    btInviteView = null;
    clBackgroundView.setOnClickListener(null);
    clBackgroundView = null;

    // The parent clears its own bindings after this class has cleared its bindings.
    super.unbind();
  }
}
