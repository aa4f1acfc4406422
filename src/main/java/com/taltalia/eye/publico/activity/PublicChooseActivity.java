/*
 * Shows a list of strings passed in the launching Intent as a single-choice screen and returns the
 * tapped index to the caller. processLogic reads the title, the items and the current index from
 * the extras. It then builds the adapter with a callback that puts the position under
 * INTENT_RET_CHOOSE, sets RESULT_OK and finishes. The adapter marks the row whose index equals the
 * current choice with the focused icon.
 */
package com.taltalia.eye.publico.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Arrays;

public class PublicChooseActivity extends TitlebarBaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * These four keys are the contract with callers: the title is a String, the items a String[],
     * the current choice an int, and the result extra an int position.
     */
    public static final String INTENT_TITLE = "intent_title";
    public static final String INTENT_ITEMS = "intent_items";
    public static final String INTENT_CURRENT_CHOOSE = "intent_current_choose";
    public static final String INTENT_RET_CHOOSE = "intent_ret_choose";

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_choose;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void processLogic() {
        super.processLogic();
        String title = getIntent().getStringExtra(INTENT_TITLE);
        // A missing title shows an empty titlebar instead of passing null to setTitlebar.
        setTitlebar(title == null ? "" : title);

        String[] items = getIntent().getStringArrayExtra(INTENT_ITEMS);
        // Without items there is nothing to choose, so the screen closes without calling setResult
        // and the caller receives RESULT_CANCELED.
        if (items == null) {
            finish();
            return;
        }

        // Defaults to 0, so the first row shows as selected when the caller gives no current
        // choice; an index outside 0..items.length-1 leaves every row unselected.
        int current = getIntent().getIntExtra(INTENT_CURRENT_CHOOSE, 0);

        LogUtil.i("title: " + title);
        LogUtil.i("items: " + Arrays.toString(items));
        LogUtil.i("current: " + current);

        // The returned position is the index into items, so tapping the third row returns 2.
        Adapter adapter = new Adapter(items, current, position -> {
            Intent intent = new Intent();
            intent.putExtra(INTENT_RET_CHOOSE, position);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    static class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private OnItemClickListener onItemClickListener;
        private String[] items;
        private int current;

        public Adapter(String[] items, int current, OnItemClickListener onItemClickListener) {
            this.items = items;
            this.current = current;
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.ovItem.setName(items[position]);
            // Only the row at index current gets the focus drawable; a tap finishes the screen at
            // once, so current never changes while it is shown.
            holder.ovItem.setEndIcon(position == current ? R.drawable.device_select_focus : R.drawable.device_select_normal);
            // The position captured at bind time stays valid because items and their order are
            // fixed once the adapter is built.
            holder.ovItem.setOnClickListener(v -> onItemClickListener.onClick(position));
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MyOptionView ovItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ovItem = itemView.findViewById(R.id.ov_item);
        }
    }

    interface OnItemClickListener {
        void onClick(int position);
    }
}
