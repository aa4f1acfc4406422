/*
 * Shows and edits the alarm settings of one device channel: which alarm types are selected,
 * whether push notifications reach this phone, and a list of alarm events. The channel comes from
 * the "channel_card" intent extra. processLogic resolves it to a SubChannel and asks the presenter
 * for the push state and events, and the presenter answers through the show and refresh callbacks.
 * Checkbox changes are recorded in list as type codes taken from strs and kept in step with the
 * select-all box. The title-bar save button hands the channel and channel number to the presenter.
 */
package com.taltalia.eye.alarm.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.Player.Core.PlayerClient;
import com.Player.Source.TAlarmSetInfor;
import com.taltalia.eye.R;
import com.taltalia.eye.alarm.adapter.AlarmEventAdapter;
import com.taltalia.eye.alarm.contract.AlarmSettingDetailContract;
import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.alarm.model.AlarmSettingDetailModel;
import com.taltalia.eye.alarm.presenter.AlarmSettingDetailPresenter;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlarmSettingDetailActivity extends TitlebarBaseActivity<ViewBinding, AlarmSettingDetailPresenter> implements AlarmSettingDetailContract.View, CompoundButton.OnCheckedChangeListener {
	private ScrollView svTyps;
	private CheckBox cbBlind;
	private CheckBox cbLoss;
	private CheckBox cbMotion;

	private CheckBox cbCross;
	private CheckBox cbArea;
	private CheckBox cbIn;
	private CheckBox cbOut;
	private CheckBox cbFoget;

	private CheckBox cbPickup;//拾取
	private CheckBox cbMove;//移动
	private CheckBox cbFace; //人脸
	private CheckBox cbLoitering; //徘徊
	private CheckBox cbParking;//停车
	private CheckBox cbGathering;//聚集

	/**
	 * Type boxes in the same order as the codes in strs, so cbArr[i] and strs[i] belong together;
	 * it is filled by the private initView.
	 */
	private CheckBox[] cbArr;
	private HashMap<String, Boolean> cbs = new HashMap<>();

	private StringBuffer alarm = new StringBuffer();

	/**
	 * Codes from strs for the type boxes the user has checked; its size compared with strs.length
	 * decides the select-all box.
	 */
	private ArrayList<String> list = new ArrayList<>();
	/**
	 * When false, the next onCheckedChanged call from any box is ignored and the flag goes back to
	 * true, so a setChecked made in code does not reach the presenter.
	 */
	boolean isFromUser=true;
	private CheckBox cbPushSwitch;
	private String mDevUid;
	private TAlarmSetInfor alarmInfo;
	private AlarmEventAdapter mAdapter;
	private int state=-1;
	private ChannelCard mChannelCard;
	private SubChannel mChannel;
	private boolean mIsSettingChange=false;
	/**
	 * Stays null for channel type 7 and for single-channel model-2 devices that are not HsCloud
	 * devices; otherwise it holds the card's channel number. It is passed to the push-state query
	 * and to the save.
	 */
	private Integer mChannelNo = null;
	@BindView(R.id.alarm_lv_alarm_event)
	ListView lvAlarmEvent;

	@BindView(R.id.alarm_cb_type_all)
	public CheckBox cbTypeAll;

	@BindView(R.id.alarm_rl_smart_alarms)
	public RelativeLayout rlSmartAlarms;
	private String[] strs;

	@Override
	public AlarmSettingDetailPresenter createPresenter() {
		return new AlarmSettingDetailPresenter(new AlarmSettingDetailModel(), this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alarm_activity_alarm_setting_detail;
	}


	@Override
	public void initView(Bundle savedInstanceState) {
		// Reads mChannelCard, which the title and every later step need; an intent without extras
		// finishes the activity instead.
		getIntentData();
		setTitlebar(mChannelCard.getChanName());
		setTitlebarRightBtn(R.drawable.publico_selector_save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves with the current mChannel, which refreshLocalData may have replaced, and
				// with mChannelNo as computed in processLogic.
				getP().updateAlarmSetting(mChannel, mChannelNo);
			}
		});
		rlSmartAlarms.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the ChannelCard from the "channel_card" extra and uses its cid as the device uid.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			mChannelCard = intent.getParcelableExtra("channel_card");
			mDevUid = mChannelCard.getCid();
			return;
		}
		finish();
	}

	@Override
	public void setListener() {
		// Looks up and wires the type and push checkboxes; this private no-argument initView is
		// separate from the overridden initView(Bundle).
		initView();
		lvAlarmEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getP().clickAlarmEventListItem(position);
			}
		});
	}

	@Override
	public void processLogic() {
		// Fourteen alarm type codes; strs[i] is the code for cbArr[i], and onCheckedChanged
		// indexes into it, so it must be set before any type box changes.
		strs = new String[]{"2","3","4","10","11","12","13","14","15","16","17","19","20","21"};
		// Type 7 cards build their channel themselves; other cards look it up by cid and channel
		// number. A missing channel or device finishes the screen before any query is sent.
		if (mChannelCard.getChannelType() == 7) {
			mChannel = mChannelCard.convertToChannel();
		}else {
			mChannel = DeviceManager.getSubChannel(mChannelCard.getCid(), mChannelCard.getChannelNo());
		}
		Device device = DeviceManager.getDevice(mChannelCard.getCid());
		if (mChannel == null || device == null) {
			finish();
			return;
		}
		// Example: a model-2 device that is not HsCloud and has one channel gives null; the same
		// device with several channels gives the card's channel number.
		mChannelNo = (mChannelCard.getChannelType() == 7 || (mChannel.getDevice().getDeviceModel() == 2 && !mChannel.isHsCloudDevice() && !mChannel.getDevice().isHaveMultiChannel())) ? null : mChannelCard.getChannelNo();
		getP().queryAlarmPushState(mDevUid, mChannelNo);
		getP().queryAlarmEventList(mChannel);
	}

	// 根据报警设置调整推送开关UI
	protected void adjustNotifyState() {
		// The switch is checked when any of the six notify slots is phone push and carries this
		// phone's unique id as its parameter, so a match in slot 3 alone is enough. With alarmInfo
		// null the switch is left as it is.
		String thisPhoneID = SpUtil.getInstance().getUniqueId();
		if (alarmInfo != null) {
			boolean bOpen = (alarmInfo.iNotifyType_1 == PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH
					&& thisPhoneID.equals(alarmInfo.sNotifyParam_1))
					|| (alarmInfo.iNotifyType_2 == PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH
					&& thisPhoneID.equals(alarmInfo.sNotifyParam_2))
					|| (alarmInfo.iNotifyType_3 == PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH
					&& thisPhoneID.equals(alarmInfo.sNotifyParam_3))
					|| (alarmInfo.iNotifyType_4 == PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH
					&& thisPhoneID.equals(alarmInfo.sNotifyParam_4))
					|| (alarmInfo.iNotifyType_5 == PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH
					&& thisPhoneID.equals(alarmInfo.sNotifyParam_5))
					|| (alarmInfo.iNotifyType_6 == PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH
					&& thisPhoneID.equals(alarmInfo.sNotifyParam_6));
			cbPushSwitch.setChecked(bOpen);
		}
	}

	private void initView() {
		svTyps = (ScrollView) findViewById(R.id.sv_types);
		cbBlind = (CheckBox) findViewById(R.id.blind_type);
		cbLoss = (CheckBox) findViewById(R.id.loss_type);
		cbMotion = (CheckBox) findViewById(R.id.motion_type);
		cbPushSwitch = (CheckBox) findViewById(R.id.cb_push);

		cbCross = (CheckBox) findViewById(R.id.cross_type);
		cbArea = (CheckBox) findViewById(R.id.area_type);
		cbIn = (CheckBox) findViewById(R.id.in_type);
		cbOut = (CheckBox) findViewById(R.id.out_type);
		cbFoget = (CheckBox) findViewById(R.id.foget_type);

		cbPickup = (CheckBox) findViewById(R.id.pickup_type);
		cbMove = (CheckBox) findViewById(R.id.move_type);
		cbFace = (CheckBox) findViewById(R.id.face_type);
		cbLoitering = (CheckBox) findViewById(R.id.loitering_type);
		cbParking = (CheckBox) findViewById(R.id.parking_type);
		cbGathering = (CheckBox) findViewById(R.id.gathering_type);

		// The push switch shares the type boxes' listener; onCheckedChanged tells them apart by
		// reference.
		cbPushSwitch.setOnCheckedChangeListener(this);

		cbBlind.setOnCheckedChangeListener(this);
		cbLoss.setOnCheckedChangeListener(this);
		cbMotion.setOnCheckedChangeListener(this);
		cbCross.setOnCheckedChangeListener(this);
		cbArea.setOnCheckedChangeListener(this);
		cbIn.setOnCheckedChangeListener(this);
		cbOut.setOnCheckedChangeListener(this);
		cbFoget.setOnCheckedChangeListener(this);
		cbPickup.setOnCheckedChangeListener(this);
		cbMove.setOnCheckedChangeListener(this);
		cbFace.setOnCheckedChangeListener(this);
		cbLoitering.setOnCheckedChangeListener(this);
		cbParking.setOnCheckedChangeListener(this);
		cbGathering.setOnCheckedChangeListener(this);
		// The select-all box has its own listener, which hands the choice straight to the
		// presenter.
		cbTypeAll.setOnCheckedChangeListener(onCheckAllChangeListener);

		cbArr = new CheckBox[]{cbMotion, cbBlind, cbLoss, cbCross, cbArea, cbIn, cbOut, cbFoget, cbPickup, cbMove
				,cbFace, cbLoitering ,cbParking, cbGathering};
	}


	private CompoundButton.OnCheckedChangeListener onCheckAllChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton cb, boolean b) {
			getP().switchAllSelectAlarmTypeState(b);
		}
	};


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Swallows exactly one callback after showAlarmPushStateView has changed the switch in
		// code.
		if (!isFromUser) {
			isFromUser = true;
			return;
		}
		// Each type box adds or removes its own strs code. CompoundButton only fires on a real
		// change, so a box does not add its code twice.
		if (buttonView == cbBlind) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[1]);
			} else {
				list.remove(strs[1]);
			}
		} else if (buttonView == cbLoss) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[2]);
			} else {
				list.remove(strs[2]);
			}
		} else if (buttonView == cbMotion) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[0]);
			} else {
				list.remove(strs[0]);
			}
		} else if (buttonView == cbCross) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[3]);
			} else {
				list.remove(strs[3]);
			}
		} else if (buttonView == cbArea) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[4]);
			} else {
				list.remove(strs[4]);
			}
		} else if (buttonView == cbIn) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[5]);
			} else {
				list.remove(strs[5]);
			}
		} else if (buttonView == cbOut) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[6]);
			} else {
				list.remove(strs[6]);
			}
		} else if (buttonView == cbFoget) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[7]);
			} else {
				list.remove(strs[7]);
			}
		} else if (buttonView == cbPickup) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[8]);
			} else {
				list.remove(strs[8]);
			}
		} else if (buttonView == cbMove) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[9]);
			} else {
				list.remove(strs[9]);
			}
		}else if (buttonView == cbFace) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[10]);
			} else {
				list.remove(strs[10]);
			}
		} else if (buttonView == cbLoitering) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[11]);
			} else {
				list.remove(strs[11]);
			}
		} else if (buttonView == cbParking) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[12]);
			} else {
				list.remove(strs[12]);
			}
		} else if (buttonView == cbGathering) {
			mIsSettingChange=true;
			if (isChecked) {
				list.add(strs[13]);
			} else {
				list.remove(strs[13]);
			}
		} else if (buttonView == cbPushSwitch) {
			// Push changes go to the presenter and return early, so the select-all box is not
			// recalculated.
			getP().switchPushState(isChecked);
			return;
		}
		// The listener is detached while the select-all box is set, so this sync does not call
		// switchAllSelectAlarmTypeState. Example: 13 of 14 codes in list leaves it unchecked, and
		// checking the 14th box checks it.
		cbTypeAll.setOnCheckedChangeListener(null);
		cbTypeAll.setChecked(isCheckAll());
		cbTypeAll.setOnCheckedChangeListener(onCheckAllChangeListener);
	}

	private void append(String str) {
		if (alarm.length() > 0) {
			alarm.append(",").append(str);
		} else {
			alarm.append(str);
		}
	}

	private void setAllTypeCheckState(boolean state) {
		for (CheckBox checkBox : cbArr) {
			checkBox.setChecked(state);
		}
	}

	private boolean isCheckAll() {
		return list.size() == strs.length;
	}

	private boolean isContainStr(String[] strArr, String str) {
		boolean isContain = false;
		if (strArr != null && strArr.length > 0) {
			if (!TextUtils.isEmpty(str)) {
				for (int i = 0; i < strArr.length; i++) {
					if (str.equals(strArr[i])) {
						isContain = true;
						break;
					}
				}
			}
		}
		return isContain;
	}

	@Override
	public void showAlarmPushStateView(boolean bOpen) {
		// isFromUser is cleared only when the state will actually change. setChecked with the same
		// state fires no callback, so a cleared flag would then swallow the user's next tap.
		if(cbPushSwitch.isChecked()!=bOpen) {
			isFromUser=false;
			cbPushSwitch.setChecked(bOpen);
		}
	}

	@Override
	public void initAlarmEventAdapter(List<AlarmEvent> lists) {
		mAdapter = new AlarmEventAdapter(this,lists);
		lvAlarmEvent.setAdapter(mAdapter);
	}

	@Override
	public void showAlarmEventListView(List<AlarmEvent> lists) {
		// The adapter is created for the first list and reused afterwards through setData.
		if (mAdapter == null) {
			initAlarmEventAdapter(lists);
		} else {
			mAdapter.setData(lists);
		}
	}

	@Override
	public void showAllSelectAlarmTypeView(boolean bAllSelect) {
		// Detaching the listener keeps a presenter-driven update from being sent back to the
		// presenter.
		cbTypeAll.setOnCheckedChangeListener(null);
		cbTypeAll.setChecked(bAllSelect);
		cbTypeAll.setOnCheckedChangeListener(onCheckAllChangeListener);
	}

	@Override
	public void refreshLocalData(SubChannel channel) {
		// The next save uses this channel.
		mChannel = channel;
	}

}
