/*
 * Holds gallery selection state that lives for the whole process: the chosen images, a video flag,
 * a selection count and a total byte size. getInstance creates the object on first use and returns
 * the same one afterwards, and every field starts empty, false or zero until a setter changes it.
 */
package com.syvorio.bookclublounge.newaudio;

import java.util.ArrayList;

public class GallerySingleton {
    /**
     * Filled lazily by getInstance; it stays null until the first call.
     */
    public static GallerySingleton mInstance;

    public static GallerySingleton getInstance() {
        if (mInstance == null)
            mInstance = new GallerySingleton();
        return mInstance;
    }

    /**
     * The getter returns this live list, so changes made by callers show up for every other user
     * of the instance.
     */
    private ArrayList<CustomGallery> listSelectedImage;
    private boolean isVideoSelected;
    private int cntSelectedImg;
    private long totalSelectedImageSize;

    public GallerySingleton() {
        listSelectedImage = new ArrayList<>();
        isVideoSelected = false;
        cntSelectedImg = 0;
        totalSelectedImageSize = 0;
    }

    public ArrayList<CustomGallery> getListSelectedImage() {
        return listSelectedImage;
    }

    /**
     * Replaces the list reference itself rather than copying its elements.
     */
    public void setListSelectedImage(ArrayList<CustomGallery> listSelectedImage) {
        this.listSelectedImage = listSelectedImage;
    }

    public boolean isVideoSelected() {
        return isVideoSelected;
    }

    public void setVideoSelected(boolean videoSelected) {
        isVideoSelected = videoSelected;
    }

    public int getCntSelectedImg() {
        return cntSelectedImg;
    }

    public void setCntSelectedImg(int cntSelectedImg) {
        this.cntSelectedImg = cntSelectedImg;
    }

    public long getTotalSelectedImageSize() {
        return totalSelectedImageSize;
    }

    public void setTotalSelectedImageSize(long totalSelectedImageSize) {
        this.totalSelectedImageSize = totalSelectedImageSize;
    }
}
