/*
 * Holds one entry of an audio list as a plain bean with get and set methods. It implements
 * Serializable so an entry or a list of entries can be placed in Intent extras or Bundles. Apart
 * from isSelect and serviceTypeId, every field is a String kept exactly as supplied; nothing here
 * parses, validates or derives values.
 */
package com.syvorio.bookclublounge.newaudio;

import java.io.Serializable;

public class MusicListModel implements Serializable {
    /**
     * Kept as a String, so comparisons must use equals rather than numeric checks.
     */
    private String seq; //음악아이디
    private String title; //제목
    private String thumbnail; //썸네일
    private String audioFile; //음악파일경로
    /**
     * Stored as text; callers must parse it themselves before using it as a time value.
     */
    private String introTime; //인트로 재생시간
    /**
     * Starts false from the no-argument constructor; isSelect() and setSelect() follow the boolean
     * bean naming pattern.
     */
    private boolean isSelect; // 선택여부

    private String mediaTypeId;
    /**
     * Text only and not tied to MediaPlayerUtil's measured duration; nothing in this class
     * converts it.
     */
    private String duration;
    private String groupName;
    private String usable;
    /**
     * A String rather than a boolean, so its meaning depends on whatever text the supplier puts
     * there.
     */
    private String isLiked;
    private String deletedAt;
    private String contentsType;
    private String playable;
    /**
     * The only long field; it stays 0 unless set.
     */
    private long serviceTypeId;

    /**
     * Leaves every String null and serviceTypeId at 0, for code that fills the fields through
     * setters.
     */
    public MusicListModel() {

    }

    /**
     * Sets only the six core fields; the remaining fields stay null or 0 until their setters run.
     */
    public MusicListModel(String seq, String title, String thumbnail, String audioFile, String introTime, boolean isSelect) {
        this.seq = seq;
        this.title = title;
        this.thumbnail = thumbnail;
        this.audioFile = audioFile;
        this.introTime = introTime;
        this.isSelect = isSelect;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getIntroTime() {
        return introTime;
    }

    public void setIntroTime(String introTime) {
        this.introTime = introTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getMediaTypeId() {
        return mediaTypeId;
    }

    public void setMediaTypeId(String mediaTypeId) {
        this.mediaTypeId = mediaTypeId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUsable() {
        return usable;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getContentsType() {
        return contentsType;
    }

    public void setContentsType(String contentsType) {
        this.contentsType = contentsType;
    }

    public String getPlayable() {
        return playable;
    }

    public void setPlayable(String playable) {
        this.playable = playable;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

}
