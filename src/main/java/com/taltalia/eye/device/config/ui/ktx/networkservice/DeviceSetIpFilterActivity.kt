/*
 * Edits a device's IP access-control settings: an on/off switch, a filter type of "blocked" or
 * "trusted", and the addresses in each of the two lists. initData builds an empty request whose
 * network.accessControl is the same AccessControl instance held in the field, then asks the view
 * model for the device's current settings. The observer copies enable, type and both ip lists into
 * that shared object and rebuilds the numbered bean lists the adapter shows. Adds and deletes
 * change both the bean list and the matching string ipList. Save rebuilds each ipList from the
 * bean lists, attaches both lists and sends the whole request.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetIpFilterBinding
import com.taltalia.eye.device.config.databinding.DcDialogDomainTypeLayoutBinding
import com.taltalia.eye.device.config.ui.ktx.networkservice.bean.IpAddressBean
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that shows one filter list at a time and sends the edited access control back through
 * DeviceNetworkServiceViewModel.
 */
class DeviceSetIpFilterActivity : BaseDeviceVMActivity<DcActivityDeviceSetIpFilterBinding>() {
    private val viewModel by viewModel<DeviceNetworkServiceViewModel>()
    private var uId: String? = null

    /**
     * Request sent on save; its network.accessControl points at the accessControl field, so edits
     * to that field are already part of this object.
     */
    var deviceNetworkAccessControlInfo: SetNetWorkAccessControlInfoContent? = null
    /**
     * Holds enable and type; stays null if initData returned early, which turns the toggle, add
     * and save actions into no-ops.
     */
    var accessControl: SetNetWorkAccessControlInfoContent.AccessControl? = null
    /**
     * String address lists that are attached to accessControl only when saving.
     */
    var blockedList: SetNetWorkAccessControlInfoContent.BlockedList? = null
    var trustedList: SetNetWorkAccessControlInfoContent.TrustedList? = null

    private var tipDialog: MyDialog2? = null
    private var modifyInfoDialog: ModifyInfoDialog? = null

    // Dotted-quad IPv4 address, each part 0-255
    private val ipRules =
        "((2(5[0-5]|[0-4]\\d))|((1\\d{2})|[1-9]\\d|[0-9]))(\\.((2(5[0-5]|[0-4]\\d))|((1\\d{1,2})|[1-9]\\d|[0-9]))){3}"

    /**
     * The two type keys offered in the filter popup, in display order.
     */
    private val filterList = mutableListOf<String>()
    var ipaddressAdapter: IpAddressInfoAdapter? = null
    /**
     * Numbered display rows for each list; whichever one matches the current type is handed to the
     * adapter.
     */
    var blockedIpList = mutableListOf<IpAddressBean>()
    var trustedIpList = mutableListOf<IpAddressBean>()
    private var domainPopWindow: BaseBottomPopupWindow? = null

    override fun getViewBinding() = DcActivityDeviceSetIpFilterBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // With no connection the request objects are never built, so every later safe call on them
        // does nothing.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        uId = intent.getStringExtra("intent_device_uid")
        val network = SetNetWorkAccessControlInfoContent.Network()
        accessControl = SetNetWorkAccessControlInfoContent.AccessControl()
        // Starts each ipList empty so adds work before the device's response arrives, and so a
        // null list in the response leaves an empty one.
        blockedList = SetNetWorkAccessControlInfoContent.BlockedList().apply {
            ipList = mutableListOf()
        }
        trustedList = SetNetWorkAccessControlInfoContent.TrustedList().apply {
            ipList = mutableListOf()
        }
        network.accessControl = accessControl
        deviceNetworkAccessControlInfo = SetNetWorkAccessControlInfoContent(network)
        filterList.add("blocked")
        filterList.add("trusted")
        viewModel.getDeviceNetworkAccessControlInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9188_Hon_IPFilter))
        binding.run {
            rvIpaddressList.layoutManager = LinearLayoutManager(mContext)
            rvIpaddressList.setSwipeMenuCreator(mSwipeMenuCreator)
            rvIpaddressList.setOnItemMenuClickListener(mMenuItemClickListener)
            ipaddressAdapter = IpAddressInfoAdapter()
            rvIpaddressList.adapter = ipaddressAdapter

            // One handler for all four views, dispatched by comparing the clicked view.
            setClickEvent(tvEnable, llFilterType, tvAdd, btSave) {
                if (it == tvEnable) {
                    accessControl?.let { accessControl ->
                        accessControl.enable?.let {
                            accessControl.enable = !accessControl.enable!!
                            tvEnable.setImageResource(if (accessControl.enable!!) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off)
                        }
                    }
                }
                if (it == llFilterType) {
                    showFilterByPop()
                }
                if (it == tvAdd) {
                    // The cap of ten counts only the list currently shown, so ten blocked entries
                    // stop an add even when the trusted list is shorter.
                    if (ipaddressAdapter != null && ipaddressAdapter!!.data.size >= 10) {
                        showMessage(R.string.K9329_Hon_IPMaxCount)
                        return@setClickEvent
                    }
                    // Type is null until the response arrives, so no input dialog opens before
                    // then.
                    accessControl?.type?.let { type -> showModifyDevDialog(type) }
                }
                if (it == btSave) {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }
                    if (blockedList?.ipList == null) {
                        blockedList?.ipList = mutableListOf()
                    }
                    blockedList?.ipList?.clear()
                    blockedIpList.forEach {
                        blockedList?.ipList?.add(it.address)
                    }

                    if (trustedList?.ipList == null) {
                        trustedList?.ipList = mutableListOf()
                    }
                    trustedList?.ipList?.clear()
                    trustedIpList.forEach {
                        trustedList?.ipList?.add(it.address)
                    }

                    // Both lists are attached whatever the current type, so the list not shown is
                    // sent as well.
                    accessControl?.blockedlist = blockedList
                    accessControl?.trustedlist = trustedList
                    deviceNetworkAccessControlInfo?.let { viewModel.setDeviceNetworkAccessControlInfo(it) }
                }
            }
        }
    }

    /**
     * Builds the popup body: a list of the two type keys with the current type preselected.
     */
    private fun createFilterByView(): View {
        val binding = DcDialogDomainTypeLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        binding.ivClose.setOnClickListener {
            domainPopWindow?.dismiss()
        }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val filterByItemInfoAdapter = FilterByItemInfoAdapter()
        binding.rvList.adapter = filterByItemInfoAdapter
        filterByItemInfoAdapter.setNewData(filterList)
        accessControl?.type?.let {
            filterByItemInfoAdapter.setSelectItem(it)
        }
        // Choosing a row changes accessControl.type and swaps the shown list; the new type is sent
        // on the next save.
        filterByItemInfoAdapter.setOnItemClickListener { adapter, _, position ->
            refreshIpAddressList(adapter.data[position] as String)
            domainPopWindow?.dismiss()
        }

        return binding.root
    }

    private fun showFilterByPop() {
        // A new popup is created on each open and stored so the close button and the item click
        // can dismiss it.
        domainPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView() = createFilterByView()
        }.apply {
            popupWindow.isOutsideTouchable = false
            show()
        }
    }

    private fun refreshIpAddressList(type: String) {
        accessControl?.type = type
        if (type == "blocked") {
            binding.tvFilterType.text = getString(R.string.K9339_Hon_Blacklist)
        } else if (type == "trusted") {
            binding.tvFilterType.text = getString(R.string.K9340_Hon_Whitelist)
        }
        if (type == "blocked") {
            blockedIpList.clear()
            blockedList?.ipList?.forEachIndexed { index, ip ->
                blockedIpList.add(IpAddressBean((index + 1).toString(), ip))
            }
            ipaddressAdapter?.setNewData(blockedIpList)
        } else if (type == "trusted") {
            trustedIpList.clear()
            trustedList?.ipList?.forEachIndexed { index, ip ->
                trustedIpList.add(IpAddressBean((index + 1).toString(), ip))
            }
            ipaddressAdapter?.setNewData(trustedIpList)
        }
    }

    /**
     * Each row gets one right-side swipe item, a red Delete button 72dp wide.
     */
    private val mSwipeMenuCreator: SwipeMenuCreator = SwipeMenuCreator { _, swipeRightMenu, _ ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_72)
        swipeRightMenu.addMenuItem(
            SwipeMenuItem(this).setBackground(R.color.red).setText(R.string.key_delete).setTextColor(Color.WHITE).setWidth(width)
                .setHeight(Color.WHITE)
        )
    }

    private val mMenuItemClickListener =
        OnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            val menuPosition = menuBridge.direction
            menuBridge.position
            // Only the right-side menu is created, and a direction of -1 opens the delete
            // confirmation for that row.
            if (menuPosition == -1) {
                showDeleteDialog(adapterPosition)
            }
        }

    private fun showDeleteDialog(position: Int) {
        tipDialog = MyDialog2(mContext)
        tipDialog?.setMessage(R.string.key_delete_hint)
        tipDialog?.setPositiveClickListener(R.string.key_confirm) {
            // The bean is read before it is removed from the adapter, because its address is
            // needed afterwards.
            val info: IpAddressBean = ipaddressAdapter?.data?.get(position) as IpAddressBean
            ipaddressAdapter?.remove(position)

            // The address is removed from the string list of the current type. The remaining rows
            // keep their numbers until the list is rebuilt.
            if (accessControl?.type == "blocked") {
                if (blockedList?.ipList != null && blockedList?.ipList!!.contains(info.address)) {
                    blockedList?.ipList?.remove(info.address)
                }
            } else if (accessControl?.type == "trusted") {
                if (trustedList?.ipList != null && trustedList?.ipList!!.contains(info.address)) {
                    trustedList?.ipList?.remove(info.address)
                }
            }
            tipDialog?.dismiss()
        }
        tipDialog?.setNegativeClickListener(R.string.key_cancel) {
            tipDialog?.dismiss()
        }
        tipDialog?.setCanceledOnTouchOutside(false)
        tipDialog?.show()
    }

    /**
     * Asks for one address. OK keeps the dialog open with an error message until the trimmed text
     * passes isIp, then adds the address under the given type.
     */
    fun showModifyDevDialog(type: String) {
        modifyInfoDialog = ModifyInfoDialog(mContext)
        modifyInfoDialog?.setTitle(R.string.key_ip_address)
        modifyInfoDialog?.setEtInputMaxBytes(16)
        modifyInfoDialog?.setEditEmail(true)
        modifyInfoDialog?.setLimitEmoji(true)
        modifyInfoDialog?.setPositiveClickListener(R.string.key_ok) {
            val deviceName = modifyInfoDialog?.getEditText()?.trim().toString()
            if (isIp(deviceName)) {
                addIpAddressList(type, deviceName)
                modifyInfoDialog?.dismiss()
            } else {
                showMessage(getString(R.string.key_ip_format_error))
            }
        }
        modifyInfoDialog?.setNegativeClickListener(R.string.key_cancel) {
            modifyInfoDialog?.dismiss()
        }
        modifyInfoDialog?.show()
        // Registered after show; the clear button appears only while the trimmed text is
        // non-empty.
        modifyInfoDialog?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val strEmail = s.toString().trim()
                modifyInfoDialog?.setShowHideClear(strEmail.isNotEmpty())
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    private fun addIpAddressList(type: String, ipAddress: String) {
        if (type == "blocked") {
            if (blockedList != null && blockedList?.ipList != null && blockedList?.ipList!!.contains(ipAddress)) {
                showMessage(R.string.K9352_Hon_IPExist)
                return
            }
            if (trustedList != null && trustedList?.ipList != null && trustedList?.ipList!!.contains(ipAddress)) {
                showMessage(R.string.K9354_Hon_IPinWhitelist)
                return
            }
            blockedIpList.add(IpAddressBean((blockedIpList.size + 1).toString(), ipAddress))
            ipaddressAdapter?.setNewData(blockedIpList)
            // The string list grows together with the bean list, so a delete or save straight
            // after an add sees the address.
            if (blockedList?.ipList != null) {
                blockedList?.ipList?.add(ipAddress)
            }
        } else if (type == "trusted") {
            if (trustedList != null && trustedList?.ipList != null && trustedList?.ipList!!.contains(ipAddress)) {
                showMessage(R.string.K9352_Hon_IPExist)
                return
            }
            if (blockedList != null && blockedList?.ipList != null && blockedList?.ipList!!.contains(ipAddress)) {
                showMessage(R.string.K9353_Hon_IPinBlacklist)
                return
            }
            trustedIpList.add(IpAddressBean((trustedIpList.size + 1).toString(), ipAddress))
            if (trustedList?.ipList != null) {
                trustedList?.ipList?.add(ipAddress)
            }
            ipaddressAdapter?.setNewData(trustedIpList)
        }
    }

    fun isIp(ip: String): Boolean {
        return Regex(ipRules).matches(ip)
    }

    /**
     * Closes both dialogs when the screen pauses so neither stays open.
     */
    override fun onPause() {
        super.onPause()
        tipDialog?.dismiss()
        modifyInfoDialog?.dismiss()
    }

    /**
     * Wires the settings response and the finish signal to this screen.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        networkAccessControlInfoModel.observe(this@DeviceSetIpFilterActivity) { resp ->
            if (resp != null) {
                // A response without network or accessControl leaves the current settings
                // unchanged.
                resp.body?.content?.network?.accessControl?.let {
                    // Copies the values into the existing accessControl rather than replacing it,
                    // so the request built in initData still refers to it.
                    accessControl?.enable = it.enable
                    binding.tvEnable.setImageResource(if (it.enable == true) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off)
                    accessControl?.type = it.type
                    // The response's own list object is adopted, so later adds and deletes change
                    // it in place.
                    it.blockedlist.ipList?.let {
                        blockedList?.ipList = it
                    }
                    it.trustedlist.ipList?.let {
                        trustedList?.ipList = it
                    }

                    // Fills the list of the other type too, so that a save keeps its addresses,
                    // then shows the list for the type the device reports and numbers its entries.
                    refreshIpAddressList(if (it.type == "blocked") "trusted" else "blocked")
                    refreshIpAddressList(it.type)
                }
            }
        }

        // Closes the screen whenever the view model posts to finishActivityState.
        finishActivityState.observe(this@DeviceSetIpFilterActivity) {
            this@DeviceSetIpFilterActivity.finish()
        }
    }

}
