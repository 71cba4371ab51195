package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * The stand-in's media: the HLS URL look-up (media.example/appApi/getPlayBookHlsUrl), the CDN
 * stream look-up (cdn.openapi.example/auth/OpenApi.Stream.php) and the files the players stream,
 * all made here: the catalog's audio as short WAV tones (media.example/audio/…,
 * secureurl.media.example/secureurl/audio/…) and, for the main-screen player, an HLS playlist
 * of packed-audio MP3 segments (silent MPEG-1 Layer III frames behind an ID3 timestamp, as HLS
 * packed audio has it).
 */
class Media {

    private static final Pattern AUDIO = Pattern.compile("(?:/secureurl)?/audio/(product|studio|bebe)-(\\d+)\\.wav");
    private static final Pattern HLS = Pattern.compile("/hls/([A-Za-z0-9._-]+)/(index\\.m3u8|seg(\\d+)\\.mp3)");
    private static final int SEGMENTS = 3;
    private static final double SEGMENT_SECONDS = 2.0;

    private final AudioApi audio;

    Media(AudioApi audio) {
        this.audio = audio;
    }

    /** The path the catalog gives for an item's audio (played through the CDN look-up). */
    static String audioPath(String kind, String id) {
        return "/audio/" + kind + "-" + id + ".wav";
    }

    Response handle(Request req) {
        if (StandInServer.IMAGE_HOSTS.contains(req.host))
            return req.path.matches("/.+\\.(png|jpg)") ? new Response(200, "image/png", thumbnail(req.path)) : null;
        switch (req.host) {
            case StandInServer.CDN_HOST:
                return req.path.equals("/auth/OpenApi.Stream.php") ? streamUrl(req) : null;
            case StandInServer.MEDIA_HOST:
                if (req.path.equals("/appApi/getPlayBookHlsUrl") && req.method.equals("POST"))
                    return hlsUrl(req);
                if (req.path.startsWith("/hls/"))
                    return hls(req.path);
                return req.path.startsWith("/audio/") ? wav(req.path) : null;
            case StandInServer.SECURE_MEDIA_HOST:
                return req.path.startsWith("/secureurl/audio/") ? wav(req.path) : null;
            default:
                return null;
        }
    }

    /**
     * The CDN look-up: the file parameter is the Base64 of a catalog path; the answer is the
     * stream URL of that file on the domain and publishing point asked for, as text.
     */
    private Response streamUrl(Request req) {
        String domain = req.query.get("domain");
        String pubName = req.query.get("pubName");
        String raw = rawParam(req.rawQuery, "file");
        String path;
        try {
            path = new String(Base64.getMimeDecoder().decode(raw), StandardCharsets.UTF_8).trim();
        } catch (RuntimeException e) {
            return Response.status(400, "text/plain", "");
        }
        Matcher m = AUDIO.matcher(path);
        if (!StandInServer.SECURE_MEDIA_HOST.equals(domain) || !"secureurl".equals(pubName)
                || !m.matches() || !audio.hasAudio(m.group(1), m.group(2)))
            return Response.status(404, "text/plain", "");
        return Response.status(200, "text/plain", "http://" + domain + "/" + pubName + path);
    }

    /** POST {fileName, seq}: the HLS playlist URL of that file, or an error without resUrl. */
    private Response hlsUrl(Request req) {
        JsonElement json = req.json();
        JsonObject res = new JsonObject();
        String fileName = json != null && json.isJsonObject() && json.getAsJsonObject().has("fileName")
                ? json.getAsJsonObject().get("fileName").getAsString() : "";
        String key = fileName.replaceAll("^.*/", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (key.isEmpty() || key.matches("[._]+")) {
            res.addProperty("resCode", "E001");
            res.addProperty("resMsg", "fileName이 없습니다.");
            return Response.json(200, res);
        }
        res.addProperty("resCode", "000");
        res.addProperty("resUrl", "https://" + StandInServer.MEDIA_HOST + "/hls/" + key + "/index.m3u8");
        return Response.json(200, res);
    }

    private Response hls(String path) {
        Matcher m = HLS.matcher(path);
        if (!m.matches())
            return null;
        if (m.group(3) == null) {
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int i = 0; i < SEGMENTS; i++)
                list.append("#EXTINF:").append(SEGMENT_SECONDS).append(",\nseg").append(i).append(".mp3\n");
            list.append("#EXT-X-ENDLIST\n");
            return new Response(200, "application/vnd.apple.mpegurl", list.toString().getBytes(StandardCharsets.US_ASCII));
        }
        int index = Integer.parseInt(m.group(3));
        if (index >= SEGMENTS)
            return null;
        return new Response(200, "audio/mpeg", mp3Segment(index));
    }

    private Response wav(String path) {
        Matcher m = AUDIO.matcher(path);
        if (!m.matches() || !audio.hasAudio(m.group(1), m.group(2)))
            return null;
        // A tone whose pitch tells the items apart.
        double hz = 330 + 55 * (Integer.parseInt(m.group(2)) % 8);
        return new Response(200, "audio/wav", tone(hz, 2.0));
    }

    /** A 48x48 PNG in one colour that the path decides (a thumbnail the image hosts hand out). */
    static byte[] thumbnail(String path) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (path.hashCode() & 0x3F3F3F);
        for (int y = 0; y < 48; y++)
            for (int x = 0; x < 48; x++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 16-bit mono PCM WAV at 8 kHz: a sine tone with a short fade at both ends. */
    static byte[] tone(double hz, double seconds) {
        int rate = 8000;
        int n = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            double fade = Math.min(1.0, Math.min(i, n - 1 - i) / 400.0);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 12000 * fade));
        }
        return b.array();
    }

    /**
     * One packed-audio segment: an ID3v2.4 tag whose PRIV frame carries the segment's 90 kHz
     * start time (RFC 8216 §3.4), then MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono)
     * whose side information is all zero, which decode to silence.
     */
    static byte[] mp3Segment(int index) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes(StandardCharsets.US_ASCII);
        long pts = (long) (index * SEGMENT_SECONDS * 90000) & 0x1FFFFFFFFL;
        int frameSize = owner.length + 8;
        int tagSize = 10 + frameSize;
        out.writeBytes(new byte[]{'I', 'D', '3', 4, 0, 0});
        out.writeBytes(syncsafe(tagSize));
        out.writeBytes(new byte[]{'P', 'R', 'I', 'V'});
        out.writeBytes(syncsafe(frameSize));
        out.writeBytes(new byte[]{0, 0});
        out.writeBytes(owner);
        out.writeBytes(ByteBuffer.allocate(8).putLong(pts).array());
        // 1152 samples a frame: 44100 / 1152 frames a second.
        int frames = (int) Math.round(SEGMENT_SECONDS * 44100 / 1152);
        int frameLength = 144 * 128000 / 44100; // 417 bytes, no padding
        for (int i = 0; i < frames; i++) {
            byte[] frame = new byte[frameLength];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB; // MPEG-1, Layer III, no CRC
            frame[2] = (byte) 0x90; // 128 kbit/s, 44.1 kHz, no padding
            frame[3] = (byte) 0xC0; // mono
            out.writeBytes(frame);
        }
        return out.toByteArray();
    }

    private static byte[] syncsafe(int v) {
        return new byte[]{(byte) ((v >> 21) & 0x7F), (byte) ((v >> 14) & 0x7F), (byte) ((v >> 7) & 0x7F), (byte) (v & 0x7F)};
    }

    /** A query parameter as sent (Base64 keeps its '+'), without form decoding. */
    private static String rawParam(String rawQuery, String name) {
        if (rawQuery == null)
            return "";
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(name + "="))
                return pair.substring(name.length() + 1).replace("%2B", "+").replace("%2F", "/").replace("%3D", "=");
        }
        return "";
    }
}
