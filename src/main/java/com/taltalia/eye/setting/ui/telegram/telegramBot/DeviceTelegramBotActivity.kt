/*
 * Lists the Telegram chats bound to the account. On each onResume it asks
 * DeviceTelegramBotViewModel for them again, and its userList feeds the adapter and the empty
 * label. Tapping a chat opens TelegramAlarmSettingChannelActivity with the chat id, and the add
 * button opens AddTelegramAccountActivity.
 */
package com.taltalia.eye.setting.ui.telegram.telegramBot

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityTelegramBotBinding
import com.taltalia.eye.setting.ui.telegram.adapter.TelegramAccountAdapter
import com.taltalia.eye.setting.ui.telegram.addTelegramAccount.AddTelegramAccountActivity
import com.taltalia.eye.setting.ui.telegram.telegramAlarmSetting.TelegramAlarmSettingChannelActivity
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Telegram alarms: the chats bound to the account (a tap opens which devices alert that chat)
 * and adding a chat through the alarm bot.
 */
class DeviceTelegramBotActivity : BaseDeviceVMActivity<SettingActivityTelegramBotBinding>() {

    private val viewModel: DeviceTelegramBotViewModel by viewModel()
    /**
     * The adapter starts empty and is filled only through notifyDataChange from the userList
     * observer.
     */
    private val adapter = TelegramAccountAdapter(emptyList())

    override fun getViewBinding(): SettingActivityTelegramBotBinding = SettingActivityTelegramBotBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        binding.rvAccount.layoutManager = LinearLayoutManager(this)
        binding.rvAccount.adapter = adapter
        adapter.setOnItemClickListener(object : TelegramAccountAdapter.OnItemClickListener {
            override fun onItemClick(chatId: String) {
                // The id travels as the "chatId" extra.
                startActivity(Intent(mContext, TelegramAlarmSettingChannelActivity::class.java).putExtra("chatId", chatId))
            }
        })
        binding.btAddAccount.setOnClickListener {
            startActivity(Intent(mContext, AddTelegramAccountActivity::class.java).putExtra("intent_jumponprestart_type", true))
        }
    }

    override fun initData() {
        setTitlebar(getString(R.string.key_telegram_alarm))
        mTitleBar.rightImageButton.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Querying on every resume rather than once means a chat added on the add screen appears
        // when the user comes back.
        viewModel.queryUserBindInfo()
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        // An empty list shows the tvEmpty label, and any entry hides it.
        viewModel.userList.observe(this) { list ->
            adapter.notifyDataChange(list)
            binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        return viewModel
    }

    /**
     * Both base hooks return the same view model. The observer is registered in getBaseViewModel.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel
}
