/*
 * Gives typed access to three children of the share_activity_device_share_manage layout: a Button,
 * a RecyclerView and a SwipeRefreshLayout. Both inflate overloads end in bind, which must find all
 * three ids under the root before the private constructor runs; otherwise a NullPointerException
 * names the first id not found. The root must be a ConstraintLayout because bind casts it.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ShareActivityDeviceShareManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button shareBtAdd;

    @NonNull
    public final RecyclerView shareRvSharedUserList;

    @NonNull
    public final SwipeRefreshLayout shareSrlMain;

    private ShareActivityDeviceShareManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button shareBtAdd, @NonNull RecyclerView shareRvSharedUserList,
            @NonNull SwipeRefreshLayout shareSrlMain) {
        this.rootView = rootView;
        this.shareBtAdd = shareBtAdd;
        this.shareRvSharedUserList = shareRvSharedUserList;
        this.shareSrlMain = shareSrlMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareActivityDeviceShareManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareActivityDeviceShareManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root LayoutParams of the
        // parent's type while still returning the root itself. The optional attach below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.share_activity_device_share_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareActivityDeviceShareManageBinding bind(@NonNull View rootView) {
        int id;
        // The first failed lookup breaks out of this block with id still set to that view's id.
        // The order share_bt_add, share_rv_shared_user_list, share_srl_main therefore decides
        // which id is reported when several are absent.
        missingId: {
            id = R.id.share_bt_add;
            Button shareBtAdd = rootView.findViewById(id);
            if (shareBtAdd == null) {
                break missingId;
            }

            id = R.id.share_rv_shared_user_list;
            RecyclerView shareRvSharedUserList = rootView.findViewById(id);
            if (shareRvSharedUserList == null) {
                break missingId;
            }

            id = R.id.share_srl_main;
            SwipeRefreshLayout shareSrlMain = rootView.findViewById(id);
            if (shareSrlMain == null) {
                break missingId;
            }

            // This is reached only when all three lookups returned views; a root of another type
            // throws ClassCastException at the cast.
            return new ShareActivityDeviceShareManageBinding((ConstraintLayout) rootView, shareBtAdd,
                    shareRvSharedUserList, shareSrlMain);
        }
        // Turns the failed id into its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
