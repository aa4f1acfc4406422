/*
 * Binds the public_activity_web_common layout, whose root LinearLayout contains a WebView exposed
 * as publicWebview. Both inflate overloads pass the inflated root to bind, which returns the
 * holder or throws if the WebView id is absent.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class PublicActivityWebCommonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView publicWebview;

    private PublicActivityWebCommonBinding(@NonNull LinearLayout rootView,
            @NonNull WebView publicWebview) {
        this.rootView = rootView;
        this.publicWebview = publicWebview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicActivityWebCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicActivityWebCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so parent gives only layout parameters; with attachToParent true and a
        // null parent, the addView below throws a NullPointerException.
        View root = inflater.inflate(R.layout.public_activity_web_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicActivityWebCommonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only required child, so a failure always names public_webview in
            // package:id/public_webview form.
            id = R.id.public_webview;
            WebView publicWebview = rootView.findViewById(id);
            if (publicWebview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, even when the
            // WebView was found.
            return new PublicActivityWebCommonBinding((LinearLayout) rootView, publicWebview);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
