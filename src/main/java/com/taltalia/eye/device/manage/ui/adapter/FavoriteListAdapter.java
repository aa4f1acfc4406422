/*
 * Binds each Favorites group to one row of the dm_item_favorite_collect layout; BaseQuickAdapter
 * inflates the rows and calls convert once for each row.
 */
package com.taltalia.eye.device.manage.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.publico.entity.Favorites;

import java.util.List;

/**
 * The favorite groups a device can be collected into: name and number of channels.
 */
public class FavoriteListAdapter extends BaseQuickAdapter<Favorites, BaseViewHolder> {

    public FavoriteListAdapter(List<Favorites> data) {
        super(R.layout.dm_item_favorite_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Favorites item) {
        helper.setText(R.id.tv_favorite_name, item.getFavoritesName());
        // The count is the size of the group's channel list, so an empty group shows 0.
        helper.setText(R.id.tv_channel_num, String.valueOf(item.getFavoriteChannelList().size()));
    }
}
