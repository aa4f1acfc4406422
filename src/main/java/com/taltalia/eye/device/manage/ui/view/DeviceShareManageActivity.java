/*
 * Shows the users a device is shared with and lets the owner add shares, change each share's
 * scope, edit remark names and, on HS cloud devices, cancel a share. The presenter loads the list
 * for the device uid. Its view callbacks refill mUserList, which setListener handed to the
 * adapter, and drive the refresh spinner. Add and edit screens are started for a result, and any
 * RESULT_OK reloads the list. initView must find a device, or the screen finishes before any list
 * work runs. The fields device and uid are inherited.
 */
package com.taltalia.eye.device.manage.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.databinding.DmActivityDeviceShareManageBinding;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.device.manage.ui.adapter.SharedUserListAdapter;
import com.taltalia.eye.device.manage.ui.contract.DeviceShareManageContract;
import com.taltalia.eye.device.manage.ui.ktx.modifychannel.ModifyShareChannelActivity;
import com.taltalia.eye.device.manage.ui.ktx.selectchannel.SelectShareChannelActivity;
import com.taltalia.eye.device.manage.ui.model.DeviceShareManageModel;
import com.taltalia.eye.device.manage.ui.presenter.DeviceShareManagePresenter;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.dialog.ItemsDialog;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvlib.util.ClickFilter;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareManageActivity extends BaseDeviceActivity<DmActivityDeviceShareManageBinding, DeviceShareManageContract.Presenter> implements DeviceShareManageContract.View {
    /**
     * The two request codes only tell launches apart; onActivityResult ignores them and reloads
     * for either one.
     */
    private static final int REQUEST_CODE_ADD_SHARE = 0;
    private static final int REQUEST_CODE_MODIFY_SHARE = 1;

    private SharedUserListAdapter adapter;
    private DeviceCard mDeviceCard;

    /**
     * Cleared and refilled in place, never reassigned, because this instance is the one passed to
     * the adapter in setListener.
     */
    private List<User> mUserList = new ArrayList<>();


    @Override
    public DeviceShareManagePresenter createPresenter() {
        return new DeviceShareManagePresenter(new DeviceShareManageModel(), this);
    }

    @Override
    protected DmActivityDeviceShareManageBinding getViewBinding() {
        return DmActivityDeviceShareManageBinding.inflate(getInflater());
    }

    /**
     * Picks the add-share screen from checks in order, and the first match wins. For example, with
     * sub-share on and a single-channel device that is not multi-IoT, the config screen opens with
     * editMode 0 and shareMode "subdev". A multi-channel device reaches the last step, channel
     * selection.
     */
    private void dealStartAddShare() {
        if (AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS || getDevice().isHsCloudDevice()) {
            startActivityForResult(FriendsDeviceShareSearchActivity.class, REQUEST_CODE_ADD_SHARE, intent -> intent.putExtra("shareMode", "whole"));
            return;
        }

        if (device.isIpcOrIotOrFishEyeNoAttachDevice()) {
            startActivityForResult(FriendsDeviceShareSearchActivity.class, REQUEST_CODE_ADD_SHARE, intent -> intent.putExtra("shareMode", "whole"));
            return;
        }

        if (!AppConfig.IS_SUPPORT_SUB_SHARE) {
            startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_ADD_SHARE, (intent) -> {
                intent.putExtra("editMode", 0);
                intent.putExtra("shareMode", "whole");
            });
            return;
        }

        if (device.isSingleChannelDevice() && !device.isMultiIotForCategory()) {
            startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_ADD_SHARE, (intent) -> {
                intent.putExtra("editMode", 0);
                intent.putExtra("shareMode", "subdev");
            });
            return;
        }

        startActivityForResult(SelectShareChannelActivity.class, REQUEST_CODE_ADD_SHARE,
                intent -> intent.putExtra("shareMode", "subdev"));
    }

    /**
     * The card is built only when both the intent and device are present. Otherwise the screen
     * finishes and returns false so initView stops before dereferencing mDeviceCard.
     */
    private boolean initDeviceData() {
        if (getIntent() != null && device != null) {
            mDeviceCard = new DeviceCard(device);
        }

        if (mDeviceCard == null) {
            finish();
            return false;
        }
        return true;
    }

    /**
     * Kept as a field so a repeated MFA request is ignored while the dialog is still showing,
     * instead of stacking dialogs.
     */
    MyDialog2 googleVerity;
    private void showGoogleVerityDialog() {
        if (googleVerity != null && googleVerity.isShowing()) {
            return;
        }
        googleVerity = new MyDialog2(this.mContext);
        googleVerity.setMessage(getString(R.string.K9473_MFA_GoogleVerifytip));
        // Confirm routes to the verification screen with the stored account and password, mode 2
        // or 0 depending on the visitor-upgrade flag, and 3 as the last argument.
        googleVerity.setPositiveClickListener(R.string.key_ok, () -> {
            RouterCenter.INSTANCE.navigationGoogleVerityActivity(
                    DeviceShareManageActivity.this,
                    "/account/googleVerity",
                    AppInfo.getInstance().getAccount(),
                    AppInfo.getInstance().getPassword(),
                    AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT ? 2 : 0,
                    3);
            googleVerity.dismiss();
        });
        // Exit logs out. A non-zero error code is shown. Success returns to the main screen and,
        // in merged visitor mode, restarts the no-login state.
        googleVerity.setNegativeClickListener(R.string.K9474_MFA_Exit, () -> {
            showLoading();
            if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                AppVariate.IS_SUPPORT_LOGIN_AGAIN = true;
            }
            UserHelper.getInstance().logout(errorCode -> {
                hideLoading();
                if (errorCode != 0) {
                    showResult(errorCode);
                } else {
                    backToMain();
                    if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                        UserHelper.getInstance().noLoginInit(false, code -> {});
                    }
                }
            });
            googleVerity.dismiss();
        });
        // Neither back nor an outside tap closes it, so one of the two buttons must be chosen.
        googleVerity.setCancelable(false);
        googleVerity.setCanceledOnTouchOutside(false);
        googleVerity.show();
    }

    /**
     * Alias editor for non-HS devices. Input is capped at 60 bytes and filtered by the pattern for
     * < and >. Text that is empty after trimming is rejected, but setAlias receives the text as
     * typed.
     */
    private void showNameModify(User user) {
        if (user == null) {
            LogUtil.e("user is null");
            return;
        }
        MyDialog2 dialog = new MyDialog2(this.mContext);
        dialog.setLimitEmoji(true);
        dialog.setTitle(R.string.share_modify_remark_name);
        dialog.setEditHintText(R.string.share_remark_name);
        dialog.setEtMessage(user.getMemoName());
        dialog.setEtInputMaxBytes(60);
        dialog.setEtInputFilterRegex("[<>]");
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            if (TextUtils.isEmpty(dialog.getEditText().trim())) {
                showMessage(R.string.key_input_empty);
                return;
            }
            dialog.dismiss();
            getP().setAlias(user, dialog.getEditText());
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    /**
     * Remark editor for HS cloud devices. It sends the trimmed text together with the device uid
     * to modifyRemark. Unlike showNameModify it has no null check on user.
     */
    private void showRemarkModifyDialog(User user) {
        MyDialog2 dialog = new MyDialog2(this.mContext);
        dialog.setTitle(R.string.share_modify_remark_name);
        dialog.setEditHintText(R.string.share_remark_name);
        dialog.setEtMessage(user.getMemoName());
        dialog.setEtInputMaxBytes(60);
        dialog.setEtInputFilterRegex("[<>]");
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            if (TextUtils.isEmpty(dialog.getEditText().trim())) {
                showMessage(R.string.key_input_empty);
                return;
            }
            dialog.dismiss();
            getP().modifyRemark(uid, user, dialog.getEditText().trim());
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!initDeviceData()) return;

        setTitlebar(String.format(getString(R.string.share_device_x), mDeviceCard.getDevName()));
        // The config button appears under the same conditions that let dealStartAddShare reach the
        // sub-share branches: not HS cloud, sub-share supported, and not an IPC/IoT/fisheye device
        // without attachments.
        if (!device.isHsCloudDevice() && AppConfig.IS_SUPPORT_SUB_SHARE && !device.isIpcOrIotOrFishEyeNoAttachDevice()) {
            setRightBtn(R.drawable.dm_selector_share_config, view -> {
                // The tap is dropped when ClickFilter reports it for this view id.
                if (ClickFilter.filter(view.getId())) return;
                jumpToSetDefaultShareConfig();
            });
        }
    }

    @Override
    public void jumpToSetDefaultShareConfig() {
        // Opens the config screen with ISDSC set. It is not started for a result, so returning
        // does not reload the list.
        startActivity(DeviceShareConfigActivity.class, intent -> intent.putExtra("ISDSC", true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Reloads with the card's uid, while the other load paths use the inherited uid.
            getP().getShareList(mDeviceCard.getuId());
        }
    }

    @Override
    public void processLogic() {
        // First load once the screen is set up.
        getP().getShareList(uid);
    }

    @Override
    public void setListener() {
        binding.shareBtAdd.setOnClickListener(v -> dealStartAddShare());

        // The adapter must exist before showShareList or showShareInfo calls notifyDataSetChanged
        // on it.
        adapter = new SharedUserListAdapter(this, mUserList);
        binding.shareRvSharedUserList.setLayoutManager(new LinearLayoutManager(this));
        binding.shareRvSharedUserList.setAdapter(adapter);

        // Pull-to-refresh asks the presenter again. showRefresh is the callback that sets the
        // spinner state.
        binding.shareSrlMain.setOnRefreshListener(() -> getP().getShareList(uid));

        adapter.setListener(new SharedUserListAdapter.OnClickListener() {
            @Override
            public void onItemDelete(User user) {
            }

            @Override
            public void onItemEdit(User info) {
                // Dropped when ClickFilter reports the tap. HS cloud devices edit remarks, all
                // others edit aliases.
                if (ClickFilter.filter()) return;
                if (device.isHsCloudDevice()) {
                    showRemarkModifyDialog(info);
                } else {
                    showNameModify(info);
                }
            }

            @Override
            public void onClick(User user) {
                if (ClickFilter.filter()) return;
                // HS cloud devices get the remark/cancel menu instead of a config screen.
                if (device.isHsCloudDevice()) {
                    showOperateSharedDeviceDialog(user);
                    return;
                }

                // Without sub-share support, or for VDP devices, every share is edited as a
                // whole-device share with editMode 2.
                if (!AppConfig.IS_SUPPORT_SUB_SHARE || device.isVdpDevice()) {
                    startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
                        intent.putExtra("editMode", 2);
                        intent.putExtra("shareMode", "whole");
                        intent.putExtra("user", user);
                    });
                    return;
                }

                // Routes by the user's current share mode, and unknown modes do nothing. A null
                // mode would throw NullPointerException from the string switch.
                switch (user.getShareMode()) {
                    case "whole":
                        startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, (intent) -> {
                            intent.putExtra("editMode", 2);
                            intent.putExtra("shareMode", "whole");
                            intent.putExtra("user", user);
                        });
                        break;
                    case "subdev":
                    case "channel":
                        if (device.isSingleChannelDevice() && !device.isMultiIotForCategory()) {
                            // The channel group is stored in shared AppVariate state before the
                            // config screen opens, with selectType 2 and position 0.
                            AppVariate.setShareChannelGroup(DeviceManager.getShareChannelGroup(device, user));
                            startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, (intent) -> {
                                intent.putExtra("editMode", 2);
                                intent.putExtra("shareMode", user.getShareMode());
                                intent.putExtra("user", user);
                                intent.putExtra("selectType", 2);
                                intent.putExtra("position", 0);
                            });
                            break;
                        }
                        // Multi-channel devices edit subdev or channel shares on the channel
                        // modification screen instead.
                        startActivityForResult(ModifyShareChannelActivity.class, REQUEST_CODE_MODIFY_SHARE, (intent) -> {
                            intent.putExtra("shareMode", user.getShareMode());
                            intent.putExtra("user", user);
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showMFADialog() {
        showGoogleVerityDialog();
    }

    @Override
    public void showModifyAliasSuccess() {
        showMessage(R.string.key_modify_success);
        // RESULT_OK lets whoever opened this screen see that an alias changed.
        setResult(Activity.RESULT_OK);
    }

    /**
     * Item order fixes the positions: 0 opens the remark editor and 1 cancels the share. The menu
     * is dismissed after any choice.
     */
    public void showOperateSharedDeviceDialog(User user) {
        String[] items = {
                getString(R.string.share_modify_remark_name),
                getString(R.string.taltalia_key_share_cancel_share)
        };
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

    @Override
    public void showRefresh(Boolean res) {
        binding.shareSrlMain.setRefreshing(res);
    }

    @Override
    public void showRemarkModifySuccess() {
        showMessage(R.string.key_modify_success);
    }

    @Override
    public void showShareInfo(User info) {
        // The user argument is not used; only the list is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showShareList(List<User> users) {
        // Replaces the whole list with the presenter's result, so users who were removed
        // disappear.
        mUserList.clear();
        mUserList.addAll(users);
        adapter.notifyDataSetChanged();
    }
}
