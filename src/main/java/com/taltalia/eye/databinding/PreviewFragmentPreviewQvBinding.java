/*
 * Holds typed references to the views of the preview_fragment_preview_qv layout: the paged window
 * grid, the device list strip with its refresh icon and progress bar, the PTZ controller, the
 * speed text, and three included sections wrapped in their own binding types. Both inflate
 * overloads end in bind, which checks each required id in a fixed order. It either returns a
 * complete holder or throws, naming the first id it could not find. The root is a PreviewLayout
 * and is exposed both through getRoot and through the rlPreview field.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.play.publico.widget.PreviewLayout;
import com.taltalia.eye.publico.widget.CircleFlowIndicator;
import com.taltalia.eye.publico.widget.HorizontalListView;
import com.taltalia.eye.publico.widget.MyPtzControllerView;
import com.taltalia.eye.publico.widget.playwindow.PagedDragDropGrid;

public final class PreviewFragmentPreviewQvBinding implements ViewBinding {
    /**
     * Returned by getRoot; rlPreview points to this same object, so either reference reaches the
     * same layout.
     */
    @NonNull
    private final PreviewLayout rootView;

    @NonNull
    public final PagedDragDropGrid gvWindows;

    @NonNull
    public final HorizontalListView hlvDevList;

    @NonNull
    public final CircleFlowIndicator indicator;

    @NonNull
    public final ImageView ivRefreshDev;

    @NonNull
    public final RelativeLayout layoutDevList;

    @NonNull
    public final FrameLayout menuLayoutContainer;

    /**
     * Holds a binding created from the view with id menu_vertical rather than the raw view, so
     * code works with the included section through that binding type.
     */
    @NonNull
    public final SecondVerticalMenuBinding menuVertical;

    @NonNull
    public final MyPtzControllerView mpcView;

    @NonNull
    public final LinearLayout previewLlPtz;

    @NonNull
    public final PreviewViewWindowMenuBinding previewLlWindowMenu;

    @NonNull
    public final ProgressBar progressDev;

    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    @NonNull
    public final PreviewLayout rlPreview;

    @NonNull
    public final TextView tvSpeed;

    /**
     * Private, so instances come only from bind, which has already found every argument before
     * this runs.
     */
    private PreviewFragmentPreviewQvBinding(@NonNull PreviewLayout rootView,
                                            @NonNull PagedDragDropGrid gvWindows, @NonNull HorizontalListView hlvDevList,
                                            @NonNull CircleFlowIndicator indicator, @NonNull ImageView ivRefreshDev,
                                            @NonNull RelativeLayout layoutDevList, @NonNull FrameLayout menuLayoutContainer,
                                            @NonNull SecondVerticalMenuBinding menuVertical, @NonNull MyPtzControllerView mpcView,
                                            @NonNull LinearLayout previewLlPtz,
                                            @NonNull PreviewViewWindowMenuBinding previewLlWindowMenu,
                                            @NonNull ProgressBar progressDev, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
                                            @NonNull PreviewLayout rlPreview, @NonNull TextView tvSpeed) {
        this.rootView = rootView;
        this.gvWindows = gvWindows;
        this.hlvDevList = hlvDevList;
        this.indicator = indicator;
        this.ivRefreshDev = ivRefreshDev;
        this.layoutDevList = layoutDevList;
        this.menuLayoutContainer = menuLayoutContainer;
        this.menuVertical = menuVertical;
        this.mpcView = mpcView;
        this.previewLlPtz = previewLlPtz;
        this.previewLlWindowMenu = previewLlWindowMenu;
        this.progressDev = progressDev;
        this.publicoTitlebar = publicoTitlebar;
        this.rlPreview = rlPreview;
        this.tvSpeed = tvSpeed;
    }

    @Override
    @NonNull
    public PreviewLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewFragmentPreviewQvBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflated root no parent layout parameters, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewFragmentPreviewQvBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so parent only supplies layout parameters; adding the view
        // to parent is done manually in the next step.
        View root = inflater.inflate(R.layout.preview_fragment_preview_qv, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent makes this call throw a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewFragmentPreviewQvBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a break it still names the missing view,
        // which is what the throw below reports.
        int id;
        // Each break leaves this labeled block and falls through to the throw, so lookups stop at
        // the first missing id; if both gv_windows and tv_speed are absent, only gv_windows is
        // reported.
        missingId: {
            id = R.id.gv_windows;
            PagedDragDropGrid gvWindows = rootView.findViewById(id);
            if (gvWindows == null) {
                break missingId;
            }
            id = R.id.hlv_dev_list;
            HorizontalListView hlvDevList = rootView.findViewById(id);
            if (hlvDevList == null) {
                break missingId;
            }
            id = R.id.indicator;
            CircleFlowIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.iv_refresh_dev;
            ImageView ivRefreshDev = rootView.findViewById(id);
            if (ivRefreshDev == null) {
                break missingId;
            }
            id = R.id.layout_dev_list;
            RelativeLayout layoutDevList = rootView.findViewById(id);
            if (layoutDevList == null) {
                break missingId;
            }
            id = R.id.menu_layout_container;
            FrameLayout menuLayoutContainer = rootView.findViewById(id);
            if (menuLayoutContainer == null) {
                break missingId;
            }
            id = R.id.menu_vertical;
            // Fetched as a plain View because only its presence is checked here; the typed
            // wrapping happens in the next step.
            View menuVertical = rootView.findViewById(id);
            if (menuVertical == null) {
                break missingId;
            }
            // The included view is found first and then its own bind runs; an exception raised
            // there propagates before mpc_view and the later ids are checked.
            SecondVerticalMenuBinding binding_menuVertical = SecondVerticalMenuBinding.bind(menuVertical);
            id = R.id.mpc_view;
            MyPtzControllerView mpcView = rootView.findViewById(id);
            if (mpcView == null) {
                break missingId;
            }
            id = R.id.preview_ll_ptz;
            LinearLayout previewLlPtz = rootView.findViewById(id);
            if (previewLlPtz == null) {
                break missingId;
            }
            id = R.id.preview_ll_window_menu;
            View previewLlWindowMenu = rootView.findViewById(id);
            if (previewLlWindowMenu == null) {
                break missingId;
            }
            // The window menu section is wrapped the same way, and it is bound before progress_dev
            // is looked up.
            PreviewViewWindowMenuBinding binding_previewLlWindowMenu = PreviewViewWindowMenuBinding.bind(previewLlWindowMenu);
            id = R.id.progress_dev;
            ProgressBar progressDev = rootView.findViewById(id);
            if (progressDev == null) {
                break missingId;
            }
            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // The title bar section is wrapped in its own binding as well, and it is bound before
            // tv_speed is checked.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);
            // No lookup is done here: the root itself serves as rlPreview, and the cast throws
            // ClassCastException when the root is not a PreviewLayout.
            PreviewLayout rlPreview = (PreviewLayout) rootView;
            id = R.id.tv_speed;
            TextView tvSpeed = rootView.findViewById(id);
            if (tvSpeed == null) {
                break missingId;
            }

            return new PreviewFragmentPreviewQvBinding((PreviewLayout) rootView, gvWindows, hlvDevList,
                    indicator, ivRefreshDev, layoutDevList, menuLayoutContainer, binding_menuVertical,
                    mpcView, previewLlPtz, binding_previewLlWindowMenu, progressDev,
                    binding_publicoTitlebar, rlPreview, tvSpeed);
        }
        // Reached only through a break. getResourceName returns the full package:type/name form,
        // so a missing tv_speed yields a message ending in id/tv_speed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
