/*
 * Wraps the share_item_modify_share_channel layout, whose root is itself a MyOptionView, so
 * getRoot and ovItem return the same object. Both inflate overloads end in bind, which can also
 * wrap a tree inflated elsewhere.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ShareItemModifyShareChannelBinding implements ViewBinding {
  @NonNull
  private final MyOptionView rootView;

  @NonNull
  public final MyOptionView ovItem;

  private ShareItemModifyShareChannelBinding(@NonNull MyOptionView rootView,
      @NonNull MyOptionView ovItem) {
    this.rootView = rootView;
    this.ovItem = ovItem;
  }

  @Override
  @NonNull
  public MyOptionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareItemModifyShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareItemModifyShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, while a non-null parent still supplies its LayoutParams; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.share_item_modify_share_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareItemModifyShareChannelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is needed because the root is the only view bound; a root of any other type
    // throws ClassCastException here.
    MyOptionView ovItem = (MyOptionView) rootView;

    return new ShareItemModifyShareChannelBinding((MyOptionView) rootView, ovItem);
  }
}
