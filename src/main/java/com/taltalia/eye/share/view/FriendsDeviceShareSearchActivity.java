/*
 * Lets the user look up another account by email and share one device with it, either the whole
 * device or a channel group of it. initIntent reads the device uid, share mode and share config
 * from the launching intent; if no known device is found, the screen closes. A search runs through
 * checkInput and the presenter's queryUser, and the presenter answers with showUserFind or
 * showUserNotFind, which set currentUser and switch between the two result panels. Sharing goes
 * through dealAddShare, either to the presenter or to DeviceShareConfigActivity. A success
 * callback or an OK result from that screen closes this one with RESULT_OK.
 */
package com.taltalia.eye.share.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.share.contract.FriendsDeviceShareSearchContract;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam;
import com.taltalia.eye.share.model.FriendsDeviceShareSearchModel;
import com.taltalia.eye.share.presenter.FriendsDeviceShareSearchPresenter;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.QvTextUtil;

public class FriendsDeviceShareSearchActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, FriendsDeviceShareSearchContract.Presenter> implements FriendsDeviceShareSearchContract.View {
    @BindView(R.id.cev_account)
    MyCheckEditView cevAccount;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.cl_user_info)
    ConstraintLayout clUserInfo;
    @BindView(R.id.tv_not_find_hint)
    TextView tvNotFindHint;
    @BindView(R.id.cl_user_not_find)
    ConstraintLayout clUserNotFind;
    @BindView(R.id.tv_more_share)
    TextView tvMoreShare;

    /**
     * Built only when the intent uid resolves to a device; initView and dealAddShare rely on it
     * being non-null.
     */
    private DeviceCard mDeviceCard;
    /**
     * Holds the user from the last successful search; it is null before any search and after a
     * search finds nobody.
     */
    private User currentUser;
    private String uId;
    /**
     * Read once at start and passed unchanged to the sub-device share and show-more calls.
     */
    private Group mShareChannelGroup;
    /**
     * Only the exact value "whole" selects the device-level presenter calls; any other value,
     * including null, takes the sub-device paths.
     */
    private String shareMode;
    private ShareConfigParam mShareConfigParam;
    /**
     * Tags the launch of DeviceShareConfigActivity so onActivityResult can recognise its answer.
     */
    private static final int REQUEST_CODE_ADD_SHARE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.share_activity_search_shared_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initIntent has already called finish when it returns false, and returning here keeps
        // setTitlebar from reading a null mDeviceCard.
        if (!initIntent()) return;
        setTitlebar(String.format(getString(R.string.share_device_x), mDeviceCard.getDevName()));
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on afterwards.
        tvMoreShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvMoreShare.getPaint().setAntiAlias(true);
    }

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
            mShareChannelGroup = AppVariate.getShareChannelGroup();
        }

        // This also covers a null intent, an empty uid and a uid that DeviceManager does not know.
        if (null == mDeviceCard) {
            showResult(-4);
            finish();
            return false;
        }

        return true;
    }

    @Override
    public void processLogic() {
        cevAccount.getEtInput().requestFocus();
    }

    @Override
    public void setListener() {
        // Tapping the end icon of the account field starts the search.
        cevAccount.setEndClickListener(v -> checkInput());
        InputCheckHelper.setAccountInputFilter(cevAccount);
        InputCheckHelper.setNotEmptyCheck(cevAccount, R.string.input_email);
    }

    @OnClick({R.id.tv_more_share, R.id.share_iv_share, R.id.bt_invite, R.id.cl_background})
    public void onViewClicked(View view) {
        // A click is dropped when ClickFilter.filter reports it for this view id.
        if (ClickFilter.filter(view.getId())) return;

        switch (view.getId()) {
            //轻触屏幕隐藏键盘
            case R.id.cl_background:
                hideSoftInput();
                break;
            case R.id.tv_more_share:
                // tv_more_share and bt_invite make the same presenter call; they differ only in
                // the final flag, which is false here and true for bt_invite.
                if ("whole".equals(shareMode)) {
                    getP().deviceShowMore(uId,  false);
                } else {
                    getP().subDeviceShowMore(uId, mShareChannelGroup, shareMode,  false);
                }
                break;
            case R.id.share_iv_share:
                dealAddShare();
                break;
            case R.id.bt_invite:
                if ("whole".equals(shareMode)) {
                    getP().deviceShowMore(uId, true);
                } else {
                    getP().subDeviceShowMore(uId, mShareChannelGroup, shareMode, true);
                }
                break;
        }
    }

    /**
     * The HsCloud check comes before the old-process flag, so HsCloud devices always use
     * addHsDeviceShare. Otherwise the share mode picks between device-level and sub-device
     * sharing.
     */
    private void dealAddShare() {
        //判断是不是HsCloud设备
        if (mDeviceCard.isHsCloudDevice()) {
            getP().addHsDeviceShare(uId, currentUser);
        } else if (AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS) {
            toShareConfigActivity(currentUser);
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

    private void toShareConfigActivity(User user) {
        // editMode 0 and shareMode "whole" are fixed here, whatever mode this screen was opened
        // with.
        Intent intent = new Intent(this, DeviceShareConfigActivity.class);
        intent.putExtra("intent_device_uid", uId);
        intent.putExtra("editMode", 0);
        intent.putExtra("shareMode", "whole");
        intent.putExtra("user", user);
        startActivityForResult(intent, REQUEST_CODE_ADD_SHARE);
    }

    @Override
    public void showUserFind(User user) {
        hideSoftInput();
        currentUser = user;
        // Both panels are hidden first, so only the panel for the latest result is visible.
        hideAllResult();
        clUserInfo.setVisibility(View.VISIBLE);
        tvAccount.setText(user.getAccount());
        tvRemark.setText(user.getMemoName());
    }

    @Override
    public void showUserNotFind(String account) {
        hideSoftInput();
        currentUser = null;
        hideAllResult();
        clUserNotFind.setVisibility(View.VISIBLE);

        // The account is inserted into the hint text and also marked as a link-coloured click
        // block inside it.
        String hintNotFind = String.format(getString(R.string.share_user_no_exist_hint), account);
        QvTextUtil.ClickBlock blockAccount = new QvTextUtil.ClickBlock(account, false, R.color.public_link, null);
        QvTextUtil.setClickText(tvNotFindHint, hintNotFind, blockAccount);
    }

    @Override
    public void showShareMode(DeviceShareInfo info, boolean isInviteRegister) {
        Intent intent = new Intent(this, ShareMoreActivity.class);
        // ShareMoreActivity reads "dev_uId" as its cid and closes itself when it is empty.
        intent.putExtra("dev_uId", uId);
        intent.putExtra("device_share_info", info);
        intent.putExtra("isInviteRegister", isInviteRegister);
        startActivity(intent);
    }

    @Override
    public void showAddShareSuccess() {
        showMessage(R.string.share_succeed);
        // Tells the caller that a share was added.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public FriendsDeviceShareSearchContract.Presenter createPresenter() {
        return new FriendsDeviceShareSearchPresenter(new FriendsDeviceShareSearchModel(), this);
    }

    private void hideAllResult() {
        clUserInfo.setVisibility(View.GONE);
        clUserNotFind.setVisibility(View.GONE);
    }

    private void checkInput() {
        if (!InputCheckHelper.checkEmailFormat(cevAccount, cevAccount.getInputText())) return;
        // Searching for the signed-in user's own account shows a message and sends no query.
        if (cevAccount.getInputText().equals(AppVariate.getUser().getAccount())) {
            showMessage(R.string.key_share_device_failed_hint1);
            return;
        }
        getP().queryUser(cevAccount.getInputText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer from the config screen is passed on; a cancel leaves this screen open.
        if (requestCode == REQUEST_CODE_ADD_SHARE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
