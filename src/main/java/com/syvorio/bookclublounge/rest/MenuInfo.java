/*
 * Holds one menu entry that Jackson fills from JSON, skipping unknown keys. Title, code and
 * content bind straight to fields. The URL and image arrive percent-encoded and are decoded in
 * their setters, and the two flag keys are turned from "Y"-style strings into booleans. The same
 * object can cross an Android Parcel: the Parcel constructor reads five strings and then two bytes
 * in exactly the order writeToParcel writes them, so both must change together.
 */
package com.syvorio.bookclublounge.rest;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 메뉴 정보 Entity
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuInfo implements Parcelable {

    @JsonProperty("MENU_TITLE")
    public String title;        // 타이틀
    /**
     * With no field annotation, url is filled only through setUrl (key MENU_URL) or from a Parcel,
     * and stays null when that key is missing or empty.
     */
    public String url;          // URL
    @JsonProperty("MENU_CODE")
    public String code;         // 코드
    public String img;          // IMG Url
    @JsonProperty("MENU_CONTENTS")
    public String content;      // 컨텐츠
    public boolean isSubView = false;  // SubView 처리여부
    public boolean isExternal = false; // External 처리여부

    public MenuInfo() {
    }

    /**
     * <pre>
     * <p>Method명 : setUrl</p>
     * <p>설명 : URL 정보 복호화</p>
     * </pre>
     * @param url 복호화용 url 문자열
     */
    @JsonProperty("MENU_URL")
    public void setUrl(String url) {
        // Null or empty input is skipped, so the field keeps its current value instead of becoming
        // an empty string.
        if(!TextUtils.isEmpty(url)){
            try {
                // Percent escapes are decoded as UTF-8 and '+' becomes a space, so "a%2Fb+c" turns
                // into "a/b c".
                this.url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // On a decoding failure the field is set to an empty string rather than left null.
                this.url = "";
            }
        }
    }

    /**
     * <pre>
     * <p>Method명 : setImg</p>
     * <p>설명 : IMG 정보 복호화</p>
     * </pre>
     * @param img 복호화용 IMG 문자열
     */
    @JsonProperty("MENU_IMG")
    public void setImg(String img) {
        if(!TextUtils.isEmpty(img)){
            try {
                this.img = URLDecoder.decode(img, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                this.img = "";
            }
        }
    }

    /**
     * <pre>
     * <p>Method명 : setSubView</p>
     * <p>설명 : 서브뷰여부 Setter</p>
     * </pre>
     * @param subView 서브뷰여부
     */
    @JsonProperty("IS_SUBVIEW")
    public void setSubView(String subView) {
        // Only the exact string "Y" gives true; "y", "N" and null all give false, and calling
        // equals on the literal avoids a null dereference.
        this.isSubView = "Y".equals(subView);
    }

    /**
     * <pre>
     * <p>Method명 : setExternal</p>
     * <p>설명 : 외부처리여부 Setter</p>
     * </pre>
     * @param external 외부처리여부
     */
    @JsonProperty("IS_EXTERNAL")
    public void setExternal(String external) {
        this.isExternal = "Y".equals(external);
    }

    protected MenuInfo(Parcel in) {
        title = in.readString();
        url = in.readString();
        code = in.readString();
        img = in.readString();
        content = in.readString();
        isSubView = in.readByte() != 0;
        isExternal = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(code);
        dest.writeString(img);
        dest.writeString(content);
        dest.writeByte((byte) (isSubView ? 1 : 0));
        dest.writeByte((byte) (isExternal ? 1 : 0));
    }

    public static final Creator<MenuInfo> CREATOR = new Creator<MenuInfo>() {
        @Override
        public MenuInfo createFromParcel(Parcel in) {
            return new MenuInfo(in);
        }

        @Override
        public MenuInfo[] newArray(int size) {
            return new MenuInfo[size];
        }
    };

}
