/*
 * Lists speed choices for the playback speed list, drawing the entry equal to mSelectedCtrl in the
 * blue text colour and the others in black. It sets no click listener on its rows.
 */
package com.taltalia.eye.play.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.entity.SpeedCtrl;

public class SpeedTimesAdapter extends BaseAdapter {

	private Context mContext;
	private SpeedCtrl[] mData;
	private SpeedCtrl mSelectedCtrl;
	
	public SpeedTimesAdapter(Context context, SpeedCtrl[] data ,SpeedCtrl selectedCtrl){
		this.mContext = context;
		this.mData = data;
		this.mSelectedCtrl = selectedCtrl;
	}
	
	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public SpeedCtrl getItem(int position) {
		// Returns SpeedCtrl.DEFAULT_VALUE when no array was given.
		return mData == null ? SpeedCtrl.DEFAULT_VALUE : mData[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// The holder is created with a new row and otherwise read back from a recycled row's tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.playback_list_item_speed, null);
			holder.tvSpeed = (TextView)convertView.findViewById(R.id.playback_tv_speed_type);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		SpeedCtrl speedCtrl = getItem(position);
		holder.tvSpeed.setText(speedCtrl.getSpeedTimesDes());
		
		// Uses equals, so the selection is matched by SpeedCtrl's equality and not by identity.
		boolean isSelectd = speedCtrl.equals(mSelectedCtrl);
		int color = mContext.getResources().getColor(isSelectd ? R.color.public_text_blue : R.color.public_text_black);
		holder.tvSpeed.setTextColor(color);
		
		return convertView;
	}
	
	static class ViewHolder{
		TextView tvSpeed;
	}

}
