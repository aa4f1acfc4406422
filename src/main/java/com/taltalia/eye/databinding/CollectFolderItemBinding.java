/*
 * Gives typed, non-null access to the collect_folder_item layout, a LinearLayout root with the
 * single TextView tvFloderName. bind looks that one view up by ID, and the inflate overloads
 * produce the tree it checks.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class CollectFolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFloderName;

  private CollectFolderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFloderName) {
    this.rootView = rootView;
    this.tvFloderName = tvFloderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the item's own root. With attachToParent
    // true the method adds it to parent itself, which then must not be null.
    View root = inflater.inflate(R.layout.collect_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectFolderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the exception below can only ever name tv_floder_name.
    missingId: {
      id = R.id.tv_floder_name;
      TextView tvFloderName = rootView.findViewById(id);
      if (tvFloderName == null) {
        break missingId;
      }

      return new CollectFolderItemBinding((LinearLayout) rootView, tvFloderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
