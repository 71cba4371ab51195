package com.syvorio.bookclublounge.newaudio;

/**
 * Request body of the play reports (api/v1/user/status/play/active and the studio one).
 */
public class PidModel {

    private Long productId;
    private int time;
    private String status;
    private String pid;

    public void setProductId(Long productId) {
        this.productId = productId;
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
