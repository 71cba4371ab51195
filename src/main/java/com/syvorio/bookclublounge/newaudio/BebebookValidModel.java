/*
 * Plain holder for a material id, a pid and a device token, exposed both as public fields and
 * through matching getters and setters, with no checks or conversion on any value.
 */
package com.syvorio.bookclublounge.newaudio;

public class BebebookValidModel {
    public String materialId;
    public String pid;
    public String deviceToken;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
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
