package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;

/**
 * The account last signed in on this phone (account id, account name and password), kept as the
 * single row of tb_app_info so that the login page and the automatic login find it after a
 * restart.
 */
@Table(database = AppDatabase.class, name = "tb_app_info")
public class AppInfo extends BaseModel {
    /**
     * The one row is always stored under this id.
     */
    private static final long ROW_ID = 1L;
    private static volatile AppInfo instance;

    @PrimaryKey
    @Column
    private Long id;
    @Column
    private String accountId;
    @Column
    private String account;
    @Column
    private String password;

    public AppInfo() {
    }

    /**
     * The stored row, read from the database on first use; an empty row (not yet saved) when no
     * account was ever kept.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    AppInfo info = SQLite.select().from(AppInfo.class).where(AppInfo_Table.id.eq(ROW_ID)).querySingle();
                    if (info == null) {
                        info = new AppInfo();
                        info.setId(ROW_ID);
                    }
                    instance = info;
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the account that signed in and stores the row.
     */
    public void updateAppInfo(String accountId, String account, String password) {
        this.accountId = accountId;
        this.account = account;
        this.password = password;
        save();
    }

    /**
     * Keeps a changed password of the same account.
     */
    public void updatePassword(String password) {
        this.password = password;
        save();
    }

    /**
     * Forgets the account: the fields are emptied and the row is deleted.
     */
    public void clearAppInfo() {
        accountId = null;
        account = null;
        password = null;
        delete();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
