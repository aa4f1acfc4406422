/*
 * Gives typed access to the views of the dialog_standalone_mode layout: next and set-Wi-Fi buttons
 * of type MarqueeButton, cancel and guide images, content and title texts, and a MarqueeTextView
 * for the current Wi-Fi. inflate builds the tree and passes its root to bind, which looks up all
 * seven views by id in declaration order. bind returns a binding only when every lookup succeeds.
 * Otherwise it throws naming the first id that was not found.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MarqueeButton;
import com.taltalia.eye.publico.widget.MarqueeTextView;

public final class DialogStandaloneModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MarqueeButton btNext;

  @NonNull
  public final MarqueeButton btSetWifi;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final MarqueeTextView tvCurrentWifi;

  @NonNull
  public final TextView tvTitle;

  private DialogStandaloneModeBinding(@NonNull RelativeLayout rootView,
      @NonNull MarqueeButton btNext, @NonNull MarqueeButton btSetWifi, @NonNull ImageView ivCancel,
      @NonNull ImageView ivGuide, @NonNull TextView tvContent,
      @NonNull MarqueeTextView tvCurrentWifi, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btSetWifi = btSetWifi;
    this.ivCancel = ivCancel;
    this.ivGuide = ivGuide;
    this.tvContent = tvContent;
    this.tvCurrentWifi = tvCurrentWifi;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStandaloneModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStandaloneModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView, so the inflater returns the layout root rather
    // than the parent. A non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_standalone_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStandaloneModeBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block and skips the constructor, so no partly filled
    // binding can be returned.
    missingId: {
      id = R.id.bt_next;
      // The cast requires the view with this id to be a MarqueeButton; a plain Button there would
      // throw ClassCastException.
      MarqueeButton btNext = (MarqueeButton) rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_set_wifi;
      MarqueeButton btSetWifi = (MarqueeButton) rootView.findViewById(id);
      if (btSetWifi == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = (ImageView) rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_current_wifi;
      // Likewise, this id must resolve to a MarqueeTextView.
      MarqueeTextView tvCurrentWifi = (MarqueeTextView) rootView.findViewById(id);
      if (tvCurrentWifi == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogStandaloneModeBinding((RelativeLayout) rootView, btNext, btSetWifi, ivCancel,
          ivGuide, tvContent, tvCurrentWifi, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
