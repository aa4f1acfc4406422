/*
 * Maps the views of the custom_dialog layout to typed fields for a dialog that has a title, a
 * message, yes, no and default-mode buttons, two checkboxes and an edit field inside a frame.
 * inflate builds the layout and passes its root to bind. bind resolves each required id in a fixed
 * order and constructs the binding only if every id is found; otherwise it throws, naming the
 * first id that is missing.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;
import com.taltalia.eye.publico.widget.dialog.ProhibitCopyEditText;

/**
 * ViewBinding implementation for {@code custom_dialog.xml}.
 */
public final class CustomDialogBinding implements ViewBinding {
  /**
   * Same object as the public root field, since bind passes the cast rootView for both constructor
   * arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button defaultMode;

  @NonNull
  public final TextView message;

  @NonNull
  public final CheckBox myDialogCheckbox;

  /**
   * Typed as ProhibitCopyEditText, so the view in the layout under my_dialog_edit must be that
   * class or a subclass, or bind fails on the cast.
   */
  @NonNull
  public final ProhibitCopyEditText myDialogEdit;

  @NonNull
  public final RelativeLayout myDialogEditFrame;

  @NonNull
  public final ImageView myDialogShowEdit;

  @NonNull
  public final CheckBox myDialogUpgrade;

  @NonNull
  public final Button no;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewLine;

  @NonNull
  public final Button yes;

  /**
   * Only bind calls this, and bind has already checked every view for null.
   */
  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button defaultMode,
      @NonNull TextView message, @NonNull CheckBox myDialogCheckbox,
      @NonNull ProhibitCopyEditText myDialogEdit, @NonNull RelativeLayout myDialogEditFrame,
      @NonNull ImageView myDialogShowEdit, @NonNull CheckBox myDialogUpgrade, @NonNull Button no,
      @NonNull LinearLayout root, @NonNull TextView title, @NonNull View viewLine,
      @NonNull Button yes) {
    this.rootView = rootView;
    this.defaultMode = defaultMode;
    this.message = message;
    this.myDialogCheckbox = myDialogCheckbox;
    this.myDialogEdit = myDialogEdit;
    this.myDialogEditFrame = myDialogEditFrame;
    this.myDialogShowEdit = myDialogShowEdit;
    this.myDialogUpgrade = myDialogUpgrade;
    this.no = no;
    this.root = root;
    this.title = title;
    this.viewLine = viewLine;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that addView below is the only attach step; with
    // attachToParent true, parent must be supplied.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return, so id holds the missing view's id
    // when the throw below builds its message.
    missingId: {
      id = R.id.default_mode;
      Button defaultMode = ViewBindings.findChildViewById(rootView, id);
      if (defaultMode == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.my_dialog_checkbox;
      CheckBox myDialogCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (myDialogCheckbox == null) {
        break missingId;
      }

      id = R.id.my_dialog_edit;
      ProhibitCopyEditText myDialogEdit = ViewBindings.findChildViewById(rootView, id);
      if (myDialogEdit == null) {
        break missingId;
      }

      id = R.id.my_dialog_edit_frame;
      RelativeLayout myDialogEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (myDialogEditFrame == null) {
        break missingId;
      }

      id = R.id.my_dialog_show_edit;
      ImageView myDialogShowEdit = ViewBindings.findChildViewById(rootView, id);
      if (myDialogShowEdit == null) {
        break missingId;
      }

      id = R.id.my_dialog_Upgrade;
      CheckBox myDialogUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (myDialogUpgrade == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      // root needs no lookup because it is the passed view itself, cast to LinearLayout. The cast
      // runs before title, view_line and yes are checked, so a root that is not a LinearLayout
      // fails with a ClassCastException even if one of those later views is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Only reached when all eleven child lookups succeed.
      return new CustomDialogBinding((LinearLayout) rootView, defaultMode, message, myDialogCheckbox,
          myDialogEdit, myDialogEditFrame, myDialogShowEdit, myDialogUpgrade, no, root, title,
          viewLine, yes);
    }
    // Turns the stored integer id into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
