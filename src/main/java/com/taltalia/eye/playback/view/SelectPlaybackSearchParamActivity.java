/*
 * Collects the parameters of a playback search (channels, record or alarm type, time range, search
 * day and stream) and returns them to the screen that started it through setResult. The starting
 * intent supplies a SearchParam, the chosen channels and mode flags, which initView turns into
 * labels and fields. Tapped rows open list dialogs fed by the presenter, a time picker whose picks
 * pass through correctStartAndEndTime, or two child activities (channel selection and day
 * selection) whose replies come back through onActivityResult. jumpToPlayback packs channels,
 * type, day, the two time labels and the stream into the result intent and finishes. The dialog
 * size ratios come from adjustDialogLayout, which runs on window attach and on each configuration
 * change before dialogs are built.
 */
package com.taltalia.eye.playback.view;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.DeviceManagerHelper;
import com.taltalia.eye.device.manage.view.SelectChannelActivity;
import com.taltalia.eye.playback.contract.SelectPlaybackSearchParamContract;
import com.taltalia.eye.playback.entity.SearchFileDaysParam;
import com.taltalia.eye.playback.model.SelectPlaybackSearchParamModel;
import com.taltalia.eye.playback.presenter.SelectPlaybackSearchParamPresenter;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.TypeBaseItem;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.BarUtils;
import com.taltalia.eye.publico.util.PersianCalendarUtil;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.widget.picker.DatePicker;
import com.taltalia.eye.publico.widget.picker.NumberPicker;
import com.taltalia.eye.publico.widget.picker.TimePicker;
import com.taltalia.eye.publico.widget.pickerview.helper.PickerViewHelper;
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SelectPlaybackSearchParamActivity extends BaseActivity<ViewBinding, SelectPlaybackSearchParamPresenter> implements SelectPlaybackSearchParamContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener, NumberPicker.OnScrollListener {
    /**
     * Request code for SelectChannelActivity; onActivityResult uses it to tell a channel reply
     * from a day reply.
     */
    private static final int REQUEST_CODE_SELECT_CHANNEL = 0x123;
    /**
     * Request code for SelectPlaybackTimeActivity, whose RESULT_OK reply carries a new search day
     * and end time.
     */
    private static final int REQUEST_SEARCH_DATE = 0x01;
    /**
     * Equal to Activity.RESULT_OK (-1); when the channel screen answers with it, this activity
     * finishes as well instead of updating its selection.
     */
    public static final int RESULT_CODE_FINISH = Activity.RESULT_OK;

    /**
     * Filled from the "selectDevs" extra in initChannelText and copied into mSelectChannelList;
     * stays empty when that extra is absent.
     */
    private List<SubChannel> mIntentChannelList = new ArrayList<>();//用来存放  SubChannel 的list
    /**
     * Read from saved state or the intent; when true, the channel label is not prefilled, the
     * result code becomes 202 and onCheckedChanged handles the alarm boxes.
     */
    private boolean isFromAlarm = false;
    private boolean isFromPlayBack = false;
    private Button btResult;
    private CheckBox cbArea;
    private CheckBox cbIn;
    private CheckBox cbOut;
    private CheckBox cbFoget;
    private CheckBox cbPickup;
    private CheckBox cbMove;
    private CheckBox cbFace;
    private CheckBox cbLoitering;
    private CheckBox cbParking;
    private CheckBox cbGathering;
    private CheckBox cbCross;
    private CheckBox cbPicture;

    /**
     * Both set by showPicker so that the next two onScrollCompleted calls return early, the first
     * clearing isMoveDate and the second isMoveTime, instead of rewriting the time labels.
     */
    public boolean isMoveDate = false;
    public boolean isMoveTime = false;
    private CheckBox cbAll;
    private LinearLayout llTypes;
    private CheckBox cbType1;
    private CheckBox cbType2;
    private CheckBox cbType3;
    private LinearLayout llAlarmTypes;
    private CheckBox cbAlarmAll;
    private CheckBox cbLoss;
    private CheckBox cbMotion;
    private CheckBox cbBlind;
    private TextView tvTypeName;
    private TextView tvWhich;
    private RelativeLayout rlType;
    private RelativeLayout rlChannel;
    private RelativeLayout rlPicker;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private ImageView ivLeftIndicator;
    private ImageView ivRightIndicator;
    /**
     * Shared scratch calendar created in initTime; correctStartAndEndTime, showPicker and the
     * wheel callbacks all overwrite it, so no value in it survives from one call to the next.
     */
    private Calendar mCalendar;
    private String timeSelectedColor = "#FB6A0D";
    private List<Channel> selectDevices = new ArrayList<>();
    /**
     * The working channel selection: sent to the channel picker, used to build the day search, and
     * returned by jumpToPlayback, which refuses to finish while it is empty.
     */
    private List<SubChannel> mSelectChannelList = new ArrayList<>();
    /**
     * Which end of the range the time dialog is editing; set by onViewClicked just before the
     * dialog opens, and NONE leaves both ends untouched.
     */
    private TimeType timeType;
    /**
     * Filled in initView in the order type1, type2, type3, all; setChecked walks it to uncheck
     * every box but one.
     */
    private List<CheckBox> cbs = new ArrayList<>();// 储存 cbType1 cbType2 cbType3 cbAll
    /**
     * Record type code taken from SearchParam, changed by the type dialog or an alarm checkbox,
     * and returned as "fileType" and passed as the day search's record type.
     */
    private int mSelectedType;
    /**
     * SINGLE or MULTIPLE; passed to the channel picker and mapped to result code 201 or 200 in
     * jumpToPlayback.
     */
    private ChoiceMode mChoiceMode;
    @BindView(R.id.device_rl_select_channels)
    RelativeLayout rlSelectChannels;
    @BindView(R.id.playback_ll_select_search_param)
    LinearLayout llParent;
    @BindView(R.id.device_rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.device_rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.device_tv_select_channels)
    TextView tvChannelName;
    @BindView(R.id.device_tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.device_tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.to_playback)
    Button btSearch;

    /**
     * mBeginTime and mEndTime back the time dialog and are what correctStartAndEndTime compares;
     * the labels are written from them.
     */
    private Date mBeginTime;
    private Date mEndTime;

    @BindView(R.id.playback_rl_search_date)
    RelativeLayout rlSearchDate;
    @BindView(R.id.rl_channel_type)
    RelativeLayout rlSearchType;
    @BindView(R.id.playback_tv_search_date)
    TextView tvSearchDate;
    @BindView(R.id.tv_type_name)
    TextView tvSearchType;
    @BindView(R.id.playback_rl_stream)
    RelativeLayout rlStream;
    @BindView(R.id.playback_tv_stream)
    TextView tvStream;

    /**
     * Built in setListener; showSelectTimeDialog assumes it already exists.
     */
    private CustomTimePickerView mTimePicker;
    /**
     * Picture mode hides the type row, keeps the stream label empty and makes the day search ask
     * for file type 2 instead of 1.
     */
    private boolean mIsPicMode = false;

    /**
     * Comes from the "searchParam" extra; read through getSearchFileListParam, which substitutes
     * the default instance when it is null.
     */
    private SearchParam mSearchParam;

    // 宽高比例
    private float widthAspect, heightAspect;

    /**
     * The type dialog is kept so onConfigurationChanged can see whether it is showing and rebuild
     * it with the new ratios.
     */
    private TListDialog.Builder typeSelectDialogBuilder;
    private TListDialog typeSelectDialog;
    private TListDialog streamSelectDialog;

    @Override
    protected void initActivityOrientation() {
        // Pad mode pins the screen to landscape; otherwise the system chooses.
        setRequestedOrientation(AppVariate.isPadMode ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public enum TimeType {
        /**
         * NONE means no time edit is in progress, so a picker callback changes nothing but
         * mCalendar.
         */
        START, END, NONE
    }

    @Override
    public SelectPlaybackSearchParamPresenter createPresenter() {
        // The presenter gets a fresh model and this view; the dialogs later cast getP() back to
        // this presenter type to fetch their item lists.
        return new SelectPlaybackSearchParamPresenter(new SelectPlaybackSearchParamModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.playback_activity_select_search_param;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the alarm flag and choice mode come back from the bundle; the search param, times
        // and channels are not restored here, so later calls fall back to
        // SearchParam.getDefaultInstance and the default range in initTime.
        if (savedInstanceState != null) {
            isFromAlarm = savedInstanceState.getBoolean("isFromAlarm", false);
            mChoiceMode = (ChoiceMode) savedInstanceState.getSerializable("choiceMode");
        } else {
            Intent it = getIntent();
            if (it.getExtras() != null) {
                mChoiceMode = (ChoiceMode) it.getExtras().get("choiceMode");
                isFromAlarm = it.getBooleanExtra("isFromAlarm", false);
                isFromPlayBack = it.getBooleanExtra("isFromPlayback", false);
                mSearchParam = (SearchParam) it.getSerializableExtra("searchParam");

                // getSearchFileListParam yields the default instance when the extra was missing,
                // so these reads always have an object to work on.
                mSelectedType = getSearchFileListParam().getRecordType();
                // If either parsed time ends up null, initTime replaces both with the last three
                // days.
                mBeginTime = QvTimeUtils.string2Date(getSearchFileListParam().getStartTime());
                mEndTime = QvTimeUtils.string2Date(getSearchFileListParam().getEndTime());
                // Alarm entry skips prefilling, so mSelectChannelList stays empty until the user
                // picks channels.
                if (!isFromAlarm) {
                    initChannelText(mChoiceMode, it);
                }

                mIsPicMode = it.getBooleanExtra("isPicMode", false);

                // Hides the type row at once; showSearchTypeView below applies the same rule
                // again.
                if (mIsPicMode) {
                    rlSearchType.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e("savedInstanceState==null&&intent==null");
            }
        }

        // These four boxes report to onCheckedChanged, which only reacts to alarm box ids while
        // isFromAlarm is set, so checking them does not change mSelectedType.
        cbAll = findViewById(R.id.cb_video);
        cbAll.setOnCheckedChangeListener(this);
        cbType1 = findViewById(R.id.cb_type1);
        cbType2 = findViewById(R.id.cb_type2);
        cbType3 = findViewById(R.id.cb_type3);
        cbType1.setOnCheckedChangeListener(this);
        cbType2.setOnCheckedChangeListener(this);
        cbType3.setOnCheckedChangeListener(this);

        // The order here is the order setChecked walks; cbAll last.
        cbs.add(cbType1);
        cbs.add(cbType2);
        cbs.add(cbType3);
        cbs.add(cbAll);

        // Maps the record type code to a box: 1 checks cbType1, 2 checks cbType3, 4 checks
        // cbType2, and any other value, including 0 after a restore, checks cbAll.
        switch (mSelectedType) {
            case 1:
                cbType1.setChecked(true);
                break;
            case 2:
                cbType3.setChecked(true);
                break;
            case 4:
                cbType2.setChecked(true);
                break;
            default://全部模式
                cbAll.setChecked(true);
                break;
        }

        // Starts with no time edit pending, so a stray picker callback cannot move either end.
        timeType = SelectPlaybackSearchParamActivity.TimeType.NONE;
        showSearchTypeView(isFromAlarm, mIsPicMode, mSelectedType);
        // Takes the clock part of the end time without seconds: "<day> 23:59:59" splits at the
        // space into "23:59:59" and is cut before the last colon to "23:59". The end time must
        // contain a space followed by text with a colon, or this throws.
        String str = getSearchFileListParam().getEndTime().split(" ")[1].substring(0, getSearchFileListParam().getEndTime().split(" ")[1].lastIndexOf(":"));
        // The day label reads "<search day> ~ <end HH:mm>".
        showSelectedDateView(getSearchFileListParam().getSearchDate() + " ~ " + str);
        initTime();
        // mSearchParam is non-null here because getSearchFileListParam above created it when
        // needed.
        showSearchStreamView(mIsPicMode, mSearchParam.getStream());
    }

    private void initTime() {
        mCalendar = Calendar.getInstance();
        // Default range: end is now and begin is the same clock time three days earlier. The
        // lenient calendar handles month starts, so day 2 minus 3 gives -1, which it reads as two
        // days before the 1st, three days back in all.
        if (null == mBeginTime || null == mEndTime) {
            mEndTime = mCalendar.getTime();
            mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) - 3);
            mBeginTime = mCalendar.getTime();
        }
        // Labels are always written from the Date fields, keeping them in the format date2String
        // produces.
        showEndTimeView(mEndTime);
        showStartTimeView(mBeginTime);
    }

    @Override
    public void setListener() {
        // The picker must exist before any time row is tapped, since showSelectTimeDialog uses it
        // directly.
        initTimePicker();
    }

    @Override
    public void initTimePicker() {
        /**
         * @description 选择时间的时间控件
         */
        mTimePicker = PickerViewHelper.createTimePick(mContext, (date, v) ->// 选中事件回调
                correctStartAndEndTime(date));

    }

    @Override
    public void processLogic() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Background colour is reapplied on every resume rather than only at creation.
        llParent.setBackgroundColor(getResources().getColor(R.color.public_bg_color));
    }

    @Override
    public void showSearchTypeView(boolean isFromAlarm, boolean isPicMode, int type) {
        // Alarm entry leaves the row as it is; otherwise picture mode hides it and other modes
        // show it with a label.
        if (!isFromAlarm) {
            if(isPicMode){
                rlSearchType.setVisibility(View.GONE);
            } else {
                rlSearchType.setVisibility(View.VISIBLE);
                String typeStr = "";
                // This label mapping is 0 to channel_type1, 1 to channel_type2, 2 to
                // alarmmanager_menu and 255 to str_all; any other code shows empty text.
                switch (type) {
                    case 0:
                        typeStr = getString(R.string.channel_type1);
                        break;
                    case 1:
                        typeStr = getString(R.string.channel_type2);
                        break;
                    case 2:
                        typeStr = getString(R.string.alarmmanager_menu);
                        break;
                    case 255:
                        typeStr = getString(R.string.str_all);
                        break;
                }
                tvSearchType.setText(typeStr);
            }
        }
    }

    @Override
    public void showSelectTypeDialog(boolean isFromAlarm, int selectedType) {
        // Portrait docks the dialog to the bottom, landscape to the start side; widthAspect and
        // heightAspect come from adjustDialogLayout.
        int gravity = ScreenUtils.isPortrait(this) ? Gravity.BOTTOM : Gravity.START;
        typeSelectDialogBuilder = new TListDialog.Builder(getSupportFragmentManager())
                .setScreenWidthAspect(this, widthAspect)//宽度比例
                .setScreenHeightAspect(this, heightAspect)//高度比例
                .setGravity(gravity)
                .setListLayoutRes(R.layout.dialog_select_playback_search_param, 1)
                .setAdapter(new TBaseAdapter<TypeBaseItem>(R.layout.publico_list_item_type, ((SelectPlaybackSearchParamPresenter) getP()).getTypeList()) {
                    @Override
                    protected void onBind(BindViewHolder holder, int pos, TypeBaseItem item) {
                        holder.setText(R.id.publico_tv_name, item.getName());
                        // The tick shows only on the item whose code equals the current
                        // mSelectedType field.
                        boolean isSelectType = item.getType() == mSelectedType;
                        holder.setVisibility(R.id.publico_iv_select, isSelectType ? View.VISIBLE : View.GONE);
                    }
                })
                .setOnAdapterItemClickListener(new TBaseAdapter.OnAdapterItemClickListener<TypeBaseItem>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, TypeBaseItem data, TDialog tDialog) {
                        // The chosen code replaces mSelectedType and the label is redrawn through
                        // the non-alarm, non-picture path so the row is shown.
                        mSelectedType = data.getType();
                        tDialog.dismiss();
                        showSearchTypeView(false, false, mSelectedType);
                    }
                });
        typeSelectDialog = typeSelectDialogBuilder.create();
        typeSelectDialog.show();
    }

    @Override
    public void showStartTimeView(Date date) {
        // Labels hold QvTimeUtils.date2String text; jumpToPlayback returns this text as is.
        tvStartTime.setText(QvTimeUtils.date2String(date));
    }

    @Override
    public void showEndTimeView(Date date) {
        tvEndTime.setText(QvTimeUtils.date2String(date));
    }

    @Override
    public void showSelectTimeDialog(Date date) {
        // The dialog opens on the given date, which is mBeginTime or mEndTime depending on the row
        // tapped.
        mTimePicker.setDate(QvTimeUtils.getCalendarByDate(date));
        mTimePicker.show();
    }

    @Override
    public void showSelectedDateView(String searchDate) {
        // Splits at the first space into at most two parts and converts only the first with
        // PersianCalendarUtil.toMatchDateStr; "D ~ 23:59" becomes D converted plus " ~ 23:59".
        // Text without a space is shown unchanged.
        String[] dates = searchDate.split(" ", 2);
        if (dates.length == 2) {
            dates[0] = PersianCalendarUtil.INSTANCE.toMatchDateStr(dates[0]);
            searchDate = dates[0] + " " + dates[1];
        }
        tvSearchDate.setText(searchDate);
    }

    @Override
    public void showSearchStreamView(boolean isPicMode, int stream) {
        // The stream row is hidden in every case; only the label text below depends on the mode
        // and stream.
        rlStream.setVisibility(View.GONE);
        if(isPicMode){
            return;
        }
        int resId = 0;
        // 1 shows the main stream name, 2 the sub stream name, and any other value leaves the
        // label empty.
        switch (stream) {
            case 1:
                resId = R.string.device_stream_main;
                break;
            case 2:
                resId = R.string.device_stream_sub;
                break;
        }
        if (resId != 0) {
            tvStream.setText(resId);
        } else {
            tvStream.setText("");
        }
    }

    @Override
    public void showSelectStreamDialog(int selectedStream) {
        int gravity = ScreenUtils.isPortrait(this) ? Gravity.BOTTOM : Gravity.START;
        // Built like the type dialog, with items from the presenter's stream list; the tick
        // compares each item against mSearchParam's stream.
        streamSelectDialog = new TListDialog.Builder(getSupportFragmentManager())
                .setScreenWidthAspect(this, widthAspect)//宽度比例
                .setScreenHeightAspect(this, heightAspect)//高度比例
                .setGravity(gravity)
                .setListLayoutRes(R.layout.dialog_select_playback_search_param, 1)
                .setAdapter(new TBaseAdapter<TypeBaseItem>(R.layout.publico_list_item_type, ((SelectPlaybackSearchParamPresenter) getP()).getStreamTypeList()) {
                    @Override
                    protected void onBind(BindViewHolder holder, int pos, TypeBaseItem item) {
                        holder.setText(R.id.publico_tv_name, item.getName());
                        boolean isSelectType = item.getType() == mSearchParam.getStream();
                        holder.setVisibility(R.id.publico_iv_select, isSelectType ? View.VISIBLE : View.GONE);
                    }
                })
                .setOnAdapterItemClickListener((TBaseAdapter.OnAdapterItemClickListener<TypeBaseItem>) (holder, position, data, tDialog) -> {
                    // The choice is stored straight into mSearchParam, which jumpToPlayback later
                    // reads as "searchStream".
                    mSearchParam.setStream(data.getType());
                    tDialog.dismiss();
                    showSearchStreamView(mIsPicMode, mSearchParam.getStream());
                }).create();
        streamSelectDialog.show();
    }

    private void initChannelText(ChoiceMode types, Intent intent) {
        // The extra holds channel cards that DeviceManager converts into SubChannel objects; when
        // it is absent the earlier list, empty at first, is kept.
        ArrayList subChannelList = intent.getParcelableArrayListExtra("selectDevs");
        if (subChannelList != null) {
            mIntentChannelList = DeviceManager.getSubChannelListFromChannelCardList(subChannelList);
        }
        mSelectChannelList.clear();
        mSelectChannelList.addAll(mIntentChannelList);
        // With two or more channels, only those sharing the first channel's device uid are kept;
        // uids A, A, B leave A, A and show the prompt. Removal goes through the iterator so the
        // loop can drop entries while walking the list.
        if (mSelectChannelList.size() > 1) {//用户选择两个及以上的通道进入该方法
            String preDevUid = mSelectChannelList.get(0).getUid();
            Iterator<SubChannel> it = mSelectChannelList.iterator();
            // 检测是否为同一个设备的通道
            boolean hasDiffUid = false;
            while (it.hasNext()) {
                String nextUid = it.next().getUid();
                if (nextUid.equals(preDevUid)) {
                    continue;
                } else {
                    hasDiffUid = true;
                    it.remove();
                }
            }
            //如果为不同设备的通道 会有一个提示
            if (hasDiffUid) {
                showMessage(R.string.playback_prompt_no_allow_multi_dev);
            }
        }
        // Several channels show their names joined by ";", one shows its name, and an empty list
        // leaves the label untouched.
        if (mSelectChannelList.size() > 1) {//用户选择了两个与以上的通道且为同一个设备
            tvChannelName.setText(getDevChannelListStr(mSelectChannelList));
        } else if (mSelectChannelList.size() == 1) {//用户选择了只有一个通道
            tvChannelName.setText(mSelectChannelList.get(0).getName());
        }
    }

    /**
     * Joins names with ";" and no trailing separator: ["Ch1", "Ch2"] gives "Ch1;Ch2".
     */
    private String getDevChannelListStr(List<SubChannel> subChannels) {
        StringBuilder devName = new StringBuilder();
        for (int i = 0; i < subChannels.size(); i++) {
            if (i > 0) {
                devName.append(";");
            }
            devName.append(subChannels.get(i).getName());
        }
        return devName.toString();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the same two values that initView's saved-state branch reads.
        super.onRestoreInstanceState(savedInstanceState);
        isFromAlarm = savedInstanceState.getBoolean("isFromAlarm", false);
        mChoiceMode = (ChoiceMode) savedInstanceState.getSerializable("choiceMode");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two values are saved; the picked channels, times and type are not put in the
        // bundle.
        outState.putBoolean("isFromAlarm", isFromAlarm);
        outState.putSerializable("choiceMode", mChoiceMode);
    }

    /**
     * Sends the current selection as channel cards so the picker can start from it; the reply is
     * handled in onActivityResult under REQUEST_CODE_SELECT_CHANNEL.
     */
    public void selectDevice(ChoiceMode types) {
        mChoiceMode = types;
        Intent it = new Intent(this, SelectChannelActivity.class);

        it.putExtra("choiceMode", types);
        it.putExtra("isFromPlayback", isFromPlayBack); //是否从回放
        it.putExtra("isFromAlarm", isFromAlarm);
        it.putParcelableArrayListExtra("selectDevs", (ArrayList) DeviceManagerHelper.convertToChanelCardList(mSelectChannelList));
        it.putExtra("isPicMode", mIsPicMode);
        startActivityForResult(it, REQUEST_CODE_SELECT_CHANNEL);
    }

    private void leaveTimePicker() {
        // Ends a time edit: clears timeType, hides the inline picker and both indicators, and
        // returns both labels to the muted text colour.
        timeType = SelectPlaybackSearchParamActivity.TimeType.NONE;
        rlPicker.setVisibility(View.GONE);
        tvStartTime.setTextColor(getResources().getColor(R.color.desalt_textcolor));
        tvEndTime.setTextColor(getResources().getColor(R.color.desalt_textcolor));
        ivLeftIndicator.setVisibility(View.GONE);
        ivRightIndicator.setVisibility(View.GONE);
    }

    public void showPicker(String startTime) {
        // Sets both skip flags before handing the calendar to the wheels, so the next two
        // completed scrolls do not rewrite the labels.
        isMoveDate = true;
        isMoveTime = true;
        rlPicker.setVisibility(View.VISIBLE);
        if (isFromAlarm) {
            llAlarmTypes.setVisibility(View.GONE);
        } else {
            llTypes.setVisibility(View.GONE);
        }
        // The start text is parsed with Utils.strToDate and written into the shared calendar
        // before both wheels take it.
        Date date = Utils.strToDate(startTime);
        mCalendar.setTime(date);
        datePicker.setCalendar(mCalendar);
        timePicker.setCalendar(mCalendar);
    }

    public void showTypes() {
        // Shows the type list that fits the mode and then closes any open inline time edit.
        if (isFromAlarm) {
            llAlarmTypes.setVisibility(View.VISIBLE);
        } else {
            llTypes.setVisibility(View.VISIBLE);
        }
        rlPicker.setVisibility(View.GONE);
        leaveTimePicker();
    }

    @Override
    public void onClick(View v) {
        // The type row toggles its list: hidden when shown, otherwise opened through showTypes.
        switch (v.getId()) {
            case R.id.rl_channel_type:
                if (isFromAlarm) {
                    if (llAlarmTypes.isShown()) {
                        llAlarmTypes.setVisibility(View.GONE);
                    } else {
                        showTypes();
                    }
                } else {
                    if (llTypes.isShown()) {
                        llTypes.setVisibility(View.GONE);
                    } else {
                        showTypes();
                    }
                }
                break;
            case R.id.to_playback:
                jumpToPlayback();
                break;
        }
    }

    public void jumpToPlayback() {
        // At least one channel is required; with none the user gets a toast and no result is set.
        if (mSelectChannelList.size() <= 0) {
            toast(R.string.select_chanel);
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedDevices", (ArrayList) DeviceManagerHelper.convertToChanelCardList(mSelectChannelList));
        Bundle bundle = new Bundle();
        // The type code goes out as is, whether it came from the dialog, an alarm box or the
        // starting SearchParam.
        bundle.putInt("fileType", mSelectedType);
        // searchDate and stream come from mSearchParam. The start and end times are read back from
        // the label text.
        bundle.putString("searchDate", getSearchFileListParam().getSearchDate());
        bundle.putString("startTime", getText(tvStartTime));
        bundle.putString("endTime", getText(tvEndTime));
        bundle.putInt("searchStream", getSearchFileListParam().getStream());
        intent.putExtras(bundle);

        // Alarm entry returns 202, SINGLE returns 201, MULTIPLE returns 200; with no choice mode
        // the code stays 0.
        int resultCode = 0;
        if (isFromAlarm) {
            resultCode = 202;
        } else {
            if (mChoiceMode == ChoiceMode.SINGLE) {
                resultCode = 201;
            } else if (mChoiceMode == ChoiceMode.MULTIPLE) {
                resultCode = 200;
            }
        }

        // For example, a non-alarm entry in MULTIPLE mode finishes with code 200 and the intent
        // built above.
        setResult(resultCode, intent);
        finish();
    }

    @Deprecated
    public void toBack() {
        // Finishes with code 203 and an empty intent, so the caller gets no search values.
        setResult(203, new Intent());
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only alarm mode reacts. Checking a box runs setChecked, copies the box text into
        // tvTypeName and sets the code: all 0, motion 2, blind 3, loss 4, cross 10, area 11, in
        // 12, out 13, foget 14, pickup 15, move 16, face 17, loitering 19, parking 20, gathering
        // 21. Unchecking does nothing.
        if (isFromAlarm) {
            switch (buttonView.getId()) {
                case R.id.cb_all:
                    if (isChecked) {
                        setChecked(cbAlarmAll);
                        tvTypeName.setText(getText(cbAlarmAll));
                        mSelectedType = 0;
                    }
                    break;
                case R.id.cb_area:
                    if (isChecked) {
                        setChecked(cbArea);
                        tvTypeName.setText(getText(cbArea));
                        mSelectedType = 11;
                    }
                    break;
                case R.id.cb_blind:
                    if (isChecked) {
                        setChecked(cbBlind);
                        tvTypeName.setText(getText(cbBlind));
                        mSelectedType = 3;
                    }
                    break;
                case R.id.cb_cross:
                    if (isChecked) {
                        setChecked(cbCross);
                        tvTypeName.setText(getText(cbCross));
                        mSelectedType = 10;
                    }
                    break;
                case R.id.cb_face:
                    if (isChecked) {
                        setChecked(cbFace);
                        tvTypeName.setText(getText(cbFace));
                        mSelectedType = 17;
                    }
                    break;
                case R.id.cb_foget:
                    if (isChecked) {
                        setChecked(cbFoget);
                        tvTypeName.setText(getText(cbFoget));
                        mSelectedType = 14;
                    }
                    break;
                case R.id.cb_gathering:
                    if (isChecked) {
                        setChecked(cbGathering);
                        tvTypeName.setText(getText(cbGathering));
                        mSelectedType = 21;
                    }
                    break;
                case R.id.cb_in:
                    if (isChecked) {
                        setChecked(cbIn);
                        tvTypeName.setText(getText(cbIn));
                        mSelectedType = 12;
                    }
                    break;
                case R.id.cb_loitering:
                    if (isChecked) {
                        setChecked(cbLoitering);
                        tvTypeName.setText(getText(cbLoitering));
                        mSelectedType = 19;
                    }
                    break;
                case R.id.cb_loss:
                    if (isChecked) {
                        setChecked(cbLoss);
                        tvTypeName.setText(getText(cbLoss));
                        mSelectedType = 4;
                    }
                    break;
                case R.id.cb_motion:
                    if (isChecked) {
                        setChecked(cbMotion);
                        tvTypeName.setText(getText(cbMotion));
                        mSelectedType = 2;
                    }
                    break;
                case R.id.cb_move:
                    if (isChecked) {
                        setChecked(cbMove);
                        tvTypeName.setText(getText(cbMove));
                        mSelectedType = 16;
                    }
                    break;
                case R.id.cb_out:
                    if (isChecked) {
                        setChecked(cbOut);
                        tvTypeName.setText(getText(cbOut));
                        mSelectedType = 13;
                    }
                    break;
                case R.id.cb_parking:
                    if (isChecked) {
                        setChecked(cbParking);
                        tvTypeName.setText(getText(cbParking));
                        mSelectedType = 20;
                    }
                    break;
                case R.id.cb_pickup:
                    if (isChecked) {
                        setChecked(cbPickup);
                        tvTypeName.setText(getText(cbPickup));
                        mSelectedType = 15;
                    }
                    break;
            }
        }
    }

    private void setChecked(CheckBox checkBox) {
        // Unchecks every box in cbs except the given one; each uncheck calls onCheckedChanged
        // again, which ignores those ids, so this does not recurse into a new type.
        for (CheckBox cb : cbs) {
            if (checkBox != cb) {
                cb.setChecked(false);
            }
        }
    }

    public void setTypeAllCheck(boolean isChecked) {
        // Sets all three type boxes to one state and leaves cbAll as it is.
        cbType1.setChecked(isChecked);
        cbType2.setChecked(isChecked);
        cbType3.setChecked(isChecked);
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Only the hour wheel moves the day: state 0 sets the day to the date wheel's day plus
        // one, any other state to minus one, and the date wheel is then reset from the calendar. A
        // lenient calendar turns day 32 into the next month's first.
        if (R.id.time_hours == view.getId()) {
            if (scrollState == 0) {
                mCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDay() + 1);
                datePicker.setCalendar(mCalendar);
            } else {
                mCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDay() - 1);
                datePicker.setCalendar(mCalendar);
            }
        }
    }

    @Override
    public void onScrollCompleted() {
        // The first two completions after showPicker are swallowed, one flag per call, before any
        // label changes.
        if (isMoveDate) {
            isMoveDate = false;
            return;
        }
        if (isMoveTime) {
            isMoveTime = false;
            return;
        }
        // Rebuilds the shared calendar from both wheels; Calendar.DATE and DAY_OF_MONTH are the
        // same field.
        mCalendar.set(Calendar.YEAR, datePicker.getYear());
        mCalendar.set(Calendar.MONTH, datePicker.getMonth());
        mCalendar.set(Calendar.DATE, datePicker.getDay());
        mCalendar.set(Calendar.HOUR_OF_DAY, timePicker.getHourOfDay());
        mCalendar.set(Calendar.MINUTE, timePicker.getMinute());
        Date curDate = mCalendar.getTime();

        if (timeType == SelectPlaybackSearchParamActivity.TimeType.START) { // 开始时间
            LogUtil.i("tvStartTime");
            String startTime = Utils.date2Str(mCalendar.getTime());
            tvStartTime.setText(startTime);
            // The chosen text is also stored in Constants.startTime and Constants.endTime, static
            // fields that any other code reading them will see.
            Constants.startTime = startTime;

            Long endTime = getTime(getText(tvEndTime));
            Long startDateTime = curDate.getTime();

            // A start at or after the end label pushes the end to one minute past the start: start
            // 10:00 with end 09:30 makes the end 10:01.
            if (startDateTime >= endTime) { // 选择的开始时间，大于结束时间
                mCalendar.set(Calendar.MINUTE, timePicker.getMinute() + 1);
                String endText = Utils.date2Str(mCalendar.getTime());
                tvEndTime.setText(endText);
                Constants.endTime = endText;
            } else if (endTime - startDateTime > 72 * 60 * 60 * 1000) { // 结束时间减去开始时间，足够3天，则将结束时间设置为开始时间+3天
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);
                // The new calendar starts from curDate, so adding three to mCalendar's day, which
                // is the same day, gives a date three calendar days after the start.
                calendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) + 3);
                String endText = Utils.date2Str(calendar.getTime());
                tvEndTime.setText(endText);
                Constants.endTime = endText;
            }
        } else if (timeType == SelectPlaybackSearchParamActivity.TimeType.END) { // 结束时间
            LogUtil.i("tvEndTime");
            String endTime = Utils.date2Str(mCalendar.getTime());
            tvEndTime.setText(endTime);
            Constants.endTime = endTime;

            Long startTime = getTime(getText(tvStartTime));
            Long endDateTime = curDate.getTime(); // endTime date
            LogUtil.i("endTime date = " + curDate.toLocaleString());
            // An end at or before the start pulls the start to one minute before the end, even
            // though the variable is named endText.
            if (endDateTime <= startTime) { // 选择的结束时间，不大于开始时间
                mCalendar.set(Calendar.MINUTE, timePicker.getMinute() - 1);
                String endText = Utils.date2Str(mCalendar.getTime());
                tvStartTime.setText(endText);
                Constants.startTime = endText;
            } else if (endDateTime - startTime > 72 * 60 * 60 * 1000) { // 结束时间减开始时间，足够3天，则开始时间设置为结束时间-3天
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);
                calendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) - 3);
                String startText = Utils.date2Str(calendar.getTime());
                tvStartTime.setText(startText);
                Constants.startTime = startText;
            }
        }
    }

    public void correctStartAndEndTime(Date date) {

        // The calendar is moved to the pick first, so the one-minute and three-day shifts below
        // are measured from the chosen date.
        mCalendar.setTime(date);

        // Same rules as the wheel path but on mBeginTime and mEndTime: with end 12:00, picking
        // start 12:05 makes end 12:06; picking start five days before end makes end start plus
        // three days.
        if (timeType == SelectPlaybackSearchParamActivity.TimeType.START) { // 开始时间
            mBeginTime = date;
            showStartTimeView(date);
            Long endTime = mEndTime.getTime();
            Long startTime = date.getTime();

            if (startTime >= endTime) { // 选择的开始时间，大于结束时间
                mCalendar.set(Calendar.MINUTE, mCalendar.get(Calendar.MINUTE) + 1);
                mEndTime = mCalendar.getTime();
                showEndTimeView(mEndTime);
            } else if (endTime - startTime > 72 * 60 * 60 * 1000) { // 结束时间减去开始时间，足够3天，则将结束时间设置为开始时间+3天
                mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) + 3);
                mEndTime = mCalendar.getTime();
                showEndTimeView(mEndTime);
            }
        } else if (timeType == SelectPlaybackSearchParamActivity.TimeType.END) { // 结束时间
            // With begin 10:00, picking end 09:00 moves begin to 08:59; picking an end more than
            // 72 hours after begin moves begin to three days before that end. With timeType NONE
            // only the calendar changes.
            mEndTime = date;
            showEndTimeView(date);

            Long startTime = mBeginTime.getTime();
            Long endTime = date.getTime();

            if (endTime <= startTime) { // 选择的结束时间，不大于开始时间
                mCalendar.set(Calendar.MINUTE, mCalendar.get(Calendar.MINUTE) - 1);
                mBeginTime = mCalendar.getTime();
                showStartTimeView(mBeginTime);
            } else if (endTime - startTime > 72 * 60 * 60 * 1000) { // 结束时间减开始时间，足够3天，则开始时间设置为结束时间-3天
                mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) - 3);
                mBeginTime = mCalendar.getTime();
                showStartTimeView(mBeginTime);
            }
        }

    }

    private Long getTime(String text) {
        // Parses label text with Utils.strToDate; the log call dereferences the result, so text
        // that does not parse to a Date throws here.
        Date date = Utils.strToDate(text);
        LogUtil.i("date = " + date.toLocaleString());

        return date.getTime();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_CHANNEL:
                // RESULT_OK from the channel picker closes this screen too without setting a
                // result here.
                if (resultCode == RESULT_CODE_FINISH) {
                    finish();
                } else {
                    // A reply without data leaves the current selection alone.
                    if (data == null) {
                        break;
                    }
                    ArrayList selectChannelCards = data.getParcelableArrayListExtra("selectedDevices");
                    List<SubChannel> selectSubChannels = DeviceManager.getSubChannelListFromChannelCardList(selectChannelCards);
                    // Code 200 replaces the selection with every returned channel; 201 keeps only
                    // the first; any other code leaves the selection unchanged.
                    if (resultCode == 200) {
                        mSelectChannelList.clear();
                        mSelectChannelList.addAll(selectSubChannels);
                        if (mSelectChannelList.size() > 1) {
                            tvChannelName.setText(getDevChannelListStr(mSelectChannelList));
                        } else if (mSelectChannelList.size() > 0) {
                            tvChannelName.setText(mSelectChannelList.get(0).getName());
                        } else {
                            // An empty multi-channel reply clears the label as well as the list.
                            tvChannelName.setText("");
                        }
                        LogUtil.i("device list size=" + mSelectChannelList.size());
                    } else if (resultCode == 201) {
                        mSelectChannelList.clear();
                        if (selectSubChannels.size() > 0) {
                            SubChannel channel = selectSubChannels.get(0);
                            tvChannelName.setText(channel.getName());
                            mSelectChannelList.add(channel);
                        }
                    }
                }
                break;
            case REQUEST_SEARCH_DATE:
                if (resultCode == RESULT_CODE_FINISH) {
                    // endTime arrives without seconds; ":59" closes the minute, so "<day> 18:30"
                    // is stored as "<day> 18:30:59" and the day label ends in "~ 18:30". mEndTime,
                    // which the time dialog opens on, is not updated here.
                    String searchDate = data.getStringExtra("searchDate");
                    String endTime = data.getStringExtra("endTime");
                    getSearchFileListParam().setSearchDate(searchDate);
                    getSearchFileListParam().setEndTime(endTime + ":59");
                    // The end time label is what the search button returns.
                    tvEndTime.setText(getSearchFileListParam().getEndTime());
                    // The clock part after the space is taken as is, with no seconds to strip.
                    String str = endTime.split(" ")[1];
                    showSelectedDateView(searchDate + " ~ " + str);
                }
                break;
        }
    }

    @OnClick({R.id.to_playback, R.id.rl_channel_type, R.id.device_rl_select_channels, R.id.device_rl_start_time, R.id.device_rl_end_time, R.id.playback_rl_search_date, R.id.playback_rl_stream})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_playback:
                /**
                 *  @description 跳转按钮之后做的一些事情
                 */
                jumpToPlayback();
                break;
            case R.id.rl_channel_type:
                showSelectTypeDialog(isFromAlarm, mSelectedType);
                break;
            case R.id.device_rl_select_channels:
                selectDevice(mChoiceMode);
                break;
            case R.id.device_rl_start_time:
                // timeType must be set before the dialog opens, since the pick callback reads it
                // to know which end to update.
                timeType = TimeType.START;
                showSelectTimeDialog(mBeginTime);
                break;
            case R.id.device_rl_end_time:
                timeType = TimeType.END;
                showSelectTimeDialog(mEndTime);
                break;
            case R.id.playback_rl_search_date:
                // Opens the day picker; its answer returns under REQUEST_SEARCH_DATE.
                jumpToSelectPlaybackTimeView();
                break;
            case R.id.playback_rl_stream:
                showSelectStreamDialog(mSearchParam.getStream());
                break;
        }
    }

    /**
     * @description 切换到 SelectPlaybackTimeActivity 中选择哪一天
     */
    private void jumpToSelectPlaybackTimeView() {
        // One channel gives its uid, playback stream and id as a single mask; several give the
        // first channel's uid and stream and the ids of every channel sharing that uid. An empty
        // selection leaves the device fields unset.
        SearchFileDaysParam searchFileDaysParam = new SearchFileDaysParam();
        if (null != mSelectChannelList && mSelectChannelList.size() != 0) {
            if (mSelectChannelList.size() == 1) {
                SubChannel subChannel = mSelectChannelList.get(0);
                searchFileDaysParam.setDevUid(subChannel.getUid());
                searchFileDaysParam.setStreamType(subChannel.getPlaybackStream());
                searchFileDaysParam.setChannelMask(subChannel.getId());
            } else {// 索求的设备的通道的list的长度大于1
                SubChannel subChannel = mSelectChannelList.get(0);
                String uid = subChannel.getUid();
                List<Integer> mChannelMasks = new ArrayList<>();
                //跳过每个不是同一个設備的通道的channelId
                for (SubChannel channel : mSelectChannelList) {
                    if (!channel.getUid().equals(uid)) {
                        continue;
                    }
                    mChannelMasks.add(channel.getId());
                }
                searchFileDaysParam.setDevUid(subChannel.getUid());
                searchFileDaysParam.setStreamType(subChannel.getPlaybackStream());
                searchFileDaysParam.setChannelMask(mChannelMasks);
            }
        }
        // The current day is taken from SearchParam's search day and parsed with the pattern
        // "yyyy-MM-dd HH:mm".
        searchFileDaysParam.setCurrentDate(getSearchFileListParam().getSearchDate(), "yyyy-MM-dd HH:mm");

        // Picture mode asks for file type 2, video for 1, alongside the current record type code.
        searchFileDaysParam.setFileType(mIsPicMode ? 2 : 1);
        searchFileDaysParam.setRecordType(mSelectedType);
        Intent intent = new Intent(this, SelectPlaybackTimeActivity.class);

        intent.putExtra("searchFileDaysParam", searchFileDaysParam);

        // A second param carries the end time cut before its last colon: "<day> 23:59:59" becomes
        // "<day> 23:59", matching the same pattern.
        SearchFileDaysParam endDaysParam = new SearchFileDaysParam();
        String substring = getSearchFileListParam().getEndTime().substring(0, getSearchFileListParam().getEndTime().lastIndexOf(":"));
        endDaysParam.setCurrentDate(substring, "yyyy-MM-dd HH:mm");
        intent.putExtra("searchFileDaysParam1", endDaysParam);

        startActivityForResult(intent,REQUEST_SEARCH_DATE);
    }

    @Override
    public void onAttachedToWindow() {
        // Sizing the window here sets widthAspect and heightAspect before any dialog can be built.
        super.onAttachedToWindow();
        adjustDialogLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation resizes the window again, and a showing type dialog is dismissed and rebuilt so
        // it picks up the new ratios and gravity.
        super.onConfigurationChanged(newConfig);
        // 竖屏 1/2高度，全宽度。横屏，1/2宽度，全高度。
        // 调整 dialog 宽高
        adjustDialogLayout();
        // 选择列表，更换类型弹框
        if (null != typeSelectDialog && typeSelectDialog.isAdded()) {
            typeSelectDialog.dismiss();
            showSelectTypeDialog(isFromAlarm, mSelectedType);
        }
    }

    private void adjustDialogLayout() {
        // Resizes this activity's own window through its decor view; the cast assumes the decor
        // view's params are WindowManager.LayoutParams.
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();

        // Portrait docks at the bottom with full width and half height, e.g. a 1080 by 2340 screen
        // gives 1080 by 1170, with ratios 1 and 0.5.
        if (ScreenUtils.isPortrait(this)) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            layoutParams.height = ScreenUtils.getScreenHeight(this) / 2;
            widthAspect = 1f;
            heightAspect = 0.5f;
        } else {
            // Landscape docks at the bottom-start with half width and full height, with ratios 0.5
            // and 1.
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
            layoutParams.width = ScreenUtils.getScreenWidth(this) / 2;
            int statusBarHeight = BarUtils.getStatusBarHeight();
            int realHeight = ScreenUtils.getScreenHeight(this);
            // 副屏模式下高度少了状态栏 高
            realHeight = AppVariate.isPadMode ? realHeight - statusBarHeight : realHeight;
            layoutParams.height = realHeight;
            widthAspect = 0.5f;
            heightAspect = 1f;
        }
        // The new params only take effect once the window manager applies them here.
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }

    public SearchParam getSearchFileListParam() {
        // Creates the default instance on first use and keeps it, so later reads and writes share
        // one object.
        if (mSearchParam == null) {
            mSearchParam = SearchParam.getDefaultInstance();
        }
        return mSearchParam;
    }

    private String getText(android.widget.TextView textView) {
        // Reads the current text of a label or checkbox as a String.
        return textView.getText().toString();
    }

    private void toast(int resId) {
        // Shows a short toast with the given string resource.
        ToastUtils.showS(resId);
    }
}
