/*
 * Gives typed access to the views of the dialog_add_ptz_preset layout. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up the add and cancel buttons, the
 * name field and the snapshot image by id, in that order. A binding exists only when all four are
 * found. Otherwise bind throws and names the first id that was missing.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DialogAddPtzPresetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btPtzPresetAdd;

  @NonNull
  public final Button btPtzPresetCancel;

  @NonNull
  public final EditText etPtzPresetName;

  @NonNull
  public final ImageView ivPtzSnapshot;

  private DialogAddPtzPresetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btPtzPresetAdd, @NonNull Button btPtzPresetCancel,
      @NonNull EditText etPtzPresetName, @NonNull ImageView ivPtzSnapshot) {
    this.rootView = rootView;
    this.btPtzPresetAdd = btPtzPresetAdd;
    this.btPtzPresetCancel = btPtzPresetCancel;
    this.etPtzPresetName = etPtzPresetName;
    this.ivPtzSnapshot = ivPtzSnapshot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPtzPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPtzPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout root that bind needs. Attaching happens by hand below, so a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_ptz_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPtzPresetBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, so the return inside
    // runs only when every view was found.
    missingId: {
      id = R.id.bt_ptz_preset_add;
      Button btPtzPresetAdd = (Button) rootView.findViewById(id);
      if (btPtzPresetAdd == null) {
        break missingId;
      }

      id = R.id.bt_ptz_preset_cancel;
      Button btPtzPresetCancel = (Button) rootView.findViewById(id);
      if (btPtzPresetCancel == null) {
        break missingId;
      }

      id = R.id.et_ptz_preset_name;
      EditText etPtzPresetName = (EditText) rootView.findViewById(id);
      if (etPtzPresetName == null) {
        break missingId;
      }

      id = R.id.iv_ptz_snapshot;
      ImageView ivPtzSnapshot = (ImageView) rootView.findViewById(id);
      if (ivPtzSnapshot == null) {
        break missingId;
      }

      return new DialogAddPtzPresetBinding((RelativeLayout) rootView, btPtzPresetAdd,
          btPtzPresetCancel, etPtzPresetName, ivPtzSnapshot);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
