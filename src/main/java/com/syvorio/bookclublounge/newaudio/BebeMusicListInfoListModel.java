/*
 * Response model whose body holds a single item record. The item's fields are public and have no
 * accessors, so callers read and write them directly.
 */
package com.syvorio.bookclublounge.newaudio;

/**
 * Answer of api/v1/bebe/contentDetail: one bebe book, read through its public fields.
 */
public class BebeMusicListInfoListModel {

    /**
     * Stays null when the response carries no body.
     */
    private BebeMusicListInfoVO body;

    public BebeMusicListInfoVO getBody() {
        return body;
    }

    public static class BebeMusicListInfoVO {
        public String contentName;
        public long contentsTypeId;
        public String contentUrl;
        public String description;
        public String materialId;
        public String duration;
        public String normalTitle;
        public String step;
        public String serviceUrl;
        public String thumbnailUrl;
        public String title;
        public String playSound;
        public int favoriteFlag;
        public String id;
    }
}
