package com.syvorio.bookclublounge.imagezoom;

/**
 * One page of the zoom pager: its position and the image's URL.
 */
public class imageModel {
    private int id;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
