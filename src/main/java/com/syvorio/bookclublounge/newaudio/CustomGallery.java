package com.syvorio.bookclublounge.newaudio;

/**
 * Custom Object Class
 */
public class CustomGallery {

    /**
     * image path
     */
    public String sdcardPath;
    /**
     * orderSelected is copied from earlier selections and stays null otherwise. No code here sets
     * dateModified.
     */
    public String orderSelected;
    public String dateModified;

    /**
     * Save here that has been selected
     */
    public boolean isSelected = false;

    /**
     * Save here that is video
     */
    public boolean isVideo = false;

    public CustomGallery() {
    }

    /**
     * isVideo keeps its default false with this constructor.
     */
    public CustomGallery(String sdcardPath, String orderSelected, boolean isSelected) {
        this.sdcardPath = sdcardPath;
        this.orderSelected = orderSelected;
        this.isSelected = isSelected;
    }
}
