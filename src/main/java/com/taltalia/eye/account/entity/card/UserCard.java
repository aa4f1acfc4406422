package com.taltalia.eye.account.entity.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account being registered or reset, handed from one step's screen to the next ("UserCard"
 * extra): the account (an e-mail address or a phone number with its country code), the password
 * chosen in the first step and the e-mail address the code went to.
 */
public class UserCard implements Parcelable {
    private String account;
    private String password;
    private String email;

    public UserCard(String account) {
        this.account = account;
    }

    public UserCard(String account, String password) {
        this.account = account;
        this.password = password;
    }

    protected UserCard(Parcel in) {
        account = in.readString();
        password = in.readString();
        email = in.readString();
    }

    public static final Creator<UserCard> CREATOR = new Creator<UserCard>() {
        @Override
        public UserCard createFromParcel(Parcel in) {
            return new UserCard(in);
        }

        @Override
        public UserCard[] newArray(int size) {
            return new UserCard[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(email);
    }
}
