/*
 * Gives typed access to the views of the main_activity_main layout: a text field, a content frame
 * and a menu container under a DrawerLayout root. The inflate methods inflate the layout and pass
 * the root to bind. Unlike the child lookups, bind takes the drawer by casting the root, and it
 * does this before any lookup. It then finds the three children by id and throws naming the first
 * one that is missing.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class MainActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Holds the same object as rootView, because bind fills both from the one cast of the root.
     */
    @NonNull
    public final DrawerLayout dlMainDrawer;

    @NonNull
    public final EditText etTest;

    @NonNull
    public final FrameLayout flMainContent;

    @NonNull
    public final LinearLayout llMainMenu;

    private MainActivityMainBinding(@NonNull DrawerLayout rootView,
            @NonNull DrawerLayout dlMainDrawer, @NonNull EditText etTest,
            @NonNull FrameLayout flMainContent, @NonNull LinearLayout llMainMenu) {
        this.rootView = rootView;
        this.dlMainDrawer = dlMainDrawer;
        this.etTest = etTest;
        this.flMainContent = flMainContent;
        this.llMainMenu = llMainMenu;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container shapes the root's layout params, and the view
        // is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only supplies layout params, and the addView below
        // attaches on request. That call needs a non-null parent.
        View root = inflater.inflate(R.layout.main_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityMainBinding bind(@NonNull View rootView) {
        // Breaking out of the block leaves id set to the first view that was not found.
        int id;
        missingId: {
            // The cast comes before any id is assigned, which is still valid because no break can
            // run before id is set. A root that is not a DrawerLayout throws ClassCastException
            // here, before any child is looked up.
            DrawerLayout dlMainDrawer = (DrawerLayout) rootView;

            id = R.id.et_test;
            EditText etTest = rootView.findViewById(id);
            if (etTest == null) {
                break missingId;
            }

            id = R.id.fl_main_content;
            FrameLayout flMainContent = rootView.findViewById(id);
            if (flMainContent == null) {
                break missingId;
            }

            id = R.id.ll_main_menu;
            LinearLayout llMainMenu = rootView.findViewById(id);
            if (llMainMenu == null) {
                break missingId;
            }

            // The root is cast again for rootView. It cannot fail at this point, because the same
            // cast already succeeded at the start.
            return new MainActivityMainBinding((DrawerLayout) rootView, dlMainDrawer, etTest,
                    flMainContent, llMainMenu);
        }
        // Example: if et_test is found but fl_main_content is missing, the message names
        // fl_main_content, and ll_main_menu is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
