/*
 * Binds one row of a lock time list: a name text, a time text and a background LinearLayout, all
 * under a LinearLayout root. inflate creates the row and passes its root to bind. bind checks the
 * three children in a fixed order and throws, naming the first one missing. The resulting holder
 * exposes the children as final fields for callers to fill.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for item_lock_time.
 */
public final class ItemLockTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout llBackground;

  private ItemLockTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLockTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLockTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned root is the row itself with params derived from
    // parent. Attaching is done afterwards only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_lock_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLockTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tv_name, tv_time, ll_background; a null breaks out with id left on that view. For
    // example, when only ll_background is missing, the exception text names ll_background.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      // All three children were found. The root must be a LinearLayout for this cast to succeed.
      return new ItemLockTimeBinding((LinearLayout) rootView, tvName, tvTime, llBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
