/*
 * Shows a list of ShareInfo records in a RecyclerView, one row for each record, with the device's
 * category icon, the device name, the user's memo name and a colored share status. The isManager
 * flag, fixed at construction, chooses whose status is shown: the user's share status when it is
 * true, otherwise the device's shared status. Taps and long presses on a row go to the optional
 * listeners along with that row's ShareInfo. The constructor stores the caller's list reference,
 * so a caller that changes the list must notify the adapter itself.
 */
package com.taltalia.eye.device.manage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.widget.MarqueeTextView;
import com.taltalia.eye.share.entity.ShareInfo;
import com.taltalia.eye.share.helper.ShareHelper;

import java.util.List;

public class FriendAllShareAdapter extends RecyclerView.Adapter<FriendAllShareAdapter.ViewHolder> {

    /**
     * Used only to resolve the status color resource into a color value.
     */
    private Context context;
    private List<ShareInfo> list;
    private OnClickListener mClickListener;
    private OnLongClickListener mLongClickListener;
    /**
     * Chooses between the user-side and device-side status helpers for both the status text and
     * its color.
     */
    private boolean isManager;

    public FriendAllShareAdapter(Context context, List<ShareInfo> list, boolean isManager) {
        super();
        this.context = context;
        this.list = list;
        this.isManager = isManager;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_device_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding reads the user and the device of each record without null checks, so every
        // ShareInfo in the list needs both.
        ShareInfo info = list.get(position);
        User user = info.getUser();
        Device device = info.getDevice();
        holder.ivAvatar.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device, true, false));
        holder.tvAccount.setText(info.getDevice().getDeviceName());
        // A null memo name is written as an empty string, so a recycled row does not keep the text
        // of the row it showed before.
        holder.tvRemark.setText(user.getMemoName() != null ? user.getMemoName() : "");
        holder.btShareStatus.setText(isManager ? ShareHelper.getShareStatusStr(user.getShareStatus()) : ShareHelper.getSharedStatusStr(device.getShareStatus()));
        //请求焦点，使跑马灯文字滚动
        holder.btShareStatus.post(() -> {
            // Posting the request defers it until after the current bind returns, when the view
            // can take focus.
            holder.btShareStatus.requestFocus();
        });
        // The color follows the same isManager rule as the text above, so the text and its color
        // always describe the same status.
        holder.btShareStatus.setTextColor(context.getResources().getColor(
                isManager ? ShareHelper.getShareStatusColor(user.getShareStatus()) : ShareHelper.getSharedStatusColor(device.getShareStatus())));
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.clBackground.setOnClickListener(v -> {
            if (this.mClickListener!=null){
                this.mClickListener.onItemClick(info);
            }
        });
        // The long press is consumed only when a listener exists; returning false lets the system
        // treat it as unhandled.
        holder.clBackground.setOnLongClickListener(v -> {
            if (this.mLongClickListener != null) {
                this.mLongClickListener.onItemLongClick(info);
                return true;
            }
            return false;
        });

    }

    @Override
    public int getItemCount() {
        // One row for each record, with no header or footer rows.
        return list.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clBackground;
        ImageView ivAvatar;
        TextView tvAccount;
        TextView tvRemark;
        MarqueeTextView btShareStatus;
        TextView tvDeviceName;

        ViewHolder(View view) {
            super(view);
            clBackground = view.findViewById(R.id.cl_background);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvAccount = view.findViewById(R.id.tv_account);
            tvRemark = view.findViewById(R.id.tv_remark);
            btShareStatus = view.findViewById(R.id.bt_share_status);
            tvDeviceName = view.findViewById(R.id.tv_device_name);
        }
    }

    /**
     * Receives the ShareInfo of the row that was tapped.
     */
    public interface OnClickListener {
        void onItemClick(ShareInfo info);
    }

    /**
     * Receives the ShareInfo of the row that was long-pressed; the press counts as handled
     * whenever this listener is set.
     */
    public interface OnLongClickListener {
        void onItemLongClick(ShareInfo info);
    }
}
