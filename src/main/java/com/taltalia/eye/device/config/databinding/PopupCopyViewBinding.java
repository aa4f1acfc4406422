/*
 * Binds popup_copy_view, rooted at a ConstraintLayout, to typed references for a Button, a
 * RecyclerView, two TextViews and two plain Views. Inflation yields the root. bind then looks up
 * all six children and throws on the first one it cannot find, before the private constructor
 * runs.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;

/**
 * Binding for popup_copy_view.
 */
public final class PopupCopyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so callers get no subclass methods through it; the same holds for
   * popLayout below.
   */
  @NonNull
  public final View vTitleLine;

  @NonNull
  public final View popLayout;

  @NonNull
  public final TextView tvChannelNum;

  private PopupCopyViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSave,
      @NonNull RecyclerView rvMain, @NonNull TextView tvTitle, @NonNull View vTitleLine,
      @NonNull View popLayout, @NonNull TextView tvChannelNum) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.rvMain = rvMain;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
    this.popLayout = popLayout;
    this.tvChannelNum = tvChannelNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCopyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCopyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true with a null parent fails at addView, so callers who attach
    // must supply the parent.
    View root = inflater.inflate(R.layout.popup_copy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCopyViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup; control reaches the return
    // only when all six lookups are non-null.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      // Because the target type is View, this lookup cannot fail on the cast; it fails only when
      // no descendant has the ID.
      View popLayout = ViewBindings.findChildViewById(rootView, id);
      if (popLayout == null) {
        break missingId;
      }

      id = R.id.tv_channel_num;
      TextView tvChannelNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNum == null) {
        break missingId;
      }

      return new PopupCopyViewBinding((ConstraintLayout) rootView, btSave, rvMain, tvTitle,
          vTitleLine, popLayout, tvChannelNum);
    }
    // Example: with bt_save, rv_main and tv_title found but v_title_line absent, id is
    // R.id.v_title_line and the thrown message ends with id/v_title_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
