/*
 * Plain holder for one settings list entry. Jackson fills it from JSON with the upper-case keys
 * below and ignores any other keys; otherwise the full constructor fills it.
 */
package com.syvorio.bookclublounge.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingData {
    @JsonProperty("IDX")
    public String idx;
    @JsonProperty("AFFILIATE_THUMBNAIL")
    public String image;
    @JsonProperty("AFFILIATE_TITLE")
    public String title;
    @JsonProperty("AFFILIATE_CONTENTS")
    public String content;
    @JsonProperty("AFFILIATE_KEY")
    public String key;

    public int type;
    public boolean isEmpty;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     */
    public SettingData(){}
    public SettingData(String title, String content, String key, String image, String idx, int type, boolean isEmpty){
        this.title = title;
        this.content = content;
        this.key = key;
        this.image =  image;
        this.idx = idx;
        this.type = type;
        this.isEmpty = isEmpty;
    }
}
