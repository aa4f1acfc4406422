/*
 * Carries one face record between Android components as a Parcelable. writeToParcel flattens the
 * nine fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The birthday travels as one Serializable object inside the
 * parcel rather than as separate numbers.
 */
package com.taltalia.qvnet.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One person in a face database of a device. picId is the device's id of the face picture; it is
 * set by the device when the face is added. gender: 0 unknown, 1 male, 2 female; certificateType
 * is the kind of ID document licenseNo belongs to.
 */
public class QvFaceInfo implements Parcelable {
    /**
     * Stays 0 on a face built with the no-argument constructor until setPicId is called.
     */
    private int picId;
    private String name;
    private int gender;
    private QvFaceSystemTime birthday;
    private String province;
    private String city;
    private int certificateType;
    private String licenseNo;
    private String contact;

    /**
     * Leaves every int at 0 and every object field null; callers fill the face in through the
     * setters.
     */
    public QvFaceInfo() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: a parcel carries no
     * field names, so a swapped or added field shifts every later value.
     */
    protected QvFaceInfo(Parcel in) {
        picId = in.readInt();
        name = in.readString();
        gender = in.readInt();
        // The cast relies on the writer having put a QvFaceSystemTime, or null, in this slot.
        birthday = (QvFaceSystemTime) in.readSerializable();
        province = in.readString();
        city = in.readString();
        certificateType = in.readInt();
        licenseNo = in.readString();
        contact = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling; without it the class cannot be
     * read back from a Parcel.
     */
    public static final Creator<QvFaceInfo> CREATOR = new Creator<QvFaceInfo>() {
        @Override
        public QvFaceInfo createFromParcel(Parcel in) {
            return new QvFaceInfo(in);
        }

        @Override
        public QvFaceInfo[] newArray(int size) {
            return new QvFaceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(picId);
        dest.writeString(name);
        dest.writeInt(gender);
        // Written as a Serializable, so a null birthday comes back as null and a set one as a copy
        // of its year, month, day and time fields.
        dest.writeSerializable(birthday);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(certificateType);
        dest.writeString(licenseNo);
        dest.writeString(contact);
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public QvFaceSystemTime getBirthday() {
        return birthday;
    }

    public void setBirthday(QvFaceSystemTime birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
