/*
 * A DBFlow row pairing an account with the device order it chose, stored as one JSON string in
 * sortJsonResult. The class only holds the values; it neither parses the JSON nor ensures a single
 * row per account.
 */
package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;

/**
 * The order of the device list that an account chose, kept in tb_sort_dev_id_result as a JSON list
 * of device ids.
 */
@Table(database = AppDatabase.class, name = "tb_sort_dev_id_result")
public class SortDevIdResult extends BaseModel {
    /**
     * Null until DBFlow assigns it on insert.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String account;
    /**
     * Kept as raw text; callers build and read the JSON list of device ids.
     */
    @Column
    private String sortJsonResult;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSortJsonResult() {
        return sortJsonResult;
    }

    public void setSortJsonResult(String sortJsonResult) {
        this.sortJsonResult = sortJsonResult;
    }
}
