package com.syvorio.bookclublounge.newaudio;

import java.util.Map;

/**
 * Answer of api/v1/user/media/player/init: thumbnail paths keyed by contents type followed by id.
 */
public class MusicListThumbnailResponseModel {

    private long code;
    private Map<String, String> body;

    public long getCode() {
        return code;
    }

    public Map<String, String> getBody() {
        return body;
    }
}
