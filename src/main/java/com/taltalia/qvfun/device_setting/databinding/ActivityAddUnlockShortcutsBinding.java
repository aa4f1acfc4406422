/*
 * Binds the activity_add_unlock_shortcuts layout: a LinearLayout root holding a RecyclerView, an
 * EditText and a Button, each of them required. inflate builds the view tree and hands it to bind,
 * which looks the children up in a fixed order and throws if any is absent.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

/**
 * Binding for activity_add_unlock_shortcuts.
 */
public final class ActivityAddUnlockShortcutsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChannelList;

  @NonNull
  public final EditText etShortcutName;

  @NonNull
  public final Button btOk;

  /**
   * Only bind calls this, after every view has been found, so none of the public fields is null.
   */
  private ActivityAddUnlockShortcutsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChannelList, @NonNull EditText etShortcutName, @NonNull Button btOk) {
    this.rootView = rootView;
    this.rvChannelList = rvChannelList;
    this.etShortcutName = etShortcutName;
    this.btOk = btOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUnlockShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUnlockShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent only supplies layout parameters; the view is
    // then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_unlock_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUnlockShortcutsBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so the message names that view when a lookup fails and the block
    // is left. For example, a missing et_shortcut_name gives "Missing required view with ID: "
    // followed by its full resource name ending in id/et_shortcut_name.
    int id;
    missingId: {
      id = R.id.rv_channel_list;
      RecyclerView rvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelList == null) {
        break missingId;
      }

      id = R.id.et_shortcut_name;
      EditText etShortcutName = ViewBindings.findChildViewById(rootView, id);
      if (etShortcutName == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout.
      return new ActivityAddUnlockShortcutsBinding((LinearLayout) rootView, rvChannelList,
          etShortcutName, btOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
