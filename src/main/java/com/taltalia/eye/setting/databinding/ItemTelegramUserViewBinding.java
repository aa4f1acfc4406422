/*
 * Binds a list-item layout with a LinearLayout root to its two texts and an inner LinearLayout.
 * inflate creates the view and bind resolves the three ids in order, throwing at the first that is
 * absent.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for item_telegram_user_view.
 */
public final class ItemTelegramUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTelegramDeviceNum;

  @NonNull
  public final TextView tvTelegramUsername;

  @NonNull
  public final LinearLayout llBackground;

  /**
   * Only bind calls this, with every view already checked.
   */
  private ItemTelegramUserViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTelegramDeviceNum, @NonNull TextView tvTelegramUsername,
      @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.tvTelegramDeviceNum = tvTelegramDeviceNum;
    this.tvTelegramUsername = tvTelegramUsername;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelegramUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTelegramUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item view itself, which bind needs as
    // rootView.
    View root = inflater.inflate(R.layout.item_telegram_user_view, parent, false);
    if (attachToParent) {
      // Assumes parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelegramUserViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup; e.g. if tv_telegram_username is missing, the
    // error names it even though tv_telegram_device_num was found.
    missingId: {
      id = R.id.tv_telegram_device_num;
      TextView tvTelegramDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTelegramDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_telegram_username;
      TextView tvTelegramUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvTelegramUsername == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to pass.
      return new ItemTelegramUserViewBinding((LinearLayout) rootView, tvTelegramDeviceNum,
          tvTelegramUsername, llBackground);
    }
    // Only reached through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
