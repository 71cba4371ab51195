package com.syvorio.bookclublounge.rest;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * FAQ Entity
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UseFAQ implements Parcelable {

    @JsonProperty("FAQ_LIST")
    public ArrayList<FAQ> faqList;  // FAQ 리스트
    /**
     * Set only through setFaqUrl from FAQ_URL, already decoded.
     */
    public String faqUrl;           // FAQ URL
    @JsonProperty("IS_SHOW")
    public boolean isShow;          // 노출여부

    public UseFAQ() {
    }

    /**
     * <pre>
     * <p>Method명 : setFaqUrl</p>
     * <p>설명 : URL Setter</p>
     * </pre>
     * @param url 복호화 할 URL
     */
    @JsonProperty("FAQ_URL")
    public void setFaqUrl(String url) {
        // Null or empty input leaves faqUrl unchanged. Otherwise %XX escapes become characters and
        // '+' becomes a space. UTF-8 is always supported, so the catch branch is not expected to
        // run.
        if(!TextUtils.isEmpty(url)) {
            try {
                this.faqUrl = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                this.faqUrl = "";
            }
        }
    }

    /**
     * One FAQ entry. Its url and img come from FAQ_DETAIL_URL and IMG_URL through the decoding
     * setters, and its flags come from "Y"/other strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FAQ implements Parcelable {

        public FAQ() {
        }

        public String url;          // URL
        public String img;          // IMG Url
        public boolean isExternal;  // 외부처리 Boolean Flag
        public boolean isSubView;   // 서브뷰처리 Boolean Flag

        /**
         * <pre>
         * <p>Method명 : setUrl</p>
         * <p>설명 : URL Setter</p>
         * </pre>
         * @param url 복호화 할 URL
         */
        @JsonProperty("FAQ_DETAIL_URL")
        public void setUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    this.url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException exception) {
                    exception.printStackTrace();
                    this.url = "";
                }
            }
        }

        /**
         * <pre>
         * <p>Method명 : setImg</p>
         * <p>설명 : 이미지 Url Setter</p>
         * </pre>
         * @param img 복호화 할 IMG Url
         */
        @JsonProperty("IMG_URL")
        public void setImg(String img) {
            if (!TextUtils.isEmpty(img)) {
                try {
                    this.img = URLDecoder.decode(img, "utf-8");
                } catch (UnsupportedEncodingException exception) {
                    exception.printStackTrace();
                    this.img = "";
                }
            }
        }

        /**
         * <pre>
         * <p>Method명 : setExternal</p>
         * <p>설명 : 외부처리여부 Setter</p>
         * </pre>
         * @param external 외부처리 플래그
         */
        @JsonProperty("IS_EXTERNAL")
        public void setExternal(String external) {
            // Only an exact "Y" gives true; null and any other value give false.
            this.isExternal = "Y".equals(external);
        }

        /**
         * <pre>
         * <p>Method명 : setSubView</p>
         * <p>설명 : 서브뷰처리 Setter</p>
         * </pre>
         * @param subView 서브뷰처리 플래그
         */
        @JsonProperty("IS_SUBVIEW")
        public void setSubView(String subView) {
            this.isSubView = "Y".equals(subView);
        }

        protected FAQ(Parcel in) {
            url = in.readString();
            img = in.readString();
            // This class writes isExternal before isSubView, the reverse of MenuInfo. Reads must
            // follow this class's own writeToParcel, not MenuInfo's.
            isExternal = in.readByte() != 0;
            isSubView = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(img);
            dest.writeByte((byte) (isExternal ? 1 : 0));
            dest.writeByte((byte) (isSubView ? 1 : 0));
        }

        public static final Creator<FAQ> CREATOR = new Creator<FAQ>() {
            @Override
            public FAQ createFromParcel(Parcel in) {
                return new FAQ(in);
            }

            @Override
            public FAQ[] newArray(int size) {
                return new FAQ[size];
            }
        };

    }

    protected UseFAQ(Parcel in) {
        // A null list written by writeTypedList comes back as null, not as an empty list.
        faqList = in.createTypedArrayList(FAQ.CREATOR);
        faqUrl = in.readString();
        // readBoolean and writeBoolean exist only from API level Q. Below it isShow is written
        // and read as a byte. Write and read sides must keep
        // the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isShow = in.readBoolean();
        } else {
            isShow = in.readByte() != 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(faqList);
        dest.writeString(faqUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(isShow);
        } else {
            dest.writeByte((byte) (isShow ? 1 : 0));
        }
    }

    public static final Creator<UseFAQ> CREATOR = new Creator<UseFAQ>() {
        @Override
        public UseFAQ createFromParcel(Parcel in) {
            return new UseFAQ(in);
        }

        @Override
        public UseFAQ[] newArray(int size) {
            return new UseFAQ[size];
        }
    };

}
