/*
 * Drives a debug screen that displays diagnostic values and lets the user toggle native frame
 * logs, change the server address or user id, send logs, switch debug mode and run a server test.
 * processLogic asks the presenter for debug info, and the presenter answers through the View
 * callbacks, each of which writes one value into a row of the binding. The three log switches
 * persist a flag in SpUtil and then push all three current flags to QvJniFunc.openFrameLog. A
 * server test is running while flBackground is visible: starting it shows that overlay and calls
 * serverTest(true), while back, the close icon and onDestroy call serverTest(false).
 */
package com.taltalia.core.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import com.taltalia.core.R
import com.taltalia.common.R as CommonR
import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.core.databinding.CoreActivityDebugBinding
import com.taltalia.eye.debug.contract.DebugContract
import com.taltalia.core.ui.ktx.custom.audio.CustomAudioActivity
import com.taltalia.core.ui.ktx.custom.funcation.CustomFunctionActivity
import com.taltalia.eye.debug.model.DebugModel
import com.taltalia.eye.debug.presenter.DebugPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow
import com.taltalia.eye.publico.dialog.item.PopItemAction
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.SystemUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvplayer.jni.QvJniFunc

class DebugActivity : TitlebarBaseActivity<CoreActivityDebugBinding, DebugContract.Presenter>(), DebugContract.View {

    /**
     * Holds every server-test line shown in debugTvInfo; it is emptied only when
     * showServiceTestInfo gets stop=true, so text from an earlier run stays until then.
     */
    private val stringBuilderServiceInfo = StringBuilder()

    override fun createPresenter() = DebugPresenter(DebugModel(), this)

    override fun getViewBinding(): CoreActivityDebugBinding = CoreActivityDebugBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.debug))
    }

    override fun processLogic() {
        p.getDebugInfo()
        // The custom-function row appears only when the application id equals this exact string;
        // in any other build it is hidden and takes no space.
        binding.ovCustomFunction.visibility = if (App.instances.applicationId == "com.taltalia.eyepro") View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // The overlay's visibility stands in for a "test running" flag, so the first back press
        // stops the test and hides the overlay instead of closing the screen.
        if (binding.flBackground.visibility == View.VISIBLE) {
            stopTest()
            return
        }
        super.onBackPressed()
    }

    // Ignores clicks that follow the previous one within [time] ms, unless the view is Checkable
    private inline fun <T : View> T.setSingleClickListener(time: Long = 800L, crossinline block: (T) -> Unit) {
        setOnClickListener {
            // The last accepted click time is kept in a view tag; with no tag it reads 0, so the
            // first click always passes. With time 800, clicks at 1000 and 1500 give an interval
            // of 500, so the second is dropped; a dropped click leaves the tag unchanged, so a
            // click at 1900 is measured against 1000 (900) and runs.
            val lastTime = getTag(CommonR.id.common_record_time) as? Long ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            val interval = currentTimeMillis - lastTime
            if (interval <= time && this !is Checkable) {
                logD("click filter, time: $time, current: $currentTimeMillis, last: $lastTime, value: $interval")
            } else {
                setTag(CommonR.id.common_record_time, currentTimeMillis)
                block(this)
            }
        }
    }

    override fun setListener() {
        binding.run {
            //预览帧日志开关
            movOpenPreviewLog.setSwitchStatus(SpUtil.getInstance().appSwitchPreviewFrameLog)
            // Reads the stored flag, saves its negation, and then reads all three flags back, so
            // the native call always receives the full current set rather than only the switch
            // that changed. These switches use setOnClickListener directly and have no click
            // filter.
            movOpenPreviewLog.setOnClickListener {
                val status = SpUtil.getInstance().appSwitchPreviewFrameLog
                SpUtil.getInstance().setAppSwitchPreviewFrameLog(!status)
                movOpenPreviewLog.setSwitchStatus(!status)
                QvJniFunc.openFrameLog(SpUtil.getInstance().appSwitchPreviewFrameLog, SpUtil.getInstance().appSwitchPlaybackFrameLog, SpUtil.getInstance().appSwitchDownloadFrameLog)
            }

            //回放帧日志开关
            movOpenPlaybackLog.setSwitchStatus(SpUtil.getInstance().appSwitchPlaybackFrameLog)
            movOpenPlaybackLog.setOnClickListener {
                val status = SpUtil.getInstance().appSwitchPlaybackFrameLog
                SpUtil.getInstance().setAppSwitchPlaybackFrameLog(!status)
                movOpenPlaybackLog.setSwitchStatus(!status)
                QvJniFunc.openFrameLog(SpUtil.getInstance().appSwitchPreviewFrameLog, SpUtil.getInstance().appSwitchPlaybackFrameLog, SpUtil.getInstance().appSwitchDownloadFrameLog)
            }

            //下载帧日志开关
            movOpenDownloadLog.setSwitchStatus(SpUtil.getInstance().appSwitchDownloadFrameLog)
            movOpenDownloadLog.setOnClickListener {
                val status = SpUtil.getInstance().appSwitchDownloadFrameLog
                SpUtil.getInstance().setAppSwitchDownloadFrameLog(!status)
                movOpenDownloadLog.setSwitchStatus(!status)
                QvJniFunc.openFrameLog(SpUtil.getInstance().appSwitchPreviewFrameLog, SpUtil.getInstance().appSwitchPlaybackFrameLog, SpUtil.getInstance().appSwitchDownloadFrameLog)
            }

            //修改服务器
            movService.setSingleClickListener { showServerOperateOptionDialog() }

            //发送app日志
            movSendAppLog.setSingleClickListener { p.sendAppLog() }

            //修改用户id
            movId.setSingleClickListener {
                // The id dialog opens only when checkLoginState allows it; otherwise that method
                // has already shown the hint.
                if (checkLoginState()) showIdSwitch()
            }

            //开发模式切换
            movDebugMode.setSingleClickListener { p.debugModeSwitch() }

            //退出测试
            ivClose.setSingleClickListener { stopTest() }

            //发送系统日志
            movSendSystemLog.setSingleClickListener { p.sendSystemLog() }

            //自定义模块
            ovCustomFunction.setSingleClickListener { startActivity(CustomFunctionActivity::class.java) }

            ovCustomVideo.setSingleClickListener { startActivity(CustomAudioActivity::class.java) }
        }
    }

    override fun showServerAddressView(serverAddress: String) {
        binding.movService.setNameEnd(serverAddress)
    }

    /**
     * With allowModification false, the row is not clickable and shows no arrow, so the id dialog
     * cannot be reached.
     */
    override fun showId(id: String?, allowModification: Boolean) {
        binding.movId.run {
            setNameEnd(id)
            setClickable(allowModification)
            setShowArrow(allowModification)
        }
    }

    override fun showPushMode(pushMode: Int) {
        // Only 0 and 1 have labels; any other code is shown as "unknown".
        val modeStr = when(pushMode){
            0 -> "GT"
            1 -> "FCM"
            else -> "unknown"
        }
        binding.movPushMode.setNameEnd(modeStr)
    }

    override fun showPushState(status: String?) {
        // The row reports only whether a status is present: null or "" shows "null", and anything
        // else shows "available", never the value itself.
        binding.movPushState.setNameEnd(if (TextUtils.isEmpty(status)) "null" else "available")
    }

    override fun restartApp() {
        hideSoftInput()
        SystemUtil.restartApp(this)
    }

    override fun sendLog(intent: Intent) {
        startActivity(Intent.createChooser(intent, "Send log"))
    }

    override fun showDebugModeSwitchView(isDebugMode: Boolean) {
        binding.movDebugMode.setSwitchStatus(isDebugMode)
    }

    /**
     * The inflated root is cast to LinearLayout, so the root of alertdialog2 must be one or the
     * cast throws. Both fields start with the addresses stored in SpUtil and use the debug-page
     * input filter.
     */
    override fun showSwitchServerDialog() {
        val et_address: EditText
        val et_hs_address: EditText
        val view = inflater.inflate(R.layout.alertdialog2, null)
        val layout: LinearLayout = view as LinearLayout
        et_address = layout.findViewById(R.id.et_address_alert2)
        et_hs_address = layout.findViewById(R.id.et_hs_address)
        InputCheckHelper.setDebugPageInputFilter(et_address)
        InputCheckHelper.setDebugPageInputFilter(et_hs_address)
        val bt_ok = layout.findViewById<Button>(R.id.bt_ok_alert2)
        val bt_cancel = layout.findViewById<Button>(R.id.bt_cancel_alert2)
        et_address.setText(SpUtil.getInstance().appServiceIp)
        et_hs_address.setText(SpUtil.getInstance().hsServerAddress)
        val dialog = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View = layout
        }

        bt_cancel.setOnClickListener { dialog.dismiss() }
        bt_ok.setOnClickListener {
            // The trim removes spaces and control characters from both ends; the results, even if
            // empty, go to the presenter as they are.
            val address: String = et_address.text.toString().trim { it <= ' ' }
            val hsServerAddress: String = et_hs_address.text.toString().trim { it <= ' ' }
            p.switchServerAndRestart(address, hsServerAddress)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun checkLoginState():Boolean {
        var ret = true
        // Switching is refused only when a login has succeeded and merge visitor mode is not
        // supported; in that case a hint is shown and false is returned.
        if (AppVariate.isLoginSuccess() && !AppConfig.IS_SUPPORT_MERGE_VISITORMODE) { // 已经登录成功，提示需要注销，不允许切换
            showMessage(R.string.key_switch_service_hint)
            ret = false
        }
        return ret
    }

    private fun showIdSwitch() {
        val dialog = MyDialog2(mContext)
        dialog.setEditHintText(getString(R.string.debug_id))
        dialog.setEtMessage(SpUtil.getInstance().serviceId)
        // The dialog closes first, and then the entered text is handed to the presenter.
        dialog.setPositiveClickListener(R.string.key_confirm){
            dialog.dismiss()
            p.switchServerId(dialog.editText)
        }
        dialog.show()
    }

    private fun stopTest() {
        // Hides the overlay and tells the presenter to stop; the back press and the close icon
        // both reach the test through this method.
        binding.flBackground.visibility = View.GONE
        p.serverTest(false)
    }

    override fun onDestroy() {
        // Tells the presenter to stop even if no test is running, so a test never outlives the
        // screen when it closes some other way than back or the close icon.
        p.serverTest(false)
        super.onDestroy()
    }

    override fun showServiceTestInfo(info: String, stop: Boolean) {
        if (stop) {
            // A stop message first wipes the previous text, so it begins a fresh buffer and then
            // has its own line appended.
            stringBuilderServiceInfo.delete(0, stringBuilderServiceInfo.length)
        }
        stringBuilderServiceInfo.append(info).append("\n")
        binding.debugTvInfo.run {
            text = stringBuilderServiceInfo.toString()
            // post waits until the new text has been laid out, so the TextView's height already
            // includes the appended line; scrolling to that height brings the last line into view.
            post { binding.debugSvInfo.smoothScrollTo(0, height) }
        }
    }

    override fun showServerOperateOptionDialog() {
        val dialog = BottomItemPopupWindow(mContext)
        dialog.addItemAction(PopItemAction(R.string.debug_switch) {
            if (checkLoginState()) showSwitchServerDialog()
        }).addItemAction(PopItemAction(R.string.debug_test) {
            // The overlay is shown before the test starts because onBackPressed uses this
            // visibility to decide whether a test must be stopped.
            binding.flBackground.visibility = View.VISIBLE
            p.serverTest(true)
        })
        dialog.show()
    }
}
