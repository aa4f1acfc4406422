/*
 * Gives typed access to the views of the activity_device_wifi_list layout, whose top view is a
 * LinearLayout. inflate builds that tree and passes its root to bind, which searches, in order,
 * the warning icon, the ListView, the included title bar, the SwipeRefreshLayout and three
 * TextViews. The constructor runs only after all seven lookups found a view, so a returned binding
 * never holds null. Otherwise bind throws a NullPointerException naming the first id not found.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ActivityDeviceWifiListBinding implements ViewBinding {
    /**
     * The same view bind received, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivWarning;

    @NonNull
    public final ListView lvDevices;

    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    /**
     * Found under its own id like any other view; lvDevices need not be its child for the lookup
     * to succeed, since findViewById searches the whole tree under rootView.
     */
    @NonNull
    public final SwipeRefreshLayout srlMain;

    @NonNull
    public final TextView tvInfoContent;

    @NonNull
    public final TextView tvInfoTitle;

    @NonNull
    public final TextView tvWarning;

    private ActivityDeviceWifiListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivWarning, @NonNull ListView lvDevices,
            @NonNull PublicoIncludeTitleBinding publicoTitlebar,
            @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvInfoContent,
            @NonNull TextView tvInfoTitle, @NonNull TextView tvWarning) {
        this.rootView = rootView;
        this.ivWarning = ivWarning;
        this.lvDevices = lvDevices;
        this.publicoTitlebar = publicoTitlebar;
        this.srlMain = srlMain;
        this.tvInfoContent = tvInfoContent;
        this.tvInfoTitle = tvInfoTitle;
        this.tvWarning = tvWarning;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a binding whose root is detached: no parent means no layout parameters from
        // a container and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; the root is attached below by addView,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_device_wifi_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceWifiListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_warning;
            ImageView ivWarning = rootView.findViewById(id);
            if (ivWarning == null) {
                break missingId;
            }

            id = R.id.lv_devices;
            ListView lvDevices = rootView.findViewById(id);
            if (lvDevices == null) {
                break missingId;
            }

            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // Binding the include at this point means a failure inside it stops bind before
            // srl_main and the TextViews are searched.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            id = R.id.srl_main;
            SwipeRefreshLayout srlMain = rootView.findViewById(id);
            if (srlMain == null) {
                break missingId;
            }

            // These ids are written in camel case, so the layout must declare R.id.tvInfoContent
            // and R.id.tvInfoTitle exactly in that form.
            id = R.id.tvInfoContent;
            TextView tvInfoContent = rootView.findViewById(id);
            if (tvInfoContent == null) {
                break missingId;
            }

            id = R.id.tvInfoTitle;
            TextView tvInfoTitle = rootView.findViewById(id);
            if (tvInfoTitle == null) {
                break missingId;
            }

            id = R.id.tv_warning;
            TextView tvWarning = rootView.findViewById(id);
            if (tvWarning == null) {
                break missingId;
            }

            return new ActivityDeviceWifiListBinding((LinearLayout) rootView, ivWarning, lvDevices,
                    binding_publicoTitlebar, srlMain, tvInfoContent, tvInfoTitle, tvWarning);
        }
        // Only the break path reaches here: if every view up to tvInfoTitle exists but tv_warning
        // does not, id is still R.id.tv_warning and getResourceName turns it into the readable
        // name appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
