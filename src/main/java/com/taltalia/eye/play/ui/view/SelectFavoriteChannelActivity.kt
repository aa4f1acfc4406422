/*
 * Shows a half-screen picker where the user browses favorite groups and their channels, then hands
 * the chosen channels back to the caller as ChannelCard extras under "selectedDevices". Launch
 * extras set the choice mode, the playback, alarm and picture flags, and any preselected channels.
 * The presenter built in createPresenter decides which list is shown and calls back into the show
 * methods and backToPreview. Selection state lives in selectedChannelList, which onChannelSelected
 * and onChannelUnselected grow and shrink under a count limit. Tapping a single channel skips that
 * list and returns only that channel with result 201, while closing, tapping outside the window or
 * pausing finishes without putting a channel list in the result.
 */
package com.taltalia.eye.play.ui.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taltalia.common.base.logE
import com.taltalia.common.base.setClickEvent
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.device.manage.common.DeviceManagerHelper
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.play.R
import com.taltalia.eye.play.common.PlayVariate
import com.taltalia.eye.play.databinding.PlayActivitySelectFavoriteChannelBinding
import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem
import com.taltalia.eye.play.ui.adapter.ChannelFavoriteListAdapter
import com.taltalia.eye.play.ui.adapter.FavoriteListAdapter
import com.taltalia.eye.play.ui.contract.SelectFavoriteChannelContract
import com.taltalia.eye.play.ui.model.SelectFavoriteChannelModel
import com.taltalia.eye.play.ui.presenter.SelectFavoriteChannelPresenter
import com.taltalia.eye.publico.base.BaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.helper.FavoritesHelper
import com.taltalia.eye.publico.listener.OnChannelSelectListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.BarUtils
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.LogUtil

class SelectFavoriteChannelActivity :
    BaseActivity<PlayActivitySelectFavoriteChannelBinding, SelectFavoriteChannelPresenter>(),
    SelectFavoriteChannelContract.View,
    OnChannelSelectListener {
    @Autowired
    @JvmField
    var mainService: MainService? = null
    /**
     * Read from the "checkZeroChannelAbility" extra and only passed on to the presenter's
     * initData.
     */
    private var checkZeroChannel = false
    /**
     * Set in getIntentData before anything reads it; falls back to SINGLE when the extra is absent
     * or is not a ChoiceMode.
     */
    private lateinit var choiceMode: ChoiceMode
    private var isFromPlayback = false
    /**
     * Read from the "isFromAlarm" extra; when true, no preselected channels are taken from the
     * intent.
     */
    private var isForAlarm = false
    /**
     * Channels picked so far; SINGLE mode starts it empty, and other modes seed it from
     * mIntentChannelList.
     */
    private val selectedChannelList = ArrayList<SubChannel>()
    /**
     * Epoch milliseconds of the last limit toast, used by showExceedNumLimitTip to throttle
     * repeats; the starting 0 lets the first tip through.
     */
    private var mLastExceedLimitTipTime: Long = 0
    private var mIntentChannelList: List<SubChannel>? = null
    private var mIsPicMode = false

    /**
     * Created by the first showChannelListView call and reused afterwards, so later lists only
     * replace its data.
     */
    private var mChannelListAdapter: ChannelFavoriteListAdapter? = null

    private var mFavoriteListAdapter: FavoriteListAdapter? = null
    /**
     * Set to true by backToPreview for each channel it leaves out, and sent back as the
     * "selectedDevicesHaveFishEye" extra.
     */
    private var isSelectShowFishEye = false
    /**
     * 判断是否超出窗口范围
     *
     * @param event event
     * @return 是否超出窗口范围
     */
    private fun isOutOfBounds(context: Activity, event: MotionEvent): Boolean {
        // Coordinates are relative to the window, so a touch left of or above it gives negative
        // values. Example: with slop 16 and decor width 800, x = -20 counts as outside, while x =
        // 810 is still inside because the slop widens the bounds on every side.
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = context.window.decorView
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    /**
     * 适配 window 大小
     */
    private fun adjustDialogLayout() {
        val window = window
        val rootView = window.decorView
        // Reuses the decor view's own WindowManager params, so only gravity, offset and size
        // change; updateViewLayout below applies them.
        val layoutParams = rootView.layoutParams as WindowManager.LayoutParams
        val isPortrait = ScreenUtils.isPortrait(this)
        var tranitionId: Int
        // Portrait pins a full-width sheet to the bottom at half the screen height, e.g. a
        // 1080×2340 screen gives 1080×1170, and uses a bottom-to-top transition.
        if (isPortrait) {
            layoutParams.gravity = Gravity.START or Gravity.BOTTOM
            layoutParams.x = 1
            layoutParams.y = 1
            layoutParams.width = ScreenUtils.getScreenWidth(this)
            layoutParams.height = ScreenUtils.getScreenHeight(this) / 2
            tranitionId = R.transition.common_transition_bottom2top
        } else {
            layoutParams.x = 1
            layoutParams.y = 1
            layoutParams.gravity = Gravity.START or Gravity.BOTTOM
            // Landscape uses half the width anchored at the start edge and the full point height,
            // e.g. a screen 2340 wide gives a panel 1170 wide.
            layoutParams.width = ScreenUtils.getScreenWidth(this) / 2

            val statusBarHeight = BarUtils.getStatusBarHeight()
            val screenHeight = ScreenUtils.getScreenPointHeight(this)
            layoutParams.height = screenHeight
            // In pad mode the status bar height is subtracted, so the panel ends that much short
            // of the full height.
            if (AppVariate.isPadMode) {
                layoutParams.height = screenHeight - statusBarHeight
            }
            tranitionId = R.transition.common_transition_start2end
        }
        windowManager.updateViewLayout(rootView, layoutParams)

        // The same transition serves for both enter and return, so the panel leaves the way it
        // came in.
        val transition =
            TransitionInflater.from(this).inflateTransition(tranitionId)
        window.enterTransition = transition
        window.returnTransition = transition
    }

    /**
     * Converts the whole selection to ChannelCard objects and finishes with the given code; in
     * this class only quickPreviewChannel calls it, always with 201.
     */
    private fun backToPlay(resultCode: Int) {
        LogUtil.i("selectedChannelList.size=" + selectedChannelList.size)
        val intent = Intent()
        val selectedCards = DeviceManagerHelper.convertToChanelCardList(selectedChannelList)
        intent.putParcelableArrayListExtra("selectedDevices", selectedCards as ArrayList<ChannelCard>)
        setResult(resultCode, intent)
        finishAfterTransition()
    }

    private fun getIntentData() {
        val intent = intent
        // Without extras the picker defaults to single choice and leaves every flag false.
        if (intent == null || intent.extras == null) {
            choiceMode = ChoiceMode.SINGLE
            return
        }
        choiceMode = intent.extras?.getSerializable("choiceMode") as? ChoiceMode ?: ChoiceMode.SINGLE
        isFromPlayback = intent.getBooleanExtra("isFromPlayback", false)
        isForAlarm = intent.getBooleanExtra("isFromAlarm", false)
        checkZeroChannel = intent.getBooleanExtra("checkZeroChannelAbility", false)
        mIsPicMode = intent.getBooleanExtra("isPicMode", false)
        // Alarm launches skip preselection, so selectedChannelList keeps whatever it already held.
        if (!isForAlarm)
        {
            val channelCards =
                intent.getParcelableArrayListExtra<ChannelCard>("selectDevs")
            if (channelCards != null) {
                mIntentChannelList = DeviceManager.getSubChannelListFromChannelCardList(
                    channelCards
                )
            }
            // Runs after choiceMode is known, because initSelectedChannelList seeds the list only
            // outside SINGLE mode.
            initSelectedChannelList()
        }

        // Single选择时清空之前选中的
        if (choiceMode == ChoiceMode.SINGLE) {
            // This also clears the list for alarm launches, which never reach
            // initSelectedChannelList.
            selectedChannelList.clear()
        }
    }

    /**
     * Builds the channel adapter once; a tap returns that channel at once rather than toggling it
     * in the selection.
     */
    private fun initChannelListAdapter(channelFavoriteItems: List<ChannelItem>?) {
        val channelListAdapter = ChannelFavoriteListAdapter(channelFavoriteItems)
        mChannelListAdapter = channelListAdapter
        channelListAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val item = channelListAdapter.getItem(position)
            // Taps on rows without a channel are ignored.
            val channel = item?.channel ?: return@setOnItemClickListener

            // A fisheye device with fisheye mode off only shows a tip and returns nothing; a VDP
            // device first records the tapped channel id as its currentChannelNo.
            if (channel.device.isFishDevice) {
                if (!channel.isFishEyeEnable) {
                    showMessage(getString(R.string.key_collect_fisheye_mode))
                } else {
                    quickPreviewChannel(channel)
                }
            } else if (channel.device.isVdpDevice) {
                channel.device.currentChannelNo = channel.id
                quickPreviewChannel(channel)
            } else {
                quickPreviewChannel(channel)
            }
        }

        // A long press offers deletion only when the row carries a favoritesChannel; returning
        // true consumes the event.
        channelListAdapter.setOnItemLongClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val favoriteItem = channelListAdapter.getItem(position)
            if (favoriteItem?.favoritesChannel != null) {
                showDeleteFavoriteChannelDialog(favoriteItem.favoritesChannel!!)
            }
            true
        }
        binding.rvChannelList.apply {
            layoutManager = LinearLayoutManager(this@SelectFavoriteChannelActivity)
            setHasFixedSize(true)
            adapter = channelListAdapter
        }
    }

    /**
     * Wires the favorite-group list. The child buttons preview a group or add channels to it, a
     * tap switches the shown group, and a long press starts FavoritesHelper's modify flow.
     */
    private fun initFavoriteListAdapter(favoritesList: List<Favorites>) {
        val adapter = FavoriteListAdapter(favoritesList)
        mFavoriteListAdapter = adapter
        adapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>?, view: View, position: Int ->
            val favoriteItem = adapter.getItem(position)
            if (favoriteItem != null) {
                if (view.id == R.id.iv_quick_preview) {
                    p?.quickPreviewFavorite(
                        favoriteItem
                    )
                } else if (view.id == R.id.iv_add_channel) {
                    // A group already holding 256 channels refuses more and shows the limit in a
                    // tip instead of calling the presenter.
                    if (favoriteItem.favoriteChannelList.size >= 256) {
                        val tip = String.format(
                            getString(R.string.key_device_collect_channel_max),
                            256
                        )
                        showMessage(tip)
                    } else {
                        p?.addFavoriteChannel(favoriteItem)
                    }
                }
            }
        }
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val item = adapter.getItem(position)
            if (item != null) {
                p?.switchSelectFavorite(item)
            }
        }
        adapter.setOnItemLongClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val favoriteItem = adapter.getItem(position)
            if (favoriteItem != null) {
                // Reads the presenter's mFavoriteMap through p!!, so the presenter must exist by
                // the time of any long press.
                FavoritesHelper.getInstance().modifyFavorites(
                    mContext, favoriteItem,
                    p!!.mFavoriteMap,
                    FavoriteModifyCallback(this)
                )
            }
            true
        }
        binding.rvDeviceList.apply {
            layoutManager = LinearLayoutManager(this@SelectFavoriteChannelActivity)
            setHasFixedSize(true)
            this.adapter = adapter
        }
    }

    /**
     * Rebuilds the selection from scratch; in any mode other than SINGLE it copies the channels
     * passed in "selectDevs". A missing list is only logged, leaving the selection empty.
     */
    private fun initSelectedChannelList() {
        selectedChannelList.clear()
        if (choiceMode != ChoiceMode.SINGLE) {
            if (mIntentChannelList != null) {
                selectedChannelList.addAll(mIntentChannelList!!)
            } else {
                logE("mIntentChannelList is null!")
            }
        }
    }

    /**
     * Replaces any earlier selection with the tapped channel, so the result holds exactly one
     * card.
     */
    private fun quickPreviewChannel(channel: SubChannel) {
        this.selectedChannelList.clear()
        selectedChannelList.add(channel)
        backToPlay(201)
    }

    override fun createPresenter(): SelectFavoriteChannelPresenter {
        return SelectFavoriteChannelPresenter(SelectFavoriteChannelModel(), this)
    }

    override fun getViewBinding(): PlayActivitySelectFavoriteChannelBinding {
        return PlayActivitySelectFavoriteChannelBinding.inflate(layoutInflater)
    }

    /**
     * Called by the presenter. The result is capped at 256 cards, and the tip appears only for
     * result 200. Example: 300 channels with code 200 show the tip, and only the first 256 are
     * examined.
     */
    override fun backToPreview(resultCode: Int, selectedChannelList: List<SubChannel>) {
        LogUtil.i("selectedChannelList.size=" + selectedChannelList.size)
        if (selectedChannelList.size > 256 && resultCode == 200) {
            val tips = String.format(
                getString(R.string.max_preview_channel_num),
                256
            )
            showMessage(tips)
        }

        val selectNum = selectedChannelList.size.coerceAtMost(256)
        val selectedCards: ArrayList<ChannelCard> = ArrayList(selectNum)
        for (i in 0 until selectNum) {
            // Only channels with fisheye enabled become cards; any other channel in range is left
            // out and sets isSelectShowFishEye.
            if (selectedChannelList[i] !=null && selectedChannelList[i].isFishEyeEnable)
            {
                selectedCards.add(ChannelCard(selectedChannelList[i]))

            }
            else
            {
                isSelectShowFishEye = true
            }


        }
        val intent = Intent()
        intent.putParcelableArrayListExtra("selectedDevices", selectedCards)
        intent.putExtra("selectedDevicesHaveFishEye", isSelectShowFishEye)
        setResult(resultCode, intent)
        finishAfterTransition()
    }

    override fun initActivityOrientation() {
        // Pads get user-chosen landscape, except on API 26 (O), where the orientation stays
        // unspecified like on phones.
        requestedOrientation = if (AppVariate.isPadMode
            && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Intent data must be read first, because checkZeroChannel is passed to the presenter on
        // the next line.
        getIntentData()

        p.initData(PlayVariate.playWindow, PlayVariate.videoPlayer, checkZeroChannel)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The window size depends on the decor view's layout params, so the layout is adjusted
        // once the window is attached and again on each configuration change.
        adjustDialogLayout()
    }

    override fun onChannelSelected(channel: SubChannel): Boolean {
        // Playback launches check the channel's device: IoT devices are refused in picture mode,
        // and channels without playback permission are refused. If DeviceManager finds no device,
        // both checks are skipped.
        if (isFromPlayback) {
            val device = DeviceManager.getDevice(channel.cid)
            device?.let {
                if (mIsPicMode && it.isIotDevice) {
                    showMessage(R.string.key_can_no_pic_play)
                    return false
                }

                if (!channel.subDevicePermissionInfo.allowPlayback()) {
                    showMessage(R.string.key_download_nopermission)
                    return false
                }
            }
        }

        // Playback allows 4 channels and other launches allow 256. Example: in playback with 4
        // already chosen, a fifth is refused, the tip is shown and false is returned.
        val limitNum = if (isFromPlayback) 4 else 256

        return if (selectedChannelList.size < limitNum ) {
            selectedChannelList.add(channel)
            true
        } else {
            showExceedNumLimitTip(limitNum)
            false
        }
    }

    override fun onChannelUnselected(channel: SubChannel) {
        // Removing a channel that is not in the list leaves the list unchanged.
        selectedChannelList.remove(channel)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustDialogLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Pausing sets result 211 without an intent and closes the picker.
        setResult(211)
        finishAfterTransition()
    }

    override fun onResume() {
        super.onResume()
        binding.deviceLlSelectChannelParent.setBackgroundColor(
            resources.getColor(
                R.color.public_bg_color
            )
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only an ACTION_DOWN outside the window plus slop closes the picker; all other events go
        // to the default handling.
        if (event != null && event.action == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            finishAfterTransition()
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun processLogic() {
        // Seeds the presenter with the current device list through the same path that
        // LoadDeviceReceiver uses.
        val deviceList = DeviceManager.getDeviceList()
        showQueryDeviceListSucceedView(deviceList)
    }

    override fun setListener() {
        val ivClose = binding.ivClose
        val tvCurrentFavorite = binding.tvCurrentFavorite
        val ivAddDevice = binding.ivAddDevice
        // One listener serves all three views and dispatches on the view id: close, toggle between
        // favorite and channel mode, or add a group.
        setClickEvent(
            arrayOf(ivClose, tvCurrentFavorite, ivAddDevice), listener = { v: View ->
                val id = v.id
                if (id == R.id.iv_close) {
                    finishAfterTransition()
                } else if (id == R.id.tv_current_favorite) {
                    p.switchSelectMode()
                } else if (id == R.id.iv_add_device) {
                    showAddFavoriteDialog()
                }
            }
        )
    }

    override fun showAddFavoriteDialog() {
        val dialog = MyDialog2(mContext)
        dialog.setTitle(R.string.taltalia_key_flodername)
        dialog.setEditHintText(R.string.taltalia_key_flodername)
        dialog.setEditTrim(true)
        // Names are trimmed and capped at 60 bytes, and the pattern [<>] is given to the dialog as
        // its input filter.
        dialog.setEtInputMaxBytes(60)
        dialog.setEtInputFilterRegex("[<>]")
        dialog.setPositiveClickListener(R.string.key_ok) {
            val favoritesName = dialog.editText
            // The dialog stays open on an empty or duplicate name, where a duplicate is a key
            // already in the presenter's mFavoriteMap. It closes only after addFavorite has been
            // requested.
            if (TextUtils.isEmpty(favoritesName)) {
                showMessage(R.string.taltalia_key_flodernameempty)
            } else if (p!!.mFavoriteMap.containsKey(favoritesName)) {
                showMessage(R.string.taltalia_key_floderexisted)
            } else {
                p?.addFavorite(favoritesName)
                dialog.dismiss()
            }
        }
        dialog.setNegativeClickListener(R.string.key_cancel) { dialog.dismiss() }
        dialog.show()
    }

    override fun showChannelListView(channelFavoriteItems: List<ChannelItem>?) {
        // Same pattern as showFavoriteListView: the first call builds the adapter, and later calls
        // swap in new data.
        if (mChannelListAdapter == null) {
            initChannelListAdapter(channelFavoriteItems)
        } else {
            mChannelListAdapter?.setNewData(channelFavoriteItems)
        }
    }

    override fun showCurrentFavoriteName(currentFavoriteName: String?) {
        binding.tvCurrentFavorite.text = currentFavoriteName
    }

    /**
     * 删除收藏夹中通道
     *
     * @param favoritesChannel 包含通道信息
     */
    override fun showDeleteFavoriteChannelDialog(favoritesChannel: FavoritesChannel) {
        // Deletion is handed to the presenter in the dialog's callback, not performed here.
        MyDialog2.Builder.ShowCommonDialog(
            this,
            R.string.key_is_cancel_collect
        ) { p?.deleteFavoriteChannel(favoritesChannel) }
    }


    override fun showExceedNumLimitTip(maxNum: Int) {
        val currentTime = System.currentTimeMillis()
        // Example: a tip at 0 ms shows, one at 800 ms is suppressed because 800 ≤ 1000, and one at
        // 1500 ms shows again.
        if (currentTime - mLastExceedLimitTipTime <= 1000) {
            return
        }
        mLastExceedLimitTipTime = currentTime
        // The limit is passed to the message template as a string.
        ToastUtils.showS(String.format(getString(R.string.taltalia_key_morechannels), maxNum.toString()))
    }

    override fun showFavoriteListView(favoritesList: List<Favorites>) {
        if (mFavoriteListAdapter == null) {
            initFavoriteListAdapter(favoritesList)
        } else {
            mFavoriteListAdapter!!.setNewData(favoritesList)
        }
    }

    override fun showQueryDeviceListSucceedView(deviceList: List<Device>) {
        // Only forwards the list, because the presenter holds the favorite data, including
        // mFavoriteMap.
        p!!.applyDeviceListChange(deviceList)
    }

    override fun showSelectChannelModeView(
        favoritesTotal: Favorites?,
        channelFavoriteItems: List<ChannelItem>?
    ) {
        // Channel mode hides the group list and the add-group button and uses the unchecked title
        // color.
        binding.rvDeviceList.visibility = View.GONE
        binding.ivAddDevice.visibility = View.GONE
        binding.rvChannelList.visibility = View.VISIBLE
        binding.tvCurrentFavorite.setTextColor(
            resources.getColor(
                R.color.play_select_device_text_unchecked
            )
        )
        showChannelListView(channelFavoriteItems)
    }

    override fun showSelectFavoriteModeView(
        favoritesTotal: Favorites?,
        favoritesList: List<Favorites>
    ) {
        // Favorite mode reverses that: it shows the group list and the add button and uses the
        // checked title color.
        binding.rvChannelList.visibility = View.GONE
        binding.rvDeviceList.visibility = View.VISIBLE
        binding.ivAddDevice.visibility = View.VISIBLE
        binding.tvCurrentFavorite.setTextColor(
            resources.getColor(
                R.color.play_select_device_text_checked
            )
        )
        showFavoriteListView(favoritesList)
    }

    /**
     * 广播接收器
     */
    inner class LoadDeviceReceiver : BroadcastReceiver() {
        /**
         * Reloads devices from DeviceManager and hands them to the presenter, ignoring broadcasts
         * that arrive while the activity is finishing.
         */
        override fun onReceive(context: Context, intent: Intent) {
            LogUtil.i("BroadcastReceiver onReceive")
            if (!isFinishing) {
                val deviceList = DeviceManager.getDeviceList()
                p.applyDeviceListChange(deviceList)
            }
        }
    }

}
