/*
 * Binds ImportDeviceResultActivity's result text and finish button in Butter Knife style, and
 * routes the button's clicks to onViewClicked through a DebouncingOnClickListener. The button view
 * is kept so unbind can detach its listener and null the activity's fields.
 */
package com.taltalia.eye.device.add.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class ImportDeviceResultActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private ImportDeviceResultActivity target;

    /**
     * Kept separately from the activity field so unbind can still remove the click listener after
     * btnFinish has been nulled.
     */
    private View btnFinishView;

    public ImportDeviceResultActivity_ViewBinding(ImportDeviceResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImportDeviceResultActivity_ViewBinding(final ImportDeviceResultActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvImportResult = Utils.findRequiredViewAsType(source, R.id.device_tv_import_result, "field 'tvImportResult'", TextView.class);
        // One lookup serves both the btnFinish field and the click binding, and castView then
        // checks that the view is a Button.
        View view = Utils.findRequiredView(source, R.id.device_bt_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.device_bt_finish, "field 'btnFinish'", Button.class);
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Clicks that get through the debouncing listener are forwarded with the clicked
                // view, which onViewClicked passes on to ClickFilter.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImportDeviceResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvImportResult = null;
        target.btnFinish = null;

        // The listener is removed so the view no longer holds the anonymous listener, which in
        // turn references the target activity.
        btnFinishView.setOnClickListener(null);
        btnFinishView = null;

        super.unbind();
    }
}
