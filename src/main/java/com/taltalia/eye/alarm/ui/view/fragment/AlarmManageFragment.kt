/*
 * Hosts two child alarm lists, an event page and a ring page, in a tabbed ViewPager, with a
 * seven-day date strip, a popup menu and an edit bar for read and delete actions. All of these
 * share one mutable AlarmInfoRequest: handlers change its fields, then searchAlarmResult passes
 * that same object to one or both children through refresh, and onRefresh takes back a request
 * object and redraws badges and bars from it. positionOuter picks which child gets a command, and
 * tab_type is usually set to 0 or 1 just before the call. onResume treats the fragment arguments
 * as one-shot commands that select a tab and may reset the filter, then clears them. initView must
 * run first, because it creates the adapter, the popup binding and the title bar icon that later
 * methods use.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmFragmentAlarmMangerBinding
import com.taltalia.eye.alarm.databinding.PopScannerAlarmBinding
import com.taltalia.eye.alarm.entity.AlarmInfoRequest
import com.taltalia.eye.alarm.entity.CustomDate
import com.taltalia.eye.alarm.iInterface.OnRefreshInfoListener
import com.taltalia.eye.alarm.ui.adapter.CustomDateSelectAdapter
import com.taltalia.eye.alarm.ui.view.AlarmInfoFilterActivity
import com.taltalia.eye.alarm.ui.view.SelectAlarmSettingChannelActivity
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.event.MessageLoginChangeEvent
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.push.entity.AlarmMessageInfo
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered as an ARouter route; as an OnRefreshInfoListener, onRefresh can replace the shared
 * request and redraw the header from it.
 */
@Route(path = "/alarm/alarmManager")
class AlarmManageFragment : TitlebarBaseFragment<AlarmFragmentAlarmMangerBinding, IPresenter>(),
    OnRefreshInfoListener {
    /**
     * Set by the ARouter Autowired injector when it runs; only the title bar's left button uses
     * it, and a null value makes that tap do nothing.
     */
    @Autowired
    @JvmField
    var mainService: MainService? = null
    private lateinit var ivAMore: ImageView
    private lateinit var popScannerBinding: PopScannerAlarmBinding
    private var isSelectMore = false
    /**
     * Holds seven entries, oldest first and ending with today; getDate rebuilds the list in place,
     * and dateAdapter is given this same instance.
     */
    val dates: MutableList<CustomDate> = java.util.ArrayList<CustomDate>()
    private var adapter: TabFragmentPagerAdapter? = null
    private var dateAdapter: CustomDateSelectAdapter? = null
    /**
     * Stays -1 until arguments are read; initView falls back to 0 and onResume to -1, and in
     * onResume 1000 selects tab 0 and 1001 selects tab 1.
     */
    var requestType = -1
    /**
     * Index of the selected pager page, 0 for the event list and 1 for the ring list; most
     * commands go to adapter.getItem(positionOuter).
     */
    var positionOuter: Int = 0
    /**
     * The same object is handed to both children in newInstance and refresh; the filter activity
     * result and onRefresh replace it with a new instance.
     */
    var alarmInfoRequest = AlarmInfoRequest()
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * These three flags are copied from arguments in onResume; the two refresh flags are set back
     * to false once acted on.
     */
    var isRefreshData = false
    var isRefreshAllInfo = false
    var isEventType = false

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created; only result code 212 is handled, and a reload happens only when
     * alarm_refresh is also true.
     */
    private val launcherResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 212) {
            result.data?.run {
                // The cast throws if the result has no alarm_request extra or it holds another
                // type.
                alarmInfoRequest = getSerializableExtra("alarm_request") as AlarmInfoRequest
                if (getBooleanExtra("alarm_refresh", false)) {
                    searchAlarmResult()
                }
            }
        }
    }


    /**
     * One popup instance is reused for every tap on the more icon; initPopWindow configures it
     * once.
     */
    private val popupWindow = PopupWindow()

    /**
     * Inflates without attaching to the container, which only supplies layout params.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): AlarmFragmentAlarmMangerBinding  {
        return AlarmFragmentAlarmMangerBinding.inflate(inflater,container,false)
    }

    override fun createPresenter(): IPresenter? {
        return SimpleIPresenter
    }

    /**
     * Order matters: the popup and title bar icon are set up and the dates built before the pager
     * exists; getDate runs while dateAdapter is still null, so the list is bound to the adapter
     * further down.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(
            getString(R.string.key_message),
            R.drawable.selector_title_menu
        ) { mainService?.toggleDrawer() }
        initPopWindow()
        setTitlebarRightCustomView()
        getDate("")
        // This default differs from onResume, which falls back to -1 for a missing argument.
        requestType = arguments?.getInt("push_request_type") ?: 0
        // FragmentPagerAdapter reattaches restored children by tag without calling getItem, so
        // after a recreation the list must hold those restored instances for commands sent through
        // getItem to reach the pages on screen.
        val fragments = childFragmentManager.fragments
        val mFragments: MutableList<Fragment> = mutableListOf()
        if (fragments.isEmpty()) {
            // Index 0 is the event list and index 1 the ring list; the rest of the class depends
            // on this order.
            val eventFragment = AlarmMsgEventInfoFragment.newInstance(true, alarmInfoRequest)
            val callFragment = AlarmMsgRingInfoFragment.newInstance(false, alarmInfoRequest)
            mFragments.add(eventFragment)
            mFragments.add(callFragment)
        } else {
            for (fragment in fragments) {
                mFragments.add(fragment)
            }
        }
        adapter = TabFragmentPagerAdapter(childFragmentManager, mFragments)
        dateAdapter = CustomDateSelectAdapter()
        binding?.run {
            vpMain.adapter = adapter
            vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                // showEditMode runs before positionOuter is updated, so edit mode is closed on the
                // page being left; then both children learn the new index and only the newly
                // selected page reloads.
                override fun onPageSelected(position: Int) {
                    alarmInfoRequest.isEditMode = false
                    showEditMode()
                    positionOuter = position
                    if (adapter?.getItem(0) is AlarmMsgEventInfoFragment) {
                        (adapter?.getItem(0) as AlarmMsgEventInfoFragment).onPageSelected(
                            positionOuter
                        )
                    }
                    if (adapter?.getItem(1) is AlarmMsgRingInfoFragment) {
                        (adapter?.getItem(1) as AlarmMsgRingInfoFragment).onPageSelected(
                            positionOuter
                        )
                    }
                    searchAlarmResult()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // setupWithViewPager rebuilds the tabs from getPageTitle, so the custom tab views must
            // be set after it.
            binding?.tlMain?.setupWithViewPager(binding?.vpMain)
            val tabAt = binding?.tlMain?.getTabAt(positionOuter)
            tabAt?.select()
            binding?.tlMain?.getTabAt(0)
                ?.let { setCustomTab(it, getString(R.string.key_event), null) }
            binding?.tlMain?.getTabAt(1)?.let {
                setCustomTab(it, getString(R.string.key_call), null)
            }
            binding?.rvDataList?.run {
                // Seven columns put the seven days of dates in one row.
                layoutManager = GridLayoutManager(mContext, 7)
                adapter = dateAdapter
                dateAdapter?.setNewData(dates)
                // Only the tapped day is checked, matched by its label; when it differs from the
                // request date, edit mode closes, the date is stored and both pages reload.
                dateAdapter?.setOnItemClickListener { adapter1, _, position ->
                    val item = dates[position]
                    for (date in dates) {
                        date.check = date.date == item.date
                    }
                    if (alarmInfoRequest.localDate == item.localDate) {
                        return@setOnItemClickListener
                    }
                    alarmInfoRequest.isEditMode = false
                    alarmInfoRequest.run {
                        showEditMode()
                        localDate = item.localDate
                        adapter1.notifyDataSetChanged()
                        searchAlarmResult(true)
                    }
                }
            }

            // Type 1 shows the date strip and edit entries, and type 2 hides them; either switch
            // reloads both pages.
            binding?.ivTypeDate?.setOnClickListener {
                alarmInfoRequest.type = 1
                showTypeDeviceMode()
                alarmInfoRequest.isEditMode = false
                showEditMode()
                searchAlarmResult(true, true)
            }

            binding?.ivTypeDevice?.setOnClickListener {
                alarmInfoRequest.type = 2
                showTypeDeviceMode()
                alarmInfoRequest.isEditMode = false
                showEditMode()
                searchAlarmResult(true, true)
            }

            // Toggles isUnRead, then reloads only the current page with its loading indicator on.
            binding?.radioGroup?.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.bt_all_alarm -> {
                        alarmInfoRequest.isUnRead = false
                    }

                    R.id.bt_unread_alarm -> {
                        alarmInfoRequest.isUnRead = true
                    }
                }
                searchAlarmResult(showLoading = true)
            }

            // tab_type is set from the current page and edit mode is closed before the request
            // goes out as an extra; the result comes back through launcherResult.
            binding?.ivAlarmFilter?.setOnClickListener {
                alarmInfoRequest.tab_type = if (positionOuter == 0) 0 else 1
                alarmInfoRequest.isEditMode = false
                showEditMode()

                val intent = Intent(
                    mContext,
                    AlarmInfoFilterActivity::class.java
                )
                intent.putExtra("alarm_request", alarmInfoRequest)
                launcherResult.launch(intent)
            }

            // Sets isAllRead and sends makeALlRead only to the page on screen, then hides the more
            // panel.
            binding?.llAllRead?.setOnClickListener {
                alarmInfoRequest.isAllRead = true
                isSelectMore = false
                more.visibility = View.GONE
                if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
                    alarmInfoRequest.tab_type = 0
                    (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).makeALlRead()
                } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
                    alarmInfoRequest.tab_type = 1
                    (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).makeALlRead()
                }
            }
            // Enters edit mode in check state 3, which refreshDeleteLayoutState labels with the
            // act-on-all texts until a selection count arrives.
            binding?.llEdit?.setOnClickListener {
                alarmInfoRequest.isEditMode = true
                alarmInfoRequest.check_state_type = 3
                isSelectMore = false
                more.visibility = View.GONE
                maskView.visibility = View.GONE
                showEditMode()
                refreshDeleteLayoutState(alarmInfoRequest)
            }

            binding?.maskView?.setOnClickListener {
                isSelectMore = false
                more.visibility = View.GONE
                maskView.visibility = View.GONE
            }

            binding?.llSettings?.setOnClickListener {
                isSelectMore = false
                more.visibility = View.GONE
                maskView.visibility = View.GONE
                val intent = Intent(activity, SelectAlarmSettingChannelActivity::class.java)
                startActivity(intent)
            }




            // Toggles the select-all state: 2 becomes 3, and 3 or any other value becomes 2.
            binding?.tvSelectAll?.setOnClickListener {
                alarmInfoRequest.check_state_type =
                    if (alarmInfoRequest.check_state_type == 2) 3 else 2
                showSelectAllMode()
                refreshDeleteLayoutState(alarmInfoRequest)
            }

            binding?.tvCancelEdit?.setOnClickListener {
                alarmInfoRequest.isEditMode = false
                showEditMode()
            }

            // In state 3 the current page gets makeALlRead; in any other state it gets makeAsRead.
            binding?.tvMakeAsRead?.setOnClickListener {
                if (alarmInfoRequest.check_state_type == 3) {
                    if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
                        alarmInfoRequest.tab_type = 0
                        (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).makeALlRead()
                    } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
                        alarmInfoRequest.tab_type = 1
                        (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).makeALlRead()
                    }
                } else {
                    if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
                        alarmInfoRequest.tab_type = 0
                        (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).makeAsRead()
                    } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
                        alarmInfoRequest.tab_type = 1
                        (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).makeAsRead()
                    }
                }
            }
            // Both branches first ask for confirmation in a MyDialog2; state 3 calls deleteAllMsg,
            // and any other state calls deleteAlarmMsgListInfo on the current page after OK.
            binding?.tvDelete?.setOnClickListener {
                if (alarmInfoRequest.check_state_type == 3) {
                    val dialog = MyDialog2(mContext).apply {
                        setMessage(R.string.taltalia_key_deleteall)
                        setPositiveClickListener(R.string.key_ok) {
                            dismiss()
                            if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
                                alarmInfoRequest.tab_type = 0
                                (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).deleteAllMsg()
                            } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
                                alarmInfoRequest.tab_type = 1
                                (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).deleteAllMsg()
                            }
                        }
                        setNegativeClickListener(R.string.key_cancel) {
                            dismiss()
                        }
                    }
                    dialog.show()
                } else {
                    val dialog = MyDialog2(mContext).apply {
                        setMessage(R.string.key_delete_hint)
                        setPositiveClickListener(R.string.key_ok) {
                            dismiss()
                            if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
                                alarmInfoRequest.tab_type = 0
                                (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).deleteAlarmMsgListInfo()
                            } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
                                alarmInfoRequest.tab_type = 1
                                (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).deleteAlarmMsgListInfo()
                            }
                        }
                        setNegativeClickListener(R.string.key_cancel) {
                            dismiss()
                        }
                    }
                    dialog.show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the six previous days plus today, labelled month/day without padding (month 3, day 5
     * gives 3/5), and stores the checked day in alarmInfoRequest.localDate.
     */
    @RequiresApi(26)
    private fun getDate(fromDeviceTime: String?) {
        dates.clear()
        var currentDate: LocalDate = LocalDate.now()

        for (i in 6 downTo 1) {
            val ago = currentDate.minusDays(i.toLong())
            val date = "${ago.monthValue}/${ago.dayOfMonth}"
            dates.add(CustomDate(date, false, ago))
        }
        val date = "${currentDate.monthValue}/${currentDate.dayOfMonth}"
        dates.add(CustomDate(date, true, currentDate))
        // With a null or empty time, today stays checked. Only the first yyyy-MM-dd match counts,
        // and only its month and day are compared, so its year has no effect.
        if (!fromDeviceTime.isNullOrEmpty()) {
            val pattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})")
            val matcher: Matcher = pattern.matcher(fromDeviceTime)
            if (matcher.find()) {
                // parseInt drops leading zeros, so 03 and 05 become 3/5 and match the unpadded
                // labels.
                val month = Integer.parseInt(matcher.group(2)!!)
                val day = Integer.parseInt(matcher.group(3)!!)
                val dateString = "$month/$day"
                var checkExist = false
                for (d in dates) {
                    if (dateString == d.date) {
                        d.check = true
                        currentDate = d.localDate!!
                        checkExist = true
                    } else {
                        d.check = false
                    }
                }
                // When no label matches, the check falls back to today, the last entry.
                if (!checkExist) {
                    dates.last().check = true
                    currentDate = dates.last().localDate!!
                }
            }
        }
        alarmInfoRequest.localDate = currentDate
        // On the first call from initView, dateAdapter is still null and this does nothing.
        dateAdapter?.setNewData(dates)
    }

    /**
     * Type 1 shows the date row and edit entries in the bar and the popup, and any other type
     * hides them; the date row becomes INVISIBLE rather than GONE, so it keeps its space.
     */
    private fun showTypeDeviceMode() {
        binding?.run {
            if (alarmInfoRequest.type == 1) {
                ivTypeDate.setImageResource(R.drawable.alarm_btn_message_date_pre)
                ivTypeDevice.setImageResource(R.drawable.alarm_btn_message_device)
                rvDataList.visibility = View.VISIBLE
                llControlLayout.visibility = View.VISIBLE
                llEdit.visibility = View.VISIBLE
                popScannerBinding.tvEdit.visibility = View.VISIBLE

            } else {
                ivTypeDate.setImageResource(R.drawable.alarm_btn_message_date)
                ivTypeDevice.setImageResource(R.drawable.alarm_btn_message_device_pre)
                rvDataList.visibility = View.INVISIBLE
                llControlLayout.visibility = View.GONE
                llEdit.visibility = View.GONE
                popScannerBinding.tvEdit.visibility = View.GONE

            }
        }

    }
    /**
     * Popup actions repeat the inline bar's read-all, edit and settings actions, and each one
     * dismisses the popup afterwards.
     */
    private fun initPopView(popScannerBinding: PopScannerAlarmBinding) {
        popScannerBinding.tvMakeAsRead.setOnClickListener {
            alarmInfoRequest.isAllRead = true
            if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
                alarmInfoRequest.tab_type = 0
                (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).makeALlRead()
            } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
                alarmInfoRequest.tab_type = 1
                (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).makeALlRead()
            }
            popupWindow.dismiss()
        }
        popScannerBinding.tvEdit.setOnClickListener {
            alarmInfoRequest.isEditMode = true
            alarmInfoRequest.check_state_type = 3
            showEditMode()
            refreshDeleteLayoutState(alarmInfoRequest)
            popupWindow.dismiss()
        }
        popScannerBinding.ivAlarmSetting.setOnClickListener {
            val intent = Intent(activity, SelectAlarmSettingChannelActivity::class.java)
            startActivity(intent)
            popupWindow.dismiss()
        }
    }

    /**
     * popScannerBinding is inflated here, and showTypeDeviceMode later depends on it being
     * initialised.
     */
    private fun initPopWindow() {
        popScannerBinding = PopScannerAlarmBinding.inflate(LayoutInflater.from(activity))
        popupWindow.run {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            // A focusable, outside-touchable popup with a transparent background closes on an
            // outside tap or the back key.
            isFocusable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(0))
            contentView = popScannerBinding.root
        }
        initPopView(popScannerBinding)
    }

    /**
     * Drops the popup below ivAMore with its right edge 50 px in from the icon's right edge, and
     * dims the activity window while it is open.
     */
    private fun showPopup() {
        popupWindow.run {
            // Measuring with unspecified specs gives the natural width: an icon 100 px wide and
            // content 300 px wide give xOffset 100 - 300 - 50 = -250.
            contentView.measure(0, 0)
            val xOffset = ivAMore.width - contentView.measuredWidth - 50
            val window = requireActivity().window
            val lp = window.attributes
            // Window alpha goes to 0.5 and the dismiss listener sets it back to 1.0 on the same
            // attributes object.
            lp.alpha = 0.5f
            window.attributes = lp
            setOnDismissListener {
                lp.alpha = 1.0f
                window.attributes = lp
            }
            PopupWindowCompat.showAsDropDown(
                this, ivAMore, xOffset, 35, Gravity.START
            )
        }
    }

    /**
     * ivAMore is assigned only when mTitlebar is non-null, and showPopup needs it set.
     */
    private fun setTitlebarRightCustomView() {
        mTitlebar?.run {
            ivAMore = this.rightCustomView.findViewById(R.id.titlebar_iv_right_second)
            ivAMore.setImageResource(R.drawable.device_selector_device_more)
            ivAMore.setOnClickListener {
                showPopup()
            }
        }
    }

    // 设置tab
    private fun setCustomTab(tab: TabLayout.Tab, title: String, mark: String?) {
        // The badge TextView goes into the view's tag so showTabBadgeView can reach it later; a
        // null or empty mark starts the badge hidden.
        val v =
            LayoutInflater.from(context).inflate(R.layout.alarm_custom_tab, null)
        val tvTitle: TextView? = v?.findViewById(R.id.tabTitle)
        val tvMark: TextView? = v?.findViewById(R.id.tabBadge)
        tvTitle?.text = title
        tvMark?.text = mark ?: ""
        tvMark?.visibility = if (mark.isNullOrEmpty()) View.GONE else View.VISIBLE
        // showTabBadgeView casts this tag to TextView.
        v?.tag = tvMark
        tab.setCustomView(v)

    }

    /**
     * Inner so it can call getString; it serves a fixed list, and its titles are covered by the
     * custom tab views.
     */
    inner class TabFragmentPagerAdapter(
        fm: FragmentManager,
        private val mFragments: List<Fragment>
    ) : FragmentPagerAdapter(fm) {
        override fun getItem(i: Int): Fragment {
            return mFragments[i]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.key_event)
                1 -> getString(R.string.key_alarm_type_ring_from)
                else -> ""
            }
        }
    }

    /**
     * State 3 sets the read-all and clear-all labels; other states set the per-item labels only
     * when deleteAlarmNumber is non-zero.
     */
    private fun refreshDeleteLayoutState(alarmInfoRequest: AlarmInfoRequest) {
        binding?.run {
            if (alarmInfoRequest.check_state_type == 3) {
                tvMakeAsRead.text = resources.getText(R.string.key_alarm_qbyd)
                tvDelete.text = resources.getText(R.string.key_alarm_qbqk)
            } else {
                if (alarmInfoRequest.deleteAlarmNumber != 0) {
                    tvMakeAsRead.text = resources.getText(R.string.key_alarm_bjyd)
                    tvDelete.text = resources.getText(R.string.key_delete)
                }
            }
            // tvDelete's text is then overwritten: a count of 4 shows the delete label followed by
            // (4), and a count of 0 shows the clear-all label.
            if (alarmInfoRequest.deleteAlarmNumber != 0) {
                val text = "${getText(R.string.key_delete)}(${alarmInfoRequest.deleteAlarmNumber})"
                tvDelete.text = text
            } else {
                tvDelete.text = getText(R.string.key_alarm_qbqk)
            }
        }
    }

    /**
     * Every toggle resets the selection count to 0, redraws both bars and passes isEditMode to the
     * current page only.
     */
    private fun showEditMode() {
        alarmInfoRequest.deleteAlarmNumber = 0
        showEditModeView()
        showSelectAllModeView()
        if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
            alarmInfoRequest.tab_type = 0
            (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).showEditMode(
                alarmInfoRequest.isEditMode
            )
        } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
            alarmInfoRequest.tab_type = 1
            (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).showEditMode(
                alarmInfoRequest.isEditMode
            )
        }
    }

    private fun showEditModeView() {
        binding?.run {
            if (alarmInfoRequest.isEditMode) {
                llSelectLayout.visibility = View.VISIBLE
                rlDeleteView.visibility = View.VISIBLE
            } else {
                llSelectLayout.visibility = View.GONE
                rlDeleteView.visibility = View.GONE
            }
        }
    }

    /**
     * State 2 shows the checked box, state 3 the unchecked box, and other values a third icon.
     */
    private fun showSelectAllModeView() {
        binding?.run {
            val drawable = when (alarmInfoRequest.check_state_type) {
                2 -> mContext.getDrawable(R.drawable.btn_checkbox_pre)
                3 -> mContext.getDrawable(R.drawable.btn_checkbox_n)
                else -> mContext.getDrawable(R.drawable.btn_singlebox_all)
            }
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvSelectAll.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * The page receives true only for state 2.
     */
    private fun showSelectAllMode() {
        showSelectAllModeView()
        if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
            (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).showSelectAllMode(
                alarmInfoRequest.check_state_type == 2
            )
        } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
            (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).showSelectAllMode(
                alarmInfoRequest.check_state_type == 2
            )
        }
    }

    /**
     * With refreshAll, both pages reload with loading always on and showLoading is ignored,
     * leaving tab_type at 1 when the ring page is present; without it, only the current page
     * reloads.
     */
    private fun searchAlarmResult(refreshAll: Boolean = false, showLoading: Boolean = false) {
        if (refreshAll) {
            if (adapter?.getItem(0) is AlarmMsgEventInfoFragment) {
                alarmInfoRequest.tab_type = 0
                (adapter?.getItem(0) as AlarmMsgEventInfoFragment).refresh(
                    true,
                    alarmInfoRequest,
                    true
                )
            }
            if (adapter?.getItem(1) is AlarmMsgRingInfoFragment) {
                alarmInfoRequest.tab_type = 1
                (adapter?.getItem(1) as AlarmMsgRingInfoFragment).refresh(
                    true,
                    alarmInfoRequest,
                    true
                )
            }
        } else {
            // All calls pass the same shared request, with tab_type set for the page being called.
            if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
                alarmInfoRequest.tab_type = 0
                (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).refresh(
                    true,
                    alarmInfoRequest,
                    showLoading
                )
            } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
                alarmInfoRequest.tab_type = 1
                (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).refresh(
                    true,
                    alarmInfoRequest,
                    showLoading
                )
            }
        }
    }

    /**
     * Adopts the given request as the shared state, then redraws badges, the delete labels and
     * both bars; llEdit is hidden for type 2.
     */
    override fun onRefresh(alarmInfoRequestResult: AlarmInfoRequest) {
        alarmInfoRequest = alarmInfoRequestResult
        binding?.run {
            showTabBadgeView(alarmInfoRequestResult)
            llEdit.visibility = if (alarmInfoRequestResult.type == 2) View.GONE else View.VISIBLE
            refreshDeleteLayoutState(alarmInfoRequestResult)
            showEditModeView()
            showSelectAllModeView()
        }
    }

    /**
     * Needs the custom tabs from initView; a null or empty count hides that tab's badge.
     */
    private fun showTabBadgeView(alarmInfoRequestResult: AlarmInfoRequest) {
        binding?.run {
            val tabMarkEventType = tlMain.getTabAt(0)?.customView?.tag as TextView
            val tabMarkRingType = tlMain.getTabAt(1)?.customView?.tag as TextView
            val newEventUnreadNum = alarmInfoRequestResult.eventUnreadNum
            tabMarkEventType.text = newEventUnreadNum
            val newRingUnreadNum = alarmInfoRequestResult.ringUnreadNum
            tabMarkRingType.text = newRingUnreadNum

            tabMarkEventType.visibility = if (TextUtils.isEmpty(newEventUnreadNum)) View.GONE
            else View.VISIBLE
            tabMarkRingType.visibility = if (TextUtils.isEmpty(newRingUnreadNum)) View.GONE
            else View.VISIBLE
        }
    }


    /**
     * Runs on the main thread; after a login change it reloads the current page only while this
     * fragment is visible and login has succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageLoginChangeEvent(event: MessageLoginChangeEvent?) {
        if (AppVariate.isLoginSuccess() && this.isVisible) {
            searchAlarmResult()
        }
    }

    override fun setListener() {}

    /**
     * Acts only when login has succeeded, the fragment is visible and an event was delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAlarmEvent(updateInfo: AlarmMessageInfo?) {
        if (AppVariate.isLoginSuccess() && this.isVisible && updateInfo != null) {
            val alarmTime = updateInfo.alarmTime
            val splitArray = alarmTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            splitArray[0].run {
                val format: String =
                    alarmInfoRequest.localDate.format(formatter)
                // While editing, new alarms do not reload, so the selection survives.
                if (alarmInfoRequest.isEditMode) {
                    return@run
                }
                // On the ring page only alarmEvent 20, 39 or 46 reloads; on the event page any
                // alarm reloads.
                if ((updateInfo.alarmEvent == 20 || updateInfo.alarmEvent == 39 ||
                            updateInfo.alarmEvent == 46) && positionOuter == 1
                ) {
                    searchAlarmResult()
                } else if (positionOuter == 0) {
                    searchAlarmResult()
                }
            }
        }
    }

    /**
     * Arguments act as one-shot commands for tab choice and resets.
     */
    override fun onResume() {
        super.onResume()
        requestType = arguments?.getInt("push_request_type") ?: -1
        isEventType = arguments?.getBoolean("alarm_manager") ?: false
        isRefreshAllInfo = arguments?.getBoolean("alarm_refresh") ?: false
        isRefreshData = arguments?.getBoolean("alarm_refresh_data") ?: false
        val alarmPushTime = arguments?.getString("alarm_push_time")
        // 1000 selects tab 0 and 1001 selects tab 1; otherwise alarm_manager or alarm_refresh
        // selects tab 0, and if neither is set the current tab stays.
        positionOuter = when (requestType) {
            1000 -> 0
            1001 -> 1
            else -> {
                if (isEventType || isRefreshAllInfo) 0 else positionOuter
            }
        }

        binding?.tlMain?.getTabAt(positionOuter)?.select()
        // Full reset: rebuild the date strip around the push time, reset the request, clear the
        // current page, redraw the header and reload both pages.
        if (isRefreshAllInfo) {
            getDate(alarmPushTime)
            isRefreshAllInfo = false
            alarmInfoRequest.resetInfo()
            clearData()
            showTabBadgeView(alarmInfoRequest)
            showTypeDeviceMode()
            showEditMode()
            searchAlarmResult(true)
        } else if (isRefreshData) {
            isRefreshData = false
            searchAlarmResult(true, showLoading = false)
        }
        // Clearing the arguments stops a later resume, including one from onHiddenChanged, from
        // running these commands again.
        arguments?.clear()

    }

    /**
     * Each pause closes edit mode and resets its selection count.
     */
    override fun onPause() {
        super.onPause()
        alarmInfoRequest.isEditMode = false
        showEditMode()
    }

    /**
     * Only the page at positionOuter is cleared.
     */
    private fun clearData() {

        if (adapter?.getItem(positionOuter) is AlarmMsgEventInfoFragment) {
            alarmInfoRequest.tab_type = 0
            (adapter?.getItem(positionOuter) as AlarmMsgEventInfoFragment).clearData()
        } else if (adapter?.getItem(positionOuter) is AlarmMsgRingInfoFragment) {
            alarmInfoRequest.tab_type = 1
            (adapter?.getItem(positionOuter) as AlarmMsgRingInfoFragment).clearData()
        }
    }

    /**
     * Hiding or showing a fragment does not trigger its onPause or onResume, so they are called
     * here directly, which also runs any arguments set while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
    override fun processLogic() {

    }
}
