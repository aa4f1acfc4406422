/*
 * Binds the static IP settings layout: inflate builds the view tree, bind resolves thirteen
 * required views (a save button, three edit texts, three text views, two radio buttons and their
 * group, a scroll view, a background container and the title bar), and the private constructor
 * stores them. Lookups run in a fixed order and the first null one aborts with a
 * NullPointerException naming that resource, so callers never receive a partly filled binding.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceSetStaticIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final EditText etGateway;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etSubMask;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RadioButton rbAutoSet;

  @NonNull
  public final RadioButton rbManualSet;

  /**
   * The group and both radio buttons are separate fields and bind requires all three, so a layout
   * that drops either button fails even when the group is present.
   */
  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final ScrollView svWindow;

  @NonNull
  public final TextView tvGateway;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvSubMask;

  /**
   * Receives only views that bind has already found; it does no checks of its own.
   */
  private ActivityDeviceSetStaticIpBinding(@NonNull LinearLayout rootView, @NonNull Button btSave,
      @NonNull EditText etGateway, @NonNull EditText etIp, @NonNull EditText etSubMask,
      @NonNull LinearLayout llBackground, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RadioButton rbAutoSet, @NonNull RadioButton rbManualSet, @NonNull RadioGroup rgType,
      @NonNull ScrollView svWindow, @NonNull TextView tvGateway, @NonNull TextView tvIp,
      @NonNull TextView tvSubMask) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.etGateway = etGateway;
    this.etIp = etIp;
    this.etSubMask = etSubMask;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.rbAutoSet = rbAutoSet;
    this.rbManualSet = rbManualSet;
    this.rgType = rgType;
    this.svWindow = svWindow;
    this.tvGateway = tvGateway;
    this.tvIp = tvIp;
    this.tvSubMask = tvSubMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the caller becomes responsible for attaching the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the return value is always the layout's root
    // view; attachment, when asked for, is done explicitly below.
    View root = inflater.inflate(R.layout.activity_device_set_static_ip, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirteen lookups share this labeled block; a null result breaks out with id still set to the
    // view just searched for. Example: if rg_type is missing, eight lookups pass, including the
    // title bar binding, and the thrown message names rg_type's resource.
    missingId: {
      id = R.id.bt_save;
      Button btSave = rootView.findViewById(id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      EditText etGateway = rootView.findViewById(id);
      if (etGateway == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = rootView.findViewById(id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_sub_mask;
      EditText etSubMask = rootView.findViewById(id);
      if (etSubMask == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = rootView.findViewById(id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = rootView.findViewById(id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included title bar becomes a nested binding at this point, before the radio views are
      // searched.
      PublicoIncludeTitleBinding bindingPublicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rb_auto_set;
      RadioButton rbAutoSet = rootView.findViewById(id);
      if (rbAutoSet == null) {
        break missingId;
      }

      id = R.id.rb_manual_set;
      RadioButton rbManualSet = rootView.findViewById(id);
      if (rbManualSet == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = rootView.findViewById(id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.sv_window;
      ScrollView svWindow = rootView.findViewById(id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.tv_gateway;
      TextView tvGateway = rootView.findViewById(id);
      if (tvGateway == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_sub_mask;
      TextView tvSubMask = rootView.findViewById(id);
      if (tvSubMask == null) {
        break missingId;
      }

      // Cast to LinearLayout only after all thirteen lookups succeed; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityDeviceSetStaticIpBinding((LinearLayout) rootView, btSave, etGateway, etIp,
          etSubMask, llBackground, bindingPublicoTitlebar, rbAutoSet, rbManualSet, rgType, svWindow,
          tvGateway, tvIp, tvSubMask);
    }
    // The resource name replaces the numeric ID so the message is readable; an ID with no resource
    // name makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
