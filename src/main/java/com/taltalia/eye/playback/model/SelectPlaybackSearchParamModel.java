/*
 * Builds the record-type choices for the playback search. Each call returns a fresh list that
 * pairs a device type code with its label, read from the running Application's resources, so the
 * labels follow the current locale.
 */
package com.taltalia.eye.playback.model;

import com.taltalia.eye.R;
import com.taltalia.eye.playback.contract.SelectPlaybackSearchParamContract;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.TypeBaseItem;
import com.velvelix.mvpart.mvp.BaseModel;

import java.util.ArrayList;

/**
 * The record types the legacy playback search offers, with the device's type codes: 255 all
 * types, 0 schedule, 1 manual, 2 alarm.
 */
public class SelectPlaybackSearchParamModel extends BaseModel implements SelectPlaybackSearchParamContract.Model {

    @Override
    public ArrayList<TypeBaseItem> getVideoTypeList() {
        // Capacity 4 matches the entries added. Entries go in this order: all types first, then
        // schedule, manual and alarm.
        ArrayList<TypeBaseItem> list = new ArrayList<>(4);
        list.add(new TypeBaseItem(255, App.getInstance().getString(R.string.key_all_types)));
        list.add(new TypeBaseItem(0, App.getInstance().getString(R.string.key_schedule)));
        list.add(new TypeBaseItem(1, App.getInstance().getString(R.string.playback_type_manual)));
        list.add(new TypeBaseItem(2, App.getInstance().getString(R.string.key_alarm)));
        return list;
    }
}
