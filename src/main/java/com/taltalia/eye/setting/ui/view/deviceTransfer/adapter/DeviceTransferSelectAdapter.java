/*
 * Binds each device of a transfer to a row with its name, uid and online state.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.setting.R;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp.ContentBean.TransferenceList.DevInfoArray;

/**
 * The devices of one transfer: name, uid and whether the device is online now.
 */
public class DeviceTransferSelectAdapter extends BaseQuickAdapter<DevInfoArray, BaseViewHolder> {

    public DeviceTransferSelectAdapter() {
        super(R.layout.setting_item_transfer_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevInfoArray item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_uid, item.duid);
        // The state is read from the online checker when the row is bound, so a row shows a new
        // state only when it is bound again.
        boolean online = QvOnlineDeviceHelper.getInstance().isP2pOnline(item.duid);
        TextView state = helper.getView(R.id.tv_state);
        state.setText(online ? R.string.key_online : R.string.key_offline);
        // The selected flag marks online rows, so the layout can style them apart from offline
        // ones.
        state.setSelected(online);
    }
}
