/*
 * Builds a feedback mail. submit checks the title and description and adds the chosen device's
 * label. It then either sends the text at once, or waits for QvAppReportHelper to produce a report
 * file, attaches it through a FileProvider URI and sends. The pending report subscription is kept
 * so onDestroy can dispose it.
 */
package com.taltalia.core.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.core.content.FileProvider
import com.taltalia.common.base.App
import com.taltalia.core.R
import com.taltalia.eye.databinding.ActivityAppReportBinding
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.helper.QvAppReportHelper
import com.velvelix.mvpart.mvp.IPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * Feedback: a title, a description and the device it is about are sent (with the app report,
 * when chosen) through the mail app the user picks.
 */
class AppReportActivity : TitlebarBaseActivity<ActivityAppReportBinding, IPresenter>() {

    private var reportTask: Disposable? = null

    override fun getViewBinding(): ActivityAppReportBinding = ActivityAppReportBinding.inflate(layoutInflater)

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_feedback))
    }

    override fun processLogic() {
        // The first entry means the feedback is about no device in particular.
        val names = mutableListOf(getString(R.string.key_feedback_no_device))
        // Position 0 is the no-device entry, so device n of the list sits at position n + 1. Each
        // label is the device name with its cid in brackets.
        DeviceManager.getDeviceList().forEach { names.add("${it.deviceName} (${it.cid})") }
        binding.spDevice.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names)
        binding.cbSendLog.isChecked = true
    }

    override fun setListener() {
        binding.btSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val title = binding.etTitle.text.toString().trim()
        val content = binding.etMain.text.toString().trim()
        if (title.isEmpty()) {
            showMessage(R.string.key_feedback_title_empty)
            return
        }
        if (content.isEmpty()) {
            showMessage(R.string.key_feedback_content_empty)
            return
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + title)
            // Position 0 adds nothing. Any other position appends the chosen label after a blank
            // line, for example content followed by the label "Hall (A1)".
            val device = if (binding.spDevice.selectedItemPosition > 0) "\n\n" + binding.spDevice.selectedItem else ""
            putExtra(Intent.EXTRA_TEXT, content + device)
        }
        // Without the report, the mail stays text/plain and goes straight to the chooser.
        if (!binding.cbSendLog.isChecked) {
            send(intent)
            return
        }
        // The report zip is built off the main thread and attached once it exists.
        showLoading()
        reportTask = QvAppReportHelper.getInstance().generateReportFile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ name ->
                hideLoading()
                val file = File(QvAppReportHelper.getInstance().outPath, name)
                // The authority is the application ID plus ".file_provider" and must match the
                // provider declared for the app, or getUriForFile fails.
                val uri = FileProvider.getUriForFile(this, App.instances.applicationId + ".file_provider", file)
                // With an attachment the type becomes a binary stream, and the read grant lets the
                // chosen app open the file URI.
                intent.type = "application/octet-stream"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                send(intent)
            }, { e ->
                hideLoading()
                // On failure the loading view is dropped and no mail is sent.
                showMessage("error: $e")
            })
    }

    private fun send(intent: Intent) {
        startActivity(Intent.createChooser(intent, getString(R.string.key_feedback)))
    }

    override fun onDestroy() {
        // Disposed before super, so a report that finishes later does not reach the destroyed
        // screen.
        reportTask?.dispose()
        super.onDestroy()
    }
}
