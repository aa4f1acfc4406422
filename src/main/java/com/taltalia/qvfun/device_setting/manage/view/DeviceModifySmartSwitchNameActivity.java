/*
 * Lets the user rename one smart switch and each of its channels. processLogic reads the room and
 * switch numbers from the intent, looks the switch up in the device's smart switch info, sizes the
 * names array and draws up to four channel buttons. The save button copies the edited texts into
 * that array and hands it to the presenter. When the presenter reports success, the same names are
 * written back into the local switch object before the screen closes. addLayoutListener scrolls
 * the layout so the switch name field stays above the soft keyboard.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.widget.MyEditText;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceModifySmartSwitchNameBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceModifySmartSwitchNameContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceModifySmartSwitchNameModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceModifySmartSwitchNamePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能开关名称修改界面
 */
public class DeviceModifySmartSwitchNameActivity extends BaseDeviceActivity<ActivityDeviceModifySmartSwitchNameBinding, DeviceModifySmartSwitchNameContract.Presenter> implements DeviceModifySmartSwitchNameContract.View {
    /**
     * Index 0 holds the switch name and index i the name of channel i-1, so a two-channel switch
     * needs three entries. It stays null if the lookup fails, which makes the save button do
     * nothing.
     */
    private String[] names;
    private QvDeviceSmartSwitchInfo.Switch aSwitch;
    private int roomNumber;//房间id
    private int switchNumber;//开关id

    @Override
    public DeviceModifySmartSwitchNameContract.Presenter createPresenter() {
        return new DeviceModifySmartSwitchNamePresenter(new DeviceModifySmartSwitchNameModel(), this);
    }

    @Override
    protected ActivityDeviceModifySmartSwitchNameBinding getViewBinding() {
        return ActivityDeviceModifySmartSwitchNameBinding.inflate(getLayoutInflater());
    }

    private void initSwitchButton() {
        binding.llSwitchMain.setBackgroundResource(aSwitch.isOnline() ? R.drawable.samrt_switch_bg : R.drawable.samrt_switch_offline_bg);
        // Totals 0, 1 and 2 hide the unused parts of the layout; any other total fills all four
        // buttons.
        switch (aSwitch.getSwitchChannelTotal()) {
            default:
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, 0);
                setButtonIconName(binding.ivSwitchButtonTwo, binding.etNameTwo, 1);
                setButtonIconName(binding.ivSwitchButtonThree, binding.etNameThree, 2);
                setButtonIconName(binding.ivSwitchButtonFour, binding.etNameFour, 3);
                break;
            case 2:
                binding.vCenterLine.setVisibility(View.GONE);
                binding.llSwitchThreeFour.setVisibility(View.GONE);
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, 0);
                setButtonIconName(binding.ivSwitchButtonTwo, binding.etNameTwo, 1);
                break;
            case 1:
                binding.vLineTwo.setVisibility(View.GONE);
                binding.rlSwitchButtonTwo.setVisibility(View.GONE);
                binding.vCenterLine.setVisibility(View.GONE);
                binding.llSwitchThreeFour.setVisibility(View.GONE);
                setButtonIconName(binding.ivSwitchButtonOne, binding.etNameOne, 0);
                break;
            // With no channels the whole button area is hidden, and only the switch name can be
            // edited.
            case 0:
                binding.llSwitchMain.setVisibility(View.GONE);
                break;
        }
    }

    private void setButtonIconName(ImageView buttonImage, MyEditText name, int num) {
        // num is the zero-based channel index; a null entry leaves that button and field as laid
        // out.
        QvDeviceSmartSwitchInfo.SwitchChannel channel = aSwitch.getSwitchChannelList().get(num);
        if (channel == null) return;
        buttonImage.setImageResource(channel.isState() ? R.drawable.smart_switch_button_open : R.drawable.smart_switch_button_close);
        name.setText(channel.getName());
        // The text is white on a channel that is on and uses the closed-switch colour otherwise,
        // matching the button image.
        name.setTextColor(getResources().getColor(channel.isState() ? R.color.white : R.color.black_switch_close));
        name.setBackgroundResource(R.drawable.bg_30_white_transparent);
        name.setMode(true);
    }

    /**
     * Takes the field's window position and the full visible frame once, after the first layout
     * pass, and compares each later layout against them. When the visible bottom has shrunk and
     * the field has focus, main scrolls up just enough to bring the field's bottom to the visible
     * edge: a field at y 1200 with height 100 and a visible bottom of 1000 gives an offset of 300.
     * Any other layout scrolls back to the top.
     */
    public void addLayoutListener(final View main, final View scroll) {
        int[] location = new int[2];
        final Rect firstFrame = new Rect();
        // Posting waits until main has been laid out, so the location and frame hold real values.
        main.post(() -> {
            scroll.getLocationInWindow(location);
            main.getWindowVisibleDisplayFrame(firstFrame);
            main.getViewTreeObserver()
                    .addOnGlobalLayoutListener(() -> {
                        Rect frame = new Rect();
                        main.getWindowVisibleDisplayFrame(frame);
                        if (firstFrame.bottom - frame.bottom > 0 && scroll.hasFocus()) {
                            int offset = location[1] + scroll.getHeight() - frame.bottom;
                            if (offset > 0) {
                                main.scrollTo(0, offset);
                            }
                        } else {
                            main.scrollTo(0, 0);
                        }
                    });
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_change_name));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        // Both extras default to -1, and a missing one stops setup here, leaving aSwitch and names
        // null.
        roomNumber = intent.getIntExtra("intent_room_info", -1);
        switchNumber = intent.getIntExtra("intent_room_switch_info", -1);
        LogUtil.i("roomnum:" + roomNumber + " switchNum:" + switchNumber);
        if (roomNumber == -1 || switchNumber == -1) {
            LogUtil.i("roomnum or switchNum is -1");
            return;
        }
        aSwitch = device.getSmartSwitchInfo().getSwitch(roomNumber, switchNumber);
        if (aSwitch == null) {
            LogUtil.i("switch is null");
            return;
        }
        // One slot for the switch name plus one per channel.
        names = new String[aSwitch.getSwitchChannelTotal() + 1];
        initSwitchButton();
        binding.etSwitchName.setText(aSwitch.getName());
    }

    @Override
    public void setListener() {
        addLayoutListener(binding.clMain, binding.etSwitchName);
        binding.btSave.setOnClickListener(v -> {
            // Nothing is sent when setup stopped early.
            if (names == null) return;
            List<String> _names = new ArrayList<>();
            // The list always holds five texts in the same order as names; the loop reads only
            // names.length of them, so the fields of hidden channels are ignored.
            _names.add(binding.etSwitchName.getText().toString());
            _names.add(binding.etNameOne.getText().toString());
            _names.add(binding.etNameTwo.getText().toString());
            _names.add(binding.etNameThree.getText().toString());
            _names.add(binding.etNameFour.getText().toString());
            for (int i = 0; i < names.length; i++) {
                // An empty entry stops the save with a hint; slots copied before it are already
                // overwritten, but nothing is sent.
                if (_names.get(i).length() < 1) {
                    showMessage(R.string.key_no_name_hint);
                    return;
                }
                names[i] = _names.get(i);
            }
            getP().editName(roomNumber, switchNumber, names);
        });
    }

    @Override
    public void showModifyNameSuccess() {
        showMessage(R.string.key_modify_name_success);
        // Copies the saved names into the cached switch object so it matches what was sent: slot 0
        // goes to the switch and slot i to channel i-1.
        for (int i = 0; i < names.length; i++) {
            if (i == 0) {
                aSwitch.setName(names[i]);
            } else {
                aSwitch.getSwitchChannelList().get(i - 1).setName(names[i]);
            }
        }
        finish();
    }

}
