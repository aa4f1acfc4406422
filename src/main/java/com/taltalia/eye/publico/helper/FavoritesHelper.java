/*
 * Shows a two-item menu for a favorite and carries out the chosen rename or delete. Each choice
 * opens a second dialog. Only on confirm are the stored favorite, DeviceManager's shared map and
 * list, and the caller's optional name-keyed map changed, and then the listener is called.
 * Cancelling any dialog changes nothing.
 */
package com.taltalia.eye.publico.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ToastUtils;

import java.util.Map;

/**
 * Renaming and deleting a favorite (a named group of channels).
 */
public class FavoritesHelper {

    /**
     * Single shared instance, created on the first getInstance call; volatile makes the
     * double-checked locking below publish a fully built object.
     */
    private static volatile FavoritesHelper instance;

    /**
     * Called only after the change has been applied, never on cancel; an unchanged name does not
     * reach onModifyName.
     */
    public interface OnModifyFavorite {
        void onModifyName();

        void onDeleteFavorites();
    }

    private FavoritesHelper() {
    }

    public static FavoritesHelper getInstance() {
        if (instance == null) {
            synchronized (FavoritesHelper.class) {
                if (instance == null) {
                    instance = new FavoritesHelper();
                }
            }
        }
        return instance;
    }

    public void modifyFavorites(Context context, Favorites favorites, OnModifyFavorite listener) {
        modifyFavorites(context, favorites, null, listener);
    }

    /**
     * Offers to rename or delete the favorite; the change is stored, applied to the app's
     * favorites and to favoriteMap (name -> favorite) when given, then the listener is told.
     */
    public void modifyFavorites(Context context, Favorites favorites, Map<String, Favorites> favoriteMap, OnModifyFavorite listener) {
        if (favorites == null) {
            return;
        }
        String[] items = {context.getString(R.string.key_device_manager_modify_name), context.getString(R.string.key_delete)};
        new AlertDialog.Builder(context)
                .setTitle(favorites.getFavoritesName())
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    // which is the index into items: 0 is rename and anything else is delete, so
                    // the two must stay in this order.
                    if (which == 0) {
                        rename(context, favorites, favoriteMap, listener);
                    } else {
                        confirmDelete(context, favorites, favoriteMap, listener);
                    }
                })
                .show();
    }

    private void rename(Context context, Favorites favorites, Map<String, Favorites> favoriteMap, OnModifyFavorite listener) {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setText(favorites.getFavoritesName());
        input.setSelection(input.getText().length());
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.key_device_manager_modify_name)
                .setView(input)
                .setNegativeButton(R.string.key_cancel, null)
                .setPositiveButton(R.string.key_confirm, null)
                .create();
        // The handler is set once the dialog shows, since getButton has no button earlier and a
        // handler set on the builder always closes the dialog; this way empty or rejected names
        // keep it open for another try.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = input.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showS(R.string.key_input_empty);
                return;
            }
            // An unchanged name closes the dialog without storing anything or calling the
            // listener.
            if (name.equals(favorites.getFavoritesName())) {
                dialog.dismiss();
                return;
            }
            // Only a true result lets the rename go on; false shows the already-existing toast and
            // keeps the dialog open.
            if (!AppDatabase.alreadyCollectNameExisted(name)) {
                ToastUtils.showS(R.string.taltalia_key_floderexisted);
                return;
            }
            // The old name is kept before the setter runs, because replaceName needs it to drop
            // the stale key.
            String oldName = favorites.getFavoritesName();
            favorites.setFavoritesName(name);
            favorites.update();
            replaceName(DeviceManager.getFavoriteMap(), oldName, name, favorites);
            if (favoriteMap != null) {
                replaceName(favoriteMap, oldName, name, favorites);
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onModifyName();
            }
        }));
        dialog.show();
    }

    /**
     * Re-keys the favorite: with {"Lobby" -> f}, renaming to "Hall" leaves {"Hall" -> f}.
     */
    private static void replaceName(Map<String, Favorites> map, String oldName, String newName, Favorites favorites) {
        map.remove(oldName);
        map.put(newName, favorites);
    }

    private void confirmDelete(Context context, Favorites favorites, Map<String, Favorites> favoriteMap, OnModifyFavorite listener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.key_is_cancel_collect)
                .setNegativeButton(R.string.key_cancel, null)
                .setPositiveButton(R.string.key_confirm, (dialog, which) -> {
                    // Removal from the maps uses the favorite's current name, which rename keeps
                    // equal to its key.
                    AppDatabase.deleteFavoriteData(favorites);
                    DeviceManager.getFavoriteList().remove(favorites);
                    DeviceManager.getFavoriteMap().remove(favorites.getFavoritesName());
                    if (favoriteMap != null) {
                        favoriteMap.remove(favorites.getFavoritesName());
                    }
                    if (listener != null) {
                        listener.onDeleteFavorites();
                    }
                })
                .show();
    }
}
