/*
 * Handles a favorite being renamed or deleted the same way in both cases: it reloads the
 * fragment's favorites data, then tells the fragment's adapter to redraw, in that order.
 */
package com.taltalia.eye.preview.view.fragment;

import com.taltalia.eye.publico.helper.FavoritesHelper;

class FavoritesModifyListener implements FavoritesHelper.OnModifyFavorite {
    final PreviewFragmentQv fragment;

    FavoritesModifyListener(final PreviewFragmentQv fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModifyName() {
        fragment.refreshFavoritesData();
        fragment.favoritesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteFavorites() {
        fragment.refreshFavoritesData();
        fragment.favoritesAdapter.notifyDataSetChanged();
    }
}
