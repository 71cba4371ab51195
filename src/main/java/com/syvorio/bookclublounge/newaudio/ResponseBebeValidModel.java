/*
 * Decodes the bebe validity answer into a code and one nested state object, which Gson fills by
 * field name.
 */
package com.syvorio.bookclublounge.newaudio;

/**
 * Answer of api/v1/bebe/player/valid: the play state of one bebe book.
 */
public class ResponseBebeValidModel {

    private int code;
    private BebeValidVO body;

    public int getCode() {
        return code;
    }

    public BebeValidVO getBody() {
        return body;
    }

    public static class BebeValidVO {
        private String duplicate;
        /**
         * An int, so an absent time key reads as 0; the other fields stay null when absent.
         */
        private int time;
        private String playable;
        private String status;

        public String getDuplicate() {
            return duplicate;
        }

        public int getTime() {
            return time;
        }

        public String getPlayable() {
            return playable;
        }

        public String getStatus() {
            return status;
        }
    }
}
