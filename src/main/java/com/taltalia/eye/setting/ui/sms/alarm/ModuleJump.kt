package com.taltalia.eye.setting.ui.sms.alarm

import androidx.fragment.app.FragmentActivity
import com.taltalia.publico.utils.QvLanguageUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Extra: the uid of the device the SMS screens work on. */
const val SMS_UID = "intent_device_uid"

/** Extra: the id of the device's SMS configuration (the alarmPushDeviceId of its periods and channels). */
const val SMS_ID = "intent_sms_push_device_id"

/** Extra: the package screen first shows what the SMS alarm service is. */
const val SHOW_INTRODUCE = "intent_sms_show_introduce"

/**
 * Ways into the SMS package purchase from the SMS alarm screens.
 */
object ModuleJump {
    /** buyType of a new or renewed package. */
    private const val BUY_TYPE_RENEW = 1

    /** buyType of more messages for the current package. */
    private const val BUY_TYPE_ADD = 2

    /**
     * Asks the cloud for the payment page of a package order: renewing when userPackageId is null,
     * more messages for that package otherwise. The screen's view model hands the page's link to
     * its observer, which opens it (WebComboActivity).
     */
    fun jumpSmsPackageBuy(activity: FragmentActivity, userPackageId: String? = null) {
        val viewModel = activity.getViewModel<DeviceSmsViewModel>()
        viewModel.buySmsService(
            null, null,
            if (userPackageId == null) BUY_TYPE_RENEW else BUY_TYPE_ADD,
            userPackageId, QvLanguageUtil.getAppCurrentLanguage(), null, activity.packageName, null
        )
    }
}
