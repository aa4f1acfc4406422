/*
 * Binds dci_activity_device_alarm_detail and exposes nineteen child views: a tab strip, eight
 * option rows, two MotionDetectionSensitivitySeekbar controls, a date area with a RecyclerView
 * list and arrow image, three CardView containers and a ScrollView. inflate always inflates
 * detached, may add the root to a parent afterwards, and then calls bind. bind resolves every id
 * one by one and returns a binding only when all nineteen exist; the first absent one aborts with
 * a NullPointerException that names it. The fields are final and keep the views found at bind
 * time.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_alarm_detail.
 */
public final class DciActivityDeviceAlarmDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlMain;

  @NonNull
  public final MyOptionView movEnable;

  @NonNull
  public final MyOptionView movTrack;

  @NonNull
  public final MyOptionView movZone;

  /**
   * Shares its widget type with ssRecordTime; the two are told apart only by the ids bind used to
   * find them.
   */
  @NonNull
  public final MotionDetectionSensitivitySeekbar ssSensitivity;

  @NonNull
  public final ImageView ivRecordTime;

  @NonNull
  public final MotionDetectionSensitivitySeekbar ssRecordTime;

  @NonNull
  public final ConstraintLayout clDate;

  /**
   * bind only finds this list; no adapter or layout manager is set here, so the screen must supply
   * both before rows appear.
   */
  @NonNull
  public final RecyclerView rvDateList;

  @NonNull
  public final ImageView ivDateArrow;

  @NonNull
  public final MyOptionView movInterval;

  @NonNull
  public final MyOptionView movPeds;

  @NonNull
  public final MyOptionView movVehc;

  @NonNull
  public final MyOptionView movPet;

  @NonNull
  public final MyOptionView ovRegionSetting;

  @NonNull
  public final CardView cvSensitivity;

  @NonNull
  public final CardView cvDate;

  @NonNull
  public final CardView cvRecordTime;

  @NonNull
  public final ScrollView svMain;

  /**
   * The parameter order must match the call in bind. Several parameters share MyOptionView or
   * CardView as their type, so swapping two of them would still compile and silently bind the
   * wrong views.
   */
  private DciActivityDeviceAlarmDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlMain, @NonNull MyOptionView movEnable, @NonNull MyOptionView movTrack,
      @NonNull MyOptionView movZone, @NonNull MotionDetectionSensitivitySeekbar ssSensitivity,
      @NonNull ImageView ivRecordTime, @NonNull MotionDetectionSensitivitySeekbar ssRecordTime,
      @NonNull ConstraintLayout clDate, @NonNull RecyclerView rvDateList,
      @NonNull ImageView ivDateArrow, @NonNull MyOptionView movInterval,
      @NonNull MyOptionView movPeds, @NonNull MyOptionView movVehc, @NonNull MyOptionView movPet,
      @NonNull MyOptionView ovRegionSetting, @NonNull CardView cvSensitivity,
      @NonNull CardView cvDate, @NonNull CardView cvRecordTime, @NonNull ScrollView svMain) {
    this.rootView = rootView;
    this.tlMain = tlMain;
    this.movEnable = movEnable;
    this.movTrack = movTrack;
    this.movZone = movZone;
    this.ssSensitivity = ssSensitivity;
    this.ivRecordTime = ivRecordTime;
    this.ssRecordTime = ssRecordTime;
    this.clDate = clDate;
    this.rvDateList = rvDateList;
    this.ivDateArrow = ivDateArrow;
    this.movInterval = movInterval;
    this.movPeds = movPeds;
    this.movVehc = movVehc;
    this.movPet = movPet;
    this.ovRegionSetting = ovRegionSetting;
    this.cvSensitivity = cvSensitivity;
    this.cvDate = cvDate;
    this.cvRecordTime = cvRecordTime;
    this.svMain = svMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDeviceAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root keeps no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDeviceAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the layout itself. The optional addView afterwards requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dci_activity_device_alarm_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDeviceAlarmDetailBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view about to be searched. For example, if tl_main
    // through mov_zone are found but ss_sensitivity is absent, the break leaves id on
    // ss_sensitivity and the fourteen later lookups never run.
    missingId: {
      id = R.id.tl_main;
      TabLayout tlMain = ViewBindings.findChildViewById(rootView, id);
      if (tlMain == null) {
        break missingId;
      }

      id = R.id.mov_enable;
      MyOptionView movEnable = ViewBindings.findChildViewById(rootView, id);
      if (movEnable == null) {
        break missingId;
      }

      id = R.id.mov_track;
      MyOptionView movTrack = ViewBindings.findChildViewById(rootView, id);
      if (movTrack == null) {
        break missingId;
      }

      id = R.id.mov_zone;
      MyOptionView movZone = ViewBindings.findChildViewById(rootView, id);
      if (movZone == null) {
        break missingId;
      }

      id = R.id.ss_sensitivity;
      // The lookup matches by id only. A view of a different class under ss_sensitivity therefore
      // fails with ClassCastException at this assignment, not with the missing-view error below.
      MotionDetectionSensitivitySeekbar ssSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (ssSensitivity == null) {
        break missingId;
      }

      id = R.id.iv_record_time;
      ImageView ivRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTime == null) {
        break missingId;
      }

      id = R.id.ss_record_time;
      MotionDetectionSensitivitySeekbar ssRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ssRecordTime == null) {
        break missingId;
      }

      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.rv_date_list;
      RecyclerView rvDateList = ViewBindings.findChildViewById(rootView, id);
      if (rvDateList == null) {
        break missingId;
      }

      id = R.id.iv_date_arrow;
      ImageView ivDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDateArrow == null) {
        break missingId;
      }

      id = R.id.mov_interval;
      MyOptionView movInterval = ViewBindings.findChildViewById(rootView, id);
      if (movInterval == null) {
        break missingId;
      }

      id = R.id.mov_peds;
      MyOptionView movPeds = ViewBindings.findChildViewById(rootView, id);
      if (movPeds == null) {
        break missingId;
      }

      id = R.id.mov_vehc;
      MyOptionView movVehc = ViewBindings.findChildViewById(rootView, id);
      if (movVehc == null) {
        break missingId;
      }

      id = R.id.mov_pet;
      MyOptionView movPet = ViewBindings.findChildViewById(rootView, id);
      if (movPet == null) {
        break missingId;
      }

      id = R.id.ov_region_setting;
      MyOptionView ovRegionSetting = ViewBindings.findChildViewById(rootView, id);
      if (ovRegionSetting == null) {
        break missingId;
      }

      id = R.id.cv_sensitivity;
      CardView cvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (cvSensitivity == null) {
        break missingId;
      }

      id = R.id.cv_date;
      CardView cvDate = ViewBindings.findChildViewById(rootView, id);
      if (cvDate == null) {
        break missingId;
      }

      id = R.id.cv_record_time;
      CardView cvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (cvRecordTime == null) {
        break missingId;
      }

      // sv_main is looked up last, so it is reached only once the eighteen views before it are
      // present.
      id = R.id.sv_main;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DciActivityDeviceAlarmDetailBinding((LinearLayout) rootView, tlMain, movEnable,
          movTrack, movZone, ssSensitivity, ivRecordTime, ssRecordTime, clDate, rvDateList,
          ivDateArrow, movInterval, movPeds, movVehc, movPet, ovRegionSetting, cvSensitivity,
          cvDate, cvRecordTime, svMain);
    }
    // getResourceName yields a name of the form package:id/entry for the id left by the last
    // lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
