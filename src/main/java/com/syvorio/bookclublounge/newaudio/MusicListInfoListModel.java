/*
 * Holds the decoded product list of the two content calls; Gson fills the fields by name through
 * reflection, so they need no setters, and any key missing from the JSON leaves a field null, or 0
 * for code and serviceTypeId.
 */
package com.syvorio.bookclublounge.newaudio;

import java.util.List;

/**
 * Answer of api/v1/audiobook/player/content and api/v1/studiolist/group/player/content: one item
 * per product.
 */
public class MusicListInfoListModel {

    /**
     * Result code of the call; stays 0 when the answer has no code key.
     */
    private int code;
    /**
     * Null, not empty, when the answer has no body key, so callers must check before iterating.
     */
    private List<MusicListInfoVO> body;

    public int getCode() {
        return code;
    }

    public List<MusicListInfoVO> getBody() {
        return body;
    }

    public static class MusicListInfoVO {
        private String productId;
        private String productName;
        private String contentsType;
        private String contentsUrl;
        private String deletedAt;
        private String duration;
        private String groupName;
        /**
         * isLiked, usable and playable are typed as text rather than boolean, so their values are
         * whatever strings the server sends.
         */
        private String isLiked;
        private String mediaTypeId;
        private String usable;
        private long serviceTypeId;
        private String playable;
        private String thumbnailUrl;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getContentsType() {
            return contentsType;
        }

        public String getContentsUrl() {
            return contentsUrl;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public String getDuration() {
            return duration;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getIsLiked() {
            return isLiked;
        }

        public String getMediaTypeId() {
            return mediaTypeId;
        }

        public String getUsable() {
            return usable;
        }

        public long getServiceTypeId() {
            return serviceTypeId;
        }

        public String getPlayable() {
            return playable;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
