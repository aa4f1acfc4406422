package com.taltalia.eye.publico.entity;

import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An account of the cloud as the app shows it: the signed-in user (AppVariate.getUser(), with
 * its nickname and two-factor state) or a friend that a device is shared with, with the share settings of that friend (mode, status,
 * powers, periods, weekdays). Built from the cloud's QvUser and turned back into one for the
 * share calls. Passed between screens as a Serializable extra.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The default grant of a share: every power, the whole day, every weekday (the same defaults
     * as ShareConfigParam).
     */
    private static final String DEFAULT_POWERS = "0,1,2,3,4,5,9999";
    private static final String DEFAULT_PERIODS = "00:00:00-23:59:59";
    private static final String DEFAULT_WEEKDAYS = "0,1,2,3,4,5,6";

    private String id;
    private String account;
    private String pwd;
    private String authCode;
    private int type;
    private String memoName;
    private String nickName;
    private int mfaTtl;
    private int mfaTtlState;
    private String shareMode;
    private int shareStatus;
    private String powers = DEFAULT_POWERS;
    private String periods = DEFAULT_PERIODS;
    private String weekdays = DEFAULT_WEEKDAYS;
    /**
     * The device the share entry belongs to, when the user was read for one device.
     */
    private String cid;
    /**
     * The channels a share to this user covers (share mode "channel" or "subdev"), each with its
     * own grant.
     */
    private transient List<SubDevice> subDeviceList = new ArrayList<>();

    public User() {
    }

    public User(QvUser qvUser) {
        if (qvUser == null) {
            return;
        }
        id = qvUser.getId();
        account = qvUser.getAccount();
        pwd = qvUser.getPwd();
        authCode = qvUser.getAuthCode();
        type = qvUser.getType();
        memoName = qvUser.getMemoName();
        nickName = qvUser.getNick();
        mfaTtl = qvUser.getMfaTtl();
        mfaTtlState = qvUser.getMfaStatus();
        shareMode = qvUser.getShareMode();
        shareStatus = qvUser.getShareState();
        if (qvUser.getPowers() != null) {
            powers = qvUser.getPowers();
        }
        if (qvUser.getPeriods() != null) {
            periods = qvUser.getPeriods();
        }
        if (qvUser.getWeekdays() != null) {
            weekdays = qvUser.getWeekdays();
        }
        for (QvDeviceAttachmentInfo.SubDevice shared : qvUser.getShareSubDevices()) {
            SubDeviceBean bean = new SubDeviceBean();
            bean.setId(shared.getId());
            bean.setCode(shared.getCode());
            SubDevice subDevice = new SubDevice(bean, null);
            subDevice.setPowers(shared.getPowers());
            subDevice.setPeriods(shared.getPeriods());
            subDevice.setWeekdays(shared.getWeekdays());
            subDeviceList.add(subDevice);
        }
    }

    public User(QvUser qvUser, String cid) {
        this(qvUser);
        this.cid = cid;
    }

    public User(QvUser qvUser, Device device) {
        this(qvUser, device == null ? null : device.getCid());
    }

    /**
     * The cloud's form of this user, for the share and friend calls.
     */
    public QvUser toQvUser() {
        QvUser qvUser = new QvUser();
        qvUser.setId(id);
        qvUser.setAccount(account);
        qvUser.setPwd(pwd);
        qvUser.setAuthCode(authCode);
        qvUser.setType(type);
        qvUser.setMemoName(memoName);
        qvUser.setShareMode(shareMode);
        qvUser.setShareState(shareStatus);
        qvUser.setPowers(powers);
        qvUser.setPeriods(periods);
        qvUser.setWeekdays(weekdays);
        return qvUser;
    }

    /**
     * A copy that can be changed without touching this one.
     */
    public User newInstance() {
        User user = new User();
        user.id = id;
        user.account = account;
        user.pwd = pwd;
        user.authCode = authCode;
        user.type = type;
        user.memoName = memoName;
        user.nickName = nickName;
        user.mfaTtl = mfaTtl;
        user.mfaTtlState = mfaTtlState;
        user.shareMode = shareMode;
        user.shareStatus = shareStatus;
        user.powers = powers;
        user.periods = periods;
        user.weekdays = weekdays;
        user.cid = cid;
        user.subDeviceList = new ArrayList<>(getSubDeviceList());
        return user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Seconds the two-factor (MFA) sign-in stays trusted; 0 asks every time.
     */
    public int getMfaTtl() {
        return mfaTtl;
    }

    public void setMfaTtl(int mfaTtl) {
        this.mfaTtl = mfaTtl;
    }

    /**
     * 1 when two-factor (MFA) sign-in is set up for the account.
     */
    public int getMfaTtlState() {
        return mfaTtlState;
    }

    public void setMfaTtlState(int mfaTtlState) {
        this.mfaTtlState = mfaTtlState;
    }

    public String getShareMode() {
        return shareMode;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getCid() {
        return cid;
    }
    public List<SubDevice> getSubDeviceList() {
        if (subDeviceList == null) {
            subDeviceList = new ArrayList<>();
        }
        return subDeviceList;
    }
}
