package com.taltalia.eye.device.manage.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.ImageLoaderUtils;
import com.taltalia.openapi.QvOpenSDK;

import java.io.File;

/**
 * The parts of a device-list row that every row type shows the same way.
 */
public class DeviceAdapterHelper {

    /**
     * The online mark, the channel's last thumbnail (or the default cover) and, for a device that
     * is offline, the offline hint over a dimmed cover.
     */
    public static void showDeviceOnlineIcon(Device device, SubChannel channel, ImageView ivOnline,
                                            ImageView ivCover, ImageView ivCoverCover, TextView tvHint) {
        boolean online = device.isShowOnline();
        ivOnline.setImageResource(online ? R.drawable.dev_adapter_online : R.drawable.dev_adapter_offline);
        File thumbnail = channel == null ? null : new File(QvOpenSDK.getInstance().getAddressThumbnailDir(),
                DeviceHelper.getInstance().getSnapThumbnailName(device.getCid(), channel.getId()));
        if (thumbnail != null && thumbnail.exists()) {
            ImageLoaderUtils.loadThumb(ivCover.getContext(), thumbnail.getAbsolutePath(), ivCover);
        } else {
            ivCover.setImageResource(R.drawable.device_cover_default);
        }
        ivCoverCover.setVisibility(online ? View.GONE : View.VISIBLE);
        tvHint.setVisibility(online ? View.GONE : View.VISIBLE);
        if (!online) {
            tvHint.setText(R.string.key_device_offline);
        }
    }
}
