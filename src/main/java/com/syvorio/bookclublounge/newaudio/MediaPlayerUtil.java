/*
 * Keeps one shared audio player for the app and a set of single-slot callback listeners that
 * screens register and fire through it. A path that is an http or https URL is played directly.
 * Any other path is first resolved by a background CDN lookup: it is Base64-encoded and sent in a
 * GET query, and the response body becomes the player's data source. Both routes reset or create
 * the MediaPlayer, prepare it asynchronously, seek to the requested start position, and start
 * unless a pause was requested meanwhile. The resolved path is then reported to the calling
 * activity. The flags isPlaying, isPausing and isMediaPrepared are shared between the public
 * controls and the player callbacks, so start and pause may be called before preparation ends.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.syvorio.bookclublounge.activity.DdalgicongActivity;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MediaPlayerUtil {
    public MediaPlayer mediaPlayer; //현재 재생중인 플레이어
    /**
     * Set to true as soon as a data source is assigned, before preparation finishes, so it means
     * playback was requested rather than that sound is coming out; completion, errors, pause and
     * stop clear it.
     */
    public boolean isPlaying = false; //재생여부
    public boolean isPausing = false; //일시정지 여부
    /**
     * True only between the prepared callback and completion or reset; onStartPlayer checks it
     * because MediaPlayer.start() on an unprepared player is an illegal state.
     */
    private boolean isMediaPrepared = false; //재생 준비 완료 여부
    private String cdnPath; //씨디엔 패스
    /**
     * Milliseconds from getDuration(), filled in by the prepared callback; the CDN route zeroes it
     * before each new load.
     */
    private int audioDuration; //재생시간
    /**
     * sendCdnInfo reports only to a DdalgicongActivity or PlayListActivity held here; any other
     * context gets no report.
     */
    private Context mCtx; //활동화면에서 씨디엔 확인용

    /**
     * Milliseconds handed to seekTo once the player is prepared; both setup methods store it
     * before loading starts.
     */
    private int currentPosition; // 시작범위
    public static MediaPlayerUtil mediaPlayerUtil;

    /**
     * When true, the direct-URL prepared listener skips seekTo, so playback starts from the
     * beginning; the CDN route always seeks.
     */
    private boolean isPlayingBebeBook = false; //베베북 재생 여부
    /**
     * Holds only the latest lookup, so onStopPlayer can cancel it.
     */
    private MusicListValidTask validTask; //진행중인 씨디엔 확인 작업

    /**
     * Overloaded with setOnRemoveData(onRemoveData): this one fires the callback and the other
     * registers it. Like the other notifier methods here, it does nothing when no listener is set.
     */
    public void setOnRemoveData(boolean isCancel) {
        if (onRemoveData != null) {
            onRemoveData.onRemoveData(isCancel);
        }
    }

    public interface onRemoveData {
        public void onRemoveData(boolean isCancel);
    }
    public interface onSetStreamingTime {
        public void onSetStreamingTime(Long seek);
    }

    public void setOnSetStreamingTime(Long seek) {
        if (onSetStreamingTime != null) {
            onSetStreamingTime.onSetStreamingTime(seek);
        }
    }

    public interface onRemoveAllAudio {
        public void onRemoveAll();
    }
    public void setOnRemoveAll() {
        if (onRemoveAllAudio != null) {
            onRemoveAllAudio.onRemoveAll();
        }
    }

    public interface onMediaEvents {

        public void onPreparing();
        public void onPrepared();

        public void onCompleted();

        public void onIOException();
    }

    public interface onMediaChange {
        public void onAudioChange();
    }

    public interface onBebeMediaChange {
        public void onBebeAudioChange();
    }

    public void setOnAudioChange() {
        if (onMediaChange != null) {
            onMediaChange.onAudioChange();
        }
    }

    public void setOnBebeAudioChange() {
        if (onBebeMediaChange != null) {
            onBebeMediaChange.onBebeAudioChange();
        }
    }

    public interface onMediaController {

        public void onStartAction();

        public void onPauseAction();

        public void onStopAction();
    }

    public void setOnMediaStart() {
        if (onMediaController != null) {
            onMediaController.onStartAction();
        }
    }

    public void setOnMediaPause() {
        if (onMediaController != null) {
            onMediaController.onPauseAction();
        }
    }

    public void setOnMediaStop() {
        if (onMediaController != null) {
            onMediaController.onStopAction();
        }
    }

    public interface onGetCurrentPlayingState {
        public void onPlayState(int position);
        public void onPauseState();
    }

    /**
     * Despite the getter-style name, this fires onPlayState with p on the registered listener and
     * returns nothing.
     */
    public void getPlayState(int p) {
        if (onGetCurrentPlayingState != null) {
            onGetCurrentPlayingState.onPlayState(p);
        }
    }

    public void getPauseState() {
        if (onGetCurrentPlayingState != null) {
            onGetCurrentPlayingState.onPauseState();
        }
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    /**
     * Each setter replaces a single listener slot, so only the most recently registered object
     * receives events.
     */
    public void setEvents(onMediaEvents mEvents) {
        onMediaEvents = mEvents;
    }

    public void setMediaController(onMediaController conEvents) {
        onMediaController = conEvents;
    }

    public void setAudioChange(onMediaChange conEvents) {
        onMediaChange = conEvents;
    }

    public void setBebeAudioChange(onBebeMediaChange conEvents) {
        onBebeMediaChange = conEvents;
    }

    public interface onUpdateIndex {
        public void onUpdateAudioIndex(int pageNo);
    }

    public void setOnUpdateIndex(onUpdateIndex updateIndex) {
        onUpdateIndex = updateIndex;
    }

    public interface onUpdateBebeIndex {
        public void onUpdateBebeAudioIndex(int pageNo);
    }

    public void setOnUpdateBebeIndex(onUpdateBebeIndex updateIndex) {
        onUpdateBebeIndex = updateIndex;
    }

    public void setOnGetCurrentPlayingState(onGetCurrentPlayingState state) {
        onGetCurrentPlayingState = state;
    }

    public void setOnRemoveData(onRemoveData removeData) {
        onRemoveData = removeData;
    }

    public void setOnRemoveAllAudio(onRemoveAllAudio removeAll) {
        onRemoveAllAudio = removeAll;
    }

    /**
     * A null slot means the matching event is dropped silently.
     */
    public onMediaEvents onMediaEvents;
    public onMediaController onMediaController;
    public onMediaChange onMediaChange;
    public onBebeMediaChange onBebeMediaChange;
    public onUpdateIndex onUpdateIndex;
    public onUpdateBebeIndex onUpdateBebeIndex;
    public onGetCurrentPlayingState onGetCurrentPlayingState;
    public onRemoveData onRemoveData;
    public onRemoveAllAudio onRemoveAllAudio;

    public onSetStreamingTime onSetStreamingTime;

    public void setIsPlayingBebeBook(boolean b) {
        isPlayingBebeBook = b;
    }

    public boolean getIsPlayingBebeBook() {
        return isPlayingBebeBook;
    }

    public void setStreamingTime (onSetStreamingTime setStreamingTime) {
        onSetStreamingTime = setStreamingTime;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MediaPlayerUtil getInstance() {
        if (mediaPlayerUtil == null) {
            mediaPlayerUtil = new MediaPlayerUtil();
            return mediaPlayerUtil;
        }
        return mediaPlayerUtil;
    }
    /**
     * Does not touch the player right away; the player is reset and reloaded in onPostExecute once
     * the CDN lookup returns. Calling again starts another lookup and replaces validTask.
     */
    public void setupMediaPlayer (Context context, String path, int pos) {

        cdnPath = path; //load audio path
        mCtx = context;
        currentPosition = pos;

        (validTask = new MusicListValidTask()).execute(); //cdn

    }

    public void setupBebeMediaPlayer (Context context, String path, int pos) {

        currentPosition = pos;
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("https:") || path.startsWith("http:")) {
                try {
                    if (mediaPlayer != null) {
                        // reset() returns the existing player to the idle state, so setDataSource
                        // is legal on it again.
                        mediaPlayer.reset();
                        isPlaying = false;
                        isPausing = false;
                        isMediaPrepared = false;
                    } else {
                        mediaPlayer = new MediaPlayer();
                    }

                    isMediaPrepared = false;
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build());
                    isPlaying = true;
                    mediaPlayer.setDataSource(path);

                    if (onMediaEvents != null) {
                        onMediaEvents.onPreparing();
                    }

                    // Registered before prepareAsync so the callback is in place when preparation
                    // ends. If onPausePlayer ran in the meantime, isPausing is true and the player
                    // stays prepared without starting.
                    mediaPlayer.setOnPreparedListener(mp -> {
                        isMediaPrepared = true;
                        audioDuration = mediaPlayer.getDuration();
                        if (onMediaEvents != null) {
                            onMediaEvents.onPrepared();
                        }
                        if (!isPlayingBebeBook) {
                            mediaPlayer.seekTo(currentPosition);
                        }
                        if (mp != null && !isPausing) {
                            mp.start();
                        }
                    });

                    // Clears the flags, so a later onStartPlayer only sets flags and does not
                    // replay until a new setup runs.
                    mediaPlayer.setOnCompletionListener(mp -> {
                        isPlaying = false;
                        isMediaPrepared = false;
                        if (onMediaEvents != null) {
                            onMediaEvents.onCompleted();
                        }
                    });
                    // Returns at once; the prepared or error path follows later from the player's
                    // callbacks.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    isPlaying = false;
                    isMediaPrepared = false;
                    if (onMediaEvents != null) {
                        onMediaEvents.onIOException();
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                }
                // The screen is notified whether or not preparation started. The context passed to
                // this call receives it.
                mCtx = context;
                sendCdnInfo(path);
            } else {
                // Same CDN route as setupMediaPlayer; currentPosition is already stored above.
                cdnPath = path;
                mCtx = context;
                (validTask = new MusicListValidTask()).execute();
            }
        }
    }

    /**
     * cancel(false) does not interrupt the request, but a cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so a pending lookup neither builds a player nor reports a path.
     * The player is released and nulled so the next setup creates a fresh one; listeners and
     * isPlayingBebeBook are kept.
     */
    public void onStopPlayer() {
        if (validTask != null) {
            validTask.cancel(false);
        }
        if (mediaPlayer != null) {
            isMediaPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            isPausing = false;
        }
    }

    /**
     * isPausing is set even while the player is still preparing. In that case the prepared
     * listener does not call start() when preparation completes.
     */
    public void onPausePlayer() {
        // With no player, nothing changes, including the flags.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            isPlaying = false;
            isPausing = true;
        }
    }

    /**
     * If the player is still preparing, only the flags change; clearing isPausing lets the
     * prepared listener start playback itself.
     */
    public void onStartPlayer() {
        if (mediaPlayer != null) {
            if (isMediaPrepared) {
                mediaPlayer.start(); //재생시작
            }
            isPlaying = true;
            isPausing = false;
        }
    }

    /**
     * Runs the blocking CDN request off the main thread in doInBackground, then builds the player
     * in onPostExecute on the main thread. It reads cdnPath and currentPosition when it runs.
     */
    private class MusicListValidTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays "" when the request throws IOException; onPostExecute then skips player setup.
            String path = "";
            try {
                //cdn 인증처리
                path = CDNContent(cdnPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return path;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String path) { //path cdn 에서 가져온거
            super.onPostExecute(path);
            // An empty result leaves any previous player untouched; a non-empty response body is
            // used as the data source exactly as received.
            if (!path.equals("")) {
                try {
                    // Zeroed so getAudioDuration reports 0 until the new prepared callback sets
                    // it.
                    audioDuration = 0;
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        isPlaying = false;
                        isPausing = false;
                        isMediaPrepared = false;
                    } else {
                        mediaPlayer = new MediaPlayer();
                    }
                    isMediaPrepared = false;
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build());
                    isPlaying = true;
                    mediaPlayer.setDataSource(path); //주소로 노래 셋업

                    if (onMediaEvents != null) {
                        onMediaEvents.onPreparing();
                    }

                    mediaPlayer.setOnPreparedListener(mp -> {
                        audioDuration = mediaPlayer.getDuration(); //노래시간 길이
                        isMediaPrepared = true;
                        if (onMediaEvents != null) {
                            onMediaEvents.onPrepared();
                        }
                        mediaPlayer.seekTo(currentPosition);

                        if (mp != null && !isPausing) {
                            mp.start(); //재생시작
                        }
                    });

                    mediaPlayer.setOnCompletionListener(mp -> {
                        isMediaPrepared = false;
                        isPlaying = false;
                        if (onMediaEvents != null) {
                            onMediaEvents.onCompleted();
                        }
                    });
                    mediaPlayer.prepareAsync(); //주소에서 가져옴

                } catch (IOException e) {
                    isPlaying = false;
                    isMediaPrepared = false;
                    if (onMediaEvents != null) {
                        onMediaEvents.onIOException();
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                }
            }
            // Runs on success and on failure; after a failed lookup the activity receives "".
            sendCdnInfo(path);
        }
    }

    /**
     * Null content returns "" without a network call. Otherwise the default-charset bytes are
     * Base64-encoded and a blocking GET is made, so this must run off the main thread. Exceptions
     * are logged and rethrown.
     */
    public static String CDNContent(String content) throws IOException {
        String result = "";
        if (content != null) {
            try {
                // Base64.DEFAULT breaks lines every 76 characters and ends with a newline. For
                // example, "a.mp3" becomes "YS5tcDM=\n", and getSecureContents strips that
                // newline.
                String encCont = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
                result = getSecureContents(encCont);
            } catch (Exception e) {
                Log.d("TAG", " CDNContent : " + e);
                throw e;
            }
        }
        return result;
    }

    /*    CDN 서버에서 URL 만들기   */
    private static String getSecureContents(String path) throws IOException { //cdn 인증
        String cdnUrl = "http://cdn.openapi.example/auth/OpenApi.Stream.php";
        String userId = "USER_ID_PLACEHOLDER";
        String domain = "secureurl.media.example";
        String pubName = "secureurl";
        String prefix = "mp4";
        String ttl = "36000000"; //만기
        String a = "streaming";
        String playType = "iphone";

        // Removes every newline so the encoded value fits on one query-string line.
        String eFile = path.replaceAll("[\n]", "");
        // Every parameter except file is a fixed value; the server's response text is returned as
        // the playable path.
        String result = execGet(String.format("%s?userID=%s&domain=%s&pubName=%s&prefix=%s&ttl=%s&file=%s&a=%s&playType=%s", cdnUrl, userId, domain, pubName, prefix, ttl, eFile, a, playType));
        return result;
    }

    /**
     * OkHttp's execute() does not throw on an HTTP error status, so a non-success reply still
     * returns its body text here; only transport failures raise IOException.
     */
    private static String execGet(String url) throws IOException  {// 최조 호출할 URL
        try {
            // HttpClient 연결 오브젝트 생성
            URL targetUrl = new URL(url);
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.addHeader("content-type", "text/plain");
            Request request = builder.url(targetUrl).build();
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            Log.d("2. TAG", " e : " + e);
            throw e;
        }

    }

    /**
     * Dispatches by runtime type of the stored context; any other type drops the result.
     */
    private void sendCdnInfo(String path) {
        if (mCtx instanceof DdalgicongActivity) {
            ((DdalgicongActivity) mCtx).cdnResponse(path);
        } else if (mCtx instanceof PlayListActivity) {
            ((PlayListActivity) mCtx).cdnResponse(path);
        }
    }


}
