/*
 * Shows media files in a three-column sticky grid, filtered by three drop-down menus for device,
 * file type and day, and switches between a normal mode, where a tap opens a photo pager, and an
 * edit mode for selecting, saving, sharing or deleting files. Every filter change stores its
 * choice in deviceType, resourceType or dateTime and asks the presenter for a new list with all
 * three, so the filters combine. The presenter answers through the show callbacks, which refill
 * mGridList and drive the mode switch. The grid adapter is created in setListener, and the many !!
 * uses expect that to have run first. When AppConfig.IS_USE_PERSIAN_CALENDAR is set, a Persian
 * month pager keyed by Julian day numbers replaces the Gregorian date picker.
 */
package com.taltalia.eye.file.ui.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.AdapterView.OnItemLongClickListener
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.haibin.calendarview.CalendarView
import com.taltalia.common.base.App
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.file.R
import com.taltalia.eye.file.databinding.FileFragmentFilemanageBinding
import com.taltalia.eye.file.databinding.ViewDatePickerBinding
import com.taltalia.eye.file.entity.MediaGridItem
import com.taltalia.eye.file.ui.adapter.DropDeviceAdapter
import com.taltalia.eye.file.ui.adapter.DropTypeAdapter
import com.taltalia.eye.file.adapter.StickyGridAdapter
import com.taltalia.eye.file.ui.contract.FileManageContract
import com.taltalia.eye.file.ui.model.FileManageModel
import com.taltalia.eye.file.ui.presenter.FileManagePresenter
import com.taltalia.eye.file.ui.view.PhotoPagerActivity
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Mode
import com.taltalia.eye.publico.listener.OnItemSelectorListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.DateUtil
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.publico.widget.persiancalendar.CalendarPager
import com.taltalia.eye.publico.widget.persiancalendar.utils.initUtils
import io.github.persiancalendar.calendar.CivilDate
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmField

@Route(path = "/lfm/fileList")
class FileManageFragment : TitlebarBaseFragment<FileFragmentFilemanageBinding, FileManageContract.Presenter>(),
    FileManageContract.View, OnItemSelectorListener, CalendarView.OnCalendarSelectListener {

    /**
     * Persian month pager from the date popup. It is given listeners only when the Persian
     * calendar flag is on.
     */
    private var calendarDatePicker: CalendarPager? = null
    /**
     * Tab titles for the three menus in the order device, type, date. This order must match
     * popupViews.
     */
    private val headers = arrayOfNulls<String>(3)
    /**
     * Labels for the type list. The index equals the click position that maps to "All Types",
     * "PIC" or "MOV".
     */
    private val type = arrayOfNulls<String>(3)
    private lateinit var typeAdapter: DropTypeAdapter
    private lateinit var deviceAdapter: DropDeviceAdapter

    // 下拉菜单中各项显示的视图
    private var popupViews: MutableList<View>? = null

    /**
     * Backing list shared with the grid adapter and with the pager intent. It is cleared and
     * refilled, never replaced.
     */
    private val mGridList = ArrayList<MediaGridItem>()
    var mode = Mode.Normal
    private var isAllSelected = false
    /**
     * Paths picked in edit mode or saved last. While this list is non-empty, onResume skips
     * reloading.
     */
    private var selectedList: List<String>? = null
    private var mAdapter: StickyGridAdapter? = null
    /**
     * Device filter sent to the presenter: "All Devices" or the cid of the chosen device.
     */
    override var deviceType = "All Devices"
        private set
    /**
     * Type filter: "All Types", "PIC" or "MOV".
     */
    override var resourceType = "All Types"
        private set
    /**
     * Day filter: "All Days" or a digit-only yyyyMMdd string built by either date picker.
     */
    private var dateTime = "All Days"
    private var localDevice = ArrayList<Device>()
    private var mFileList: List<MediaGridItem>? = null
    private var selectedDate: TextView? = null
    private var selectedTimeShow: String? = null
    /**
     * Julian day number of the chosen Persian day. It is -1 until initDropDownMenu sets it to
     * today.
     */
    private var mSelectJdn: Long = -1

    /**
     * Stays false until the first month-selected callback, so that first callback does not select
     * a day.
     */
    internal var isInitPersianCalendar: Boolean = false
    /**
     * Set when a month swipe selects a day itself, so the next day callback updates the labels but
     * neither closes the menu nor reloads.
     */
    internal var isOMonthSelected: Boolean = false

    @JvmField
    @Autowired
    var mainService: MainService? = null

    override fun createPresenter(): FileManageContract.Presenter = FileManagePresenter(FileManageModel(), this)

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FileFragmentFilemanageBinding {
        return FileFragmentFilemanageBinding.inflate(layoutInflater)
    }

    /**
     * Index 0 is the "all devices" entry with a null cid; after it comes each device whose
     * deviceBindState is null. List positions here match deviceAdapter positions.
     */
    private fun filterLocalDevice() {
        localDevice.clear()
        localDevice.add(Device(getString(R.string.key_all_device), null))
        DeviceManager.getDeviceList().forEach {
            if (it.deviceBindState == null) {
                localDevice.add(Device(it.deviceName, it.cid))
            }
        }
    }

    /**
     * Builds the device, type and date popups, wires their clicks and hands headers and popupViews
     * to dropDownMenu.
     */
    @SuppressLint("WrongConstant")
    private fun initDropDownMenu() {
        popupViews = mutableListOf()
        headers[0] = context?.getString(R.string.key_all_device)
        headers[1] = context?.getString(R.string.key_all_types)
        headers[2] = context?.getString(R.string.key_all_date)
        type[0] = context?.getString(R.string.key_all_types)
        type[1] = context?.getString(R.string.key_picture)
        type[2] = context?.getString(R.string.key_video)
        // 创建设备列表View
        filterLocalDevice()
        val view = ListView(context)
        view.isFastScrollEnabled = true
        deviceAdapter = DropDeviceAdapter(context, localDevice)
        view.dividerHeight = 0
        view.adapter = deviceAdapter
        //创建文件类型View
        val typeView = ListView(context)
        typeAdapter = DropTypeAdapter(context, type)
        typeView.dividerHeight = 0
        typeView.adapter = typeAdapter
        //创建时间类型View
        val viewDatePickerBinding = ViewDatePickerBinding.inflate(layoutInflater)
        val datePicker = viewDatePickerBinding.datepicker
        val tvAllDayView = viewDatePickerBinding.tvAllDay
        calendarDatePicker = viewDatePickerBinding.calendarDatepicker
        selectedDate = viewDatePickerBinding.tvSelectedDate
        val ivNextMonth = viewDatePickerBinding.ivNextMonth
        val ivPreMonth = viewDatePickerBinding.ivPreMonth
        // Hides the first child of the date picker's first child group. If that child is absent,
        // the method returns before the drop-down menu is set up.
        val d = (datePicker.getChildAt(0) as ViewGroup).getChildAt(0) ?: return
        d.visibility = View.GONE

        if (AppConfig.IS_USE_PERSIAN_CALENDAR) {
            calendarDatePicker?.visibility = View.VISIBLE
            datePicker.visibility = View.GONE
            initUtils(mContext)
            // Today is formatted as text, cut at the space, and its date part split at '-' into
            // year, month and day for CivilDate. The parsing expects a "y-m-d ..." shape.
            PersianCalendarUtil.stampToTime(System.currentTimeMillis())?.let { timeStamp ->
                val timeStr = timeStamp.split(" ")
                timeStr[0].split("-").apply {
                    val jdn = CivilDate(this[0].toInt(), this[1].toInt(), this[2].toInt()).toJdn()
                    mSelectJdn = jdn
                }
            }
            calendarDatePicker?.setSelectedDay(mSelectJdn, true, true, false, false)
            showCandlerView()
            ivPreMonth.setOnClickListener {
                calendarDatePicker?.scrollToPreMonth(true)
            }
            ivNextMonth.setOnClickListener {
                calendarDatePicker?.scrollToNextMonth(true)
            }
        }

        // Position 0 resets to all devices. Any other position reads the device at the same index
        // of localDevice.
        view.setOnItemClickListener { _, _, position, _ ->
            deviceAdapter.setCheckItem(position)
            val tabText: String
            if (position == 0) {
                tabText = headers[0].toString()
                deviceType = "All Devices"
            } else {
                tabText = localDevice[position].deviceName
                deviceType = localDevice[position].cid
            }
            p.requestFileList(deviceType, resourceType, dateTime)
            binding?.dropDownMenu?.setTabText(tabText)
            binding?.dropDownMenu?.closeMenu()
        }
        // Position 0 means "All Types", 1 means "PIC" and any other position means "MOV".
        typeView.setOnItemClickListener { _, _, position, _ ->
            typeAdapter.setCheckItem(position)
            val tabText: String
            when (position) {
                0 -> {
                    tabText = headers[1].toString()
                    resourceType = "All Types"
                }

                1 -> {
                    resourceType = "PIC"
                    tabText = type[position].toString()
                }

                else -> {
                    resourceType = "MOV"
                    tabText = type[position].toString()
                }
            }
            p.requestFileList(deviceType, resourceType, dateTime)
            binding?.dropDownMenu?.setTabText(tabText)
            binding?.dropDownMenu?.closeMenu()
        }
        // Resets only the day filter and keeps the device and type choices. It does nothing while
        // binding is null.
        tvAllDayView.setOnClickListener {
            binding?.dropDownMenu?.let {
                it.setTabText(headers[2])
                dateTime = "All Days"
                p.requestFileList(deviceType, resourceType, dateTime)
                it.closeMenu()
            }
        }

        popupViews?.add(view)
        popupViews?.add(typeView)
        popupViews?.add(viewDatePickerBinding.root)

        // The picker starts on today. Its month is zero-based, so it is raised by one and padded:
        // month index 2, day 7 gives "03-07", so dateTime becomes the year plus "0307" and the tab
        // shows year-03-07.
        val c = Calendar.getInstance()
        datePicker.init(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]) { _, year, monthOfYear, dayOfMonth ->
            val selectedMonth = String.format(Locale.ENGLISH, "%02d", (monthOfYear + 1))
            val selectedDay = String.format(Locale.ENGLISH, "%02d", (dayOfMonth))
            val selectedTime = "$selectedMonth-$selectedDay"
            selectedTimeShow = selectedTime
            binding?.dropDownMenu?.let {
                dateTime = year.toString() + selectedTime.replace("-", "")
                p.requestFileList(deviceType, resourceType, dateTime)
                it.setTabText(year.toString() + "-" + selectedTimeShow)
                it.closeMenu()
            }
        }
        // popupViews must be in the same order as headers, because each popup belongs to the tab
        // at its index.
        binding?.dropDownMenu?.setDropDownMenu(headers.toList(), popupViews!!)
    }

    /**
     * Wires the Persian pager. A day click sets mSelectJdn and the labels. Unless a month swipe
     * caused the click, it also closes the menu and reloads with the Gregorian digits of that day.
     */
    private fun showCandlerView() {
        calendarDatePicker?.let { picker ->
            picker.setOnDayClicked { selectedJdn ->
                if (selectedJdn != null) {
                    mSelectJdn = selectedJdn
                    selectedTimeShow = PersianCalendarUtil.toMatchDateStr(PersianCalendarUtil.toGregorianDateStr(mSelectJdn))
                    this.selectedDate?.text = selectedTimeShow
                    binding?.dropDownMenu?.setTabText(selectedTimeShow)
                    if (isOMonthSelected) {
                        isOMonthSelected = false
                        return@setOnDayClicked
                    }
                    binding?.dropDownMenu?.closeMenu()
                    // The chosen day is turned into a Gregorian string with dashes removed, like
                    // the digit-only form of the Gregorian picker. It is stored in the dateTime
                    // field, so later device or type changes keep the chosen day.
                    dateTime = PersianCalendarUtil.toMatchDateStr(
                        PersianCalendarUtil.toGregorianDateStr1(PersianCalendarUtil.toGregorianDateStr(mSelectJdn))
                    ).replace("-", "")
                    p.requestFileList(deviceType, resourceType, dateTime)
                }
            }
            // On a month change, selects the day given by the shown month's Julian day. The very
            // first call only sets isInitPersianCalendar.
            picker.setOnMonthSelected {
                val currentJdn = picker.getSelectedMonth().toJdn()
                if (isInitPersianCalendar) {
                    isOMonthSelected = true
                    picker.setSelectedDay(currentJdn, true, false, true, true)
                } else {
                    isInitPersianCalendar = true
                }
            }
        }
    }

    /**
     * Converts a Julian day number to a Gregorian string, then to the display form.
     */
    private fun showSelectedDateView(d: Long): String {
        val gregorianStr = PersianCalendarUtil.toGregorianDateStr(d)
        return PersianCalendarUtil.toMatchDateStr(gregorianStr)
    }

    /**
     * Exposes the current day filter to the contract.
     */
    override val time: String
        get() = this.dateTime

    override fun initView(savedInstanceState: Bundle?) {

        // The menu icon toggles the drawer only if mainService was injected.
        setTitlebar(getString(R.string.filemanager_menu), R.drawable.selector_title_menu) {
            mainService?.toggleDrawer()
        }
        // Flips between normal and edit mode, but only once the adapter exists.
        setTitlebarRightBtn(R.drawable.selector_file_edit) {
            mAdapter?.let {
                if (p.photoViewMode == Mode.Normal) {
                    p.switchPhotoViewMode(Mode.Edit)
                } else if (p.photoViewMode == Mode.Edit) {
                    p.switchPhotoViewMode(Mode.Normal)
                }
            }
        }
        binding?.sgvFileFileGrid?.numColumns = 3
        // The save-to-local button appears only on Android 10 (Q) and above.
        val isShowSaveView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        binding?.fileIvSaveLocal?.visibility = if (isShowSaveView) View.VISIBLE else View.GONE
        initDropDownMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A deletion reported by the pager reloads the list with the current filters.
        if (resultCode == PhotoPagerActivity.RESPONSE_DELETE_FILE_SUCCEED) {
            p.requestFileList(deviceType, resourceType, dateTime)
        }
    }

    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
    }

    /**
     * Updates only the date label. It changes neither dateTime nor the list.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        if (calendar == null) return
        val selectedTime = DateUtil.toStandFormat(calendar.year, calendar.month, calendar.day)
        selectedDate?.text = PersianCalendarUtil.toMatchDateStr(selectedTime)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the shared list and the adapter's selection with the view.
        mGridList.clear()
        mAdapter!!.clearSelected()
    }

    /**
     * Hiding runs the pause steps (close the menu, back to normal mode), and showing runs the
     * resume steps (reload).
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    /**
     * Edit-mode selection callback. The title shows the count, and the payload is cast to a list
     * of paths.
     */
    override fun onItemSelected(selectedItemNum: Int, selectedList: Any) {
        setTitleName(getString(R.string.filemanager_menu) + "(" + selectedItemNum + ")")
        this.selectedList = selectedList as List<String>
    }

    /**
     * Leaving the screen always closes the menu and returns to normal mode, which clears the
     * selection.
     */
    override fun onPause() {
        super.onPause()
        binding?.dropDownMenu?.closeMenu()
        p.switchPhotoViewMode(Mode.Normal)
    }

    /**
     * Skips everything while hidden. Otherwise it refreshes the device list, then reloads unless
     * the presenter flags a permission round trip or a selection exists. A permission round trip
     * only clears the denied flag.
     */
    override fun onResume() {
        super.onResume()
        if (this.isHidden) return
        filterLocalDevice()
        deviceAdapter.setData(localDevice)
        // Without a FileManagePresenter, no reload and no date-label refresh happen.
        val filePresenter = p as? FileManagePresenter ?: return
        if (filePresenter.isPermissionDeniedBack || filePresenter.isPermissionGranting) {
            filePresenter.isPermissionDeniedBack = false
        } else {
            if ((selectedList?.isNotEmpty()) == true) {
                filePresenter.isPermissionDeniedBack = false
            } else {
                filePresenter.requestFileList(deviceType, resourceType, dateTime)
            }
        }
        // Re-shows the chosen Persian day on the label after returning.
        if (AppConfig.IS_USE_PERSIAN_CALENDAR) notifySelectedDate(mSelectJdn)
    }

    private fun notifySelectedDate(jdn: Long) {
        selectedDate?.text = PersianCalendarUtil.toMatchDateStr(PersianCalendarUtil.toGregorianDateStr(jdn))
    }

    override fun onStop() {
        super.onStop()
        p.switchPhotoViewMode(Mode.Normal)
    }

    /**
     * Applies the presenter's current mode again, so the title, bottom bar and adapter match it.
     */
    override fun processLogic() {
        p.switchPhotoViewMode(p.photoViewMode)
    }

    /**
     * Creates the grid adapter with the shared list and wires the grid and bottom bar. The show
     * callbacks need it to exist.
     */
    override fun setListener() {
        binding?.let { viewBinding ->

            mAdapter = StickyGridAdapter(activity, mGridList, viewBinding.sgvFileFileGrid, p.photoViewMode)
            viewBinding.sgvFileFileGrid.adapter = mAdapter
            // A tap in normal mode opens the pager with the whole list and the tapped index. Its
            // result is handled in onActivityResult.
            viewBinding.sgvFileFileGrid.onItemClickListener = OnItemClickListener { _, _, position, _ ->
                if (p.photoViewMode == Mode.Normal) {
                    val intent = Intent(activity, PhotoPagerActivity::class.java)
                    intent.putParcelableArrayListExtra("file_list", mGridList)
                    intent.putExtra("image_index", position)
                    startActivityForResult(intent, 100)
                }
            }
            // A long press in normal mode enters edit mode and selects the pressed item. Only then
            // is the press consumed.
            viewBinding.sgvFileFileGrid.onItemLongClickListener = OnItemLongClickListener { _, _, position, _ ->
                if (p.photoViewMode == Mode.Normal) {
                    p.switchPhotoViewMode(Mode.Edit)
                    mAdapter!!.handleClick(position)
                    return@OnItemLongClickListener true
                }
                false
            }

            // Toggles select-all. Switching back to normal mode resets the flag.
            viewBinding.ivFileAllSelect.setOnClickListener {
                isAllSelected = !isAllSelected
                mAdapter!!.selectAll(isAllSelected)
            }

            // Keeps the paths in the field, so onResume will not reload while they are non-empty.
            viewBinding.fileIvSaveLocal.setOnClickListener {
                selectedList = mAdapter!!.selectedFilePathList
                p.saveFilesToLocal(selectedList)
            }

            // On TV devices only a toast is shown. Otherwise each path becomes a content URI
            // through FileProvider, with the authority applicationId + ".file_provider".
            viewBinding.ivFileShare.setOnClickListener {
                if (Constants.isTvDevice) {
                    ToastUtils.showL(R.string.key_tv_mode_support)
                    return@setOnClickListener
                }
                val selectedList = mAdapter?.selectedFilePathList
                if (selectedList?.isNotEmpty() == true) {
                    val uris = ArrayList<Uri>()
                    var type = ""
                    for (selectedItem in selectedList) {
                        val file = File(selectedItem)
                        type = Utils.getMimeType(file.absolutePath)
                        val fileAuthority = App.instances.applicationId + ".file_provider"
                        val contentUri: Uri = FileProvider.getUriForFile(App.instances, fileAuthority, file)
                        uris.add(contentUri)
                    }
                    val isMultipartShare = uris.size > 1
                    val intent = Intent()
                    if (isMultipartShare) {
                        intent.action = Intent.ACTION_SEND_MULTIPLE
                        intent.type = if (selectedList.all { Utils.getMimeType(File(it).absolutePath).startsWith("image/") }) "image/*" else "*/*"
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                    } else {
                        intent.action = Intent.ACTION_SEND
                        intent.type = type
                        intent.putExtra(Intent.EXTRA_STREAM, uris[0])
                    }
                    // The read grant lets the receiving app open the content URIs. The share
                    // starts only if some app can handle the intent.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (Utils.hasApplication(App.instances, intent)) {
                        startActivity(intent)
                    }
                }
            }

            // Deletes only after the user confirms. The presenter does the deleting.
            viewBinding.ivFileDelete.setOnClickListener {
                val selectedList = mAdapter?.selectedFilePathList
                if (selectedList?.isNotEmpty() == true) {
                    val dialog = MyDialog2(mContext)
                    dialog.setMessage(R.string.key_delete_hint)
                    dialog.setPositiveClickListener(R.string.key_ok) {
                        dialog.dismiss()
                        p.deleteFiles(selectedList)
                    }
                    dialog.setNegativeClickListener(R.string.key_cancel) { dialog.dismiss() }
                    dialog.show()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showPhotoGridView(fileList: List<MediaGridItem>) {
        // mGridList stays the same instance handed to the adapter and the pager intent, so it is
        // refilled in place. Selection is cleared before the new list so old positions are not
        // kept.
        mFileList = fileList
        mGridList.clear()
        mGridList.addAll(fileList)
        mAdapter!!.clearSelected()
        mAdapter!!.setList(fileList)
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Normal mode clears the selection, detaches the selector listener, resets select-all, the
     * title and the bar. Edit mode attaches the listener, titles with "(0)" and shows the bar. The
     * adapter mode is set last in every case.
     */
    override fun showPhotoViewMode(mode: Mode) {
        if (mode == Mode.Normal) {
            mAdapter!!.clearSelected()
            mAdapter!!.setOnItemSelectorListener(null)
            isAllSelected = false
            setTitleName(getString(R.string.filemanager_menu))
            setTitlebarRightBtnDrawable(R.drawable.selector_file_edit)
            binding?.llFileBottomMenu?.visibility = View.GONE
        } else if (mode == Mode.Edit) {
            mAdapter!!.setOnItemSelectorListener(this)
            setTitleName(getString(R.string.filemanager_menu) + "(" + 0 + ")")
            setTitlebarRightBtnDrawable(R.drawable.selector_file_edit_cancel)
            binding?.llFileBottomMenu?.visibility = View.VISIBLE
        }
        mAdapter!!.setMode(mode)
    }

    /**
     * After saving, the title count drops to 0, and the reload clears the selection through
     * showPhotoGridView.
     */
    override fun showSaveFileResultView(isSuccess: Boolean) {
        val message = if (isSuccess) R.string.taltalia_key_savesuccessfully else R.string.taltalia_key_savefailed
        showMessage(getString(message))
        showTitleName(getString(R.string.filemanager_menu) + "(" + 0 + ")")
        p.requestFileList(deviceType, resourceType, dateTime)
    }

    override fun showTitleName(titleName: String) {
        setTitleName(titleName)
    }

}
