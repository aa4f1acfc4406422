/*
 * Screen for a device factory reset. The user picks which item types to reset from a checkbox
 * list, then confirms in a dialog. The device uid comes from the intent, and the presenter is
 * given the matching Device. The presenter supplies the item names through showList and runs the
 * reset with the checked types. A 10-second main-thread timeout reports success unless
 * dissableDelayTime cancels it first. A nested RecyclerView adapter holds the check state and
 * keeps the select-all checkbox in step with it.
 */
package com.taltalia.eye.device.config.ui.ktx.advance.deviceFactoryReset;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.databinding.DeviceActivityFactoryResetBinding;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.QvNetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DeviceFactoryResetActivity extends BaseDeviceActivity<DeviceActivityFactoryResetBinding, DeviceFactoryResetContract.Presenter> implements DeviceFactoryResetContract.View {

    private Adapter adapter;
    private MyDialog2 dialog;
    String uid;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so that removeCallbacks in dissableDelayTime and onDestroy can cancel
     * exactly what showDelayTime posted.
     */
    Runnable timeoutRunnable = () -> {
        //超时后返回成功
        hideLoading();
        showConfigSuccess();
    };

    @Override
    public void dissableDelayTime() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.K9200_Hon_Restore));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending timeout so it cannot show a message or navigate after the activity is
        // gone.
        if (handler != null && timeoutRunnable != null){
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses an open confirmation dialog when the screen leaves the foreground.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        uid = getIntent().getStringExtra("dev_uId");
        Device device = null;
        // If the extra is missing or no device matches, the presenter is not given a device.
        if (uid != null) {
            device = DeviceManager.getDevice(uid);
        }
        if (device != null) {
            getP().setDevice(device);
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        binding.alarmCbTypeAll.setOnClickListener(view -> {
            // Toggles against the current state: with 2 of 3 items checked, isFull is false, so
            // every item becomes checked; with all checked, every item is cleared.
            if (adapter != null) adapter.setFullStatus(!adapter.isFull());
        });

        binding.btSave.setOnClickListener(view -> {
            // Saving needs at least one checked type and a network connection before the
            // confirmation dialog opens.
            if (adapter.getResult().size() > 0) {
                if (QvNetUtil.isNetworkConnected(mContext)) {
                    showDialog();
                } else {
                    showMessage(R.string.key_network_unavailable);
                }
            } else {
                showMessage(getString(R.string.K9213_Hon_Projectnote));
            }
        });
    }

    @Override
    public void showConfigSuccess() {
        showMessage(R.string.key_config_success);
        backToMain();
    }

    @Override
    public void showDelayTime() {
        // Schedules timeoutRunnable on the main looper 10 seconds from now; a second call posts it
        // again without removing the first.
        handler.postDelayed(timeoutRunnable, 10 * 1000L);
    }

    @Override
    protected DeviceActivityFactoryResetBinding getViewBinding() {
        return DeviceActivityFactoryResetBinding.inflate(getInflater());
    }

    @Override
    public DeviceFactoryResetContract.Presenter createPresenter() {
        return new DeviceFactoryResetPresenter(new DeviceFactoryResetModel(), this);
    }

    public void showDialog() {
        dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.K9214_Hon_Restorenote));
        dialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {

            // Checks the network again at confirm time because it may have dropped while the
            // dialog was open; when offline the dialog stays open.
            if (QvNetUtil.isNetworkConnected(mContext)) {
                dialog.dismiss();
                getP().setSystemConfigDefault(uid, adapter.getResult());
            } else {
                showMessage(R.string.key_network_unavailable);
            }
        });
        dialog.setNegativeClickListener(getString(R.string.key_cancel), dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showList(List<String> list) {
        // Passes an empty default list, so every item starts unchecked. The callback mirrors the
        // adapter's all-checked state onto the select-all checkbox.
        adapter = new DeviceFactoryResetActivity.Adapter(list, new ArrayList<>(), result -> binding.alarmCbTypeAll.setChecked(result));
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Keeps one Bean per item type, in the order given. Each Bean carries its own checked flag,
     * which row clicks and the select-all action change.
     */
    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private final List<Bean> alarmList = new ArrayList<>();
        private final DeviceFactoryResetActivity.Adapter.OnItemClickListener listener;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_factory_reset, parent, false));
        }

        @SuppressLint("NotifyDataSetChanged")
        public Adapter(List<String> list, List<String> defaultList, DeviceFactoryResetActivity.Adapter.OnItemClickListener listener) {
            for (String string : list) {
                alarmList.add(new Bean(string));
            }
            // The listener must be set before the block below, because both checkFull and
            // setFullStatus call it.
            this.listener = listener;
            if (defaultList != null && defaultList.size() > 0) {
                for (String string : defaultList) {
                    // Default types with no matching item are ignored.
                    Bean bean = getBeanFromType(string);
                    if (bean != null) bean.enable = true;
                }
                checkFull();
            } else {
                setFullStatus(false);
            }
        }

        @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Bean bean = alarmList.get(position);
            // A row click flips only this bean and redraws only its icon, then reports the new
            // all-checked state.
            holder.clBackground.setOnClickListener(v -> {
                bean.enable = !bean.enable;
                holder.ivCheck.setImageResource(bean.enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
                checkFull();
            });
            holder.ivCheck.setImageResource(bean.enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
            holder.tvType.setText(DeviceFactoryResetItem.getName(holder.tvType.getContext(), bean.type));
        }

        @Override
        public int getItemCount() {
            return alarmList.size();
        }

        /**
         * Returns the checked types in list order, for example [a, c] when a and c of a, b, c are
         * checked.
         */
        public ArrayList<String> getResult() {
            ArrayList<String> alarmTypeList = new ArrayList<>();
            for (Bean bean : alarmList) {
                if (bean.enable) {
                    alarmTypeList.add(bean.type);
                }
            }
            return alarmTypeList;
        }

        /**
         * Returns true for an empty list, so with no items the select-all checkbox shows as
         * checked.
         */
        public boolean isFull() {
            for (Bean bean : alarmList) {
                if (!bean.enable) return false;
            }
            return true;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setFullStatus(boolean enable) {
            for (Bean bean : alarmList) {
                bean.enable = enable;
            }
            checkFull();
            notifyDataSetChanged();
        }

        private void checkFull() {
            listener.onFullSelectChange(isFull());
        }

        private Bean getBeanFromType(String type) {
            for (Bean bean : alarmList) {
                // Compares with Objects.equals so null types match; with duplicate types only the
                // first bean is returned.
                if (Objects.equals(bean.type, type)) {
                    return bean;
                }
            }
            return null;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout clBackground;
            TextView tvType;
            ImageView ivCheck;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                clBackground = itemView.findViewById(R.id.cl_background);
                tvType = itemView.findViewById(R.id.tv_type);
                ivCheck = itemView.findViewById(R.id.iv_check);
            }
        }

        /**
         * Reports the all-checked state after each change, not individual row clicks.
         */
        interface OnItemClickListener {
            void onFullSelectChange(boolean isFull);
        }

        static class Bean {
            public Bean(String type) {
                this.type = type;
            }

            String type;
            /**
             * Defaults to false, so a new Bean starts unchecked.
             */
            boolean enable;
        }

    }
}
