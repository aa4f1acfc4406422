/*
 * Shows a list of User entries as share-member rows, followed by one extra trailing row that is
 * bound as invisible. getItemCount reports one more than the list size. onBindViewHolder hides any
 * position past the list and returns before setting text or listeners. Real rows get the account,
 * memo name and a share-status label. Taps on the row and on its edit icon go to the single
 * OnClickListener given through setListener.
 */
package com.taltalia.eye.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.share.helper.ShareHelper;

import java.util.List;

public class SharedUserListAdapter extends RecyclerView.Adapter<SharedUserListAdapter.ViewHolder> {

    private Context context;
    private List<User> list;
    private OnClickListener listener;

    public SharedUserListAdapter(Context context, List<User> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_shared_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the extra row reaches this branch. For example, with 3 users there are 4 items and
        // position 3 is hidden. INVISIBLE keeps the row's space in the layout. The else branch is
        // needed because holders are recycled: a holder hidden here can later be reused for a real
        // user.
        if (position >= list.size()) {
            holder.vBackground.setVisibility(View.INVISIBLE);
            return;
        } else {
            holder.vBackground.setVisibility(View.VISIBLE);
        }
        User user = list.get(position);
        holder.tvAccount.setText(user.getAccount() != null ? user.getAccount() : "");
        holder.tvRemark.setText(user.getMemoName() != null ? user.getMemoName() : "");
        // The label text comes from ShareHelper, but its color is chosen just below.
        holder.btShareStatus.setText(ShareHelper.getShareStatusStr(user.getShareStatus()));
        // Status 1 gives green_select and any other value gives public_text. ShareHelper's color
        // lookup is not used here.
        holder.btShareStatus.setTextColor(context.getResources().getColor(user.getShareStatus() == 1 ? R.color.green_select : R.color.public_text));
        //请求焦点，使跑马灯文字滚动
        holder.btShareStatus.post(() -> {
            holder.btShareStatus.requestFocus();
        });
        // The edit icon and the whole row both report the same user, through onItemEdit and
        // onClick respectively.
        holder.ivEdit.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemEdit(user);
        });
        holder.vBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The +1 is the trailing invisible row handled at the top of onBindViewHolder.
        return list.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View vBackground;
        ImageView ivAvatar;
        TextView tvAccount;
        TextView tvRemark;
        Button btShareStatus;
        ImageView ivEdit;

        ViewHolder(View view) {
            super(view);
            // vBackground is the item root itself, so hiding it hides the whole row and its click
            // listener covers the full item.
            vBackground = view;
            ivAvatar = view.findViewById(R.id.share_iv_avatar);
            tvAccount = view.findViewById(R.id.share_tv_account);
            tvRemark = view.findViewById(R.id.share_tv_meno_name);
            btShareStatus = view.findViewById(R.id.bt_share_status);
            ivEdit = view.findViewById(R.id.share_iv_edit_memo_name);
        }
    }

    public interface OnClickListener {
        void onClick(User user);
        void onItemEdit(User user);
        void onItemDelete(User user);
    }
}
