/*
 * Holds the views of the notice layout, typed as the layout declares them, so a screen reaches
 * them as fields. inflate builds the layout and passes it to bind, which looks up each required
 * view by id and builds the binding only when every one is found; otherwise it throws, naming the
 * first missing id. The connection-failure panel is an included layout and is bound through
 * PublicoLoadingFailBinding.
 */
package com.taltalia.eye.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.main.R;

/**
 * Binding for main_activity_app_notice.
 */
public final class MainActivityAppNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included failure panel, not a view; the panel's own view is reached through its
   * getRoot.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final Button btPrevious;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btOk;

  /**
   * The message area is a WebView, not a TextView.
   */
  @NonNull
  public final WebView tvMessage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llList;

  private MainActivityAppNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull Button btPrevious,
      @NonNull Button btNext, @NonNull Button btOk, @NonNull WebView tvMessage,
      @NonNull ImageView ivClose, @NonNull TextView tvIndex, @NonNull LinearLayout llCheck,
      @NonNull LinearLayout llList) {
    this.rootView = rootView;
    this.clConnectFail = clConnectFail;
    this.btPrevious = btPrevious;
    this.btNext = btNext;
    this.btOk = btOk;
    this.tvMessage = tvMessage;
    this.ivClose = ivClose;
    this.tvIndex = tvIndex;
    this.llCheck = llCheck;
    this.llList = llList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityAppNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityAppNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the parent only supplies layout params;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.main_activity_app_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityAppNoticeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each lookup jump straight to the error while id still holds the id
    // that failed, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.cl_connect_fail;
      // findChildViewById searches below the root, not the root itself.
      View clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }
      // The included panel's root must itself be a ConstraintLayout, since
      // PublicoLoadingFailBinding.bind casts it, and it must hold that binding's required views,
      // or this call throws first.
      PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

      id = R.id.bt_previous;
      Button btPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btPrevious == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.tv_message;
      WebView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws
      // ClassCastException.
      return new MainActivityAppNoticeBinding((LinearLayout) rootView, binding_clConnectFail,
          btPrevious, btNext, btOk, tvMessage, ivClose, tvIndex, llCheck, llList);
    }
    // getResourceName gives the id's package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
