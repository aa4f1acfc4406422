/*
 * Gives typed access to the dm_fragment_devfavorite tree: a root LinearLayout with an included
 * view kept as a DmIncludeNoMessageViewBinding, a Button, an XRefreshView and a RecyclerView.
 * Inflation ends in bind, which checks the four ids in order and wraps the included view in its
 * own binding. bind builds this binding only when all four were found.
 */
package com.taltalia.eye.device.manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

/**
 * Binding for dm_fragment_devfavorite.
 */
public final class DmFragmentDevfavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding made from the view with id rl_no_message_view rather than the raw view.
   */
  @NonNull
  public final DmIncludeNoMessageViewBinding rlNoMessageView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final XRefreshView xcollectRefreshview;

  @NonNull
  public final RecyclerView rvCollectView;

  private DmFragmentDevfavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull DmIncludeNoMessageViewBinding rlNoMessageView, @NonNull Button btnAction,
      @NonNull XRefreshView xcollectRefreshview, @NonNull RecyclerView rvCollectView) {
    this.rootView = rootView;
    this.rlNoMessageView = rlNoMessageView;
    this.btnAction = btnAction;
    this.xcollectRefreshview = xcollectRefreshview;
    this.rvCollectView = rvCollectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmFragmentDevfavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmFragmentDevfavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The addView below attaches when asked, and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.dm_fragment_devfavorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmFragmentDevfavoriteBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the first missing view, e.g. xcollect_refreshview if the include and
    // button were found.
    missingId: {
      id = R.id.rl_no_message_view;
      View rlNoMessageView = ViewBindings.findChildViewById(rootView, id);
      if (rlNoMessageView == null) {
        break missingId;
      }
      // Runs only once the include's root exists, and before btn_action is looked up, so anything
      // the nested bind throws propagates ahead of the later checks.
      DmIncludeNoMessageViewBinding binding_rlNoMessageView = DmIncludeNoMessageViewBinding.bind(rlNoMessageView);

      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.xcollect_refreshview;
      XRefreshView xcollectRefreshview = ViewBindings.findChildViewById(rootView, id);
      if (xcollectRefreshview == null) {
        break missingId;
      }

      id = R.id.rv_collect_view;
      RecyclerView rvCollectView = ViewBindings.findChildViewById(rootView, id);
      if (rvCollectView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DmFragmentDevfavoriteBinding((LinearLayout) rootView, binding_rlNoMessageView,
          btnAction, xcollectRefreshview, rvCollectView);
    }
    // The failed id's resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
