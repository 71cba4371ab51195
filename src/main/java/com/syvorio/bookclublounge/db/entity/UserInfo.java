/*
 * Holds one user's identity and contact fields, and lets Android pass the object between
 * components as a Parcelable. writeToParcel writes the id and then five strings in a fixed order.
 * CREATOR rebuilds the object through the protected Parcel constructor, which reads the values
 * back in that same order.
 */
package com.syvorio.bookclublounge.db.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserInfo implements Parcelable{

    /**
     * -1 marks an id that was never assigned; the five-argument constructor leaves it at -1.
     */
    public long 	id = -1;
    public String 	name = "";
    public String 	customerNumber = "";
    public String 	deviceToken = "";
    public String 	contractNumber = "";
    public String 	email = "";

    public UserInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, since a reordered or added field would
     * shift every later value.
     */
    protected UserInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        customerNumber = in.readString();
        deviceToken = in.readString();
        contractNumber = in.readString();
        email = in.readString();
    }

    public UserInfo(String name, String customerNumber, String deviceToken, String contractNumber, String email) {
        // TextUtils.isEmpty is true for both null and "", so every string field ends up non-null.
        this.name = TextUtils.isEmpty(name) ? "" : name;
        this.customerNumber = TextUtils.isEmpty(customerNumber) ? "" : customerNumber;
        this.deviceToken = TextUtils.isEmpty(deviceToken) ? "" : deviceToken;
        this.contractNumber = TextUtils.isEmpty(contractNumber) ? "" : contractNumber;
        this.email = TextUtils.isEmpty(email) ? "" : email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(customerNumber);
        dest.writeString(deviceToken);
        dest.writeString(contractNumber);
        dest.writeString(email);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
