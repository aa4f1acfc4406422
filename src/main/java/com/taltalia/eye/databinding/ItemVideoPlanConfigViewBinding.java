/*
 * Gives typed access to the views of the item_video_plan_config_view layout: three checkboxes, two
 * selection rows and four text labels for a divider and time values. Inflation goes through the
 * inflate methods into bind, or a caller can bind an existing root directly. bind looks up all
 * nine children by id in a fixed sequence and stops at the first one that is missing. It builds
 * the binding only when every lookup succeeds, and the root must be a ConstraintLayout.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class ItemVideoPlanConfigViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbAlarm;

    @NonNull
    public final CheckBox cbOrdinary;

    @NonNull
    public final CheckBox cbTest;

    @NonNull
    public final RelativeLayout rlTimeSelect;

    @NonNull
    public final RelativeLayout rlTypeSelect;

    @NonNull
    public final TextView tvDivider;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimeEnd;

    @NonNull
    public final TextView tvTimeStart;

    /**
     * Private, so bind is the only path to an instance, and bind passes only non-null views that
     * it has already checked.
     */
    private ItemVideoPlanConfigViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbAlarm, @NonNull CheckBox cbOrdinary, @NonNull CheckBox cbTest,
            @NonNull RelativeLayout rlTimeSelect, @NonNull RelativeLayout rlTypeSelect,
            @NonNull TextView tvDivider, @NonNull TextView tvTime, @NonNull TextView tvTimeEnd,
            @NonNull TextView tvTimeStart) {
        this.rootView = rootView;
        this.cbAlarm = cbAlarm;
        this.cbOrdinary = cbOrdinary;
        this.cbTest = cbTest;
        this.rlTimeSelect = rlTimeSelect;
        this.rlTypeSelect = rlTypeSelect;
        this.tvDivider = tvDivider;
        this.tvTime = tvTime;
        this.tvTimeEnd = tvTimeEnd;
        this.tvTimeStart = tvTimeStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoPlanConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, which gives the root no container-specific layout params and
        // leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoPlanConfigViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, because attachToRoot is false here, and
        // attaching happens through addView when asked. That call requires a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_video_plan_config_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoPlanConfigViewBinding bind(@NonNull View rootView) {
        // Breaking out of the block leaves id set to the first view that was not found.
        int id;
        // The order of the lookups below decides which id is reported. Example: with cb_test and
        // tv_time both absent, the first two checks pass, the third breaks, and cb_test is the id
        // named.
        missingId: {
            id = R.id.cb_alarm;
            CheckBox cbAlarm = rootView.findViewById(id);
            if (cbAlarm == null) {
                break missingId;
            }

            id = R.id.cb_ordinary;
            CheckBox cbOrdinary = rootView.findViewById(id);
            if (cbOrdinary == null) {
                break missingId;
            }

            id = R.id.cb_test;
            CheckBox cbTest = rootView.findViewById(id);
            if (cbTest == null) {
                break missingId;
            }

            // The two selection rows are looked up as RelativeLayout. If a view with that id has
            // another class, the assignment throws ClassCastException instead of reaching the
            // missing-id path.
            id = R.id.rl_time_select;
            RelativeLayout rlTimeSelect = rootView.findViewById(id);
            if (rlTimeSelect == null) {
                break missingId;
            }

            id = R.id.rl_type_select;
            RelativeLayout rlTypeSelect = rootView.findViewById(id);
            if (rlTypeSelect == null) {
                break missingId;
            }

            id = R.id.tv_divider;
            TextView tvDivider = rootView.findViewById(id);
            if (tvDivider == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_end;
            TextView tvTimeEnd = rootView.findViewById(id);
            if (tvTimeEnd == null) {
                break missingId;
            }

            id = R.id.tv_time_start;
            TextView tvTimeStart = rootView.findViewById(id);
            if (tvTimeStart == null) {
                break missingId;
            }

            // The root is cast only after all nine lookups succeed, so a missing child is reported
            // before a wrong root type would be.
            return new ItemVideoPlanConfigViewBinding((ConstraintLayout) rootView, cbAlarm,
                    cbOrdinary, cbTest, rlTimeSelect, rlTypeSelect, tvDivider, tvTime, tvTimeEnd,
                    tvTimeStart);
        }
        // The message holds the full resource name for the id that failed, for example the one for
        // tv_time_start if only that last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
