/*
 * Binds AddDeviceActivity's view fields to the views in its layout, and later clears them. The
 * constructor finds each view by resource ID under a source view, casts it to the field's declared
 * type, and stores it directly in the activity's package-visible field. unbind nulls each of those
 * fields and then hands off to the base class. Because the base class binds first and unbinds
 * last, its bindings are set up before this class's and outlive them during teardown.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class AddDeviceActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Held only until unbind. A null value here means the bindings were already cleared.
   */
  private AddDeviceActivity target;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * can be found. The content view must already be set, or the required lookups below fail.
   */
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
    // The base class binds its own fields first, against the same source view.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the ID is absent under
    // source or the view found is not of the given class. So the layout must contain all 28 views
    // bound here before the activity is usable.
    target.etDevName = Utils.findRequiredViewAsType(source, R.id.device_et_dev_name, "field 'etDevName'", EditText.class);
    target.etUId = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'etUId'", EditText.class);
    target.etDevAuthCode = Utils.findRequiredViewAsType(source, R.id.device_et_auth_code, "field 'etDevAuthCode'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_uname, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPassword'", EditText.class);
    target.mTvReal = Utils.findRequiredViewAsType(source, R.id.et_real, "field 'mTvReal'", TextView.class);
    target.mTvPlayback = Utils.findRequiredViewAsType(source, R.id.et_playback, "field 'mTvPlayback'", TextView.class);
    target.mTvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'mTvSerial'", TextView.class);
    target.tvAuthCode = Utils.findRequiredViewAsType(source, R.id.device_tv_auth_code, "field 'tvAuthCode'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_uname, "field 'tvUsername'", TextView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.btnJumpToPreview = Utils.findRequiredViewAsType(source, R.id.to_preview, "field 'btnJumpToPreview'", Button.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", EditText.class);
    target.tvPort = Utils.findRequiredViewAsType(source, R.id.tv_port, "field 'tvPort'", TextView.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'etPort'", EditText.class);
    target.tvHttpPort = Utils.findRequiredViewAsType(source, R.id.tv_http_port, "field 'tvHttpPort'", TextView.class);
    target.etHttpPort = Utils.findRequiredViewAsType(source, R.id.et_http_port, "field 'etHttpPort'", EditText.class);
    target.tvHttpsPort = Utils.findRequiredViewAsType(source, R.id.tv_https_port, "field 'tvHttpsPort'", TextView.class);
    target.etHttpsPort = Utils.findRequiredViewAsType(source, R.id.et_https_port, "field 'etHttpsPort'", EditText.class);
    // The FrameLayout fields are bound the same way as the inputs and labels above; each ID must
    // resolve to a FrameLayout or binding fails.
    target.flUid = Utils.findRequiredViewAsType(source, R.id.fl_serial, "field 'flUid'", FrameLayout.class);
    target.flIp = Utils.findRequiredViewAsType(source, R.id.fl_ip, "field 'flIp'", FrameLayout.class);
    target.flPort = Utils.findRequiredViewAsType(source, R.id.fl_port, "field 'flPort'", FrameLayout.class);
    target.flHttpPort = Utils.findRequiredViewAsType(source, R.id.fl_http_port, "field 'flHttpPort'", FrameLayout.class);
    target.flHttpsPort = Utils.findRequiredViewAsType(source, R.id.fl_https_port, "field 'flHttpsPort'", FrameLayout.class);
    target.flDevAuthCode = Utils.findRequiredViewAsType(source, R.id.fl_device_et_auth_code, "field 'flDevAuthCode'", FrameLayout.class);
    target.flUsername = Utils.findRequiredViewAsType(source, R.id.fl_uname, "field 'flUsername'", FrameLayout.class);
    target.flPassword = Utils.findRequiredViewAsType(source, R.id.fl_pwd, "field 'flPassword'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the activity's fields can
    // still be cleared after this object has dropped its reference.
    AddDeviceActivity target = this.target;
    // A second call to unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor one-for-one, so the activity stops holding views once
    // unbound. Any field added to the constructor must also be nulled here.
    target.etDevName = null;
    target.etUId = null;
    target.etDevAuthCode = null;
    target.etUsername = null;
    target.etPassword = null;
    target.mTvReal = null;
    target.mTvPlayback = null;
    target.mTvSerial = null;
    target.tvAuthCode = null;
    target.tvUsername = null;
    target.tvPwd = null;
    target.btnJumpToPreview = null;
    target.tvIp = null;
    target.etIp = null;
    target.tvPort = null;
    target.etPort = null;
    target.tvHttpPort = null;
    target.etHttpPort = null;
    target.tvHttpsPort = null;
    target.etHttpsPort = null;
    target.flUid = null;
    target.flIp = null;
    target.flPort = null;
    target.flHttpPort = null;
    target.flHttpsPort = null;
    target.flDevAuthCode = null;
    target.flUsername = null;
    target.flPassword = null;

    // The base class clears its bindings last, the reverse of the order in which they were
    // created.
    super.unbind();
  }
}
