/*
 * Wraps the verification-code view layout: a LinearLayout root with a VerificationCodeView and two
 * text views. inflate creates the tree from the layout resource and then calls bind. bind finds
 * the three children in order and builds the binding, or throws a NullPointerException naming the
 * first missing ID.
 */
package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.account.R;
import com.taltalia.eye.account.widget.VerificationCodeView;

/**
 * Binding for view_account_vertifycode.
 */
public final class ViewAccountVertifycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must hold a VerificationCodeView under view_verify_code; a view of another class
   * there makes bind throw ClassCastException.
   */
  @NonNull
  public final VerificationCodeView viewVerifyCode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  private ViewAccountVertifycodeBinding(@NonNull LinearLayout rootView,
      @NonNull VerificationCodeView viewVerifyCode, @NonNull TextView tvCancel,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.viewVerifyCode = viewVerifyCode;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is left detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ViewAccountVertifycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountVertifycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_account_vertifycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountVertifycodeBinding bind(@NonNull View rootView) {
    int id;
    // The code view is checked first, then the two texts in cancel-then-confirm order. The
    // earliest absent one is the ID carried out of the block by break.
    missingId: {
      id = R.id.view_verify_code;
      VerificationCodeView viewVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (viewVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Needs the root itself to be a LinearLayout; otherwise the cast fails.
      return new ViewAccountVertifycodeBinding((LinearLayout) rootView, viewVerifyCode, tvCancel,
          tvSure);
    }
    // Reached only via break, when id names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
