/*
 * Binds the views of the playback_bottom_menu_old layout to typed final fields, with the same
 * field names and types as PlaybackBottomMenuBinding. The inflate overloads create the view tree
 * from that layout and hand it to bind, which finds each required child by id in a set order and
 * throws on the first one it cannot find. Only bind reaches the private constructor, so an
 * instance exists only when every view was found. The root must be a RelativeLayout, and nothing
 * beyond the view references is stored.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.BadgeImageView;
import com.taltalia.eye.publico.widget.MenuScrollPanel;

/**
 * Fifteen child fields plus the root, all final; callers read them directly after inflate or bind
 * returns.
 */
public final class PlaybackBottomMenuOldBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as RelativeLayout; the same object bind received, cast once at
     * construction.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MenuScrollPanel hscrollLayout;

    @NonNull
    public final ImageView leftpull;

    @NonNull
    public final ImageView menuCapture;

    @NonNull
    public final ImageView menuClose;

    @NonNull
    public final ImageView menuDigitalZoom;

    @NonNull
    public final RelativeLayout menuLayout;

    @NonNull
    public final ImageView menuPause;

    @NonNull
    public final ImageView menuRecord;

    @NonNull
    public final ImageView menuSound;

    /**
     * The forward and rewind speed controls are BadgeImageView; the remaining image controls are
     * looked up as ImageView.
     */
    @NonNull
    public final BadgeImageView playbackIvMenuForwardSpeed;

    @NonNull
    public final ImageView playbackIvMenuJumpPreview;

    @NonNull
    public final ImageView playbackIvMenuNextPhoto;

    @NonNull
    public final ImageView playbackIvMenuPrePhoto;

    @NonNull
    public final BadgeImageView playbackIvMenuRewindSpeed;

    @NonNull
    public final ImageView rightpull;

    /**
     * Reached only from bind after all lookups succeeded, so every field it stores is non-null.
     */
    private PlaybackBottomMenuOldBinding(@NonNull RelativeLayout rootView,
            @NonNull MenuScrollPanel hscrollLayout, @NonNull ImageView leftpull,
            @NonNull ImageView menuCapture, @NonNull ImageView menuClose,
            @NonNull ImageView menuDigitalZoom, @NonNull RelativeLayout menuLayout,
            @NonNull ImageView menuPause, @NonNull ImageView menuRecord,
            @NonNull ImageView menuSound, @NonNull BadgeImageView playbackIvMenuForwardSpeed,
            @NonNull ImageView playbackIvMenuJumpPreview,
            @NonNull ImageView playbackIvMenuNextPhoto, @NonNull ImageView playbackIvMenuPrePhoto,
            @NonNull BadgeImageView playbackIvMenuRewindSpeed, @NonNull ImageView rightpull) {
        this.rootView = rootView;
        this.hscrollLayout = hscrollLayout;
        this.leftpull = leftpull;
        this.menuCapture = menuCapture;
        this.menuClose = menuClose;
        this.menuDigitalZoom = menuDigitalZoom;
        this.menuLayout = menuLayout;
        this.menuPause = menuPause;
        this.menuRecord = menuRecord;
        this.menuSound = menuSound;
        this.playbackIvMenuForwardSpeed = playbackIvMenuForwardSpeed;
        this.playbackIvMenuJumpPreview = playbackIvMenuJumpPreview;
        this.playbackIvMenuNextPhoto = playbackIvMenuNextPhoto;
        this.playbackIvMenuPrePhoto = playbackIvMenuPrePhoto;
        this.playbackIvMenuRewindSpeed = playbackIvMenuRewindSpeed;
        this.rightpull = rightpull;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Overrides the ViewBinding return type with RelativeLayout.
        return rootView;
    }

    @NonNull
    public static PlaybackBottomMenuOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the full overload with a null parent and no attach; the root's layout
        // params are then not generated from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaybackBottomMenuOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the parent only supplies layout params for the root,
        // and the conditional addView below does the attaching so the inflated root, not the
        // parent, reaches bind.
        View root = inflater.inflate(R.layout.playback_bottom_menu_old, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with NullPointerException.
            parent.addView(root);
        }
        // Because the view is added before bind runs, a missing child leaves the root attached to
        // the parent when the exception propagates.
        return bind(root);
    }

    @NonNull
    public static PlaybackBottomMenuOldBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error message.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path
        // with id still holding the failed lookup.
        missingId: {
            id = R.id.hscroll_layout;
            // The inferred cast means a view with this id of a different class throws
            // ClassCastException rather than being reported as missing.
            MenuScrollPanel hscrollLayout = rootView.findViewById(id);
            if (hscrollLayout == null) {
                break missingId;
            }

            id = R.id.leftpull;
            ImageView leftpull = rootView.findViewById(id);
            if (leftpull == null) {
                break missingId;
            }

            id = R.id.menu_capture;
            ImageView menuCapture = rootView.findViewById(id);
            if (menuCapture == null) {
                break missingId;
            }

            id = R.id.menu_close;
            ImageView menuClose = rootView.findViewById(id);
            if (menuClose == null) {
                break missingId;
            }

            id = R.id.menu_digitalZoom;
            ImageView menuDigitalZoom = rootView.findViewById(id);
            if (menuDigitalZoom == null) {
                break missingId;
            }

            id = R.id.menu_layout;
            RelativeLayout menuLayout = rootView.findViewById(id);
            if (menuLayout == null) {
                break missingId;
            }

            id = R.id.menu_pause;
            ImageView menuPause = rootView.findViewById(id);
            if (menuPause == null) {
                break missingId;
            }

            id = R.id.menu_record;
            ImageView menuRecord = rootView.findViewById(id);
            if (menuRecord == null) {
                break missingId;
            }

            id = R.id.menu_sound;
            ImageView menuSound = rootView.findViewById(id);
            if (menuSound == null) {
                break missingId;
            }

            id = R.id.playback_iv_menu_forward_speed;
            BadgeImageView playbackIvMenuForwardSpeed = rootView.findViewById(id);
            if (playbackIvMenuForwardSpeed == null) {
                break missingId;
            }

            id = R.id.playback_iv_menu_jump_preview;
            ImageView playbackIvMenuJumpPreview = rootView.findViewById(id);
            if (playbackIvMenuJumpPreview == null) {
                break missingId;
            }

            id = R.id.playback_iv_menu_next_photo;
            ImageView playbackIvMenuNextPhoto = rootView.findViewById(id);
            if (playbackIvMenuNextPhoto == null) {
                break missingId;
            }

            id = R.id.playback_iv_menu_pre_photo;
            ImageView playbackIvMenuPrePhoto = rootView.findViewById(id);
            if (playbackIvMenuPrePhoto == null) {
                break missingId;
            }

            id = R.id.playback_iv_menu_rewind_speed;
            BadgeImageView playbackIvMenuRewindSpeed = rootView.findViewById(id);
            if (playbackIvMenuRewindSpeed == null) {
                break missingId;
            }

            id = R.id.rightpull;
            ImageView rightpull = rootView.findViewById(id);
            if (rightpull == null) {
                break missingId;
            }

            // All fifteen children were found; a root that is not a RelativeLayout fails here with
            // ClassCastException.
            return new PlaybackBottomMenuOldBinding((RelativeLayout) rootView, hscrollLayout, leftpull, menuCapture, menuClose, menuDigitalZoom, menuLayout, menuPause, menuRecord, menuSound, playbackIvMenuForwardSpeed, playbackIvMenuJumpPreview, playbackIvMenuNextPhoto, playbackIvMenuPrePhoto, playbackIvMenuRewindSpeed, rightpull);
        }
        // Converts the id into its resource name, such as com.taltalia.eye:id/leftpull, so the
        // message names the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first miss, so later missing ids are not reported until this one is
        // present.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
