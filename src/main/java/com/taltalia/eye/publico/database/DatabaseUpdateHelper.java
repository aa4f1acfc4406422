package com.taltalia.eye.publico.database;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Device_Table;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.Favorites_Table;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean_Table;
import com.raizlabs.android.dbflow.sql.d_2;

import p2.a_2;

/**
 * Schema migrations that add columns to the Favorites, Device and SubDeviceBean tables during the
 * pre-migrate phase.
 */
public class DatabaseUpdateHelper {
    public static class Migration1DeviceData extends a_2 {

        public Migration1DeviceData(Class<Favorites> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // The superclass hook runs first, so the new column is added only after it completes.
            super.onPreMigrate();
            addColumn(d_2.INTEGER, Favorites_Table.index.g());
        }
    }

    public static class Migration1DeviceData2 extends a_2 {

        public Migration1DeviceData2(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Every column added here must match a field on Device, and its type must match that
            // field's storage type.
            super.onPreMigrate();
            addColumn(d_2.TEXT, Device_Table.screenPlaybackInfo.g());
            addColumn(d_2.TEXT, Device_Table.unlockPassword.g());
            addColumn(d_2.TEXT, Device_Table.screenInfo.g());
            addColumn(d_2.INTEGER, Device_Table.alarmState.g());
            addColumn(d_2.TEXT, Device_Table.channelsInfo.g());
            addColumn(d_2.TEXT, Device_Table.attachmentShowInfo.g());
            addColumn(d_2.TEXT, Device_Table.weekdays.g());
            addColumn(d_2.TEXT, Device_Table.periods.g());
        }
    }

    public static class Migration1DeviceData3 extends a_2 {

        public Migration1DeviceData3(Class<SubDeviceBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(d_2.TEXT, SubDeviceBean_Table.uid.g());
            addColumn(d_2.TEXT, SubDeviceBean_Table.code.g());
            addColumn(d_2.INTEGER, SubDeviceBean_Table.authMode.g());
            // Visibility is stored as BLOB, unlike the TEXT and INTEGER columns above.
            addColumn(d_2.BLOB, SubDeviceBean_Table.visibility.g());
        }
    }

}
