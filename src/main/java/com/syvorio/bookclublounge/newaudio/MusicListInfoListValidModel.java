/*
 * Decodes the validity check of a product list: Gson maps each JSON key onto the field of the same
 * name, and each nested entry repeats the content fields of the list answer plus the play-session
 * state (time, duplicate, status).
 */
package com.syvorio.bookclublounge.newaudio;

import java.util.List;

/**
 * Answer of api/v1/audiobook/player/valid: one entry per product asked, with its play state.
 */
public class MusicListInfoListValidModel {

    private int code;
    /**
     * Null when the answer carries no body, so check before iterating.
     */
    private List<MusicListValidVO> body;

    public int getCode() {
        return code;
    }

    public List<MusicListValidVO> getBody() {
        return body;
    }

    public static class MusicListValidVO {
        /**
         * productId and playable are public, so they can be read directly; productId has no getter
         * and is read only through the field.
         */
        public String productId;
        public String playable;
        private String usable;
        private String thumbnailUrl;
        private String contentsUrl;
        private String contentsType;
        private String mediaTypeId;
        private String duration;
        private String groupName;
        private String isLiked;
        /**
         * Primitive long, so a missing serviceTypeId gives 0.
         */
        private long serviceTypeId;
        /**
         * Primitive int, so an absent time key reads as 0 rather than null.
         */
        private int time;
        private String duplicate;
        private String status;

        public String getPlayable() {
            return playable;
        }

        public String getUsable() {
            return usable;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getContentsUrl() {
            return contentsUrl;
        }

        public String getContentsType() {
            return contentsType;
        }

        public String getMediaTypeId() {
            return mediaTypeId;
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

        public long getServiceTypeId() {
            return serviceTypeId;
        }

        public int getTime() {
            return time;
        }

        public String getDuplicate() {
            return duplicate;
        }

        public String getStatus() {
            return status;
        }
    }
}
