/*
 * Collects a new device user's name, memo, group and password and sends them to the view model as
 * a SetAddUserInfoContent. initData fills userInfo and asks for the group list and the authority
 * names. The observers in startObserve store both responses, and changeGroupInfo turns the picked
 * group into authorityList on authorityInfo, which userInfo holds. Text fields are edited through
 * ModifyInfoDialog and the group through a bottom popup. Save checks the fields, encrypts the
 * password with userInfo.nc and sends userInfoContent; finishActivityState then closes the screen.
 */
package com.taltalia.eye.device.config.ui.ktx.userManager

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceUserManagementAddBinding
import com.taltalia.eye.device.config.databinding.DcDialogGroupTypeLayoutBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvplayer.jni.QvJniFunc
import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp
import com.taltalia.qvweb.publico.utils.DataUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserManagementAddActivity : BaseDeviceVMActivity<ActivityDeviceUserManagementAddBinding>() {

    private val viewModel: UserManagementViewModel by viewModel()
    /**
     * These four codes tell showModifyDevDialog which field it edits, which sets its title, its
     * byte limit and whether the 4-character minimum applies.
     */
    val USER_NAME = 1
    val USER_MOMO_NAME = 2
    val USER_PASSWORD = 3
    val USER_CONFIRM_PASSWORD = 4
    /**
     * Authority names from the device, in the order the group auth flags refer to by index.
     */
    private val deviceAuthInfoList = mutableListOf<String>()
    private val groupList = mutableListOf<DeviceUserGroupInfoResp.Grp>()
    private var uId : String? = null
    private var domainPopWindow : BaseBottomPopupWindow? = null
    private var tipDialog : ModifyInfoDialog? = null
    var userInfoContent : SetAddUserInfoContent? = null
    var userInfo = SetAddUserInfoContent.User()
    var authorityInfo = SetAddUserInfoContent.AuthorityList()
    var authorityList = mutableListOf<SetAddUserInfoContent.Authority>()

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel
    override fun getViewBinding(): ActivityDeviceUserManagementAddBinding = ActivityDeviceUserManagementAddBinding.inflate(layoutInflater)

    override fun initData(){
        if (!QvNetUtil.isNetworkConnected(mContext)){
            // Offline, the rest of initData is skipped: userInfoContent stays null, so Save later
            // sends nothing, and no groups or names are requested.
            viewModel.loadRet = -997
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        // This random nc is later passed with the name and password to getEncryptPassword at save
        // time.
        userInfo.nc = DataUtil.getRandomString(32)
        userInfo.reuseable = false
        // userInfo keeps authorityInfo, whose authoritylist changeGroupInfo sets each time a group
        // is picked.
        userInfo.authoritylist = authorityInfo
        userInfoContent = SetAddUserInfoContent(userInfo)
        // Both requests use the add type; their answers reach the two observers in startObserve in
        // either order.
        viewModel.getUserManagementGroupInfo(viewModel.USER_MANAGEMENT_ADD_TYPE)
        viewModel.getUserManagementDeviceAuthInfo(viewModel.USER_MANAGEMENT_ADD_TYPE)

    }

    override fun initView(savedInstanceState: Bundle?){
        setTitlebar(getString(R.string.K9180_Hon_AddUser))
        setClickEvent(binding.tvUserName,binding.llGroup,binding.tvMomoName,binding.tvNewPassword,
            binding.tvConfirmPassword,binding.btSave) {
            when (it) {
                binding.tvUserName -> {
                    showModifyDevDialog(binding.tvUserName, USER_NAME)
                }
                binding.llGroup -> {
                    showGroupTypePop()
                }
                binding.tvMomoName -> {
                    showModifyDevDialog(binding.tvMomoName, USER_MOMO_NAME)
                }
                binding.tvNewPassword -> {
                    showModifyDevDialog(binding.tvNewPassword, USER_PASSWORD)
                }
                binding.tvConfirmPassword -> {
                    showModifyDevDialog(binding.tvConfirmPassword, USER_CONFIRM_PASSWORD)
                }
                binding.btSave -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)){
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }
                    // Checks run in order (network, name, group, password, match), and the first
                    // failure shows its message and stops the save.
                    val userName = binding.tvUserName.text.toString().trim()
                    if (TextUtils.isEmpty(userName)) {
                        showMessage(R.string.taltalia_key_usernameempty)
                        return@setClickEvent
                    }
                    val groupName = binding.tvGroup.text.toString().trim()
                    if (TextUtils.isEmpty(groupName)) {
                        showMessage(R.string.K9327_Hon_Grouptip)
                        return@setClickEvent
                    }
                    val newPassword = binding.tvNewPassword.text.toString().trim()
                    val confirmPassword = binding.tvConfirmPassword.text.toString().trim()
                    if (TextUtils.isEmpty(newPassword)) {
                        showMessage(R.string.key_password_cannot_empty)
                        return@setClickEvent
                    }
                    // Both values are trimmed before comparing, so "abcd " and "abcd" count as
                    // equal.
                    if (newPassword != confirmPassword){
                        showMessage(R.string.key_password_mismatch)
                        return@setClickEvent
                    }
                    userInfo.username = userName
                    userInfo.usermemo = binding.tvMomoName.text.toString().trim()
                    // The password is sent only in this encrypted form, derived from the name, the
                    // entered password and nc.
                    val encryptPassword = QvJniFunc.getEncryptPassword(userName, newPassword, userInfo.nc)
                    userInfo.password = encryptPassword
                    // Null only when initData returned early for lack of network.
                    userInfoContent?.let { content->
                        viewModel.setUserManagementAddUserInfo(content)
                    }
                }
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel  = viewModel.apply{
        userManagementGroupInfo.observe(this@UserManagementAddActivity) { value ->
            if (value?.body?.content?.user != null){
                if (value.body.content.user.isNotEmpty()){
                    groupList.clear()
                    groupList.addAll(value.body.content.user)
                    changeGroupInfo(groupList[0])
                }
            }
        }
        userManagementAuthInfo.observe(this@UserManagementAddActivity) {
            val body = it.body
            val name = body?.content?.name?.trim()
            if (name != null) {
                // A reply of "a,b,c" gives three authority names, in that order.
                val record = name.split(",")
                deviceAuthInfoList.clear()
                deviceAuthInfoList.addAll(record)
                // A group picked before the names arrived gets its authorities built again.
                groupList.find { it.name == userInfo.groupname }?.let { changeGroupInfo(it) }
            }
        }
        finishActivityState.observe(this@UserManagementAddActivity) {
            finish()
        }
    }

    private fun changeGroupInfo(info : DeviceUserGroupInfoResp.Grp) {
        userInfo.groupname = info.name
        binding.tvGroup.text = info.name
        // Trimmed so that stray spaces do not change the length compared below.
        var trim = info.auth.trim()
        authorityList.clear()
        // A group's auth string holds one '0'/'1' flag per authority name, matched by index: with
        // names "a,b,c" and auth "101", a and c are enabled and b is not. If the lengths differ,
        // every authority is enabled. Until the names arrive the list stays empty; their arrival
        // builds it again for the picked group.
        if (trim.length == deviceAuthInfoList.size){
            for (i in 0 until trim.length) {
                val authority = SetAddUserInfoContent.Authority()
                val value = trim[i].toString()
                authority.authorityname = deviceAuthInfoList[i]
                authority.enable = value == "1"
                authorityList.add(authority)
            }
        }else{
            for (i in 0 until deviceAuthInfoList.size) {
                val authority = SetAddUserInfoContent.Authority()
                authority.authorityname = deviceAuthInfoList[i]
                authority.enable = true
                authorityList.add(authority)
            }
        }
        // authorityInfo.authoritylist is set again on every call, so the last group picked decides
        // what is sent.
        authorityInfo.authoritylist = authorityList
    }

    internal fun showGroupTypePop() {
        // A new popup and content view are built on each open, so the list shows the current
        // groupList.
        domainPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View = createGroupTypeView()
        }
        // Taps outside do not close the popup; only the close icon or picking a group does.
        domainPopWindow?.popupWindow?.isOutsideTouchable = false
        domainPopWindow?.show()
    }

    private fun createGroupTypeView(): View {
        val popView = DcDialogGroupTypeLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        popView.ivClose.setOnClickListener {
            domainPopWindow?.dismiss()
        }
        popView.rvList.layoutManager = LinearLayoutManager(this)
        val itemInfoAdapter = GroupItemInfoAdapter()
        popView.rvList.adapter = itemInfoAdapter
        itemInfoAdapter.setNewData(groupList)
        // The group currently shown on screen is marked as selected, matched by its name text.
        itemInfoAdapter.setSelectItem(binding.tvGroup.text.toString().trim())
        itemInfoAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as DeviceUserGroupInfoResp.Grp
            changeGroupInfo(item)
            domainPopWindow?.dismiss()
        }
        return popView.root
    }

    /**
     * One dialog serves all four fields; i picks the title and byte limit, and Confirm writes the
     * trimmed input back into text.
     */
    fun showModifyDevDialog(text: TextView, i : Int) {
        tipDialog = ModifyInfoDialog(mContext)
        when (i) {
            USER_NAME -> {
                tipDialog?.setTitle(R.string.taltalia_key_username)
                // Name and both passwords allow up to 16 bytes; the memo allows 32.
                tipDialog?.setEtInputMaxBytes(16)
            }
            USER_MOMO_NAME -> {
                tipDialog?.setTitle(R.string.K9222_Memo)
                tipDialog?.setEtInputMaxBytes(32)
            }
            USER_PASSWORD -> {
                tipDialog?.setTitle(R.string.key_password)
                tipDialog?.setEtInputMaxBytes(16)
            }
            USER_CONFIRM_PASSWORD -> {
                tipDialog?.setTitle(R.string.taltalia_key_confirmpassword)
                tipDialog?.setEtInputMaxBytes(16)
            }
        }
        // The dialog opens with the field's current text, so editing starts from the last value.
        tipDialog ?.setEtMessage(text.text.toString().trim())
        tipDialog ?.setLimitEmoji(true)
        tipDialog ?.setPositiveClickListener(R.string.key_confirm) {
            val message = tipDialog ?.editText ?.trim()
            if (message != null) {
                // The memo may be shorter than 4 characters; name and passwords may not
                if (message.length < 4 && USER_MOMO_NAME != i) {
                    val format = getString(R.string.K9328_Hon_userpwdtip)
                    showMessage(format)
                    return@setPositiveClickListener
                }
                // Only the on-screen text changes here; Save reads these TextViews later to fill
                // userInfo.
                text.text = message
            }
            // The dialog also closes when editText is null, leaving the field unchanged.
            tipDialog ?.dismiss()
        }
        tipDialog ?.setNegativeClickListener(R.string.key_cancel) {
            tipDialog ?.dismiss()
        }
        tipDialog?.show()
        // Selection and focus are set after show so they apply to the visible edit box.
        tipDialog?.setEditTextSelection()
        tipDialog?.setRequestFocus()
        // The filter applies to every field, memo included, so any field can hold only ASCII
        // letters and digits.
        tipDialog?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                lengthBefore: Int,
                lengthAfter: Int
            ) {
                val textContent = text.toString()
                // The clear button shows only while there is text.
                tipDialog?.setShowHideClear(textContent.isNotEmpty())
                // Only letters and digits are allowed; strip anything else
                val regex = "[a-zA-Z0-9]*"
                if (!textContent.matches(regex.toRegex())){
                    val replace = Regex("[^a-zA-Z0-9]").replace(textContent, "")
                    // For example, "ab-c 1" becomes "abc1"; setText calls onTextChanged again, but
                    // the new text matches, so the replacing stops there.
                    tipDialog?.editTextView?.setText(replace)
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })

    }

    override fun onPause() {
        super.onPause()
        // Closing the dialog on pause drops any edit not yet confirmed.
        tipDialog?.dismiss()
    }
}
