/*
 * Connects the channel list and the confirm button of SelectFaceChannelActivity to its fields. It
 * sends clicks on confirm and back to onViewClicked(View) through debouncing listeners. unbind()
 * clears the fields and detaches both listeners, and it may run only once.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;

public class SelectFaceChannelActivity_ViewBinding implements Unbinder {
    private SelectFaceChannelActivity target;

    private View btnConfirmView;
    private View ivBackView;
    public SelectFaceChannelActivity_ViewBinding(SelectFaceChannelActivity target) {
        // The decor view is the lookup root, so the layout must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public SelectFaceChannelActivity_ViewBinding(final SelectFaceChannelActivity target, View source) {
        this.target = target;

        View view;
        target.elvChannelList = Utils.findRequiredViewAsType(source, R.id.device_elv_channel_list, "field 'elvChannelList'", ExpandableListView.class);
        target.btnConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.device_btn_confirm, "field 'btnConfirm' and method 'onViewClicked'"), R.id.device_btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back has only a handler and no activity field, so ivBackView is what unbind() uses to
        // detach it.
        view = Utils.findRequiredView(source, R.id.device_iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectFaceChannelActivity target = this.target;
        // This guard makes a second unbind() throw instead of dereferencing the views that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elvChannelList = null;
        target.btnConfirm = null;

        // Dropping the listeners releases their captured reference to the activity.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
