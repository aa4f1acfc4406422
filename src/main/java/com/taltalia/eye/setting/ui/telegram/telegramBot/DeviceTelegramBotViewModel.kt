package com.taltalia.eye.setting.ui.telegram.telegramBot

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.helper.ServiceHelper
import com.taltalia.eye.setting.R
import com.taltalia.qvtelegram.QvTelegramSDK
import com.taltalia.qvtelegram.entity.reponse.QvTelegramUserBindInfoResp

/**
 * The Telegram chats bound to the account through the alarm bot, and binding one more: the bot's
 * link (opened or shared) and the verification code the bot sends to the chat.
 */
class DeviceTelegramBotViewModel : BaseDeviceViewModel() {

    /** The chats bound to the account. */
    val userList = MutableLiveData<List<QvTelegramUserBindInfoResp>>()

    /** The bot's link for this account. */
    val botUrl = MutableLiveData<String>()

    /** Whether the last verification code bound a chat. */
    val bindSuccess = MutableLiveData<Boolean>()

    fun queryUserBindInfo() {
        launch {
            val result = QvTelegramSDK.queryUserBindInfo()
            if (result.retSuccess()) {
                userList.postValue(result.result)
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(result.code))
            }
        }
    }

    fun requestBotUrl() {
        launch {
            val result = QvTelegramSDK.queryBotLink()
            if (result.retSuccess() && !result.result.isNullOrEmpty()) {
                botUrl.postValue(result.result)
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(result.code))
            }
        }
    }

    fun bindingBotChat(verifyCode: String) {
        launch {
            val code = QvTelegramSDK.bindChat(verifyCode)
            if (code == 0) {
                showMessage(R.string.key_telegram_bind_success)
            } else {
                showMessage(ServiceHelper.getInstance().showErrorRet(code))
            }
            bindSuccess.postValue(code == 0)
        }
    }
}
