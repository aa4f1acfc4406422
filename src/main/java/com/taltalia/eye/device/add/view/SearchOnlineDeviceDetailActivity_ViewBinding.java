/*
 * Binds the found-device detail screen to SearchOnlineDeviceDetailActivity. This means its info
 * rows and their labels, and two add buttons (add by IP, add by id) whose debounced clicks both go
 * to onViewClicked. unbind clears every field and listener it set, so the binding stops holding
 * the activity.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

/**
 * ButterKnife binding of the found device's detail screen: the rows of its facts, and the two add
 * buttons (by id, by address), which report clicks.
 */
public class SearchOnlineDeviceDetailActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private SearchOnlineDeviceDetailActivity target;

  private View idAddView;
  private View ipAddView;

  public SearchOnlineDeviceDetailActivity_ViewBinding(SearchOnlineDeviceDetailActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public SearchOnlineDeviceDetailActivity_ViewBinding(final SearchOnlineDeviceDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type makes the binding throw.
    // The text names the field for that error.
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvFirmware = Utils.findRequiredViewAsType(source, R.id.tv_firmware, "field 'tvFirmware'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvMask = Utils.findRequiredViewAsType(source, R.id.tv_mask, "field 'tvMask'", TextView.class);
    target.tvGateway = Utils.findRequiredViewAsType(source, R.id.tv_gateway, "field 'tvGateway'", TextView.class);
    target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    target.llFirmware = Utils.findRequiredViewAsType(source, R.id.ll_firmware, "field 'llFirmware'", LinearLayout.class);
    target.llIp = Utils.findRequiredViewAsType(source, R.id.ll_ip, "field 'llIp'", LinearLayout.class);
    target.llMask = Utils.findRequiredViewAsType(source, R.id.ll_mask, "field 'llMask'", LinearLayout.class);
    target.llGateway = Utils.findRequiredViewAsType(source, R.id.ll_gateway, "field 'llGateway'", LinearLayout.class);
    // The uid row is bound with the other rows, so the activity can show or hide each row together
    // with its text.
    target.llUid = Utils.findRequiredViewAsType(source, R.id.ll_uid, "field 'llUid'", LinearLayout.class);
    // The add-by-IP view is both stored in a field and given a click listener, so one lookup
    // serves both.
    View view = Utils.findRequiredView(source, R.id.tv_ip_add, "field 'tvIpAdd' and method 'onViewClicked'");
    target.tvIpAdd = Utils.castView(view, R.id.tv_ip_add, "field 'tvIpAdd'", TextView.class);
    // Kept here as well, so unbind can remove the listener without going through the activity's
    // field.
    ipAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-by-id button has no field in the activity; this binding keeps the only reference to
    // it, for unbind.
    view = Utils.findRequiredView(source, R.id.bt_id_add, "method 'onViewClicked'");
    idAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onViewClicked, so the activity tells them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchOnlineDeviceDetailActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, including tvIpAdd.
    target.tvUid = null;
    target.tvModel = null;
    target.tvFirmware = null;
    target.tvIp = null;
    target.tvMask = null;
    target.tvGateway = null;
    target.llModel = null;
    target.llFirmware = null;
    target.llIp = null;
    target.llMask = null;
    target.llGateway = null;
    target.llUid = null;
    target.tvIpAdd = null;

    // Both listeners refer to the activity, so they are removed before the view references are
    // dropped.
    ipAddView.setOnClickListener(null);
    ipAddView = null;
    idAddView.setOnClickListener(null);
    idAddView = null;

    // The base binding is cleared last, after this screen's own views.
    super.unbind();
  }
}
