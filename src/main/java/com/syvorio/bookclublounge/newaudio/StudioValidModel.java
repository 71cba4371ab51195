/*
 * Serializable holder for a studio book id, a pid and a device token, so instances can pass
 * through Java object serialization such as Utils.objectToString.
 */
package com.syvorio.bookclublounge.newaudio;

import java.io.Serializable;

public class StudioValidModel implements Serializable {

    private long studioBookId;
    private String pid;
    private String deviceToken;

    public long getStudioBookId() {
        return studioBookId;
    }

    public void setStudioBookId(long studioBookId) {
        this.studioBookId = studioBookId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

}
