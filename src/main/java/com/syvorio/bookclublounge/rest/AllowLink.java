/*
 * Describes one allowed link from the init reply, turning Y-flag strings into booleans and
 * URL-decoding the address as it is parsed. Instances travel between components as Parcelables,
 * with each boolean stored as a single byte.
 */
package com.syvorio.bookclublounge.rest;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AllowLink implements Parcelable {
    public String url;
    @JsonProperty("URL_CONTENTS") public String content;
    public boolean isSubView = false;
    public boolean isExternal = false;
    public AllowLink() {

    }

    protected AllowLink(Parcel in) {
        url = in.readString();
        content = in.readString();
        isSubView = in.readByte() != 0;
        isExternal = in.readByte() != 0;
    }

    @JsonProperty("IS_SUBVIEW")
    public void setSubView(String y) {
        // Only an exact "Y" gives true; "y", null or anything else gives false.
        isSubView = "Y".equals(y);
    }

    @JsonProperty("IS_EXTERNAL")
    public void setExternal(String y) {
        isExternal = "Y".equals(y);
    }

    @JsonProperty("URL")
    public void setUrl(String url) {
        // A null or empty value leaves url as it was, which is null on a fresh object. Otherwise
        // percent escapes and plus signs are decoded, so "a%2Fb+c" becomes "a/b c"; an unsupported
        // charset falls back to an empty string.
        if(!TextUtils.isEmpty(url)) {
            try {
                this.url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                this.url = "";
            }
        }
    }

    public static final Creator<AllowLink> CREATOR = new Creator<AllowLink>() {
        @Override
        public AllowLink createFromParcel(Parcel in) {
            return new AllowLink(in);
        }

        @Override
        public AllowLink[] newArray(int size) {
            return new AllowLink[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(content);
        // Each boolean becomes one byte, 1 or 0, and the Parcel constructor reads it back by
        // testing for non-zero.
        dest.writeByte((byte) (isSubView ? 1 : 0));
        dest.writeByte((byte) (isExternal ? 1 : 0));
    }
}
