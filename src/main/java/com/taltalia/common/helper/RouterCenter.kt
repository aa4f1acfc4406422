package com.taltalia.common.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.common.entity.AlarmMsgFilter
import com.taltalia.qvlib.util.LogUtil

/**
 * ARouter navigation used across modules: screens by route path with the extras the target
 * screens read, tab fragments and services.
 */
object RouterCenter {

    /** The service (IProvider) registered at the path, or null. */
    fun navigationService(path: String): Any? = ARouter.getInstance().build(path).navigation()

    /** A new instance of the fragment registered at the path, or null. */
    fun navigationFragment(path: String): Fragment? = ARouter.getInstance().build(path).navigation() as? Fragment

    fun navigationActivity(context: Context?, path: String) {
        ARouter.getInstance().build(path).navigation(context)
    }

    /** Opens the device password retrieval screen with the scanned security code. */
    fun navigationActivity(context: Context?, path: String, securityCode: String?) {
        ARouter.getInstance().build(path)
            .withString("param_device_pwd_retrieve", securityCode)
            .navigation(context)
    }

    /** Opens a file (picture or video) of the local file manager. */
    fun navigationFileActivity(context: Context?, path: String, filePath: String?) {
        ARouter.getInstance().build(path)
            .withString("download_path", filePath)
            .navigation(context)
    }

    /** Opens the alarm time plan of a third-party push, given as JSON. */
    fun navigationActivityForAlarmTimeConfig(
        activity: Activity?, path: String, uid: String?, pushInfoJson: String?, isThirdPush: Boolean
    ) {
        ARouter.getInstance().build(path)
            .withString("intent_device_uid", uid)
            .withString("intent_device_event_push_info", pushInfoJson)
            .withBoolean("param_third_push_module", isThirdPush)
            .navigation(activity)
    }

    /** Opens the authenticator-app (MFA) check of an account. */
    fun navigationGoogleVerityActivity(
        context: Context?, path: String, userName: String?, password: String?, authType: Int, mfaModel: Int
    ) {
        ARouter.getInstance().build(path)
            .withString("intent_google_mfa_username", userName)
            .withString("intent_google_mfa_pwd", password)
            .withInt("intent_google_mfa_authType", authType)
            .withInt("intent_google_mfa_model", mfaModel)
            .navigation(context)
    }

    /** Opens the account settings, with or without the logout button. */
    fun navigationSettingActivity(context: Context?, path: String, showLogoutBtn: Boolean) {
        ARouter.getInstance().build(path)
            .withBoolean("param_logout_btn", showLogoutBtn)
            .navigation(context)
    }

    fun navigationActivityForResult(context: Context?, path: String, requestCode: Int) {
        val activity = context as? Activity ?: return
        ARouter.getInstance().build(path).navigation(activity, requestCode)
    }

    /** Opens the scanner for a result in the given add mode ("intent_device_add_type"). */
    fun navigationActivityForResult(activity: Activity?, path: String, requestCode: Int, addType: Int) {
        if (activity == null) return
        ARouter.getInstance().build(path)
            .withInt("intent_device_add_type", addType)
            .navigation(activity, requestCode)
    }

    /** Opens an alarm-message filter screen for a result, starting from the given filter. */
    fun navigationFilterActivityForResult(
        activity: Activity?, path: String, requestCode: Int, filter: AlarmMsgFilter, isSmsRecord: Boolean
    ) {
        if (activity == null) return
        ARouter.getInstance().build(path)
            .withSerializable("alarmMsgFilter", filter)
            .withBoolean("intent_filter_sms_record", isSmsRecord)
            .navigation(activity, requestCode)
    }

    /**
     * Opens the screen of the postcard from a fragment, so that the result comes back to the
     * fragment's onActivityResult. An unknown path is logged and nothing opens.
     */
    fun fragmentNavigation(fragment: Fragment, postcard: Postcard, requestCode: Int) {
        val context = fragment.context ?: return
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            LogUtil.e("no route: " + postcard.path)
            return
        }
        val intent = Intent(context, postcard.destination)
        intent.putExtras(postcard.extras)
        if (postcard.flags != 0) {
            intent.flags = postcard.flags
        }
        fragment.startActivityForResult(intent, requestCode)
    }
}
