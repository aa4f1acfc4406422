/*
 * Binds the thumbnail setting screen: an image view with a delete button and a browse button under
 * a LinearLayout root. inflate builds the layout and passes its root to bind. bind resolves the
 * three children in a fixed order and fails on the first one that is absent. Callers reach the
 * views through the public final fields and the whole tree through getRoot.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_thumbnail_setting.
 */
public final class ActivityThumbnailSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btBrowse;

  private ActivityThumbnailSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivThumb, @NonNull Button btDelete, @NonNull Button btBrowse) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.btDelete = btDelete;
    this.btBrowse = btBrowse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThumbnailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThumbnailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind always receives the layout root. When
    // attachToParent is true, it is then added to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.activity_thumbnail_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThumbnailSettingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run iv_thumb, bt_delete, bt_browse, and the first miss jumps past the return.
    // For example, with the image and delete button present but bt_browse absent, id is still
    // R.id.bt_browse and the message carries its resource name.
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_browse;
      Button btBrowse = ViewBindings.findChildViewById(rootView, id);
      if (btBrowse == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a LinearLayout, or the
      // cast throws.
      return new ActivityThumbnailSettingBinding((LinearLayout) rootView, ivThumb, btDelete,
          btBrowse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
