/*
 * Decodes the studio validity answer: one nested object, not a list, with the content fields of
 * the book and its play-session state, filled by Gson by field name.
 */
package com.syvorio.bookclublounge.newaudio;

/**
 * Answer of /api/v1/studiobook/valid: the play state of one studio book.
 */
public class StudioInfoListValidModel {

    private int code;
    /**
     * Null when the answer has no body key; getBody then returns null.
     */
    private StudioValidVO body;

    public int getCode() {
        return code;
    }

    public StudioValidVO getBody() {
        return body;
    }

    public static class StudioValidVO {
        private String playable;
        private String thumbnailUrl;
        private String contentsUrl;
        private String contentsType;
        private String mediaTypeId;
        private String duration;
        private String groupName;
        private String isLiked;
        /**
         * serviceTypeId is text here, while the audiobook answers declare it as a long, so values
         * from the two cannot be compared without conversion.
         */
        private String serviceTypeId;
        private String usable;
        /**
         * Primitive int, so a missing time key reads as 0.
         */
        private int time;
        /**
         * duplicate, playable and usable are typed as text rather than boolean.
         */
        private String duplicate;
        private String status;

        public String getPlayable() {
            return playable;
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

        public String getServiceTypeId() {
            return serviceTypeId;
        }

        public String getUsable() {
            return usable;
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
