package com.syvorio.bookclublounge.newaudio;

import java.util.ArrayList;

/**
 * Request body of api/v1/audiobook/player/content: the product ids to load.
 */
public class MusicListInfoModel {

    private ArrayList<String> productIds;

    public void setProductIds(ArrayList<String> productIds) {
        this.productIds = productIds;
    }
}
