/*
 * Finds the views of SelectChannelActivity by resource id, stores them in the activity's fields,
 * and sends clicks on five of them to the activity's single onViewClicked(View) handler. The
 * constructor does every lookup and listener setup in one pass. unbind() reverses it: it clears
 * the activity fields, then detaches the listeners through the views this object kept. The
 * activity's layout must already be set when the binding is built, and unbind() can run only once.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;

public class SelectChannelActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind(), which is how a second unbind() call is detected.
     */
    private SelectChannelActivity target;

    /**
     * Click views are kept here, apart from the activity's fields, so that unbind() can still
     * reach them to remove their listeners after it has cleared those fields.
     */
    private View ivBackView;
    private View ivAddView;
    public SelectChannelActivity_ViewBinding(SelectChannelActivity target) {
        // Uses the window's decor view as the search root, so every id in the content layout can
        // be found; setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }

    private View ivConfirmView;
    public SelectChannelActivity_ViewBinding(final SelectChannelActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception that Utils throws when the id is absent
        // or the view is not an ImageView.
        target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.device_iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.device_iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before they call onViewClicked,
        // which then sorts the clicks apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAdd = Utils.castView(view = Utils.findRequiredView(source, R.id.device_iv_add, "field 'ivAdd' and method 'onViewClicked'"), R.id.device_iv_add, "field 'ivAdd'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.device_iv_confirm, "field 'ivConfirm' and method 'onViewClicked'"), R.id.device_iv_confirm, "field 'ivConfirm'", ImageView.class);
        ivConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views get fields only and no listeners, so unbind() just nulls them.
        target.rgOption = Utils.findRequiredViewAsType(source, R.id.device_rg_option, "field 'rgOption'", RadioGroup.class);
        target.rbOptionDevice = Utils.findRequiredViewAsType(source, R.id.device_rb_option_channel_list, "field 'rbOptionDevice'", RadioButton.class);
        target.rbOptionCollectChannel = Utils.findRequiredViewAsType(source, R.id.device_rb_option_collect_channel, "field 'rbOptionCollectChannel'", RadioButton.class);
        target.ivShowMode = Utils.findRequiredViewAsType(source, R.id.device_iv_show_mode, "field 'ivShowMode'", ImageView.class);
        target.elvChannelList = Utils.findRequiredViewAsType(source, R.id.device_elv_channel_list, "field 'elvChannelList'", ExpandableListView.class);
        target.btToPreview = Utils.castView(view = Utils.findRequiredView(source, R.id.device_bt_to_preview, "field 'btToPreview' and method 'onViewClicked'"), R.id.device_bt_to_preview, "field 'btToPreview'", Button.class);
        btToPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llParent = Utils.findRequiredViewAsType(source, R.id.device_ll_select_channel_parent, "field 'llParent'", LinearLayout.class);
        // This view has a click handler but no activity field, so llShowModeView is the only
        // reference to it that unbind() can use.
        view = Utils.findRequiredView(source, R.id.device_ll_show_mode, "method 'onViewClicked'");
        llShowModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    private View btToPreviewView;
    private View llShowModeView;
    @Override
    public void unbind() {
        SelectChannelActivity target = this.target;
        // Calling unbind() twice throws here instead of failing on the views, which are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivAdd = null;
        target.ivConfirm = null;
        target.rgOption = null;
        target.rbOptionDevice = null;
        target.rbOptionCollectChannel = null;
        target.ivShowMode = null;
        target.elvChannelList = null;
        target.btToPreview = null;
        target.llParent = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity, so the views no longer keep it alive.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivConfirmView.setOnClickListener(null);
        ivConfirmView = null;
        btToPreviewView.setOnClickListener(null);
        btToPreviewView = null;
        llShowModeView.setOnClickListener(null);
        llShowModeView = null;
    }
}
