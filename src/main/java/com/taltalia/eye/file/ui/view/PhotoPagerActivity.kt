/*
 * Shows a swipeable pager of media items. They come either from a list passed in the intent with a
 * start index, or from one item built from a "download_path" string whose file name carries the
 * capture time. pagerPosition follows the visible page, and the title, share, delete and save
 * actions all use it. Delete and save go through the presenter, which reports success via
 * showDeleteSucceed; that sets a result code and finishes. Every orientation change and every
 * resume switches fullscreen and swaps the title bar and bottom menu for the top menu.
 */
package com.taltalia.eye.file.ui.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.App
import com.taltalia.eye.file.R
import com.taltalia.eye.file.databinding.FileActivityPhotoPagerBinding
import com.taltalia.eye.file.entity.MediaGridItem
import com.taltalia.eye.file.ui.adapter.PhotoPagerAdapter
import com.taltalia.eye.file.ui.contract.PhotoPagerContract
import com.taltalia.eye.file.ui.model.PhotoPagerModel
import com.taltalia.eye.file.ui.presenter.PhotoPagerPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.LogUtil
import java.io.File

@Route(path = "/lfm/manageDetails")
class PhotoPagerActivity : TitlebarBaseActivity<FileActivityPhotoPagerBinding, PhotoPagerContract.Presenter>(),
    PhotoPagerContract.View {
    /**
     * Created in setListener and handed to the pager, so it exists only after setListener runs.
     */
    private lateinit var gestureScanner: GestureDetector

    private var mode = BgMode.white
    /**
     * Either replaced by the intent's list or given one built item; it is indexed by
     * pagerPosition.
     */
    private var mGridList = ArrayList<MediaGridItem>()
    private var mAdapter: PhotoPagerAdapter? = null
    /**
     * Starts at the intent's index, defaulting to 0, and is updated in onPageSelected.
     */
    private var pagerPosition = 0
    private val mPhotoViewList: MutableList<View> = ArrayList()

    override fun createPresenter(): PhotoPagerContract.Presenter = PhotoPagerPresenter(PhotoPagerModel(), this)

    enum class BgMode {
        white, black
    }

    private inner class ChangeBgGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Consumes confirmed single taps and does nothing else with them.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Landscape sets the fullscreen flag and portrait clears it; any other value leaves the flags
     * alone. changeBgMode runs in every case.
     */
    private fun setOrientation(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
        changeBgMode()
    }

    /**
     * Decides by ScreenUtils.isLandscape instead of by a parameter. Portrait shows the title bar
     * and bottom menu and hides the top menu. Landscape hides the title bar and shows the top
     * menu, leaving the bottom menu as it was.
     */
    fun changeBgMode() {
        if (isFinishing) {
            return
        }

        // A local copy lets the null check smart-cast the binding.
        val binding = binding
        if (binding != null) {
            if (!ScreenUtils.isLandscape(mContext)) {
                mTitlebar.visibility = View.VISIBLE
                binding.llFileBottomMenu.visibility = View.VISIBLE
                binding.llTopMenu.visibility = View.GONE
            } else {
                mTitlebar.visibility = View.GONE
                binding.llTopMenu.visibility = View.VISIBLE
            }
        }
    }

    override fun getViewBinding(): FileActivityPhotoPagerBinding {
        return FileActivityPhotoPagerBinding.inflate(layoutInflater)
    }

    /**
     * Pad mode locks the screen to the user's landscape orientations; otherwise the orientation is
     * left unspecified.
     */
    override fun initActivityOrientation() {
        requestedOrientation =
            if (AppVariate.isPadMode) ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent
        // Without an intent or extras the activity finishes right away.
        if (bundle != null && bundle.extras != null) {
            pagerPosition = bundle.getIntExtra(EXTRA_IMAGE_INDEX, 0)
            if (bundle.getParcelableArrayListExtra<MediaGridItem>(FILE_LIST) != null) {
                mGridList = bundle.getParcelableArrayListExtra(FILE_LIST)!!
                // For example, index 2 in a list of 5 gives an indicator formatted with 3 and 5.
                val text = getString(R.string.viewpager_indicator, pagerPosition + 1, mGridList.size)
                setTitlebar(text)
                binding.tvTextview.text = text
            } else {
                val url = intent.getStringExtra("download_path")
                setTitlebar(getString(R.string.filemanager_menu))

                // With "_cid" the name is everything before its first occurrence plus ".mp4", so
                // "x_cid9" gives "x.mp4". Otherwise it is the text after the last "_", or the
                // whole url when there is no "_".
                val name = if (url != null && url.contains("_cid")) {
                    url.substring(0, url.indexOf("_cid")) + ".mp4"
                } else {
                    url?.substring(url.lastIndexOf("_") + 1)
                }

                // The file name starts with the capture time, followed by the extension
                val temp = name.toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val time = temp[0]
                val type = temp[1]
                // A time part of one to three characters closes the activity; for example
                // "abc.jpg" finishes it.
                if (time.isNotEmpty() && time.length <= 3) {
                    this.finish()
                    return
                }

                // The time part is parsed as yyyyMMddHHmmssSSS and stored as a day string and a
                // day-and-time string.
                val date = Utils.strToDate(time, "yyyyMMddHHmmssSSS")
                val item = MediaGridItem(
                    url,
                    Utils.date2Str(date, "yyyy-MM-dd"),
                    Utils.date2Str(date, "yyyy-MM-dd HH:mm:ss")
                )
                // Type 0 marks an image and 1 a video. Anything else is only logged and the item
                // is still added.
                if (Utils.isImageFileUri(url)) {
                    item.type = 0
                } else if (Utils.isVideoFileUri(url)) {
                    item.type = 1
                } else {
                    LogUtil.e("error：searchImageAndVideo")
                }
                mGridList.add(item)
            }
        } else {
            this.finish()
        }
    }

    override fun processLogic() {

    }

    @SuppressLint("SetTextI18n")
    override fun setListener() {
        // The title-bar save button exists only on API 29 and above; it saves the current page's
        // file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTitlebarRightBtn(R.drawable.selector_devadd_save) { view: View? ->
                p.saveFileToLocal(mGridList[pagerPosition].path)
            }
        }

        mAdapter = PhotoPagerAdapter(mContext, mGridList)
        binding.pagerFilePhoto.adapter = mAdapter
        // Must come after the adapter is set, since ViewPager ignores setCurrentItem while it has
        // no adapter.
        binding.pagerFilePhoto.currentItem = pagerPosition
        gestureScanner = GestureDetector(mContext, ChangeBgGestureListener())
        binding.pagerFilePhoto.setGestureDetector(gestureScanner)
        binding.pagerFilePhoto.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps pagerPosition and both indicators in step with the visible page.
            override fun onPageSelected(position: Int) {
                pagerPosition = position
                val text = getString(R.string.viewpager_indicator, (pagerPosition + 1), mGridList.size)
                setTitlebar(text)
                binding.tvTextview.text = text
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.ivFilePhotoPagerShare.setOnClickListener { view: View? ->
            if (Constants.isTvDevice) {
                ToastUtils.showS(getString(R.string.key_tv_mode_support))
                return@setOnClickListener
            }
            // Shares a content URI from FileProvider, using the authority applicationId plus
            // ".file_provider", and grants read access. It starts the chooser target only when
            // Utils.hasApplication returns true; otherwise nothing happens.
            val intent = Intent(Intent.ACTION_SEND)
            val file = File(mGridList[pagerPosition].path)
            intent.type = Utils.getMimeType(file.absolutePath)
            val authority = App.instances.applicationId + ".file_provider"
            val uri = FileProvider.getUriForFile(App.instances, authority, file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            if (Utils.hasApplication(applicationContext, intent)) {
                startActivity(intent)
            }
        }
        // Cancel only closes the confirmation. OK asks the presenter to delete the current file,
        // and a successful deletion arrives later through showDeleteSucceed.
        binding.ivFilePhotoPagerDelete.setOnClickListener { view: View? ->
            val dialog = MyDialog2(mContext)
            dialog.setMessage(R.string.key_delete_hint)
            dialog.setNegativeClickListener(R.string.key_cancel) {
                dialog.dismiss()
            }
            dialog.setPositiveClickListener(R.string.key_ok) {
                p.deleteFile(mGridList[pagerPosition].path)
            }
            dialog.show()
        }
        binding.ivBack.setOnClickListener { view: View? -> this.finish() }
        binding.ivSave.setOnClickListener { view: View? ->
            p.saveFileToLocal(mGridList[pagerPosition].path)
        }
    }

    /**
     * Returns RESPONSE_DELETE_FILE_SUCCEED with an empty intent to the caller, then closes.
     */
    override fun showDeleteSucceed() {
        this.setResult(RESPONSE_DELETE_FILE_SUCCEED, Intent())
        this.finish()
    }

    override fun showPhotoPagerView(photoViewList: List<View>) {
    }

    /**
     * Reapplies fullscreen and menu visibility for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setOrientation(newConfig.orientation)
    }

    override fun onResume() {
        super.onResume()
        // Also applied on resume, so the layout matches the orientation on first display and after
        // returning.
        setOrientation(resources.configuration.orientation)
    }

    companion object {
        /**
         * EXTRA_IMAGE_INDEX and FILE_LIST are the intent keys read in initView.
         */
        const val EXTRA_IMAGE_INDEX = "image_index"
        const val EXTRA_IMAGE_URLS = "image_urls"
        private const val STATE_POSITION = "STATE_POSITION"
        const val FILE_LIST = "file_list"
        const val RESPONSE_DELETE_FILE_SUCCEED = 200
    }
}
