/*
 * Gives typed, non-null access to the views of the collect_dialog layout: a LinearLayout root
 * holding a TextView, a ListView and an ImageView. bind resolves the three children by ID and
 * constructs the binding only when all are present. The inflate overloads build the tree first and
 * feed it to bind.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class CollectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelCollect;

  @NonNull
  public final ListView collectFolderList;

  @NonNull
  public final ImageView ivCollectTitleAddfolder;

  private CollectDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelCollect,
      @NonNull ListView collectFolderList, @NonNull ImageView ivCollectTitleAddfolder) {
    this.rootView = rootView;
    this.cancelCollect = cancelCollect;
    this.collectFolderList = collectFolderList;
    this.ivCollectTitleAddfolder = ivCollectTitleAddfolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_dialog, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    // The inflater call above always uses false so that it returns the layout root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks here with id still set to that ID. For instance, a layout
    // lacking iv_collect_title_addfolder passes the first two checks and reports that ID.
    missingId: {
      id = R.id.cancel_collect;
      TextView cancelCollect = rootView.findViewById(id);
      if (cancelCollect == null) {
        break missingId;
      }

      id = R.id.collect_folder_list;
      ListView collectFolderList = rootView.findViewById(id);
      if (collectFolderList == null) {
        break missingId;
      }

      id = R.id.iv_collect_title_addfolder;
      ImageView ivCollectTitleAddfolder = rootView.findViewById(id);
      if (ivCollectTitleAddfolder == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, separately from the ID checks
      // above.
      return new CollectDialogBinding((LinearLayout) rootView, cancelCollect, collectFolderList,
          ivCollectTitleAddfolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
