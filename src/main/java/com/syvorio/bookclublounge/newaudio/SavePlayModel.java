package com.syvorio.bookclublounge.newaudio;

/**
 * Answer of api/v1/studio/play/product/save. The body is kept untyped; callers read its
 * "duplicate" and "inserted" counts.
 */
public class SavePlayModel {

    private Object body;

    public Object getBody() {
        return body;
    }
}
