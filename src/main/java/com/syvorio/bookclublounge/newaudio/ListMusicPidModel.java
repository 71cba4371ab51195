/*
 * Serializable holder for one MusicListPidModel list, despite the field's name; its accessors
 * share the stored reference.
 */
package com.syvorio.bookclublounge.newaudio;

import java.io.Serializable;
import java.util.ArrayList;

public class ListMusicPidModel implements Serializable {

    private ArrayList<MusicListPidModel> musicListModels;

    public ListMusicPidModel(ArrayList<MusicListPidModel> musicListModels) {
        this.musicListModels = musicListModels;
    }

    public ArrayList<MusicListPidModel> getMusicListModels() {
        return musicListModels;
    }

    public void setMusicListModels(ArrayList<MusicListPidModel> musicListModels) {
        this.musicListModels = musicListModels;
    }

}
