/*
 * Carries the products to check with their service type and play session; Gson sends the list
 * under the key productId, named after the field.
 */
package com.syvorio.bookclublounge.newaudio;

import java.util.ArrayList;

/**
 * Request body of api/v1/audiobook/player/valid.
 */
public class MusicListValidModel {

    private ArrayList<Integer> productId;
    private long serviceTypeId;
    private String pid;

    public void setProductId(ArrayList<Integer> productId) {
        this.productId = productId;
    }

    public void setServiceTypeId(long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
