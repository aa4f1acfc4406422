/*
 * Creates or edits a favorite group of channels. The "position" extra picks the mode: -1 means a
 * new group, and any other value is the index of an existing group that the view model loads. The
 * channel list arrives either from the deviceList observer or from the channel picker's result.
 * Both paths refill tempFavoriteList and pass it to showChannelListView, which builds the adapter
 * and drag helper once and reuses them after that. Saving checks the name and passes position,
 * name, adapter data and moveItem to updateFavorites. A true closeState then finishes the screen
 * with result 211.
 */
package com.taltalia.eye.device.manage.ui.ktx.modifyFavorite

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmActivityModifyFavoriteChannelBinding
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/deviceManage/ModifyFavoriteChannelActivity")
class ModifyFavoriteChannelActivity : BaseVMActivity<DmActivityModifyFavoriteChannelBinding>() {

    /**
     * Koin supplies this view model, which holds the cardList, deviceList and closeState used
     * throughout the screen.
     */
    private val viewModel: ModifyFavoriteChannelViewModel by viewModel()
    /**
     * Stays null until the first list is shown; showChannelListView uses that null to decide
     * whether to build the adapter or only swap its data.
     */
    private var incomeAdapter: FavoritesChannelAdapter? = null
    /**
     * Either an index into DeviceManager.getFavoriteList() for an existing group, or -1 for a new
     * group.
     */
    private var position = 0
    /**
     * The same instance is cleared and refilled on every load instead of being replaced, so each
     * load hands the adapter the same list object.
     */
    private var tempFavoriteList: MutableList<FavoritesChannel> = mutableListOf()
    /**
     * Becomes true after the first drag that really moves an item, and is forwarded to
     * updateFavorites on save.
     */
    private var moveItem = false
    var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Request code for the channel picker; onActivityResult only handles results that carry this
     * code.
     */
    private var REQUEST_CODE_SELECT_CHANNEL = 0
    override fun getViewBinding(): DmActivityModifyFavoriteChannelBinding =
        DmActivityModifyFavoriteChannelBinding.inflate(layoutInflater)

    @SuppressLint("NotifyDataSetChanged", "SuspiciousIndentation")
    private fun initChannelAdapter(favoriteChannelList: MutableList<FavoritesChannel>) {
        // The adapter receives the same list object that the drag callback below reorders in
        // place.
        incomeAdapter = FavoritesChannelAdapter(favoriteChannelList, position)
        binding.rvDevice.layoutManager = LinearLayoutManager(mContext)
        binding.rvDevice.adapter = incomeAdapter
        mItemTouchHelper = ItemTouchHelper(
            MyItemTouchHelper(this, favoriteChannelList, incomeAdapter) { from, to ->
                if (from == -1) return@MyItemTouchHelper
                moveItem = true
                // Removing the item and inserting it at the target moves exactly one element;
                // moving from 0 to 2 in [A,B,C] gives [B,C,A].
                favoriteChannelList.add(to, favoriteChannelList.removeAt(from))
                // Only for a new group is the same move also applied to the view model's cardList,
                // at the same two indices.
                if (position == -1) {
                    viewModel.cardList.value?.removeAt(from)?.let {
                        viewModel.cardList.value?.add(to, it)
                    }
                }
                // The whole list is redrawn after every single move.
                incomeAdapter!!.notifyDataSetChanged()
            })
        mItemTouchHelper!!.attachToRecyclerView(binding.rvDevice)
        incomeAdapter?.setOnItemClickListener(object :
            FavoritesChannelAdapter.OnItemClickListener {
            // Only cardList is changed here, at the same index the adapter reports.
            override fun delete(pos: Int) {
                viewModel.cardList.value?.removeAt(pos)
            }
        })
    }

    /**
     * A tap outside the focused text field clears its focus and hides the keyboard; the event is
     * still passed on as normal.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus
            if (focus is EditText) {
                val rect = Rect()
                // The global visible rect uses screen coordinates, which matches the rawX and rawY
                // values it is compared against.
                focus.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focus.clearFocus()
                    val inputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(focus.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initData() {
        // The checks run in order: empty name, name already taken, surrounding blanks; only after
        // all pass is updateFavorites called.
        setRightBtn(R.drawable.selector_devadd_save) {
            val newName: String? = binding.tvFavoriteName.text?.toString()
            val trim: String = binding.tvFavoriteName.text?.trim().toString()
            val nameLength: Int? = newName?.length
            val trimmedLength: Int = trim.length
            if (nameLength == 0) {
                showMessage(R.string.taltalia_key_flodernameempty)
                return@setRightBtn
            }
            if (nameLength == 0) {
                showMessage(R.string.taltalia_key_flodernameempty)
                return@setRightBtn
            }
            // For a new group, any existing favorite with this name blocks the save.
            if (position == -1) {
                if (DeviceManager.getFavoriteMap()[newName] != null) {
                    showMessage(R.string.taltalia_key_floderexisted)
                    return@setRightBtn
                }
            } else {
                if (DeviceManager.getFavoriteMap()[newName] != null) {
                    // When editing, a name clash is accepted only if it is this group's current
                    // name, so saving without renaming still works.
                    if (newName != DeviceManager.getFavoriteList()[position].favoritesName) {
                        showMessage(R.string.taltalia_key_floderexisted)
                        return@setRightBtn
                    }
                }
            }
            // A trimmed length below the full length means the name has blanks around it, e.g. "ab
            // " has length 3 and trims to 2.
            if (trimmedLength < nameLength!!) {
                showMessage(R.string.key_space_tip)
                return@setRightBtn
            }
            viewModel.updateFavorites(
                position,
                newName,
                incomeAdapter?.data,
                moveItem
            )
        }
        // A missing extra falls back to -1, which is treated as a new group.
        position = intent.getIntExtra("position", -1)
        // Result 211 is set before anything else, so the caller gets it even if the user just
        // backs out.
        setResult(211)
        // An existing group is loaded through the view model; the long-press hint is shown because
        // its list can be dragged.
        if (position >= 0) {
            viewModel.getDeviceList(position)
            binding.longPressHint.visibility = View.VISIBLE
        } else {
            // A new group starts with the empty-state view and no list.
            if (position == -1) {
                binding.rlNoMessageView.root.visibility = View.VISIBLE
                binding.llList.visibility = View.GONE
                binding.longPressHint.visibility = View.GONE
                binding.rlNoMessageView.tvTip.text = ""
            }
        }
        binding.tvFavoriteName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                val temp = binding.tvFavoriteName.text.toString()
                // Trimming runs only when the text contains a space, and it strips any character
                // up to ' ' from the start.
                if (temp.contains(" ")) {
                    // strip leading characters <= ' '
                    var s = temp
                    var startCount = false
                    var end = s.length - 1
                    var start = 0
                    // The loop first advances start past leading blanks. After the first non-blank
                    // it walks end back instead, so "  ab " gives start 2 and end 3, and only the
                    // leading blanks are dropped. All-blank text ends with start past end and
                    // becomes empty.
                    while (start <= end) {
                        val index = if (startCount) end else start
                        if (s[index] <= ' ') {
                            if (startCount) {
                                end--
                            } else {
                                start++
                            }
                        } else {
                            if (startCount) {
                                break
                            }
                            startCount = true
                        }
                    }
                    s = s.substring(start)
                    // setText fires this watcher again, so it is only called when the text
                    // changed; the second pass finds no leading blank and stops.
                    if (s != temp) {
                        binding.tvFavoriteName.setText(s)
                        binding.tvFavoriteName.text?.apply {
                            // The caret goes back to the end of the stripped text.
                            binding.tvFavoriteName.setSelection(this.length)
                        }
                    }
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title is chosen from the intent directly, not from the position field.
        if (intent.getIntExtra("position", -1) == -1) {
            setTitlebar(getString(R.string.key_ov_new_favorite))
        } else {
            setTitlebar(getString(R.string.key_device_collect_package))
        }
        binding.rlNoMessageView.imgBgc.setImageResource(R.drawable.device_no_favorite_channel)
        setClickEvent(binding.tvFavoriteName, binding.ovCorrelationChannel) {
            when (it) {
                binding.ovCorrelationChannel -> {
                    // The picker is not opened when DeviceManager has no devices.
                    if (DeviceManager.getDeviceList()
                            .isEmpty()
                    ) {
                        showMessage(getString(R.string.key_no_associated_channel))
                        return@setClickEvent
                    }
                    val selectDeviceActivity =
                        Intent(this@ModifyFavoriteChannelActivity, CorrelationDeviceChannelActivity::class.java)
                    initIntent(selectDeviceActivity)
                    // The picker receives the mode and, when present, the current cards as its
                    // starting selection.
                    selectDeviceActivity.putExtra("position", position)

                    if (viewModel.cardList.value != null) {
                        selectDeviceActivity.putExtra(
                            "selectedDevices",
                            viewModel.cardList.value as java.util.ArrayList<ChannelCard>
                        )
                    }
                    // If the launch throws, the error is logged and shown as a toast instead of
                    // crashing.
                    try {
                        startActivityForResult(
                            selectDeviceActivity,
                            REQUEST_CODE_SELECT_CHANNEL
                        )
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
            }
        }
        // The favorite name is limited to 64 characters.
        val inputFilter = InputFilter.LengthFilter(64)
        val infilter = arrayOf(inputFilter)
        binding.tvFavoriteName.filters = infilter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the current list and cards as they were.
        if (resultCode != RESULT_OK) return
        if (requestCode == REQUEST_CODE_SELECT_CHANNEL) {
            // A new group rebuilds its list from the returned cards, while an existing group is
            // reloaded from the view model.
            if (position == -1) {
                tempFavoriteList.clear()
                data!!.apply {
                    val tempCardList = this.getParcelableArrayListExtra<ChannelCard>("selectedDevices")
                    // The returned cards become cardList, so later picker launches, deletions and
                    // drags work on this selection.
                    viewModel.cardList.value = tempCardList
                    val list: ArrayList<FavoritesChannel> = arrayListOf()
                    val channelList = DeviceManager.getSubChannelListFromChannelCardList(tempCardList, true)
                    for (subChannel in channelList) {
                        // Each sub-channel from the returned cards is wrapped with a fresh
                        // Favorites object.
                        val favoriteChannel = FavoritesChannel(Favorites(), subChannel)
                        list.add(favoriteChannel)
                    }
                    tempFavoriteList.addAll(list)
                }
                // An empty result keeps the empty view visible, but the list is still passed on so
                // the adapter shows nothing.
                if (tempFavoriteList.isNotEmpty()) {
                    binding.rlNoMessageView.root.visibility = View.GONE
                    binding.llList.visibility = View.VISIBLE
                    binding.longPressHint.visibility = View.VISIBLE
                }
                showChannelListView(tempFavoriteList)
            } else {
                viewModel.getDeviceList(position)
            }
        }
    }

    private fun showChannelListView(favoriteChannelList: MutableList<FavoritesChannel>) {
        if (incomeAdapter == null) {
            initChannelAdapter(favoriteChannelList)
        } else {
            incomeAdapter!!.setNewData(favoriteChannelList)
        }
    }

    override fun startObserve(): KtxBaseViewModel = with(viewModel) {
        // Each loaded group fills in the name, replaces the list contents and switches between the
        // list and the empty view.
        deviceList.observe(this@ModifyFavoriteChannelActivity) { favorites: Favorites ->

            binding.tvFavoriteName.setText(favorites.favoritesName)
            // The caret is placed at the length of the trimmed name.
            binding.tvFavoriteName.setSelection(favorites.favoritesName.trim().length)
            tempFavoriteList.clear()
            tempFavoriteList.addAll(favorites.favoriteChannelList)
            if (tempFavoriteList.isEmpty()) {
                binding.rlNoMessageView.root.visibility = View.VISIBLE
                binding.llList.visibility = View.GONE
                binding.rlNoMessageView.tvTip.text = ""
                binding.longPressHint.visibility = View.GONE
            } else {
                binding.rlNoMessageView.root.visibility = View.GONE
                binding.llList.visibility = View.VISIBLE
                binding.longPressHint.visibility = View.VISIBLE
            }
            showChannelListView(tempFavoriteList)
        }
        // The view model sets this after a save, and the screen then closes with result 211.
        closeState.observe(this@ModifyFavoriteChannelActivity) { state: Boolean ->
            if (state) {
                setResult(211)
                finish()
            }
        }
        // The view model is returned from the with block as the value startObserve gives back.
        this
    }
}
