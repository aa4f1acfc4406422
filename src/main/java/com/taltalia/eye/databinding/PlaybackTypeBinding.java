/*
 * Binds the playback_type layout to typed fields. The inflate methods build the view tree from
 * that layout and pass its root to bind. bind finds the four check boxes under that root and wraps
 * them, together with the root, in a holder whose fields cannot be reassigned. Callers either
 * inflate fresh views or call bind on a tree that already exists. On both paths, a missing id or a
 * root that is not a LinearLayout fails inside bind, before any field can be read.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PlaybackTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbType1;

  @NonNull
  public final CheckBox cbType2;

  @NonNull
  public final CheckBox cbType3;

  @NonNull
  public final CheckBox cbVideo;

  private PlaybackTypeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbType1,
      @NonNull CheckBox cbType2, @NonNull CheckBox cbType3, @NonNull CheckBox cbVideo) {
    this.rootView = rootView;
    this.cbType1 = cbType1;
    this.cbType2 = cbType2;
    this.cbType3 = cbType3;
    this.cbVideo = cbVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always left false here and done by hand below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.playback_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cb_type1;
      CheckBox cbType1 = rootView.findViewById(id);
      if (cbType1 == null) {
        break missingId;
      }

      id = R.id.cb_type2;
      CheckBox cbType2 = rootView.findViewById(id);
      if (cbType2 == null) {
        break missingId;
      }

      id = R.id.cb_type3;
      CheckBox cbType3 = rootView.findViewById(id);
      if (cbType3 == null) {
        break missingId;
      }

      id = R.id.cb_video;
      CheckBox cbVideo = rootView.findViewById(id);
      if (cbVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the given tree is not a LinearLayout.
      return new PlaybackTypeBinding((LinearLayout) rootView, cbType1, cbType2, cbType3, cbVideo);
    }
    // By this point id holds the one lookup that failed. If cb_type3 is absent, for example,
    // cb_type1 and cb_type2 were found first, and the message names cb_type3's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
