/*
 * Binds the dc_activity_dev_verification_code_modify layout, which has eight children under a
 * LinearLayout root: a Button, one MyCheckEditView, two MyPasswordEditView fields, a TextView, a
 * ScrollView, a nested LinearLayout, and one child wrapped in a DeviceRetryViewBinding. bind,
 * reached directly or through either inflate overload, resolves those children in the order
 * listed. It builds the holder only when all of them are present.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.iot.databinding.DeviceRetryViewBinding;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;

/**
 * Binding for dc_activity_dev_verification_code_modify.
 */
public final class DcActivityDevVerificationCodeModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  /**
   * Unlike cevOld and cevNew, this field is a MyCheckEditView. If the view with id cev_confirm is
   * not one, the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final MyCheckEditView cevConfirm;

  @NonNull
  public final MyPasswordEditView cevOld;

  @NonNull
  public final MyPasswordEditView cevNew;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ScrollView svWindow;

  /**
   * This is a nested binding built in bind from the cl_network_unavailable child, not the child
   * view itself.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final LinearLayout llBackground;

  private DcActivityDevVerificationCodeModifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btConfirm, @NonNull MyCheckEditView cevConfirm,
      @NonNull MyPasswordEditView cevOld, @NonNull MyPasswordEditView cevNew,
      @NonNull TextView tvHint, @NonNull ScrollView svWindow,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.cevConfirm = cevConfirm;
    this.cevOld = cevOld;
    this.cevNew = cevNew;
    this.tvHint = tvHint;
    this.svWindow = svWindow;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcActivityDevVerificationCodeModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent, so the root comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcActivityDevVerificationCodeModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes only the layout parameters during inflation. The addView call below attaches
    // the root and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dc_activity_dev_verification_code_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcActivityDevVerificationCodeModifyBinding bind(@NonNull View rootView) {
    int id;
    // Children are found in the order bt_confirm, cev_confirm, cev_old, cev_new, tv_hint,
    // sv_window, cl_network_unavailable, ll_background. For example, with tv_hint missing, the
    // four earlier lookups succeed and id stays at tv_hint.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.cev_confirm;
      MyCheckEditView cevConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cevConfirm == null) {
        break missingId;
      }

      id = R.id.cev_old;
      MyPasswordEditView cevOld = ViewBindings.findChildViewById(rootView, id);
      if (cevOld == null) {
        break missingId;
      }

      id = R.id.cev_new;
      MyPasswordEditView cevNew = ViewBindings.findChildViewById(rootView, id);
      if (cevNew == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.sv_window;
      ScrollView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      // This view must be found before it is wrapped. If it is null, the break reports
      // cl_network_unavailable and the nested bind below is skipped.
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, and ll_background is then
      // never looked up.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      return new DcActivityDevVerificationCodeModifyBinding((LinearLayout) rootView, btConfirm,
          cevConfirm, cevOld, cevNew, tvHint, svWindow, binding_clNetworkUnavailable, llBackground);
    }
    // The resource name replaces the bare integer id, giving the exception a readable name for the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
