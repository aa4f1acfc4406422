/*
 * Binds the six required children of the custom_check_edit layout under a ConstraintLayout root:
 * an EditText, two ImageViews, a TextView and two views typed as plain View. Both inflate
 * overloads inflate the layout and hand its root to bind, which looks up each child in a fixed
 * order. Bind builds the instance through the private constructor only when all six are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

/**
 * Every reference is final and assigned once, and bind is the only path to the private
 * constructor.
 */
public final class CustomCheckEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivIconEnd;

  @NonNull
  public final ImageView ivIconStart;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final View vCutLine;

  @NonNull
  public final View vCutLineSecond;

  /**
   * Plain assignment; bind ensures none of these is null.
   */
  private CustomCheckEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivIconEnd, @NonNull ImageView ivIconStart, @NonNull TextView tvHint,
      @NonNull View vCutLine, @NonNull View vCutLineSecond) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivIconEnd = ivIconEnd;
    this.ivIconStart = ivIconStart;
    this.tvHint = tvHint;
    this.vCutLine = vCutLine;
    this.vCutLineSecond = vCutLineSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCheckEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCheckEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so inflate returns this layout's root for bind, rather than the parent.
    View root = inflater.inflate(R.layout.custom_check_edit, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attachment, so a missing child throws after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static CustomCheckEditBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its id for the error below.
    int id;
    // Each null lookup breaks out here with id naming that view; only a complete run returns from
    // inside the block.
    missingId: {
      id = R.id.et_input;
      // A view with this id that is not an EditText raises ClassCastException rather than the
      // missing-view error.
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_icon_end;
      ImageView ivIconEnd = rootView.findViewById(id);
      if (ivIconEnd == null) {
        break missingId;
      }

      id = R.id.iv_icon_start;
      ImageView ivIconStart = rootView.findViewById(id);
      if (ivIconStart == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = rootView.findViewById(id);
      if (vCutLine == null) {
        break missingId;
      }

      id = R.id.v_cut_line_second;
      View vCutLineSecond = rootView.findViewById(id);
      if (vCutLineSecond == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new CustomCheckEditBinding((ConstraintLayout) rootView, etInput, ivIconEnd,
          ivIconStart, tvHint, vCutLine, vCutLineSecond);
    }
    // Gives the package:type/entry name of the failed id; a layout missing only v_cut_line_second
    // yields a message ending in id/v_cut_line_second.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
