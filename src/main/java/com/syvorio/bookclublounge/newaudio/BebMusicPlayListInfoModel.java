/*
 * Response model for a play-list request: body holds a list of item records, each with getters
 * only. Neither class sets its fields in its own code, so they keep their defaults (null or 0)
 * unless filled from outside, for example by deserializing the response.
 */
package com.syvorio.bookclublounge.newaudio;

import java.util.ArrayList;

/**
 * Answer of api/v1/bebe/contentPlayer: the bebe books asked for, in the order asked.
 */
public class BebMusicPlayListInfoModel {

    /**
     * Stays null when the response carries no body; getBody returns this same list, not a copy.
     */
    private ArrayList<BebeMusicListInfoVO> body;

    public ArrayList<BebeMusicListInfoVO> getBody() {
        return body;
    }

    /**
     * A single item record. It is the same as the item in BebeMusicListInfoListModel but adds
     * groupType, and its fields are private and read-only here.
     */
    public static class BebeMusicListInfoVO {
        private String contentName;
        /**
         * A long type id that stays 0 when absent.
         */
        private long contentsTypeId;
        private String contentUrl;
        private String description;
        private String materialId;
        /**
         * Kept as a string; it is not parsed into a number here.
         */
        private String duration;
        private String normalTitle;
        private String step;
        private String serviceUrl;
        private String thumbnailUrl;
        private String title;
        private String playSound;
        private String groupType;
        /**
         * An int flag that stays 0 when absent; this class gives no meaning to its values.
         */
        private int favoriteFlag;
        private String id;

        public String getContentName() {
            return contentName;
        }

        public long getContentsTypeId() {
            return contentsTypeId;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getDuration() {
            return duration;
        }

        public String getNormalTitle() {
            return normalTitle;
        }

        public String getStep() {
            return step;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPlaySound() {
            return playSound;
        }

        public String getGroupType() {
            return groupType;
        }

        public int getFavoriteFlag() {
            return favoriteFlag;
        }

        public String getId() {
            return id;
        }
    }
}
