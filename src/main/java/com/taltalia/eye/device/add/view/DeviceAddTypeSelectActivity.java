/*
 * Lists the device types the app can add and opens the matching input screen for the one tapped.
 * processLogic fills three parallel lists (icon, name, category) with at most one row per type
 * group. It keeps only groups that have a type in AppConfig.APP_DEVICE_CONFIG_SUPPORT, then
 * refreshes the adapter, which reads the icon and name lists by reference. A tap reads the
 * category at the same position to choose between the info input screen and the add-by-UID screen.
 */
package com.taltalia.eye.device.add.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.contract.DeviceAddTypeSelectContract;
import com.taltalia.eye.device.add.model.DeviceAddTypeSelectModel;
import com.taltalia.eye.device.add.presenter.DeviceAddTypeSelectPresenter;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.util.DeviceTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddTypeSelectActivity extends BaseDeviceAddActivity<androidx.viewbinding.ViewBinding, DeviceAddTypeSelectContract.Presenter>
		implements DeviceAddTypeSelectContract.View{

	@BindView(R.id.lv_main) ListView lvMain;

	private ItemAdapter adapter;
	/**
	 * These lists run in parallel: index i in each one describes row i of the list view.
	 */
	private List<Integer> iconList = new ArrayList<>();
	private List<Integer> nameList = new ArrayList<>();
	private List<Integer> categoryList = new ArrayList<>();
	private String uid;

	@Override
	public int getLayoutId() {
		return R.layout.activity_device_add_type_select;
	}

	@Override
	public DeviceAddTypeSelectPresenter createPresenter() {
		return new DeviceAddTypeSelectPresenter(new DeviceAddTypeSelectModel(), this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		 setTitlebar(getString(R.string.key_device_select_device_type));
		 setRightBackBtn();
		adapter = new ItemAdapter(iconList, nameList);
		lvMain.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		lvMain.setOnItemClickListener((parent, view, position, id) -> {
			// Category 0 marks the IOT row. It gets a config info built for category 0, plus the
			// UID passed into this screen, which is null if none was sent.
			if (categoryList.get(position) == 0) {
				startActivity(DeviceInfoInputActivity.class, intent -> {
					intent.putExtra("device_config_info", DeviceTypeUtil.getInstance().getDeviceConfigInfo(categoryList.get(position)));
					intent.putExtra("intent_device_uid", uid);
					intent.putExtra("intent_is_manual_add", true);
				});
			} else {
				// The IPC and XVR rows pass their group category, 6 or 5, as device_type.
				startActivity(AddDeviceByUidActivity.class, intent -> {
					intent.putExtra("device_type", categoryList.get(position));
				});
			}
		});
	}

	@Override
	public void processLogic() {
		super.processLogic();
		uid = getIntent().getStringExtra("intent_device_uid");
		checkCategory(R.drawable.device_add_type_iot, R.string.key_device_type_pt, 0, 0, 1, 3, 4);
		// When isOnlyConfigWifi is true, only the IOT row can be added.
		if (!isOnlyConfigWifi()) checkCategory(R.drawable.device_add_type_ipc, R.string.key_device_type_ipc, 6,6, 7, 8, 9, 10);
		if (!isOnlyConfigWifi()) checkCategory(R.drawable.device_add_type_xvr, R.string.key_device_type_xvr, 5, 5, 11);
		// The adapter created in initView must exist here. It shares the lists, so this refresh
		// alone is enough to show the new rows.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adds one row with category useType as soon as any listed type is supported, then returns, so
	 * a group is never added twice. For example, with types 6 to 10 and support for 7 and 9, the
	 * row is added on 7 and the loop stops. If no type matches, nothing is added.
	 */
	private void checkCategory(int icon, int name, int useType, int ...type) {
		for (int deviceType : type) {
			for (int configType : AppConfig.APP_DEVICE_CONFIG_SUPPORT) {
				if (deviceType == configType) {
					iconList.add(icon);
					nameList.add(name);
					categoryList.add(useType);
					return;
				}
			}
		}
	}

	private static class ItemAdapter extends BaseAdapter {

		private List<Integer> iconList;
		private List<Integer> nameList;

		ItemAdapter(List<Integer> iconList, List<Integer> nameList) {
			super();
			this.iconList = iconList;
			this.nameList = nameList;
		}

		@Override
		public int getCount() {
			return iconList.size();
		}

		@Override
		public Object getItem(int position) {
			return iconList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_category, parent, false);
				holder = new ViewHolder();
				holder.tvName = convertView.findViewById(R.id.tv_name);
				holder.ivIcon = convertView.findViewById(R.id.iv_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.ivIcon.setImageResource(iconList.get(position));
			holder.tvName.setText(nameList.get(position));

			return convertView;
		}
	}

	/**
	 * Caches a recycled row's icon and name views in its tag, so getView looks them up only when
	 * it inflates a new row.
	 */
	private static class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
	}
}
