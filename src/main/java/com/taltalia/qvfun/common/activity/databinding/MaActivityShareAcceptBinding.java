/*
 * Holds typed references to the eight required children of the share-accept layout, among them the
 * editable name field and the accept button, under a LinearLayout root. inflate builds the tree
 * without attaching it, adds it to a parent when asked, and calls bind, which finds each child by
 * id in declaration order and throws on the first one not found.
 */
package com.taltalia.qvfun.common.activity.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.common.activity.R;

/**
 * Binding for ma_activity_share_accept.
 */
public final class MaActivityShareAcceptBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvAccountIdHint;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final Button btAccept;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private MaActivityShareAcceptBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCodeHint,
      @NonNull TextView tvCode, @NonNull TextView tvAccountIdHint, @NonNull TextView tvAccountId,
      @NonNull TextView tvDeviceName, @NonNull EditText etName, @NonNull TextView tvUid,
      @NonNull Button btAccept) {
    this.rootView = rootView;
    this.tvCodeHint = tvCodeHint;
    this.tvCode = tvCode;
    this.tvAccountIdHint = tvAccountIdHint;
    this.tvAccountId = tvAccountId;
    this.tvDeviceName = tvDeviceName;
    this.etName = etName;
    this.tvUid = tvUid;
    this.btAccept = btAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaActivityShareAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityShareAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is this layout's own root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.ma_activity_share_accept, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaActivityShareAcceptBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, which the error below turns into a name.
    int id;
    // Every lookup must succeed to reach the constructor call; the first null jumps past it.
    missingId: {
      id = R.id.tv_code_hint;
      TextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_account_id_hint;
      TextView tvAccountIdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountIdHint == null) {
        break missingId;
      }

      id = R.id.tv_account_id;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.bt_accept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new MaActivityShareAcceptBinding((LinearLayout) rootView, tvCodeHint, tvCode,
          tvAccountIdHint, tvAccountId, tvDeviceName, etName, tvUid, btAccept);
    }
    // Example: if bt_accept is missing, id still holds R.id.bt_accept and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
