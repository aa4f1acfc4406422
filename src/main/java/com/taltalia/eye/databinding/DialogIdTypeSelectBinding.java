/*
 * Gives typed access to the views of the dialog_id_type_select layout: a radio group and four
 * radio buttons for identity, officer, other and passport. inflate builds the tree and passes its
 * root to bind, which looks up the four buttons in that order and then the group. bind builds the
 * binding only if all are present. A missing view makes bind throw with the resource name of the
 * first id not found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DialogIdTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbIdentity;

  @NonNull
  public final RadioButton rbOfficer;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbPassport;

  @NonNull
  public final RadioGroup rg;

  private DialogIdTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbIdentity, @NonNull RadioButton rbOfficer, @NonNull RadioButton rbOther,
      @NonNull RadioButton rbPassport, @NonNull RadioGroup rg) {
    this.rootView = rootView;
    this.rbIdentity = rbIdentity;
    this.rbOfficer = rbOfficer;
    this.rbOther = rbOther;
    this.rbPassport = rbPassport;
    this.rg = rg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root. The explicit
    // addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_id_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdTypeSelectBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor and falling through to
    // the exception.
    missingId: {
      id = R.id.rb_identity;
      RadioButton rbIdentity = (RadioButton) rootView.findViewById(id);
      if (rbIdentity == null) {
        break missingId;
      }

      id = R.id.rb_officer;
      RadioButton rbOfficer = (RadioButton) rootView.findViewById(id);
      if (rbOfficer == null) {
        break missingId;
      }

      id = R.id.rb_other;
      RadioButton rbOther = (RadioButton) rootView.findViewById(id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rb_passport;
      RadioButton rbPassport = (RadioButton) rootView.findViewById(id);
      if (rbPassport == null) {
        break missingId;
      }

      id = R.id.rg;
      // The group is looked up independently of the buttons; bind only checks that each id
      // resolves, not that the buttons sit inside the group.
      RadioGroup rg = (RadioGroup) rootView.findViewById(id);
      if (rg == null) {
        break missingId;
      }

      return new DialogIdTypeSelectBinding((LinearLayout) rootView, rbIdentity, rbOfficer, rbOther,
          rbPassport, rg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
