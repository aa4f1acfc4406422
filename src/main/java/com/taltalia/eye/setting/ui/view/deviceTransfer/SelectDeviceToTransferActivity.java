/*
 * Lets the user choose devices for transfer and passes the chosen device ids to the next screen.
 * processLogic collects every device id from the transfer list passed in the intent, hands them to
 * DeviceManager.getSupportTransferDeviceList, and shows the returned devices through showList in
 * the inner Adapter. The Adapter keeps one selection flag per device and, after each change,
 * reports whether every row is selected and whether any is; that drives the check-all icon and the
 * start button. The start button sends the chosen ids to SelectUserToTransferActivity, and a
 * RESULT_OK coming back closes this screen with RESULT_OK as well.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.setting.R;
import com.taltalia.eye.setting.databinding.DeviceActivitySelectToTrandferBinding;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceToTransferActivity extends TitlebarBaseActivity<DeviceActivitySelectToTrandferBinding, IPresenter> {

    public static final int TRANSFER_CODE = 100;
    private Adapter adapter;
    /**
     * Device ids read from the incoming transfer list; it stays empty when the intent carries
     * none.
     */
    public List<String> transferUid;

    @Override
    protected DeviceActivitySelectToTrandferBinding getViewBinding() {
        return DeviceActivitySelectToTrandferBinding.inflate(getInflater());
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.K8714_DeviceTransfer));
    }

    /**
     * Only the result code is checked, so any screen started from here that returns RESULT_OK ends
     * this one as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        transferUid = new ArrayList<>();
        // A missing extra skips the loop, and the empty id list is still passed to DeviceManager.
        List<TransferenceListBeanResp.ContentBean.TransferenceList> content = (List<TransferenceListBeanResp.ContentBean.TransferenceList>) getIntent().getSerializableExtra("transfer_list_info");
        if (content != null){
            for (int j = 0; j<content.size();j++) {
                for (TransferenceListBeanResp.ContentBean.TransferenceList.DevInfoArray cid:content.get(j).devInfoArray) {
                    transferUid.add(cid.duid);
                }
            }
        }
        List<Device> deviceList = DeviceManager.getSupportTransferDeviceList(transferUid);
        showList(deviceList);
    }

    @Override
    public void setListener() {
        super.setListener();

        // Select-all is refused when more than 100 devices are not in transfer. With 101 such
        // devices the message is shown and nothing changes, while with 100 every row toggles
        // between selected and cleared.
        binding.ivCheckAll.setOnClickListener(v -> {
            if (adapter != null) {
                if (adapter.getOptionalResult() > 100) {
                    String msg = String.format(getString(R.string.taltalia_key_moredevices), 100);
                    showMessage(msg);
                } else {
                    adapter.setFullStatus(!adapter.isFull());
                }
            }
        });

        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));

        // The network check runs before the selection check. The adapter is used without a null
        // check, so showList must already have run before this button is tapped.
        binding.btStartTransfer.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showMessage(R.string.key_general_network_unavailable);
                return;
            }

            ArrayList<String> result = adapter.getResult();
            if (result.isEmpty()) {
                showMessage(R.string.key_no_available_device);
                return;
            }

            Intent intent = new Intent(getActivity(), SelectUserToTransferActivity.class);
            intent.putStringArrayListExtra("transfer_device", result);
            startActivityForResult(intent, TRANSFER_CODE);
        });
    }

    public void showList(List<Device> list) {
        // Each call builds a new Adapter, which drops any earlier selection. Its callback shows
        // the check-all icon as checked only when every row is selected, and enables the start
        // button when at least one row is selected.
        adapter = new Adapter(list, this, (isFull, hasSelect) -> {
            binding.ivCheckAll.setImageResource(isFull ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
            binding.btStartTransfer.setEnabled(hasSelect);
        });

        binding.rvList.setAdapter(adapter);
    }

    interface OnItemClickListener {
        void onFullSelectChange(boolean isFull, boolean hasSelect);
    }


    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private final List<Bean> deviceList = new ArrayList<>();
        private Context mContext;

        /**
         * The listener must be assigned before setFullStatus(false), because that call clears
         * every flag and reports the new state through the listener straight away.
         */
        public Adapter(List<Device> deviceList, Context mContext, OnItemClickListener listener) {
            this.mContext = mContext;
            for (Device d : deviceList) {
                this.deviceList.add(new Bean(d));
            }
            this.listener = listener;
            setFullStatus(false);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_device_item_to_transfer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Bean bean = deviceList.get(position);

            // This is where the limit is enforced. Clearing a row is always allowed: with 100
            // chosen, tapping an unchosen row only shows the message, while tapping a chosen row
            // clears it.
            holder.clBackground.setOnClickListener(v -> {
                boolean newState = !bean.enable;

                // At most 100 devices can be selected at once
                if (getChoiceSize() >= 100 && !bean.enable) {
                    showMessage(String.format(getString(R.string.taltalia_key_moredevices), 100));
                } else {
                    bean.enable = newState;
                    holder.ivCheck.setImageResource(newState ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
                    checkFull();
                }
            });

            holder.tvDeviceName.setText(bean.device.getDeviceName());
            holder.tvUid.setText(bean.device.getCid());

            // In-transfer devices are greyed out and locked. setClickable(false) must come after
            // setOnClickListener, which makes the view clickable again. enable is forced to true,
            // so these rows count toward isFull and isHaveSelect but are never included by
            // getResult.
            if (bean.device.isTransfer) {
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.gray_little));
                holder.tvUid.setTextColor(mContext.getResources().getColor(R.color.gray_little));
                holder.clBackground.setClickable(false);
                holder.ivCheck.setImageResource(R.drawable.btn_checkbox_nochange);
                bean.enable = true;
            } else {
                // Other rows always reset the icon, colors and clickability, so a recycled holder
                // does not keep a previous row's look.
                holder.ivCheck.setImageResource(bean.enable ? R.drawable.btn_checkbox_pre : R.drawable.btn_checkbox_n);
                holder.tvDeviceName.setTextColor(mContext.getResources().getColor(R.color.public_text));
                holder.tvUid.setTextColor(mContext.getResources().getColor(R.color.public_text));
                holder.clBackground.setClickable(true);
            }
        }

        @Override
        public int getItemCount() {
            return deviceList.size();
        }

        /**
         * Counts chosen devices the same way getResult does, leaving in-transfer rows out.
         */
        private int getChoiceSize() {
            return getResult().size();
        }

        private final OnItemClickListener listener;

        private void checkFull() {
            listener.onFullSelectChange(isFull(), isHaveSelect());
        }

        /**
         * An empty list is never full, so the check-all icon stays unchecked when there are no
         * devices.
         */
        public boolean isFull() {
            if (deviceList.isEmpty()) return false;
            for (Bean b : deviceList) {
                if (!b.enable) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Counts devices not in transfer; the ids gathered along the way are only used for their
         * count.
         */
        public int getOptionalResult() {
            ArrayList<String> list = new ArrayList<>();
            for (Bean b : deviceList) {
                if (!b.device.isTransfer) {
                    list.add(b.device.getCid());
                }
            }
            return list.size();
        }

        public ArrayList<String> getResult() {
            ArrayList<String> list = new ArrayList<>();
            for (Bean b : deviceList) {
                if (b.enable && !b.device.isTransfer) {
                    list.add(b.device.getCid());
                }
            }
            return list;
        }

        /**
         * Unlike getResult, this also counts in-transfer rows. The start button can therefore be
         * enabled while getResult is empty, and the start handler's empty check then shows the
         * no-device message.
         */
        public boolean isHaveSelect() {
            for (Bean b : deviceList) {
                if (b.enable) return true;
            }
            return false;
        }

        /**
         * Sets the flag on every row, in-transfer ones included, reports the state, and then
         * rebinds. In-transfer rows get enable = true again only when they are rebound, which
         * happens after the report.
         */
        public void setFullStatus(boolean fullStatus) {
            for (Bean b : deviceList) {
                b.enable = fullStatus;
            }
            checkFull();
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout clBackground;
            TextView tvDeviceName;
            TextView tvUid;
            ImageView ivCheck;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                clBackground = itemView.findViewById(R.id.cl_background);
                tvDeviceName = itemView.findViewById(R.id.tv_name);
                tvUid = itemView.findViewById(R.id.tv_uid);
                ivCheck = itemView.findViewById(R.id.iv_check);
            }
        }

        /**
         * Pairs a device with its selection flag, which starts as false.
         */
        class Bean {
            Device device;
            boolean enable;

            public Bean(Device device) {
                this.device = device;
            }
        }
    }
}
