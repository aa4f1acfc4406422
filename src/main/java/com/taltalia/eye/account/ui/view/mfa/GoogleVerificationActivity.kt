/*
 * Collects an authenticator code and a remember-this-device duration, then hands the user id,
 * account, code and duration in seconds to the presenter's setGoogleMfaInfo. initView reads the
 * username, password, auth type and MFA model from intent extras. The forgot link passes those
 * same extras on to GoogleVerifyEmailActivity. That child's result codes 100, 102 and 103 are
 * copied back to this activity's caller before it finishes. The duration comes from a bottom popup
 * list (currentType 1 to 4), unless a number typed into ovCodeTimeTest overrides it. Back
 * navigation sets result 100, and showLoginSuc sets result 102.
 */
package com.taltalia.eye.account.ui.view.mfa

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.account.R
import com.taltalia.eye.account.common.GoogleTime
import com.taltalia.eye.account.databinding.AccountActivityGoogleVerifyBinding
import com.taltalia.eye.account.ui.adapter.GoogleVerificationTimeListAdapter
import com.taltalia.eye.account.ui.contract.GoogleVerifyContract
import com.taltalia.eye.account.ui.model.GoogleVerifyModel
import com.taltalia.eye.account.ui.presenter.GoogleVerifyPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.event.GoogleVerityHideTipEvent
import com.taltalia.eye.publico.event.GoogleVerityTipEvent
import com.taltalia.eye.publico.helper.WebHelper
import com.taltalia.eye.publico.widget.dialog.ModifyInfoDialog
import com.taltalia.eye.publico.widget.item.MyOptionView
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvTextUtil
import org.greenrobot.eventbus.EventBus

@Route(path = "/account/googleVerity")
class GoogleVerificationActivity :
    TitlebarBaseActivity<AccountActivityGoogleVerifyBinding, GoogleVerifyPresenter>(),
    GoogleVerifyContract.View {
    /**
     * Filled in initView from the launching intent; authType becomes 0 and mfaModel -1 when their
     * extras are absent.
     */
    var userName: String? = null
    var pwd: String? = null
    var authType: Int? = null
    var mfaModel: Int? = null

    private var timeAdapter: GoogleVerificationTimeListAdapter? = null

    /**
     * Filled with four GoogleTime entries (types 1 to 4) in setListener; both the popup list and
     * checkSelectTimeItem read it.
     */
    private var itemList = mutableListOf<GoogleTime>()
    private var botomPopWindow: BaseBottomPopupWindow? = null
    /**
     * The default of 3 is the one-month entry, which matches the 2592000-second fallback used when
     * submitting.
     */
    private var currentType = 3

    private var modifyInfoDialog: ModifyInfoDialog? = null

    override fun createPresenter(): GoogleVerifyPresenter {
        return GoogleVerifyPresenter(GoogleVerifyModel(), this)
    }

    override fun getViewBinding(): AccountActivityGoogleVerifyBinding {
        return AccountActivityGoogleVerifyBinding.inflate(layoutInflater)
    }

    /**
     * Rebuilt each time the popup opens, while the adapter is created once and reused. select is a
     * local copy of currentType, so tapping cancel discards any pick.
     */
    private fun createRobotHourWindow(): View {
        val holder = layoutInflater.inflate(R.layout.account_popwindow_time, null)
        val lvData = holder.findViewById<RecyclerView>(R.id.lv_data)
        var select = currentType
        lvData.layoutManager = LinearLayoutManager(this)
        if (this.timeAdapter == null) {
            this.timeAdapter = GoogleVerificationTimeListAdapter()
        }
        val ivConfirm = holder.findViewById<ImageView>(R.id.iv_confirm)
        val ivCancel = holder.findViewById<ImageView>(R.id.iv_cancel)
        ivConfirm.setOnClickListener {
            // currentType and the label change only when the pick differs; the label text is
            // looked up by type in itemList.
            if (currentType != select) {
                currentType = select
                this.binding.ovCodeTime.setNameEnd(checkSelectTimeItem(select))
            }
            botomPopWindow?.dismiss()

        }
        ivCancel.setOnClickListener {
            botomPopWindow?.dismiss()
        }

        timeAdapter?.setSelectItem(select)
        timeAdapter?.setNewData(itemList)
        timeAdapter?.apply {
            // remember the picked type until the choice is confirmed
            setClickListener { type ->
                select = type
                setSelectItem(type)
                notifyDataSetChanged()
            }
        }
        lvData.adapter = this.timeAdapter
        return holder
    }

    /**
     * A new popup is built on every call, and touches outside it do not close it, so only the
     * confirm or cancel icon dismisses it.
     */
    private fun showTimePop() {
        botomPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createRobotHourWindow()
            }
        }
        botomPopWindow?.setOutSideDismiss(false)
        botomPopWindow?.setOutSideTouchable(false)
        botomPopWindow?.show()
    }

    /**
     * Returns the title of the first entry whose type matches, or an empty string if none does
     * (for example, before setListener has filled the list).
     */
    fun checkSelectTimeItem(select: Int): String {
        itemList.forEach {
            if (it.type == select) {
                return it.title
            }
        }
        return ""
    }
    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.K9449_GoogleCode))
        mTitlebar.centerTextView.ellipsize = TextUtils.TruncateAt.MARQUEE
        mTitlebar.centerTextView.textSize = 14f
        // Only imgType 2 is handled: it posts the tip event, sets result 100 and closes.
        mTitlebar.setListener { _, imgType, _ ->
            if (imgType == 2) {
                //先返回
                EventBus.getDefault().post(GoogleVerityTipEvent())
                setResult(100)
                finish()
            }
        }
        userName = intent.getStringExtra("intent_google_mfa_username")
        pwd = intent.getStringExtra("intent_google_mfa_pwd")
        authType = intent.getIntExtra("intent_google_mfa_authType", 0)
        mfaModel = intent.getIntExtra("intent_google_mfa_model", -1)
    }

    /**
     * The result is set before super.onBackPressed finishes the activity, so the caller receives
     * 100.
     */
    override fun onBackPressed() {
        setResult(100)
        super.onBackPressed()
        EventBus.getDefault().post(GoogleVerityTipEvent())
        finish()
    }

    override fun processLogic() {

    }

    /**
     * Closes any open input dialog and time popup when the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (modifyInfoDialog != null) {
            modifyInfoDialog!!.dismiss()
        }
        botomPopWindow?.dismiss()
    }

    override fun requestLogin(isLoading: Boolean) {
        // Reuses the credentials taken from the intent in initView.
        p.requestLogin(userName, pwd, authType, isLoading)
    }

    /**
     * Populates itemList before any listener can open the popup, so the list is never empty when
     * shown.
     */
    override fun setListener() {
        itemList.add(
            GoogleTime(
                1,
                getString(R.string.K9459_MFA_OneDay),
                true
            )
        )
        itemList.add(
            GoogleTime(
                2,
                getString(R.string.K9460_MFA_OneWeek),
                false
            )
        )
        itemList.add(
            GoogleTime(
                3,
                getString(R.string.K9461_MFA_OneMonth),
                false
            )
        )
        itemList.add(
            GoogleTime(
                4,
                getString(R.string.K9462_MFA_ThreeMonth),
                false
            )
        )
        // The initial label follows currentType; with the default 3 it shows the one-month title.
        binding.apply {
            if (currentType == 1) {
                binding.ovCodeTime.setNameEnd(getString(R.string.K9459_MFA_OneDay))
            } else if (currentType == 2) {
                binding.ovCodeTime.setNameEnd(getString(R.string.K9460_MFA_OneWeek))
            } else if (currentType == 3) {
                binding.ovCodeTime.setNameEnd(getString(R.string.K9461_MFA_OneMonth))
            } else if (currentType == 4) {
                binding.ovCodeTime.setNameEnd(getString(R.string.K9462_MFA_ThreeMonth))
            }
            // A single click handler covers all five views and branches on which one was tapped.
            this@GoogleVerificationActivity.setClickEvent(
                arrayOf(
                    ivArrow, ovCodeTimeTest, btOk, ovCodeTime, tvForget
                )
            ) { v ->
                when (v) {
                    ivArrow -> {
                        // Clearing the text fires the watcher below, which hides this clear icon
                        // again.
                        etGoogleCode.setText("")
                    }
                    ovCodeTimeTest -> {
                        // Tag 2 gives the dialog the duration title; the confirmed number is
                        // written into ovCodeTimeTest.
                        this@GoogleVerificationActivity.showModifyDialog(binding.ovCodeTimeTest, 2)
                    }
                    ovCodeTime -> {
                        this@GoogleVerificationActivity.showTimePop()
                    }
                    tvForget -> {
                        val intent = Intent(this@GoogleVerificationActivity, GoogleVerifyEmailActivity::class.java)
                        intent.putExtra("intent_google_mfa_username", this@GoogleVerificationActivity.userName)
                        intent.putExtra("intent_google_mfa_pwd", this@GoogleVerificationActivity.pwd)
                        intent.putExtra("intent_google_mfa_authType", this@GoogleVerificationActivity.authType)
                        intent.putExtra("intent_google_mfa_model", this@GoogleVerificationActivity.mfaModel)
                        // Launched through myActivityLauncher so that the child's result codes are
                        // relayed to this activity's caller.
                        myActivityLauncher.launch(intent)
                    }
                    btOk -> {
                        // Connectivity is checked first, then a non-empty trimmed code; either
                        // failure shows a message and sends nothing.
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        val code = etGoogleCode.text.toString().trim()
                        if (TextUtils.isEmpty(code)) {
                            showMessage(getString(R.string.taltalia_key_verify_code_empty))
                            return@setClickEvent
                        }
                        // Defaults to user id 0 and the intent's username; a non-empty id or
                        // account on the global user replaces them, and the id is parsed with
                        // toInt.
                        var userId = 0
                        var account = this@GoogleVerificationActivity.userName
                        if (!TextUtils.isEmpty(AppVariate.getUser().id)) {
                            userId = AppVariate.getUser().id.toInt()
                        }
                        if (!TextUtils.isEmpty(AppVariate.getUser().account)) {
                            account = AppVariate.getUser().account
                        }
                        // Durations are in seconds: 86400 is 1 day, 604800 is 7 days, 2592000 is
                        // 30 days, and 7776000 is 90 days.
                        var mfaSaveTime = 2592000
                        if (currentType == 1) {
                            mfaSaveTime = 86400
                        } else if (currentType == 2) {
                            mfaSaveTime = 604800
                        } else if (currentType == 3) {
                            mfaSaveTime = 2592000
                        } else if (currentType == 4) {
                            mfaSaveTime = 7776000
                        }

                        // A non-blank value typed in ovCodeTimeTest wins over the list choice; for
                        // example, "600" sends 600 seconds. It is parsed with Integer.valueOf.
                        val codeTime = binding.ovCodeTimeTest.getNameEnd()
                        if (!TextUtils.isEmpty(codeTime.trim())) {
                            mfaSaveTime = Integer.valueOf(codeTime.trim())
                        }
                        p?.setGoogleMfaInfo(userId, account, code, mfaSaveTime)
                    }
                }
            }

            // The policy name is inserted into the tip text, and that same substring becomes the
            // clickable span that opens the privacy policy.
            val fmtStr = String.format(
                getString(R.string.K9456_MFA_Policytip),
                getString(R.string.taltalia_key_Privacy_Policy)
            )
            QvTextUtil.setClickText(
                binding.tvPrivacyPolicy, fmtStr, QvTextUtil.ClickBlock(
                    getString(R.string.taltalia_key_Privacy_Policy), false, R.color.colorPrimary
                ) {
                    WebHelper.showPrivacyPolicy(mContext)
                }
            )

            etGoogleCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // the clear icon is only shown while a code has been entered
                    ivArrow.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
    }

    /**
     * Called after a successful verification: it posts the hide-tip event, then returns 102 to the
     * caller.
     */
    override fun showLoginSuc() {
        EventBus.getDefault().post(GoogleVerityHideTipEvent())
        setResult(102)
        finish()
    }

    /**
     * Each call builds a new dialog and stores it in modifyInfoDialog, which onPause dismisses.
     * Tag 1 uses the code title and any other tag uses the duration title. The dialog is set up
     * with setEditNum(true) and setEtInputMaxBytes(6). Confirm rejects empty input; otherwise it
     * writes the trimmed text into tvName and closes.
     */
    fun showModifyDialog(tvName: MyOptionView, tag: Int) {
        modifyInfoDialog = ModifyInfoDialog(mContext)
        if (tag == 1) {
            modifyInfoDialog!!.setTitle(R.string.K9449_GoogleCode)
        } else {
            modifyInfoDialog!!.setTitle(R.string.K9450_GoogleCodeTime)
        }
        modifyInfoDialog!!.setEtInputMaxBytes(6)
        modifyInfoDialog!!.setEditNum(true)
        modifyInfoDialog!!.setPositiveClickListener(R.string.key_confirm) {
            val name = modifyInfoDialog?.getEditText()?.trim()
            if (TextUtils.isEmpty(name)) {
                showMessage(R.string.taltalia_key_verify_code_empty)
                return@setPositiveClickListener
            }
            tvName.setNameEnd(name)
            modifyInfoDialog?.dismiss()
        }
        modifyInfoDialog!!.setNegativeClickListener(R.string.key_cancel) {
            modifyInfoDialog?.dismiss()
        }
        // Selection and focus are applied after show.
        modifyInfoDialog!!.show()
        modifyInfoDialog!!.setEditTextSelection()
        modifyInfoDialog!!.setRequestFocus()
        // The dialog's clear control is shown only while the input is non-empty.
        modifyInfoDialog!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val str = s.toString()
                modifyInfoDialog?.setShowHideClear(str.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it starts. Results 103, 100 and 102 are passed on unchanged and close
     * this screen. Any other code, such as a plain back from the child, leaves this activity open.
     */
    private val myActivityLauncher =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == 103) {
                setResult(103)
                finish()
            } else if (result.resultCode == 100) {
                setResult(100)
                finish()
            } else if (result.resultCode == 102) {
                //返回登录成功
                setResult(102)
                finish()
            }
        }

}
