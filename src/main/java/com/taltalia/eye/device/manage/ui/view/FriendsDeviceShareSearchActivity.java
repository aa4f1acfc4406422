/*
 * Lets the user look up another account from the typed input and share the device named in the
 * launch intent with the account found. The search goes through the presenter's queryUser, which
 * answers through showUserFind or showUserNotFind. The found user is kept in currentUser and used
 * when the share button is pressed. dealAddShare picks the presenter call from the device kind,
 * the old-process flag and the share mode. Success arrives either through showAddShareSuccess or
 * through a config screen started for result, and both end this screen with RESULT_OK.
 */
package com.taltalia.eye.device.manage.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.databinding.DmActivitySearchSharedUserBinding;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.device.manage.ui.contract.FriendsDeviceShareSearchContract;
import com.taltalia.eye.device.manage.ui.model.FriendsDeviceShareSearchModel;
import com.taltalia.eye.device.manage.ui.model.GroupViewModel;
import com.taltalia.eye.device.manage.ui.presenter.FriendsDeviceShareSearchPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam;
import com.taltalia.qvlib.util.QvTextUtil;

public class FriendsDeviceShareSearchActivity extends TitlebarBaseActivity<DmActivitySearchSharedUserBinding, FriendsDeviceShareSearchContract.Presenter>
    implements FriendsDeviceShareSearchContract.View {

    /**
     * Request code for the config screen; onActivityResult reacts only to this code, and only when
     * it comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD_SHARE = 0x0001;

    private String uId;
    /**
     * Share mode from the intent. The string "whole" selects whole-device sharing; any other
     * value, null included, selects the sub-device path that uses mShareChannelGroup.
     */
    private String shareMode;
    private DeviceCard mDeviceCard;
    /**
     * User from the last search: showUserFind sets it, showUserNotFind clears it to null, and
     * every add-share call in dealAddShare passes it on.
     */
    private User currentUser;
    /**
     * Channel group set in initView, taken from GroupViewModel when it holds one and otherwise
     * from AppVariate.
     */
    private Group mShareChannelGroup;
    private GroupViewModel viewModel;

    private ShareConfigParam mShareConfigParam;
    /**
     * Kept so showGoogleVerityDialog does not build a second dialog while one is already showing.
     */
    MyDialog2 googleVerity;

    @Override
    public FriendsDeviceShareSearchContract.Presenter createPresenter() {
        return new FriendsDeviceShareSearchPresenter(new FriendsDeviceShareSearchModel(), this);
    }

    @Override
    protected DmActivitySearchSharedUserBinding getViewBinding() {
        return DmActivitySearchSharedUserBinding.inflate(getInflater());
    }

    /**
     * Validates the typed account before the presenter queries it. An empty input, or the
     * signed-in user's own account (compared by exact string equality), shows a message and stops
     * without a query.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(binding.cevAccount.getInputText())) {
            showMessage(R.string.input_email_phone);
            return;
        }

        if (binding.cevAccount.getInputText().equals(AppVariate.getUser().getAccount())) {
            showMessage(R.string.key_share_device_failed_hint1);
            return;
        }

        getP().queryUser(binding.cevAccount.getInputText());
    }

    /**
     * Chooses how to add the share for currentUser. Hs cloud devices and IPC/IoT/fish-eye devices
     * go straight to their own presenter calls. Other devices open the config screen when the
     * old-process flag is on. Under the new process they use whole-device sharing with
     * mShareConfigParam when shareMode is "whole", and the channel group otherwise.
     */
    private void dealAddShare() {
        if (mDeviceCard.isHsCloudDevice()) {
            getP().addHsDeviceShare(uId, currentUser);
        } else if (mDeviceCard.isIpcOrIotOrFishEyeNoAttachDevice()) {
            getP().addNewDeviceShare(uId, currentUser);
        } else {
            if (AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS) {
                //进入老的分享流程
                Intent intent = new Intent(this, DeviceShareConfigActivity.class);
                intent.putExtra("intent_device_uid", uId);
                intent.putExtra("editMode", 0);
                intent.putExtra("shareMode", "whole");
                intent.putExtra("user", currentUser);
                // The result comes back to onActivityResult, which closes this screen on
                // RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE_ADD_SHARE);
            } else {
                if ("whole".equals(shareMode)) {
                    if (mDeviceCard.isHsCloudDevice()) {
                        getP().addHsDeviceShare(uId, currentUser);
                    } else {
                        getP().addDeviceShare(uId, currentUser, mShareConfigParam);
                    }
                } else {
                    getP().addSubDeviceShare(uId, currentUser, mShareChannelGroup);
                }
            }
        }
    }

    /**
     * Hides both the found and the not-found panels, so only one result panel shows after each
     * search.
     */
    private void hideAllResult() {
        binding.clUserInfo.setVisibility(View.GONE);
        binding.clUserNotFind.setVisibility(View.GONE);
    }

    /**
     * Reads the device uid, share mode and share config from the intent and builds the DeviceCard.
     * When no device is known for the uid (also when the uid or the intent is missing), it shows a
     * result, finishes the screen and returns false, so callers must stop.
     */
    private boolean initIntent() {
        if (getIntent() != null) {
            uId = getIntent().getStringExtra("intent_device_uid");

            if (!TextUtils.isEmpty(uId)) {
                Device device = DeviceManager.getDevice(uId);
                if (device != null) {
                    mDeviceCard = new DeviceCard(device);
                }
            }

            shareMode = getIntent().getStringExtra("shareMode");
            mShareConfigParam = getIntent().getParcelableExtra("shareConfigParam");
        }

        if (mDeviceCard == null) {
            showResult(-4);
            finish();
            return false;
        }

        return true;
    }

    /**
     * Builds a dialog that back presses and outside touches cannot close, so only its two buttons
     * end it. OK opens the verification route with the stored account and password. Exit logs out,
     * returns to main on result 0 and otherwise shows the result code.
     */
    private void showGoogleVerityDialog() {
        if (googleVerity != null && googleVerity.isShowing()) {
            return;
        }
        googleVerity = new MyDialog2(mContext);
        googleVerity.setMessage(getString(R.string.K9473_MFA_GoogleVerifytip));
        googleVerity.setPositiveClickListener(R.string.key_ok, () -> {
            RouterCenter.INSTANCE.navigationGoogleVerityActivity(this, "/account/googleVerity", AppInfo.getInstance().getAccount(),
                    AppInfo.getInstance().getPassword(), AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT ? 2 : 0, 3);
            googleVerity.dismiss();
        });
        googleVerity.setNegativeClickListener(R.string.K9474_MFA_Exit, () -> {
            showLoading();
            if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE)
                AppVariate.IS_SUPPORT_LOGIN_AGAIN = true;
            UserHelper.getInstance().logout(result -> {
                hideLoading();
                if (result != 0) {
                    showResult(result);
                } else {
                    backToMain();
                    //重新初始化未登录状态
                    if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE)
                        UserHelper.getInstance().noLoginInit(false, result1 -> {
                        });
                }
            });
            // Dismissed right away, while the logout callback runs later with the loading
            // indicator still shown.
            googleVerity.dismiss();
        });
        googleVerity.setCancelable(false);
        googleVerity.setCanceledOnTouchOutside(false);
        googleVerity.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initIntent must run first, because the title and everything below it need mDeviceCard.
        if (!initIntent()) {
            return;
        }

        setTitlebar(String.format(getString(R.string.share_device_x), mDeviceCard.getDevName()));
        binding.tvMoreShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvMoreShare.getPaint().setAntiAlias(true);
        // The group is cached in a ViewModel that survives configuration changes, so a recreated
        // activity reuses the group stored earlier instead of reading AppVariate again.
        viewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        Group group = viewModel.getData();
        if (group == null) {
            group = AppVariate.getShareChannelGroup();
        }
        mShareChannelGroup = group;
        viewModel.setData(mShareChannelGroup);
    }

    @Override
    public void jumpHSShareConfig(String intent_device_uid, User user, ShareConfigParam shareConfigParam) {
        Intent intent = new Intent(this, DeviceShareConfigActivity.class);
        intent.putExtra("intent_device_uid", intent_device_uid);
        intent.putExtra("editMode", 0);
        intent.putExtra("shareMode", "whole");
        intent.putExtra("user", user);
        intent.putExtra("shareConfigParam", shareConfigParam);
        startActivityForResult(intent, REQUEST_CODE_ADD_SHARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the config screen propagates RESULT_OK and closes this
        // screen; any other result leaves the search open.
        if (requestCode == REQUEST_CODE_ADD_SHARE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void processLogic() {
        //显示输入法
        binding.cevAccount.getEtInput().requestFocus();
    }

    @Override
    public void setListener() {
        binding.cevAccount.setEndClickListener(view -> checkInput());
        InputCheckHelper.setAccountInputFilter(binding.cevAccount);
        InputCheckHelper.setNotEmptyCheck(binding.cevAccount, R.string.input_email);
        binding.shareIvShare.setOnClickListener(view -> dealAddShare());
        // The more-share link passes the share config with the invite flag false in whole mode,
        // and the group and mode otherwise.
        binding.tvMoreShare.setOnClickListener(view -> {
            if ("whole".equals(shareMode)) {
                getP().deviceShowMore(uId, false, mShareConfigParam);
            } else {
                getP().subDeviceShowMore(uId, mShareChannelGroup, shareMode, false);
            }
        });
        // The invite button uses the same presenter calls with the invite flag true; its
        // whole-mode call takes no share config.
        binding.btInvite.setOnClickListener(view -> {
            if ("whole".equals(shareMode)) {
                getP().deviceShowMore(uId, true);
            } else {
                getP().subDeviceShowMore(uId, mShareChannelGroup, shareMode, true);
            }
        });
        binding.clBackground.setOnClickListener(view -> hideSoftInput());
    }

    @Override
    public void showAddShareSuccess() {
        showMessage(R.string.key_filemanage_sharesuccess);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showMFADialog() {
        showGoogleVerityDialog();
    }

    /**
     * Opens ShareMoreActivity without asking for a result, so this screen stays open underneath.
     */
    @Override
    public void showShareMode(DeviceShareInfo deviceShareInfo, boolean isInviteRegister) {
        Intent intent = new Intent(this, ShareMoreActivity.class);
        intent.putExtra("dev_uId", uId);
        intent.putExtra("device_share_info", deviceShareInfo);
        intent.putExtra("isInviteRegister", isInviteRegister);
        startActivity(intent);
    }

    @Override
    public void showUserFind(User user) {
        hideSoftInput();
        currentUser = user;
        hideAllResult();
        binding.clUserInfo.setVisibility(View.VISIBLE);
        binding.tvAccount.setText(user.getAccount());
        binding.tvRemark.setText(user.getMemoName());
    }

    @Override
    public void showUserNotFind(String account) {
        hideSoftInput();
        currentUser = null;
        hideAllResult();
        binding.clUserNotFind.setVisibility(View.VISIBLE);
        QvTextUtil.setClickText2(binding.tvNotFindHint,
                getString(R.string.taltalia_key_search_fail_tips),
                new QvTextUtil.ClickBlock(account, false, R.color.public_link, null));
    }
}
