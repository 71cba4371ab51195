/*
 * Serializable holder for one MusicListModel list; its getter returns the stored reference and its
 * setter replaces it.
 */
package com.syvorio.bookclublounge.newaudio;

import java.io.Serializable;
import java.util.ArrayList;

public class ListMusicModel implements Serializable {

    private ArrayList<MusicListModel> musicListModels;

    public ListMusicModel(ArrayList<MusicListModel> musicListModels) {
        this.musicListModels = musicListModels;
    }

    public ArrayList<MusicListModel> getMusicListModels() {
        return musicListModels;
    }

    public void setMusicListModels(ArrayList<MusicListModel> musicListModels) {
        this.musicListModels = musicListModels;
    }
}
