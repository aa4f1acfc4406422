/*
 * Gives typed access to the views of the activity_friend_share_manger layout, rooted at a
 * ConstraintLayout: the included title bar, two TabItem entries, a TabLayout and a ViewPager.
 * inflate builds the tree and passes its root to bind, which searches those ids in that order and
 * constructs an instance only after all five are found. The first id not found ends bind with a
 * NullPointerException that carries its resource name.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.taltalia.eye.R;

public final class ActivityFriendShareMangerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final TabItem tiShareFrom;

    @NonNull
    public final TabItem tiShareTo;

    /**
     * Looked up independently of the TabItem fields; bind does not connect this TabLayout to the
     * ViewPager.
     */
    @NonNull
    public final TabLayout tlMain;

    @NonNull
    public final ViewPager vpMain;

    private ActivityFriendShareMangerBinding(@NonNull ConstraintLayout rootView,
            @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TabItem tiShareFrom,
            @NonNull TabItem tiShareTo, @NonNull TabLayout tlMain, @NonNull ViewPager vpMain) {
        this.rootView = rootView;
        this.publicoTitlebar = publicoTitlebar;
        this.tiShareFrom = tiShareFrom;
        this.tiShareTo = tiShareTo;
        this.tlMain = tlMain;
        this.vpMain = vpMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFriendShareMangerBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached variant: no parent supplies layout parameters and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFriendShareMangerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is returned, not the parent, because attachToRoot is false. Attaching
        // with addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_friend_share_manger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFriendShareMangerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // Bound first, so an exception from the include's own bind stops this method before
            // any tab or pager lookup.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.ti_share_from;
            TabItem tiShareFrom = rootView.findViewById(id);
            if (tiShareFrom == null) {
                break missingId;
            }

            id = R.id.ti_share_to;
            TabItem tiShareTo = rootView.findViewById(id);
            if (tiShareTo == null) {
                break missingId;
            }

            id = R.id.tl_main;
            TabLayout tlMain = rootView.findViewById(id);
            if (tlMain == null) {
                break missingId;
            }

            id = R.id.vp_main;
            ViewPager vpMain = rootView.findViewById(id);
            if (vpMain == null) {
                break missingId;
            }

            return new ActivityFriendShareMangerBinding((ConstraintLayout) rootView,
                    binding_publicoTitlebar, tiShareFrom, tiShareTo, tlMain, vpMain);
        }
        // Only a break reaches here, leaving id at the failed lookup: if tl_main is present but
        // vp_main is not, the message ends with the name of vp_main.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
