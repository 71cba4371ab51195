/*
 * Decodes the track list of a studio book part; Gson fills each field from the JSON key of the
 * same name, leaving absent keys null, or 0 for numbers.
 */
package com.syvorio.bookclublounge.newaudio;

import java.util.List;

/**
 * Answer of api/v1/studiobook/part/player/content: one item per studio track.
 */
public class StudioListModel {

    private int code;
    /**
     * Null, not empty, when the answer has no body key.
     */
    private List<StudioListVO> body;

    public int getCode() {
        return code;
    }

    public List<StudioListVO> getBody() {
        return body;
    }

    public static class StudioListVO {
        /**
         * productId and mediaTypeId are longs here but text in the audiobook list item, so code
         * moving items between the two must convert them; a missing key gives 0.
         */
        private long productId;
        private String productName;
        private String deletedAt;
        private String duration;
        /**
         * isLiked and usable are text, not booleans.
         */
        private String isLiked;
        private long mediaTypeId;
        private String usable;
        private String groupName;
        private String contentsUrl;
        private String thumbnailUrl;
        private String contentsType;

        public long getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public String getDuration() {
            return duration;
        }

        public String getIsLiked() {
            return isLiked;
        }

        public long getMediaTypeId() {
            return mediaTypeId;
        }

        public String getUsable() {
            return usable;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getContentsUrl() {
            return contentsUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getContentsType() {
            return contentsType;
        }
    }
}
