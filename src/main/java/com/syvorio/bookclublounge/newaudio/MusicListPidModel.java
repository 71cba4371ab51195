package com.syvorio.bookclublounge.newaudio;

/**
 * One track of the audio play list together with its play state: the pid of its play session,
 * the last reported status, the time to play and whether it is already played elsewhere
 * (duplicate). Serializable like MusicListModel: the list is stored in the preferences through
 * Utils.objectToString.
 */
public class MusicListPidModel extends MusicListModel {

    private String pid;
    private String status;
    private int time;
    private String duplicate;

    public MusicListPidModel() {
    }

    public MusicListPidModel(String seq, String title, String thumbnail, String audioFile, String introTime, boolean isSelect) {
        super(seq, title, thumbnail, audioFile, introTime, isSelect);
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getDuplicate() {
        return duplicate;
    }

    public void setDuplicate(String duplicate) {
        this.duplicate = duplicate;
    }
}
