/*
 * Shows the favorite channel groups in a two-column grid and routes taps to preview, move-to-top,
 * edit or delete handling. The data lives in DeviceManager's shared favorite list. The presenter
 * reloads that list, and its callbacks then redraw the adapter and switch between the grid and the
 * empty-state view. Adding and editing both open ModifyFavoriteChannelActivity, and only its
 * result code 211 triggers a reload. Pausing, hiding the fragment or turning the screen off
 * dismisses the adapter's popup; the screen-off receiver is registered in initView and
 * unregistered in onDestroyView.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.huawei.hms.framework.common.ContextCompat
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmFragmentDevfavoriteBinding
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.device.manage.ui.adapter.CollectAdapter
import com.taltalia.eye.device.manage.ui.contract.DeviceFavoriteContract
import com.taltalia.eye.device.manage.ui.ktx.modifyFavorite.ModifyFavoriteChannelActivity
import com.taltalia.eye.device.manage.ui.model.DevicefavoriteModel
import com.taltalia.eye.device.manage.ui.presenter.DeviceFavoritePresenter
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.listener.CallBackListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.RxJavaUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView

@Route(path = "/deviceManage/deviceFavorite")
class DeviceFavoriteFragment : TitlebarBaseFragment<DmFragmentDevfavoriteBinding, DeviceFavoritePresenter>(), DeviceFavoriteContract.View {

    /**
     * Maps each preview index to its card. It is rebuilt on every preview tap and stored through
     * SpUtil as the preview channel map.
     */
    private val cardMap = HashMap<Int, ChannelCard>()
    /**
     * Receives false for each preview index alongside cardMap, and is cleared on each tap.
     */
    private val videoMap = HashMap<Int, Boolean>()
    /**
     * Holds the tapped favorite's non-null channels in order; its indices become the keys of
     * cardMap and videoMap.
     */
    private val mList: MutableList<SubChannel> = mutableListOf()
    /**
     * Created on the first initView; later initView calls only notify it that its data changed.
     */
    internal var collectAdapter: CollectAdapter? = null

    /**
     * Position last sent for editing, kept so the result handler can redraw that item.
     */
    private var editPosition = 0

    /**
     * Set by the Autowired companion's inject. Every use goes through ?., so while it is null the
     * drawer and preview actions are skipped.
     */
    @Autowired
    @JvmField
    var mainService: MainService? = null

    /**
     * One launcher serves every trip to ModifyFavoriteChannelActivity. As a property initializer
     * it is registered at construction, before the fragment is created, as
     * registerForActivityResult requires. Any code other than 211, a cancelled result included,
     * leaves the list untouched.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val launcherResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 211) {
                collectAdapter?.notifyItemChanged(editPosition)
                // Once the favorites reload, the callback redraws every item and rechecks the
                // empty state.
                p.refreshFavoriteData(
                    object : CallBackListener<Favorites> {
                        override fun onResult(result: Favorites) {
                            collectAdapter?.notifyDataSetChanged()
                            showOrHideCollectMessageView()
                        }
                    }
                )
            }
        }

    override fun createPresenter(): DeviceFavoritePresenter {
        return DeviceFavoritePresenter(DevicefavoriteModel(), this)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): DmFragmentDevfavoriteBinding {
        return DmFragmentDevfavoriteBinding.inflate(inflater, container, false)
    }

    /**
     * 显示或者隐藏无收藏提示视图
     */
    internal fun showOrHideCollectMessageView() {
        // Decides from DeviceManager's shared list, not the adapter, so callers must run it after
        // that list changes.
        if (DeviceManager.getFavoriteList().size > 0) {
            binding?.rlNoMessageView?.root?.visibility = View.GONE
            binding?.btnAction?.visibility = View.VISIBLE
        } else {
            binding?.rlNoMessageView?.root?.visibility = View.VISIBLE
            // Swaps in the no-favorites image and hides the tip. The image stays enabled because
            // setListener makes it open the add screen.
            binding?.rlNoMessageView?.let {
                binding!!.rlNoMessageView.imgBgc.isEnabled = true
                binding!!.rlNoMessageView.imgBgc.setImageDrawable(
                    resources.getDrawable(R.drawable.devicemanager_no_collect)
                )
                binding!!.rlNoMessageView.tvTip.visibility =
                    View.GONE
            }
            // While the list is empty, the add button is hidden and the image above takes its
            // place.
            binding?.btnAction?.visibility = View.GONE
        }
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_device_collect_package), R.drawable.selector_title_menu) {
            mainService?.toggleDrawer()
        }
        // Registration happens on every view creation and is paired with the unregister in
        // onDestroyView.
        ContextCompat.registerReceiver(
            mContext,
            screenStateReceiver,
            IntentFilter().apply {
                addAction("android.intent.action.SCREEN_OFF")
            }
        )
        binding?.xcollectRefreshview?.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onRefresh() {
                // No callback is passed here, so the notify and the empty-state check below run
                // right after this call returns rather than after a reload callback.
                p.refreshFavoriteData()
                collectAdapter?.notifyDataSetChanged()
                showOrHideCollectMessageView()
                // The spinner stops after 500 ms, however the refresh went.
                RxJavaUtils.Wait(500) { binding?.xcollectRefreshview?.stopRefresh() }
            }
        })

        if (collectAdapter == null) {
            collectAdapter = CollectAdapter(requireActivity())
            binding?.rvCollectView?.layoutManager = GridLayoutManager(mContext, 2)
            binding?.rvCollectView?.adapter = collectAdapter
        } else {
            collectAdapter?.notifyDataSetChanged()
        }

        collectAdapter?.setOnItemClickListener(object : CollectAdapter.OnItemClickListener {
            override fun toPreview(position: Int) {
                // A tap on a favorite without a channel list does nothing. The position indexes
                // DeviceManager's list directly, so adapter positions must match it.
                val list = DeviceManager.getFavoriteList()[position].favoriteChannelList ?: return
                ArrayList<ChannelCard>().let {cards->
                    AppVariate.isCollectToPreview = true
                    cardMap.clear()
                    videoMap.clear()
                    mList.clear()
                    list.forEach {
                        // Entries with a null channel are skipped, so mList and cards can be
                        // shorter than list.
                        it.channel?.let {channel->
                            mList.add(channel)
                            if (channel.device.isVdpDevice) {
                                channel.device.setCurrentChannelNo(channel.id)
                            }
                            cards.add( ChannelCard(channel))
                        }
                    }
                    // Example: three channels give keys 0, 1 and 2, each with a fresh card and
                    // false.
                    for (i in mList.indices) {
                        cardMap[i] = ChannelCard(mList[i])
                        videoMap[i] = false
                    }
                    SpUtil.getInstance().setPreviewChannelMap(cardMap) //将通道的索引缓存起来

                    // Counts list entries, skipped null channels included. For example, 3 entries
                    // select 4 windows and 1 entry selects 1.
                    if (list.size > 1){
                        SpUtil.getInstance().currentWindowNum = 4
                    }else{
                        SpUtil.getInstance().currentWindowNum = 1
                    }
                    mainService?.switchPreviewFragment(cards)
                }
            }
            override fun toTop(position: Int) {
                DeviceManager.getFavoriteList().removeAt(position)?.let {
                    // The database row is updated from the old index to the new one before the
                    // in-memory index is overwritten; reversing these steps would pass the new
                    // index as the row to find.
                    val collectIndex = SpUtil.getInstance().collectIndexReduse
                    AppDatabase.modifyFavoriteForIndex(it.index, collectIndex)
                    it.index = collectIndex
                    DeviceManager.getFavoriteList().add(0, it)
                    binding?.rvCollectView?.scrollToPosition(0)
                    collectAdapter?.notifyDataSetChanged()

                }
            }
            override fun edit(position: Int) {
                activity?.let {
                    // Stored before launching so the result handler knows which item to redraw.
                    editPosition = position
                    launcherResult.launch(
                        Intent(it, ModifyFavoriteChannelActivity::class.java)
                            .apply {
                                putExtra("position", editPosition)
                            }
                    )
                }
            }

            // The adapter has already removed the item; this only redraws and rechecks the empty
            // state.
            override fun delete() {
                collectAdapter?.notifyDataSetChanged()
                showOrHideCollectMessageView()
            }
        })
    }

    /**
     * Hiding or showing through a fragment transaction does not pause or resume the fragment, so
     * these calls stand in for that: the popup closes and favorites reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        collectAdapter?.dismissPopup()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the favorites, and the callback redraws them and the empty state.
        p.refreshFavoriteData(
            object : CallBackListener<Favorites> {
                override fun onResult(result: Favorites) {
                    collectAdapter?.notifyDataSetChanged()
                    showOrHideCollectMessageView()
                }
            }
        )
    }

    override fun onDestroyView() {
        // Unregisters before super, matching the registration made in initView for this view.
        mContext?.unregisterReceiver(screenStateReceiver)
        super.onDestroyView()
    }

    override fun processLogic() {
    }

    override fun setListener() {
        binding?.rlNoMessageView?.imgBgc?.setOnClickListener {
            activity?.let {
                launcherResult.launch(
                    Intent(it, ModifyFavoriteChannelActivity::class.java)
                )
            }
        }

        binding?.btnAction?.setOnClickListener {
            // Only exactly 32 favorites shows the limit message; any other count opens the add
            // screen.
            if (DeviceManager.getFavoriteList().size == 32){
                ToastUtils.showS(R.string.key_device_collect_max)
            }else{
                activity?.let {
                    launcherResult.launch(
                        Intent(it, ModifyFavoriteChannelActivity::class.java)
                    )
                }
            }
        }
    }

    override fun showQueryDeviceListSucceedView(deviceList: List<Device>) {
    }

    /**
     * Although declared below initView, this property is initialized at construction, so it
     * already exists when initView registers it.
     */
    private val screenStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                // 锁屏时关闭弹窗
                Intent.ACTION_SCREEN_OFF -> collectAdapter?.dismissPopup()
            }
        }
    }

}
