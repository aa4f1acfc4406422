/*
 * Butter Knife binding for SelectAlarmSettingChannelActivity: the constructor finds the required
 * ExpandableListView by id under the given root, which defaults to the window's decor view, and
 * stores it in elvChannelList. unbind clears that field and then the base bindings.
 */
package com.taltalia.eye.device.manage.view;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class SelectAlarmSettingChannelActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private SelectAlarmSettingChannelActivity target;

    public SelectAlarmSettingChannelActivity_ViewBinding(SelectAlarmSettingChannelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectAlarmSettingChannelActivity_ViewBinding(SelectAlarmSettingChannelActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing under source or the view has another type.
        target.elvChannelList = Utils.findRequiredViewAsType(source, R.id.device_elv_channel_list, "field 'elvChannelList'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        SelectAlarmSettingChannelActivity target = this.target;
        // target is nulled before fields are cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elvChannelList = null;

        super.unbind();
    }
}
