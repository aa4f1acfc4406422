/*
 * Binds the tip_dialog layout, a LinearLayout root with title and message TextViews, a
 * ProhibitCopyEditText, a FrameLayout, an ImageView and a Button named yes. The layout is inflated
 * unattached, optionally added to the parent, then each child is looked up once by ID and stored
 * in a final field. Callers keep the binding and use its fields and getRoot in place of repeated
 * findViewById calls.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.dialog.ProhibitCopyEditText;

public final class TipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProhibitCopyEditText myDialogEdit;

  @NonNull
  public final FrameLayout myDialogEditFrame;

  @NonNull
  public final ImageView myDialogShowEdit;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yes;

  private TipDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull ProhibitCopyEditText myDialogEdit, @NonNull FrameLayout myDialogEditFrame,
      @NonNull ImageView myDialogShowEdit, @NonNull TextView title, @NonNull Button yes) {
    this.rootView = rootView;
    this.message = message;
    this.myDialogEdit = myDialogEdit;
    this.myDialogEditFrame = myDialogEditFrame;
    this.myDialogShowEdit = myDialogShowEdit;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // getRoot later returns this same inflated view, whether or not it is then added to parent.
    View root = inflater.inflate(R.layout.tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.my_dialog_edit;
      // The result is assigned to the ProhibitCopyEditText type, so the view with ID
      // my_dialog_edit must be that class or a subclass; any other widget throws
      // ClassCastException here instead of reaching the missing-view path.
      ProhibitCopyEditText myDialogEdit = rootView.findViewById(id);
      if (myDialogEdit == null) {
        break missingId;
      }

      id = R.id.my_dialog_edit_frame;
      FrameLayout myDialogEditFrame = rootView.findViewById(id);
      if (myDialogEditFrame == null) {
        break missingId;
      }

      id = R.id.my_dialog_show_edit;
      ImageView myDialogShowEdit = rootView.findViewById(id);
      if (myDialogShowEdit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every public field of the binding
      // is set.
      return new TipDialogBinding((LinearLayout) rootView, message, myDialogEdit,
          myDialogEditFrame, myDialogShowEdit, title, yes);
    }
    // On a break, id names the failing view; for example, a layout without my_dialog_show_edit
    // yields a message ending in its id/my_dialog_show_edit resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
