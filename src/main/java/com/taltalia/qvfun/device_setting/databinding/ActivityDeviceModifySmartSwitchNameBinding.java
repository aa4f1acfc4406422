/*
 * Binds the activity_device_modify_smart_switch_name layout, whose root is a LinearLayout. It
 * exposes sixteen required child views: four image-and-MyEditText pairs for switch buttons one to
 * four, a plain EditText for a name, container layouts, two divider Views and a save button. The
 * inflate overloads create the tree and pass it to bind. Bind looks each child up in declaration
 * order and is the only caller of the private constructor. If any child is missing, no object is
 * built and an exception names the first absent id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.MyEditText;
import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_device_modify_smart_switch_name.
 */
public final class ActivityDeviceModifySmartSwitchNameBinding implements ViewBinding {
  /**
   * Outer LinearLayout, returned by getRoot; clMain is a separate ConstraintLayout found inside
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSwitchMain;

  @NonNull
  public final ImageView ivSwitchButtonOne;

  /**
   * Typed as MyEditText, so the view found under et_name_one must be that class or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyEditText etNameOne;

  @NonNull
  public final ImageView ivSwitchButtonTwo;

  @NonNull
  public final MyEditText etNameTwo;

  @NonNull
  public final ImageView ivSwitchButtonThree;

  @NonNull
  public final MyEditText etNameThree;

  @NonNull
  public final ImageView ivSwitchButtonFour;

  @NonNull
  public final MyEditText etNameFour;

  /**
   * Typed as plain View, so any view type under v_center_line satisfies the lookup.
   */
  @NonNull
  public final View vCenterLine;

  @NonNull
  public final LinearLayout llSwitchThreeFour;

  @NonNull
  public final View vLineTwo;

  @NonNull
  public final RelativeLayout rlSwitchButtonTwo;

  /**
   * Unlike the four numbered name fields, this one is a plain EditText, so any EditText subclass
   * under et_switch_name fits.
   */
  @NonNull
  public final EditText etSwitchName;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final Button btSave;

  /**
   * Receives all sixteen views only from bind after each was checked non-null, so every field is
   * set once and never null.
   */
  private ActivityDeviceModifySmartSwitchNameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSwitchMain, @NonNull ImageView ivSwitchButtonOne,
      @NonNull MyEditText etNameOne, @NonNull ImageView ivSwitchButtonTwo,
      @NonNull MyEditText etNameTwo, @NonNull ImageView ivSwitchButtonThree,
      @NonNull MyEditText etNameThree, @NonNull ImageView ivSwitchButtonFour,
      @NonNull MyEditText etNameFour, @NonNull View vCenterLine,
      @NonNull LinearLayout llSwitchThreeFour, @NonNull View vLineTwo,
      @NonNull RelativeLayout rlSwitchButtonTwo, @NonNull EditText etSwitchName,
      @NonNull ConstraintLayout clMain, @NonNull Button btSave) {
    this.rootView = rootView;
    this.llSwitchMain = llSwitchMain;
    this.ivSwitchButtonOne = ivSwitchButtonOne;
    this.etNameOne = etNameOne;
    this.ivSwitchButtonTwo = ivSwitchButtonTwo;
    this.etNameTwo = etNameTwo;
    this.ivSwitchButtonThree = ivSwitchButtonThree;
    this.etNameThree = etNameThree;
    this.ivSwitchButtonFour = ivSwitchButtonFour;
    this.etNameFour = etNameFour;
    this.vCenterLine = vCenterLine;
    this.llSwitchThreeFour = llSwitchThreeFour;
    this.vLineTwo = vLineTwo;
    this.rlSwitchButtonTwo = rlSwitchButtonTwo;
    this.etSwitchName = etSwitchName;
    this.clMain = clMain;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes unresolved and the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the layout root that bind
    // expects. When parent is non-null, it is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_device_modify_smart_switch_name, parent, false);
    // Attaching is done here, and needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_switch_main;
      LinearLayout llSwitchMain = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchMain == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_one;
      ImageView ivSwitchButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonOne == null) {
        break missingId;
      }

      id = R.id.et_name_one;
      // findChildViewById is generic, so the type check happens at this assignment. A view of the
      // wrong class under this id throws ClassCastException rather than breaking to the
      // missing-view path.
      MyEditText etNameOne = ViewBindings.findChildViewById(rootView, id);
      if (etNameOne == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_two;
      ImageView ivSwitchButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonTwo == null) {
        break missingId;
      }

      id = R.id.et_name_two;
      MyEditText etNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (etNameTwo == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_three;
      ImageView ivSwitchButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonThree == null) {
        break missingId;
      }

      id = R.id.et_name_three;
      MyEditText etNameThree = ViewBindings.findChildViewById(rootView, id);
      if (etNameThree == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_four;
      ImageView ivSwitchButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonFour == null) {
        break missingId;
      }

      id = R.id.et_name_four;
      MyEditText etNameFour = ViewBindings.findChildViewById(rootView, id);
      if (etNameFour == null) {
        break missingId;
      }

      id = R.id.v_center_line;
      // Any View type under v_center_line is accepted here; only its absence stops the binding.
      View vCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vCenterLine == null) {
        break missingId;
      }

      id = R.id.ll_switch_three_four;
      LinearLayout llSwitchThreeFour = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchThreeFour == null) {
        break missingId;
      }

      id = R.id.v_line_two;
      View vLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (vLineTwo == null) {
        break missingId;
      }

      id = R.id.rl_switch_button_two;
      RelativeLayout rlSwitchButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonTwo == null) {
        break missingId;
      }

      id = R.id.et_switch_name;
      EditText etSwitchName = ViewBindings.findChildViewById(rootView, id);
      if (etSwitchName == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's outermost element is not a LinearLayout.
      return new ActivityDeviceModifySmartSwitchNameBinding((LinearLayout) rootView, llSwitchMain,
          ivSwitchButtonOne, etNameOne, ivSwitchButtonTwo, etNameTwo, ivSwitchButtonThree,
          etNameThree, ivSwitchButtonFour, etNameFour, vCenterLine, llSwitchThreeFour, vLineTwo,
          rlSwitchButtonTwo, etSwitchName, clMain, btSave);
    }
    // Example: if the views up to et_name_four are present but v_center_line is absent, nine
    // lookups succeed and id holds R.id.v_center_line. The message then ends with
    // package:id/v_center_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
