/*
 * Holds three DBFlow AlterTableMigration subclasses, each bound through its constructor to one
 * entity table, that add columns to an existing table. In each, onPreMigrate first calls the
 * superclass, then queues addColumn calls that DBFlow runs as ALTER TABLE ADD COLUMN statements.
 * Every column name comes from the generated _Table property's cursor key, so it matches the name
 * DBFlow uses when reading rows.
 */
package com.taltalia.eye.publico.database;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Device_Table;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.Favorites_Table;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class DatabaseUpdateHelper {
    public static class Migration1DeviceData extends AlterTableMigration {

        /**
         * The Class<Favorites> parameter limits this migration to the Favorites table.
         */
        public Migration1DeviceData(Class<Favorites> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // The index column is stored as INTEGER.
            addColumn(SQLiteType.INTEGER, Favorites_Table.index.getCursorKey());
        }
    }

    public static class Migration1DeviceData2 extends AlterTableMigration {

        public Migration1DeviceData2(Class<Device> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // Eight Device columns are added: alarmState is INTEGER and the other seven are TEXT.
            addColumn(SQLiteType.TEXT, Device_Table.screenPlaybackInfo.getCursorKey());
            addColumn(SQLiteType.TEXT, Device_Table.unlockPassword.getCursorKey());
            addColumn(SQLiteType.TEXT, Device_Table.screenInfo.getCursorKey());
            addColumn(SQLiteType.INTEGER, Device_Table.alarmState.getCursorKey());
            addColumn(SQLiteType.TEXT, Device_Table.channelsInfo.getCursorKey());
            addColumn(SQLiteType.TEXT, Device_Table.attachmentShowInfo.getCursorKey());
            addColumn(SQLiteType.TEXT, Device_Table.weekdays.getCursorKey());
            addColumn(SQLiteType.TEXT, Device_Table.periods.getCursorKey());
        }
    }

    public static class Migration1DeviceData3 extends AlterTableMigration {

        public Migration1DeviceData3(Class<SubDeviceBean> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            // uid and code are TEXT, authMode is INTEGER, and visibility is stored as raw BLOB
            // bytes.
            addColumn(SQLiteType.TEXT, SubDeviceBean_Table.uid.getCursorKey());
            addColumn(SQLiteType.TEXT, SubDeviceBean_Table.code.getCursorKey());
            addColumn(SQLiteType.INTEGER, SubDeviceBean_Table.authMode.getCursorKey());
            addColumn(SQLiteType.BLOB, SubDeviceBean_Table.visibility.getCursorKey());
        }
    }

}
