/*
 * Debug screen for audio settings with three rows. The first is a switch that turns on saving
 * audio into filesDir/audio. The second is a dialog that sets an integer target. The third exports
 * that folder as music_files.zip through an ACTION_SEND chooser. The switch state is kept in
 * SpUtil, and initData fills both rows from WebrtcAudio when the screen opens. The export zips the
 * folder with the recursive addFilesToZip and shares it through a FileProvider content URI.
 */
package com.taltalia.core.ui.ktx.custom.audio

import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import com.taltalia.common.base.App
import com.taltalia.core.R
import com.taltalia.core.databinding.DebugActivityCustomAudioBinding
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvPermissionUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.quavito.WebrtcAudio
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class CustomAudioActivity : BaseVMActivity<DebugActivityCustomAudioBinding>(), CustomAudioContract.View {

    /**
     * Returns a plain base view model; this screen keeps no view-model state of its own.
     */
    override fun startObserve(): KtxBaseViewModel? {
        return KtxBaseViewModel()
    }

    override fun getViewBinding(): DebugActivityCustomAudioBinding {
        return DebugActivityCustomAudioBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(binding) {
            ovAudioDownload.setClickListener {
                // The stored flag picks the branch, and the switch is then set to its inverse, so
                // the switch follows SpUtil. The path given to WebrtcAudio.r is the same audio
                // folder that the export later zips.
                val audioIsDownload: Boolean = SpUtil.getInstance().isSaveAudioFile()
                if (!audioIsDownload) {
                    SpUtil.getInstance().setSaveAudioFile(true)
                    WebrtcAudio.r(true, App.instances.filesDir.toString() + File.separator + "audio" + File.separator)
                } else {
                    WebrtcAudio.s(false)
                    SpUtil.getInstance().setSaveAudioFile(false)
                }
                ovAudioDownload.setSwitchStatus(!audioIsDownload)
            }

            ovAudioTarget.setClickListener {
                showAudioTargetDialog()
            }

            ovAudioImport.setClickListener {
                QvPermissionUtils.externalStorage(mContext) {
                    val catalogFile = File(App.instances.filesDir.toString() + File.separator, "audio")
                    val fileList: Array<File>? = catalogFile.listFiles()
                    val zipFile = File(App.instances.filesDir.toString() + File.separator, "music_files.zip")

                    // File.listFiles returns null when the folder does not exist. A missing or
                    // empty folder only shows a message, and no zip is written.
                    if (fileList == null || fileList.isEmpty()) {
                        showMessage(getString(R.string.debug_custom_audio_no))
                        return@externalStorage
                    }

                    // FileOutputStream truncates any earlier music_files.zip. The same folder is
                    // passed as both root and start, so entry names are relative to the audio
                    // folder.
                    zipFile.also {
                        try {
                            val out = ZipOutputStream(BufferedOutputStream(FileOutputStream(it)))
                            addFilesToZip(catalogFile, catalogFile, out)
                            out.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "application/zip"
                    // The authority must match a FileProvider declared for the app, otherwise
                    // getUriForFile throws IllegalArgumentException.
                    val contentUri = FileProvider.getUriForFile(
                        mContext, App.instances.applicationId + ".file_provider", zipFile
                    )
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    // Lets the receiving app read the content URI without storage permission of
                    // its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(intent, "Audio export"))
                }
            }
        }
    }

    /**
     * Walks the tree depth first and writes an entry only for files, so empty subfolders leave
     * nothing in the zip. For example, with root …/files/audio and file …/files/audio/sub/a.pcm,
     * the substring skips the root length plus one separator and gives the entry "sub/a.pcm".
     */
    @Throws(IOException::class)
    fun addFilesToZip(sourceDirectory: File, file: File, zos: ZipOutputStream) {
        with(file) {
            if (isDirectory) {
                listFiles()!!.forEach { child ->
                    addFilesToZip(sourceDirectory, child, zos)
                }
            } else {
                val entryPath = path.substring(sourceDirectory.path.length + 1)
                val entry = ZipEntry(entryPath)
                zos.putNextEntry(entry)
                BufferedInputStream(FileInputStream(file)).use { bis ->
                    var length: Int
                    val buffer = ByteArray(1024)
                    // read returns -1 at end of stream. Each pass copies up to 1024 bytes, and
                    // length bounds the write so a short last chunk is not padded.
                    while (bis.read(buffer).also { length = it } >= 0) {
                        zos.write(buffer, 0, length)
                    }
                }
                // Each entry is closed before the next putNextEntry in the recursion.
                zos.closeEntry()
            }
        }
    }

    override fun initData() {
        setTitlebar(getString(R.string.debug_custom_audio_change))
        with(binding) {
            // The row text and the switch are filled from WebrtcAudio.h() and WebrtcAudio.k() each
            // time data is initialised.
            showAudioTargetLevelDbfs(WebrtcAudio.h())
            showIsSupportDownload(WebrtcAudio.k())
        }
    }

    override fun showAudioTargetDialog() {
        val myDialog = MyDialog2(mContext)
        myDialog.setEditHintText(getString(R.string.debug_custom_audio_target))
        // The edit box starts with the current WebrtcAudio.h() value and accepts numeric input.
        myDialog.setEtMessage(WebrtcAudio.h().toString())
        myDialog.setEditTrim(true)
        myDialog.setEditNum(true)
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            myDialog.dismiss()
            // The dialog is dismissed first. Text that does not parse as an Int, such as an empty
            // field, leaves everything unchanged. "-3" is passed to WebrtcAudio.t, shown in the
            // row, and then saved by parsing the row text back.
            val targetLevelDbfs = myDialog.editText.toIntOrNull() ?: return@setPositiveClickListener
            WebrtcAudio.t(targetLevelDbfs)
            binding.ovAudioTarget.setNameEnd(myDialog.editText)
            SpUtil.getInstance().setAudioTarget(binding.ovAudioTarget.nameEnd.toInt())
        }
        myDialog.show()
    }

    override fun showAudioTargetLevelDbfs(audioTargetLevelDbfsLiveData: Int) {
        binding.ovAudioTarget.setNameEnd(audioTargetLevelDbfsLiveData.toString())
    }

    override fun showIsSupportDownload(audioIsDownload: Boolean) {
        binding.ovAudioDownload.setSwitchStatus(audioIsDownload)
    }

}
