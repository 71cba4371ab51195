/*
 * Carries a URL to open, its external and sub-view flags, and optional request headers, and passes
 * them between components as a Parcelable.
 */
package com.syvorio.bookclublounge.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadUrlInfo implements Parcelable {
    public String url;
    public boolean isExternal;
    public boolean subViewYn;
    public HashMap<String, String> header;

    public LoadUrlInfo() {

    }

    /**
     * Reads url and the two flag bytes in the order writeToParcel writes them. header is not in
     * the parcel, so it comes back null.
     */
    protected LoadUrlInfo(Parcel in) {
        url = in.readString();
        isExternal = in.readByte() != 0;
        subViewYn = in.readByte() != 0;
    }

    public static final Creator<LoadUrlInfo> CREATOR = new Creator<LoadUrlInfo>() {
        @Override
        public LoadUrlInfo createFromParcel(Parcel in) {
            return new LoadUrlInfo(in);
        }

        @Override
        public LoadUrlInfo[] newArray(int size) {
            return new LoadUrlInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeByte((byte) (isExternal ? 1 : 0));
        dest.writeByte((byte) (subViewYn ? 1 : 0));
    }

}
