/*
 * Models the reply to a post-writing request: one post detail object and four lists, for photos,
 * product filters, hash tags and age filters. Jackson binds each from a named JSON key and ignores
 * unknown keys. The outer class is not Parcelable, but each of its five nested types is, so single
 * entries can travel through an Android Parcel. Every nested type writes all of its fields as
 * strings in declaration order and reads them back in that same order in its Parcel constructor,
 * so any added field must go into both methods at the same position.
 */
package com.syvorio.bookclublounge.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 글쓰기 API 사용 후 받아오는 정보 모델
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WritePostInfoModel {

    /**
     * Each key is read only when present; a missing one leaves the field null rather than an empty
     * list or object.
     */
    @JsonProperty("diaryDetail")
    public PostWriteData postWriteData; // 등록된 글 정보
    @JsonProperty("diaryFileList")
    public ArrayList<PostImageData> postImageData;  // 사진 URL 정보
    @JsonProperty("prodFilterList")
    public ArrayList<ProdFilter> prodFilterList;    // 상품 필터 정보
    @JsonProperty("hashTagList")
    public ArrayList<HashTagInfo> hashTagList;      // 해시태그 리스트
    @JsonProperty("ageFilterList")
    public ArrayList<AgeFilter> ageFilterList;      // 연령대 필터 리스트

    /**
     * <pre>
     * <p>Class명 : PostWriteData</p>
     * <p>설명 : 등록된 글 정보</p>
     * </pre>
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PostWriteData implements Parcelable {
        /**
         * The public no-arg constructor lets Jackson create the object before setting its public
         * fields, which match JSON keys by their exact names, such as "diarySeq".
         */
        public PostWriteData() {
        }

        public String diarySeq;     // 글 SEQ
        public String eventSeq;     // 이벤트 SEQ
        public String userSeq;      // 유저 SEQ
        public String userName;     // 유저 네임
        public String prodCode;     // 상품 코드
        public String contents;     // 글 컨텐츠
        /**
         * The Yn fields stay raw strings, unlike MenuInfo, which turns "Y" into a boolean, so
         * readers must compare them against the text themselves.
         */
        public String viewYn;       // 조회 여부
        public String replyViewYn;  // 댓글 조회 여부
        public String noticeYn;     // 알림 여부
        /**
         * Age is kept as text, not as a number.
         */
        public String age;          // 나이
        public String useYn;        // 사용 여부

        /**
         * Reads the eleven strings in the same order writeToParcel writes them; because every
         * field is a String, a swapped pair would not fail but would put values into the wrong
         * fields.
         */
        protected PostWriteData(Parcel in) {
            diarySeq = in.readString();
            eventSeq = in.readString();
            userSeq = in.readString();
            userName = in.readString();
            prodCode = in.readString();
            contents = in.readString();
            viewYn = in.readString();
            replyViewYn = in.readString();
            noticeYn = in.readString();
            age = in.readString();
            useYn = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(diarySeq);
            dest.writeString(eventSeq);
            dest.writeString(userSeq);
            dest.writeString(userName);
            dest.writeString(prodCode);
            dest.writeString(contents);
            dest.writeString(viewYn);
            dest.writeString(replyViewYn);
            dest.writeString(noticeYn);
            dest.writeString(age);
            dest.writeString(useYn);
        }

        /**
         * Android rebuilds instances through this public static CREATOR field; createFromParcel
         * delegates to the Parcel constructor above.
         */
        public static final Creator<PostWriteData> CREATOR = new Creator<PostWriteData>() {
            @Override
            public PostWriteData createFromParcel(Parcel in) {
                return new PostWriteData(in);
            }

            @Override
            public PostWriteData[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null.
                return new PostWriteData[size];
            }
        };
    }

    /**
     * <pre>
     * <p>Class명 : PostImageData</p>
     * <p>설명 : 글 등록 후 사진 URL 정보</p>
     * </pre>
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PostImageData implements Parcelable{
        public PostImageData() {
        }

        /**
         * Like the other fields, these strings bind by field name; photoOrder stays text, so
         * sorting on it as text would put "10" before "2".
         */
        public String photoSeq;
        public String diarySeq;     // 글 등록 번호
        public String imgFileUrl;   // 등록 이미지 URL
        public String photoOrder;   // 사진 순서

        /**
         * Reads photoSeq, diarySeq, imgFileUrl and photoOrder in the order writeToParcel writes
         * them.
         */
        protected PostImageData(Parcel in) {
            photoSeq = in.readString();
            diarySeq = in.readString();
            imgFileUrl = in.readString();
            photoOrder = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(photoSeq);
            dest.writeString(diarySeq);
            dest.writeString(imgFileUrl);
            dest.writeString(photoOrder);
        }

        /**
         * Rebuilds a PostImageData through the Parcel constructor, continuing from the parcel's
         * current read position.
         */
        public static final Creator<PostImageData> CREATOR = new Creator<PostImageData>() {
            @Override
            public PostImageData createFromParcel(Parcel in) {
                return new PostImageData(in);
            }

            @Override
            public PostImageData[] newArray(int size) {
                return new PostImageData[size];
            }
        };
    }

    /**
     * <pre>
     * <p>Class명 : ProdFilter</p>
     * <p>설명 : 상품 필터 정보</p>
     * </pre>
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProdFilter implements Parcelable {
        public ProdFilter() {
        }

        /**
         * Has the same four string fields as AgeFilter, but is a separate type bound from
         * prodFilterList.
         */
        public String eventSeq;
        public String filterSeq;
        public String filterCode;
        public String filterName;

        /**
         * Reads four strings in write order: eventSeq, filterSeq, filterCode, filterName.
         */
        protected ProdFilter(Parcel in) {
            eventSeq = in.readString();
            filterSeq = in.readString();
            filterCode = in.readString();
            filterName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eventSeq);
            dest.writeString(filterSeq);
            dest.writeString(filterCode);
            dest.writeString(filterName);
        }

        /**
         * Parcel calls this to rebuild a ProdFilter through the protected constructor.
         */
        public static final Creator<ProdFilter> CREATOR = new Creator<ProdFilter>() {
            @Override
            public ProdFilter createFromParcel(Parcel in) {
                return new ProdFilter(in);
            }

            @Override
            public ProdFilter[] newArray(int size) {
                return new ProdFilter[size];
            }
        };
    }

    /**
     * <pre>
     * <p>Class명 : HashTagInfo</p>
     * <p>설명 : 해시태그 리스트</p>
     * </pre>
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HashTagInfo implements Parcelable {
        public HashTagInfo() {
        }

        public String eventSeq;
        /**
         * useYn is kept as a raw string, like the Yn fields of PostWriteData.
         */
        public String useYn;
        public String tagSeq;
        public String tagCode;
        public String tagName;

        /**
         * Reads five strings; useYn comes second on both the read side and the write side, so its
         * position must stay matched.
         */
        protected HashTagInfo(Parcel in) {
            eventSeq = in.readString();
            useYn = in.readString();
            tagSeq = in.readString();
            tagCode = in.readString();
            tagName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eventSeq);
            dest.writeString(useYn);
            dest.writeString(tagSeq);
            dest.writeString(tagCode);
            dest.writeString(tagName);
        }

        /**
         * CREATOR for HashTagInfo; newArray gives a null-filled array of the given size.
         */
        public static final Creator<HashTagInfo> CREATOR = new Creator<HashTagInfo>() {
            @Override
            public HashTagInfo createFromParcel(Parcel in) {
                return new HashTagInfo(in);
            }

            @Override
            public HashTagInfo[] newArray(int size) {
                return new HashTagInfo[size];
            }
        };
    }

    /**
     * <pre>
     * <p>Class명 : AgeFilter</p>
     * <p>설명 : 연령대 필터 리스트</p>
     * </pre>
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AgeFilter implements Parcelable {
        public AgeFilter() {
        }

        /**
         * Bound from ageFilterList entries; the fields match JSON keys by name.
         */
        public String eventSeq;
        public String filterSeq;
        public String filterCode;
        public String filterName;

        /**
         * Reads the four strings in the same order writeToParcel writes them.
         */
        protected AgeFilter(Parcel in) {
            eventSeq = in.readString();
            filterSeq = in.readString();
            filterCode = in.readString();
            filterName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eventSeq);
            dest.writeString(filterSeq);
            dest.writeString(filterCode);
            dest.writeString(filterName);
        }

        /**
         * Rebuilds an AgeFilter from a Parcel through the protected constructor.
         */
        public static final Creator<AgeFilter> CREATOR = new Creator<AgeFilter>() {
            @Override
            public AgeFilter createFromParcel(Parcel in) {
                return new AgeFilter(in);
            }

            @Override
            public AgeFilter[] newArray(int size) {
                return new AgeFilter[size];
            }
        };
    }
}
