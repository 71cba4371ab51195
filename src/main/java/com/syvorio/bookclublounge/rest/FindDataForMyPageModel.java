/*
 * Holds the my-page menu and FAQ data. It reads lower-case resp_cd and resp_msg into its own
 * fields and does not extend BaseResult, so no result flag is derived.
 */
package com.syvorio.bookclublounge.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FindDataForMyPageModel {
    @JsonProperty("resp_cd") public String code;
    @JsonProperty("resp_msg") public String msg;
    @JsonProperty("RIGHT_MYBC_MENU_LIST") public ArrayList<MenuInfo> myBookClubMenus;
    @JsonProperty("RIGHT_USE_MENU_LIST") public ArrayList<MenuInfo> useMenus;
    @JsonProperty("RIGHT_USE_FAQ_LIST") public UseFAQ useFAQ;
}
