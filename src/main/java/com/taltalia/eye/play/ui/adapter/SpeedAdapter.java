/*
 * Lists speed choices in a popup, drawing the entry equal to selectedCtrl in the blue text colour
 * and the rest in the normal one, and reports a tap on a row's text to the listener with that
 * row's speed. The selection is set only by the constructor, so the highlight stays where it was
 * built.
 */
package com.taltalia.eye.play.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.eye.play.R;
import com.taltalia.eye.play.entity.SpeedCtrl;

public class SpeedAdapter extends BaseAdapter {

	private SpeedCtrl[] speedCtrlArr;
	private SpeedCtrl selectedCtrl;
	private LayoutInflater inflater;
	private Resources resources;
	private OnSpeedItemClickListener listener;

	public interface OnSpeedItemClickListener{
		void onClick(SpeedCtrl speedCtrl);
	}

	class ViewHolder{
		TextView tv_item;
	}

	public SpeedAdapter(SpeedCtrl[] speedCtrlArr, SpeedCtrl selectedCtrl, LayoutInflater inflater, Resources resources,
						OnSpeedItemClickListener listener) {
		this.speedCtrlArr = speedCtrlArr;
		this.selectedCtrl = selectedCtrl;
		this.inflater = inflater;
		this.resources = resources;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return speedCtrlArr.length;
	}

	@Override
	public SpeedCtrl getItem(int position) {
		return speedCtrlArr[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled, and its holder is kept in the view tag for
		// reuse.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.popwindow_speed_item, null);
			ViewHolder holder = new ViewHolder();
			holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		}
		ViewHolder tag = (ViewHolder) convertView.getTag();
		tag.tv_item.setText(getItem(position).getSpeedTimesDes());
		// Matched with equals, so the highlight depends on how SpeedCtrl defines equality.
		if(getItem(position).equals(selectedCtrl)){
			tag.tv_item.setTextColor(resources.getColor(R.color.public_text_blue));
		}else{
			tag.tv_item.setTextColor(resources.getColor(R.color.public_text));
		}
		// Bound again on every call, so a recycled row reports the speed at its current position;
		// a null listener makes taps do nothing.
		tag.tv_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(speedCtrlArr[position]);
				}
			}
		});
		return convertView;
	}
}
