/*
 * Wraps the select-user-to-transfer layout and exposes typed references to its search field,
 * search icon, background container, user row, check box, start button and not-found hint. The
 * inflate overloads inflate the layout resource and pass the root to bind. bind finds all eight
 * required views by id, in the same order as its constructor parameters, and fails on the first
 * one missing. Every field is final and set once, so the holder mirrors the view tree only as it
 * was at bind time.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_select_user_to_trandfer.
 */
public final class SettingActivitySelectUserToTrandferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccountSearch;

  @NonNull
  public final LinearLayout llBackground;

  /**
   * Typed only as View, so any widget-specific calls need a cast by the caller.
   */
  @NonNull
  public final View view;

  /**
   * Typed as CheckBox, so its checked state can be read and set without a cast.
   */
  @NonNull
  public final CheckBox ivCheck;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final Button btStartTransfer;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvNotFindHint;

  private SettingActivitySelectUserToTrandferBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccountSearch, @NonNull LinearLayout llBackground, @NonNull View view,
      @NonNull CheckBox ivCheck, @NonNull TextView tvUserName, @NonNull Button btStartTransfer,
      @NonNull ImageView ivSearch, @NonNull TextView tvNotFindHint) {
    this.rootView = rootView;
    this.etAccountSearch = etAccountSearch;
    this.llBackground = llBackground;
    this.view = view;
    this.ivCheck = ivCheck;
    this.tvUserName = tvUserName;
    this.btStartTransfer = btStartTransfer;
    this.ivSearch = ivSearch;
    this.tvNotFindHint = tvNotFindHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivitySelectUserToTrandferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivitySelectUserToTrandferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; it is added to the parent afterwards
    // only when attachToParent is true, and true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.setting_activity_select_user_to_trandfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivitySelectUserToTrandferBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early skips the constructor and falls through to the error path;
    // id is set before each search so the failure names the right view, e.g. et_account_search and
    // ll_background found but view missing gives the resource name of id view.
    missingId: {
      id = R.id.et_account_search;
      EditText etAccountSearch = ViewBindings.findChildViewById(rootView, id);
      if (etAccountSearch == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.iv_check;
      CheckBox ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.bt_start_transfer;
      Button btStartTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btStartTransfer == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tv_not_find_hint;
      TextView tvNotFindHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFindHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so binding a root of any other type throws
      // ClassCastException.
      return new SettingActivitySelectUserToTrandferBinding((LinearLayout) rootView,
          etAccountSearch, llBackground, view, ivCheck, tvUserName, btStartTransfer, ivSearch,
          tvNotFindHint);
    }
    // Reached only through a break; converting the id to its resource name makes the message read
    // like package:id/tv_user_name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
