/*
 * Lists the rooms of a smart switch device in a two-column grid and lets the user add, delete and
 * rename them. The presenter loads the rooms on start and on pull-to-refresh and delivers them to
 * showRooms, which refills the list given to the adapter. The title-bar button toggles an edit
 * mode held in editMode. Entering that mode hides the add button and disables pull-to-refresh, and
 * leaving it sends any renames the adapter collected to the presenter. Adding goes through a name
 * dialog, and deletions requested by the adapter end in showDeleteSuccess.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceRoomBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceRoomAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceRoomContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceRoomModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceRoomPresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表
 */
public class DeviceRoomActivity extends BaseDeviceActivity<ActivityDeviceRoomBinding, DeviceRoomContract.Presenter> implements DeviceRoomContract.View {

    private DeviceRoomAdapter roomAdapter;
    /**
     * The same list is passed to the adapter; it is changed in place, and each change is followed
     * by an adapter notification.
     */
    private List<QvDeviceSmartSwitchInfo.Room> roomList = new ArrayList<>();
    private boolean editMode;

    @Override
    public DeviceRoomContract.Presenter createPresenter() {
        return new DeviceRoomPresenter(new DeviceRoomModel(), this);
    }

    @Override
    protected ActivityDeviceRoomBinding getViewBinding() {
        return ActivityDeviceRoomBinding.inflate(getLayoutInflater());
    }

    /**
     * Besides notifying the adapter, shows the empty-state text and image only when no rooms
     * remain.
     */
    private void refresh() {
        roomAdapter.notifyDataSetChanged();
        binding.tvNoRoomHint.setVisibility(roomList.size() > 0 ? View.GONE : View.VISIBLE);
        binding.ivNoRoom.setVisibility(roomList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void showEnterRoomName() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_input_room_name);
        dialog.setEtInputLimit(60, "[<>]");
        dialog.setEditHintText(R.string.key_input_room_name_hint);
        dialog.setEditTrim(true);
        // The dialog stays open on an empty name; it closes only after the add request is passed
        // to the presenter.
        dialog.setPositiveClickListener(R.string.key_ok, () -> {
            String roomName = dialog.getEditText();
            if (roomName.length() < 1) {
                showMessage(R.string.key_no_name_hint);
                return;
            }
            getP().addRoom(roomName);
            dialog.dismiss();
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_rooms));
        setRightBtn(R.drawable.main_selector_btn_file_mangement_edit, v -> {
            // editMode true means this tap is a save: every pending rename must be non-empty,
            // otherwise the tap returns and edit mode stays on.
            if (editMode) {
                QvDeviceModifySmartSwitchName deviceModifySmartSwitchName = roomAdapter.getDeviceModifySmartSwitchName();
                if (deviceModifySmartSwitchName.getRenameList().size() > 0) {
                    for (QvDeviceModifySmartSwitchName.Rename rename : deviceModifySmartSwitchName.getRenameList()) {
                        if (rename.getName().length() < 1) {
                            showMessage(R.string.key_no_name_hint);
                            return;
                        }
                    }
                    // Sends the renames together with the adapter's map of old names; with no
                    // renames nothing is sent, but the mode still toggles.
                    getP().modifyDeviceRoomName(deviceModifySmartSwitchName, roomAdapter.getOldNameMap());
                }
            }
            hideSoftInput();
            // These two lines read editMode before it flips. From browse mode the adapter enters
            // edit mode and pull-to-refresh is disabled; on save the reverse happens.
            roomAdapter.setEditMode(!editMode);
            binding.srlMain.setEnabled(editMode);
            editMode = !editMode;
            binding.btnAdd.setVisibility(!editMode ? View.VISIBLE : View.GONE);
            setRightBtnDrawable(!editMode ? R.drawable.main_selector_btn_file_mangement_edit : R.drawable.selector_title_btn_save);
            setTitleName(getString(editMode ? R.string.key_room_settings : R.string.key_rooms));
        });
        // Two columns, laid out vertically.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rvRoomList.setLayoutManager(linearLayoutManager);
        roomAdapter = new DeviceRoomAdapter(this, roomList);
        binding.rvRoomList.setAdapter(roomAdapter);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().getRoomsInfo();
    }

    @Override
    public void refreshData() {
        // Only notifies the adapter; unlike refresh, it leaves the empty-state views as they are.
        roomAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        super.setListener();
        roomAdapter.setOnItemClickListener(new DeviceRoomAdapter.ItemClickListener() {
            @Override
            public void onClick(int num) {
            }

            @Override
            public void onDelete(int room) {
                getP().deleteRoom(room);
            }
        });
        binding.srlMain.setOnRefreshListener(() -> {
            getP().getRoomsInfo();
        });
        binding.btnAdd.setOnClickListener(v -> {
            showEnterRoomName();
        });
    }

    @Override
    public void showDeleteSuccess(int roomNum) {
        showMessage(R.string.key_thumbnail_delete_success);
        // Removes only the first room with that number; breaking right after the removal stops the
        // for-each loop from advancing over the changed list.
        for (QvDeviceSmartSwitchInfo.Room r : roomList) {
            if (r.getNumber() == roomNum) {
                roomList.remove(r);
                break;
            }
        }
        refresh();
        // With the last room gone, the screen goes back to browse mode and resets the same views
        // the title button toggles.
        if (roomList.size() <= 0) {
            roomAdapter.setEditMode(false);
            binding.srlMain.setEnabled(true);
            binding.btnAdd.setVisibility(View.VISIBLE);
            setRightBtnDrawable(R.drawable.main_selector_btn_file_mangement_edit);
            setTitleName(getString(R.string.key_rooms));
            editMode = false;
        }
    }

    @Override
    public void showRefresh(boolean refreshing) {
        binding.srlMain.setRefreshing(refreshing);
    }

    @Override
    public void showRooms(QvDeviceSmartSwitchInfo roomsInfo) {
        LogUtil.i(roomsInfo.toString());
        // Replaces the contents rather than the list object, keeping the list the adapter was
        // given.
        roomList.clear();
        roomList.addAll(roomsInfo.getRoomList());
        refresh();
    }
}
