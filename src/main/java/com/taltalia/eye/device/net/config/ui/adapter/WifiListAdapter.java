/*
 * Feeds a ListView with Wi-Fi scan results, one row per ScanResult in the list handed to the
 * constructor. The list is held by reference, so a caller that changes it must call notifyData so
 * the ListView reads it again; getView reuses rows through a ViewHolder kept in each row's tag.
 */
package com.taltalia.eye.device.net.config.ui.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.device.net.config.R;
import com.taltalia.qvlib.util.QvWifiUtil;

import java.util.List;

/**
 * The Wi-Fi networks of a scan: name, signal (dBm) and a lock on protected ones. It shows the
 * list it was given; after refilling that list call notifyData.
 */
public class WifiListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Shared with the caller, not copied; its size sets the row count.
     */
    private final List<ScanResult> list;

    public WifiListAdapter(Context context, List<ScanResult> list) {
        this.context = context;
        this.list = list;
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ScanResult getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot, not the network, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row to reuse: inflate one and cache its three child views in
        // a holder on the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi_info, parent, false);
            holder = new ViewHolder();
            holder.ivLock = convertView.findViewById(R.id.lvSign);
            holder.tvSsid = convertView.findViewById(R.id.tvSSID);
            holder.tvSignal = convertView.findViewById(R.id.tvSign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScanResult scanResult = list.get(position);
        holder.tvSsid.setText(QvWifiUtil.GetRealSsid(scanResult.SSID));
        // level is the signal in dBm, e.g. -58 shows as "-58 dBm".
        holder.tvSignal.setText(scanResult.level + " dBm");
        // A null capabilities string is treated as empty, so the row shows no lock.
        String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
        // Protected if any of WEP, PSK or EAP appears: "[WPA2-PSK-CCMP][ESS]" shows the lock,
        // "[ESS]" does not.
        boolean secured = capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP");
        holder.ivLock.setImageResource(R.drawable.icon_lock_press);
        // INVISIBLE rather than GONE keeps the icon's space, and the state is set on every call
        // because rows are reused.
        holder.ivLock.setVisibility(secured ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        private ImageView ivLock;
        private TextView tvSsid;
        private TextView tvSignal;
    }
}
