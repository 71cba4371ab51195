/*
 * Carries the menu response: a response code and message, two lists of MenuInfo entries and one
 * UseFAQ block, each bound from its JSON key with unknown keys ignored.
 */
package com.syvorio.bookclublounge.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 마이페이지 메뉴 정보 모델
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyPageMenuInfoModel {

    @JsonProperty("resp_cd")
    public String code; // 응답 코드
    @JsonProperty("resp_msg")
    public String msg;  // 응답 메시지
    /**
     * A missing key leaves the list null, not empty.
     */
    @JsonProperty("RIGHT_MYBC_MENU_LIST")
    public ArrayList<MenuInfo> myBookClubMenus; // 내북클럽메뉴
    @JsonProperty("RIGHT_USE_MENU_LIST")
    public ArrayList<MenuInfo> useMenus;        // 이용안내 메뉴
    @JsonProperty("RIGHT_USE_FAQ_LIST")
    public UseFAQ useFAQ;                       // 이용안내 FAQ

    public MyPageMenuInfoModel() {
    }

}
