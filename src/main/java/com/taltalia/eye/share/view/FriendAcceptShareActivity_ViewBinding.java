/*
 * Binds FriendAcceptShareActivity's header, avatar, text views and both buttons by resource id.
 * Both buttons route debounced clicks to the same onViewClicked, which tells them apart by view
 * id. unbind clears every field and listener before calling the base unbind.
 */
package com.taltalia.eye.share.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class FriendAcceptShareActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendAcceptShareActivity target;

  private View btAcceptView;

  private View btRefuseView;

  public FriendAcceptShareActivity_ViewBinding(FriendAcceptShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendAcceptShareActivity_ViewBinding(final FriendAcceptShareActivity target, View source) {
    super(target, source);
    this.target = target;

    // vHeader is typed as a plain View, so no cast is needed.
    target.vHeader = Utils.findRequiredView(source, R.id.v_header, "field 'vHeader'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvMemoName = Utils.findRequiredViewAsType(source, R.id.tv_memo_name, "field 'tvMemoName'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    View view;
    // The view is looked up once, cast to Button for the field, and kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_accept, "field 'btAccept' and method 'onViewClicked'");
    target.btAccept = Utils.castView(view, R.id.bt_accept, "field 'btAccept'", Button.class);
    btAcceptView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after the previous one before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse' and method 'onViewClicked'");
    target.btRefuse = Utils.castView(view, R.id.bt_refuse, "field 'btRefuse'", Button.class);
    btRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendAcceptShareActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHeader = null;
    target.ivAvatar = null;
    target.tvAccount = null;
    target.tvMemoName = null;
    target.tvDevice = null;
    target.btAccept = null;
    target.btRefuse = null;

    // Listeners are removed before the references are dropped, so the buttons no longer point at
    // the activity.
    btAcceptView.setOnClickListener(null);
    btAcceptView = null;
    btRefuseView.setOnClickListener(null);
    btRefuseView = null;

    super.unbind();
  }
}
