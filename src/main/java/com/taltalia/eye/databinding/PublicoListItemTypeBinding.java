/*
 * Binds the publico_list_item_type layout, a LinearLayout root with an ImageView and a TextView
 * found by ID. inflate creates the tree and calls bind, which checks the two lookups in order and
 * throws on the first missing one.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicoListItemTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView publicoIvSelect;

  /**
   * Holds the root itself, so this field and getRoot() are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout publicoLlItemType;

  @NonNull
  public final TextView publicoTvName;

  private PublicoListItemTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView publicoIvSelect, @NonNull LinearLayout publicoLlItemType,
      @NonNull TextView publicoTvName) {
    this.rootView = rootView;
    this.publicoIvSelect = publicoIvSelect;
    this.publicoLlItemType = publicoLlItemType;
    this.publicoTvName = publicoTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoListItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoListItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails in addView after inflation.
    View root = inflater.inflate(R.layout.publico_list_item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoListItemTypeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // If publico_iv_select is missing, the cast and the publico_tv_name lookup never run, and the
    // error names publico_iv_select.
    missingId: {
      ImageView publicoIvSelect = rootView.findViewById(R.id.publico_iv_select);
      if (publicoIvSelect == null) {
        id = R.id.publico_iv_select;
        break missingId;
      }
      // The root is cast rather than looked up, so no missing-ID error exists for it. A
      // non-LinearLayout root throws ClassCastException here, after publico_iv_select was found
      // but before publico_tv_name is checked.
      LinearLayout publicoLlItemType = (LinearLayout) rootView;
      TextView publicoTvName = rootView.findViewById(R.id.publico_tv_name);
      if (publicoTvName == null) {
        id = R.id.publico_tv_name;
        break missingId;
      }
      return new PublicoListItemTypeBinding((LinearLayout) rootView, publicoIvSelect,
          publicoLlItemType, publicoTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
