package com.syvorio.bookclublounge.newaudio;

/**
 * Request body of api/v1/studiolist/group/player/content: the group to load.
 */
public class MusicGroupInfoModel {

    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
