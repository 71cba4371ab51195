package com.aldetor.pki.crl;

import com.aldetor.pki.reflect.ObjectDumper;

/**
 * Base of the validators (CrlChecker): the last error's code, text and debug detail. toString
 * lists the validator's own fields (ObjectDumper).
 */
public class ValidatorBase extends ObjectDumper {
    private static final long serialVersionUID = 1L;

    private int errorCode = 0;
    private String errorString = "";
    private String debugInfo = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public String getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }
}
