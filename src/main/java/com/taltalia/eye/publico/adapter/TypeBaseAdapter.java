/*
 * List adapter for type rows that marks one selected type and, on a row tap, returns the tapped
 * item's name to the hosting Activity as result extra "type" and then closes it. selectedType is
 * shared by convert, which draws the check icon, and by setSelectedType, which a caller uses
 * before display.
 */
package com.taltalia.eye.publico.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.R;
import com.taltalia.eye.playback.view.SelectPlaybackSearchParamActivity;
import com.taltalia.eye.publico.entity.TypeBaseItem;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;

import java.util.List;

public class TypeBaseAdapter<T> extends TBaseAdapter<T> {
    /**
     * Holds a type value compared with TypeBaseItem.getType(), not a row position; -1 marks no row
     * unless some item has type -1.
     */
    private int selectedType = -1;
    private Activity mActivity;

    public TypeBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Only this constructor sets mActivity, the Activity that the click handler in convert calls
     * setResult and finish on.
     */
    public TypeBaseAdapter(Activity activity, int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.mActivity = activity;
    }

    @Override
    protected void onBind(BindViewHolder holder, int position, T t) {

    }

    protected void convert(final BaseViewHolder holder, final TypeBaseItem item) {
        if (holder == null || item == null) {
            return;
        }

        holder.setText(R.id.publico_tv_name, item.getName());
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the row is
        // selected.
        holder.getView(R.id.publico_iv_select).setVisibility(item.getType() == selectedType ? View.VISIBLE : View.INVISIBLE);

        holder.getView(R.id.publico_ll_item_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG32", "POS = " + holder.getLayoutPosition() + ",pos2 = " + holder.getAdapterPosition());
                // Updating selectedType and refreshing every row moves the check icon to the
                // tapped row before the Activity closes.
                selectedType = (item.getType());
                notifyDataSetChanged();
                Intent intent;
                if (mActivity instanceof SelectPlaybackSearchParamActivity) {
                    intent = new Intent();
                    intent.putExtra("type", item.getName());
                    mActivity.setResult(Activity.RESULT_OK, intent);
                } else {
                    intent = new Intent();
                    intent.putExtra("type", item.getName());
                    mActivity.setResult(Activity.RESULT_OK, intent);
                }
                mActivity.finish();
            }
        });
    }

    /**
     * Despite the parameter name, the value is compared against item types in convert.
     */
    public void setSelectedType(int pos) {
        selectedType = pos;
    }

}
