/*
 * Fills a grid with one cell per child of a Group, showing a status icon, a thumbnail, a coloured
 * name and, when allowed, a checkbox. The favourite list and the choice mode come from the
 * DeviceExpandListAdapter it is given, and both are read again on every getView. Cells are
 * recycled through a ViewHolder stored in the view tag. The thumbnail comes from a cached image
 * file if one exists, otherwise from an online or offline placeholder.
 */
package com.taltalia.eye.device.manage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.enumerate.ChoiceMode;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;

import java.io.File;

/**
 * 通道列表显示适配器
 */
public class ChannelGridAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Count and items are read live from the group, so its contents are what the grid shows the
	 * next time it refreshes.
	 */
	private Group mGroup;

	private DeviceExpandListAdapter mDeviceExpandListAdapter;

	public ChannelGridAdapter(Context context, Group group, DeviceExpandListAdapter deviceExpandListAdapter) {
		mContext = context;
		mGroup = group;
		mDeviceExpandListAdapter = deviceExpandListAdapter;
	}

	@Override
	public int getCount() {
		return mGroup.getChildCount();
	}

	@Override
	public Child getItem(int position) {
		return mGroup.getChildItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the group's children change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		// A new cell is inflated only when there is no recycled view; a recycled view gets its
		// holder back from the tag, and every field is then rebound below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.device_grid_item_channel, null);
			viewHolder.ivThumbnail = (ImageView) view.findViewById(R.id.device_iv_channel_thumbnail);
			viewHolder.cbChannel = (CheckBox) view.findViewById(R.id.device_cb_channel);
			viewHolder.ivChannelTypeState = (ImageView) view.findViewById(R.id.device_iv_type_status);
			viewHolder.tvChannelName = (TextView) view.findViewById(R.id.device_tv_channel_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		SubChannel sc = getItem(position).getSubChannel();
		// The icon has four cases: online and favourite, online, offline and favourite, offline. A
		// child counts as a favourite when the collect list contains it.
		if (sc.isShowOnline()) {
			// 在线，构造显示
			if (mDeviceExpandListAdapter.hasCollectChild()
					&& mDeviceExpandListAdapter.getCollectChildList().contains(getItem(position))) {
				viewHolder.ivChannelTypeState.setImageResource(R.drawable.devicelist_icon_channelcollectonline);
			} else {
				viewHolder.ivChannelTypeState.setImageResource(R.drawable.devicelist_icon_channelonline);
			}
			// 显示缩略图
			showThumbnail(mContext, sc, viewHolder.ivThumbnail, true);
		} else {
			// 离线,构造显示
			if (mDeviceExpandListAdapter.hasCollectChild()
					&& mDeviceExpandListAdapter.getCollectChildList().contains(getItem(position))) {
				viewHolder.ivChannelTypeState.setImageResource(R.drawable.devicelist_icon_channelcollect);
			} else {
				viewHolder.ivChannelTypeState.setImageResource(R.drawable.devicelist_icon_channel);
			}
			// 显示缩略图(默认灰色)
			showThumbnail(mContext, sc, viewHolder.ivThumbnail, false);
		}
		// 显示通道名称
		viewHolder.tvChannelName.setText(sc.getName());
		viewHolder.tvChannelName.setTextColor(DeviceHelper.getInstance().getChannelNameColor(sc));

		// 显示多选or单选
		if (mDeviceExpandListAdapter.getChoiceMode() == ChoiceMode.SINGLE) {
			// In SINGLE mode the checkbox is hidden. In any other mode its checked state is set
			// from the Child on every bind, so a recycled cell never keeps a previous item's tick.
			viewHolder.cbChannel.setVisibility(View.GONE);
		} else {
			viewHolder.cbChannel.setVisibility(View.VISIBLE);
			boolean isChecked = getItem(position).isChecked();
			viewHolder.cbChannel.setChecked(isChecked);
		}
		return view;
	}

	private void showThumbnail(Context context, SubChannel subChannel, ImageView iv, boolean isShowOnline) {
		// The thumbnail file is found by joining this directory, which depends on the channel's
		// uid, with a file name built from its id.
		String localPath = QvPlayerCoreApi.getThumbnailPath(context, subChannel.getUid());
		String fileName = QvPlayerCoreApi.getThumbnailFileName(String.valueOf(subChannel.getId()));
		if (new File(localPath + fileName).exists()) {
			// Sample size 2 decodes the image at half width and half height, and extractThumbnail
			// then scales and centre-crops it to 100 by 100 pixels.
			Bitmap bitmap = BitmapFactory.decodeFile(localPath + fileName, getBitmapOption(2));
			iv.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 100, 100));
		} else {
			iv.setImageResource(isShowOnline ? R.drawable.dev_adapter_online : R.drawable.dev_adapter_offline);
		}
	}

	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}

	/**
	 * Caches the four child views of a cell so that recycled cells skip findViewById.
	 */
	static class ViewHolder {
		ImageView ivThumbnail;
		CheckBox cbChannel;
		ImageView ivChannelTypeState;
		TextView tvChannelName;
	}
}
