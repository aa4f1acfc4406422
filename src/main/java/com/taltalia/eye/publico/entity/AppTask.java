/*
 * Carries one row of tb_app_task through DBFlow: BaseModel's save, update and delete write the
 * fields marked @Column, and every field here has one, so all eleven are stored. The class gives
 * no meaning to type or to arg1 through arg6. The code that queues and runs tasks decides what
 * they hold, and this class only passes them through its getters and setters.
 */
package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;

/**
 * A queued task of the app kept in tb_app_task: a type, the device uid and channel it is for, and
 * six free arguments. AppTask_Table maps it.
 */
@Table(database = AppDatabase.class, name = "tb_app_task")
public class AppTask extends BaseModel {
    /**
     * Left null on a new task, so the insert takes the next auto-increment value instead of one
     * chosen here.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private Integer id;
    @Column
    private int type;
    @Column
    private String uid;
    @Column
    private int channel;
    /**
     * Unset int arguments are stored as 0 and unset string arguments as null, so a reader cannot
     * tell "not given" from a real 0.
     */
    @Column
    private int arg1;
    @Column
    private int arg2;
    @Column
    private int arg3;
    @Column
    private String arg4;
    @Column
    private String arg5;
    @Column
    private String arg6;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public int getArg3() {
        return arg3;
    }

    public void setArg3(int arg3) {
        this.arg3 = arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public String getArg5() {
        return arg5;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public String getArg6() {
        return arg6;
    }

    public void setArg6(String arg6) {
        this.arg6 = arg6;
    }
}
