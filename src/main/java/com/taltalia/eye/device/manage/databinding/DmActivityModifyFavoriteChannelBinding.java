/*
 * Gives typed access to the dm_activity_modify_favorite_channel tree: a root LinearLayout, a
 * RecyclerView, an EditText, a plain View, an inner LinearLayout, a MyOptionView, and one included
 * view kept as a DmIncludeNoMessageViewBinding. The inflate overloads create the tree and pass its
 * root to bind, which checks six ids in a fixed order and stops at the first one that is absent.
 * Only the included view is converted before storage: bind wraps it in its own binding before the
 * constructor runs.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dm_activity_modify_favorite_channel.
 */
public final class DmActivityModifyFavoriteChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final EditText tvFavoriteName;

  @NonNull
  public final View longPressHint;

  /**
   * Holds the binding made from the view with id rl_no_message_view, not that view itself.
   */
  @NonNull
  public final DmIncludeNoMessageViewBinding rlNoMessageView;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final MyOptionView ovCorrelationChannel;

  private DmActivityModifyFavoriteChannelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDevice, @NonNull EditText tvFavoriteName, @NonNull View longPressHint,
      @NonNull DmIncludeNoMessageViewBinding rlNoMessageView, @NonNull LinearLayout llList,
      @NonNull MyOptionView ovCorrelationChannel) {
    this.rootView = rootView;
    this.rvDevice = rvDevice;
    this.tvFavoriteName = tvFavoriteName;
    this.longPressHint = longPressHint;
    this.rlNoMessageView = rlNoMessageView;
    this.llList = llList;
    this.ovCorrelationChannel = ovCorrelationChannel;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityModifyFavoriteChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityModifyFavoriteChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but is not attached to here. The explicit
    // addView below does that, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.dm_activity_modify_favorite_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityModifyFavoriteChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the first missing view. If
    // rv_device and tv_favorite_name exist but long_press_hint does not, the error reports
    // long_press_hint.
    missingId: {
      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_favorite_name;
      EditText tvFavoriteName = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteName == null) {
        break missingId;
      }

      id = R.id.long_press_hint;
      View longPressHint = ViewBindings.findChildViewById(rootView, id);
      if (longPressHint == null) {
        break missingId;
      }

      id = R.id.rl_no_message_view;
      View rlNoMessageView = ViewBindings.findChildViewById(rootView, id);
      if (rlNoMessageView == null) {
        break missingId;
      }
      // Reached only after the include's root was found. Whatever the nested bind throws
      // propagates from here before ll_list is checked.
      DmIncludeNoMessageViewBinding binding_rlNoMessageView = DmIncludeNoMessageViewBinding.bind(rlNoMessageView);

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ov_correlation_channel;
      MyOptionView ovCorrelationChannel = ViewBindings.findChildViewById(rootView, id);
      if (ovCorrelationChannel == null) {
        break missingId;
      }

      return new DmActivityModifyFavoriteChannelBinding((LinearLayout) rootView, rvDevice,
          tvFavoriteName, longPressHint, binding_rlNoMessageView, llList, ovCorrelationChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
