/*
 * Gives the activity_device_alarm_area_linecrossing_setting layout typed, final fields for its
 * child views, so screen code needs no lookups of its own. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds each required child by id in a fixed order, turns the
 * included title bar into a nested binding, and hands everything to the private constructor. If
 * any required child is absent, bind stops at the first one and throws rather than return a partly
 * filled binding.
 */
package com.taltalia.eye.device.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.databinding.PublicoIncludeTitleBinding;
import com.taltalia.core.ui.weight.ArrowLineView;
import com.taltalia.eye.device.config.R;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

/**
 * Binding for activity_device_alarm_area_linecrossing_setting.
 */
public final class ActivityDeviceAlarmAreaLinecrossingSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one, and getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowLineView fpvMain;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final MyGLSurfaceView msvMain;

  @NonNull
  public final RadioGroup rgSublist;

  @NonNull
  public final ImageView ivEditH;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayout llSublist;

  @NonNull
  public final ConstraintLayout clRight;

  /**
   * Holds the binding of the included title layout, not a view; bind builds it from the view found
   * under publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ConstraintLayout clLeft;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityDeviceAlarmAreaLinecrossingSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowLineView fpvMain, @NonNull ImageView ivImage, @NonNull MyGLSurfaceView msvMain,
      @NonNull RadioGroup rgSublist, @NonNull ImageView ivEditH, @NonNull ImageView ivPlay,
      @NonNull ImageView ivBack, @NonNull ImageView ivSave, @NonNull ImageView ivAdd,
      @NonNull ImageView ivDelete, @NonNull ImageView ivMode, @NonNull ProgressBar pbLoad,
      @NonNull TextView tvStatus, @NonNull LinearLayout llSublist,
      @NonNull ConstraintLayout clRight, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull ConstraintLayout clLeft) {
    this.rootView = rootView;
    this.fpvMain = fpvMain;
    this.ivImage = ivImage;
    this.msvMain = msvMain;
    this.rgSublist = rgSublist;
    this.ivEditH = ivEditH;
    this.ivPlay = ivPlay;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.ivMode = ivMode;
    this.pbLoad = pbLoad;
    this.tvStatus = tvStatus;
    this.llSublist = llSublist;
    this.clRight = clRight;
    this.publicoTitlebar = publicoTitlebar;
    this.clLeft = clLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout params from the XML are therefore not applied, and
   * the caller must add the root to a container itself.
   */
  @NonNull
  public static ActivityDeviceAlarmAreaLinecrossingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmAreaLinecrossingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. That way inflate
    // returns the layout root, which bind needs, rather than the parent, while the parent still
    // supplies layout params. attachToParent true requires a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_device_alarm_area_linecrossing_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmAreaLinecrossingSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup. When a lookup fails, it still holds the id that was missing, so the
    // code after the block can name that view.
    int id;
    // A labeled block used as a single exit. Any missing view breaks out to the exception below,
    // and success returns from inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.fpv_main;
      ArrowLineView fpvMain = ViewBindings.findChildViewById(rootView, id);
      if (fpvMain == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.msv_main;
      MyGLSurfaceView msvMain = ViewBindings.findChildViewById(rootView, id);
      if (msvMain == null) {
        break missingId;
      }

      id = R.id.rg_sublist;
      RadioGroup rgSublist = ViewBindings.findChildViewById(rootView, id);
      if (rgSublist == null) {
        break missingId;
      }

      id = R.id.iv_edit_h;
      ImageView ivEditH = ViewBindings.findChildViewById(rootView, id);
      if (ivEditH == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = ViewBindings.findChildViewById(rootView, id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.ll_sublist;
      LinearLayout llSublist = ViewBindings.findChildViewById(rootView, id);
      if (llSublist == null) {
        break missingId;
      }

      id = R.id.cl_right;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wraps the found include root in the title bar's own binding; only this nested object is
      // kept, not the raw view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityDeviceAlarmAreaLinecrossingSettingBinding((LinearLayout) rootView, fpvMain,
          ivImage, msvMain, rgSublist, ivEditH, ivPlay, ivBack, ivSave, ivAdd, ivDelete, ivMode,
          pbLoad, tvStatus, llSublist, clRight, binding_publicoTitlebar, clLeft);
    }
    // Turns the saved id into its full resource name for the message. For example, if iv_save is
    // absent, the seven lookups before it pass, id still holds R.id.iv_save, and the message ends
    // with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
