/*
 * Deserializes the affiliate list reply: BaseResult supplies the shared code fields, and the count
 * and the list of affiliate entries come from their own keys. Each entry can also be passed
 * between Android components as a Parcelable, written and read field by field in one fixed order.
 */
package com.syvorio.bookclublounge.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AffliateModel extends BaseResult{
    @JsonProperty("AFFILIATES_COUNT") public int totalCount;
    @JsonProperty("AFFILIATES") public ArrayList<AffiliateInfo> affiliates;

    /**
     * Setting ignoreUnknown to false here means this annotation does not skip unknown keys in an
     * entry, unlike the outer class, so the mapper's own setting decides what happens to them.
     */
    @JsonIgnoreProperties(ignoreUnknown = false)
    public static class AffiliateInfo implements Parcelable {
        @JsonProperty("AFFILIATE_CONTENTS") public String content;
        @JsonProperty("AFFILIATE_KEY") public String key;
        @JsonProperty("AFFILIATE_THUMBNAIL") public String thumbnail;
        @JsonProperty("AFFILIATE_TITLE") public String title;
        @JsonProperty("IDX") public String idx;
        /**
         * No JsonProperty names this field; it starts at 104 and is carried through the parcel.
         */
        public int type = 104;

        public AffiliateInfo() {

        }

        /**
         * Reads in exactly the order writeToParcel writes, five strings then the int, so changing
         * one side alone shifts every later field.
         */
        protected AffiliateInfo(Parcel in) {
            content = in.readString();
            key = in.readString();
            thumbnail = in.readString();
            title = in.readString();
            idx = in.readString();
            type = in.readInt();
        }

        public static final Creator<AffiliateInfo> CREATOR = new Creator<AffiliateInfo>() {
            @Override
            public AffiliateInfo createFromParcel(Parcel in) {
                return new AffiliateInfo(in);
            }

            @Override
            public AffiliateInfo[] newArray(int size) {
                return new AffiliateInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(key);
            dest.writeString(thumbnail);
            dest.writeString(title);
            dest.writeString(idx);
            dest.writeInt(type);
        }
    }
}
