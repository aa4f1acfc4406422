/*
 * Binds the single custom time bar view of the item_my_time_bar_view layout, whose root is a
 * LinearLayout. The inflate overloads create the layout and call bind, which finds mv_time_view
 * and throws if it is absent, so a returned instance always holds the view.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.customView.MyTimeBarView;

public final class ItemMyTimeBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTimeBarView mvTimeView;

  private ItemMyTimeBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull MyTimeBarView mvTimeView) {
    this.rootView = rootView;
    this.mvTimeView = mvTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTimeBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTimeBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only sets the root's layout parameters here. The addView call attaches
    // it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_time_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTimeBarViewBinding bind(@NonNull View rootView) {
    // A missing required view is reported by its ID.
    int id;
    // With one lookup, a break can happen only at mv_time_view, so the error path always reports
    // that ID.
    missingId: {
      id = R.id.mv_time_view;
      MyTimeBarView mvTimeView = rootView.findViewById(id);
      if (mvTimeView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemMyTimeBarViewBinding((LinearLayout) rootView, mvTimeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
