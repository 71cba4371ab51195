/*
 * Runs a media-browser service whose media session mirrors playback driven by the MediaPlayerUtil
 * singleton, and publishes playback state, metadata, a foreground notification and audio-focus
 * handling. Two playlists, the bebe list and the regular list, are kept in memory and reloaded
 * from shared preferences in most callbacks. The BebeBookSingleton flag picks which list and index
 * each step uses. Session callbacks set state, then refresh the notification; a background task
 * downloads its artwork before startForeground is called. Two timers broadcast progress: a sleep
 * countdown fed by MediaPlayerUtil, and a 100 ms poll that cuts a non-playable preview at 30.3
 * seconds.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.DdalgicongActivity;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Random;

/**
 * The two lists and their indexes, mCurrentState and the countdown fields are shared by the
 * session callbacks, the notification task, the focus listener and the timers, so each callback
 * that changes playback updates them before refreshing the notification.
 */
public class BackgroundAudioService extends MediaBrowserServiceCompat {
    private static final String TAG = "BackgroundAudioService";
    /**
     * Broadcast action sent when a preview reaches its limit, carrying isFinished true and
     * countdown 0.
     */
    public static final String BACKGROUND_AUDIO_SEVICE = "com.syvorio.bookclublounge.background_audio_service";
    /**
     * Broadcast action for the sleep countdown: every tick carries the remaining milliseconds with
     * isFinished false, and the finish carries 0 with isFinished true.
     */
    public static final String COUNTDOWN_BR = "com.syvorio.bookclublounge.countdown_br";
    /**
     * Both intents are reused for every broadcast, so each send overwrites the same extras.
     */
    Intent backgroundAudioBr = new Intent(BACKGROUND_AUDIO_SEVICE);
    Intent countdownBr= new Intent(COUNTDOWN_BR);
	private App mMyApp;
	private BebeBookSingleton mBebeBookSingleton;

	/**
	 * cdt is the live countdown, at most one at a time. streamingTime holds the remaining
	 * milliseconds and is updated on every tick, so a restart resumes where the last timer
	 * stopped. isNeedCountdownTime records that a countdown was requested and has not yet run out.
	 */
	private CountDownTimer cdt = null;
	private boolean isNeedCountdownTime = false;
    private long streamingTime;

    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;
	private MediaPlayerUtil mediaPlayerUtil;
    protected DdalgicongSharedPreferences pref;

	private AudioManager audioManager;

	private long clickTime;
    /**
     * Debounce window in milliseconds: timeHandler publishes a skip state only after more than
     * this has passed with no new skip press.
     */
    private int clickDelayTime = 1000;
    /**
     * Positions in the regular and bebe lists; each is reloaded from preferences before use and
     * written back after a skip.
     */
    private int audioIndex, bebeAudioIndex;
	private int nextPrevIndex = 0;
    private int shuffleIndex = -1;

    private boolean isShuffle = false;
	/**
	 * isPlayable false marks a preview track that the poll task cuts off; isFinishPreview is set
	 * once that cut happens and ends the poll loop.
	 */
	private boolean isPlayable = false;
	private boolean isFinishPreview = false;
	/**
	 * isAudioPaused and isPlayingFlag are both true only between onPlay and the next onPause, and
	 * a focus regain restores the playing state only in that window.
	 */
	private boolean isAudioPaused = true;
	private boolean isPlayingFlag = false;

	private Random rand;
	private Handler handler;
	private Intent intent;

    private MediaSessionCompat mMediaSessionCompat;
    private PendingIntent pendingIntent;
    private RemoteViews remoteViews;

    /**
     * Last state set by onPlay, onPause, a seek to 1 or a focus change. It picks the
     * notification's play/pause icon and decides whether a new streaming time starts the countdown
     * at once.
     */
    private int mCurrentState;


	/**
	 * Replaces any running countdown with a new one that lasts streamingTime ms and ticks every
	 * 100 ms. Example: with 90000 ms left, ticks broadcast about 89900, 89800 and so on; a pause
	 * cancels it, and the next start runs from the last value saved by onTick.
	 */
	private void startCountdownTime() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }

		cdt = new CountDownTimer(streamingTime, 100) {

		     public void onTick(long millisUntilFinished) {
		         Log.i(TAG, "Countdown seconds remaining: " + millisUntilFinished / 1000);
				 // Saving the remaining time here is what lets a later restart continue instead of
				 // beginning again.
				 streamingTime = millisUntilFinished;
				 countdownBr.putExtra("isFinished", false);
				 countdownBr.putExtra("countdown", millisUntilFinished);
				 sendBroadcast(countdownBr);
		     }

		     public void onFinish() {
                 UL.INSTANCE.d("@@@@@@@@@@@@@ Countdown seconds remaining onFinish()");
		    	 streamingTime = 0;
		    	 // Clearing the flag keeps onPlay from starting another countdown after this one
		    	 // has run out.
		    	 isNeedCountdownTime = false;
				 countdownBr.putExtra("countdown", 0L);
				 countdownBr.putExtra("isFinished", true);
				 sendBroadcast(countdownBr);
		     }
		  }.start();
	}


	/**
	 * Cancels without touching streamingTime or isNeedCountdownTime, so the countdown is paused,
	 * not dropped.
	 */
	private void stopCountdownTime() {
        UL.INSTANCE.d("@@@@@@@@@ stopCountdownTime");
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        UL.INSTANCE.d("@@@@@@ BackgroundAudioService onCreate");


        mMyApp = (App) getApplicationContext();
		mBebeBookSingleton = BebeBookSingleton.getInstance();

		// The callbacks registered here let MediaPlayerUtil push a new streaming time and playlist
		// removals into this service.
		mediaPlayerUtil = MediaPlayerUtil.getInstance();
        mediaPlayerUtil.setStreamingTime(onSetStreamingTime);
        mediaPlayerUtil.setOnRemoveData(onRemoveData);
        pref = DdalgicongSharedPreferences.getInstance(this);

        // Tapping the notification body broadcasts to OpenPlayerReceive through this immutable
        // pending intent.
        intent = new Intent(getApplicationContext(), OpenPlayerReceive.class);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_mediaplayer);


		// Both lists are loaded at start so the first notification and metadata have data;
		// audioIndex is not read here and stays 0 until a callback reads it from preferences.
		listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

        listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
        bebeAudioIndex= pref.getBebeAudioIndex();

        rand = new Random();
        // The Handler is bound to the thread running onCreate, so mUpdateTimeTask runs on that
        // thread as well.
        handler = new Handler();

        initMediaSession();
    }


    @Override
    public void onDestroy(){
        // Teardown runs in order: timers and queued handler work first, then audio focus, then the
        // session, and last the foreground notification.
        super.onDestroy();
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }

        handler.removeCallbacks(mUpdateTimeTask);
        timeHandler.removeCallbacksAndMessages(null);
        // audioManager is set only once onPlay or a focus gain has run, hence the null check.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }

        mMediaSessionCompat.release();
        stopForeground(true);
    }


    /**
     * Builds the notification only when the active list exists, its stored preference string is
     * non-empty and it has at least one item; otherwise the previous notification stays as it is.
     * The work runs in BitmapTask because the artwork must be fetched over the network before the
     * notification is posted.
     */
    private void showPlayerNotification () {
        UL.INSTANCE.d("[Dev7] BackgroundAudioService showPlayerNotification");
        if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베도서관
            if (listBebeMusicModel == null || pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF").equals("") || listBebeMusicModel.getBebeMusicListModels().size() == 0)
                return;

            new BitmapTask().execute();

        } else { // 일반도서관
            if (listMusicPidModel == null || pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF").equals("") || listMusicPidModel.getMusicListModels().size() == 0)
                return;

            new BitmapTask().execute();
        }
    }


    /**
     * Media buttons reach the session through this component registration and through the pending
     * intent below; setSessionToken lets browser clients connect to the same session.
     */
    private void initMediaSession() {
        UL.INSTANCE.d("BackgroundAudioService initMediaSession");
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mMediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "Tag", mediaButtonReceiver, null);
        mMediaSessionCompat.setCallback(mMediaSessionCallback);
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent,  PendingIntent.FLAG_IMMUTABLE);
        mMediaSessionCompat.setMediaButtonReceiver(pendingIntent);
        setSessionToken(mMediaSessionCompat.getSessionToken());
    }

    /**
     * Downloads the current track's thumbnail off the main thread, then, back on the main thread,
     * builds the media notification and puts the service in the foreground. When no bitmap comes
     * back, no notification is posted.
     */
    private class BitmapTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bm = null;
            URL url = null;
            try {
                if (mBebeBookSingleton.isPlayingBebeBook() && listBebeMusicModel.getBebeMusicListModels().size() > 0) { // 베베북
                    // A bebe index outside the list leaves url null, so no bitmap and no
                    // notification result.
                    if (bebeAudioIndex >= 0 && bebeAudioIndex < listBebeMusicModel.getBebeMusicListModels().size()) {
                        url = new URL(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getThumbnailUrl());
                    }
                } else if (listMusicPidModel.getMusicListModels().size() > 0 && audioIndex < listMusicPidModel.getMusicListModels().size()) {
                    url = new URL(listMusicPidModel.getMusicListModels().get(audioIndex).getThumbnail());
                }

                if (url != null) {
                    UL.INSTANCE.d("@@@@@@@@ BackgroundAudioService BitmapTask HttpURLConnection ");
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    try {
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.connect();
                        // Only an HTTP 200 response is decoded; the stream is closed and the
                        // connection dropped in finally blocks even when decoding throws.
                        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream inputStream = httpURLConnection.getInputStream();
                            try {
                                bm = BitmapFactory.decodeStream(inputStream);
                            } finally {
                                inputStream.close();
                            }
                        } else {
                            bm = BitmapFactory.decodeStream(null);
                        }
                    } finally {
                        httpURLConnection.disconnect();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bm;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            super.onPostExecute(bitmap);
            UL.INSTANCE.d("@@@@@@@@ BackgroundAudioService onPostExecute ");
            if (bitmap != null) {
                NotificationCompat.Builder builder = MediaStyleHelper.from(BackgroundAudioService.this, mMediaSessionCompat);

                // MediaStyleHelper may return no builder, in which case nothing is shown.
                if (builder == null) return;
                builder.setSmallIcon(R.drawable.ic_player_amblum_a);

                // Low priority and alert-once keep the repeated refreshes on each play, pause or
                // skip from alerting again.
                builder.setOnlyAlertOnce(true);
                builder.setShowWhen(false);
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
                builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
                builder.setContentIntent(pendingIntent);


                // Title and text are set only when the index lies within the list; otherwise the
                // notification shows artwork and buttons without text.
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    if (listBebeMusicModel.getBebeMusicListModels() != null && listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                        if (listBebeMusicModel.getBebeMusicListModels().size() > bebeAudioIndex) {
                            builder.setContentTitle(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getTitle());
                            builder.setContentText(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getGroupType());
                        }
                    }
                } else {
                    if (listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                        if (listMusicPidModel.getMusicListModels().size() > audioIndex) {
                            builder.setContentTitle(listMusicPidModel.getMusicListModels().get(audioIndex).getTitle());
                            builder.setContentText(listMusicPidModel.getMusicListModels().get(audioIndex).getGroupName());
                        }
                    }
                }


                builder.setLargeIcon(bitmap);

                // Actions are added in the order previous, play/pause, next, matching the indices
                // 0, 1 and 2 given to the compact view below. Each button sends a media-button
                // intent that onStartCommand forwards to the session.
                builder.addAction(new NotificationCompat.Action(R.drawable.ic_player_prev_a, "Previous", MediaButtonReceiver.buildMediaButtonPendingIntent(BackgroundAudioService.this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)));

                // Both branches send play-pause; only the icon follows mCurrentState.
                if (mCurrentState == PlaybackStateCompat.STATE_PLAYING) {
                    builder.addAction(new NotificationCompat.Action(R.drawable.ic_player_stop_a, "Pause", MediaButtonReceiver.buildMediaButtonPendingIntent(BackgroundAudioService.this, PlaybackStateCompat.ACTION_PLAY_PAUSE)));
                } else {
                    builder.addAction(new NotificationCompat.Action(R.drawable.ic_player_play_a, "Pause", MediaButtonReceiver.buildMediaButtonPendingIntent(BackgroundAudioService.this, PlaybackStateCompat.ACTION_PLAY_PAUSE)));
                }
                builder.addAction(new NotificationCompat.Action(R.drawable.ic_player_next_a, "Next", MediaButtonReceiver.buildMediaButtonPendingIntent(BackgroundAudioService.this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)));
                
                builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(mMediaSessionCompat.getSessionToken()));


                UL.INSTANCE.d("[Dev7] BackgroundAudioService BitmapTask : startForeground");
                // Notification id 1 is reused, so each call replaces the same notification.
                startForeground(1, builder.build());

            } else {
                // A toast appears only when the device also has no network, so other download
                // failures pass silently.
                if (!Utils.isNetworkState(BackgroundAudioService.this)) {
                    Utils.toastShowing(BackgroundAudioService.this, getString(R.string.network_error_toast));
                }
            }
        }
    }////////////// end class


    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sending null offers no browsable items; clients use this service only for its session.
        result.sendResult(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UL.INSTANCE.d("@@@@@@@@@ BackgroundAudioService onStartCommand >> flags : " + flags + " , startId : " + startId);
        MediaButtonReceiver.handleIntent(mMediaSessionCompat, intent);
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }



    /**
     * None of these callbacks calls MediaPlayerUtil; they update session state, timers, audio
     * focus, metadata and the notification.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onStop() {
            super.onStop();
            UL.INSTANCE.d("[Dev7] BackgroundAudioService onStop : stopForeground");
            stopCountdownTime();
            setMediaPlaybackState(PlaybackStateCompat.STATE_STOPPED);
            stopForeground(true);
        }

        @Override
        public void onPlay() {
            super.onPlay();
            mMediaSessionCompat.setActive(true);

            if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베북
                listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                bebeAudioIndex = pref.getBebeAudioIndex();
            } else {
                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                audioIndex = pref.getAudioIndex();
            }

            if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베북 항상 Playable Y
                isPlayable = true;
                isFinishPreview = false;

            } else { // 무료곡 - Playable Y, 미리듣기 - Playable N
                // Example: a regular track whose playable field is "N" or empty is a preview, so
                // the 100 ms poll starts; "Y" or any other non-empty value plays in full. An empty
                // list or an index past its end counts as playable.
                if (listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                    if (listMusicPidModel.getMusicListModels().size() > audioIndex) {
                        if (!TextUtils.isEmpty(listMusicPidModel.getMusicListModels().get(audioIndex).getPlayable()) &&
                                !listMusicPidModel.getMusicListModels().get(audioIndex).getPlayable().equals("N")) {
                            isPlayable = true;
                            isFinishPreview = false;
                        } else {
                            isPlayable = false;
                            // Removing before posting keeps a single poll loop running even when
                            // onPlay is called again.
                            handler.removeCallbacks(mUpdateTimeTask);
                            handler.post(mUpdateTimeTask);
                        }
                    } else {
                        isPlayable = true;
                        isFinishPreview = false;
                    }
                } else {
                    isPlayable = true;
                    isFinishPreview = false;
                }
            }

            // These two flags open the window in which a focus regain may restore the playing
            // state.
            isAudioPaused = true;
            isPlayingFlag = true;
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            mCurrentState = PlaybackStateCompat.STATE_PLAYING;

            // Focus is requested on every play; the same listener handles both loss and regain.
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            // Resumes a countdown paused by onPause, from the time left at that point.
            if (isNeedCountdownTime) {
                startCountdownTime();
            }

            initMediaSessionMetadata();
            showPlayerNotification();
        }

        @Override
        public void onPause() {
            // Halts the preview poll and the countdown, marks the session paused, reloads the
            // active list so the notification matches preferences, and closes the focus-regain
            // window.
            super.onPause();
            UL.INSTANCE.d("@@@@@@@@@ BackgroundAudioService onPause");
            handler.removeCallbacks(mUpdateTimeTask);

            stopCountdownTime();

            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            mCurrentState = PlaybackStateCompat.STATE_PAUSED;

            if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베북
                listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                bebeAudioIndex = pref.getBebeAudioIndex();
            } else {
                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                audioIndex = pref.getAudioIndex();
            }

            isAudioPaused = false;
            isPlayingFlag = false;

            showPlayerNotification();
        }

        /**
         * A skip can come before the first play (a refused first track), so the list and index
         * are read from preferences as onPlay and onPause read them.
         */
        private void readPlaylistForSkip() {
            if (mBebeBookSingleton.isPlayingBebeBook()) {
                listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                bebeAudioIndex = pref.getBebeAudioIndex();
            } else {
                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                audioIndex = pref.getAudioIndex();
            }
        }

        @Override
        public void onSkipToPrevious() {
            // Does nothing when the list has one item or fewer. When the next/prev or shuffle
            // preference is set, the index read from preferences is kept as it is; otherwise it
            // steps back with wraparound, so index 0 in a five-item list becomes 4. The index is
            // then saved, the notification refreshed, and message 0 starts the debounce.
            UL.INSTANCE.d("@@@@@@@@@@ BackgroundAudioService onSkipToPrevious ");
            super.onSkipToPrevious();
            isFinishPreview = false;
            // clickTime marks this press; timeHandler waits until more than clickDelayTime has
            // passed since it.
            clickTime = System.currentTimeMillis();
            readPlaylistForSkip();
            if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베북
                if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                    if (pref.getNextPrevFlag() || pref.getIsShuffle()) {
                    } else {
                        bebeAudioIndex--;
                        if (bebeAudioIndex < 0) {
                            bebeAudioIndex = listBebeMusicModel.getBebeMusicListModels().size() - 1;
                        }
                    }

                    pref.setBebeAudioIndex(bebeAudioIndex);

                    showPlayerNotification();
                    timeHandler.sendEmptyMessage(0);
                }

            } else { // 일반도서관
                if (listMusicPidModel.getMusicListModels().size() > 1) {
                    if (pref.getNextPrevFlag() || pref.getIsShuffle()) {
                    } else {

                        audioIndex--;
                        if (audioIndex < 0) {
                            audioIndex = listMusicPidModel.getMusicListModels().size() - 1;
                        }

                    }

                    pref.setAudioIndex(audioIndex);

                    showPlayerNotification();
                    timeHandler.sendEmptyMessage(0);
                }
            }

        }

        @Override
        public void onSkipToNext() {
            // Mirrors onSkipToPrevious in the forward direction: index 4 in a five-item list wraps
            // to 0, and message 1 starts the debounce.
            UL.INSTANCE.d("@@@@@@@@@ BackgroundAudioService onSkipToNext ");
            super.onSkipToNext();
            isFinishPreview = false;
            clickTime = System.currentTimeMillis();
            readPlaylistForSkip();

            if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베북
                if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                    if (pref.getNextPrevFlag() || pref.getIsShuffle()) {

                    } else {
                        int maxAudio = listBebeMusicModel.getBebeMusicListModels().size() - 1;
                        bebeAudioIndex++;
                        if (bebeAudioIndex > maxAudio) {
                            bebeAudioIndex = 0;
                        }
                    }

                    pref.setBebeAudioIndex(bebeAudioIndex);

                    showPlayerNotification();
                    timeHandler.sendEmptyMessage(1);
                }

            } else { //일반도서관
                if (listMusicPidModel.getMusicListModels().size() > 1) {
                    if (pref.getNextPrevFlag() || pref.getIsShuffle()) {

                    } else {
                        int maxAudio = listMusicPidModel.getMusicListModels().size() - 1;
                        audioIndex++;
                        if (audioIndex > maxAudio) {
                            audioIndex = 0;
                        }
                    }

                    pref.setAudioIndex(audioIndex);

                    showPlayerNotification();
                    timeHandler.sendEmptyMessage(1);
                }
            }
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // Commands get only the default handling.
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            // A seek position of exactly 1 serves as a pause signal; any other position only
            // reloads both indexes and lists and refreshes the notification.
            if (pos == 1) {
                setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                mCurrentState = PlaybackStateCompat.STATE_PAUSED;
            }
            audioIndex = pref.getAudioIndex();
            bebeAudioIndex = pref.getBebeAudioIndex();
            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
            listBebeMusicModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));

            showPlayerNotification();
        }
    };


    private void setMediaPlaybackState(int state) {
        // Publishes the state with unknown position and speed 0. While playing, the session offers
        // pause, otherwise play; play-pause, skip next, skip previous and stop are offered in both
        // cases.
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING)
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP);
        else
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_STOP);

        playbackStateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mMediaSessionCompat.setPlaybackState(playbackStateBuilder.build());
    }


    /**
     * Uses the current index of the active list; an empty or missing list, or an index past its
     * end, shows the fallback string for both title and artist.
     */
    private void initMediaSessionMetadata() {
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베북
            if (listBebeMusicModel != null && !pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF").equals("") && listBebeMusicModel.getBebeMusicListModels().size() != 0
                    && listBebeMusicModel.getBebeMusicListModels().size() > bebeAudioIndex) {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getTitle());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentName());
            } else {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, getString(R.string.play_nor_list_3));
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getString(R.string.play_nor_list_3));
            }
        } else { // 일반도서관
            if (listMusicPidModel != null && !pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF").equals("") && listMusicPidModel.getMusicListModels().size() != 0
                    && listMusicPidModel.getMusicListModels().size() > audioIndex) {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, listMusicPidModel.getMusicListModels().get(audioIndex).getTitle());
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, listMusicPidModel.getMusicListModels().get(audioIndex).getGroupName());
            } else {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, getString(R.string.play_nor_list_3));
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getString(R.string.play_nor_list_3));
            }
        }

        mMediaSessionCompat.setMetadata(metadataBuilder.build());
    }


    /**
     * MediaPlayerUtil calls this after tracks are removed. It reparses the stored list when its
     * preference string is non-empty, otherwise empties the in-memory list, then rereads the
     * index. A parse error is logged and the old list is kept.
     */
    private final MediaPlayerUtil.onRemoveData onRemoveData = isBebeBookFlag -> {
        if (isBebeBookFlag) { // 베베북
            if (!pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF").equals("")) {
                try {
                    listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                listBebeMusicModel.getBebeMusicListModels().clear();
            }

            bebeAudioIndex = pref.getBebeAudioIndex();

        } else {

            if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF").equals("")) {
                try {
                    listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                listMusicPidModel.getMusicListModels().clear();
            }

            audioIndex = pref.getAudioIndex();
        }
    };



	/**
	 * MediaPlayerUtil calls this with a sleep time in ms; the assignment sets streamingTime before
	 * the test. A positive time such as 600000 restarts the countdown at ten minutes when playing,
	 * or stores it for the next onPlay; zero or less cancels the countdown and clears the request.
	 */
	private final MediaPlayerUtil.onSetStreamingTime onSetStreamingTime = time -> {
        if ((streamingTime = time) > 0) {
    		isNeedCountdownTime = true;
    		stopCountdownTime();

            if (mCurrentState == PlaybackStateCompat.STATE_PLAYING) {
                startCountdownTime();
			}
		} else {
			isNeedCountdownTime = false;
    		stopCountdownTime();
    	}
	};



    /**
     * Polls every 100 ms on the handler's thread. A full track keeps the loop going with no
     * action. A preview is paused once its position reaches 30300 ms, then the preview-finished
     * broadcast is sent and the loop ends because isFinishPreview is true. With no media player it
     * reposts while isFinishPreview is false.
     */
    private final Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {

            if (mediaPlayerUtil.mediaPlayer != null) {
                if (isPlayable) {
                    isFinishPreview = false;
                } else {
                    long currentDuration = mediaPlayerUtil.mediaPlayer.getCurrentPosition();
                    if (currentDuration >= 30300) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            mediaPlayerUtil.onPausePlayer();
                        }
                        isFinishPreview = true;

                        backgroundAudioBr.putExtra("isFinished", true);
                        backgroundAudioBr.putExtra("countdown", 0L);
                        sendBroadcast(backgroundAudioBr);

                    } else {
                        isFinishPreview = false;
                    }
                }
            }

            if(!isFinishPreview)
                handler.postDelayed(this, 100);
        }
    };


    /**
     * Debounces skip presses. Each message checks whether more than clickDelayTime has passed
     * since the last press; if not, it drops pending skip messages of both kinds and checks again
     * 500 ms later. Example: one press at t=0 is checked at 0, 500 and 1000 ms, where 1000 is not
     * more than 1000, so the skip state is published at about 1500 ms.
     */
    private final Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            UL.INSTANCE.d("BackgroundAudioService timeHandler handleMessage : " + msg.what);
            // The message code, 0 for previous and 1 for next, is shared with the activity through
            // its static field.
            DdalgicongActivity.indexTimeHandlerMsg = msg.what;

            switch (msg.what) {
                case 0:
                    if (System.currentTimeMillis() > clickTime + clickDelayTime) {
                        // Set only once the presses have stopped.
                        setMediaPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS);
                        break;
                    }
                    Message hanMessage = timeHandler.obtainMessage(0);

                    // Removing both codes means that only the latest direction survives rapid
                    // mixed presses.
                    timeHandler.removeMessages(0);
                    timeHandler.removeMessages(1);
                    timeHandler.sendMessageDelayed(hanMessage, 500);
                    break;

                case 1:
                    if (System.currentTimeMillis() > clickTime + clickDelayTime) {
                        setMediaPlaybackState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT);
                        break;
                    }

                    Message hanMessage1 = timeHandler.obtainMessage(1);

                    timeHandler.removeMessages(0);
                    timeHandler.removeMessages(1);
                    timeHandler.sendMessageDelayed(hanMessage1, 500);
                    break;

            }
        }
    };




    /**
     * A regain restores the playing state only inside the play window, for a playable track whose
     * preview has not finished, and only while the App flag is set. A loss, permanent or
     * transient, marks the session paused and refreshes the notification, while the countdown
     * keeps running. Other focus changes, such as ducking, are ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mMyApp.isAppFlag() && isPlayable && !isFinishPreview && isAudioPaused && isPlayingFlag) {
                        setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                        mCurrentState = PlaybackStateCompat.STATE_PLAYING;
                        // Focus is requested again after it is regained, with the same listener.
                        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);

                        showPlayerNotification();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                    mCurrentState = PlaybackStateCompat.STATE_PAUSED;

                    if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베북
                        listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                        bebeAudioIndex = pref.getBebeAudioIndex();
                    } else {
                        listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                        audioIndex = pref.getAudioIndex();
                    }

                    showPlayerNotification();
                    break;
            }
        }
    };



    /**
     * Returns a random index into the active list that differs from num, drawing until the two
     * differ; with 4 items and num 2 it returns 0, 1 or 3.
     */
    private int generateRandom(int num) {
        if (mBebeBookSingleton.isPlayingBebeBook()) { // 베베북
            int random = rand.nextInt(listBebeMusicModel.getBebeMusicListModels().size());
            while (num == random) {
                random = rand.nextInt(listBebeMusicModel.getBebeMusicListModels().size());
            }
            return random;
        } else { // 일반도서관
            int random = rand.nextInt(listMusicPidModel.getMusicListModels().size());
            while (num == random) {
                random = rand.nextInt(listMusicPidModel.getMusicListModels().size());
            }
            return random;
        }
    }


}
