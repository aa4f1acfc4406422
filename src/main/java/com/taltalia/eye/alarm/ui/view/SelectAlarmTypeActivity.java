/*
 * Lets the user pick which alarm event types stay enabled for one device and hands the choice back
 * to the caller. processLogic looks up the device named by the dev_uId extra and asks the
 * presenter for its alarm types, which come back through showList. showList builds the Adapter,
 * seeding it from an earlier selection in the intent_list extra. The Adapter holds one enabled
 * flag per type and reports through a callback whether every type is on, which drives the header
 * check icon. The save button returns the Adapter's result under the same intent_list key.
 */
package com.taltalia.eye.alarm.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.alarm.R;
import com.taltalia.eye.alarm.databinding.AlarmActivitySelectAlarmTypeBinding;
import com.taltalia.eye.alarm.ui.contract.SelectAlarmTypeContract;
import com.taltalia.eye.alarm.ui.model.SelectAlarmTypeModel;
import com.taltalia.eye.alarm.ui.presenter.SelectAlarmTypePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class SelectAlarmTypeActivity extends TitlebarBaseActivity<AlarmActivitySelectAlarmTypeBinding, SelectAlarmTypeContract.Presenter> implements SelectAlarmTypeContract.View {

    /**
     * Set only in showList, so the header and save listeners must cope with null until the type
     * list has arrived.
     */
    private Adapter adapter;

    @Override
    public SelectAlarmTypeContract.Presenter createPresenter() {
        return new SelectAlarmTypePresenter(new SelectAlarmTypeModel(), this);
    }

    @Override
    protected AlarmActivitySelectAlarmTypeBinding getViewBinding() {
        return AlarmActivitySelectAlarmTypeBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.taltalia_key_alarm_type));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        String uId = getIntent().getStringExtra("dev_uId");
        Device device = null;
        if (uId != null) {
            device = DeviceManager.getDevice(uId);
        }

        // Only a device found from the dev_uId extra leads to the alarm event query; when none is
        // found, the null device is passed to setDevice instead.
        if (device != null) {
            getP().queryAlarmEventList(device);
        } else {
            getP().setDevice(device);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Tapping the header row inverts select-all: when every type is enabled all are cleared,
        // otherwise all are enabled.
        binding.clBackground.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.setFullStatus(!adapter.isFull());
            }
        });
        // An empty result list stands for all types, the same way the Adapter constructor reads an
        // empty or missing incoming list.
        setTitlebarRightBtn(R.drawable.publico_selector_save, v -> {
            if (adapter == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("intent_list", adapter.getResult());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void showList(List<Integer> allList) {
        // The earlier selection comes back in through the same intent_list extra; the callback
        // swaps the header icon whenever the all-enabled state is recomputed.
        adapter = new Adapter(allList, getIntent().getIntegerArrayListExtra("intent_list"), isAll -> {
            binding.ivCheck.setImageResource(isAll ? R.drawable.alarmmangement_btn_check_pre : R.drawable.alarmmangement_btn_check_n);
        });
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Keeps one Bean per alarm type in the order given and owns their enabled flags; rows only
     * read and toggle those flags, and every change ends in checkFull so the listener sees the
     * current all-enabled state.
     */
    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private final List<Bean> alarmList = new ArrayList<>();
        private final OnItemClickListener listener;

        /**
         * Types in the selected list that are not among all types are skipped, e.g. all [1,2,3]
         * and selected [2,9] enable only 2 and report not full; a null or empty selected list
         * enables every type.
         */
        public Adapter(List<Integer> allTypeList, List<Integer> selectedLIst, OnItemClickListener listener) {
            for (int type : allTypeList) {
                alarmList.add(new Bean(type));
            }
            this.listener = listener;
            if (selectedLIst != null && selectedLIst.size() > 0) {
                for (int selected : selectedLIst) {
                    Bean bean = getBeanFromType(selected);
                    if (bean != null) {
                        bean.enable = true;
                    }
                }
                checkFull();
            } else {
                setFullStatus(true);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Bean bean = alarmList.get(position);
            // The click toggles the bound Bean and redraws only this row's icon before recomputing
            // the header, so no notify call is needed.
            holder.clBackground.setOnClickListener(v -> {
                bean.enable = !bean.enable;
                holder.ivCheck.setImageResource(bean.enable ? R.drawable.alarmmangement_btn_check_pre : R.drawable.alarmmangement_btn_check_n);
                checkFull();
            });
            holder.ivCheck.setImageResource(bean.enable ? R.drawable.alarmmangement_btn_check_pre : R.drawable.alarmmangement_btn_check_n);
            holder.tvType.setText(AlarmHelper.getInstance().getAlarmEventName(holder.tvType.getContext(), bean.type));
        }

        private void checkFull() {
            listener.onFullSelectChange(isFull());
        }

        private Bean getBeanFromType(int type) {
            for (Bean bean : alarmList) {
                if (bean.type == type) {
                    return bean;
                }
            }
            return null;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_item_alarm_type2, parent, false));
        }

        @Override
        public int getItemCount() {
            return alarmList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout clBackground;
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
         * With one or no types, or with every type enabled, the empty list is returned; e.g. types
         * [1,2,3] with 1 and 3 enabled give [1,3].
         */
        public ArrayList<Integer> getResult() {
            ArrayList<Integer> result = new ArrayList<>();
            if (alarmList.size() <= 1) {
                return result;
            }
            if (isFull()) {
                return result;
            }
            for (Bean bean : alarmList) {
                if (bean.enable) {
                    result.add(bean.type);
                }
            }
            return result;
        }

        /**
         * Returns true for an empty list, since no row is disabled.
         */
        public boolean isFull() {
            for (Bean bean : alarmList) {
                if (!bean.enable) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Also used by the constructor; rebinds every row so each visible icon matches the new
         * flags.
         */
        public void setFullStatus(boolean isFull) {
            for (Bean bean : alarmList) {
                bean.enable = isFull;
            }
            checkFull();
            notifyDataSetChanged();
        }

        interface OnItemClickListener {
            void onFullSelectChange(boolean isFull);
        }

        static class Bean {
            int type;
            boolean enable;

            public Bean(int type) {
                this.type = type;
            }
        }
    }
}
