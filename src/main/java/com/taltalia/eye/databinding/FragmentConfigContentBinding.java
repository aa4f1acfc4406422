/*
 * Binds a content layout with nine ImageViews, five LinearLayouts and five TextViews, plus its
 * RelativeLayout root, which is exposed twice: through getRoot() and as the field relativeLayout1.
 * inflate produces the tree and hands it to bind, which resolves nineteen ids one after another,
 * stops at the first one not found and reports it by resource name in a NullPointerException. No
 * lookup is made for relativeLayout1; bind reuses the root view for it, so that field depends on
 * the root element staying a RelativeLayout rather than on any id being present.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class FragmentConfigContentBinding implements ViewBinding {
  /**
   * Same object as relativeLayout1; both come from casting the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivAboutNew;

  @NonNull
  public final ImageView ivAlarmSetting;

  @NonNull
  public final ImageView ivBetweenPassword;

  @NonNull
  public final ImageView ivCloudStep;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivPasswordProtect;

  @NonNull
  public final ImageView ivUnderCloud;

  @NonNull
  public final ImageView ivUnderHelp;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Not searched for by id: bind assigns the root itself here, so relativeLayout1 and getRoot()
   * always return the same view on a bound instance.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAlarmSetting;

  @NonNull
  public final TextView tvCloudStep;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvPassProtect;

  /**
   * Twenty views arrive positionally after the root, many of one type, so swapping two arguments
   * of the same type compiles but wires a field to the wrong view; rootView and relativeLayout1
   * receive the same object.
   */
  private FragmentConfigContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAbout, @NonNull ImageView ivAboutNew,
      @NonNull ImageView ivAlarmSetting, @NonNull ImageView ivBetweenPassword,
      @NonNull ImageView ivCloudStep, @NonNull ImageView ivHelp,
      @NonNull ImageView ivPasswordProtect, @NonNull ImageView ivUnderCloud,
      @NonNull ImageView ivUnderHelp, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView tvAbout,
      @NonNull TextView tvAlarmSetting, @NonNull TextView tvCloudStep, @NonNull TextView tvHelp,
      @NonNull TextView tvPassProtect) {
    this.rootView = rootView;
    this.ivAbout = ivAbout;
    this.ivAboutNew = ivAboutNew;
    this.ivAlarmSetting = ivAlarmSetting;
    this.ivBetweenPassword = ivBetweenPassword;
    this.ivCloudStep = ivCloudStep;
    this.ivHelp = ivHelp;
    this.ivPasswordProtect = ivPasswordProtect;
    this.ivUnderCloud = ivUnderCloud;
    this.ivUnderHelp = ivUnderHelp;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.relativeLayout1 = relativeLayout1;
    this.tvAbout = tvAbout;
    this.tvAlarmSetting = tvAlarmSetting;
    this.tvCloudStep = tvCloudStep;
    this.tvHelp = tvHelp;
    this.tvPassProtect = tvPassProtect;
  }

  /**
   * Returns the same object as the relativeLayout1 field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the view returned is this layout's root, which bind casts to
    // RelativeLayout; the parent, if any, only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_config_content, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that could not be found.
    int id;
    // Lookups run in field order and leave the block at the first null, so a layout missing
    // several ids reports only the earliest in this sequence.
    missingId: {
      id = R.id.iv_about;
      ImageView ivAbout = (ImageView) rootView.findViewById(id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.iv_about_new;
      ImageView ivAboutNew = (ImageView) rootView.findViewById(id);
      if (ivAboutNew == null) {
        break missingId;
      }

      id = R.id.iv_alarm_setting;
      ImageView ivAlarmSetting = (ImageView) rootView.findViewById(id);
      if (ivAlarmSetting == null) {
        break missingId;
      }

      id = R.id.iv_between_password;
      ImageView ivBetweenPassword = (ImageView) rootView.findViewById(id);
      if (ivBetweenPassword == null) {
        break missingId;
      }

      id = R.id.iv_cloud_step;
      ImageView ivCloudStep = (ImageView) rootView.findViewById(id);
      if (ivCloudStep == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = (ImageView) rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_password_protect;
      ImageView ivPasswordProtect = (ImageView) rootView.findViewById(id);
      if (ivPasswordProtect == null) {
        break missingId;
      }

      id = R.id.iv_under_cloud;
      ImageView ivUnderCloud = (ImageView) rootView.findViewById(id);
      if (ivUnderCloud == null) {
        break missingId;
      }

      id = R.id.iv_under_help;
      ImageView ivUnderHelp = (ImageView) rootView.findViewById(id);
      if (ivUnderHelp == null) {
        break missingId;
      }

      // Each LinearLayout lookup also casts the found view, so a view with this id of another type
      // throws ClassCastException instead of the missing-view error.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      // Reuses the root instead of searching; no break can happen here, so id keeps
      // R.id.linearLayout5 until the next assignment, which is harmless because id is read only
      // after a break.
      RelativeLayout relativeLayout1 = (RelativeLayout) rootView;

      id = R.id.tv_about;
      TextView tvAbout = (TextView) rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_alarm_setting;
      TextView tvAlarmSetting = (TextView) rootView.findViewById(id);
      if (tvAlarmSetting == null) {
        break missingId;
      }

      id = R.id.tv_cloud_step;
      TextView tvCloudStep = (TextView) rootView.findViewById(id);
      if (tvCloudStep == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_pass_protect;
      TextView tvPassProtect = (TextView) rootView.findViewById(id);
      if (tvPassProtect == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root argument and again as relativeLayout1, so both
      // fields point to one view.
      return new FragmentConfigContentBinding((RelativeLayout) rootView, ivAbout, ivAboutNew,
          ivAlarmSetting, ivBetweenPassword, ivCloudStep, ivHelp, ivPasswordProtect, ivUnderCloud,
          ivUnderHelp, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5,
          relativeLayout1, tvAbout, tvAlarmSetting, tvCloudStep, tvHelp, tvPassProtect);
    }
    // Example: a layout lacking tv_help but holding every earlier id exits with id equal to
    // R.id.tv_help, and the message ends in id/tv_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
