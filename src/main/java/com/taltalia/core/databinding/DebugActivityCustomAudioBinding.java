/*
 * Holds direct references to the debug_activity_custom_audio layout: its LinearLayout root and
 * three MyOptionView children. Both inflate overloads build the view tree and pass it to bind,
 * which finds each child by ID and hands them to the private constructor. bind can also wrap a
 * tree inflated elsewhere, and the final fields never change after construction.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;
import com.taltalia.eye.publico.widget.item.MyOptionView;

/**
 * Binding for debug_activity_custom_audio.
 */
public final class DebugActivityCustomAudioBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the supplied root to LinearLayout, so a root
   * of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovAudioTarget;

  @NonNull
  public final MyOptionView ovAudioDownload;

  @NonNull
  public final MyOptionView ovAudioImport;

  private DebugActivityCustomAudioBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovAudioTarget, @NonNull MyOptionView ovAudioDownload,
      @NonNull MyOptionView ovAudioImport) {
    this.rootView = rootView;
    this.ovAudioTarget = ovAudioTarget;
    this.ovAudioDownload = ovAudioDownload;
    this.ovAudioImport = ovAudioImport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActivityCustomAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityCustomAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching and uses parent only for layout parameters;
    // attaching is done explicitly below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.debug_activity_custom_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityCustomAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; id still holds the ID
    // that failed, so the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.ov_audio_target;
      MyOptionView ovAudioTarget = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioTarget == null) {
        break missingId;
      }

      id = R.id.ov_audio_download;
      MyOptionView ovAudioDownload = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioDownload == null) {
        break missingId;
      }

      id = R.id.ov_audio_import;
      MyOptionView ovAudioImport = ViewBindings.findChildViewById(rootView, id);
      if (ovAudioImport == null) {
        break missingId;
      }

      return new DebugActivityCustomAudioBinding((LinearLayout) rootView, ovAudioTarget,
          ovAudioDownload, ovAudioImport);
    }
    // getResourceName returns the package:type/entry form, so if only ov_audio_import is absent
    // the message ends with id/ov_audio_import.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
