/*
 * Wires a DeviceAddConfigActivity to its layout: the constructor looks up the name field and the
 * save button, stores them on the activity, and routes clicks from the save button, six room
 * buttons and the background container into the activity's single onViewClicked method. Each
 * clickable view is also kept in a field here so that unbind can detach its listener later. Unbind
 * clears the activity's fields and listeners before handing off to the parent binding, and a
 * second unbind throws.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.MyClearEditView;

public class DeviceAddConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private DeviceAddConfigActivity target;

  /**
   * Clickable views are held here because most of them, the room buttons and the background, have
   * no field on the activity, yet unbind still needs to remove their listeners.
   */
  private View btSaveView;

  private View btLivingView;

  private View btBedView;

  private View btFrontView;

  private View btGardenView;

  private View btBackView;

  private View btOfficeView;

  private View clBackgroundView;

  @UiThread
  public DeviceAddConfigActivity_ViewBinding(DeviceAddConfigActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist in
    // the activity's content; findRequiredView throws if one is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAddConfigActivity_ViewBinding(final DeviceAddConfigActivity target, View source) {
    // The parent binding runs first so its own views are bound before this class's lookups.
    super(target, source);

    this.target = target;

    // The name field is bound by type only and gets no listener; it is one of the two activity
    // fields cleared in unbind.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", MyClearEditView.class);
    View view;
    // The same view reference serves both the typed field and the click listener, hence the
    // untyped lookup followed by castView.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The room buttons below have no activity field; they are bound only to forward clicks, so
    // onViewClicked must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.bt_living, "method 'onViewClicked'");
    btLivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bed, "method 'onViewClicked'");
    btBedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_front, "method 'onViewClicked'");
    btFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_garden, "method 'onViewClicked'");
    btGardenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_office, "method 'onViewClicked'");
    btOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background container uses the same handler, so onViewClicked must handle its id as well.
    view = Utils.findRequiredView(source, R.id.cl_background, "method 'onViewClicked'");
    clBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks the binding as released even if a later step in
    // this method fails.
    this.target = null;

    target.etName = null;
    target.btSave = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // anonymous listeners that capture the activity.
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    btLivingView.setOnClickListener(null);
    btLivingView = null;
    btBedView.setOnClickListener(null);
    btBedView = null;
    btFrontView.setOnClickListener(null);
    btFrontView = null;
    btGardenView.setOnClickListener(null);
    btGardenView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    btOfficeView.setOnClickListener(null);
    btOfficeView = null;
    clBackgroundView.setOnClickListener(null);
    clBackgroundView = null;

    // Parent unbind runs last, after this class's own views are released.
    super.unbind();
  }
}
