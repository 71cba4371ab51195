/*
 * Holds one audio entry parsed from lower-case JSON keys; any keys other than the three mapped
 * ones are ignored.
 */
package com.syvorio.bookclublounge.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudioListModel {
    @JsonProperty("key") public String key;
    @JsonProperty("title") public String title;
    @JsonProperty("audioUrl") public String audioUrl;
}
