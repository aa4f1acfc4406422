/*
 * Shows one device user account, read from intent extras, and lets the user edit its name, memo
 * and group before saving it back through UserManagementViewModel. initData wraps a User in a
 * SetUserAuthInfoContent and requests the device's groups and authority names; the observers in
 * startObserve store these in groupList and deviceAuthInfoList. The received authority names, or a
 * newly picked group, rebuild authorityList from a flag string. Because authorityInfo is attached
 * to userInfo, saving sends those flags along with the trimmed text fields. Accounts named admin,
 * guest or default are dimmed, their three edit taps do nothing, and the save button is hidden.
 */
package com.taltalia.eye.device.config.ui.ktx.userManager

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceUserManagementInfoBinding
import com.taltalia.eye.device.config.databinding.DcDialogGroupTypeLayoutBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserManagementInfoActivity : BaseDeviceVMActivity<ActivityDeviceUserManagementInfoBinding>() {
    private val viewModel: UserManagementViewModel by viewModel()
    /**
     * Holds the group picker so its close button and item click can dismiss it; a new one replaces
     * it each time the picker opens.
     */
    private var domainPopWindow: BaseBottomPopupWindow? = null

    var uId: String? = null
    var userName: String? = null
    private var userGrp: String? = null
    private var userMono: String? = null
    /**
     * Flag string from the intent, applied only once the authority names arrive in startObserve.
     */
    private var userAuth: String? = null

    /**
     * Selectors passed to showModifyDevDialog; they choose the title, the byte limit and whether
     * the minimum-length rule applies.
     */
    val USER_NAME = 1
    val MOMO_NAME = 2

    /**
     * Set to false for built-in accounts; checked by the name, memo and group taps.
     */
    var isEnableEdit = true

    /**
     * The save button fills this User in place and then sends userInfoContent, which wraps it.
     */
    var userInfo = SetUserAuthInfoContent.User()
    var userInfoContent: SetUserAuthInfoContent? = null
    /**
     * Attached to userInfo in initData, so later refills in upDateAuthInfo change what a save
     * sends.
     */
    private var authorityInfo = SetUserAuthInfoContent.AuthorityList()

    private var groupList: MutableList<DeviceUserGroupInfoResp.Grp> = mutableListOf()
    private var deviceAuthInfoList: MutableList<String> = mutableListOf()
    var authorityList: MutableList<SetUserAuthInfoContent.Authority> = mutableListOf()

    override fun getViewBinding(): ActivityDeviceUserManagementInfoBinding {
        return ActivityDeviceUserManagementInfoBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // Returning before the extras are read leaves userInfoContent null, so the save button
            // later sends nothing, and neither request is made.
            viewModel.loadRet = -997
            return
        }

        uId = intent.getStringExtra("intent_device_uid")
        userName = intent.getStringExtra("intent_device_user_name")
        userGrp = intent.getStringExtra("intent_device_user_grp")
        userMono = intent.getStringExtra("intent_device_user_momo")
        userAuth = intent.getStringExtra("intent_device_user_auth")

        userInfo.username = userName
        // Both flags are always sent as false from this screen.
        userInfo.reuseable = false
        userInfo.disableaccount = false

        userInfo.setAuthoritylist(authorityInfo)
        userInfoContent = SetUserAuthInfoContent(userInfo)

        // Both requests use the modify type; their results reach the observers registered in
        // startObserve.
        viewModel.getUserManagementGroupInfo(viewModel.USER_MANAGEMENT_MODIFY_TYPE)
        viewModel.getUserManagementDeviceAuthInfo(viewModel.USER_MANAGEMENT_MODIFY_TYPE)
        val binding = binding
        // Built-in accounts cannot be edited
        if (userName.equals("admin", true)
            || userName.equals("guest", true)
            || userName.equals("default", true)
        ) {
            // Matching ignores case, so "Admin" or "GUEST" also disables editing.
            isEnableEdit = false
            binding.tvUserNameState.alpha = 0.5f
            binding.tvUserName.alpha = 0.5f
            binding.tvGroupState.alpha = 0.5f
            binding.tvGroup.alpha = 0.5f
            binding.tvUserMomoState.alpha = 0.5f
            binding.tvUserMomo.alpha = 0.5f
            binding.btSave.visibility = View.GONE
        }
        binding.tvUserName.text = userName
        binding.tvUserMomo.text = userMono
        binding.tvGroup.text = userGrp
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_edit))
        binding.apply {
            // A single handler serves all six views and picks its branch by view identity.
            setClickEvent(arrayOf(tvUserName, tvUserMomo, llGroup, llModifyPassword, llPermission, btSave)) {
                when (it) {
                    tvUserName -> {
                        if (isEnableEdit) showModifyDevDialog(tvUserName, USER_NAME)
                    }

                    tvUserMomo -> {
                        if (isEnableEdit) showModifyDevDialog(tvUserMomo, MOMO_NAME)
                    }

                    llGroup -> {
                        if (isEnableEdit) showGroupTypePop()
                    }

                    llModifyPassword -> {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        val intent = Intent()
                        intent.setClass(this@UserManagementInfoActivity, UserManagementModifyPasswordActivity::class.java)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("intent_device_user_name", userName)
                        startActivity(intent)
                    }

                    llPermission -> {
                    }

                    btSave -> {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        // The save sends the on-screen text, not the intent values; tvGroup is
                        // also updated by changeGroupInfo.
                        userInfo.newusername = tvUserName.text.trim().toString()
                        userInfo.usermemo = tvUserMomo.text.trim().toString()
                        userInfo.groupname = tvGroup.text.trim().toString()
                        userInfoContent?.let { viewModel.setUserManagementUserAuthInfo(it) }
                    }
                }
            }
        }
    }

    private var tipDialog: ModifyInfoDialog? = null

    override fun onPause() {
        super.onPause()
        tipDialog?.dismiss()
    }

    /**
     * A new dialog is built on every call and replaces tipDialog, so onPause only dismisses the
     * latest one.
     */
    fun showModifyDevDialog(textView: TextView, inputType: Int) {
        tipDialog = ModifyInfoDialog(mContext)
        if (USER_NAME == inputType) {
            tipDialog?.setTitle(R.string.taltalia_key_username)
            tipDialog?.setEtInputMaxBytes(16)
        } else if (MOMO_NAME == inputType) {
            tipDialog?.setTitle(R.string.K9222_Memo)
            tipDialog?.setEtInputMaxBytes(32)
        }
        //此处过滤输入框两边空格
        tipDialog?.setEtMessage(textView.text.toString().trim())
        //过滤表情符
        tipDialog?.setLimitEmoji(true)
        tipDialog?.setPositiveClickListener(R.string.key_confirm) {
            // The username must be at least 4 characters after trimming; "abc" shows a message and
            // keeps the dialog open, while the memo accepts any length, including empty.
            val value = tipDialog?.getEditText()?.trim()
            // If no text can be read, the dialog closes without changing the field.
            if (value != null) {
                if (value.length < 4 && MOMO_NAME != inputType) {
                    showMessage(getString(R.string.K9328_Hon_userpwdtip))
                    return@setPositiveClickListener
                }
                textView.text = value
            }
            tipDialog?.dismiss()
        }

        tipDialog?.setNegativeClickListener(R.string.key_cancel) {
            tipDialog?.dismiss()
        }
        tipDialog?.show()
        tipDialog?.setEditTextSelection()
        tipDialog?.setRequestFocus()
        //过滤输入框特殊字符
        tipDialog?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Any character that is not an ASCII letter or digit is removed on each change, so
            // "ab_1 " becomes "ab1"; this applies to the memo too. The rewritten text then
            // matches, so the second pass changes nothing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val str = s.toString()
                tipDialog?.setShowHideClear(str.isNotEmpty())
                val reg = "[a-zA-Z0-9]*"
                if (!str.matches(Regex(reg))) {
                    tipDialog?.editTextView?.setText(str.replace(Regex("[^a-zA-Z0-9]"), ""))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.userManagementGroupInfo.observe(this) { result ->
            val user = result.body.content.user
            // An empty or null group list keeps the previously stored groups.
            if (user != null && user.isNotEmpty()) {
                groupList.clear()
                groupList.addAll(user)
            }
        }

        viewModel.userManagementAuthInfo.observe(this) { result ->
            val names = result.body.content.name.trim().split(",")
            deviceAuthInfoList.clear()
            deviceAuthInfoList.addAll(names)

            // Reapplies the intent flags now that the names exist, so each flag lines up with a
            // name.
            userAuth?.let { auth -> upDateAuthInfo(auth) }
        }

        viewModel.finishActivityState.observe(this) {
            // The view model signals through this when the screen should close.
            finish()
        }
        return viewModel
    }

    private fun showGroupTypePop() {
        domainPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createGroupTypeView()
            }
        }
        // Touches outside the popup do not dismiss it; only the close icon or a pick does.
        domainPopWindow?.getPopupWindow()?.isOutsideTouchable = false
        domainPopWindow?.show()
    }

    private fun createGroupTypeView(): View {
        val binding = DcDialogGroupTypeLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        binding.ivClose.setOnClickListener { domainPopWindow?.dismiss() }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val groupItemAdapter = GroupItemInfoAdapter()
        binding.rvList.adapter = groupItemAdapter
        // The list shows groupList as it is when the picker opens, with the current tvGroup text
        // preselected.
        groupItemAdapter.setNewData(groupList)
        val groupName = this@UserManagementInfoActivity.binding.tvGroup.text.trim().toString()
        groupItemAdapter.setSelectItem(groupName)
        groupItemAdapter.setOnItemClickListener { adapter, _, position ->
            val group = adapter.data[position] as DeviceUserGroupInfoResp.Grp
            // The list holds the Grp objects from groupList, so the cast matches the data set
            // above.
            changeGroupInfo(group)
            domainPopWindow?.dismiss()
        }
        return binding.root
    }

    private fun changeGroupInfo(group: DeviceUserGroupInfoResp.Grp) {
        userInfo.groupname = group.name
        this@UserManagementInfoActivity.binding.tvGroup.text = group.name
        // Picking a group replaces the user's authority flags with that group's flag string.
        val authorityName = group.auth
        upDateAuthInfo(authorityName)
    }

    // Each character of the auth string ("1" = enabled) maps to the authority name at the same index
    private fun upDateAuthInfo(authorityName: String) {
        val auth = authorityName.trim().toString()
        authorityList.clear()
        // For example, "101" with names [a, b, c] enables a and c and disables b; any character
        // other than '1' means disabled.
        if (auth.length == deviceAuthInfoList.size) {
            auth.forEachIndexed { index, it ->
                val auth = SetUserAuthInfoContent.Authority()
                val status = it.toString()
                auth.setAuthorityname(deviceAuthInfoList[index])
                auth.setEnable(status == "1")
                authorityList.add(auth)
            }
        } else {
            // When the lengths differ, every known authority is enabled. If the names have not
            // arrived yet, the list stays empty.
            for (index in deviceAuthInfoList.indices) {
                val auth = SetUserAuthInfoContent.Authority()
                auth.setAuthorityname(deviceAuthInfoList[index])
                auth.setEnable(true)
                authorityList.add(auth)
            }
        }
        // The same authorityList object is handed over again, and the save request reads it.
        authorityInfo.setAuthoritylist(authorityList)
    }
}
