/*
 * Holds the chat bot menu reply as raw strings; the enable flag stays as text and is not turned
 * into a boolean here.
 */
package com.syvorio.bookclublounge.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelTalkMenuModel {
    @JsonProperty("CHATTING_BOT_IS_ENABLE") public String chattingBotIsEnable;
    @JsonProperty("CHATTING_BOT_POP_UP_IMAGE_URL") public String chattingBotPopUpImageUrl;
}
