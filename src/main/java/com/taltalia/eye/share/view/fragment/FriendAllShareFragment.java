/*
 * Lists share records in a RecyclerView and forwards taps, long-presses and swipe refresh to the
 * presenter, which answers through showShareList, showRefresh and showRemarkModifySuccess. The
 * isManager argument, read in initView, is handed to both the adapter and the presenter. It
 * decides whether a tap opens share-configuration screens or handles accepted and pending shares.
 * onResume loads the list only when the fragment is visible, the user is logged in, no-login mode
 * is off and no refresh is running.
 */
package com.taltalia.eye.share.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.BaseFragment;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.dialog.ItemsDialog;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.share.adapter.FriendAllShareAdapter;
import com.taltalia.eye.share.contract.FriendsAllShareContract;
import com.taltalia.eye.share.entity.ShareInfo;
import com.taltalia.eye.share.ktx.ui.modifychannel.ModifyShareChannelActivity;
import com.taltalia.eye.share.model.FriendsAllShareModel;
import com.taltalia.eye.share.presenter.FriendsAllSharePresenter;
import com.taltalia.eye.share.view.DeviceShareConfigActivity;
import com.taltalia.eye.share.view.FriendAcceptShareActivity;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendAllShareFragment extends BaseFragment<androidx.viewbinding.ViewBinding, FriendsAllShareContract.Presenter> implements FriendsAllShareContract.View {

	@BindView(R.id.srl_main)
	 SwipeRefreshLayout srlMain;
	@BindView(R.id.rv_list)
	 RecyclerView rvList;
	@BindView(R.id.ll_nothing)
	 LinearLayout ll_nothing;

	/**
	 * The adapter receives this same instance in initView, so updates must change its contents and
	 * not replace the reference.
	 */
	private List<ShareInfo> shareInfoList = new ArrayList<>();
	private FriendAllShareAdapter allShareAdapter;

	private boolean isManager;

	private static final int REQUEST_CODE_MODIFY_SHARE = 1;

	/**
	 * Keeps the mode in the arguments so it survives the system recreating the fragment. initView
	 * reads it back from there.
	 */
	public static FriendAllShareFragment newInstance(boolean isManager) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isManager", isManager);
		FriendAllShareFragment fragment = new FriendAllShareFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public FriendsAllShareContract.Presenter createPresenter() {
		return new FriendsAllSharePresenter(new FriendsAllShareModel(), this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		isManager = getArguments().getBoolean("isManager");

		allShareAdapter = new FriendAllShareAdapter(mContext, shareInfoList, isManager);
		rvList.setAdapter(allShareAdapter);
		rvList.setLayoutManager(new LinearLayoutManager(mContext));
	}

	@Override
	public void setListener() {
		// Long-press is wired only in manager mode and skips HsCloud devices. For those devices a
		// plain tap opens the same dialog instead (see dealItemClick).
		allShareAdapter.setOnClickListener(info -> dealItemClick(info));
		if (isManager) {
			allShareAdapter.setOnLongClickListener(info -> {
				if (!info.getDevice().isHsCloudDevice())
					showOperateSharedDeviceDialog(info);
			});
		}
		srlMain.setOnRefreshListener(() -> getP().getShareList());
	}

	public void refresh(){
		getP().getShareList();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_friend_all_share;
	}

	@Override
	public void processLogic() {
		getP().setMode(isManager);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A hidden fragment skips loading; onHiddenChanged(false) calls onResume again once it is
		// shown.
		if (isHidden())
			return;

		// The global change flag is cleared even when the load below is skipped.
		AppVariate.isShareInfoChange = false;

		if (!AppVariate.isLoginSuccess() || AppVariate.isNoLoginMode())
			return;

		// This prevents a second request from starting while a swipe refresh is still running.
		if (srlMain.isRefreshing())
			return;
		getP().getShareList();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	@Override
	public void showShareList(List<ShareInfo> list) {
		LogUtil.i("showShareList size = " + list.size());
		shareInfoList.clear();
		shareInfoList.addAll(list);
		// An empty result shows the ll_nothing placeholder in place of the list.
		if (shareInfoList != null && shareInfoList.size() != 0) {
			showNothing(false);
		} else {
			showNothing(true);
		}
		allShareAdapter.notifyDataSetChanged();
	}

	private void showNothing(boolean show) {
		if (show) {
			ll_nothing.setVisibility(View.VISIBLE);
		} else {
			ll_nothing.setVisibility(View.GONE);
		}
	}

	@Override
	public void showOperateSharedDeviceDialog(final ShareInfo info) {
		String[] items = new String[]{getString(R.string.share_modify_remark_name),
				getString(R.string.share_cancel_share)};

		final ItemsDialog dialog = new ItemsDialog(mContext, items);
		// Positions match the items array: 0 edits the remark for the share's user and 1 asks the
		// presenter to remove the share. The dialog closes after either choice.
		dialog.setListener(position -> {
			switch (position) {
				case 0:
					showRemarkModifyDialog(info.getUser());
					break;
				case 1:
					getP().removeShare(info);
					break;
			}
			dialog.dismiss();
		});
		dialog.show();
	}

	@Override
	public void showRemarkModifySuccess() {
		showMessage(R.string.general_modify_success);
	}

	/**
	 *
	 * @param isShow
	 *            是否显示刷新
	 */
	@Override
	public void showRefresh(Boolean isShow) {
		srlMain.setRefreshing(isShow);
	}

	private void dealItemClick(ShareInfo info) {
		// Taps for which ClickFilter.filter() returns true do nothing.
		if (ClickFilter.filter())
			return;

		Device device = info.getDevice();
		User user = info.getUser();
		if (device == null || user == null) {
			// Records lacking either a device or a user report -4 through showResult and go no
			// further.
			showResult(-4);
			return;
		}
		if (isManager) {
			if(info.getDevice().isHsCloudDevice()) {
				showOperateSharedDeviceDialog(info);
				return;
			}

			// Without sub-share support, every managed share is opened as a whole-device share
			// with editMode 2, whatever the user's own share mode is.
			if (!AppConfig.IS_SUPPORT_SUB_SHARE){
				startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
					intent.putExtra("intent_device_uid", device.getCid());
					intent.putExtra("editMode", 2);
					intent.putExtra("shareMode", "whole");
					intent.putExtra("user", user);
				});
				return;
			}

			// Modes other than whole, subdev and channel match no case, so the tap does nothing.
			// Example: a channel share on a single-channel device stores its channel group in
			// AppVariate and opens the config screen with selectType 2 at position 0. On a
			// multi-channel device, ModifyShareChannelActivity opens instead.
			switch (user.getShareMode()) {
				case "whole":
					startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
						intent.putExtra("intent_device_uid", device.getCid());
						intent.putExtra("editMode", 2);
						intent.putExtra("shareMode", "whole");
						intent.putExtra("user", user);
					});
					break;
				case "subdev":
				case "channel":
					if (device.isSingleChannelDevice()) {
						AppVariate.setShareChannelGroup(DeviceManager.getShareChannelGroup(device, user));
						startActivityForResult(DeviceShareConfigActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
							intent.putExtra("intent_device_uid", device.getCid());
							intent.putExtra("editMode", 2);
							intent.putExtra("shareMode", user.getShareMode());
							intent.putExtra("user", user);
							intent.putExtra("selectType", 2);
							intent.putExtra("position", 0);
						});
					}else {
						startActivityForResult(ModifyShareChannelActivity.class, REQUEST_CODE_MODIFY_SHARE, intent -> {
							intent.putExtra("intent_device_uid", device.getCid());
							intent.putExtra("shareMode", user.getShareMode());
							intent.putExtra("user", user);
						});
					}
					break;
			}
		} else {
			// On the receiving side, an already accepted share offers the same rename and cancel
			// choices as the long-press dialog. Otherwise the record is placed in the global
			// AppVariate.shareInfo before FriendAcceptShareActivity is opened.
			if (info.getDevice().isAcceptShare()){
				String[] items = new String[]{getString(R.string.share_modify_remark_name),
						getString(R.string.share_cancel_share)};

				final ItemsDialog dialog = new ItemsDialog(mContext, items);
				dialog.setListener(position -> {
					switch (position) {
						case 0:
							showRemarkModifyDialog(user);
							break;
						case 1:
							getP().removeShare(info);
							break;
					}
					dialog.dismiss();
				});
				dialog.show();
			}else{
				AppVariate.shareInfo = info;
				startActivity(new Intent(getActivity(), FriendAcceptShareActivity.class));
			}
		}
	}

	private void showRemarkModifyDialog(User user) {
		final MyDialog2 dialog = new MyDialog2(mContext);
		dialog.setTitle(R.string.share_modify_remark_name);
		dialog.setEditHintText(R.string.share_remark_name);
		dialog.setEtMessage(user.getMemoName());
		dialog.setEtInputMaxBytes(60);
		dialog.setEtInputFilterRegex("[<>]");
		// Blank or whitespace-only input shows a message and leaves the dialog open. Otherwise the
		// dialog closes and the trimmed text goes to the presenter's modifyRemark.
		dialog.setPositiveClickListener(R.string.general_confirm, () -> {
			if (TextUtils.isEmpty(dialog.getEditText().trim())) {
				showMessage(R.string.general_input_empty);
				return;
			}
			dialog.dismiss();
			getP().modifyRemark(user, dialog.getEditText().trim());
		});
		dialog.setNegativeClickListener(R.string.cancel, dialog::dismiss);
		dialog.show();
	}

}
