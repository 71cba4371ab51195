/*
 * Decodes the membership and settings replies, adding the contract list, the right menu list, the
 * affiliate list and the star reward fields to BaseResult's code fields. Its email setter also
 * writes a non-empty email into the app's preferences as a side effect of parsing. The nested
 * ContractInfo and RightMenuInfo turn Y-flag strings into booleans and travel between components
 * as Parcelables. Each of them writes and reads its fields in one fixed order.
 */
package com.syvorio.bookclublounge.rest;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.syvorio.bookclublounge.App;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractModel extends BaseResult {
    @JsonProperty("CONTRACT_LIST") public ArrayList<ContractInfo> infos;
    public String email;
    public boolean isAnswerContract = false;
    @JsonProperty("STAR_REWARD_URL") public String starRewardUrl;//별별보상 배너 url
    @JsonProperty("STAR_REWARD_DISPLAY_YN") public String starYN;//별별보상 띄우기 여부
    /**
     * Runs while the reply is parsed. A non-empty email is saved through App.get() so that it
     * outlives this object, and the field is assigned either way, so a null or empty value leaves
     * the saved preference untouched but still lands in the field.
     */
    @JsonProperty("EMAIL") public void setEmail(String email) {
        if(!TextUtils.isEmpty(email)) {
            App.get().getAppPref().setUserEmail(email);
        }


        this.email = email;
    }
    /**
     * Null or empty keeps the previous value, which is false by default; otherwise only an exact
     * "Y" gives true.
     */
    @JsonProperty("ANSWER_CONTACT_US") public void setAnswerContract(String ynValue) {
        if(!TextUtils.isEmpty(ynValue)) {
            isAnswerContract = "Y".equals(ynValue);
        }
    }
    @JsonProperty("MENU_LIST") public ArrayList<RightMenuInfo> menuInfos;

    /**
     * Parsed from the same keys as in AffliateModel, reusing its entry type.
     */
    @JsonProperty("AFFILIATES_COUNT") public int affiliateCount;
    @JsonProperty("AFFILIATES") public ArrayList<AffliateModel.AffiliateInfo> affiliates;
    /**
     * One membership contract. The three booleans have no key of their own and are filled by the
     * Y-flag setters below.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContractInfo implements Parcelable {
        @JsonProperty("MEMBERSHIP_CLUB_POINT") public int clubPoint;
        @JsonProperty("CONTRACT_NUMBER") public String contractNumber;
        @JsonProperty("MEM_SAP_NAME") public String sapName;
        @JsonProperty("NAME") public String name;
        @JsonProperty("CHILDREN") public String childName;
        @JsonProperty("USER_SEQ") public String userSeq;
        @JsonProperty("CUSTOMER_NUMBER") public String customerNumber;
        @JsonProperty("MEMBER_CODE") public String memeber_code;
        @JsonProperty("MEMBER_TYPE") public String member_type;
        @JsonProperty("MEM_DATE") public String member_date;
        @JsonProperty("EMP_NAME") public String emp_name;
        @JsonProperty("CLUB_MILEAGE") public int clubMile;
        @JsonProperty("DEFAULT_MILEAGE") public int defaultMile;
        public boolean isBookClub;
        public boolean isMaster;
        public boolean isMainSet;
        /**
         * Null or empty gives false; otherwise only an exact "Y" is true, so "N", "y" and " Y" all
         * give false. The other two setters follow the same rule.
         */
        @JsonProperty("MAIN_YN") public void setMainYN(String ynValue) {
            if(TextUtils.isEmpty(ynValue)) {
                isMaster = false;
            }else{
                isMaster = "Y".equals(ynValue);
            }
        }

        @JsonProperty("BOOKCLUB_YN") public void setBookclubYN(String ynValue) {
            if(TextUtils.isEmpty(ynValue)) {
                isBookClub = false;
            }else{
                isBookClub = "Y".equals(ynValue);
            }
        }

        @JsonProperty("MAIN_SET_YN") public void setMainSetYN(String ynValue) {
            if(TextUtils.isEmpty(ynValue)) {
                isMainSet = false;
            }else{
                isMainSet = "Y".equals(ynValue);
            }
        }

        public ContractInfo() {

        }

        /**
         * Copies all sixteen fields; info must not be null. Every field is a primitive or an
         * immutable String, so later changes to the source never show in the copy.
         */
        public ContractInfo(ContractInfo info) {
            this.clubPoint = info.clubPoint;
            this.contractNumber = info.contractNumber;
            this.sapName = info.sapName;
            this.name = info.name;
            this.childName = info.childName;
            this.userSeq = info.userSeq;
            this.customerNumber = info.customerNumber;
            this.memeber_code = info.memeber_code;
            this.member_type = info.member_type;
            this.member_date = info.member_date;
            this.emp_name = info.emp_name;
            this.clubMile = info.clubMile;
            this.defaultMile = info.defaultMile;
            this.isBookClub = info.isBookClub;
            this.isMaster = info.isMaster;
            this.isMainSet = info.isMainSet;
        }
        /**
         * Must read in the same order writeToParcel writes: an int, ten strings, two ints, then
         * three flag bytes. A change on one side only shifts every later field.
         */
        protected ContractInfo(Parcel in) {
            clubPoint = in.readInt();
            contractNumber = in.readString();
            sapName = in.readString();
            name = in.readString();
            childName = in.readString();
            userSeq = in.readString();
            customerNumber = in.readString();
            memeber_code = in.readString();
            member_type = in.readString();
            member_date = in.readString();
            emp_name = in.readString();
            clubMile = in.readInt();
            defaultMile = in.readInt();
            isBookClub = in.readByte() != 0;
            isMaster = in.readByte() != 0;
            isMainSet = in.readByte() != 0;
        }

        public static final Creator<ContractInfo> CREATOR = new Creator<ContractInfo>() {
            @Override
            public ContractInfo createFromParcel(Parcel in) {
                return new ContractInfo(in);
            }

            @Override
            public ContractInfo[] newArray(int size) {
                return new ContractInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(clubPoint);
            parcel.writeString(contractNumber);
            parcel.writeString(sapName);
            parcel.writeString(name);
            parcel.writeString(childName);
            parcel.writeString(userSeq);
            parcel.writeString(customerNumber);
            parcel.writeString(memeber_code);
            parcel.writeString(member_type);
            parcel.writeString(member_date);
            parcel.writeString(emp_name);
            parcel.writeInt(clubMile);
            parcel.writeInt(defaultMile);
            // Each flag is one byte, 1 for true and 0 for false, and it is read back by testing
            // for non-zero.
            parcel.writeByte((byte) (isBookClub ? 1 : 0));
            parcel.writeByte((byte) (isMaster ? 1 : 0));
            parcel.writeByte((byte) (isMainSet ? 1 : 0));
        }
    }

    /**
     * One entry of the right-hand menu. Its external flag is parsed from a Y string, and its type
     * is not named by any JsonProperty; type starts at 104 and is kept through parceling.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RightMenuInfo implements Parcelable {
        @JsonProperty("MENU_NAME") public String name;
        @JsonProperty("MENU_URL") public String url;
        public boolean isExternal;
        public int type = 104;

        /**
         * Same rule as the contract flags: null, empty or anything other than an exact "Y" gives
         * false.
         */
        @JsonProperty("IS_EXTERNAL")
        public void setExternalYN(String ynValue) {
            if(TextUtils.isEmpty(ynValue)) {
                isExternal = false;
            }else{
                isExternal = "Y".equals(ynValue);
            }
        }

        public RightMenuInfo() {

        }

        /**
         * Reads name, url, the flag byte and type in the order writeToParcel writes them.
         */
        protected RightMenuInfo(Parcel in) {
            name = in.readString();
            url = in.readString();
            isExternal = in.readByte() != 0;
            type = in.readInt();
        }

        public static final Creator<RightMenuInfo> CREATOR = new Creator<RightMenuInfo>() {
            @Override
            public RightMenuInfo createFromParcel(Parcel in) {
                return new RightMenuInfo(in);
            }

            @Override
            public RightMenuInfo[] newArray(int size) {
                return new RightMenuInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
            dest.writeByte((byte) (isExternal ? 1 : 0));
            dest.writeInt(type);
        }
    }
}
