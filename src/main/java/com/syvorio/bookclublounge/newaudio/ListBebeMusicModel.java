/*
 * Serializable holder for one BebeMusicListModel list; its getter and setter hand out and replace
 * the same list reference, without copying it.
 */
package com.syvorio.bookclublounge.newaudio;

import java.io.Serializable;
import java.util.ArrayList;

public class ListBebeMusicModel implements Serializable {

    public ArrayList<BebeMusicListModel>  bebeMusicListModels;

    public ListBebeMusicModel(ArrayList<BebeMusicListModel> bebeMusicListModels) {
        this.bebeMusicListModels = bebeMusicListModels;
    }

    public ArrayList<BebeMusicListModel> getBebeMusicListModels() {
        return bebeMusicListModels;
    }

    public void setBebeMusicListModels(ArrayList<BebeMusicListModel> bebeMusicListModels) {
        this.bebeMusicListModels = bebeMusicListModels;
    }

}
