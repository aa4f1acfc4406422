/*
 * Feeds a plain ListView of face databases, showing only each database's name in the
 * face_item_face_database row layout. Rows are reused through a ViewHolder kept in the row view's
 * tag. setData swaps the whole list and refreshes.
 */
package com.taltalia.eye.face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.eye.R;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸库列表Adapter
 */

public class FaceDatabaseAdapter extends BaseAdapter {

    private Context mContext;
    private List<QvFaceDatabase> mData;

    public FaceDatabaseAdapter(Context context, List<QvFaceDatabase> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public QvFaceDatabase getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id says nothing about which database sits at that
        // position once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row inflates the layout and caches its TextView. A reused row takes the cached
        // holder from its tag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.face_item_face_database, null);
            holder.tvFaceDatabaseName = (TextView) convertView.findViewById(R.id.face_tv_database_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QvFaceDatabase faceDatabase = getItem(position);
        holder.tvFaceDatabaseName.setText(faceDatabase.getDatabaseName());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvFaceDatabaseName;
    }
    /**
     * Returns the live list, creating an empty one if none was set. Edits made through it show
     * only after notifyDataSetChanged.
     */
    public List<QvFaceDatabase> getData() {
        if (null == mData) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    public void setData(List<QvFaceDatabase> faceDatabaseList) {
        mData = faceDatabaseList;
        notifyDataSetChanged();
    }

}
