/*
 * Carries the fields of a bebe play report; Gson writes each field under its own name, so renaming
 * a field changes the JSON key the server receives.
 */
package com.syvorio.bookclublounge.newaudio;

/**
 * Request body of the bebe play report (api/v1/bebe/player/active).
 */
public class BebePidModel {

    private Long materialId;
    private int time;
    private String status;
    private String pid;

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
