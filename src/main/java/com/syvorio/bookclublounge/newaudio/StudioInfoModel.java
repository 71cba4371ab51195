/*
 * Holds a raw, untyped list of studio book ids behind a getter and setter.
 */
package com.syvorio.bookclublounge.newaudio;

import java.util.List;

public class StudioInfoModel {

    public List studioBookIds;

    public List getStudioBookIds() {
        return studioBookIds;
    }

    public void setStudioBookIds(List studioBookIds) {
        this.studioBookIds = studioBookIds;
    }
}
