package com.syvorio.bookclublounge.newaudio;

/**
 * Answer of the record upload; only the result code is read.
 */
public class RecordModel {

    private int code;

    public int getCode() {
        return code;
    }
}
