/*
 * Binds the Telegram bot settings layout, exposing an empty-state text, an account list and an
 * add-account button. The inflate overloads inflate the layout resource and pass its root to bind.
 * bind looks up all three views by id, fails on the first missing one, and wraps them in a holder
 * whose getRoot returns the LinearLayout root.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_telegram_bot.
 */
public final class SettingActivityTelegramBotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView rvAccount;

  @NonNull
  public final Button btAddAccount;

  private SettingActivityTelegramBotBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty,
      @NonNull RecyclerView rvAccount, @NonNull Button btAddAccount) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.rvAccount = rvAccount;
    this.btAddAccount = btAddAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityTelegramBotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityTelegramBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent only when attachToParent is
    // true; a null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.setting_activity_telegram_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityTelegramBotBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the missing view; if tv_empty
    // exists but rv_account does not, the message ends in rv_account's resource name.
    missingId: {
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.rv_account;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.bt_add_account;
      Button btAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btAddAccount == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException at this
      // cast.
      return new SettingActivityTelegramBotBinding((LinearLayout) rootView, tvEmpty, rvAccount, btAddAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
