/*
 * Shows a device's TCP/IP settings for each LAN port, lets the user switch a port between
 * automatic and manual addressing, and saves the result. initData builds an empty configuration
 * around requestLan and asks the view model to load the device's settings. The observer copies the
 * received DNS values and LAN entries into that structure and fills the form. The LAN picker and
 * the mode toggles change the selected requestLan entry in place. Save checks the fields, writes
 * them into base and the selected entry, and sends networkConfigInfo.
 */
package com.taltalia.eye.device.config.ui.ktx.networksetting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetTcpIpBinding
import com.taltalia.eye.device.config.databinding.DcDialogTcpIpLayoutBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSetTcpIpActivity : BaseDeviceVMActivity<DcActivityDeviceSetTcpIpBinding>() {
    private var uId: String? = null
    internal val viewModel by viewModel<DeviceNetworkSettingViewModel>()
    /**
     * AUTO_TYPE and MANUAL_TYPE are the values currentMode takes once a LAN is shown or a toggle
     * is tapped. While it is still -1, save skips the manual-address checks.
     */
    val AUTO_TYPE = 0
    val MANUAL_TYPE = 1
    internal var currentMode = -1 //0:自动获取  1:手动设置
    private var lanPopWindow: BaseBottomPopupWindow? = null
    /**
     * Indexes requestLan and showLanList together. Both lists grow in step, so index i is always
     * labelled "LAN(i+1)".
     */
    internal var currentSelectLanIndex = 0
    var base: QvNetworkConfigurationInfo.Base? = null
    var newLan: QvNetworkConfigurationInfo.Lan? = null
    var networkConfigInfo: QvNetworkConfigurationInfo? = null

    private val ipRules = ("((2(5[0-5]|[0-4]\\d))|((1\\d{2})|[1-9]\\d|[0-9]))(\\.((2(5[0-5]|[0-4]\\d))|"
            + "((1\\d{1,2})|[1-9]\\d|[0-9]))){3}")

    /**
     * Editable LAN entries, kept in the same order as showLanList. The observer appends to it, and
     * the toggles and save handler change the selected entry.
     */
    var requestLan = mutableListOf<QvNetworkConfigurationInfo.Lan>()
    var showLanList = mutableListOf<String>()

    override fun getViewBinding(): DcActivityDeviceSetTcpIpBinding =
        DcActivityDeviceSetTcpIpBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid")
        // The skeleton is built before any load. The observer and the save handler then update
        // this same base object, and networkConfigInfo was built from it.
        base = QvNetworkConfigurationInfo.Base(requestLan)
        networkConfigInfo = QvNetworkConfigurationInfo(QvNetworkConfigurationInfo.Network(base))
        // Returning here skips the load; Retry starts it once the network is back.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // network unavailable
            viewModel.loadRet = -997
            return
        }

        viewModel.getVsuNetworkAllConfigInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9183_Hon_TCPIP))

        // Returning true consumes every touch on the network-unavailable overlay, so the form
        // underneath cannot be used while the overlay is shown.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ -> true }

        binding.apply {
            setClickEvent(
                llBackground,
                tvLan,
                ivLanIcon,
                ivAutoType,
                ivManualType,
                btSave,
                clNetworkUnavailable.btRetry1
            ) {
                when (it) {
                    llBackground -> hideSoftInput()

                    tvLan, ivLanIcon -> showLanPop()

                    ivAutoType -> {
                        currentMode = AUTO_TYPE
                        // getOrNull lets the toggle work before any LAN has loaded. Only the DHCP
                        // flag changes here; the stored addresses stay until save.
                        requestLan.getOrNull(currentSelectLanIndex)?.isDhcp = true
                        ivAutoType.setImageResource(R.drawable.btn_checkbox_pre)
                        ivManualType.setImageResource(R.drawable.btn_checkbox_n)
                        enableState(false)
                        hideSoftInput()
                        etSecondarydns.setSelectIndex()
                    }

                    ivManualType -> {
                        currentMode = MANUAL_TYPE
                        requestLan.getOrNull(currentSelectLanIndex)?.isDhcp = false
                        ivAutoType.setImageResource(R.drawable.btn_checkbox_n)
                        ivManualType.setImageResource(R.drawable.btn_checkbox_pre)
                        enableState(true)
                        etSecondarydns.setSelectIndex()
                    }

                    // Checks run in this order: connectivity, then (in manual mode only) IP,
                    // gateway, mask and the first-octet match, then the optional DNS fields. The
                    // first check that fails shows its message and stops the save.
                    btSave -> {
                        //网络是否可用
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }

                        if (currentMode == MANUAL_TYPE) {
                            val ipAddr = binding.etIp.getIpAddress()
                            if (!isIp(ipAddr)) {
                                showMessage(getString(R.string.key_ip_format_error))
                                return@setClickEvent
                            }

                            val gateWay = binding.etGateway.getIpAddress()
                            if (!isIp(gateWay)) {
                                showMessage(getString(R.string.key_config_gateway_format_error))
                                return@setClickEvent
                            }

                            val subMask = binding.etSubMask.getIpAddress()
                            if (!isSubMask(subMask)) {
                                showMessage(getString(R.string.key_subnetmask_cannot_error))
                                return@setClickEvent
                            }

                            val ipAddressSection =
                                binding.etIp.getIpAddress().substring(0, binding.etIp.getIpAddress().indexOf("."))
                            val gateWaySection =
                                binding.etGateway.getIpAddress().substring(0, binding.etGateway.getIpAddress().indexOf("."))
                            if (ipAddressSection != gateWaySection && currentMode == MANUAL_TYPE) {
                                showMessage(getString(R.string.taltalia_key_savefailed))
                                return@setClickEvent
                            }
                        }

                        val dns = binding.etDns.getIpAddress()
                        // An empty preferred DNS is allowed; only a non-empty value must be a
                        // valid address.
                        if (!TextUtils.isEmpty(dns) && !isIp(binding.etDns.getIpAddress())) {
                            showMessage(getString(R.string.K9337_Hon_PreferredDNSError))
                            return@setClickEvent
                        }

                        val secondDns = binding.etSecondarydns.getIpAddress()
                        if (!TextUtils.isEmpty(secondDns) && !isIp(secondDns)) {
                            showMessage(getString(R.string.K9338_Hon_AlternateDNSError))
                            return@setClickEvent
                        }

                        // DNS values are written in both modes. The address fields are copied into
                        // the selected entry only outside auto mode. In auto mode the entry keeps
                        // the addresses it was loaded with, and only its DHCP flag was set by the
                        // toggle.
                        if (networkConfigInfo != null) {
                            base?.apply {
                                this.dns = dns
                                this.secondarydns = secondDns
                            }
                            // The index check covers a save pressed before any LAN has loaded,
                            // when requestLan is empty.
                            if (currentMode != AUTO_TYPE && currentSelectLanIndex in requestLan.indices) {
                                requestLan[currentSelectLanIndex].ipaddress =
                                    binding.etIp.getIpAddress()

                                requestLan[currentSelectLanIndex].subnetmask =
                                    binding.etSubMask.getIpAddress()

                                requestLan[currentSelectLanIndex].gateway =
                                    binding.etGateway.getIpAddress()
                            }
                            viewModel.setVsuNetworkAllConfigInfo(networkConfigInfo!!)
                        }
                    }

                    clNetworkUnavailable.btRetry1 -> {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_general_network_unavailable)
                            return@setClickEvent
                        }
                        viewModel.getVsuNetworkAllConfigInfo()
                    }
                }
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        // For each response, the DNS values are copied into this.base. Each LAN entry is rebuilt
        // as a new Lan and appended to requestLan, and a matching label is appended to
        // showLanList.
        viewModel.networkConfigurationInfoModel.observe(this) { respond ->
            val base = respond?.body?.content?.network?.base
            if (base != null) {
                this.base?.dns = base.dns
                this.base?.secondarydns = base.secondarydns
                val lanlist = base.lanlist
                if (lanlist != null) {
                    val lan = lanlist.lan
                    if (lan != null) {
                        val size = lan.size
                        for (i in 0 until size) {
                            val name = lan[i].name
                            val boolean: Boolean = lan[i].dhcp
                            val ipaddress = lan[i].ipaddress
                            val mac = lan[i].mac
                            val subnetmask = lan[i].subnetmask
                            val gateway = lan[i].gateway
                            newLan = QvNetworkConfigurationInfo.Lan(
                                name, boolean, ipaddress,
                                mac, subnetmask, gateway
                            )
                            requestLan.add(newLan!!)
                            // Labels are 1-based: the entry at index 0 becomes "LAN1".
                            showLanList.add("LAN" + (i + 1))
                        }
                    }
                }
            }
            if (requestLan.isNotEmpty()) {
                // The form shows the entry at the current index, which is 0 unless the picker
                // changed it.
                changeNetWork(requestLan[currentSelectLanIndex]);
                binding.tvLan.text = showLanList[currentSelectLanIndex];
                // The LAN picker row appears only when the device reports more than one LAN.
                if (requestLan.size > 1) {
                    binding.llLanLayout.visibility = View.VISIBLE;
                }
            }
            // Each DNS row is shown only when it has a value. llLine becomes visible if either row
            // is shown.
            if (this.base != null) {
                if (!TextUtils.isEmpty(this.base?.dns)) {
                    binding.etDns.setIpAddress(this.base?.dns)
                    binding.llDns.visibility = View.VISIBLE;
                    binding.llLine.visibility = View.VISIBLE;
                }
                if (!TextUtils.isEmpty(this.base?.secondarydns)) {
                    binding.etSecondarydns.setIpAddress(this.base?.secondarydns)
                    binding.llSeconddns.visibility = View.VISIBLE;
                    binding.llLine.visibility = View.VISIBLE;
                }
            }
        }

        viewModel.finishActivityState.observe(this) {
            finish()
        }
        return viewModel
    }

    /**
     * Fills the IP, gateway and mask fields from one entry. It locks those fields when the entry
     * uses DHCP and sets currentMode and both checkboxes to match. A null entry leaves the form
     * unchanged.
     */
    private fun changeNetWork(lan: QvNetworkConfigurationInfo.Lan?) {
        if (lan != null) {
            binding.apply {
                etIp.setIpAddress(lan.ipaddress)
                etGateway.setIpAddress(lan.gateway)
                etSubMask.setIpAddress(lan.subnetmask)
                enableState(!lan.isDhcp)
                if (lan.isDhcp) {
                    currentMode = AUTO_TYPE
                    ivAutoType.setImageResource(R.drawable.btn_checkbox_pre)
                    ivManualType.setImageResource(R.drawable.btn_checkbox_n)
                } else {
                    currentMode = MANUAL_TYPE
                    ivAutoType.setImageResource(R.drawable.btn_checkbox_n)
                    ivManualType.setImageResource(R.drawable.btn_checkbox_pre)
                }
                etSecondarydns.setSelectIndex()
            }
        }
    }

    /**
     * Builds the picker content each time the popup opens. It highlights the label equal to the
     * trimmed tvLan text.
     */
    private fun createLanView(): View {
        val dcDialogTcpIpLayoutBinding =
            DcDialogTcpIpLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        dcDialogTcpIpLayoutBinding.apply {
            ivClose.setOnClickListener {
                lanPopWindow?.dismiss()
            }
            rvList.layoutManager = LinearLayoutManager(this@DeviceSetTcpIpActivity)
            val adapter = TcpIpLanItemInfoAdapter()
            rvList.adapter = adapter
            adapter.setNewData(showLanList)
            val text = binding.tvLan.text
            adapter.setSelectItem(text.trim().toString())
            // position indexes showLanList, which is the same index in requestLan. The form, the
            // label and the selection all move to the chosen entry.
            adapter.setOnItemClickListener { _, _, position ->
                currentSelectLanIndex = position
                changeNetWork(requestLan[currentSelectLanIndex])
                binding.tvLan.text = showLanList[currentSelectLanIndex] //显示TEXT处也要改
                lanPopWindow?.dismiss()
            }
        }

        return dcDialogTcpIpLayoutBinding.root
    }

    /**
     * Only IP, mask and gateway follow the flag. Both DNS fields stay editable in every mode,
     * which matches save writing DNS in either mode.
     */
    internal fun enableState(enable: Boolean) {
        binding.etIp.setEditEnable(enable)
        binding.etSubMask.setEditEnable(enable)
        binding.etGateway.setEditEnable(enable)
        binding.etIp.isEnabled = enable
        binding.etSubMask.isEnabled = enable
        binding.etGateway.isEnabled = enable

        binding.etDns.setEditEnable(true)
        binding.etSecondarydns.setEditEnable(true)
        binding.etDns.isEnabled = true
        binding.etSecondarydns.isEnabled = true
    }

    /**
     * A new popup is created on each call, and lanPopWindow keeps the latest one so the close
     * button and item clicks can dismiss it. Touches outside the popup do not close it.
     */
    fun showLanPop() {
        val popWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createLanView()
            }
        }
        lanPopWindow = popWindow
        popWindow.popupWindow.isOutsideTouchable = false
        popWindow.show()
    }

    fun isIp(ip: String): Boolean {
        // Regex.matches needs the whole string to match, so any extra text makes the address
        // invalid.
        return Regex(ipRules).matches(ip)
    }

    /**
     * Splits the text into four decimal parts of 0–255 and packs them into a 32-bit value, first
     * part highest. A valid mask is a run of ones followed by zeros, so its inverse is all ones in
     * the low bits, and x & (x+1) is then 0.
     */
    fun isSubMask(ip: String): Boolean {
        // 判断输入的是否是子网掩码
        val ms = ip.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ms.size != 4) {
            return false
        }
        var value = 0L
        for (mms in ms) {
            if (TextUtils.isEmpty(mms)) {
                return false
            }
            val part = mms.toIntOrNull() ?: return false
            if (part !in 0..255) {
                return false
            }
            value = (value shl 8) or part.toLong()
        }

        val inverted = value.inv() and 0xFFFFFFFFL
        return (inverted and (inverted + 1)) == 0L
    }
}
