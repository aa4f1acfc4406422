/*
 * Collects the conditions for searching a device's face captures by a sample picture: channels,
 * similarity, maximum count and a time window. The device comes from the intent uid, and the
 * window starts as the last three days. The window is edited through one shared time picker whose
 * callback, correctStartAndEndTime, uses mTimeType (set by the click handler before the picker
 * opens) to decide which end changed. That callback then keeps begin before end and the span
 * within three days. Channels come back from SelectFaceChannelActivity through onActivityResult.
 * The search button builds a QvFaceSearchPictureParam from the sample picture held by
 * FaceDatabaseManager plus these fields and hands it to the presenter; on success
 * FaceCaptureListActivity is opened.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.view.SelectFaceChannelActivity;
import com.taltalia.eye.face.contract.SelectFaceCaptureParamContract;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.face.model.SelectFaceCaptureParamModel;
import com.taltalia.eye.face.presenter.SelectFaceCaptureParamPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.pickerview.helper.PickerViewHelper;
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;
import com.taltalia.qvnet.device.entity.QvFaceSystemTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectFaceCaptureParamActivity extends TitlebarBaseActivity<ViewBinding, SelectFaceCaptureParamPresenter> implements SelectFaceCaptureParamContract.View {

    /**
     * Request code that onActivityResult matches for the channel picker.
     */
    private final static int REQUEST_CODE_CHANNEL = 1;

    @BindView(R.id.face_tv_select_channels)
    TextView tvSelectChannel;
    @BindView(R.id.face_et_similarity)
    EditText etSimilarity;
    @BindView(R.id.face_et_most_amount)
    EditText etMostAmount;
    @BindView(R.id.face_tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.face_tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.face_btn_search_capture)
    Button btnSearch;

    /**
     * Begin and end of the search window; set by initTime and changed afterward only through
     * correctStartAndEndTime.
     */
    private Date mBeginTime;
    private Date mEndTime;
    /**
     * 0 while the begin time is being picked and 1 for the end time; read by
     * correctStartAndEndTime.
     */
    private int mTimeType;
    /**
     * Scratch calendar shared by initTime and correctStartAndEndTime; each one sets it before
     * doing date arithmetic.
     */
    private Calendar mCalendar;
    private Device mDevice;
    private CustomTimePickerView mTimePicker;
    /**
     * Starts empty and is replaced by the list returned from the channel picker.
     */
    private List<Channel> mSelectChannelList = new ArrayList<>();

    @Override
    public SelectFaceCaptureParamPresenter createPresenter() {
        return new SelectFaceCaptureParamPresenter(new SelectFaceCaptureParamModel(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!getIntentData()) {
            showMessage(R.string.general_param_error);
            finish();
            // Returns so that the title, times and default fields are not set up on a screen that
            // is closing.
            return;
        }
        setTitlebar(getString(R.string.face_filter_condition));
        initTime();
        // Default similarity is 75 and default maximum count is 100; the user may edit or clear
        // either.
        etSimilarity.setText("75");
        etMostAmount.setText("100");
    }

    private boolean getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        String deviceUid = getIntent().getStringExtra("dev_uId");
        mDevice = DeviceManager.getDevice(deviceUid);
        return mDevice != null;
    }

    private void initTime() {
        mCalendar = Calendar.getInstance();
        // Both fields are null on first entry, so the window defaults to now and exactly three
        // days before now. Example: 12:00 on the 10th gives a window from 12:00 on the 7th to
        // 12:00 on the 10th.
        if(mBeginTime == null || mEndTime == null){
            mEndTime = mCalendar.getTime();
            mCalendar.set(Calendar.DATE,mCalendar.get(Calendar.DATE) - 3);
            mBeginTime = mCalendar.getTime();
        }
        showStartTimeView(mBeginTime);
        showEndTimeView(mEndTime);
    }

    @Override
    public void setListener() {
        initTimePicker();
    }

    private void initTimePicker() {
        // Every time chosen in the picker goes to correctStartAndEndTime.
        mTimePicker = PickerViewHelper.createTimePick(mContext, (date, v) -> correctStartAndEndTime(date));
    }

    @Override
    public void showStartTimeView(Date date) {
        tvBeginTime.setText(QvTimeUtils.date2String(date));
    }

    @Override
    public void showEndTimeView(Date date) {
        tvEndTime.setText(QvTimeUtils.date2String(date));
    }

    @Override
    public void showSelectChannelDialog() {
        Intent intent = new Intent(getActivity(), SelectFaceChannelActivity.class);
        intent.putExtra("device", (Serializable) mDevice);
        // The current selection is sent along; the new one comes back in onActivityResult under
        // REQUEST_CODE_CHANNEL.
        intent.putExtra("selectChannels", (Serializable) mSelectChannelList);
        startActivityForResult(intent, REQUEST_CODE_CHANNEL);
    }

    @Override
    public void showSelectTimeDialog(Date date) {
        // The picker opens on the given date.
        mTimePicker.setDate(QvTimeUtils.getCalendarByDate(date));
        mTimePicker.show();
    }

    @Override
    public void showSearchFaceCaptureSucceedView() {
        Intent intent = new Intent(this,FaceCaptureListActivity.class);
        // Passes the device cid under the uid key that the next screen reads.
        intent.putExtra("dev_uId",mDevice.getCid());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHANNEL:
                // Only result code 1 with data is accepted; any other result keeps the previous
                // selection.
                if (resultCode == 1 && data != null) {
                    mSelectChannelList.clear();
                    mSelectChannelList = (List<Channel>) data.getSerializableExtra("selectChannels");
                    // The label shows the first channel name, followed by "..." when more than one
                    // channel is selected; an empty list leaves the label as it was.
                    if (mSelectChannelList.size() > 1) {
                        tvSelectChannel.setText(mSelectChannelList.get(0).getChanName() + "...");
                    }else if (mSelectChannelList.size() > 0){
                        tvSelectChannel.setText(mSelectChannelList.get(0).getChanName());
                    }
                }
                break;
        }
    }

    @OnClick({R.id.face_btn_search_capture, R.id.face_tv_begin_time, R.id.face_tv_end_time,
            R.id.face_tv_select_channels})
    public void onViewClicked(View view) {
        // Clicks that ClickFilter filters for this view id are dropped.
        if (ClickFilter.filter(view.getId())){
            return;
        }
        switch(view.getId()) {
            case R.id.face_btn_search_capture:
                dealSearchFaceCaptureParam();
                break;
            case R.id.face_tv_begin_time:
                // mTimeType must be set before the picker opens, because the picker's callback
                // uses it to tell which end was edited.
                mTimeType = 0;
                showSelectTimeDialog(mBeginTime);
                break;
            case R.id.face_tv_end_time:
                mTimeType = 1;
                showSelectTimeDialog(mEndTime);
                break;
            case R.id.face_tv_select_channels:
                showSelectChannelDialog();
                break;
        }
    }

    private void dealSearchFaceCaptureParam(){
        QvFaceSearchPictureParam param = new QvFaceSearchPictureParam();

        // The sample picture comes from FaceDatabaseManager's selected sample. Every selected
        // channel number is added, so none are added when no channel was chosen.
        param.getPicDataList().add(FaceDatabaseManager.getSelectSamplePicInfo().getPicData());
        for(Channel channel : mSelectChannelList){
            param.getChNoList().add(channel.getChannelNo());
        }
        try {
            // Example: "80" gives 80, "" gives -1, and "8a" shows the error and sends nothing.
            String similarityStr = etSimilarity.getText().toString().trim();
            // An empty field becomes -1. Text that is not a number an int can hold shows a parameter error.
            int similarity = !TextUtils.isEmpty(similarityStr) ? Integer.parseInt(similarityStr) : -1;
            param.setSimilarity(similarity);
            String maxCountStr = etMostAmount.getText().toString().trim();
            int maxCount = !TextUtils.isEmpty(maxCountStr) ? Integer.parseInt(maxCountStr) : -1;
            param.setMaxCount(maxCount);
        } catch (NumberFormatException e) {
            showMessage(R.string.general_param_error);
            return;
        }
        // Times are converted only after both numbers parse.
        param.setBeginTime(new QvFaceSystemTime(mBeginTime));
        param.setEndTime(new QvFaceSystemTime(mEndTime));

        getP().searchFaceCaptureBySample(mDevice,param);
    }

    /**
     * Applies a picked date to the end chosen by mTimeType and moves the other end when needed.
     * This keeps begin strictly before end and the span at most three days (259,200,000 ms).
     * mCalendar is set to the picked date first, so every adjustment is relative to it.
     */
    public void correctStartAndEndTime(Date date) {
        mCalendar.setTime(date);
        if (mTimeType == 0) { // 设置起始时间
            mBeginTime = date;
            showStartTimeView(date);
            Long endTime = mEndTime.getTime();
            Long beginTime = date.getTime();
            // Example: with end at 10:00 on the 5th, picking a begin of 10:00 on the 5th moves end
            // to 10:01. Picking 09:00 on the 1st gives a 4-day span, so end becomes 09:00 on the
            // 4th. A span of exactly three days is kept as is.
            if (beginTime >= endTime) {
                mCalendar.set(Calendar.MINUTE,mCalendar.get(Calendar.MINUTE) + 1); //开始时间比结束时间大，将结束时间设为开始时间+1分钟
                mEndTime = mCalendar.getTime();
                showEndTimeView(mEndTime);
            }else if(endTime - beginTime > 3 * 24 * 60 * 60 * 1000L){ // 时间跨度超过3天，将结束时间设为开始时间+3天
                mCalendar.set(Calendar.DATE,mCalendar.get(Calendar.DATE) + 3);
                mEndTime = mCalendar.getTime();
                showEndTimeView(mEndTime);
            }
        }else if(mTimeType == 1){ // 设置结束时间
            mEndTime = date;
            showEndTimeView(date);
            Long beginTime = mBeginTime.getTime();
            Long endTime = date.getTime();
            // Mirror case: an end picked at or before begin moves begin to one minute earlier, and
            // an end more than three days after begin moves begin to three days earlier. Calendar
            // rolls over month boundaries when the day falls below 1.
            if (endTime <= beginTime) {
                mCalendar.set(Calendar.MINUTE,mCalendar.get(Calendar.MINUTE) - 1); //将开始时间设为TA的结束时间-1分钟
                mBeginTime = mCalendar.getTime();
                showStartTimeView(mBeginTime);
            }else if(endTime - beginTime > 3 * 24 * 60 * 60 * 1000L){ // 时间跨度超过3天，将开始时间设为结束时间-3天
                mCalendar.set(Calendar.DATE,mCalendar.get(Calendar.DATE) - 3);
                mBeginTime = mCalendar.getTime();
                showStartTimeView(mBeginTime);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_select_face_capture_param;
    }

    @Override
    public void processLogic() {

    }
}
