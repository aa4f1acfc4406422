/*
 * Shows a list of friend shares in a swipe-to-refresh RecyclerView and sends each tap to the
 * matching edit screen or dialog. The fragment is the view side of a presenter built on
 * FriendsAllShareModel. The showShareList callback refills the list that the adapter also holds
 * and switches the empty-state layout on or off. The isManager flag is read from arguments in
 * initView; it drives click routing and long-click wiring and is passed to the presenter in
 * processLogic. Loading starts on resume, on pull-to-refresh, or through refresh().
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmFragmentFriendAllShareBinding
import com.taltalia.eye.device.manage.ui.adapter.FriendAllShareAdapter
import com.taltalia.eye.device.manage.ui.contract.FriendsAllShareContract
import com.taltalia.eye.device.manage.ui.ktx.modifychannel.ModifyShareChannelActivity
import com.taltalia.eye.device.manage.ui.model.FriendsAllShareModel
import com.taltalia.eye.device.manage.ui.presenter.FriendsAllSharePresenter
import com.taltalia.eye.device.manage.ui.view.DeviceShareConfigActivity
import com.taltalia.eye.device.manage.ui.view.FriendAcceptShareActivity
import com.taltalia.eye.publico.base.BaseFragment
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.User
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.ItemsDialog
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.share.entity.ShareInfo
import com.taltalia.qvlib.util.ClickFilter
import com.taltalia.qvlib.util.LogUtil

class FriendAllShareFragment
	: BaseFragment<DmFragmentFriendAllShareBinding, FriendsAllShareContract.Presenter>(), FriendsAllShareContract.View {
	companion object {
		/**
		 * Request code used for every share-edit screen that dealItemClick starts.
		 */
		private const val REQUEST_CODE_MODIFY_SHARE = 1

		/**
		 * Stores the flag under "isManager", the same key initView reads back.
		 */
		fun newInstance(isManager: Boolean): FriendAllShareFragment {
			val bundle = Bundle()
			bundle.putBoolean("isManager", isManager)
			val fragment = FriendAllShareFragment()
			fragment.arguments = bundle
			return fragment
		}
	}

	private var isManager = false

	// Lazy creation means the adapter captures isManager the first time it is used. initView sets
	// the flag before that first use, so touching the adapter earlier would freeze the flag at
	// false.
	private val allShareAdapter: FriendAllShareAdapter by lazy(LazyThreadSafetyMode.NONE) {
		FriendAllShareAdapter(mContext, shareInfoList, isManager)
	}
	// This same instance is given to the adapter, and showShareList changes it in place, so it
	// must not be reassigned.
	private val shareInfoList = ArrayList<ShareInfo>()

	override fun createPresenter(): FriendsAllShareContract.Presenter {
		return FriendsAllSharePresenter(FriendsAllShareModel(), this)
	}

	override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): DmFragmentFriendAllShareBinding {
		return DmFragmentFriendAllShareBinding.inflate(inflater, container, false)
	}

	override fun showRefresh(isRefresh: Boolean?) {
		// Nullable contract overload that forwards to the non-null one; a null argument throws
		// here.
		showRefresh(isRefresh!!)
	}

	fun showRefresh(refreshing: Boolean) {
		if (binding?.srlMain != null) {
			binding?.srlMain!!.isRefreshing = refreshing
		}
	}

	private fun dealItemClick(shareInfo: ShareInfo) {
		if (ClickFilter.filter()) return

		val device = shareInfo.device
		val user = shareInfo.user
		if (device == null || user == null) {
			// Entries missing a device or a user are reported through showResult and never opened.
			showResult(-4)
			return
		}

		// Managers get a dialog for HsCloud devices and an edit screen otherwise. Other users
		// branch on whether the device is an accepted share.
		if (isManager) {
			if (device.isHsCloudDevice()) {
				showOperateSharedDeviceDialog(shareInfo)
			} else {
				if (!AppConfig.IS_SUPPORT_SUB_SHARE) {
					// 不支持号子分享权限
					startActivityForResult(DeviceShareConfigActivity::class.java, REQUEST_CODE_MODIFY_SHARE) { intent ->
						intent.putExtra("intent_device_uid", device.cid)
						intent.putExtra("editMode", 2)
						intent.putExtra("shareMode", "whole")
						intent.putExtra("user", user)
					}
					return
				} else {
					// 支持号子分享
					when (user.shareMode) {
						"whole" -> {
							startActivityForResult(DeviceShareConfigActivity::class.java, REQUEST_CODE_MODIFY_SHARE) { intent ->
								intent.putExtra("intent_device_uid", device.cid)
								intent.putExtra("editMode", 2)
								intent.putExtra("shareMode", "whole")
								intent.putExtra("user", user)
							}
						}

						"channel", "subdev" -> {
							// Single-channel devices that are not multi-IoT edit in
							// DeviceShareConfigActivity. Their channel group goes through
							// AppVariate rather than the intent, so it must be set before launch.
							// All other devices use ModifyShareChannelActivity.
							if (device.isSingleChannelDevice() && !device.isMultiIotForCategory) {
								//单通道,在设备hashmap中取出对应的分享配置
								AppVariate.setShareChannelGroup(DeviceManager.getShareChannelGroup(device, user))
								startActivityForResult(DeviceShareConfigActivity::class.java, REQUEST_CODE_MODIFY_SHARE) { intent ->
									intent.putExtra("intent_device_uid", device.cid)
									intent.putExtra("editMode", 2)
									intent.putExtra("shareMode", user.shareMode)
									intent.putExtra("user", user)
									intent.putExtra("selectType", 2)
									intent.putExtra("position", 0)
								}
							} else {
								startActivityForResult(ModifyShareChannelActivity::class.java, REQUEST_CODE_MODIFY_SHARE) { intent ->
									intent.putExtra("intent_device_uid", device.cid)
									intent.putExtra("shareMode", user.shareMode)
									intent.putExtra("user", user)
								}
							}
						}

						else -> {}
					}
				}
			}
		} else {
			//区分自己的分享权限 设置被分享权限或者修改备注名
			if (shareInfo.device.isAcceptShare()) {
				val list = arrayOf(
					getString(R.string.share_modify_remark_name),
					getString(R.string.taltalia_key_share_cancel_share)
				)
				val itemsDialog = ItemsDialog(mContext, list)
				itemsDialog.setListener { position ->
					when (position) {
						0 -> {
							showRemarkModifyDialog(user)
						}

						1 -> {
							getP().removeShare(shareInfo)
						}

						else -> {}
					}
					itemsDialog.dismiss()
				}
				itemsDialog.show()
			} else {
				// The share is passed through global state, not an extra, so it must be stored
				// before startActivity.
				AppVariate.shareInfo = shareInfo
				startActivity(Intent(activity, FriendAcceptShareActivity::class.java))
			}
		}
	}

	private fun showNothing(show: Boolean) {
		binding?.run {
			if (show) {
				llNothing.visibility = View.VISIBLE
			} else {
				llNothing.visibility = View.GONE
			}
		}
	}

	private fun showRemarkModifyDialog(user: User) {
		val dialog = MyDialog2(mContext).apply {
			setLimitEmoji(true)
			setTitle(R.string.share_modify_remark_name)
			setEditHintText(R.string.share_remark_name)
			setEtMessage(user.memoName)
			// Input is capped at 60 bytes, and characters matching "[<>]" are filtered out.
			setEtInputMaxBytes(60)
			setEtInputFilterRegex("[<>]")
			setPositiveClickListener(R.string.key_confirm) {
				// Characters up to and including space are trimmed, so input of only spaces
				// becomes "". That is rejected with a message, and the dialog stays open.
				val string = editText.trim { it <= ' ' }.toString()
				if (TextUtils.isEmpty(string)) {
					this@FriendAllShareFragment.showMessage(R.string.key_input_empty)
					return@setPositiveClickListener
				}
				dismiss()
				getP().modifyRemark(user, string)
			}
			setNegativeClickListener(R.string.key_cancel) { dismiss() }
			show()
		}
	}
	override fun initView(savedInstanceState: Bundle?) {
		// Must run before the adapter line below, because the lazy adapter reads isManager when it
		// is first created.
		isManager = arguments?.getBoolean("isManager") ?: false
		binding?.rvList?.adapter = allShareAdapter

		binding?.rvList?.layoutManager = LinearLayoutManager(mContext)
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Hiding or showing a fragment does not fire lifecycle callbacks, so they are forwarded by
		// hand and the load logic in onResume runs again.
		if (hidden) onPause() else {
			onResume()
			LogUtil.d("TAG51 FriendAllShareFragment visible222 ")
		}
	}

	override fun onResume() {
		super.onResume()
		// Loads only when this fragment is visible and AppVariate says the share-list tag is the
		// current fragment. Reaching the next line clears the share-changed flag.
		if (isHidden || AppVariate.fragmentTagShareList != AppVariate.getCurrentFragmentTag()) return
		AppVariate.isShareInfoChange = false
		if (AppVariate.isLoginSuccess() && !AppVariate.isNoLoginMode()) {
			// Does not fetch while the swipe indicator is already refreshing, which avoids a
			// second request.
			if (binding?.run { srlMain?.isRefreshing == true } == true) return else getP().getShareList()
		}
	}

	override fun processLogic() {
		getP().setMode(isManager)
	}

	fun refresh() {
		// Guards calls that arrive before a presenter exists.
		if (getP() != null) {
			getP().getShareList()
		}
	}

	override fun setListener() {
		allShareAdapter.setOnClickListener { shareInfo -> dealItemClick(shareInfo) }
		// Long-click is wired only for managers. HsCloud devices are skipped here because a normal
		// tap already opens this dialog for them.
		if (isManager) {
			// 管理者界面才能修改设备状态
			allShareAdapter.setOnLongClickListener { shareInfo ->
				if (shareInfo.device.isHsCloudDevice()) return@setOnLongClickListener
				showOperateSharedDeviceDialog(shareInfo)
			}
		}
		binding?.srlMain?.setOnRefreshListener {
			getP().getShareList()
		}
	}

	// Opened by long-click and by tapping an HsCloud device. Position 0 edits the remark name,
	// position 1 removes the share, and the dialog closes after either.
	override fun showOperateSharedDeviceDialog(shareInfo: ShareInfo) {
		val list = arrayOf(
			getString(R.string.share_modify_remark_name),
			getString(R.string.taltalia_key_share_cancel_share)
		)
		val itemsDialog = ItemsDialog(mContext, list)
		itemsDialog.setListener { position ->
			when (position) {
				0 -> {
					val user = shareInfo.user
					showRemarkModifyDialog(user)
				}

				1 -> {
					getP().removeShare(shareInfo)
				}

				else -> {}
			}
			itemsDialog.dismiss()
		}
		itemsDialog.show()
	}

	override fun showRemarkModifySuccess() {
		showMessage(R.string.key_modify_success)
	}

	override fun showShareList(list: List<ShareInfo>) {
		LogUtil.i("showShareList size = ${list.size}")
		shareInfoList.clear()
		shareInfoList.addAll(list)
		// An empty result shows llNothing, but the adapter is still notified so old rows
		// disappear.
		if (shareInfoList.size == 0) {
			showNothing(true)
		} else {
			showNothing(false)
		}
		allShareAdapter.notifyDataSetChanged()
	}
}
