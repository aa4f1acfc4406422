/*
 * Holds typed references to the ten required views of the da_activity_device_add_config layout: a
 * MyClearEditView, an ImageView, seven Buttons and a ConstraintLayout, under a LinearLayout root.
 * The inflate overloads create the layout and then delegate to bind. bind resolves each child by
 * id, strictly in field order, and constructs the holder only after all ten are found. Callers
 * keep the returned object and reach the views through its public final fields instead of calling
 * findViewById again.
 */
package com.taltalia.eye.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.publico.widget.MyClearEditView;

/**
 * Binding for da_activity_device_add_config.
 */
public final class DaActivityDeviceAddConfigBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind stores it only after casting it to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyClearEditView etName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final Button btLiving;

  @NonNull
  public final Button btBed;

  @NonNull
  public final Button btFront;

  @NonNull
  public final Button btGarden;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btOffice;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private DaActivityDeviceAddConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MyClearEditView etName, @NonNull ImageView ivIcon, @NonNull Button btLiving,
      @NonNull Button btBed, @NonNull Button btFront, @NonNull Button btGarden,
      @NonNull Button btBack, @NonNull Button btOffice, @NonNull Button btSave,
      @NonNull ConstraintLayout clBackground) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivIcon = ivIcon;
    this.btLiving = btLiving;
    this.btBed = btBed;
    this.btFront = btFront;
    this.btGarden = btGarden;
    this.btBack = btBack;
    this.btOffice = btOffice;
    this.btSave = btSave;
    this.clBackground = clBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DaActivityDeviceAddConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false: the caller must add the
    // returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DaActivityDeviceAddConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, even with a parent; the explicit addView below handles
    // that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.da_activity_device_add_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DaActivityDeviceAddConfigBinding bind(@NonNull View rootView) {
    // Reused by every lookup; whichever id was assigned last when the block breaks is the one
    // reported.
    int id;
    missingId: {
      id = R.id.et_name;
      MyClearEditView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.bt_living;
      Button btLiving = ViewBindings.findChildViewById(rootView, id);
      if (btLiving == null) {
        break missingId;
      }

      id = R.id.bt_bed;
      Button btBed = ViewBindings.findChildViewById(rootView, id);
      if (btBed == null) {
        break missingId;
      }

      id = R.id.bt_front;
      Button btFront = ViewBindings.findChildViewById(rootView, id);
      if (btFront == null) {
        break missingId;
      }

      id = R.id.bt_garden;
      Button btGarden = ViewBindings.findChildViewById(rootView, id);
      if (btGarden == null) {
        break missingId;
      }

      id = R.id.bt_back;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_office;
      Button btOffice = ViewBindings.findChildViewById(rootView, id);
      if (btOffice == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // cl_background is checked last, so a missing background is reported only when the nine
      // earlier views were all found; only the first absent view is ever named.
      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the labeled block.
      return new DaActivityDeviceAddConfigBinding((LinearLayout) rootView, etName, ivIcon, btLiving,
          btBed, btFront, btGarden, btBack, btOffice, btSave, clBackground);
    }
    // Runs only after a break; the message carries the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
