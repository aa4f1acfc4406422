/*
 * Shows and edits the phone number of the SMS alarm reminder contact. initData checks the network
 * and, when online, asks DeviceSmsViewModel for the stored contact. The observers registered in
 * getBaseViewModel fill the field and end edit mode after a successful save. A single title-bar
 * button either unlocks the field or saves it, and showEdit tracks which of the two it does.
 */
package com.taltalia.eye.setting.ui.sms.remind

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityReminderConfigBinding
import com.taltalia.eye.setting.ui.sms.alarm.DeviceSmsViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReminderContactActivity : BaseDeviceVMActivity<SettingActivityReminderConfigBinding>() {
    private val viewModel: DeviceSmsViewModel by viewModel()
    /**
     * Only a non-empty id from a loaded contact replaces this value, and it is passed as is,
     * possibly null, to modifySMSAlarmPerson.
     */
    private var personId: String? = null
    /**
     * False while the field is locked, true while it is editable. It flips on entering edit mode
     * and again on a successful save.
     */
    private var showEdit = false
    /**
     * When true, a successful save sets RESULT_OK for the caller.
     */
    private var openTip: Boolean = false

    override fun getViewBinding(): SettingActivityReminderConfigBinding {
        return SettingActivityReminderConfigBinding.inflate(
            layoutInflater
        )
    }

    override fun initData() {
        // When offline, the query and the intent read are both skipped, so openTip stays false;
        // the retry button later re-queries without reading the intent.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            binding.clNetworkUnavailable.root.visibility = View.VISIBLE
            return
        }
        openTip = intent.getBooleanExtra("intent_sms_open_tip", false)
        viewModel.querySMSAlarmPerson()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_alarm_sms_remind_contacts))
        binding.etPhone.isEnabled = false
        binding.etPhone.setTextColor(resources.getColor(R.color.grey))
        setRightBtn(R.drawable.alarm_phone_selector_edit) {
            if (showEdit) {
                // The length includes the '+' and the preset prefix. For example, '+98123' (6
                // characters) is rejected, while '+981234' (7) passes.
                if (binding.etPhone.text.toString().length < 7) {
                    ToastUtils.showS(getString(R.string.taltalia_key_greater_than_6_digits))
                    return@setRightBtn
                }
                hideSoftInput()
                // Edit mode is left only by the modifyPhoneSuccess observer, so a failed save
                // keeps the field editable.
                viewModel.modifySMSAlarmPerson(personId, binding.etPhone.text.toString())
            } else {
                binding.etPhone.isEnabled = true
                if (TextUtils.isEmpty(binding.etPhone.text)) {
                    // Seeds the default prefix when no number was loaded.
                    binding.etPhone.setText("+98")
                }
                binding.etPhone.setTextColor(resources.getColor(R.color.white))
                setRightBtn(R.drawable.selector_devadd_save)
                showEdit = !showEdit
            }
        }

        binding.clNetworkUnavailable.btRetry1.setOnClickListener {
            viewModel.querySMSAlarmPerson()
        }

        // Returning false leaves the touch unconsumed, so the click listener above still fires.
        binding.clNetworkUnavailable.btRetry1.setOnTouchListener { _: View?, _: MotionEvent? ->
            false
        }

        // Keeps the phone number prefixed with "+"
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // setText re-enters this watcher, but the new text is non-empty and contains '+',
                // so it stops after one extra pass.
                if (s.toString().isEmpty()) {
                    binding.etPhone.setText("+98")
                    binding.etPhone.setSelection(binding.etPhone.length())
                } else if (!s.toString().contains("+")) {
                    binding.etPhone.setText("+$s")
                    binding.etPhone.setSelection(binding.etPhone.length())
                }
            }
        })
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        // Observers are registered as a side effect of this method. Each loaded contact overwrites
        // the field, and any result hides the offline panel.
        viewModel.personInfo.observe(this) { personInfo ->
            binding.etPhone.setText(personInfo.phone)
            personInfo.id?.let {
                if (it.isNotEmpty()) {
                    personId = it
                }
            }
            if (binding.clNetworkUnavailable.root.visibility == View.VISIBLE) {
                binding.clNetworkUnavailable.root.visibility = View.GONE
            }
        }

        viewModel.modifyPhoneSuccess.observe(this) {
            setRightBtn(R.drawable.alarm_phone_selector_edit)
            // Toggles rather than setting false, which matches the state only because a save is
            // sent only while showEdit is true.
            showEdit = !showEdit
            binding.etPhone.isEnabled = false
            binding.etPhone.setTextColor(resources.getColor(R.color.grey))
            if (openTip) {
                setResult(Activity.RESULT_OK)
            }
            ToastUtils.showS(R.string.key_modify_success)
        }

        return viewModel
    }

    override fun startObserve(): KtxBaseViewModel? {
        return viewModel
    }
}
