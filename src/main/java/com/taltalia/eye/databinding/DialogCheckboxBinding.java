/*
 * Gives typed access to the views of the dialog_checkbox layout, whose root is a LinearLayout.
 * inflate builds the tree and hands the root to bind. bind finds the never-prompt checkbox, the
 * divider line, the negative and positive buttons and the content text by id. If any lookup fails,
 * bind throws naming that id; otherwise all six references are set once in the constructor.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DialogCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbNeverPrompt;

  @NonNull
  public final LinearLayout layoutDialogRoot;

  @NonNull
  public final View line;

  @NonNull
  public final Button publicBtnNegative;

  @NonNull
  public final Button publicBtnPositive;

  @NonNull
  public final TextView publicTvContent;

  private DialogCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbNeverPrompt, @NonNull LinearLayout layoutDialogRoot, @NonNull View line,
      @NonNull Button publicBtnNegative, @NonNull Button publicBtnPositive,
      @NonNull TextView publicTvContent) {
    this.rootView = rootView;
    this.cbNeverPrompt = cbNeverPrompt;
    this.layoutDialogRoot = layoutDialogRoot;
    this.line = line;
    this.publicBtnNegative = publicBtnNegative;
    this.publicBtnPositive = publicBtnPositive;
    this.publicTvContent = publicTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_checkbox, parent, false);
    // parent is dereferenced here, so attachToParent true needs a non-null parent. The inflater
    // itself is told not to attach, so that it returns the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckboxBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cb_never_prompt;
      CheckBox cbNeverPrompt = (CheckBox) rootView.findViewById(id);
      if (cbNeverPrompt == null) {
        break missingId;
      }

      // layoutDialogRoot is the root view itself rather than a child, so it needs no lookup and
      // cannot be missing. It and rootView refer to the same object, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutDialogRoot = (LinearLayout) rootView;

      id = R.id.line;
      // line is kept as a plain View, so any view type with this id is accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.public_btn_negative;
      Button publicBtnNegative = (Button) rootView.findViewById(id);
      if (publicBtnNegative == null) {
        break missingId;
      }

      id = R.id.public_btn_positive;
      Button publicBtnPositive = (Button) rootView.findViewById(id);
      if (publicBtnPositive == null) {
        break missingId;
      }

      id = R.id.public_tv_content;
      TextView publicTvContent = (TextView) rootView.findViewById(id);
      if (publicTvContent == null) {
        break missingId;
      }

      return new DialogCheckboxBinding((LinearLayout) rootView, cbNeverPrompt, layoutDialogRoot,
          line, publicBtnNegative, publicBtnPositive, publicTvContent);
    }
    // If the id has no resource name, getResourceName throws Resources.NotFoundException before
    // this message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
