/*
 * Binds a small layout with an included section, bound through DeviceRetryViewBinding, and one
 * option row under a LinearLayout root. inflate creates the views and always hands the root to
 * bind. bind looks up the two ids in order, throws naming the first one that is missing, and
 * otherwise passes the nested binding and the row to the private constructor.
 */
package com.taltalia.eye.device.config.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for dci_activity_device_pet_track.
 */
public final class DciActivityDevicePetTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the included section's binding rather than the view itself.
   */
  @NonNull
  public final DeviceRetryViewBinding clNetworkUnavailable;

  @NonNull
  public final MyOptionView ovPetDetection;

  private DciActivityDevicePetTrackBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceRetryViewBinding clNetworkUnavailable, @NonNull MyOptionView ovPetDetection) {
    this.rootView = rootView;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ovPetDetection = ovPetDetection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DciActivityDevicePetTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DciActivityDevicePetTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dci_activity_device_pet_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DciActivityDevicePetTrackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is resolved first. If it is missing, the error names cl_network_unavailable
      // even when ov_pet_detection is also absent.
      id = R.id.cl_network_unavailable;
      View clNetworkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailable == null) {
        break missingId;
      }
      // The nested binding is built before ov_pet_detection is checked.
      DeviceRetryViewBinding binding_clNetworkUnavailable = DeviceRetryViewBinding.bind(clNetworkUnavailable);

      id = R.id.ov_pet_detection;
      MyOptionView ovPetDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovPetDetection == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root cast to LinearLayout fails if the
      // layout uses another root type.
      return new DciActivityDevicePetTrackBinding((LinearLayout) rootView,
          binding_clNetworkUnavailable, ovPetDetection);
    }
    // Reports whichever of the two ids failed, in "package:id/entry" form, as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
