/*
 * Creates a new unlock QR code for a device or edits an existing one, with a presenter doing the
 * create, rename and delete work and reporting back through the view callbacks. processLogic reads
 * a code from the intent extra. When that yields null, the form starts with defaults (1 use, 5
 * minutes) and asks the presenter for channel data. Otherwise it fills the form from the code and
 * locks every field except the name. The isUnlimited and isForever flags override the count and
 * time fields, and -1 means unlimited uses or no expiry both when reading and when sending.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.entity.UnlockQrCodeList;
import com.taltalia.eye.publico.widget.MyBottomLoopDialog;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAddUnlockQrCodeBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceAddUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAddUnlockQrCodeModel;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAddUnlockQrCodePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddUnlockQrCodeActivity extends BaseDeviceActivity<ActivityDeviceAddUnlockQrCodeBinding, DeviceAddUnlockQrCodeContract.Presenter> implements DeviceAddUnlockQrCodeContract.View {
    /**
     * Null means create mode; set in processLogic before init runs and later read by the delete
     * and rename actions.
     */
    private QvDeviceUnlockQrCodeInfo.QrCode qrCode;

    /**
     * When true, the use count is sent as -1 and the count field is disabled.
     */
    private boolean isUnlimited;
    /**
     * When true, the validity is sent as -1 minutes and the time fields are disabled.
     */
    private boolean isForever;
    /**
     * Decides on OK between renaming the existing code and creating a new one.
     */
    private boolean isEditMode;

    private MyBottomLoopDialog myBottomLoopDialog;

    /**
     * Shared with the adapter by reference; showData replaces the contents in place so the adapter
     * sees the change, and createQrCode passes the list to the presenter.
     */
    private final List<AddUnlockQrCodeChannelBean> channelBeanList = new ArrayList<>();
    private DeviceAddUnlockQrCodeAdapter addUnlockQrCodeAdapter;

    /**
     * Wheel labels filled in initView; because each list starts at "0", a wheel index equals the
     * value it shows.
     */
    private final List<String> day = new ArrayList<>();
    private final List<String> hour = new ArrayList<>();
    private final List<String> minute = new ArrayList<>();

    @Override
    public DeviceAddUnlockQrCodeContract.Presenter createPresenter() {
        return new DeviceAddUnlockQrCodePresenter(new DeviceAddUnlockQrCodeModel(), this);
    }

    @Override
    protected ActivityDeviceAddUnlockQrCodeBinding getViewBinding() {
        return ActivityDeviceAddUnlockQrCodeBinding.inflate(getLayoutInflater());
    }

    /**
     * Turns the form into a use count and total validity in minutes, refuses a zero for either,
     * then hands them with the name and channel list to the presenter.
     */
    private void createQrCode() {
        int times;
        if (isUnlimited) {
            times = -1;
        } else {
            String limited = binding.etQrCodeLimited.getText().toString();
            // An empty count field becomes 0, which the check below rejects.
            times = 0;
            if (!limited.equals("")) {
                times = Integer.parseInt(limited);
            }
        }
        int validMinute;
        if (isForever) {
            validMinute = -1;
        } else {
            String day = binding.tvQrCodeValidityDay.getText().toString();
            // Days, hours and minutes fold into one minute total, e.g. 1 day, 2 hours, 5 minutes
            // gives 1440 + 120 + 5 = 1565.
            validMinute = day.equals("") ? 0 : Integer.parseInt(day) * 1440;
            String hour = binding.tvQrCodeValidityHour.getText().toString();
            validMinute += hour.equals("") ? 0 : Integer.parseInt(hour) * 60;
            String minute = binding.tvQrCodeValidityMinute.getText().toString();
            validMinute += minute.equals("") ? 0 : Integer.parseInt(minute);
        }

        // A -1 from either toggle passes; only a zero count or a zero duration such as 0/0/0 is
        // refused.
        if (times == 0 || validMinute == 0) {
            showMessage(R.string.key_add_qr_code_input_error);
            return;
        }

        String name = binding.etQrCodeName.getText().toString();
        getP().createQrCode(name, times, validMinute, channelBeanList);
    }

    /**
     * Fills the form according to qrCode; relies on processLogic having set qrCode and the adapter
     * first.
     */
    private void init() {
        if (qrCode == null) {//新建
            binding.etQrCodeLimited.setText(String.valueOf(1));
            binding.tvQrCodeValidityMinute.setText(String.valueOf(5));
            binding.tvQrCodeValidityHour.setText(String.valueOf(0));
            binding.tvQrCodeValidityDay.setText(String.valueOf(0));
            getP().initData();
            setEnable(true);
            isEditMode = false;
            binding.etQrCodeLimited.setInputType(InputType.TYPE_CLASS_NUMBER);//设置 EditText 只能输入数字
            binding.btDelete.setVisibility(View.GONE);
        } else {//编辑
            binding.btDelete.setVisibility(View.VISIBLE);
            getP().setData(qrCode);
            // The stored count is read back from the adapter's display text, so unlimited is
            // detected by matching the localized unlimited string.
            String times = DeviceUnlockQrCodeAdapter.getUnlockQrCodeTimes(this, qrCode).toString();
            if (getString(R.string.key_unlimited).equals(times)) {
                isUnlimited = true;
                showUnlimited();
            } else {
                binding.etQrCodeLimited.setInputType(InputType.TYPE_NULL);//不允许输入
                int position = times.indexOf(getString(R.string.key_times));
                binding.ivUnlimited.setVisibility(View.INVISIBLE);
                // Keeps the text before the localized times word, minus one more character before
                // it; if the word is absent the field is left blank.
                binding.etQrCodeLimited.setText(position == -1 ? "" : times.substring(0, position - 1));//"xxx 次数" -> "xxx"
            }

            if (qrCode.getValidTime() == -1) {
                isForever = true;
                showForever();
            } else {
                long startTime = QvDateUtil.getStringToDate(qrCode.getStartTime());
                long validTime = qrCode.getValidTime();
                // Splits the stored minutes into parts: 1565 gives 1565 / 1440 = 1 day, (1565 -
                // 1440) / 60 = 2 hours and 1565 - 1440 - 120 = 5 minutes.
                int time = (int) validTime;
                int day = time / 1440;
                int hour = (int) (validTime - day * 1440) / 60;
                int minute = time - day * 1440 - hour * 60;
                LogUtil.i("current time: " + System.currentTimeMillis() + " ,startTime: " + startTime + " ,time: " + validTime + " ,day: " + day + " ,hour: " + hour + " ,minute: " + minute);
                binding.ivForever.setVisibility(View.INVISIBLE);
                // Math.max clamps any negative part to 0 for display.
                binding.tvQrCodeValidityDay.setText(String.valueOf(Math.max(day, 0)));
                binding.tvQrCodeValidityHour.setText(String.valueOf(Math.max(hour, 0)));
                binding.tvQrCodeValidityMinute.setText(String.valueOf(Math.max(minute, 0)));
            }
            binding.etQrCodeName.setText(qrCode.getQrCodeName());
            // An exception from reading the name length or setting the cursor is only logged, so
            // the screen still opens.
            try {
                binding.etQrCodeName.setSelection(qrCode.getQrCodeName().length());
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            isEditMode = true;
            // Runs after the toggles are drawn, so in edit mode the no-click images replace the on
            // and off images set above.
            setEnable(false);
        }
    }

    /**
     * Both bounds are inclusive, so 0 to 29 adds 30 entries.
     */
    private void initListData(int startValue, int endValue, List<String> list) {
        for (int i = startValue; i <= endValue; i++) {
            list.add(String.valueOf(i));
        }
    }

    /**
     * Enables or disables the count and validity inputs together. Disabling also greys the count
     * text and puts the no-click image on both toggles. Enabling changes neither.
     */
    private void setEnable(boolean isEnable) {
        binding.etQrCodeLimited.setEnabled(isEnable);
        binding.ivUnlimited.setEnabled(isEnable);
        binding.ivForever.setEnabled(isEnable);
        binding.tvQrCodeValidityDay.setEnabled(isEnable);
        binding.tvQrCodeValidityHour.setEnabled(isEnable);
        binding.tvQrCodeValidityMinute.setEnabled(isEnable);
        binding.clTime.setEnabled(isEnable);

        binding.tvQrCodeValidityDay.setTextColor(isEnable ? Color.WHITE : Color.GRAY);
        binding.tvQrCodeValidityHour.setTextColor(isEnable ? Color.WHITE : Color.GRAY);
        binding.tvQrCodeValidityMinute.setTextColor(isEnable ? Color.WHITE : Color.GRAY);

        if (!isEnable) {
            binding.ivUnlimited.setImageResource(R.drawable.alarmmangement_btn_noclick);
            binding.etQrCodeLimited.setTextColor(Color.GRAY);

            binding.ivForever.setImageResource(R.drawable.alarmmangement_btn_noclick);
        }
    }

    /**
     * Redraws the forever toggle from isForever and disables and greys the time row while it is
     * on; it must be called after every change to the flag.
     */
    private void showForever() {
        binding.ivForever.setImageResource(isForever ? R.drawable.alarmmangement_btn_on : R.drawable.alarmmangement_btn_off);

        binding.clTime.setEnabled(!isForever);
        binding.tvQrCodeValidityDay.setEnabled(!isForever);
        binding.tvQrCodeValidityHour.setEnabled(!isForever);
        binding.tvQrCodeValidityMinute.setEnabled(!isForever);

        binding.tvQrCodeValidityDay.setTextColor(isForever ? Color.GRAY : Color.WHITE);
        binding.tvQrCodeValidityHour.setTextColor(isForever ? Color.GRAY : Color.WHITE);
        binding.tvQrCodeValidityMinute.setTextColor(isForever ? Color.GRAY : Color.WHITE);
    }

    /**
     * Redraws the unlimited toggle from isUnlimited and disables and greys the count field while
     * it is on.
     */
    private void showUnlimited() {
        binding.ivUnlimited.setImageResource(isUnlimited ? R.drawable.alarmmangement_btn_on : R.drawable.alarmmangement_btn_off);

        binding.etQrCodeLimited.setTextColor(isUnlimited ? Color.GRAY : Color.WHITE);
        binding.etQrCodeLimited.setEnabled(!isUnlimited);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Channels are listed vertically; their data arrives later through showData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvChannelList.setLayoutManager(layoutManager);

        // Applies the shared input filter to the name field.
        InputCheckHelper.setDefaultInputFilter(binding.etQrCodeName, true);

        myBottomLoopDialog = new MyBottomLoopDialog(this);
        initListData(0, 29, day);
        initListData(0, 23, hour);
        initListData(0, 59, minute);
        myBottomLoopDialog.setData(day, hour, minute);
        // The callback delivers wheel indexes, which are turned back into text through the label
        // lists; the parameters shadow the fields, hence this.day and the others.
        myBottomLoopDialog.setOnClickListener((day, hour, minute) -> {
            binding.tvQrCodeValidityDay.setText(this.day.get(day));
            binding.tvQrCodeValidityHour.setText(this.hour.get(hour));
            binding.tvQrCodeValidityMinute.setText(this.minute.get(minute));
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        // A null result selects create mode, and the adapter flag and title are chosen by the same
        // test.
        qrCode = UnlockQrCodeList.getQvDeviceUnlockQrCode(intent.getStringExtra("intent_unlock_qr_code_info"));
        addUnlockQrCodeAdapter = new DeviceAddUnlockQrCodeAdapter(channelBeanList, qrCode == null);
        setTitlebar(getString(qrCode == null ? R.string.key_new_unlock_qr_code : R.string.key_modify_qrcode_unlock));
        binding.rvChannelList.setAdapter(addUnlockQrCodeAdapter);
        // Must follow the adapter setup, since create mode asks the presenter for data that
        // showData pushes into that adapter.
        init();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btOk.setOnClickListener(v -> {
            // The name needs at least one character that is not whitespace, but the untrimmed text
            // is what gets sent.
            boolean isInvalid = binding.etQrCodeName.getText().toString().trim().length() < 1;
            if (isInvalid) {
                showMessage(R.string.key_no_name_hint);
                return;
            }
            if (isEditMode) {
                getP().modifyUnlockQrCodeName(qrCode, binding.etQrCodeName.getText().toString());
            } else {
                createQrCode();
            }
        });
        // The delete button is visible only in edit mode, so qrCode is set whenever this runs.
        binding.btDelete.setOnClickListener(v -> getP().deleteUnlockQrCode(qrCode.getQrCodeInfo()));
        binding.ivUnlimited.setOnClickListener(v -> {
            // Each tap flips the flag and redraws; the toggle is disabled in edit mode, so only a
            // new code can change it.
            isUnlimited = !isUnlimited;
            showUnlimited();
        });
        binding.ivForever.setOnClickListener(v -> {
            isForever = !isForever;
            showForever();
        });
        binding.clTime.setOnClickListener(v -> {
            // The current field values become the starting wheel positions, and an empty field
            // starts at 0.
            String day = binding.tvQrCodeValidityDay.getText().toString();
            int dayIndex = day.equals("") ? 0 : Integer.parseInt(day);
            String hour = binding.tvQrCodeValidityHour.getText().toString();
            int hourIndex = hour.equals("") ? 0 : Integer.parseInt(hour);
            String minute = binding.tvQrCodeValidityMinute.getText().toString();
            int minuteIndex = minute.equals("") ? 0 : Integer.parseInt(minute);

            myBottomLoopDialog.setCurrent(dayIndex, hourIndex, minuteIndex);
            myBottomLoopDialog.show();
        });

        // Tapping the content background hides the soft keyboard.
        binding.clContent.setOnClickListener(v -> hideSoftInput());
    }

    @Override
    public void showCreateSuccess(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String deviceSn) {
        showMessage(R.string.key_create_success);
        Intent intent = new Intent();
        intent.putExtra("intent_share_unlock_qr_code_info_qr_code", qrCode);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Replaces the channel rows in place and redraws the whole list.
     */
    @Override
    public void showData(List<AddUnlockQrCodeChannelBean> list) {
        channelBeanList.clear();
        channelBeanList.addAll(list);
        addUnlockQrCodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteSuccess() {
        showMessage(R.string.key_thumbnail_delete_success);
        startActivity(DeviceUnlockQrCodeActivity.class, intent -> intent.putExtra("intent_unlock_qr_code_info", qrCode.getQrCodeInfo()));
        finish();
    }

    @Override
    public void showModifySuccess() {
        showMessage(R.string.key_modify_success);
        finish();
    }
}
