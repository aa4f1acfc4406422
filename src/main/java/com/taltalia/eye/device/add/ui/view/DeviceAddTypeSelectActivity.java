/*
 * Lists the device types the user may add by hand and routes the chosen one to its input screen.
 * processLogic reads the device uid from the intent and fills three parallel lists, where one
 * index holds a row's icon, name and category. The adapter shares the icon and name lists, so
 * appended rows appear once it is notified. setListener maps a tapped position back to its
 * category to choose between DeviceInfoInputActivity and AddDeviceByUidActivity.
 */
package com.taltalia.eye.device.add.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.databinding.DaActivityDeviceAddTypeSelectBinding;
import com.taltalia.eye.device.add.ui.contract.DeviceAddTypeSelectContract;
import com.taltalia.eye.device.add.ui.model.DeviceAddTypeSelectModel;
import com.taltalia.eye.device.add.ui.presenter.DeviceAddTypeSelectPresenter;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.util.DeviceTypeUtil;
import com.taltalia.eye.publico.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddTypeSelectActivity extends BaseDeviceAddActivity<DaActivityDeviceAddTypeSelectBinding, DeviceAddTypeSelectContract.Presenter> implements DeviceAddTypeSelectContract.View {

    /**
     * Read from the intent_device_uid extra in processLogic and passed on only in the
     * DeviceInfoInputActivity branch; null if the extra is missing.
     */
    private String uid;
    /**
     * Kept index-aligned: checkCategory appends to all three lists together, so position n in each
     * describes row n.
     */
    private List<Integer> icon = new ArrayList<>();
    private List<Integer> name = new ArrayList<>();
    private List<Integer> category = new ArrayList<>();

    private ItemAdapter adapter;

    @Override
    public DeviceAddTypeSelectPresenter createPresenter() {
        return new DeviceAddTypeSelectPresenter(new DeviceAddTypeSelectModel(), this);
    }

    @Override
    protected DaActivityDeviceAddTypeSelectBinding getViewBinding() {
        return DaActivityDeviceAddTypeSelectBinding.inflate(getInflater());
    }

    /**
     * Adds one row (icon type1, name type2, route category1) if any configCategory value is in
     * AppConfig.APP_DEVICE_CONFIG_SUPPORT, returning at the first match. For example, with 8 and 9
     * both supported, the ipc call adds a single row with category 6. With no match, nothing is
     * added.
     */
    private void checkCategory(int type1, int type2, int category1, int... configCategory) {
        for (int category2 : configCategory) {
            for (int category3 : AppConfig.APP_DEVICE_CONFIG_SUPPORT) {
                if (category2 == category3) {
                    icon.add(type1);
                    name.add(type2);
                    category.add(category1);
                    return;
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_select_device_type));
        adapter = new ItemAdapter(icon, name);
        binding.lvMain.setAdapter(adapter);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        uid = getIntent().getStringExtra("intent_device_uid");
        checkCategory(R.drawable.device_add_type_iot, R.string.key_device_type_pt, 0,
                0, 1, 3, 4);
        // The ipc and xvr rows are left out when isOnlyConfigWifi is true; row order follows the
        // order of these calls.
        if (!isOnlyConfigWifi()) {
            checkCategory(R.drawable.device_add_type_ipc, R.string.key_device_type_ipc, 6,
                    6, 7, 8, 9, 10);
        }
        if (!isOnlyConfigWifi()) {
            checkCategory(R.drawable.device_add_type_xvr, R.string.key_device_type_xvr, 5,
                    5, 11);
        }
        //vdp类型在判断下
        if (SpUtil.getInstance().isSupportVdp()) {
            // notifyDataSetChanged is called only in this branch, after the ids and ods rows are
            // appended.
            checkCategory(R.drawable.device_add_type_ids_new, R.string.key_device_type_ids,
                    2, 2, 12);
            checkCategory(R.drawable.device_add_type_ods_new, R.string.key_device_type_ods,
                    13, 13);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads rows directly from the activity's icon and name lists; getItem returns the icon
     * resource id, and the item id is the position.
     */
    private static class ItemAdapter extends BaseAdapter {
        ItemAdapter(List<Integer> icon, List<Integer> name) {
            this.iconList = icon;
            this.nameList = name;
        }

        private List<Integer> iconList, nameList;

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
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when there is none to recycle; the ViewHolder kept in
            // its tag avoids repeating findViewById on reuse.
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.da_item_device_category, parent, false);
                holder = new ViewHolder();
                holder.tvName = v.findViewById(R.id.tv_name);
                holder.ivIcon = v.findViewById(R.id.iv_icon);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.ivIcon.setImageResource(iconList.get(position));
            holder.tvName.setText(nameList.get(position));
            return v;
        }
    }

    private static class ViewHolder {
        TextView tvName;
        ImageView ivIcon;
    }

    @Override
    public void setListener() {
        binding.lvMain.setOnItemClickListener((parent, view, position, id) -> {
            // Categories 0, 2 and 13 open DeviceInfoInputActivity with DeviceTypeUtil's config
            // info, the uid and the manual-add flag. Any other category, here 6 or 5, goes to
            // AddDeviceByUidActivity with just the category.
            int type = category.get(position);
            if (type == 0 || type == 2 || type == 13) {
                startActivity(DeviceInfoInputActivity.class, intent -> {
                    intent.putExtra("device_config_info", DeviceTypeUtil.getInstance().getDeviceConfigInfo(category.get(position)));
                    intent.putExtra("intent_device_uid", uid);
                    intent.putExtra("intent_is_manual_add", true);
                });
            } else {
                startActivity(AddDeviceByUidActivity.class,
                        intent -> intent.putExtra("device_type", category.get(position)));
            }
        });
    }

}
