/*
 * Binds the single TextView of the playback_list_item_speed layout, whose root must be a
 * LinearLayout. inflate builds the tree and hands it to bind, which looks up that one child and
 * throws if it is absent.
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

public final class PlaybackListItemSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView playbackTvSpeedType;

    private PlaybackListItemSpeedBinding(@NonNull LinearLayout rootView,
            @NonNull TextView playbackTvSpeedType) {
        this.rootView = rootView;
        this.playbackTvSpeedType = playbackTvSpeedType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackListItemSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and its layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaybackListItemSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the parent, if any, only supplies layout params, and a
        // true attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.playback_list_item_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaybackListItemSpeedBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error message.
        int id;
        missingId: {
            id = R.id.playback_tv_speed_type;
            // A view with this id of a class other than TextView throws ClassCastException here.
            TextView playbackTvSpeedType = rootView.findViewById(id);
            if (playbackTvSpeedType == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new PlaybackListItemSpeedBinding((LinearLayout) rootView, playbackTvSpeedType);
        }
        // With only one lookup, id here always names playback_tv_speed_type, as in
        // com.taltalia.eye:id/playback_tv_speed_type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
