/*
 * Holds typed references to the views of the custom_dialog layout: a LinearLayout root with a
 * title, a message, a checkbox, an edit field inside a frame, an image view and yes/no buttons.
 * The inflate overloads create the layout and pass its root to bind. bind looks up each child by
 * id in a fixed order and fails on the first one it cannot find. Callers then read the public
 * fields instead of calling findViewById themselves.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.dialog.ProhibitCopyEditText;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final CheckBox myDialogCheckbox;

  /**
   * Typed as the project's ProhibitCopyEditText, so the view under my_dialog_edit must be that
   * class or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ProhibitCopyEditText myDialogEdit;

  @NonNull
  public final FrameLayout myDialogEditFrame;

  @NonNull
  public final ImageView myDialogShowEdit;

  @NonNull
  public final Button no;

  /**
   * Same object as the private rootView; bind sets both from its one argument, so this field
   * exposes the layout root publicly.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yes;

  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull CheckBox myDialogCheckbox, @NonNull ProhibitCopyEditText myDialogEdit,
      @NonNull FrameLayout myDialogEditFrame, @NonNull ImageView myDialogShowEdit,
      @NonNull Button no, @NonNull LinearLayout root, @NonNull TextView title,
      @NonNull Button yes) {
    this.rootView = rootView;
    this.message = message;
    this.myDialogCheckbox = myDialogCheckbox;
    this.myDialogEdit = myDialogEdit;
    this.myDialogEditFrame = myDialogEditFrame;
    this.myDialogShowEdit = myDialogShowEdit;
    this.no = no;
    this.root = root;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated view gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params and attaching is left
    // to addView below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // findViewById matches rootView itself as well as all its descendants. Breaking out of this
    // labelled block skips the constructor while id still holds the id whose lookup failed.
    missingId: {
      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.my_dialog_checkbox;
      CheckBox myDialogCheckbox = (CheckBox) rootView.findViewById(id);
      if (myDialogCheckbox == null) {
        break missingId;
      }

      id = R.id.my_dialog_edit;
      ProhibitCopyEditText myDialogEdit = (ProhibitCopyEditText) rootView.findViewById(id);
      if (myDialogEdit == null) {
        break missingId;
      }

      id = R.id.my_dialog_edit_frame;
      FrameLayout myDialogEditFrame = (FrameLayout) rootView.findViewById(id);
      if (myDialogEditFrame == null) {
        break missingId;
      }

      id = R.id.my_dialog_show_edit;
      ImageView myDialogShowEdit = (ImageView) rootView.findViewById(id);
      if (myDialogShowEdit == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = (Button) rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      // The root needs no lookup because it is rootView itself. This cast throws
      // ClassCastException, not the missing-view error, if the layout root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = (Button) rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      return new CustomDialogBinding((LinearLayout) rootView, message, myDialogCheckbox,
          myDialogEdit, myDialogEditFrame, myDialogShowEdit, no, root, title, yes);
    }
    // For example, a layout lacking R.id.title leaves id at that value, so getResourceName gives a
    // "package:id/title" string and the exception reads "Missing required view with ID: " followed
    // by it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
