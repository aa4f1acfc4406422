package com.taltalia.eye.play.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.play.R;
import com.taltalia.eye.publico.entity.Favorites;

import java.util.List;

/**
 * The user's favorites folders in the live preview's "add to favorites" dialog (a tap adds the
 * selected channel to the folder, a long press renames or deletes it).
 */
public class FavoriteAdapter extends BaseQuickAdapter<Favorites, BaseViewHolder> {

    public FavoriteAdapter(List<Favorites> data) {
        super(R.layout.play_item_favorite_folder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Favorites item) {
        helper.setText(R.id.tv_favorite_folder_name, item.getFavoritesName());
    }
}
