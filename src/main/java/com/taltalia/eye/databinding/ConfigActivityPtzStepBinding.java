/*
 * Holds typed references for the config_activity_ptz_step layout: a RecyclerView child and the
 * LinearLayout root. The inflate overloads create the tree and pass its root to bind. Only the
 * RecyclerView has to be found by id; the second field needs no lookup.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ConfigActivityPtzStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView configRvPtzStep;

  @NonNull
  public final LinearLayout fragmentCloudStep;

  private ConfigActivityPtzStepBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView configRvPtzStep, @NonNull LinearLayout fragmentCloudStep) {
    this.rootView = rootView;
    this.configRvPtzStep = configRvPtzStep;
    this.fragmentCloudStep = fragmentCloudStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityPtzStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityPtzStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, so bind can cast it. A true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.config_activity_ptz_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityPtzStepBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.config_rv_ptz_step;
      RecyclerView configRvPtzStep = rootView.findViewById(id);
      if (configRvPtzStep == null) {
        break missingId;
      }

      // The root layout itself is the fragmentCloudStep view.
      LinearLayout fragmentCloudStep = (LinearLayout) rootView;

      // rootView and fragmentCloudStep end up as the same object, so getRoot() and
      // fragmentCloudStep are interchangeable. A root that is not a LinearLayout throws
      // ClassCastException at the casts.
      return new ConfigActivityPtzStepBinding((LinearLayout) rootView, configRvPtzStep,
          fragmentCloudStep);
    }
    // Only config_rv_ptz_step can be missing here, so its resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
