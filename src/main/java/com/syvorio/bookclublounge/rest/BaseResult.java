/*
 * Common response header that the other models extend: code, message and detail strings, plus a
 * result flag derived from the code.
 */
package com.syvorio.bookclublounge.rest;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResult {
    @JsonProperty("RESP_CD") public String resultCode;
    @JsonProperty("RESP_MSG") public String resultMsg;
    @JsonProperty("RESP_MSG_DETAIL") public String resultMsgDetail;
    public boolean result;
    /**
     * Sets result to true only for exactly "000"; "001" or " 000" give false, and null or empty
     * store "" and false.
     */
    public void setResultCode(String resultCode) {
        if(TextUtils.isEmpty(resultCode)) {
            this.resultCode = "";
            result = false;
        }else{
            this.resultCode = resultCode;
            if (resultCode.equals("000")) {
                result = true;
            }else{
                result = false;
            }
        }
    }
}
