/*
 * Wraps the activity_share_accept layout in an object whose fields give typed access to an accept
 * button, a name input field, the included title bar and several text views for account, code,
 * device name and uid. inflate builds the tree and passes its LinearLayout root to bind. bind
 * finds each view by id in a fixed order and throws on the first that is missing, so every stored
 * field is non-null. getRoot returns the root for display.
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

public final class ActivityShareAcceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final EditText etName;

  /**
   * Nested binding for the included title bar, not a plain view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvAccountIdHint;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvUid;

  /**
   * Private so bind is the only entry point; it stores the views bind has already found and
   * checked.
   */
  private ActivityShareAcceptBinding(@NonNull LinearLayout rootView, @NonNull Button btAccept,
      @NonNull EditText etName, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAccountId, @NonNull TextView tvAccountIdHint, @NonNull TextView tvCode,
      @NonNull TextView tvCodeHint, @NonNull TextView tvDeviceName, @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.etName = etName;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAccountId = tvAccountId;
    this.tvAccountIdHint = tvAccountIdHint;
    this.tvCode = tvCode;
    this.tvCodeHint = tvCodeHint;
    this.tvDeviceName = tvDeviceName;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; passing
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_share_accept, parent, false);
    // Attaching here needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareAcceptBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Each lookup assigns id before searching, so when the block is left early, id names the view
    // that was not found.
    missingId: {
      id = R.id.bt_accept;
      Button btAccept = rootView.findViewById(id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar's binding is built here, before the text views are checked, so a failure
      // inside it stops bind before those lookups.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_account_id;
      TextView tvAccountId = rootView.findViewById(id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_account_id_hint;
      TextView tvAccountIdHint = rootView.findViewById(id);
      if (tvAccountIdHint == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_hint;
      TextView tvCodeHint = rootView.findViewById(id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityShareAcceptBinding((LinearLayout) rootView, btAccept, etName,
          binding_publicoTitlebar, tvAccountId, tvAccountIdHint, tvCode, tvCodeHint, tvDeviceName,
          tvUid);
    }
    // For example, if tv_code_hint is absent, the message ends with a resource name of the form
    // "<package>:id/tv_code_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
