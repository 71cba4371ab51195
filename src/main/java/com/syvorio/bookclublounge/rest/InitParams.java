/*
 * Holds the client-side values for the init request. Every field is a String, so the caller must
 * format the version and the request time before setting them.
 */
package com.syvorio.bookclublounge.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request fields for the init call. reqTime is sent as U_REQ_DTIME.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InitParams {

    @JsonProperty("U_APP_NAME") public String appName;
    @JsonProperty("U_APP_OS") public String appOs;
    @JsonProperty("U_APP_VERSION") public String appVersion;
    @JsonProperty("U_DEVICE_TOKEN") public String deviceToken;
    @JsonProperty("U_PUSH_TOKEN") public String pushToken;
    @JsonProperty("U_REQ_DTIME") public String reqTime;
}
