package com.syvorio.bookclublounge.newaudio;

/**
 * One entry of the api/v1/user/media/player/init request: a track id and its contents type.
 */
public class MusicListThumbnailRequestModel {

    private Long id;
    private String type;

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
