/*
 * Gives typed access to the password dialog's views in the dialog_pwd_protect layout: the password
 * field, the cancel and OK buttons, and the title text. inflate builds the tree and passes its
 * root to bind, which looks the four views up by id in that order. bind returns a binding only
 * when all are found. Otherwise it throws with the resource name of the first missing id.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class DialogPwdProtectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassProtectAlert;

  @NonNull
  public final Button passProtectCancelAlert2;

  @NonNull
  public final Button passProtectOkAlert2;

  @NonNull
  public final TextView tvTitlePassprotect;

  private DialogPwdProtectBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPassProtectAlert, @NonNull Button passProtectCancelAlert2,
      @NonNull Button passProtectOkAlert2, @NonNull TextView tvTitlePassprotect) {
    this.rootView = rootView;
    this.etPassProtectAlert = etPassProtectAlert;
    this.passProtectCancelAlert2 = passProtectCancelAlert2;
    this.passProtectOkAlert2 = passProtectOkAlert2;
    this.tvTitlePassprotect = tvTitlePassprotect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPwdProtectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPwdProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent in place of the layout root. Attaching
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pwd_protect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwdProtectBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // A null result breaks out of this labelled block, so the constructor below runs only when all
    // four views were found.
    missingId: {
      id = R.id.et_pass_protect_alert;
      EditText etPassProtectAlert = (EditText) rootView.findViewById(id);
      if (etPassProtectAlert == null) {
        break missingId;
      }

      id = R.id.pass_protect_cancel_alert2;
      Button passProtectCancelAlert2 = (Button) rootView.findViewById(id);
      if (passProtectCancelAlert2 == null) {
        break missingId;
      }

      id = R.id.pass_protect_ok_alert2;
      Button passProtectOkAlert2 = (Button) rootView.findViewById(id);
      if (passProtectOkAlert2 == null) {
        break missingId;
      }

      id = R.id.tv_title_passprotect;
      TextView tvTitlePassprotect = (TextView) rootView.findViewById(id);
      if (tvTitlePassprotect == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new DialogPwdProtectBinding((LinearLayout) rootView, etPassProtectAlert,
          passProtectCancelAlert2, passProtectOkAlert2, tvTitlePassprotect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
