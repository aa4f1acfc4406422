/*
 * Wraps the public_activity_web_common layout: a LinearLayout root that holds a WebView and an
 * ImageView. Both inflate overloads end in bind. bind looks up both views by ID and throws at once
 * if one is absent, so a built binding always holds both views.
 */
package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.core.R;

/**
 * Binding for public_activity_web_common.
 */
public final class PublicActivityWebCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView publicWebview;

  @NonNull
  public final ImageView ivImage;

  private PublicActivityWebCommonBinding(@NonNull LinearLayout rootView,
      @NonNull WebView publicWebview, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.publicWebview = publicWebview;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicActivityWebCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicActivityWebCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // and bind needs that root. The parent still supplies the layout params. When attachToParent
    // is true, parent must be non-null, since the root is added to it here.
    View root = inflater.inflate(R.layout.public_activity_web_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicActivityWebCommonBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup to fail breaks out with its ID still in id, so the exception names that
    // view. The cast below throws if the root is not a LinearLayout.
    missingId: {
      id = R.id.public_webview;
      WebView publicWebview = ViewBindings.findChildViewById(rootView, id);
      if (publicWebview == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new PublicActivityWebCommonBinding((LinearLayout) rootView, publicWebview, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
