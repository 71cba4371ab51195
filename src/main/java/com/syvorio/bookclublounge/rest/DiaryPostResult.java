/*
 * Reply to the diary save call: BaseResult's code fields plus one URL string.
 */
package com.syvorio.bookclublounge.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DiaryPostResult extends BaseResult {
    @JsonProperty("URL") public String url;
}
