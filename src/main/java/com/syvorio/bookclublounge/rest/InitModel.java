/*
 * Decodes the init reply: BaseResult's code fields plus auth details, the allowed link list, two
 * menu lists and FAQ data. AuthInfo turns Y strings into booleans as it is parsed, and for
 * force-update and auto-login it keeps the raw text next to the flag. AuthInfo also travels
 * between components as a Parcelable, but only the fields it writes survive that trip.
 */
package com.syvorio.bookclublounge.rest;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InitModel extends BaseResult {
    @JsonProperty("AUTH_INFO") public AuthInfo authInfo;
    @JsonProperty("ALLOW_URL_LIST") public ArrayList<AllowLink> allowLinks;
    @JsonProperty("RIGHT_MYBC_MENU_LIST") public ArrayList<MenuInfo> myBookClubMenus;
    @JsonProperty("RIGHT_USE_MENU_LIST") public ArrayList<MenuInfo> useMenus;
    @JsonProperty("RIGHT_USE_FAQ_LIST") public UseFAQ useFAQ;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AuthInfo implements Parcelable {
        @JsonProperty("APP_PKG_NAME") public String AppPackageName;
        @JsonProperty("APP_VERSION") public String AppVersion;
        @JsonProperty("APP_MIN_VERSION") public String AppMinVersion;
        @JsonProperty("TIMELINE_CNT") public String TimeLineCnt;
        /**
         * setForceYN sets this to the received text when the value means yes, and to an empty
         * string otherwise; it stays null if FORCE_YN never arrives.
         */
        public String ForceYN;
        @JsonProperty("APP_UPDATE_URL") public String AppUpdateUrl;
        public String AutoLogin;
        @JsonProperty("MEMBER_NAME") public String customerName;
        @JsonProperty("CUSTOMER_NUMBER") public String customerNumber;
        @JsonProperty("CONTRACT_NUMBER") public String contractNumber;
        public boolean isAutoLogin;
        public boolean isForceUpdate;
        public boolean isBarcodeVisible;
        /**
         * Starts empty rather than null, but a JSON null or a parcel written from a null value
         * still leaves it null.
         */
        @JsonProperty("EMAIL") public String email = "";
        /**
         * Only an exact "Y" shows the barcode. Unlike the two setters below, this one does not
         * trim, so " Y" gives false.
         */
        @JsonProperty("BARCODE_USE_YN") public void setBarcodeUseYN(String useYN) {
             isBarcodeVisible = "Y".equals(useYN);
        }
        @JsonProperty("TRUST_YN") public String trustYn;
        @JsonProperty("TRUST_URL") public String trustUrl;
        @JsonProperty("BARCODE") public String barcode;
        @JsonProperty("FORCE_YN")
        public void setForceYN(String ynValue) {
            // The value is trimmed before the test, so " Y " counts as yes and is kept untrimmed
            // in ForceYN. Null, empty, "N" or "y" give false and an empty string.
            if(!TextUtils.isEmpty(ynValue) && ynValue.trim().equals("Y")) {
                ForceYN = ynValue;
                isForceUpdate = true;
            }else{
                ForceYN = "";
                isForceUpdate = false;
            }
        }

        @JsonProperty("AUTO_LOGIN")
        public void setAutoLogin(String ynValue) {
            // Same rule as setForceYN, storing the text in AutoLogin and the result in
            // isAutoLogin.
            if(!TextUtils.isEmpty(ynValue) && ynValue.trim().equals("Y")) {
                isAutoLogin = true;
                AutoLogin = ynValue;
            }else{
                isAutoLogin = false;
                AutoLogin = "";
            }
        }

        @JsonProperty("USER_SEQ") public String userSeq;
        @JsonProperty("DEVICE_TOKEN") public String deviceToken;
        @JsonProperty("RETURN_URL") public String returnUrl;
        @JsonProperty("MOBILE_NO") public String phoneNo;
        public AuthInfo() {

        }

        /**
         * Reads in the order writeToParcel writes: ten strings, the two flag bytes, then six
         * strings. isBarcodeVisible, trustYn and trustUrl are not in the parcel, so an object
         * rebuilt here has them false or null.
         */
        protected AuthInfo(Parcel in) {
            AppPackageName = in.readString();
            AppVersion = in.readString();
            AppMinVersion = in.readString();
            TimeLineCnt = in.readString();
            ForceYN = in.readString();
            AppUpdateUrl = in.readString();
            AutoLogin = in.readString();
            customerName = in.readString();
            customerNumber = in.readString();
            contractNumber = in.readString();
            isAutoLogin = in.readByte() != 0;
            isForceUpdate = in.readByte() != 0;
            email = in.readString();
            barcode = in.readString();
            userSeq = in.readString();
            deviceToken = in.readString();
            returnUrl = in.readString();
            phoneNo = in.readString();
        }

        public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
            @Override
            public AuthInfo createFromParcel(Parcel in) {
                return new AuthInfo(in);
            }

            @Override
            public AuthInfo[] newArray(int size) {
                return new AuthInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(AppPackageName);
            dest.writeString(AppVersion);
            dest.writeString(AppMinVersion);
            dest.writeString(TimeLineCnt);
            dest.writeString(ForceYN);
            dest.writeString(AppUpdateUrl);
            dest.writeString(AutoLogin);
            dest.writeString(customerName);
            dest.writeString(customerNumber);
            dest.writeString(contractNumber);
            // Each flag is one byte, 1 or 0, and the reader treats any non-zero byte as true.
            dest.writeByte((byte) (isAutoLogin ? 1 : 0));
            dest.writeByte((byte) (isForceUpdate ? 1 : 0));
            dest.writeString(email);
            dest.writeString(barcode);
            dest.writeString(userSeq);
            dest.writeString(deviceToken);
            dest.writeString(returnUrl);
            dest.writeString(phoneNo);
        }
    }
}
