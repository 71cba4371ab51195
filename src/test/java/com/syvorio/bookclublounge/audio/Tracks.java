package com.syvorio.bookclublounge.audio;

/**
 * The lists the page hands the player, over the stand-in's catalog: audio books 101 (playable),
 * 102 (preview only) and 103 (withdrawn), bebe book 501.
 */
class Tracks {
    static final String TOKEN = "jwt-listener";

    /** What the page hands to toDoSetMusicList. */
    static String pageList(String... ids) {
        StringBuilder s = new StringBuilder("[");
        for (String id : ids) {
            if (s.length() > 1) s.append(',');
            s.append("{\"seq\":\"").append(id).append("\",\"title\":\"").append(title(id))
                    .append("\",\"thumbnail\":\"/t/").append(id).append(".jpg\",\"introTime\":\"0\"}");
        }
        return s.append(']').toString();
    }

    /** The titles the page shows (and hands over) for the items. */
    static String title(String id) {
        return id.equals("101") ? "Three Little Pigs" : id.equals("102") ? "Sun and Moon" : "Withdrawn";
    }

    /** The page stores the listener's token and starts its list; the screen validates, reports and plays. */
    static void play(PlayerScreen p, String... ids) {
        p.js("setJwtToken", "{\"token\":\"" + TOKEN + "\"}");
        p.js("toDoSetMusicList", pageList(ids));
        PlayerScreen.settle(3000);
    }

    static final String BEBE_PAGE_LIST = "[{\"materialID\":501,\"groupType\":\"SONG\",\"step\":\"1\"}]";

    static void playBebe(PlayerScreen p) {
        p.js("setJwtBebeToken", "jwt-bebe-listener");
        p.js("todoPlayAudioList", BEBE_PAGE_LIST);
        PlayerScreen.settle(3000);
    }
}
