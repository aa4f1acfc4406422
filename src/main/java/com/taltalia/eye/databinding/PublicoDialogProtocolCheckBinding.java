/*
 * Holds the views of the publico_dialog_protocol_check layout: a RelativeLayout root, a CheckBox,
 * a LinearLayout, three TextViews and the Buttons yes and no. Both inflate overloads build the
 * tree detached from any parent, optionally add it, and then call bind. bind looks up the seven
 * children by ID in the order of the fields. The first lookup that returns null ends the search
 * and becomes a NullPointerException naming that ID; otherwise all seven references go into public
 * final fields for callers to read.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

/**
 * Fields are set once in the constructor and cannot be reassigned, so a binding keeps pointing at
 * the same views for its lifetime.
 */
public final class PublicoDialogProtocolCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbConfirm;

  @NonNull
  public final TextView dialogTvTitle;

  @NonNull
  public final LinearLayout llConfirmCheck;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button no;

  @NonNull
  public final TextView tvConfirmInfo;

  @NonNull
  public final Button yes;

  private PublicoDialogProtocolCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbConfirm, @NonNull TextView dialogTvTitle,
      @NonNull LinearLayout llConfirmCheck, @NonNull TextView message, @NonNull Button no,
      @NonNull TextView tvConfirmInfo, @NonNull Button yes) {
    this.rootView = rootView;
    this.cbConfirm = cbConfirm;
    this.dialogTvTitle = dialogTvTitle;
    this.llConfirmCheck = llConfirmCheck;
    this.message = message;
    this.no = no;
    this.tvConfirmInfo = tvConfirmInfo;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The returned root is detached; attaching it is left to the caller.
   */
  @NonNull
  public static PublicoDialogProtocolCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoDialogProtocolCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.publico_dialog_protocol_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoDialogProtocolCheckBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // Seven checks run in sequence, so for a layout lacking both yes and no the error names no,
    // which is looked up fifth, before yes as seventh.
    missingId: {
      CheckBox cbConfirm = rootView.findViewById(R.id.cb_confirm);
      if (cbConfirm == null) {
        id = R.id.cb_confirm;
        break missingId;
      }
      TextView dialogTvTitle = rootView.findViewById(R.id.dialog_tv_title);
      if (dialogTvTitle == null) {
        id = R.id.dialog_tv_title;
        break missingId;
      }
      LinearLayout llConfirmCheck = rootView.findViewById(R.id.ll_confirm_check);
      if (llConfirmCheck == null) {
        id = R.id.ll_confirm_check;
        break missingId;
      }
      TextView message = rootView.findViewById(R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      Button no = rootView.findViewById(R.id.no);
      if (no == null) {
        id = R.id.no;
        break missingId;
      }
      TextView tvConfirmInfo = rootView.findViewById(R.id.tv_confirm_info);
      if (tvConfirmInfo == null) {
        id = R.id.tv_confirm_info;
        break missingId;
      }
      Button yes = rootView.findViewById(R.id.yes);
      if (yes == null) {
        id = R.id.yes;
        break missingId;
      }
      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new PublicoDialogProtocolCheckBinding((RelativeLayout) rootView, cbConfirm,
          dialogTvTitle, llConfirmCheck, message, no, tvConfirmInfo, yes);
    }
    // Resolving the name needs the view's Resources, so the message shows the ID's name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
