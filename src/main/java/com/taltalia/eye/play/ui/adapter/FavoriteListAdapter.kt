package com.taltalia.eye.play.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.play.R
import com.taltalia.eye.publico.entity.Favorites

/**
 * The favorite groups in SelectFavoriteChannelActivity: name and channel count, with the add
 * (iv_add_channel) and quick preview (iv_quick_preview) buttons reported as child clicks.
 */
class FavoriteListAdapter(data: List<Favorites>?) :
    BaseQuickAdapter<Favorites, BaseViewHolder>(R.layout.play_item_select_favorite_list, data?.toMutableList() ?: mutableListOf()) {

    override fun setNewData(data: List<Favorites>?) {
        super.setNewData(data?.toMutableList() ?: mutableListOf())
    }

    override fun convert(helper: BaseViewHolder, item: Favorites) {
        val count = item.favoriteChannelList?.size ?: 0
        helper.setText(R.id.tv_favorite_name, item.favoritesName ?: "")
            .setText(R.id.tv_favorite_info, mContext.getString(R.string.play_channel_count, count))
            .addOnClickListener(R.id.iv_add_channel, R.id.iv_quick_preview)
    }
}
