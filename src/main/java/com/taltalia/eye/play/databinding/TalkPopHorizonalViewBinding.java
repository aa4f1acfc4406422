/*
 * Binds the talk_pop_horizonal_view layout, a LinearLayout root with three TextViews found under
 * preview_xvr, taltalia_key_preview_ip_channel and tv_close. The inflate overloads create the view
 * tree from that resource and pass its root to bind; bind resolves each view in that order and
 * builds the binding only when all three are present, otherwise it throws.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.play.R;

public final class TalkPopHorizonalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView previewXvr;

  @NonNull
  public final TextView taltaliaKeyPreviewIpChannel;

  @NonNull
  public final TextView tvClose;

  /**
   * Private, so bind is the only way to get an instance, and every view it stores has already been
   * null-checked.
   */
  private TalkPopHorizonalViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView previewXvr, @NonNull TextView taltaliaKeyPreviewIpChannel,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.previewXvr = previewXvr;
    this.taltaliaKeyPreviewIpChannel = taltaliaKeyPreviewIpChannel;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkPopHorizonalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkPopHorizonalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; when
    // attachToParent is true the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.talk_pop_horizonal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkPopHorizonalViewBinding bind(@NonNull View rootView) {
    // id holds the id of the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.preview_xvr;
      TextView previewXvr = ViewBindings.findChildViewById(rootView, id);
      if (previewXvr == null) {
        break missingId;
      }

      id = R.id.taltalia_key_preview_ip_channel;
      TextView taltaliaKeyPreviewIpChannel = ViewBindings.findChildViewById(rootView, id);
      if (taltaliaKeyPreviewIpChannel == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind was given a view of
      // another type.
      return new TalkPopHorizonalViewBinding((LinearLayout) rootView, previewXvr,
          taltaliaKeyPreviewIpChannel, tvClose);
    }
    // The message names the first missing view in the lookup order preview_xvr,
    // taltalia_key_preview_ip_channel, tv_close. getResourceName throws Resources.NotFoundException
    // for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
