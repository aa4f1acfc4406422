/*
 * Lists the users a device is shared with, and lets the owner add a share, open an existing share
 * for editing, change a remark or alias, or cancel a share. The presenter is built with this
 * activity as its view, so data flows out through getP() calls (getShareList, modifyRemark,
 * setAlias, removeDeviceShare) and comes back through the show* callbacks. Each click first checks
 * whether the inherited device is a cloud device and reads the AppConfig flags to choose between a
 * dialog and one of several share screens. Those screens are started for a result, and any
 * RESULT_OK reloads the list. onActivityResult reads mDeviceCard, which initDeviceData sets during
 * initView.
 */
package com.taltalia.eye.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.dialog.ItemsDialog;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.share.adapter.SharedUserListAdapter;
import com.taltalia.eye.share.contract.DeviceShareManageContract;
import com.taltalia.eye.share.ktx.ui.modifychannel.ModifyShareChannelActivity;
import com.taltalia.eye.share.ktx.ui.selectchannel.SelectShareChannelActivity;
import com.taltalia.eye.share.model.DeviceShareManageModel;
import com.taltalia.eye.share.presenter.DeviceShareManagePresenter;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvlib.util.ClickFilter;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareManageActivity extends BaseDeviceActivity<androidx.viewbinding.ViewBinding, DeviceShareManageContract.Presenter>
         implements DeviceShareManageContract.View{
    /**
     * onActivityResult does not look at the request code, so a RESULT_OK from an add flow or from
     * a modify flow reloads the list in the same way.
     */
    private static final int REQUEST_CODE_ADD_SHARE = 0;
    private static final int REQUEST_CODE_MODIFY_SHARE = 1;

    private SharedUserListAdapter adapter;
    /**
     * The adapter is given this instance, and showShareList clears and refills it in place instead
     * of assigning a new list.
     */
    private List<User> mUserList = new ArrayList<>();
    @BindView(R.id.share_rv_shared_user_list)
    RecyclerView rvList;
    @BindView(R.id.share_srl_main)
    SwipeRefreshLayout srlMain;
    /**
     * Wraps the inherited device; later read for getuId() when a child screen returns RESULT_OK.
     */
    private DeviceCard mDeviceCard;

    @Override
    public DeviceShareManagePresenter createPresenter() {
        // A new model per activity; passing this routes the presenter's results into
        // showShareList, showRefresh and the other callbacks.
        return new DeviceShareManagePresenter(new DeviceShareManageModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_activity_device_share_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When there is no device card the activity is already finishing, so the title is not set.
        if (!initDeviceData()) return;
        setTitlebar(String.format(getString(R.string.share_device_x), mDeviceCard.getDevName()));
    }

    /**
     * Returns true only when a DeviceCard was built from the inherited device; with no intent it
     * calls finish() and returns false.
     */
    private boolean initDeviceData() {
        if (getIntent() != null) {
            mDeviceCard = new DeviceCard(device);
        }
        if (mDeviceCard == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void setListener() {
        // showShareList and showShareInfo call notifyDataSetChanged on this adapter, so it is
        // created here over the shared mUserList.
        adapter = new SharedUserListAdapter(this, mUserList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        // Pull-to-refresh requests the same list as processLogic; the presenter reports spinner
        // state back through showRefresh.
        srlMain.setOnRefreshListener(() -> getP().getShareList(uid));
        adapter.setListener(new SharedUserListAdapter.OnClickListener() {
            @Override
            public void onClick(User user) {
                // Taps that ClickFilter rejects are ignored, so a quick double tap does not open
                // two screens.
                if (ClickFilter.filter()) {
                    return;
                }
                // Cloud devices get an in-place menu (remark or cancel share); other devices open
                // a share configuration screen.
                if (device.isHsCloudDevice()) {
                    showOperateSharedDeviceDialog(user);
                } else {
                    // Without sub-share support every user is edited as a whole-device share
                    // (editMode 2), whatever their own share mode is.
                    if (!AppConfig.IS_SUPPORT_SUB_SHARE) {
                        startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
                            intent.putExtra("editMode", 2);
                            intent.putExtra("shareMode", "whole");
                            intent.putExtra("user", user);
                        });
                        return;
                    }
                    // A "whole" share opens the config screen. A "subdev" or "channel" share opens
                    // the config screen on a single-channel device and the channel editor
                    // otherwise. Any other mode launches nothing.
                    switch (user.getShareMode()) {
                        case "whole":
                            startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
                                intent.putExtra("editMode", 2);
                                intent.putExtra("shareMode", "whole");
                                intent.putExtra("user", user);
                            });
                            break;
                        case "subdev":
                        case "channel":
                            if (device.isSingleChannelDevice()) {
                                // The user's channel group is stored in AppVariate before the
                                // launch, so it is already set when the config screen starts; that
                                // screen gets selectType 2 and position 0 for the only channel.
                                AppVariate.setShareChannelGroup(DeviceManager.getShareChannelGroup(device, user));
                                startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
                                    intent.putExtra("editMode", 2);
                                    intent.putExtra("shareMode", user.getShareMode());
                                    intent.putExtra("user", user);
                                    intent.putExtra("selectType", 2);
                                    intent.putExtra("position", 0);
                                });
                            } else {
                                startActivityForResult(ModifyShareChannelActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
                                    intent.putExtra("shareMode", user.getShareMode());
                                    intent.putExtra("user", user);
                                });
                            }
                            break;
                    }
                }
            }

            @Override
            public void onItemEdit(User user) {
                if (ClickFilter.filter()) {
                    return;
                }
                if (device.isHsCloudDevice()) {
                    showRemarkModifyDialog(user);
                } else {
                    showNameModify(user);
                }
            }

            @Override
            public void onItemDelete(User user) {

            }
        });
    }

    @Override
    public void processLogic() {
        // Initial load of the share list for the inherited uid.
        getP().getShareList(uid);
    }

    @Override
    public void showShareList(List<User> users) {
        // Clear and addAll replace the contents of the list the adapter was built with; an empty
        // result empties the shown list.
        mUserList.clear();
        mUserList.addAll(users);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRemarkModifySuccess() {
        showMessage(R.string.general_modify_success);
    }

    @Override
    public void showRefresh(Boolean isReset){
        // true shows the refresh spinner and false hides it.
        srlMain.setRefreshing(isReset);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; a cancelled child screen leaves the list as it is.
        if (resultCode == RESULT_OK) {
            getP().getShareList(mDeviceCard.getuId());
        }
    }

    @OnClick(R.id.share_bt_add)
    public void onViewClicked(View view) {
        // Repeated taps on the same view id are filtered out.
        if (ClickFilter.filter(view.getId())) return;
        if (view.getId() == R.id.share_bt_add) {
            dealStartAddShare();
        }
    }

    private void dealStartAddShare() {
        // The newer flow is used only when the old add process is off and the device is not a
        // cloud device. For example, with sub-share supported on a multi-channel device this opens
        // SelectShareChannelActivity with "subdev". Otherwise the friend search screen opens with
        // "whole".
        if (!AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS && !getDevice().isHsCloudDevice()) {
            if (!AppConfig.IS_SUPPORT_SUB_SHARE) {
                startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_ADD_SHARE, intent -> {
                    // editMode 0 marks adding a share; the modify paths above pass 2.
                    intent.putExtra("editMode", 0);
                    intent.putExtra("shareMode", "whole");
                });
            } else {
                if (device.isSingleChannelDevice()) {
                    startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_ADD_SHARE, intent -> {
                        intent.putExtra("editMode", 0);
                        intent.putExtra("shareMode", "subdev");
                    });
                } else {
                    startActivityForResult(SelectShareChannelActivity.class, REQUEST_CODE_ADD_SHARE, intent -> intent.putExtra("shareMode", "subdev"));
                }
            }
        } else {
            startActivityForResult(FriendsDeviceShareSearchActivity.class, REQUEST_CODE_ADD_SHARE, intent -> intent.putExtra("shareMode", "whole"));
        }

    }

    /**
     * Item 0 edits the remark and item 1 cancels the share through the presenter. The dialog is
     * dismissed after either choice.
     */
    public void showOperateSharedDeviceDialog(User user) {
        String[] items = {getString(R.string.share_modify_remark_name), getString(R.string.share_cancel_share)};
        ItemsDialog dialog = new ItemsDialog(mContext, items);
        dialog.setListener(position -> {
            if (position == 0) {
                showRemarkModifyDialog(user);
            } else if (position == 1) {
                getP().removeDeviceShare(uid, user);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * The remark is limited to 60 bytes with the regex "[<>]" passed as an input filter. Input
     * that trims to empty shows a message and keeps the dialog open; otherwise the trimmed text
     * goes to modifyRemark.
     */
    private void showRemarkModifyDialog(User user) {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.share_modify_remark_name);
        dialog.setEditHintText(R.string.share_remark_name);
        dialog.setEtMessage(user.getMemoName());
        dialog.setEtInputMaxBytes(60);
        dialog.setEtInputFilterRegex("[<>]");
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            // Trimming first means whitespace-only input such as "  " counts as empty.
            if (TextUtils.isEmpty(dialog.getEditText().trim())) {
                showMessage(R.string.general_input_empty);
            } else {
                dialog.dismiss();
                getP().modifyRemark(uid, user, dialog.getEditText().trim());
            }
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    private void showNameModify(User user) {
        // A null user is logged and nothing is shown.
        if (user == null) {
            LogUtil.e("user is null");
            return;
        }
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.share_modify_remark_name);
        dialog.setEditHintText(R.string.share_remark_name);
        dialog.setEtMessage(user.getMemoName());
        dialog.setEtInputMaxBytes(60);
        dialog.setEtInputFilterRegex("[<>]");
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            if (TextUtils.isEmpty(dialog.getEditText().trim())) {
                showMessage(R.string.general_input_empty);
            } else {
                // The dialog closes before the request; success is reported through
                // showModifyAliasSuccess.
                dialog.dismiss();
                getP().setAlias(user, dialog.getEditText());
            }
        });
        dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showModifyAliasSuccess() {
        showMessage(R.string.general_modify_success);
        // Sets RESULT_OK so the screen that started this one sees that an alias changed when this
        // activity finishes.
        setResult(RESULT_OK);
    }

    @Override
    public void showShareInfo(User user) {
        // The user argument is not used; the list is only redrawn from mUserList.
        adapter.notifyDataSetChanged();
    }
}
