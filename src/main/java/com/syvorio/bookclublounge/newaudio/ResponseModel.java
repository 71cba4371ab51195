package com.syvorio.bookclublounge.newaudio;

/**
 * Common answer of the audio and bebe APIs: a result code and a text body (a pid, or a flag such
 * as "1"/"0").
 */
public class ResponseModel {

    private int code;
    private String body;

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
