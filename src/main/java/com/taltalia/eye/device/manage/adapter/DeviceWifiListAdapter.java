/*
 * Shows the Wi-Fi networks found for a device in a RecyclerView, with one row for each
 * QvDeviceWifiInfo in the list given at construction. Each row shows the SSID, a signal icon that
 * DeviceHelper picks from the RSSI, and a lock icon when the network is encrypted. Tapping a row
 * passes that network's info to the listener set through setOnItemClickListener.
 */
package com.taltalia.eye.device.manage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

public class DeviceWifiListAdapter extends RecyclerView.Adapter<DeviceWifiListAdapter.ViewHolder> {

	public interface OnItemClickListener {
		void onItemClick(QvDeviceWifiInfo deviceWifiInfo);
	}

	private OnItemClickListener onItemClickListener;
	/**
	 * The adapter keeps a reference to the caller's list and does not copy it, so the item count
	 * and the rows follow whatever the caller puts in it. The caller must notify the adapter after
	 * changing the list.
	 */
	private List<QvDeviceWifiInfo> deviceWifiInfoList;
	private Context mContext;

	public DeviceWifiListAdapter(Context context, List<QvDeviceWifiInfo> list) {
		mContext = context;
		deviceWifiInfoList = list;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_wifi_info, parent, false));
	}

	@SuppressLint("CheckResult")
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		final QvDeviceWifiInfo info = deviceWifiInfoList.get(position);
		// A null SSID shows as an empty name, so setText never receives null.
		holder.tvName.setText(info.getSsid() != null ? info.getSsid() : "");
		DeviceHelper.getInstance().showDeviceSign(info.getRssi(), holder.ivSign);
		// INVISIBLE, unlike GONE, keeps the lock icon's space in the row layout whether or not the
		// network is encrypted.
		holder.ivLock.setVisibility(info.isEncrypt() ? View.VISIBLE : View.INVISIBLE);
		// The listener is read when the click happens, so a listener set after binding still gets
		// the click. With no listener set, a tap does nothing.
		holder.vBackground.setOnClickListener(v -> {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(info);
			}
		});
	}

	@Override
	public int getItemCount() {
		return deviceWifiInfoList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		View vBackground;
		TextView tvName;
		ImageView ivSign;
		ImageView ivLock;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			vBackground = itemView;
			tvName = itemView.findViewById(R.id.tv_name);
			ivSign = itemView.findViewById(R.id.iv_sign);
			ivLock = itemView.findViewById(R.id.iv_lock);
		}

	}

}
