/*
 * Gives typed, non-null access to the views of the alertdialog2 layout, whose root must be a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child by ID and only then calls the private constructor, so an instance has all of its
 * views or is never created.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class Alertdialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancelAlert2;

  @NonNull
  public final Button btOkAlert2;

  @NonNull
  public final EditText etAddressAlert2;

  @NonNull
  public final EditText etHsAddress;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final TextView tvTitleAlert2;

  private Alertdialog2Binding(@NonNull LinearLayout rootView, @NonNull Button btCancelAlert2,
      @NonNull Button btOkAlert2, @NonNull EditText etAddressAlert2, @NonNull EditText etHsAddress,
      @NonNull RelativeLayout rlLeft, @NonNull RelativeLayout rlRight,
      @NonNull TextView tvTitleAlert2) {
    this.rootView = rootView;
    this.btCancelAlert2 = btCancelAlert2;
    this.btOkAlert2 = btOkAlert2;
    this.etAddressAlert2 = etAddressAlert2;
    this.etHsAddress = etHsAddress;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
    this.tvTitleAlert2 = tvTitleAlert2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Alertdialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Alertdialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the call returns the layout's own root for bind, while a
    // non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.alertdialog2, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Alertdialog2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block with id still
    // holding that view's ID. For example, if only et_hs_address is absent, the two buttons and
    // et_address_alert2 are found, id stays at R.id.et_hs_address, and the later lookups never
    // run.
    missingId: {
      id = R.id.bt_cancel_alert2;
      Button btCancelAlert2 = rootView.findViewById(id);
      if (btCancelAlert2 == null) {
        break missingId;
      }

      id = R.id.bt_ok_alert2;
      Button btOkAlert2 = rootView.findViewById(id);
      if (btOkAlert2 == null) {
        break missingId;
      }

      id = R.id.et_address_alert2;
      EditText etAddressAlert2 = rootView.findViewById(id);
      if (etAddressAlert2 == null) {
        break missingId;
      }

      id = R.id.et_hs_address;
      EditText etHsAddress = rootView.findViewById(id);
      if (etHsAddress == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = rootView.findViewById(id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = rootView.findViewById(id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.tv_title_alert2;
      TextView tvTitleAlert2 = rootView.findViewById(id);
      if (tvTitleAlert2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new Alertdialog2Binding((LinearLayout) rootView, btCancelAlert2, btOkAlert2,
          etAddressAlert2, etHsAddress, rlLeft, rlRight, tvTitleAlert2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
