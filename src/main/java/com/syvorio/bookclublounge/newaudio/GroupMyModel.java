package com.syvorio.bookclublounge.newaudio;

import java.util.List;

/**
 * Answer of api/v1/studio/play/group/my: the user's own playlists. The selection flag is set on
 * screen only.
 */
public class GroupMyModel {

    private List<ListVO> body;

    public List<ListVO> getBody() {
        return body;
    }

    public static class ListVO {
        private long id;
        private String groupName;
        private boolean isSelect;

        public long getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
