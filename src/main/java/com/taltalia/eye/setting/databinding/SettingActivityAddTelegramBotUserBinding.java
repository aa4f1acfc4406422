/*
 * Binds a layout with a LinearLayout root holding three buttons and an EditText. inflate passes
 * its new root to bind, which checks the four ids in order and throws at the first missing one, so
 * every returned binding has all four views set.
 */
package com.taltalia.eye.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.setting.R;

/**
 * Binding for setting_activity_add_telegram_bot_user.
 */
public final class SettingActivityAddTelegramBotUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOpenTelegramBot;

  @NonNull
  public final Button btShareTelegramBot;

  @NonNull
  public final Button btOk;

  @NonNull
  public final EditText etVerification;

  /**
   * Private, reached only from bind after every view has been found.
   */
  private SettingActivityAddTelegramBotUserBinding(@NonNull LinearLayout rootView,
      @NonNull Button btOpenTelegramBot, @NonNull Button btShareTelegramBot, @NonNull Button btOk,
      @NonNull EditText etVerification) {
    this.rootView = rootView;
    this.btOpenTelegramBot = btOpenTelegramBot;
    this.btShareTelegramBot = btShareTelegramBot;
    this.btOk = btOk;
    this.etVerification = etVerification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityAddTelegramBotUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityAddTelegramBotUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated view, which bind then uses as
    // rootView.
    View root = inflater.inflate(R.layout.setting_activity_add_telegram_bot_user, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityAddTelegramBotUserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks with id left on that view, so the error names it; e.g. a missing
    // bt_ok is reported after both bot buttons pass.
    missingId: {
      id = R.id.bt_open_telegram_bot;
      Button btOpenTelegramBot = ViewBindings.findChildViewById(rootView, id);
      if (btOpenTelegramBot == null) {
        break missingId;
      }

      id = R.id.bt_share_telegram_bot;
      Button btShareTelegramBot = ViewBindings.findChildViewById(rootView, id);
      if (btShareTelegramBot == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.et_verification;
      // The view at et_verification must be an EditText, as the found view is cast on assignment.
      EditText etVerification = ViewBindings.findChildViewById(rootView, id);
      if (etVerification == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SettingActivityAddTelegramBotUserBinding((LinearLayout) rootView,
          btOpenTelegramBot, btShareTelegramBot, btOk, etVerification);
    }
    // Reached only by a break; the message gives the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
