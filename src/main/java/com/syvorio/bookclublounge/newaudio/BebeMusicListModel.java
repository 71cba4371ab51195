/*
 * A mutable record of one play-list item that combines content fields with play-state fields (pid,
 * status, time, playable, selected). Some fields have only a setter here: description,
 * normalTitle, step, playSound, id, time and playable. materialId, favoriteFlag and pid are public
 * as well as having accessors, so code may write them directly.
 */
package com.syvorio.bookclublounge.newaudio;

import java.io.Serializable;

/**
 * One bebe book in the bebe play list, with its play state (pid, status, time). Serializable: the
 * list is stored in the preferences through Utils.objectToString.
 */
public class BebeMusicListModel implements Serializable {

    /**
     * There is no serialVersionUID, so the runtime computes one from the class shape. Adding,
     * removing or retyping a field changes it, and data serialized before the change then fails to
     * deserialize.
     */
    private String contentName;
    private long contentsTypeId;
    private String contentUrl;
    private String description;
    /**
     * Public as well as having accessors, so direct writes bypass setMaterialId.
     */
    public String materialId;
    private String duration;
    private String normalTitle;
    private String step;
    private String serviceUrl;
    private String thumbnailUrl;
    private String title;
    private String playSound;
    private String groupType;
    /**
     * Public as well as having accessors; 0 when never set.
     */
    public int favoriteFlag;
    private String id;
    /**
     * Public as well as having accessors, so it can be read or written without getPid or setPid.
     */
    public String pid;
    /**
     * A free-form string; this class checks no values.
     */
    private String status;
    /**
     * Has a setter only; it stays 0 when never set.
     */
    private int time;
    private String playable;
    /**
     * Defaults to false, and it is serialized along with the rest of the fields.
     */
    private boolean selected;

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public long getContentsTypeId() {
        return contentsTypeId;
    }

    public void setContentsTypeId(long contentsTypeId) {
        this.contentsTypeId = contentsTypeId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setNormalTitle(String normalTitle) {
        this.normalTitle = normalTitle;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlaySound(String playSound) {
        this.playSound = playSound;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(int favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setTime(int time) {
        this.time = time;
    }

    public void setPlayable(String playable) {
        this.playable = playable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
