/*
 * Gives typed access to four views of the setting_activity_message_record layout: a search
 * RelativeLayout and ImageView, an XRefreshView and a record ListView, alongside the root
 * LinearLayout. inflate builds the tree and passes it to bind; bind looks the four views up one
 * after another and builds the binding only if every lookup succeeds, so all public fields are
 * non-null on any returned instance.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_message_record.
 */
public final class SettingActivityMessageRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final XRefreshView outRefreshview;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ListView lvRecord;

  private SettingActivityMessageRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlSearch, @NonNull XRefreshView outRefreshview,
      @NonNull ImageView ivSearch, @NonNull ListView lvRecord) {
    this.rootView = rootView;
    this.rlSearch = rlSearch;
    this.outRefreshview = outRefreshview;
    this.ivSearch = ivSearch;
    this.lvRecord = lvRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityMessageRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityMessageRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_activity_message_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityMessageRecordBinding bind(@NonNull View rootView) {
    // Lookups run in the order rl_search, out_refreshview, iv_search, lv_record, and the first one
    // that returns null breaks out; if both out_refreshview and lv_record are absent, the
    // exception names out_refreshview.
    int id;
    missingId: {
      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.out_refreshview;
      XRefreshView outRefreshview = ViewBindings.findChildViewById(rootView, id);
      if (outRefreshview == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lv_record;
      ListView lvRecord = ViewBindings.findChildViewById(rootView, id);
      if (lvRecord == null) {
        break missingId;
      }

      // Casting assumes the root is a LinearLayout.
      return new SettingActivityMessageRecordBinding((LinearLayout) rootView, rlSearch,
          outRefreshview, ivSearch, lvRecord);
    }
    // Only reached after a break; getResourceName turns id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
