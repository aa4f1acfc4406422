/*
 * Holds typed references to the views of the share_activity_device_share_config layout, so callers
 * can reach them without doing their own lookups. A caller either inflates the layout through one
 * of the inflate overloads or passes an already inflated root to bind. Both paths end in bind,
 * which looks up thirty-one child views by id and only then calls the private constructor. The
 * resulting object never changes, because every reference is final and set once when bind
 * succeeds. If any id is absent, no binding is created and a NullPointerException names the
 * missing resource.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MarqueeButton;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public final class ShareActivityDeviceShareConfigBinding implements ViewBinding {
    /**
     * The layout's outermost view is kept private and exposed only through getRoot. bind casts it
     * to ConstraintLayout, so a layout whose top element has another type fails with a
     * ClassCastException rather than a missing-id error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The seven MarqueeButton fields named for weekdays are each filled from the id of the same
     * name in snake case; for example, btFriday comes from R.id.bt_friday. Like every public field
     * here, each is non-null once bind has returned.
     */
    @NonNull
    public final MarqueeButton btFriday;

    @NonNull
    public final MarqueeButton btMonday;

    @NonNull
    public final MarqueeButton btSaturday;

    @NonNull
    public final MarqueeButton btSunday;

    @NonNull
    public final MarqueeButton btThursday;

    @NonNull
    public final MarqueeButton btTuesday;

    @NonNull
    public final MarqueeButton btWednesday;

    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivEdit;

    /**
     * The numbered fields form parallel sets (ivPeriod, tvPeriod, tvPeriodStart and tvPeriodEnd),
     * each with suffixes 1 to 3. Every suffix has its own id and its own lookup, so these are
     * separate view references and not a list that can be indexed.
     */
    @NonNull
    public final ImageView ivPeriod1;

    @NonNull
    public final ImageView ivPeriod2;

    @NonNull
    public final ImageView ivPeriod3;

    /**
     * bind only checks that these four MyOptionView ids exist and have that type; it sets nothing
     * on them.
     */
    @NonNull
    public final MyOptionView ovAlarm;

    @NonNull
    public final MyOptionView ovPlayback;

    @NonNull
    public final MyOptionView ovPreview;

    @NonNull
    public final MyOptionView ovSelectChannels;

    @NonNull
    public final Button shareBtCancelShare;

    @NonNull
    public final Button shareBtOk;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvPeriod1;

    @NonNull
    public final TextView tvPeriod2;

    @NonNull
    public final TextView tvPeriod3;

    @NonNull
    public final TextView tvPeriodEnd1;

    @NonNull
    public final TextView tvPeriodEnd2;

    @NonNull
    public final TextView tvPeriodEnd3;

    @NonNull
    public final TextView tvPeriodStart1;

    @NonNull
    public final TextView tvPeriodStart2;

    @NonNull
    public final TextView tvPeriodStart3;

    @NonNull
    public final TextView tvRemark;

    /**
     * This field is typed as a plain View, so any widget class placed under v_cut_line2 satisfies
     * the lookup.
     */
    @NonNull
    public final View vCutLine2;

    /**
     * The constructor is private, so instances come only from bind, which has already null-checked
     * every argument; it stores the references in the order bind passes them.
     */
    private ShareActivityDeviceShareConfigBinding(@NonNull ConstraintLayout rootView,
            @NonNull MarqueeButton btFriday, @NonNull MarqueeButton btMonday,
            @NonNull MarqueeButton btSaturday, @NonNull MarqueeButton btSunday,
            @NonNull MarqueeButton btThursday, @NonNull MarqueeButton btTuesday,
            @NonNull MarqueeButton btWednesday, @NonNull ConstraintLayout clUserInfo,
            @NonNull ImageView ivAvatar, @NonNull ImageView ivEdit, @NonNull ImageView ivPeriod1,
            @NonNull ImageView ivPeriod2, @NonNull ImageView ivPeriod3, @NonNull MyOptionView ovAlarm,
            @NonNull MyOptionView ovPlayback, @NonNull MyOptionView ovPreview,
            @NonNull MyOptionView ovSelectChannels, @NonNull Button shareBtCancelShare,
            @NonNull Button shareBtOk, @NonNull TextView tvAccount, @NonNull TextView tvPeriod1,
            @NonNull TextView tvPeriod2, @NonNull TextView tvPeriod3, @NonNull TextView tvPeriodEnd1,
            @NonNull TextView tvPeriodEnd2, @NonNull TextView tvPeriodEnd3,
            @NonNull TextView tvPeriodStart1, @NonNull TextView tvPeriodStart2,
            @NonNull TextView tvPeriodStart3, @NonNull TextView tvRemark, @NonNull View vCutLine2) {
        this.rootView = rootView;
        this.btFriday = btFriday;
        this.btMonday = btMonday;
        this.btSaturday = btSaturday;
        this.btSunday = btSunday;
        this.btThursday = btThursday;
        this.btTuesday = btTuesday;
        this.btWednesday = btWednesday;
        this.clUserInfo = clUserInfo;
        this.ivAvatar = ivAvatar;
        this.ivEdit = ivEdit;
        this.ivPeriod1 = ivPeriod1;
        this.ivPeriod2 = ivPeriod2;
        this.ivPeriod3 = ivPeriod3;
        this.ovAlarm = ovAlarm;
        this.ovPlayback = ovPlayback;
        this.ovPreview = ovPreview;
        this.ovSelectChannels = ovSelectChannels;
        this.shareBtCancelShare = shareBtCancelShare;
        this.shareBtOk = shareBtOk;
        this.tvAccount = tvAccount;
        this.tvPeriod1 = tvPeriod1;
        this.tvPeriod2 = tvPeriod2;
        this.tvPeriod3 = tvPeriod3;
        this.tvPeriodEnd1 = tvPeriodEnd1;
        this.tvPeriodEnd2 = tvPeriodEnd2;
        this.tvPeriodEnd3 = tvPeriodEnd3;
        this.tvPeriodStart1 = tvPeriodStart1;
        this.tvPeriodStart2 = tvPeriodStart2;
        this.tvPeriodStart3 = tvPeriodStart3;
        this.tvRemark = tvRemark;
        this.vCutLine2 = vCutLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater does not turn
     * the root element's layout_* attributes into LayoutParams, and the root stays detached.
     */
    @NonNull
    public static ShareActivityDeviceShareConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareActivityDeviceShareConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to LayoutInflater so that the root's layout_* attributes become
        // LayoutParams of the parent's type. attachToRoot stays false so that the call returns the
        // layout root, not parent, and that root can then be bound.
        View root = inflater.inflate(R.layout.share_activity_device_share_config, parent, false);
        // Attaching by hand after inflation keeps the returned view the layout root. parent must
        // be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing id still throws even though the root may already
        // sit inside parent.
        return bind(root);
    }

    @NonNull
    public static ShareActivityDeviceShareConfigBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the id being searched for, so after a break it holds
        // the id of the view that was not found.
        int id;
        // The labeled block acts as a forward jump: the first null lookup breaks out to the error
        // path below, and reaching the return inside means all thirty-one lookups succeeded.
        // Lookups run in the listed order, so if both bt_monday and tv_remark were absent, only
        // bt_monday would be reported.
        missingId: {
            id = R.id.bt_friday;
            // findViewById searches rootView and all of its descendants. Assigning the result to a
            // typed local casts it, so a view with this id that is not a MarqueeButton throws
            // ClassCastException instead of taking the missing-id path.
            MarqueeButton btFriday = rootView.findViewById(id);
            if (btFriday == null) {
                break missingId;
            }

            id = R.id.bt_monday;
            MarqueeButton btMonday = rootView.findViewById(id);
            if (btMonday == null) {
                break missingId;
            }

            id = R.id.bt_saturday;
            MarqueeButton btSaturday = rootView.findViewById(id);
            if (btSaturday == null) {
                break missingId;
            }

            id = R.id.bt_sunday;
            MarqueeButton btSunday = rootView.findViewById(id);
            if (btSunday == null) {
                break missingId;
            }

            id = R.id.bt_thursday;
            MarqueeButton btThursday = rootView.findViewById(id);
            if (btThursday == null) {
                break missingId;
            }

            id = R.id.bt_tuesday;
            MarqueeButton btTuesday = rootView.findViewById(id);
            if (btTuesday == null) {
                break missingId;
            }

            id = R.id.bt_wednesday;
            MarqueeButton btWednesday = rootView.findViewById(id);
            if (btWednesday == null) {
                break missingId;
            }

            id = R.id.cl_user_info;
            ConstraintLayout clUserInfo = rootView.findViewById(id);
            if (clUserInfo == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = rootView.findViewById(id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_period_1;
            ImageView ivPeriod1 = rootView.findViewById(id);
            if (ivPeriod1 == null) {
                break missingId;
            }

            id = R.id.iv_period_2;
            ImageView ivPeriod2 = rootView.findViewById(id);
            if (ivPeriod2 == null) {
                break missingId;
            }

            id = R.id.iv_period_3;
            ImageView ivPeriod3 = rootView.findViewById(id);
            if (ivPeriod3 == null) {
                break missingId;
            }

            id = R.id.ov_alarm;
            MyOptionView ovAlarm = rootView.findViewById(id);
            if (ovAlarm == null) {
                break missingId;
            }

            id = R.id.ov_playback;
            MyOptionView ovPlayback = rootView.findViewById(id);
            if (ovPlayback == null) {
                break missingId;
            }

            id = R.id.ov_preview;
            MyOptionView ovPreview = rootView.findViewById(id);
            if (ovPreview == null) {
                break missingId;
            }

            id = R.id.ov_select_channels;
            MyOptionView ovSelectChannels = rootView.findViewById(id);
            if (ovSelectChannels == null) {
                break missingId;
            }

            id = R.id.share_bt_cancel_share;
            Button shareBtCancelShare = rootView.findViewById(id);
            if (shareBtCancelShare == null) {
                break missingId;
            }

            id = R.id.share_bt_ok;
            Button shareBtOk = rootView.findViewById(id);
            if (shareBtOk == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = rootView.findViewById(id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_period_1;
            TextView tvPeriod1 = rootView.findViewById(id);
            if (tvPeriod1 == null) {
                break missingId;
            }

            id = R.id.tv_period_2;
            TextView tvPeriod2 = rootView.findViewById(id);
            if (tvPeriod2 == null) {
                break missingId;
            }

            id = R.id.tv_period_3;
            TextView tvPeriod3 = rootView.findViewById(id);
            if (tvPeriod3 == null) {
                break missingId;
            }

            id = R.id.tv_period_end_1;
            TextView tvPeriodEnd1 = rootView.findViewById(id);
            if (tvPeriodEnd1 == null) {
                break missingId;
            }

            id = R.id.tv_period_end_2;
            TextView tvPeriodEnd2 = rootView.findViewById(id);
            if (tvPeriodEnd2 == null) {
                break missingId;
            }

            id = R.id.tv_period_end_3;
            TextView tvPeriodEnd3 = rootView.findViewById(id);
            if (tvPeriodEnd3 == null) {
                break missingId;
            }

            id = R.id.tv_period_start_1;
            TextView tvPeriodStart1 = rootView.findViewById(id);
            if (tvPeriodStart1 == null) {
                break missingId;
            }

            id = R.id.tv_period_start_2;
            TextView tvPeriodStart2 = rootView.findViewById(id);
            if (tvPeriodStart2 == null) {
                break missingId;
            }

            id = R.id.tv_period_start_3;
            TextView tvPeriodStart3 = rootView.findViewById(id);
            if (tvPeriodStart3 == null) {
                break missingId;
            }

            id = R.id.tv_remark;
            TextView tvRemark = rootView.findViewById(id);
            if (tvRemark == null) {
                break missingId;
            }

            // This is the last check; any view class passes here because the local is a plain
            // View.
            id = R.id.v_cut_line2;
            View vCutLine2 = rootView.findViewById(id);
            if (vCutLine2 == null) {
                break missingId;
            }

            // The root is cast instead of being looked up, so the layout's top element must be a
            // ConstraintLayout. The arguments follow the constructor's parameter order.
            return new ShareActivityDeviceShareConfigBinding((ConstraintLayout) rootView, btFriday,
                    btMonday, btSaturday, btSunday, btThursday, btTuesday, btWednesday, clUserInfo,
                    ivAvatar, ivEdit, ivPeriod1, ivPeriod2, ivPeriod3, ovAlarm, ovPlayback,
                    ovPreview, ovSelectChannels, shareBtCancelShare, shareBtOk, tvAccount, tvPeriod1,
                    tvPeriod2, tvPeriod3, tvPeriodEnd1, tvPeriodEnd2, tvPeriodEnd3, tvPeriodStart1,
                    tvPeriodStart2, tvPeriodStart3, tvRemark, vCutLine2);
        }
        // Converts the numeric id that failed back into its full resource name, in the form
        // package:id/entry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception means a required view is absent from the layout. Nothing is returned, so
        // callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
