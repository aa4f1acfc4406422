/*
 * Binds the publico_custom_week_bar layout, which exposes no child views, so the binding keeps
 * only a root view.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoCustomWeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PublicoCustomWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoCustomWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the layout's views to it, and parent itself becomes the bound
    // root, so getRoot returns the caller's ViewGroup.
    inflater.inflate(R.layout.publico_custom_week_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static PublicoCustomWeekBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PublicoCustomWeekBarBinding(rootView);
  }
}
