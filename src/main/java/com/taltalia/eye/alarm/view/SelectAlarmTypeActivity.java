/*
 * Shows the alarm event types as a checkable list, with a header row that toggles all of them, and
 * returns the checked types to the caller. processLogic gives the presenter the device named by
 * the optional "dev_uId" extra, or null without one. showList builds the Adapter from the types it
 * receives and from the incoming "intent_list" selection. The save button returns
 * adapter.getResult() under "intent_list" with RESULT_OK, where an empty list stands for all types
 * checked; an empty or missing incoming list starts with all of them checked.
 */
package com.taltalia.eye.alarm.view;

import androidx.viewbinding.ViewBinding;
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

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.alarm.contract.SelectAlarmTypeContract;
import com.taltalia.eye.alarm.model.SelectAlarmTypeModel;
import com.taltalia.eye.alarm.presenter.SelectAlarmTypePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警类型列表
 */

public class SelectAlarmTypeActivity extends TitlebarBaseActivity<ViewBinding, SelectAlarmTypeContract.Presenter> implements SelectAlarmTypeContract.View {

    /**
     * Null until showList runs, so the header and save handlers do nothing before then.
     */
    private Adapter adapter;
    /**
     * Header row that checks or unchecks every type; ivCheck is its icon, kept in step through the
     * adapter's listener.
     */
    @BindView(R.id.cl_background) ConstraintLayout clBackground;
    @BindView(R.id.iv_check)  ImageView ivCheck;
    @BindView(R.id.rv_list) RecyclerView rvList;

    @Override
    public SelectAlarmTypeContract.Presenter createPresenter() {
        return new SelectAlarmTypePresenter(new SelectAlarmTypeModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_alarm_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.alarm_type));
    }

    @Override
    public void setListener() {
        super.setListener();
        clBackground.setOnClickListener(v->{
            if(adapter == null) return;
            // If every type is checked this unchecks them all; otherwise it checks them all.
            adapter.setFullStatus(!adapter.isFull());
        });
        setTitlebarRightBtn(R.drawable.publico_selector_save, v-> {
            if(adapter == null) return;
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("intent_list", adapter.getResult());
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        String devId = getIntent().getStringExtra("dev_uId");
        Device device;
        if(devId != null)
            device = DeviceManager.getDevice(devId);
        else device = null;
        getP().setDevice(device);
    }

    @Override
    public void showList(List<Integer> typeList) {
        // The callback redraws the header icon each time the adapter rechecks whether every type
        // is checked.
        adapter = new Adapter(typeList, getIntent().getIntegerArrayListExtra("intent_list"), isFull -> {
            ivCheck.setImageResource(isFull?R.drawable.alarmmangement_btn_check_pre:R.drawable.alarmmangement_btn_check_n);
        });

        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Holds one Bean per type, and each Bean's enable flag is that row's checked state.
     */
    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private final List<Bean> alarmList = new ArrayList<>();
        private final OnItemClickListener listener;

        /**
         * listener must be assigned before checkFull or setFullStatus runs, because both call it.
         */
        public Adapter(List<Integer> alarmList, List<Integer> initState, OnItemClickListener listener) {
            for (int q : alarmList) {
                this.alarmList.add(new Bean(q));
            }
            this.listener = listener;
            // Types in initState that are not in the list are ignored; e.g. list [1,2,3] with
            // initState [2,9] checks only 2, and the header shows unchecked.
            if(initState != null && initState.size() > 0) {
                for(int q : initState) {
                    Bean bean = getBeanFromType(q);
                    if(bean != null) bean.enable = true;
                }
                checkFull();
            } else {
                // No prior selection means all types start checked.
                setFullStatus(true);
            }
        }

        public void setFullStatus(boolean isFull) {
            for(Bean bean : alarmList) {
                bean.enable = isFull;
            }
            checkFull();
            // Rebinds every row so all icons show the new state.
            notifyDataSetChanged();
        }

        public boolean isFull() {
            for(Bean bean : alarmList) {
                if(!bean.enable) return false;
            }
            return true;
        }

        /**
         * Returns the checked types, or an empty list when every type is checked or the list has
         * at most one type; e.g. [1,2,3] with 1 and 3 checked gives [1,3], while all checked gives
         * [].
         */
        public ArrayList<Integer> getResult() {
            ArrayList<Integer> result = new ArrayList<>();
            if(alarmList.size() <= 1) return result;
            if(isFull()) return result;
            for(Bean bean : alarmList) {
                if (bean.enable) result.add(bean.type);
            }
            return result;
        }

        /**
         * Returns the first Bean with that type, or null when none matches.
         */
        private Bean getBeanFromType(int type) {
            for(Bean bean : alarmList) {
                if(bean.type == type) return bean;
            }
            return null;
        }

        private void checkFull() {
            listener.onFullSelectChange(isFull());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_alarm_type, viewGroup, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            Bean bean = alarmList.get(i);
            // A click flips the bound Bean, redraws only this row's icon and then reports the
            // all-checked state to the header.
            viewHolder.clBackground.setOnClickListener(v-> {
                bean.enable = !bean.enable;
                viewHolder.ivCheck.setImageResource(bean.enable?R.drawable.alarmmangement_btn_check_pre:R.drawable.alarmmangement_btn_check_n);
                checkFull();
            });
            // Set on every bind because a recycled holder still shows the previous row's icon.
            viewHolder.ivCheck.setImageResource(bean.enable?R.drawable.alarmmangement_btn_check_pre:R.drawable.alarmmangement_btn_check_n);
            viewHolder.tvType.setText(
                    AlarmHelper.getInstance()
                    .getAlarmEventName(viewHolder.tvType.getContext(), bean.type)
            );
        }

        @Override
        public int getItemCount() {
            return alarmList.size();
        }

        static class Bean {
            int type;
            boolean enable;

            public Bean(int type) {
                this.type = type;
            }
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
         * Receives whether every type is checked; checkFull calls it after any change of
         * selection.
         */
        interface OnItemClickListener {

            void onFullSelectChange(boolean isFull);

        }
    }

}
