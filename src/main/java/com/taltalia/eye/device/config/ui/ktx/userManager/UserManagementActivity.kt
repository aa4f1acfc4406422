/*
 * Shows one device's users in a swipeable list, where a row can be opened for details, a user can
 * be added, and a non-built-in user can be deleted after a confirmation dialog. initData reads the
 * device uid and builds the delete request content, and initView wires up the list, swipe menu and
 * buttons. onResume asks the view model for the user list. Observers in startObserve fill the
 * adapter, remove a row once its delete succeeds, and close the screen on request.
 */
package com.taltalia.eye.device.config.ui.ktx.userManager

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceUserManagementBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceUserInfoResp
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserManagementActivity : BaseDeviceVMActivity<ActivityDeviceUserManagementBinding>() {

    private val viewModel: UserManagementViewModel by viewModel()

    override fun getViewBinding(): ActivityDeviceUserManagementBinding = ActivityDeviceUserManagementBinding.inflate(layoutInflater)

    /**
     * Device uid from the launching intent, forwarded to the detail and add screens.
     */
    private var uId: String? = null

    private var myDialog2: MyDialog2? = null

    /**
     * Carries the username for the delete request, and content is built from it in initData.
     */
    private var userInfo = SetUserDeleteInfoContent.User()

    private var content: SetUserDeleteInfoContent? = null

    var userManagementInfoAdapter: UserManagementInfoAdapter? = null

    /**
     * The network is checked when confirm is pressed, not when the dialog opens.
     */
    private fun showDeleteDialog(position: Int) {
        myDialog2 = MyDialog2(mContext)
        myDialog2?.setMessage(R.string.key_delete_hint)
        myDialog2?.setPositiveClickListener(R.string.key_confirm) {
            if (QvNetUtil.isNetworkConnected(mContext)) {
                // The username is set just before the request, and position is passed along so the
                // delete observer can remove the same adapter row afterwards.
                userInfo.username = (userManagementInfoAdapter?.data?.get(position))?.name
                // content is null until initData has run; in that case no request is sent, but the
                // dialog is still dismissed.
                content?.let {
                    viewModel.setUserManagementDeleteUserInfo(it, position)
                }
                myDialog2?.dismiss()
            } else {
                showMessage(R.string.key_network_unavailable)
            }
        }
        myDialog2?.setNegativeClickListener(R.string.key_cancel) {
            myDialog2?.dismiss()
        }
        // Only the two buttons close the dialog, apart from onPause, which also dismisses it.
        myDialog2?.setCanceledOnTouchOutside(false)
        myDialog2?.show()
    }

    // Built-in accounts get no delete menu
    private val mSwipeMenuCreator = SwipeMenuCreator { _, swipeRightMenu, position ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_72)
        // equals on a nullable String returns false for null, so a row with a null name still gets
        // a delete item; matching is case-sensitive, so "Admin" gets one too.
        val userName = userManagementInfoAdapter?.data?.get(position)?.name
        if (!(userName.equals("admin")
                || userName.equals("guest")
                || userName.equals("default"))
        ) {
            val deleteItem = SwipeMenuItem(this)
                .setBackground(R.color.red)
                .setText(R.string.key_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width).setHeight(-1)
            swipeRightMenu.addMenuItem(deleteItem)
        }
    }

    /**
     * The creator only fills the right-side menu, and a direction of -1 opens the delete
     * confirmation for the tapped row.
     */
    private val mMenuItemClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu()
        val direction: Int = menuBridge.direction // 左侧还是右侧菜单。
        menuBridge.position
        if (direction == -1) showDeleteDialog(adapterPosition)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid")
        content = SetUserDeleteInfoContent(userInfo)
        // When offline at start, -997 goes to setLoadRet; content is already built above, so
        // delete can still work once the network returns.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9178_Hon_User))
        binding.rvUserList.layoutManager = LinearLayoutManager(this)
        binding.rvUserList.setSwipeMenuCreator(mSwipeMenuCreator)
        binding.rvUserList.setOnItemMenuClickListener(mMenuItemClickListener)
        userManagementInfoAdapter = UserManagementInfoAdapter()
        binding.rvUserList.adapter = userManagementInfoAdapter
        // The cast assumes the adapter holds DeviceUserInfoResp.User items, whose name, grp, memo
        // and auth travel as extras to the detail screen.
        userManagementInfoAdapter?.setOnItemClickListener { adapter, _, position ->
            if (QvNetUtil.isNetworkConnected(mContext)) {
                val user = adapter.data[position] as DeviceUserInfoResp.User
                val intent = Intent(this, UserManagementInfoActivity::class.java)
                intent.putExtra("intent_device_uid", uId)
                intent.putExtra("intent_device_user_name", user.name)
                intent.putExtra("intent_device_user_grp", user.grp)
                intent.putExtra("intent_device_user_momo", user.memo)
                intent.putExtra("intent_device_user_auth", user.auth)
                startActivity(intent)
            } else {
                showMessage(R.string.key_network_unavailable)
            }
        }
        binding.btAdd.setOnClickListener {
            if (QvNetUtil.isNetworkConnected(mContext)) {
                val intent = Intent(this, UserManagementAddActivity::class.java)
                intent.putExtra("intent_device_uid", uId)
                startActivity(intent)
            } else {
                showMessage(R.string.key_network_unavailable)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        myDialog2?.dismiss()
    }

    /**
     * Runs after initData and initView and again on every return to this screen, so the list
     * reloads after coming back from the add or detail screens.
     */
    override fun onResume() {
        super.onResume()
        // When offline, the load result and current type are set without requesting the list, so
        // the adapter keeps the rows it already shows.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            viewModel.currentType.postValue(viewModel.USER_MANAGEMENT_INFO_TYPE)
            return
        }
        viewModel.getUserManagementInfo()
    }

    override fun startObserve(): KtxBaseViewModel {
        return viewModel.apply {
            userManagementInfo.observe(this@UserManagementActivity) {
                // A null user list leaves the current rows in place rather than clearing them.
                if (it.body.content.user != null) {
                    userManagementInfoAdapter?.setNewData(it.body.content.user)
                }

            }
            // position is the index that showDeleteDialog passed with the request.
            userDeleteUpdateInfo.observe(this@UserManagementActivity) { position ->
                showMessage(R.string.taltalia_key_deletesuccess)
                userManagementInfoAdapter?.remove(position)
            }
            // Any value posted here closes the screen.
            finishActivityState.observe(this@UserManagementActivity) {
                finish()
            }
        }
    }
}
