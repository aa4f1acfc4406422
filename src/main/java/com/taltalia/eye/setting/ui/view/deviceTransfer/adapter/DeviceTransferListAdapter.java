/*
 * Binds each pending transfer to a row that shows the other account and how many devices it moves.
 * The row uses a "to" string for outgoing transfers and a "from" string for incoming ones.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.setting.R;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp.ContentBean.TransferenceList;

/**
 * The pending transfers of the account: who the devices go to (or come from) and how many.
 */
public class DeviceTransferListAdapter extends BaseQuickAdapter<DeviceTransferListAdapter.Item, BaseViewHolder> {

    /**
     * A transfer and its direction (outgoing: the account gives the devices away).
     */
    public static class Item {
        public final TransferenceList transfer;
        public final boolean outgoing;

        public Item(TransferenceList transfer, boolean outgoing) {
            this.transfer = transfer;
            this.outgoing = outgoing;
        }
    }

    public DeviceTransferListAdapter() {
        super(R.layout.setting_item_transfer);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        // The account name is shown, or friendMemo when the account is null or empty; without
        // userInfo, the name is an empty string.
        String other = item.transfer.userInfo == null ? "" : (item.transfer.userInfo.account == null || item.transfer.userInfo.account.isEmpty()
                ? item.transfer.userInfo.friendMemo : item.transfer.userInfo.account);
        int title = item.outgoing ? R.string.key_transfer_to : R.string.key_transfer_from;
        helper.setText(R.id.tv_user, mContext.getString(title, other));
        // A transfer with no device array counts as 0 devices instead of failing.
        int count = item.transfer.devInfoArray == null ? 0 : item.transfer.devInfoArray.size();
        helper.setText(R.id.tv_count, mContext.getString(R.string.key_transfer_device_count, count));
    }
}
