package com.syvorio.bookclublounge.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.PlaybackParams;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.exifinterface.media.ExifInterface;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.orhanobut.logger.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;
import com.syvorio.bookclublounge.newaudio.BackgroundAudioService;
import com.syvorio.bookclublounge.newaudio.BackgroundPlayerPopup;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.BebMusicPlayListInfoModel;
import com.syvorio.bookclublounge.newaudio.BebeMusicListInfoListModel;
import com.syvorio.bookclublounge.newaudio.BebeMusicListModel;
import com.syvorio.bookclublounge.newaudio.BebePidModel;
import com.syvorio.bookclublounge.newaudio.BebebookValidModel;
import com.syvorio.bookclublounge.newaudio.BlurBuilder;
import com.syvorio.bookclublounge.newaudio.ChromeClient;
import com.syvorio.bookclublounge.newaudio.ChromeClientCallback;
import com.syvorio.bookclublounge.newaudio.CommonPopup;
import com.syvorio.bookclublounge.newaudio.CustomGallery;
import com.syvorio.bookclublounge.newaudio.CustomGalleryActivity;
import com.syvorio.bookclublounge.newaudio.DialogPlayListActivity;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MainDuplicatePopup;
import com.syvorio.bookclublounge.newaudio.MediaPlayerUtil;
import com.syvorio.bookclublounge.newaudio.MusicGroupInfoModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoModel;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListThumbnailRequestModel;
import com.syvorio.bookclublounge.newaudio.MusicListThumbnailResponseModel;
import com.syvorio.bookclublounge.newaudio.MusicListValidModel;
import com.syvorio.bookclublounge.newaudio.PhotoBookActivity;
import com.syvorio.bookclublounge.newaudio.PidModel;
import com.syvorio.bookclublounge.newaudio.PlayListActivity;
import com.syvorio.bookclublounge.newaudio.PlayRateListAdapter;
import com.syvorio.bookclublounge.newaudio.RecodePopup;
import com.syvorio.bookclublounge.newaudio.RecordModel;
import com.syvorio.bookclublounge.newaudio.ResponseBebeValidModel;
import com.syvorio.bookclublounge.newaudio.ResponseModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.StudioInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.StudioInfoModel;
import com.syvorio.bookclublounge.newaudio.StudioListModel;
import com.syvorio.bookclublounge.newaudio.StudioValidModel;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.newaudio.WebClientCallback;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Screen that combines a sliding-up audio player panel with media-browser playback control and
 * receivers for player, countdown and preview-end broadcasts.
 *
 * Screen that hosts the web content and the audio player UI; playback events arrive through the
 * MediaPlayerUtil callbacks below, and UI updates are posted to handler.
 *
 * Hosts the web content in a WebView with a sliding audio player panel below it; back presses are
 * routed according to the current page URL.
 *
 * This is the player screen around a WebView. It switches between two sections, the main list and
 * the book list, through mBebeBookSingleton. The same buttons drive whichever list is currently
 * playing, picked by isPlayingBebeBook().
 *
 * Player screen that keeps two track lists, the bebe list and the regular one, each with its own
 * index. Every track method first checks isPlayingBebeBook to pick which list, index and player
 * hook to use.
 *
 * Loads playlists from two services and starts playback. The bebe client uses the bebe
 * authorization and the default client uses the regular one. Each list is stored in preferences
 * under a fixed key.
 *
 * Covers ActivityManager.getRunningTasks, which is deprecated but used to find the top activity
 * when the duplicate-play popup is shown.
 *
 * Handles playback-completion reporting, likes, bookmarks and recording upload for the player.
 * tvNoTrack serves as a short-lived banner for confirmations.
 *
 * Player screen that loads the studio playlist, crossfades between the full player and the bottom
 * bar, and enables or disables controls for the current list and video state.
 */
@SuppressWarnings("deprecation")
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {

    public static Context mContext;
    private ActivityDdalgicongBinding binding;
    protected App mMyApp;
    private NotificationManager notificationManager;
    private DdalgicongActivity instance;
    private boolean isFinishPreviewTime;

    private AlertDialog dialog;
    /**
     * Resets both the panel and the bottom-bar buttons to the play icon. It is posted through the
     * handler rather than run inline.
     */
    private final Runnable mStopAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_play);
            binding.btnBottomPlay.setImageResource(R.drawable.player_play);
        }
    };

    /* webView */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;
    int duration;
    private ChromeClient chromeClient;
    private WebClient webClient;
    private String imageFileName;
    private boolean isFinishCountDown;
    private static final String TYPE_IMAGE = "image/*";
    private Long streamingTime;
    /* 핸들러 */
    private Handler handler;

    public PlayRateListAdapter playRateAdapter;
    //CUSTOM_VIEW
    private View mCustomView;
    private FrameLayout mFullscreenContainer;
    private int mCurrentState;
    private int originalOrientation;
    /**
     * -1, -1 is MATCH_PARENT for both width and height, so the container fills the screen.
     */
    private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    private WebView popupView;
    /**
     * Stays -1 until onCreateWindow records the child index of the popup WebView inside mainLayer.
     */
    private int popupIndex = -1;
    private boolean isPlayVideo = false;
    private MusicListInfoListValidModel mMusicValidModel = null;
    public static final String STREAMING_0MINUTES = "0분";
    // 타임 스트리밍
    public static final ArrayList<String> TIME_STREAMING_LIST = new ArrayList<>();
    /**
     * Order matters because rateIndex selects by position, e.g. rateIndex 3 gives "1.5x".
     */
    public static final String[] LIST_RATE = {"0.8x", "1.0x", "1.2x", "1.5x", "1.8x", "2.0x"};
    /**
     * Sets the skip direction when a track can't be played: 0 steps back, any other value
     * (including the -1 default) steps forward. Every outcome that uses it resets it to -1, so it
     * applies to one skip only.
     */
    public static int indexTimeHandlerMsg = -1;
    private final HashMap<String, Long> streamingTimeDictionary = new HashMap<>();
    public List<String> listRate = Arrays.asList(new String[]{"0.8x", "1.0x", "1.2x", "1.5x", "1.8x", "2.0x"});
    /**
     * Keyed by the LIST_RATE strings; mStartAudio unboxes the lookup, so every LIST_RATE entry
     * must be present before playback starts or setSpeed gets a null.
     */
    private final HashMap<String, Float> speedRateDictionary = new HashMap<>();
    // TIME_STREAMING_LIST 에서 선택된 항목의 index
    private int timeStreamingIndex;
    private boolean isSystemMaintenanceCheck;
    private String updateStartDateTime, startDateTime, endDateTime, curVersionName, curVersionCode, infomationMessage, recommendUpdate, recommendUpdateMessage, enforceUpdate, enforceUpdateMessage;
    private boolean versionName, versionCode, recommendUpdateCode, enforceUpdateCode;
    private ListMusicModel listMusicModel;
    private ListBebeMusicModel listBebeMusicModel;
    private ListMusicPidModel listMusicPidModel;
    private StudioListModel mStudioListModel;
    private boolean isMultipleSelected = false;
    private boolean isVideoVisible = false;
    /**
     * The file selection state (listUri, results, the size and count totals) is cleared as one
     * group whenever the writing, advisory or child info pages are left by back press.
     */
    private ArrayList<Uri> listUri = new ArrayList<>();
    private Uri[] results = null;
    private long totalFileSize = 0;
    private int totalNumberOfFile = 0;
    private String returnUrl;
    private long oldTotalFileSize = 0;
    private int oldNumberOfFile = 0;
    private String baseBebe = Constants.BEBE_URL_BASE;
    private String multipleSelectImageUrl = "";
    private boolean isCallCheckBack = false;
    private HashMap<String, String> header;
    private boolean forceMovingAudioPage = false;
    private Boolean isLoading;
    private LoadingBar loadingBar;
    /**
     * It starts true and is cleared together with forceMovingAudioPage when a bottom tab is used.
     */
    private boolean needToExpandSlider = true;
    private boolean isDuplicate = false;
    private File photoFile = null;
    // placeholder result handed back when no file is picked
    private final Uri[] nullUri = { Uri.parse("file:/ddalgicon.jpg") };
    private long clickTime;
    private int clickDelayTime = 700;

    private boolean isBeBeUser = false;
    private MainDuplicatePopup mMainDuplicatePopup;
    private CommonPopup mCommonPopup;

    /**
     * Written by setAudioListUI to mirror whether the transport controls are enabled.
     */
    private boolean isSlidingLayoutEnabled = true;

    private final BroadcastReceiver mOpenPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only an explicit "openPlayer" true expands the panel. The state check avoids
            // re-setting a panel that is already expanded.
            if (intent.getBooleanExtra("openPlayer", false)) {
                if (binding.slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED)
                    binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }

        }
    };

    private String slidingState = "";
    // 뒤로가기 시 슬라이딩 패널을 접을지 여부
    private boolean slidingFlag = false;
    /**
     * When false, forward skips are limited to the first 30000 ms of a track.
     */
    private boolean isPlayable = false;
    private boolean isSkipTime = false;
    private int currentIndexAudioPage = -1;

    private final MediaPlayerUtil.onMediaController onMediaController = new MediaPlayerUtil.onMediaController() {

        @Override
        public void onPauseAction() {
            // Pause and play go through the controller registered in onConnected via
            // setMediaController.
            getMediaController().getTransportControls().pause();
        }

        @Override
        public void onStartAction() {
            getMediaController().getTransportControls().play();
        }

        // Stop mirrors the preview-end path but calls endOfTrack instead of reporting completion,
        // and it is not guarded by mUpdateTimeTaskFlag.
        @Override
        public void onStopAction() {
            handler.post(mStopAudio);
            handler.removeCallbacks(mUpdateTimeTask);
            handler.removeCallbacks(mDisplayAudioTime);
            endOfTrack();
            if (isOpenSetting) {
                isOpenSetting = false;
                binding.playerSettingLayer.setVisibility(View.GONE);
                binding.playerContentLayer.setVisibility(View.VISIBLE);
                binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                binding.playInfoDetail.setAlpha(1);
            }
        }
    };

    private final MediaBrowser.ConnectionCallback mMediaBrowserConnectionCallback = new MediaBrowser.ConnectionCallback() {

        @Override
        public void onConnected() {
            try {

                // The controller can only be built once the browser is connected, because the
                // session token comes from that connection. Any failure is just printed, which
                // leaves setMediaController uncalled.
                mMediaController = new MediaController(mCtx, mMediaBrowser.getSessionToken());
                mMediaController.registerCallback(mMediaControllerCallback);

                setMediaController(mMediaController);

            } catch (Exception e) { e.printStackTrace(); }

        }
    };


    private RecodePopup mRecodePopup;
    private BackgroundPlayerPopup mBackgroundPlayerPopup;
    private boolean isOpenSetting;
    private boolean isFavoriteTrack;
    /**
     * When set, the matching index is written to preferences on the next playback state change.
     */
    private boolean isNeedToUpdateIndex = false;
    private boolean isNeedToUpdateBebeIndex = false;
    // 현재 재생중인 오디오의 index
    private int audioIndex = 0;
    /**
     * Position in the bebe playlist; mirrored to preferences with setBebeAudioIndex and reset to 0
     * whenever a new bebe list is loaded.
     */
    private int bebeAudioIndex = 0;
	/**
	 * The index argument of the last validation call that succeeded. It is not the position that
	 * was validated; that is always audioIndex or bebeAudioIndex.
	 */
    private int validIndex;
    /**
     * This is the pending offset from the current track built up by next and prev presses. It is 0
     * when no skip is pending.
     */
    private int nextPrevIndex = 0;
    /**
     * It stays -1 until a shuffled next or prev press picks an index.
     */
    private int shuffleIndex = -1;
    private int musicDuration = 0;
    private Random rand;

    public static final int PLAY_LIST_RESULT =1000;
    public static final int INTRO_RESULT =1003;
    public static final int PLAY_LIST_CREATE=1002;
    public static final int RECORD_PERMISSION_RESULT=1001;

    public static final String STREAMING_15MINUTES = "15분";
    public static final String STREAMING_30MINUTES = "30분";
    public static final String STREAMING_45MINUTES = "45분";
    public static final String STREAMING_1HOUR = "1시간";
    public static final String STREAMING_2HOURS = "2시간";

    public static final String RATE_08X ="0.8x";
    public static final String RATE_10X = "1.0x";
    public static final String RATE_12X = "1.2x";
    public static final String RATE_15X = "1.5x";
    public static final String RATE_18X =  "1.8x";
    public static final String RATE_20X = "2.0x";
    private MediaController mMediaController;
    private MediaBrowser mMediaBrowser;
    /**
     * Index 1 selects "1.0x" in LIST_RATE and listRate. Both lists must keep the same order for
     * this default to hold.
     */
    private int rateIndex = 1;
    private boolean isShuffle = false;
	// 1: repeat one, 2: repeat all, any other value: no repeat
    private int repeatMode = Constants.REPEAT_NONE;
    private boolean isBottomPlayLayoutFlag = false;
    private boolean isRecordFlag = false;
    private boolean isStudioflag = false;
    private boolean mUpdateTimeTaskFlag = false;
    private boolean isLogout = false;
    /**
     * Guards setPidComplete so only one COMPLETE report is sent while it stays false.
     */
    private boolean pidCompleteFlag = true;
    private boolean isAppFinish = false;
    private boolean isPushLinkFlag = false;
    private boolean isNotiFlag = true;
    private String beanId = "";
    private String productId = "";
    private Uri deepLink = null;
    private String playState;
    private StudioInfoListValidModel mStudioInfoListValidModel = null;

    private final BroadcastReceiver countdownService_br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras fall back to false and 0, so a broadcast without "countdown" also
            // sets streamingTime to 0.
            isFinishCountDown = intent.getBooleanExtra("isFinished", false);
            streamingTime = intent.getLongExtra("countdown", 0);

            // When the countdown ends, the time and the selected timer index both go back to 0
            // before the UI refresh, then playback is paused.
            if (isFinishCountDown) {
                streamingTime = 0L;
                timeStreamingIndex = 0;
                setPlaySettingUi(0);
                getMediaController().getTransportControls().pause();
            }
        }
    };

    private final BroadcastReceiver audioService_br = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            isFinishPreviewTime = intent.getBooleanExtra("isFinished", false);

            // Only the first "finished" broadcast that arrives while mUpdateTimeTaskFlag is false
            // does the teardown. The flag is set before any work, so repeated broadcasts are
            // ignored for as long as it stays true.
            if (isFinishPreviewTime && !mUpdateTimeTaskFlag) {
                mUpdateTimeTaskFlag = true;
                // Order matters here. The stop icons are posted first, and the pending time
                // updates are then cancelled so they cannot redraw progress over the stopped
                // state. The skip-time update is queued last.
                handler.post(mStopAudio);
                handler.removeCallbacks(mUpdateTimeTask);
                handler.removeCallbacks(mDisplayAudioTime);
                handler.post(mUpdateSkipTime);
                // Completion is reported on the bebe path only while the bebe book is playing;
                // every other track goes through setPidComplete.
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    setBebePidComplete();
                } else {
                    setPidComplete();
                }
                // Same close-out as in onStopAction: if the settings layer is open, restore the
                // content layer, the settings icon and full alpha so the player is not left
                // dimmed.
                if (isOpenSetting) {
                    isOpenSetting = false;
                    binding.playerSettingLayer.setVisibility(View.GONE);
                    binding.playerContentLayer.setVisibility(View.VISIBLE);
                    binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                    binding.playInfoDetail.setAlpha(1);
                }
            }
        }
    };

    private final BroadcastReceiver wifiService = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    };

    /**
     * Mirrors media session playback states into the player, the saved playlist and the UI. Every
     * branch picks the bebe or music list by mBebeBookSingleton.isPlayingBebeBook().
     */
    private final MediaController.Callback mMediaControllerCallback = new MediaController.Callback() {

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            if (state == null) return;

            // The playlist is re-read from preferences on every state change, so edits saved
            // elsewhere are seen here. Only the list for the current mode (bebe book or music) is
            // refreshed; the other field keeps its last value.
            if(mBebeBookSingleton.isPlayingBebeBook()) listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
            else listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

            // Pending index writes are flushed before the switch. The PLAYING branch reads the
            // index back through pref.getAudioIndex() or pref.getBebeAudioIndex(), so this order
            // must be kept.
            if (isNeedToUpdateIndex) {
                isNeedToUpdateIndex = false;
                pref.setAudioIndex(audioIndex);
            }
            if (isNeedToUpdateBebeIndex) {
                isNeedToUpdateBebeIndex = false;
                pref.setBebeAudioIndex(bebeAudioIndex);
            }
            switch (state.getState()) {
                case PlaybackState.STATE_PLAYING: {
                    mCurrentState = PlaybackState.STATE_PLAYING;
                    if(mBebeBookSingleton.isPlayingBebeBook()){
                        // Nothing starts for an empty or null list, but the icons and the update
                        // task below still switch to the playing state.
                        if (listBebeMusicModel.getBebeMusicListModels() != null && listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                            // With no player yet, playback goes through getMusicListValidInfo(0).
                            // An existing player resumes at the stored index instead.
                            if (mediaPlayerUtil.mediaPlayer == null) getMusicListValidInfo(0);
                            else {
                                mediaPlayerUtil.getPlayState(pref.getBebeAudioIndex());
                                mediaPlayerUtil.onStartPlayer();
                            }
                        }
                    } else {
                        if (listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                            if (mediaPlayerUtil.mediaPlayer == null) getMusicListValidInfo(0);
                            else {
                                mediaPlayerUtil.getPlayState(pref.getAudioIndex());
                                mediaPlayerUtil.onStartPlayer();
                            }
                        }
                    }
                    binding.playStopPause.setImageResource(R.drawable.ic_player_pause);
                    binding.btnBottomPlay.setImageResource(R.drawable.player_stop_b);
                    // The progress task is removed again on PAUSED and STOPPED.
                    handler.post(mUpdateTimeTask);
                    break;
                }
                case PlaybackState.STATE_PAUSED: {
                    mCurrentState = PlaybackState.STATE_PAUSED;
                    handler.removeCallbacks(mUpdateTimeTask);
                    mediaPlayerUtil.getPauseState();
                    mediaPlayerUtil.onPausePlayer();
                    binding.playStopPause.setImageResource(R.drawable.ic_player_play);
                    binding.btnBottomPlay.setImageResource(R.drawable.player_play);
                    if(mBebeBookSingleton.isPlayingBebeBook()){
                        // The current position in milliseconds is saved as the resume time. If
                        // reading it throws, for example with no player, the time falls back to
                        // the whole duration, which is parsed with ':' as separator. The catch
                        // checks only that the list is not empty.
                        try{
                            listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                        } catch (Exception e){
                            if(listBebeMusicModel.getBebeMusicListModels().size() > 0) listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(Utils.timeToInt(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getDuration(),':'));
                        }
                        pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                        if (listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                            if(mediaPlayerUtil.mediaPlayer == null){
                                // With no player, isNotiFlag toggles on each PAUSED callback.
                                // seekTo(1) is sent on the first one, and the next one only
                                // re-arms the flag, so consecutive pauses send it every other
                                // time.
                                if (isNotiFlag) {
                                    isNotiFlag = false;
                                    getMediaController().getTransportControls().seekTo(1);
                                } else isNotiFlag = true;
                            } else {
                                isNotiFlag = true;
                                // Position goes to the server call in seconds, e.g. 125000 ms
                                // becomes 125. The third argument is 3 when pausing, 2 when
                                // skipping to next and 1 when skipping to previous.
                                getBebebookPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
                            }
                        }
                    } else {
                        try{
                            listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                        } catch (Exception e){
                            // Music durations are parsed as a plain integer, unlike bebe
                            // durations, which use ':'. A non-numeric value throws
                            // NumberFormatException here.
                            if(listMusicPidModel.getMusicListModels().size() > 0) listMusicPidModel.getMusicListModels().get(audioIndex).setTime(Integer.parseInt(listMusicPidModel.getMusicListModels().get(audioIndex).getDuration()));
                        }
                        pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                        if(listMusicPidModel.getMusicListModels().size() > 0){
                            // contentsType "product" selects getProductPid. Any other value
                            // selects getStudioPid.
                            if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                                if(mediaPlayerUtil.mediaPlayer == null){
                                    if (isNotiFlag) {
                                        isNotiFlag = false;
                                        getMediaController().getTransportControls().seekTo(1);
                                    } else isNotiFlag = true;
                                } else {
                                    isNotiFlag = true;
                                    getProductPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);}
                            } else {
                                if(mediaPlayerUtil.mediaPlayer == null){
                                    if (isNotiFlag) {
                                        isNotiFlag = false;
                                        getMediaController().getTransportControls().seekTo(1);
                                    } else isNotiFlag = true;
                                } else {
                                    isNotiFlag = true;
                                    getStudioPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition());}
                            }
                        }
                    }
                    break;
                }
                case PlaybackState.STATE_STOPPED: {
                    mCurrentState = PlaybackState.STATE_PAUSED;
                    handler.removeCallbacks(mUpdateTimeTask);
                    mediaPlayerUtil.onPausePlayer();
                    binding.playStopPause.setImageResource(R.drawable.ic_player_play);
                    binding.btnBottomPlay.setImageResource(R.drawable.player_play);
                    // Stopping clears every progress and time view to zero before the service is
                    // stopped.
                    binding.playProgress.setProgress(0);
                    binding.playTime.setText("00:00");
                    binding.remainingTime.setText("00:00");
                    binding.bottomPlayTime.setText("00:00");
                    binding.bottomTitleTime.setText("00:00");
                    // The background service is stopped before the player itself is released.
                    getApplicationContext().stopService(new Intent(getApplicationContext(), BackgroundAudioService.class));
                    mediaPlayerUtil.onStopPlayer();
                    break;
                }
                case PlaybackState.STATE_SKIPPING_TO_NEXT: {
                    if (mediaPlayerUtil.mediaPlayer == null) playNextTrack();
                    else {
                        // With a player that is pausing and nextPrevIndex at 2 or more, the track
                        // changes at once. Otherwise the current track is paused and its resume
                        // time saved first, and the switch is left to the PAUSE server call.
                        if (mediaPlayerUtil.isPausing && nextPrevIndex >= 2) playNextTrack();
                        else {
                            mediaPlayerUtil.onPausePlayer();
                            if (mBebeBookSingleton.isPlayingBebeBook()) {
                                // A track whose status is START or COMPLETE gets its saved time
                                // reset to 0, so it restarts. Any other status keeps the current
                                // player position.
                                if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus().equals("START") || listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus().equals("COMPLETE")) {
                                    // seek value setting;
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(0);
                                } else {
                                    if (mediaPlayerUtil.mediaPlayer != null)
                                        listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                                }
                                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                // The list is re-read right after saving, so the in-memory copy
                                // matches what was persisted.
                                listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                if (mediaPlayerUtil.mediaPlayer != null)
                                    getBebebookPid("PAUSE", false, 2, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                            } else {
                                if (listMusicPidModel.getMusicListModels().get(audioIndex).getStatus().equals("START") || listMusicPidModel.getMusicListModels().get(audioIndex).getStatus().equals("COMPLETE")) {
                                    // seek value setting;
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setTime(0);
                                } else {
                                    if (mediaPlayerUtil.mediaPlayer != null)
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                }
                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                                    getProductPid("PAUSE", false, 2, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                } else {
                                    getStudioPid("PAUSE", false, 2, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                }
                            }
                        }
                        // Skipping in either direction closes an open settings panel and restores
                        // the content view.
                        if (isOpenSetting) {
                            isOpenSetting = false;
                            binding.playerSettingLayer.setVisibility(View.GONE);
                            binding.playerContentLayer.setVisibility(View.VISIBLE);
                            binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                            binding.playInfoDetail.setAlpha(1f);
                        }
                    }
                    break;
                }
                case PlaybackState.STATE_SKIPPING_TO_PREVIOUS: {
                    if (mediaPlayerUtil.mediaPlayer == null) playPrevTrack();
                    else {
                        if (mediaPlayerUtil.isPausing && nextPrevIndex >= 2) playPrevTrack();
                        else {
                            mediaPlayerUtil.onPausePlayer();
                            if (mBebeBookSingleton.isPlayingBebeBook()) {
                                if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus().equals("START") || listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus().equals("COMPLETE")) {
                                    // seek value setting;
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(0);
                                } else {
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                                }
                                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                getBebebookPid("PAUSE", false, 1, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
                            } else {
                                mediaPlayerUtil.onPausePlayer();
                                if (listMusicPidModel.getMusicListModels().get(audioIndex).getStatus().equals("START") || listMusicPidModel.getMusicListModels().get(audioIndex).getStatus().equals("COMPLETE")) {
                                    // seek value setting;
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setTime(0);
                                } else {
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                                }
                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                                    getProductPid("PAUSE", false, 1, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
                                } else {
                                    getStudioPid("PAUSE", false, 1, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
                                }
                            }
                        }
                        if (isOpenSetting) {
                            isOpenSetting = false;
                            binding.playerSettingLayer.setVisibility(View.GONE);
                            binding.playerContentLayer.setVisibility(View.VISIBLE);
                            binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                            binding.playInfoDetail.setAlpha(1f);
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            UL.INSTANCE.d("MediaControllerCompatCallback session destoryed ");
            // Once the session is gone, the browser connection is released.
            mMediaBrowser.disconnect();
        }
    };

    /**
     * Reloads the PID playlist from prefs and saves the new index, so the list and the index stay
     * in step.
     */
    private final MediaPlayerUtil.onUpdateIndex onUpdateIndex = index -> {
        isNeedToUpdateIndex = true;
        audioIndex = index;
        listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
        pref.setAudioIndex(audioIndex);
    };

    private final MediaPlayerUtil.onUpdateBebeIndex onUpdateBebeIndex = index -> {
        isNeedToUpdateBebeIndex = true;
        bebeAudioIndex = index;
        listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
        pref.setBebeAudioIndex(bebeAudioIndex);
    };

    /**
     * When all audio is removed, playback is stopped through the media controller.
     */
    private final MediaPlayerUtil.onRemoveAllAudio onRemoveAllAudio = () -> {
        getMediaController().getTransportControls().stop();
    };

    /**
     * An empty pref string means no saved playlist is left, so the in-memory list is emptied; if
     * deserializing fails, the previous model is kept.
     */
    private final MediaPlayerUtil.onRemoveData onRemoveData = isBebe -> {
        if(isBebe) {
            if (!pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF").equals("")) {
                try {
                    listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                listBebeMusicModel.getBebeMusicListModels().clear();
            }
        }else {
            if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF").equals("")) {
                try {
                    listMusicModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                listMusicPidModel.getMusicListModels().clear();
            }
        }
    };

    private final MediaPlayerUtil.onMediaEvents onMediaEvents = new MediaPlayerUtil.onMediaEvents() {
        @Override
        public void onPreparing() {
            //오디오 플레이어 로딩 중
            setPlayingUi(true);
            // Both posts go through the same handler queue, so the info refresh runs before the
            // play icon is restored.
            handler.post(mDisplayAudioInfo);

            handler.post(mStopAudio);
        }

        @Override
        public void onPrepared() {
            UL.INSTANCE.d("@@@@@@@@@ DdalgicongActivity onMediaEvents onPrepared");
            //오디오 플레이어 로딩 끝
            handler.removeCallbacks(mUpdateTimeTask);

            // The removeCallbacks above ensures only one 100 ms progress loop exists before it is
            // posted again.
            if (!isPlayVideo) {
                isLoading = false;
                handler.post(mUpdateTimeTask);
                handler.post(mDisplayAudioTime);
                handler.post(mStartAudio);
            } else {
                // While video is playing, a newly prepared audio track is paused at once instead
                // of started.
                getMediaController().getTransportControls().pause();
                setPlayingUi(true);
            }
            // A finished load closes the settings layer and restores the content layer, so
            // settings never stay open across tracks.
            if (isOpenSetting) {
                isOpenSetting = false;
                binding.playerSettingLayer.setVisibility(View.GONE);
                binding.playerContentLayer.setVisibility(View.VISIBLE);
                binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));

                binding.playInfoDetail.setAlpha((float) 1);
            }
        }

        @Override
        public void onCompleted() {
            //오디오 플레이어 재생 끝
            mediaPlayerUtil.getPauseState();
            handler.post(mStopAudio);
            // mUpdateTimeTask reposts itself, so it keeps running until it is removed here.
            handler.removeCallbacks(mUpdateTimeTask);
            handler.removeCallbacks(mDisplayAudioTime);
            // Completion is reported to the bebe or the regular PID flow depending on which
            // playlist is active.
            if (mBebeBookSingleton.isPlayingBebeBook()) setBebePidComplete();
            else setPidComplete();
            if (isOpenSetting) {
                isOpenSetting = false;
                binding.playerSettingLayer.setVisibility(View.GONE);
                binding.playerContentLayer.setVisibility(View.VISIBLE);
                binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));

                binding.playInfoDetail.setAlpha((float) 1);
            }
        }

        @Override
        public void onIOException() {
        }
    };

    WebClientCallback webClientCallback = new WebClientCallback() {
        @Override
        public void onPageStarted() {
            // The error view is brought to the front so it covers the WebView while offline.
            binding.networkError.setVisibility(Utils.isNetworkState(mCtx) ? View.GONE : View.VISIBLE);
            if (!Utils.isNetworkState(mCtx)) binding.networkError.bringToFront();
        }

        @Override
        public void onPageFinished() {
            // Writes cookies to persistent storage so the session survives the process being
            // killed.
            CookieManager.getInstance().flush();

            binding.mainLayer.setVisibility(Utils.isNetworkState(mCtx) ? View.VISIBLE : View.GONE);
            binding.networkError.setVisibility(Utils.isNetworkState(mCtx) ? View.GONE : View.VISIBLE);
            if (!Utils.isNetworkState(mCtx)) binding.networkError.bringToFront();
        }
    };

    ChromeClientCallback chromeClientCallback = new ChromeClientCallback() {
        @Override
        public void onJsAlert(String msg, JsResult result) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                builder.setTitle(mCtx.getString(R.string.noti_title));
                // Not cancelable, so the page's alert stays blocked until the user taps OK and
                // confirm() is called.
                builder.setMessage(msg).setCancelable(false).setPositiveButton(mCtx.getString(R.string.text_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                result.confirm();
                            }
                        });
                dialog = builder.create();
                dialog.show();
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onJsConfirm(String msg, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            builder.setTitle(mCtx.getString(R.string.noti_title));
            // Only the two buttons can answer the JS confirm, because back-press dismissal is
            // disabled.
            builder.setMessage(msg).setCancelable(false).setPositiveButton(mCtx.getString(R.string.text_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            result.confirm();
                        }
                    }).setNegativeButton(mCtx.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    result.cancel();
                }
            });
            dialog = builder.create();
            dialog.show();
        }

        @Override
        public void onCreateWindow(WebView view, Message resultMsg) {
            // The new WebView must be set on the transport before sendToTarget, otherwise the
            // page's window.open gets no target.
            WebView newView = new WebView(mCtx);
            setWebView(newView);
            newView.setLayoutParams(view.getLayoutParams());
            binding.mainLayer.addView(newView);
            newView.requestFocus();

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newView);
            resultMsg.sendToTarget();
            newView.bringToFront();
            // Recorded after bringToFront, because that call can change the child order.
            popupIndex = binding.mainLayer.indexOfChild(newView);
            popupView = newView;
        }

        @Override
        public void onCloseWindow(WebView window) {
            binding.webView.removeView(window);
            closePopup();
        }
    };
    private final MainDuplicatePopup.onDialogListenner onDialogListener = new MainDuplicatePopup.onDialogListenner() {
        @Override
        public void onConfirm(String type) {
            // Each type resumes from position 0 with musicDuration, using the status of the track
            // at the current index of the matching playlist.
            if (type.equals("PRODUCT")) {
                Log.d("jhoh7", "onPlaybackStateChanged: " + musicDuration);
                getProductPid(((MusicListPidModel) listMusicPidModel.getMusicListModels().get(audioIndex)).getStatus(), true, 0, musicDuration);
            } else if (type.equals("STUDIO")) {
                getStudioPid(((MusicListPidModel) listMusicPidModel.getMusicListModels().get(audioIndex)).getStatus(), true, 0, musicDuration);
            } else if (type.equals("BEBEBOOK")) {
                getBebebookPid(((BebeMusicListModel) listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex)).getStatus(), true, 0, musicDuration);
            }
            mMainDuplicatePopup.setShowFlag(true);
        }

        @Override
        public void onDismissDialog() {
            dismissDialog();
        }
    };

    // 다이얼로그 이벤트 리스너
    private final RecodePopup.onDialogListenner mRecodeListener = new RecodePopup.onDialogListenner() {
        @Override
        public void onDismissDialog() {
        }
    };

    private final BackgroundPlayerPopup.onDialogListenner onBackgroundPlayerPopupDialogListener = new BackgroundPlayerPopup.onDialogListenner() {
        @Override
        public void onConfirm(String type) {
            mBackgroundPlayerPopup.setShowFlag(true);
            // Opens this app's system settings page so the user can change background play
            // permissions.
            startActivity(new
                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "com.syvorio.bookclublounge")));
        }

        @Override
        public void onCancel() {
            mBackgroundPlayerPopup.setShowFlag(true);
            // Cancel also stores the alert flag, while confirm and dismiss only mark the popup as
            // shown.
            pref.setBackgroundPlaySettingAlertFlag(true);
        }

        @Override
        public void onDismissDialog() {
            mBackgroundPlayerPopup.setShowFlag(true);
        }
    };

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {

        }
    };

    /**
     * Repaints the progress every 100 ms for as long as it is posted. Positions past
     * getAudioDuration() are not drawn, so the bar never runs beyond its max.
     */
    private final Runnable mUpdateTimeTask = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            if (mediaPlayerUtil.mediaPlayer != null) {
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    if (mediaPlayerUtil.mediaPlayer.getCurrentPosition() <= mediaPlayerUtil.getAudioDuration()) {
                        binding.playProgress.setProgress(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                        binding.playTime.setText(Utils.stringForTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition(), true));
                        binding.bottomPlayTime.setText(Utils.stringForTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition(), true));

                    }
                } else {
                    if (mediaPlayerUtil.mediaPlayer.getCurrentPosition() <= mediaPlayerUtil.getAudioDuration()) {
                        binding.playProgress.setProgress(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                        binding.playTime.setText(Utils.stringForTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition(), true));
                        binding.bottomPlayTime.setText(Utils.stringForTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition(), true));
                    }
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * One-shot variant with no repost; it only draws while the player reports isPlaying.
     */
    private final Runnable mUpdateSkipTime = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
                if (mediaPlayerUtil.mediaPlayer.getCurrentPosition() <= mediaPlayerUtil.getAudioDuration()) {
                    Log.d("CALLLLL", "DURATION " + mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                    binding.playProgress.setProgress(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                    binding.playTime.setText(Utils.stringForTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition(), true));
                    binding.bottomPlayTime.setText(Utils.stringForTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition(), true));

                }
            }
        }
    };

    /**
     * Sets the bar max and total time text. Bebe and playable tracks use the full duration; any
     * other track is capped at 30000 ms.
     */
    private final Runnable mDisplayAudioTime = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            if (mediaPlayerUtil.mediaPlayer != null) {
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    binding.playProgress.setMax(mediaPlayerUtil.getAudioDuration());
                    binding.remainingTime.setText(Utils.stringForTime(mediaPlayerUtil.getAudioDuration(), true));
                    binding.bottomTitleTime.setText(Utils.stringForTime(mediaPlayerUtil.getAudioDuration(), true));
                } else {
                    if (isPlayable) {
                        binding.playProgress.setMax(mediaPlayerUtil.getAudioDuration());
                        binding.remainingTime.setText(Utils.stringForTime(mediaPlayerUtil.getAudioDuration(), true));
                        binding.bottomTitleTime.setText(Utils.stringForTime(mediaPlayerUtil.getAudioDuration(), true));
                    } else {
                        // Example: a 95000 ms track that is not playable shows a max of 30000 and
                        // a total of 0:30. A 20000 ms track shows its real length.
                        if (mediaPlayerUtil.mediaPlayer.getDuration() >= 30000) {
                            binding.playProgress.setMax(30000);
                            binding.remainingTime.setText(Utils.stringForTime(30000, true));
                            binding.bottomTitleTime.setText(Utils.stringForTime(30000, true));
                        } else {
                            binding.playProgress.setMax(mediaPlayerUtil.mediaPlayer.getDuration());
                            binding.remainingTime.setText(Utils.stringForTime(mediaPlayerUtil.mediaPlayer.getDuration(), true));
                            binding.bottomTitleTime.setText(Utils.stringForTime(mediaPlayerUtil.mediaPlayer.getDuration(), true));
                        }
                    }
                }
            }
        }
    };
    private final Runnable mStartAudio = new Runnable() {
        @Override
        public void run() {
            setPlayingUi(false);
            binding.playStopPause.setImageResource(R.drawable.ic_player_pause);
            binding.btnBottomPlay.setImageResource(R.drawable.player_stop_b);
            // The chosen index is saved right after play() so the same track can be found again
            // from prefs.
            getMediaController().getTransportControls().play();
            if (mBebeBookSingleton.isPlayingBebeBook()) {
                pref.setBebeAudioIndex(bebeAudioIndex);
            } else {
                pref.setAudioIndex(audioIndex);
            }
            if (mediaPlayerUtil.mediaPlayer != null) {
                // Speed is applied again on every start because a newly prepared player begins at
                // normal speed, e.g. rateIndex 4 gives 1.8.
                mediaPlayerUtil.mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speedRateDictionary.get(LIST_RATE[rateIndex])));
                // When mCurrentState is 2, the player is paused straight after play(), even though
                // the pause icon was set above.
                if (mCurrentState == 2) {
                    mediaPlayerUtil.onPausePlayer();
                }
            }
        }
    };

    /**
     * This sets the play and bottom buttons to their pause and stop images. It is posted once a
     * replay has started.
     */
    private final Runnable mRestartAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_pause);
            binding.btnBottomPlay.setImageResource(R.drawable.player_stop_b);
        }
    };

    /**
     * isLoading stays true from here until onPrepared runs with no video playing.
     */
    private final Runnable mDisplayAudioInfo = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            setAudioListUI(true);
            isLoading = true;
            setPlayAudio();
        }
    };

    /**
     * Hides the notice shown in seekBarSetup after the delay posted there.
     */
    private final Runnable mShowNoTrackError = new Runnable() {
        @Override
        public void run() {
                binding.tvNoTrack.setVisibility(View.GONE);
        }
    };

    // 0: 이전 곡, 1: 다음 곡 (연속 클릭 시 지연 처리)
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            UL.INSTANCE.d("DdalgicongActivity timeHandler handleMessage : " + msg.what);

            // Static, so it keeps the last handled direction (0 or 1) across instances. It starts
            // at -1 before any message.
            indexTimeHandlerMsg = msg.what;

            switch(msg.what) {
                case 0:
                    // Prev/next debounce. The skip fires only once more than 700 ms have passed
                    // since clickTime. Otherwise both pending directions are dropped and this one
                    // is re-posted 500 ms later, so only the last tapped direction runs. Example:
                    // clickTime 10,000, message at 10,400 is re-posted for 10,900, and that one
                    // skips.
                    if (System.currentTimeMillis() > clickTime + clickDelayTime) {
                        isFinishPreviewTime = false;
                        getMediaController().getTransportControls().skipToPrevious();
                    } else {
                        Message message1 = timeHandler.obtainMessage(0);
                        timeHandler.removeMessages(0);
                        timeHandler.removeMessages(1);
                        timeHandler.sendMessageDelayed(message1, 500);
                    }

                    break;
                case 1:
                    if (System.currentTimeMillis() > clickTime + clickDelayTime) {
                        isFinishPreviewTime = false;
                        getMediaController().getTransportControls().skipToNext();
                    } else {
                        Message message1 = timeHandler.obtainMessage(1);
                        timeHandler.removeMessages(0);
                        timeHandler.removeMessages(1);
                        timeHandler.sendMessageDelayed(message1, 500);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadingBar = new LoadingBar(this);

        UL.INSTANCE.d(" DdalgicongActivity onCreate() ");

        // mCtx must be set before the MediaBrowser below is built with it.
        mCtx = this;
        mContext = this;

        RxBus.get().register(this);

        mMyApp = (App) getApplicationContext();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ddalgicong);
        binding.setActivity(this);

        // Mode flags are reset to the normal mode here. handleIntent sets them from the intent
        // header later in onCreate.
        mBebeBookSingleton.setBebeBookPage(false);
        mBebeBookSingleton.setBebeBookTab(false);
        mBebeBookSingleton.setPlayingBebeBook(false);

        setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

        isFavoriteTrack = false;
        isOpenSetting = false;

        isShuffle = pref.getIsShuffle();
        repeatMode = pref.getRepeatMode();

        mMyApp.setAppFlag(true);

        rand = new Random();

        // 타임 및 배속 추가
        addingStreamTime();
        addingSpeedRate();

        mediaPlayerUtil.setEvents(onMediaEvents);
        mediaPlayerUtil.setMediaController(onMediaController);
        mediaPlayerUtil.setOnUpdateIndex(onUpdateIndex);
        mediaPlayerUtil.setOnUpdateBebeIndex(onUpdateBebeIndex);
        mediaPlayerUtil.setOnRemoveData(onRemoveData);
        mediaPlayerUtil.setOnRemoveAllAudio(onRemoveAllAudio);

        // Android 8.0 버전이상부터는 대상 SDK를 26이상을 해야하기때문에 Channel을 만들어야 한다.
        createChannel();

        // Connect to the background audio service
        mMediaBrowser = new MediaBrowser(mCtx, new ComponentName(mCtx, BackgroundAudioService.class),
                mMediaBrowserConnectionCallback, getIntent().getExtras());
        // connect() is asynchronous. The intent extras are passed as root hints, and playback
        // control waits for the connection callback.
        mMediaBrowser.connect();

        // 키보드 패널 출현시 layout 화면 resize
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        handler = new Handler();

        // 음원 리스트
        if (!pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF").equals("")) {
            try {
                listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
            } catch (Exception e) {

            }

        }
        if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF").equals("")) {
            try {
                listMusicModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF"));

            } catch (Exception e) {

            }

        }
        if (listMusicModel != null && listMusicModel.getMusicListModels() != null) {
            if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF").equals("")) {
                try {
                    listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                    // This dereference throws if the stored PID list can't be read as a
                    // ListMusicPidModel. The catch then rebuilds the PID list from the legacy
                    // list.
                    System.out.println(listMusicPidModel.getMusicListModels().size());

                } catch (Exception e) {

                    // 기존 리스트를 pid 리스트로 변환
                    ArrayList valuesPid = new ArrayList<>();
                    listMusicPidModel = new ListMusicPidModel(valuesPid);

                    for (int i = 0; i < listMusicModel.getMusicListModels().size(); i++) {

                        MusicListPidModel tmp = new MusicListPidModel();
                        tmp.setSeq(listMusicModel.getMusicListModels().get(i).getSeq());
                        tmp.setTitle(listMusicModel.getMusicListModels().get(i).getTitle());
                        tmp.setThumbnail(listMusicModel.getMusicListModels().get(i).getThumbnail());
                        tmp.setAudioFile(listMusicModel.getMusicListModels().get(i).getAudioFile());
                        tmp.setIntroTime(listMusicModel.getMusicListModels().get(i).getIntroTime());
                        tmp.setSelect(listMusicModel.getMusicListModels().get(i).isSelect());
                        tmp.setContentsType(listMusicModel.getMusicListModels().get(i).getContentsType());
                        tmp.setMediaTypeId(listMusicModel.getMusicListModels().get(i).getMediaTypeId());
                        tmp.setDuration(listMusicModel.getMusicListModels().get(i).getDuration());
                        tmp.setGroupName(listMusicModel.getMusicListModels().get(i).getGroupName());
                        tmp.setUsable(listMusicModel.getMusicListModels().get(i).getUsable());
                        tmp.setIsLiked(listMusicModel.getMusicListModels().get(i).getIsLiked());
                        tmp.setDeletedAt(listMusicModel.getMusicListModels().get(i).getDeletedAt());
                        tmp.setPlayable(listMusicModel.getMusicListModels().get(i).getPlayable());
                        tmp.setServiceTypeId(listMusicModel.getMusicListModels().get(i).getServiceTypeId());
                        // Converted entries start with time 0 and empty pid and status. All other
                        // fields are copied one by one from the legacy entry.
                        tmp.setTime(0);
                        tmp.setPid("");
                        tmp.setStatus("");

                        listMusicPidModel.getMusicListModels().add(tmp);
                    }
                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                    // Re-read from prefs after saving, so the in-memory list is the stored form,
                    // not the objects built above.
                    listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                }
            }
        }

        // Once a PID list is stored it wins. The legacy list is emptied and saved, so the
        // conversion above does not run again on the next launch.
        if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF").equals("")) {
            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

            if (listMusicModel != null && listMusicModel.getMusicListModels() != null) {
                listMusicModel.getMusicListModels().clear();
                pref.updateMusicPlaylist("DEVICE_PLAYLIST_PREF", listMusicModel.getMusicListModels());
            }

        } else {
            // Falls back to an empty list so the size() checks below see zero instead of null.
            if (listMusicPidModel == null) {
                ArrayList values = new ArrayList<>();
                listMusicPidModel = new ListMusicPidModel(values);
            }
        }

        if (listBebeMusicModel == null) {

            ArrayList values = new ArrayList<>();
            listBebeMusicModel = new ListBebeMusicModel(values);
        }

        audioIndex = pref.getAudioIndex();
        bebeAudioIndex = pref.getBebeAudioIndex();

        // 부비팩 여부 체크
        if (mBebeBookSingleton.isPlayingBebeBook()) {

            // 부비팩일 경우 공유 기능 off
            binding.shareLayer.setVisibility(View.GONE);

            // In bebe mode the bebe list decides whether the list UI is shown and playback is set
            // up. Otherwise the PID list decides.
            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                setAudioListUI(true);
                setPlayAudio();
            } else {
                setAudioListUI(false);
            }

        } else {
            if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                setAudioListUI(true);
                setPlayAudio();
            } else {
                setAudioListUI(false);
            }
        }


        // 초기 레이아웃등 랜더링
        renderLayout();

        setSlidingLayout(10);
        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Maps the slide offset to a step from 0 (fully expanded, above 0.9) to 10
                // (collapsed), one step per 0.1 band, plus 0.05 to 0.1 for step 9. An offset
                // exactly on a band edge, such as 0.5, matches no branch and keeps the previous
                // step.
                if (slideOffset > 0.9) {
                    setSlidingLayout(0);
                } else if (0.8 < slideOffset && slideOffset < 0.9) {
                    setSlidingLayout(1);
                } else if (0.7 < slideOffset && slideOffset < 0.8) {
                    setSlidingLayout(2);
                } else if (0.6 < slideOffset && slideOffset < 0.7) {
                    setSlidingLayout(3);
                } else if (0.5 < slideOffset && slideOffset < 0.6) {
                    setSlidingLayout(4);
                } else if (0.4 < slideOffset && slideOffset < 0.5) {
                    setSlidingLayout(5);
                } else if (0.3 < slideOffset && slideOffset < 0.4) {
                    setSlidingLayout(6);
                } else if (0.2 < slideOffset && slideOffset < 0.3) {
                    setSlidingLayout(7);
                } else if (0.1 < slideOffset && slideOffset < 0.2) {
                    setSlidingLayout(8);
                } else if (0.05 < slideOffset && slideOffset < 0.1) {
                    setSlidingLayout(9);
                } else if (0.0 == slideOffset && slideOffset < 0.05) {
                    setSlidingLayout(10);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                slidingState = String.valueOf(newState);

                // Compares against the PanelState constant names. slidingFlag is true only while
                // fully expanded.
                if (slidingState.equals("EXPANDED")) {
                    slidingFlag = true;
                } else {
                    slidingFlag = false;
                }

                // Forces the collapsed step, since the offset callback may not report exactly 0.
                if (slidingState.equals("COLLAPSED")) {
                    setSlidingLayout(10);
                }
            }
        });

        // slidingLayout 터치 이벤트 제어
        binding.slidingLayout.setOnTouchListener((v, event) -> !isSlidingLayoutEnabled);
        binding.bottomSlidingLayout.setOnTouchListener((v, event) -> !isSlidingLayoutEnabled);

        // From API 33 the receiver export flag is passed explicitly. The system dialog-close
        // action is exported. The app's own service and countdown actions are not exported, so
        // only this app or the system can deliver them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mOpenPlayerReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"), RECEIVER_EXPORTED);
            registerReceiver(audioService_br, new IntentFilter("com.syvorio.bookclublounge.background_audio_service"), RECEIVER_NOT_EXPORTED);
            registerReceiver(countdownService_br, new IntentFilter("com.syvorio.bookclublounge.countdown_br"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mOpenPlayerReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            registerReceiver(audioService_br, new IntentFilter("com.syvorio.bookclublounge.background_audio_service"));
            registerReceiver(countdownService_br, new IntentFilter("com.syvorio.bookclublounge.countdown_br"));
        }

        // Starts collapsed, matching the step 10 set above.
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        setSlidingLayoutHeight();

        // 팝업 싱글톤 초기화
        mMainDuplicatePopup = MainDuplicatePopup.getInstance();
        mMainDuplicatePopup.setDuplicatePopupEvent(onDialogListener);

        mRecodePopup = RecodePopup.getInstance();
        mRecodePopup.setRecordPopupEvent(mRecodeListener);

        // 백그라운드 플레이어 팝업 초기화
        mBackgroundPlayerPopup = BackgroundPlayerPopup.getInstance();
        mBackgroundPlayerPopup.setBackgroundPopupEvent(onBackgroundPlayerPopupDialogListener);

        // Authorization must be non-null, non-empty and not the literal text "null". Thumbnails
        // are fetched only when the PID list has entries.
        if (pref.getAuthorization() != null && !pref.getAuthorization().equals("null") && !pref.getAuthorization().equals("")) {
            if (listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                getThumbnailUrl();
            }
        }

        binding.webView.setVisibility(View.VISIBLE);

        handleIntent(getIntent());

        instance = this;
        initPlayRateView();
    }

    private void handleIntent(Intent intent) {

        try {

            returnUrl = intent.getStringExtra("extra_return_url");
            // If extras or "extra_header" is missing, header is null. The next dereference throws
            // into the empty catch and skips the mode setup. init() is outside the try, so it
            // still runs.
            header = (HashMap<String, String>) intent.getExtras().get("extra_header");

            UL.INSTANCE.d("DdalgicongActivity handleIntent header : " + header);

            binding.btnAddToList.setVisibility(View.GONE);
            if (header.get("bebebook") != null) {

                // Only the exact value "Y" selects bebe mode. Any other value selects the normal
                // mode and swaps the tab icons.
                if (header.get("bebebook").equals("Y")) {

                    mBebeBookSingleton.setBebeBookPage(true);
                    mBebeBookSingleton.setBebeBookTab(true);
                    mBebeBookSingleton.setPlayingBebeBook(true);

                    binding.btnChange.setImageResource(R.drawable.tab_ddalgicong_off);
                    binding.btnSearch.setImageResource(R.drawable.tab_search);
                } else {

                    mBebeBookSingleton.setBebeBookPage(false);
                    mBebeBookSingleton.setBebeBookTab(false);
                    mBebeBookSingleton.setPlayingBebeBook(false);

                    binding.btnChange.setImageResource(R.drawable.tab_bebebook_off);
                    binding.btnSearch.setImageResource(R.drawable.tab_school);
                }

            } else {
                mBebeBookSingleton.setBebeBookPage(false);
                mBebeBookSingleton.setBebeBookTab(false);
                mBebeBookSingleton.setPlayingBebeBook(false);
            }

            // 부비팩 여부 체크
            if (mBebeBookSingleton.isPlayingBebeBook()) {

                // 부비팩일 경우 공유 기능 off
                binding.shareLayer.setVisibility(View.GONE);

                if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                    setAudioListUI(true);
                    setPlayAudio();
                } else {
                    setAudioListUI(false);
                }

            } else {
                if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                    setAudioListUI(true);
                    setPlayAudio();
                } else {
                    setAudioListUI(false);
                }
            }



        } catch (Exception e) { }

        init();
    }

    // View Pager2 초기화
    public void initPlayRateView() {

        playRateAdapter = new PlayRateListAdapter(this, listRate);
        binding.vpRate.setAdapter(playRateAdapter);
        // Keeps two neighbouring rate pages built on each side so they can be shown beside the
        // current one.
        binding.vpRate.setOffscreenPageLimit(2);
        // Swiping is disabled. The page changes only through setPlayRateAdapterSelectedItem, which
        // keeps the pager and the adapter's selection in step.
        binding.vpRate.setUserInputEnabled(false);

        // Position 1 is "1.0x" in listRate, so the pager opens at normal speed.
        int position = 1;
        setPlayRateAdapterSelectedItem(position);

        // The dimension is truncated to whole pixels before use as a float.
        final float peek = getResources().getDimensionPixelOffset(R.dimen.test_rate_view);
        // Shifts pages toward the centre by five peek widths per page of distance. With peek 10
        // px, the next page (position 1) moves -50 px.
        binding.vpRate.setPageTransformer((page, position1) -> page.setTranslationX(-position1 * (5 * peek)));

    }

    // 어댑터에서는 자신의 포지션만 기억하도록하기 위해 이쪽에서 통합 제어
    public void setPlayRateAdapterSelectedItem(int position) {
        binding.vpRate.setCurrentItem(position);
        playRateAdapter.setSelectedItem(position);
    }

    private void clearReferences() {
        // Clears the app's current activity only if it is still this one, so a newer activity's
        // registration is kept.
        if (this.equals(mMyApp.getCurrentActivity()))
            mMyApp.setCurrentActivity(null);
    }

    /**
     * @brief    타임 스트리밍
     */
    private void addingStreamTime() {

        isFinishCountDown = false;
        timeStreamingIndex = 0;

        // One entry per selectable countdown. Each label must also be a key in
        // streamingTimeDictionary. The list is static, so a screen opened again starts it afresh.
        TIME_STREAMING_LIST.clear();
        TIME_STREAMING_LIST.add("0분");
        TIME_STREAMING_LIST.add("15분");
        TIME_STREAMING_LIST.add("30분");
        TIME_STREAMING_LIST.add("45분");
        TIME_STREAMING_LIST.add("1시간");
        TIME_STREAMING_LIST.add("2시간");

        streamingTimeDictionary.put("0분", (long) 0);
        // Durations are in milliseconds. For example, "15분" is 1000 * 60 * 15 = 900,000 ms and
        // "2시간" is 7,200,000 ms.
        streamingTimeDictionary.put("15분", (long) 1000 * 60 * 15);
        streamingTimeDictionary.put("30분", (long) 1000 * 60 * 30);
        streamingTimeDictionary.put("45분", (long) 1000 * 60 * 45);
        streamingTimeDictionary.put("1시간", (long) 1000 * 60 * 60);
        streamingTimeDictionary.put("2시간", (long) 1000 * 60 * 60 * 2);

        // Index 0 selects "0분", so the countdown starts at 0 ms.
        streamingTime = streamingTimeDictionary.get(TIME_STREAMING_LIST.get(timeStreamingIndex));
        mediaPlayerUtil.setOnSetStreamingTime(streamingTime);

        // 타임 스트리밍 UI 설정
        setPlaySettingUi(timeStreamingIndex);
    }

    /**
     * @brief    배속 추가
     */
    private void addingSpeedRate() {

        // Keys must match the labels in listRate, which the rate pager shows. "1.0x" maps to
        // normal speed 1.0f.
        speedRateDictionary.put("0.8x", 0.8f);
        speedRateDictionary.put("1.0x", 1.0f);
        speedRateDictionary.put("1.2x", 1.2f);
        speedRateDictionary.put("1.5x", 1.5f);
        speedRateDictionary.put("1.8x", 1.8f);
        speedRateDictionary.put("2.0x", 2.0f);

    }

    /**
     * Android 8.0 버전이상부터는 대상 SDK를 26이상을 해야하기때문에 Channel을 만들어야 한다.
     */
    private void createChannel() {

        // Channels exist only from API 26. Below that, the notification manager field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String name = "Audio Book";
            // Low importance posts without sound. The single 0 ms vibration pattern gives no
            // vibration.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel("AUDIO_BOOK", name, importance);

            notificationManager = getSystemService(NotificationManager.class);

            if (notificationManager != null) {
                mChannel.setVibrationPattern(new long[]{0L});

                // Creating a channel whose id "AUDIO_BOOK" already exists does not change its
                // importance, so repeated onCreate calls are harmless.
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. It resets the progress bar and
     * every time label to zero.
     */
    private void setInitializationUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.playProgress.setProgress(0);
                binding.playTime.setText("00:00");
                binding.remainingTime.setText("00:00");
                binding.bottomPlayTime.setText("00:00");
                binding.bottomTitleTime.setText("00:00");
            }
        });
    }

    private void renderLayout() {
        // 화면의 짧은 변 길이(인치)로 작은 화면 여부를 판단
        int sw = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Integer division by dpi gives whole inches, rounded down. For example, a 1080 px short
        // side at 420 dpi gives 2, which counts as a small screen.
        int smsw = sw / getResources().getDisplayMetrics().densityDpi;
        if(smsw <= 2) {
            Utils.setHeightForView(this, binding.controlLayer, 64);
            Utils.setWidthForView(this, binding.play15prev, 30);
            Utils.setWidthForView(this, binding.play15next, 30);
            Utils.setWidthForView(this, binding.btnFavorite, 23);
            Utils.setWidthForView(this, binding.playList, 27);
        }
        else {
            Utils.setHeightForView(this, binding.controlLayer, 60);
            Utils.setWidthForView(this, binding.play15prev, 20);
            Utils.setWidthForView(this, binding.play15next, 20);
            Utils.setWidthForView(this, binding.btnFavorite, 18);
            Utils.setWidthForView(this, binding.playList, 18);
            Utils.setWidthForView(this, binding.playNextTrack, 20);
            Utils.setWidthForView(this, binding.playPrevTrack, 20);
            Utils.setHeightForView(this, binding.playNextTrack, 30);
            Utils.setHeightForView(this, binding.playPrevTrack, 30);
            Utils.setWidthForView(this, binding.playMore, 18);
            Utils.setHeightForView(this, binding.playMore, 20);
            Utils.setWidthForView(this, binding.btnPlayerSetting, 18);
            Utils.setHeightForView(this, binding.btnPlayerSetting, 20);
            Utils.setWidthForView(this, binding.btnCloseSlider, 20);
            Utils.setHeightForView(this, binding.btnCloseSlider, 30);
            Utils.setWidthForView(this, binding.closeSlider, 20);
            Utils.setHeightForView(this, binding.closeSlider, 30);
        }
        Utils.setHeightForView(this, binding.playerDetailLayer, 20);


        Utils.setHeightForView(this, binding.playerControlLayer, 150);
        Utils.setHeightForView(this, binding.seekBarLayer, 25);

        Utils.setLayoutForView(this, binding.chooseSkipTimeLayer, 280, 53);
        Utils.setLayoutForView(this, binding.chooseSpeedRateLayer, 280, 53);
        Utils.setLayoutForView(this, binding.shareLayer, 280, 53);

        // Both dimensions go through setWidth, so they share the width-based scaling.
        binding.imgTrackLayout.getLayoutParams().width = Utils.setWidth(this, 250);
        binding.imgTrackLayout.getLayoutParams().height = Utils.setWidth(this, 354);
        binding.imgTrackLayout.requestLayout();

        binding.tvTimeChosen.setText(TIME_STREAMING_LIST.get(timeStreamingIndex));

        seekBarSetup();
    }

    private void seekBarSetup() {
        binding.playProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // MediaPlayer.seekTo takes milliseconds, so the bar's range must be in
                // milliseconds.
                if (mediaPlayerUtil.mediaPlayer != null) {
                    isSkipTime = true;
                    mediaPlayerUtil.mediaPlayer.seekTo(seekBar.getProgress());
                    handler.post(mUpdateSkipTime);
                } else if (mediaPlayerUtil.mediaPlayer == null && !mBebeBookSingleton.isPlayingBebeBook()) {
                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so the getIntent() call below reads this new intent and not
        // the one the activity was started with.
        setIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            final String kakaolink = uri.getQueryParameter("kakaolink");
            // The literal text "null" is treated the same as a missing or empty parameter.
            if (kakaolink != null && !kakaolink.equals("null") && !kakaolink.equals("")) {
                binding.webView.loadUrl(Constants.BASE);
            }
        }
        String fcmUrl = getIntent().getStringExtra("link");
        if (fcmUrl != null) {
            if (!fcmUrl.equals("")) {
                binding.webView.loadUrl(Constants.BASE);
            }
        }
    }

    @Override
    protected void onStop() {
        clearReferences();
        handler.post(mStopAudio);
        // The time update tasks are removed so none run while the activity is stopped.
        handler.removeCallbacks(mUpdateTimeTask);
        handler.removeCallbacks(mDisplayAudioTime);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("onRestart","onRestart");
        mMyApp.setCurrentActivity(this);
        handler.post(mUpdateSkipTime);
        // The player UI is restored only if audio is still playing. The saved index comes from
        // prefs, separately for Bebe books and other audio.
        if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.mediaPlayer.isPlaying()) {
            if (mBebeBookSingleton.isPlayingBebeBook()) {
                bebeAudioIndex = pref.getBebeAudioIndex();
            } else {
                audioIndex = pref.getAudioIndex();
            }
            setPlayAudio();
            // Removing before posting keeps only one mUpdateTimeTask loop running.
            handler.removeCallbacks(mUpdateTimeTask);
            handler.post(mUpdateTimeTask);
            handler.post(mDisplayAudioTime);
            handler.post(mStartAudio);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU). Older versions use the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mOpenPlayerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mOpenPlayerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }

        handler.post(mUpdateSkipTime);
        mMyApp.setCurrentActivity(this);
    }

    private void setSlidingLayoutHeight() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding.bottomMenu.getVisibility() == View.GONE) {
                    binding.bottomMenu.setVisibility(View.VISIBLE);
                }

                // On the Bebe book page nothing changes while isRecordFlag is set.
                if (mBebeBookSingleton.isBebeBookPage()) {
                    if (!isRecordFlag) {
                        isBottomPlayLayoutFlag = true;
                        // The panel state is compared by its enum name. Any other state, such as
                        // dragging or anchored, leaves the visibility as it is.
                        String bottomLayoutState = String.valueOf(binding.slidingLayout.getPanelState());
                        if (bottomLayoutState.equals("EXPANDED")) {
                            binding.bottomPlayLayout.setVisibility(View.GONE);
                        } else if (bottomLayoutState.equals("COLLAPSED")) {
                            binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                        } else if (bottomLayoutState.equals("HIDDEN")) {
                            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        // getHeight is the last laid-out height. A view not yet laid out reports
                        // 0.
                        int h = binding.bottomPlayLayout.getHeight();
                        binding.slidingLayout.setPanelHeight(h);
                    }
                }else {
                    isBottomPlayLayoutFlag = true;
                    String bottomLayoutState = String.valueOf(binding.slidingLayout.getPanelState());
                    UL.INSTANCE.d("setSlidingLayoutHeight() Not BebeBookPage state : " + bottomLayoutState);
                    if (bottomLayoutState.equals("EXPANDED")) {
                        binding.bottomPlayLayout.setVisibility(View.GONE);
                    } else if (bottomLayoutState.equals("COLLAPSED")) {
                        binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                    } else if (bottomLayoutState.equals("HIDDEN")) {
                        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    int h = binding.bottomPlayLayout.getHeight();
                    binding.slidingLayout.setPanelHeight(h);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // With no WebView URL, the back press goes to the close popup or to backPressCloseHandler
        // instead.
        if (binding.webView != null && !TextUtils.isEmpty(binding.webView.getUrl())) {
            // An open panel is collapsed before any page navigation happens.
            if (slidingFlag) {
                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                // The branches are tested in order, so a URL that matches several checks takes the
                // first one. The main tab pages return to BASE instead of going back through
                // history.
                if (    binding.webView.getUrl().equals(Constants.BASE + Constants.ADIOBOOK_PLAY_COOK_COOK) ||
                        binding.webView.getUrl().equals(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_LIBRARY) ||
                        binding.webView.getUrl().equals(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_RECORD) ||
                        binding.webView.getUrl().equals(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_MY)) {
                    binding.webView.loadUrl(Constants.BASE);
                } else if (    binding.webView.getUrl().equals(Constants.BASE) ||
                        binding.webView.getUrl().contains(Constants.SETTING_INTEREST) ||
                        binding.webView.getUrl().contains(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_LOGIN)) {
                    appClosePopup();
                } else {
                    // This is a one-shot flag. It restores the Bebe page player UI and goes back,
                    // then expands the panel after 500 ms. needToExpandSlider is cleared there, so
                    // the expansion happens at most once.
                    if (forceMovingAudioPage) {
                        forceMovingAudioPage = false;
                        mBebeBookSingleton.setBebeBookPage(true);
                        setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                        binding.webView.goBack();
                        setSlidingLayoutHeight();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (needToExpandSlider) {
                                    needToExpandSlider = false;
                                    binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                }
                            }
                        }, 500);
                    } else if (binding.webView.getUrl().contains(Constants.BASE + Constants.MY_PAGE_PATH)) {
                        binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_MY);
                    } else if (binding.webView.getUrl().contains(Constants.BASE + Constants.ADVISORY_ADD_PATH)) {
                        // A page opened from a push link reloads the advisory page once. After
                        // that, back leads to the my page.
                        if (isPushLinkFlag) {
                            isPushLinkFlag = false;
                            binding.webView.loadUrl(Constants.BASE + Constants.ADVISORY_ADD_PATH);
                        } else {
                            binding.webView.loadUrl(Constants.BASE + Constants.MY_PAGE_PATH);
                        }
                    } else if (binding.webView.getUrl().contains(baseBebe + Constants.WRITING_PATH)) {

                        // While isCallCheckBack is set, the page handles the back press itself
                        // through sendHardBackAction().
                        if(isCallCheckBack) {
                            binding.webView.evaluateJavascript("sendHardBackAction()", null);
                        } else {
                            mGallerySingleton.getListSelectedImage().clear();
                            listUri.clear();
                            totalFileSize = 0;
                            totalNumberOfFile = 0;
                            oldTotalFileSize = 0;
                            oldNumberOfFile = 0;
                            results = null;
                            binding.webView.goBack();
                        }
                    } else if (binding.webView.getUrl().contains(baseBebe + Constants.ADVISORY_ADD_PATH)) {
                        if(isCallCheckBack) {
                            binding.webView.evaluateJavascript("sendHardBackAction()", null);
                        } else {
                            listUri.clear();
                            totalFileSize = 0;
                            totalNumberOfFile = 0;
                            oldTotalFileSize = 0;
                            oldNumberOfFile = 0;
                            results = null;
                            // A pending file chooser callback is answered with null, meaning
                            // nothing was chosen, and then dropped so it is not answered twice.
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(null);
                                mFilePathCallback = null;
                            }

                            binding.webView.goBack();
                        }
                    } else if (binding.webView.getUrl().contains(baseBebe + Constants.CHILDREN_INFORMATION_PATH)) {
                        listUri.clear();
                        totalFileSize = 0;
                        totalNumberOfFile = 0;
                        oldTotalFileSize = 0;
                        oldNumberOfFile = 0;
                        results = null;
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }

                        binding.webView.goBack();
                    } else if (binding.webView.getUrl().equals("https://bebe.kidsbooks.example/") ||
                            binding.webView.getUrl().equals("https://m.kidsbooks.example/")) {
                        appClosePopup();
                    } else if (binding.webView.getUrl().contains(Constants.BASE + Constants.RECORD_STUDIO)) {
                        // During recording, the page is told the recording status instead of being
                        // left.
                        if (mRecordUtil.isRecording) {
                           binding.webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    binding.webView.loadUrl("javascript:recordingStatusNative('Y')");
                                }
                            });
                        } else {
                            binding.webView.goBack();
                        }
                    } else {
                        // An open popup goes back through its own history first and is closed only
                        // when that history is empty.
                        if (popupIndex > 0) {
                            if (popupView.canGoBack()) {
                                popupView.goBack();
                            } else {
                                closePopup();
                            }
                        } else {
                            // With no history left, the close popup is shown instead of the
                            // activity finishing.
                            if (binding.webView.canGoBack()) {
                                binding.webView.goBack();
                            } else {
                                appClosePopup();
                            }
                        }
                    }
                }
            }
        } else {
            if (mCommonPopup != null) {
                appClosePopup();
            } else {
                backPressCloseHandler.onAllBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        mMyApp.setAppFlag(false);

        clearReferences();
        //mediaplayer 관련 destroy
        if (mediaPlayerUtil.mediaPlayer != null) {
            // The update tasks are removed before the player is released so they cannot run
            // against a released player.
            handler.removeCallbacks(mUpdateTimeTask);
            handler.removeCallbacks(mDisplayAudioTime);
            // stop, reset and release run in that order. The field is then nulled so other null
            // checks see that no player exists.
            mediaPlayerUtil.mediaPlayer.stop();
            mediaPlayerUtil.mediaPlayer.reset();
            mediaPlayerUtil.mediaPlayer.release();
            mediaPlayerUtil.mediaPlayer = null;
        }
        if(mediaPlayerUtil!=null){
            mediaPlayerUtil.isPlaying = false;
            mediaPlayerUtil.isPausing = false;
        }
        mMediaBrowser.disconnect();
        getApplicationContext().stopService(new Intent(getApplicationContext(), BackgroundAudioService.class));
        // These receivers are registered elsewhere in the activity; mOpenPlayerReceiver is the one
        // registered in onResume.
        unregisterReceiver(countdownService_br);
        unregisterReceiver(audioService_br);
        unregisterReceiver(mOpenPlayerReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearReferences();
    }

    /**
     * Each button id is routed here, and several ids share one case so the full player and the
     * bottom bar behave the same.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_bottom_play:
            case R.id.play_stop_pause: {
                UL.INSTANCE.d("DdalgicongActivity play_stop_pause, play");
                // With no player yet, playback starts from the first entry of the valid list.
                if (mediaPlayerUtil.mediaPlayer == null) {
                    getMusicListValidInfo(0);
                } else {
                    if (mediaPlayerUtil.isPlaying) {
                        UL.INSTANCE.d("DdalgicongActivity >> mediaPlayerUtil.isPlaying");
                        // The progress updates stop before the pause, so the time display freezes
                        // at the paused position.
                        handler.removeCallbacks(mUpdateTimeTask);
                        getMediaController().getTransportControls().pause();
                    } else if (mediaPlayerUtil.isPausing) {
                        UL.INSTANCE.d("DdalgicongActivity >> mediaPlayerUtil.isPausing");
                        if (isDuplicate) {
                            getMusicListValidInfo(0);
                        } else {
                            // Once the preview time has finished, the play press does nothing
                            // here. Rewinding with the 15-second back button clears
                            // isFinishPreviewTime and allows resuming again.
                            if (!isFinishPreviewTime) {
                                // A 15-second skip sets isSkipTime. The next play press then shows
                                // the playing icons at once, but restarts the progress task and
                                // playback only after 500 ms.
                                if (isSkipTime) {
                                    isSkipTime = false;
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    binding.playStopPause.setImageResource(R.drawable.ic_player_pause);
                                    binding.btnBottomPlay.setImageResource(R.drawable.player_stop_b);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.post(mUpdateTimeTask);
                                            getMediaController().getTransportControls().play();
                                        }
                                    }, 500);
                                } else {
                                    // The progress task is removed before it is posted again, so
                                    // repeated presses never leave two copies queued on the
                                    // handler.
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    handler.post(mUpdateTimeTask);
                                    getMediaController().getTransportControls().play();
                                }
                            }
                        }
                    } else {
                        // In the book section, a play press starts playback only when its list has
                        // entries. Otherwise the press is ignored.
                        if (mBebeBookSingleton.isPlayingBebeBook()) {
                            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                                getMusicListValidInfo(0);
                            }
                        } else {
                            getMusicListValidInfo(0);
                        }
                    }
                }
                break;
            }

            case R.id.btn_bottom_play_list:
            case R.id.play_list: {
                String url = binding.webView.getUrl();
                Intent intent = new Intent(this, PlayListActivity.class);
                // The playlist screen gets the full-play flag and the current page URL, and
                // reports back under request code 1000.
                intent.putExtra("isPlayable", isPlayable);
                intent.putExtra("webUrl", url);
                startActivityForResult(intent, PLAY_LIST_RESULT);
                break;
            }

            case R.id.btn_bottom_play_next:
            case R.id.btn_bottom_play_next_img:
            case R.id.play_next_track: {
                UL.INSTANCE.d("Next Button Event >> ");
                // Next and previous presses collect in nextPrevIndex as an offset from the current
                // track. This method only updates the titles and sends message 1 for next or 0 for
                // prev to timeHandler. Moving to the target track is left to that handler.
                int index = 0;
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    clickTime = System.currentTimeMillis();
                    if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            mediaPlayerUtil.onPausePlayer();
                            // In shuffle mode the offset is not used. The pick comes from
                            // generateRandom and is kept in shuffleIndex.
                            if (isShuffle) {
                                index = generateRandom(bebeAudioIndex);
                                shuffleIndex = index;
                            } else {
                                // Only the first press of a burst, when the offset is still 0,
                                // stops the progress task. Later presses just move the offset.
                                if (nextPrevIndex == 0) {
                                    handler.removeCallbacks(mUpdateTimeTask);
                                }

                                nextPrevIndex++;
                                // The offset wraps back to 0 after as many presses as there are
                                // tracks, so it stays within -(size-1)..size-1 and a full lap
                                // points at the current track again. For example, with 5 tracks
                                // the fifth press resets it to 0.
                                if ((listBebeMusicModel.getBebeMusicListModels().size() - nextPrevIndex) == 0) {
                                    nextPrevIndex = 0;
                                }
                                pref.setNextPrevFlag(true);

                                // The target is the current index plus the offset, wrapped into
                                // range. For example, with 5 tracks, audio index 3 and offset 2,
                                // the sum is 5, which is past the end, so the index becomes 5 - 5
                                // = 0.
                                if (bebeAudioIndex + nextPrevIndex >= 0 && bebeAudioIndex + nextPrevIndex <= listBebeMusicModel.getBebeMusicListModels().size()-1) {
                                    index = bebeAudioIndex + nextPrevIndex;
                                } else if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size()-1) {
                                    index = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                                } else if (bebeAudioIndex + nextPrevIndex < 0) {
                                    index = listBebeMusicModel.getBebeMusicListModels().size()-1 + (bebeAudioIndex + nextPrevIndex);
                                }
                            }

                            // The titles switch to the target track right away, before the handler
                            // acts.
                            binding.bottomPlayTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(index).getTitle());
                            binding.playTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(index).getTitle());

                            timeHandler.sendEmptyMessage(1);
                        } else {
                            // With no player created, the request goes to the media session's
                            // transport controls instead.
                            getMediaController().getTransportControls().skipToNext();
                        }
                    } else {
                        // With one track or none, a banner shows for 3 seconds. Pending hide calls
                        // are removed first, so repeated taps restart the 3-second timer rather
                        // than hiding the new banner early.
                        handler.removeCallbacks(mShowNoTrackError);
                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                        handler.postDelayed(mShowNoTrackError, 3000);
                    }
                } else {
                    clickTime = System.currentTimeMillis();
                    if (listMusicPidModel.getMusicListModels().size() > 1) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            UL.INSTANCE.d("Next Button Event >> ddalgicong mediaPlayerUtil.mediaPlayer != null ");
                            mediaPlayerUtil.onPausePlayer();
                            if (isShuffle) {
                                index = generateRandom(audioIndex);
                                shuffleIndex = index;
                            } else {
                                if (nextPrevIndex == 0) {
                                    handler.removeCallbacks(mUpdateTimeTask);
                                }
                                nextPrevIndex++;
                                if ((listMusicPidModel.getMusicListModels().size() - nextPrevIndex) == 0) {
                                    nextPrevIndex = 0;
                                }
                                pref.setNextPrevFlag(true);


                                // The same wrap applies to the main list. For example, with 4
                                // tracks, audio index 2 and offset 3, the sum is 5, so the index
                                // becomes 5 - 4 = 1.
                                if (audioIndex + nextPrevIndex >= 0 && audioIndex + nextPrevIndex <= listMusicPidModel.getMusicListModels().size()-1) {
                                    index = audioIndex + nextPrevIndex;
                                } else if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size()-1) {
                                    index = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                                } else if (audioIndex + nextPrevIndex < 0) {
                                    index = listMusicPidModel.getMusicListModels().size()-1 + (audioIndex + nextPrevIndex);
                                }
                            }
                            binding.bottomPlayTitleTxt.setText(listMusicPidModel.getMusicListModels().get(index).getTitle());
                            binding.playTitleTxt.setText(listMusicPidModel.getMusicListModels().get(index).getTitle());
                            binding.playGroupTxt.setText(listMusicPidModel.getMusicListModels().get(index).getGroupName());

                            timeHandler.sendEmptyMessage(1);
                        } else {
                            getMediaController().getTransportControls().skipToNext();
                        }
                    } else {
                        handler.removeCallbacks(mShowNoTrackError);
                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                        handler.postDelayed(mShowNoTrackError, 3000);
                    }
                }
                break;
            }

            case R.id.btn_bottom_play_prev:
            case R.id.btn_bottom_play_prev_img:
            case R.id.play_prev_track: {
                UL.INSTANCE.d("Prev Button Event >> ");
                int index = -1;
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    clickTime = System.currentTimeMillis();
                    if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            mediaPlayerUtil.onPausePlayer();
                            if (isShuffle) {
                                index = generateRandom(bebeAudioIndex);
                                shuffleIndex = index;
                            } else {
                                // Going backwards also pauses on the first press of a burst, which
                                // the next button does not do.
                                if (nextPrevIndex == 0) {
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    getMediaController().getTransportControls().pause();
                                }
                                nextPrevIndex--;
                                // This is the mirror of the next-button wrap. The offset resets to
                                // 0 when it reaches minus the list size, so it never goes below
                                // -(size-1).
                                if ((listBebeMusicModel.getBebeMusicListModels().size() + nextPrevIndex) == 0) {
                                    nextPrevIndex = 0;
                                }
                                pref.setNextPrevFlag(true);

                                // The index goes backwards with wrap. For example, with 5 tracks,
                                // index 1 and offset -2, the sum is -1, which is below 0, so the
                                // index becomes 5 + 1 - 2 = 4.
                                if (bebeAudioIndex + nextPrevIndex >= 0 && bebeAudioIndex + nextPrevIndex <= listBebeMusicModel.getBebeMusicListModels().size()-1) {
                                    index = bebeAudioIndex + nextPrevIndex;
                                } else if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size()-1) {
                                    index = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                                } else {
                                    index = listBebeMusicModel.getBebeMusicListModels().size() + bebeAudioIndex + nextPrevIndex;
                                }

                            }
                            binding.bottomPlayTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(index).getTitle());
                            binding.playTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(index).getTitle());

                            timeHandler.sendEmptyMessage(0);
                        } else {
                            getMediaController().getTransportControls().skipToPrevious();
                        }
                    } else {
                        handler.removeCallbacks(mShowNoTrackError);
                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                        handler.postDelayed(mShowNoTrackError, 3000);
                    }
                } else {
                    clickTime = System.currentTimeMillis();
                    if (listMusicPidModel.getMusicListModels().size() > 1) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            UL.INSTANCE.d("Prev Button Event >> mediaPlayerUtil.mediaPlayer != null ");
                            mediaPlayerUtil.onPausePlayer();
                            if (isShuffle) {
                                index = generateRandom(audioIndex);
                                shuffleIndex = index;
                            } else {
                                if (nextPrevIndex == 0) {
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    getMediaController().getTransportControls().pause();
                                }
                                nextPrevIndex--;
                                if ((listMusicPidModel.getMusicListModels().size() + nextPrevIndex) == 0) {
                                    nextPrevIndex = 0;
                                }
                                pref.setNextPrevFlag(true);

                                // The index goes backwards with wrap. For example, with 5 tracks,
                                // audio index 0 and offset -1, the target is 5 + 0 - 1 = 4, the
                                // last track.
                                if (audioIndex + nextPrevIndex >= 0 && audioIndex + nextPrevIndex <= listMusicPidModel.getMusicListModels().size()-1) {
                                    index = audioIndex + nextPrevIndex;
                                } else if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size()-1) {
                                    index = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                                } else {
                                    index = listMusicPidModel.getMusicListModels().size() + audioIndex + nextPrevIndex;
                                }
                            }
                            binding.bottomPlayTitleTxt.setText(listMusicPidModel.getMusicListModels().get(index).getTitle());
                            binding.playTitleTxt.setText(listMusicPidModel.getMusicListModels().get(index).getTitle());
                            binding.playGroupTxt.setText(listMusicPidModel.getMusicListModels().get(index).getGroupName());

                            timeHandler.sendEmptyMessage(0);
                        } else {
                            getMediaController().getTransportControls().skipToPrevious();
                        }
                    } else {
                        handler.removeCallbacks(mShowNoTrackError);
                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                        handler.postDelayed(mShowNoTrackError, 3000);
                    }
                }
                break;
            }

            case R.id.play_15prev: {
                if (mediaPlayerUtil.mediaPlayer != null) {
                    isSkipTime = true;
                    // The rewind is clamped at 0 ms. Clearing isFinishPreviewTime lets a finished
                    // preview be played again from the earlier position.
                    mediaPlayerUtil.mediaPlayer.seekTo(Math.max(mediaPlayerUtil.mediaPlayer.getCurrentPosition() - Constants.TIME_15S_SKIP, 0));
                    handler.post(mUpdateSkipTime);
                    isFinishPreviewTime = false;
                }
                break;
            }

            case R.id.play_15next: {
                if (mediaPlayerUtil.mediaPlayer != null) {
                    isSkipTime = true;
                    if (mBebeBookSingleton.isPlayingBebeBook()) {
                        if (mediaPlayerUtil.mediaPlayer.getCurrentPosition() + Constants.TIME_15S_SKIP >= mediaPlayerUtil.getAudioDuration()) {
                            // A jump past the end completes the track, unless repeat is off and
                            // this is the last track. In that case only the no-track banner is
                            // shown and playback is left as it is.
                            if (repeatMode != Constants.REPEAT_NONE || bebeAudioIndex != listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                                getMediaController().getTransportControls().pause();
                                handler.post(mStopAudio);
                                handler.removeCallbacks(mUpdateTimeTask);
                                handler.removeCallbacks(mDisplayAudioTime);
                                setBebePidComplete();
                            } else {
                                handler.removeCallbacks(mShowNoTrackError);
                                binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
                                binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
                                binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                                binding.tvNoTrack.setVisibility(View.VISIBLE);
                                handler.postDelayed(mShowNoTrackError, 3000);
                            }
                        } else {
                            mediaPlayerUtil.mediaPlayer.seekTo(Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + Constants.TIME_15S_SKIP, mediaPlayerUtil.getAudioDuration()));
                        }
                    } else {
                        if(isPlayable) {
                            // This is the same as position + 15000 >= duration. For example, at
                            // 190000 ms of a 200000 ms track, the jump would pass the end, so the
                            // track is completed instead of seeking.
                            if (Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + Constants.TIME_15S_SKIP, mediaPlayerUtil.getAudioDuration()) >= mediaPlayerUtil.getAudioDuration()) {
                                if (repeatMode != Constants.REPEAT_NONE || audioIndex != listMusicPidModel.getMusicListModels().size() - 1) {
                                    getMediaController().getTransportControls().pause();
                                    handler.post(mStopAudio);
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    handler.removeCallbacks(mDisplayAudioTime);
                                    setPidComplete();
                                } else {
                                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                                    handler.postDelayed(mShowNoTrackError, 3000);
                                }
                            } else {
                                mediaPlayerUtil.mediaPlayer.seekTo(Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + Constants.TIME_15S_SKIP, mediaPlayerUtil.getAudioDuration()));
                            }
                        } else {
                            // Without full playback the track is limited to its first 30000 ms.
                            // This branch is taken once the position is at least 15000 ms; for
                            // example, 16000 + 15000 = 31000 is clamped to 30000. The player is
                            // parked at 30000 and the track is completed.
                            if (Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + Constants.TIME_15S_SKIP, 30000) >= 30000) {
                                mediaPlayerUtil.mediaPlayer.seekTo(30000);
                                getMediaController().getTransportControls().pause();
                                handler.post(mStopAudio);
                                handler.removeCallbacks(mUpdateTimeTask);
                                handler.removeCallbacks(mDisplayAudioTime);
                                setPidComplete();
                                // Completing the preview also closes an open settings panel. It
                                // uses the same steps as the settings toggle below.
                                if (isOpenSetting) {
                                    isOpenSetting = false;
                                    binding.playerSettingLayer.setVisibility(View.GONE);
                                    binding.playerContentLayer.setVisibility(View.VISIBLE);
                                    binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                                    binding.playInfoDetail.setAlpha(1f);
                                }
                            } else {
                                if(Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + Constants.TIME_15S_SKIP, mediaPlayerUtil.getAudioDuration()) >= 30300L){
                                    if (repeatMode != Constants.REPEAT_NONE || audioIndex != listMusicPidModel.getMusicListModels().size() - 1) {
                                        getMediaController().getTransportControls().pause();
                                        handler.post(mStopAudio);
                                        handler.removeCallbacks(mUpdateTimeTask);
                                        handler.removeCallbacks(mDisplayAudioTime);
                                        setPidComplete();
                                    } else {
                                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                                        handler.postDelayed(mShowNoTrackError, 3000);
                                    }
                                }else{
                                    mediaPlayerUtil.mediaPlayer.seekTo(Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + 15000, 30000));
                                }
                            }
                        }
                    }

                    // Every forward-skip path refreshes the time display once the skip has been
                    // handled.
                    handler.post(mUpdateSkipTime);
                }

                break;
            }
            case R.id.btn_prev_rate: {
                // rateIndex points into LIST_RATE, from 0 to 5, and its default 1 is "1.0x". The
                // slower button does nothing at 0.
                int index = rateIndex;
                if (index > 0) {
                    rateIndex = --index;
                    setPlayRateAdapterSelectedItem(index);
                    if (mediaPlayerUtil.mediaPlayer != null) {
                        // setPlaybackParams with a non-zero speed resumes a paused MediaPlayer. So
                        // when the state is 2, or the state is 3 and the preview time has run out,
                        // playback is paused again right after the speed change. The speed map
                        // must hold every LIST_RATE label, because a missing key unboxes null and
                        // throws.
                        mediaPlayerUtil.mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speedRateDictionary.get(LIST_RATE[rateIndex])));
                        if (mCurrentState == 2) {
                            getMediaController().getTransportControls().pause();
                        } else if (mCurrentState == 3 && isFinishPreviewTime) {
                            getMediaController().getTransportControls().pause();
                        }
                    }

                    // The speed UI gets 0 at the slowest rate, 1 at the fastest, and 2 in between.
                    if (rateIndex == 0) {
                        setChooseSpeedRateUi(0);
                    } else {
                        setChooseSpeedRateUi(2);
                    }
                }
                break;
            }

            case R.id.btn_next_rate: {
                int index = rateIndex;
                if (index < LIST_RATE.length - 1) {
                    rateIndex = ++index;
                    setPlayRateAdapterSelectedItem(index);

                    if (mediaPlayerUtil.mediaPlayer != null) {
                        // setPlaybackParams with a non-zero speed starts a paused MediaPlayer.
                        // That is why the pause calls below follow in the same two states as the
                        // slower-rate button. Every LIST_RATE label needs an entry in
                        // speedRateDictionary, or the Float unboxing throws.
                        mediaPlayerUtil.mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speedRateDictionary.get(LIST_RATE[rateIndex])));

                        if (mCurrentState == 2) {
                            getMediaController().getTransportControls().pause();
                        } else if (mCurrentState == 3 && isFinishPreviewTime) {
                            getMediaController().getTransportControls().pause();
                        }
                    }
                }

                // This runs even when the index is already at the top, so the fastest-rate UI is
                // set again on every press there.
                if (rateIndex == LIST_RATE.length - 1) {
                    setChooseSpeedRateUi(1);
                } else {
                    setChooseSpeedRateUi(2);
                }

                break;
            }

            case R.id.btn_choose_prev_time:
                // The index moves only within TIME_STREAMING_LIST. With an empty list, neither
                // button changes anything. The chosen label is mapped to its time through
                // streamingTimeDictionary and handed to the player.
                if (timeStreamingIndex > 0) {
                    binding.tvTimeChosen.setText(TIME_STREAMING_LIST.get(--timeStreamingIndex));
                    streamingTime = streamingTimeDictionary.get(TIME_STREAMING_LIST.get(timeStreamingIndex));
                    mediaPlayerUtil.setOnSetStreamingTime(streamingTime);

                    if (timeStreamingIndex == 0) {
                        setPlaySettingUi(0);
                    } else {
                        setPlaySettingUi(2);
                    }
                }
                break;

            case R.id.btn_choose_next_time:
                if (timeStreamingIndex < TIME_STREAMING_LIST.size() - 1) {
                    binding.tvTimeChosen.setText(TIME_STREAMING_LIST.get(++timeStreamingIndex));
                    streamingTime = streamingTimeDictionary.get(TIME_STREAMING_LIST.get(timeStreamingIndex));
                    mediaPlayerUtil.setOnSetStreamingTime(streamingTime);

                    if (timeStreamingIndex == TIME_STREAMING_LIST.size() - 1) {
                        setPlaySettingUi(1);
                    } else {
                        setPlaySettingUi(2);
                    }
                }
                break;

            case R.id.btn_repeat:
                // 0: none -> 2: all -> 1: one -> 0
                if (repeatMode == Constants.REPEAT_NONE) {
                    repeatMode = Constants.REPEAT_ALL_TRACK;
                    binding.btnRepeat.setImageResource(R.drawable.player_repeat_on);
                } else if (repeatMode == Constants.REPEAT_ALL_TRACK) {
                    repeatMode = Constants.REPEAT_ONE_TRACK;
                    binding.btnRepeat.setImageResource(R.drawable.ic_repeat_one);
                } else {
                    repeatMode = Constants.REPEAT_NONE;
                    binding.btnRepeat.setImageResource(R.drawable.ic_repeat_none);
                }

                pref.setRepeatMode(repeatMode);
                break;

            case R.id.btn_shuffle:
                if (isShuffle) {
                    isShuffle = false;
                    binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_off);
                } else {
                    isShuffle = true;
                    binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_on);
                }

                pref.setIsShuffle(isShuffle);
                break;

            case R.id.btn_favorite:
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    // For the book section, the bookmark uses the index stored in preferences, not
                    // bebeAudioIndex.
                    setBookMark(listBebeMusicModel.bebeMusicListModels.get(pref.getBebeAudioIndex()).materialId);
                } else {
                    setFavorite();
                }
                break;

            case R.id.btn_add_to_list:
                ArrayList<String> list = new ArrayList<>();
                // Only the current track's seq is sent, wrapped in a single-element list. The
                // result comes back under request code 1002.
                list.add(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq());

                Intent intent = new Intent(DdalgicongActivity.this.mCtx, DialogPlayListActivity.class);
                intent.putExtra("playProductId", list);
                startActivityForResult(intent, PLAY_LIST_CREATE);
                break;

            case R.id.btn_lounge:
                appClosePopup();
                break;

            case R.id.btn_book:
                if (mBebeBookSingleton.isBebeBookPage()) {
                    if (isBeBeUser) {
                        binding.webView.loadUrl(Constants.BEBE_URL_BASE+ Constants.ADIOBOOK_PLAY_INFO_LIBRARY);
                        setBottomBtnUi(1);
                    } else {
                        alertgotoBooks();
                    }
                } else {
                    setBottomBtnUi(1);
                    // When BASE already carries a query string, the target path is encoded and
                    // appended as a url parameter with "&". Otherwise the path is appended
                    // directly.
                    if (Constants.BASE.contains("?user=")) {
                        try {
                            binding.webView.loadUrl(Constants.BASE+"&url="+ Utils.encode(Constants.ADIOBOOK_PLAY_INFO_LIBRARY));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_LIBRARY);
                    }
                }
                // Moving by a bottom tab cancels a pending forced move to the audio page set by
                // the info-detail button.
                if (forceMovingAudioPage) {
                    forceMovingAudioPage = false;
                    needToExpandSlider = false;
                }
                break;

            case R.id.btn_search:
                if (mBebeBookSingleton.isBebeBookPage()) {
                    if (isBeBeUser) {
                        binding.webView.loadUrl(Constants.BEBE_URL_BASE+Constants.ADIOBOOK_PLAY_INFO_SEARCH);
                        setBottomBtnUi(2);
                    } else {
                        alertgotoBooks();
                    }
                } else {
                    setBottomBtnUi(2);
                    if (Constants.BASE.contains("?user=")) {
                        try {
                            binding.webView.loadUrl(Constants.BASE+"&url="+ Utils.encode(Constants.ADIOBOOK_PLAY_COOK_COOK));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_COOK_COOK);
                    }
                }
                if (forceMovingAudioPage) {
                    forceMovingAudioPage = false;
                    needToExpandSlider = false;
                }
                break;

            case R.id.btn_change:
                //딸기콩 <-> 베베북
                UL.INSTANCE.d(" 딸기콩 <-> 베베북 : ");
                if (mBebeBookSingleton.isBebeBookPage()) {
                    // On the book page, an extraYN header of "Y" blocks the switch and shows the
                    // finish alert instead.
                    if (header.get("extraYN") != null && header.get("extraYN").equals("Y")) {
                        alertgotoFinish();
                        return;
                    }
                }

                // The old "bebebook" header is removed before it is set to the new section. The
                // header then goes with the reload of returnUrl below.
                header.remove("bebebook");
                setBottomBtnUi(0);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    header.put("bebebook", "N");
                    binding.btnChange.setImageResource(R.drawable.tab_bebebook_off);
                    binding.btnSearch.setImageResource(R.drawable.tab_school);

                    mBebeBookSingleton.setBebeBookPage(false);
                    mBebeBookSingleton.setBebeBookTab(false);
                    mBebeBookSingleton.setPlayingBebeBook(false);

                    // When a track is still playing from the section being left, the playing flag
                    // is set back to match the player, and playback keeps running. A player that
                    // is not playing is stopped, and both time labels reset to "00:00".
                    if (mediaPlayerUtil.mediaPlayer != null) {
                        if (mediaPlayerUtil.mediaPlayer.isPlaying()) {
                            if (mediaPlayerUtil.getIsPlayingBebeBook()) {
                                mBebeBookSingleton.setPlayingBebeBook(true);
                                setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                                    setAudioListUI(true);
                                    setPlayAudio();
                                } else {
                                    // With an empty list, the empty-list UI is applied after a 500
                                    // ms delay rather than at once.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setAudioListUI(false);
                                        }
                                    }, 500);
                                }
                            }
                        } else {
                            mBebeBookSingleton.setPlayingBebeBook(false);
                            mediaPlayerUtil.onStopPlayer();
                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                            binding.bottomPlayTime.setText("00:00");
                            binding.bottomTitleTime.setText("00:00");

                            if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                                setAudioListUI(true);
                                setPlayAudio();
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAudioListUI(false);
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        mediaPlayerUtil.setIsPlayingBebeBook(false);
                        mBebeBookSingleton.setPlayingBebeBook(false);
                        mediaPlayerUtil.onStopPlayer();
                        setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                        binding.bottomPlayTime.setText("00:00");
                        binding.bottomTitleTime.setText("00:00");

                        if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                            setAudioListUI(true);
                            setPlayAudio();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            }, 500);
                        }
                    }
                } else {
                    header.put("bebebook", "Y");
                    binding.btnChange.setImageResource(R.drawable.tab_ddalgicong_off);
                    binding.btnSearch.setImageResource(R.drawable.tab_search);

                    mBebeBookSingleton.setBebeBookPage(true);
                    mBebeBookSingleton.setBebeBookTab(true);
                    mBebeBookSingleton.setPlayingBebeBook(true);

                    if (mediaPlayerUtil.mediaPlayer != null) {
                        if (mediaPlayerUtil.mediaPlayer.isPlaying()) {
                            if (!mediaPlayerUtil.getIsPlayingBebeBook()) {
                                mBebeBookSingleton.setPlayingBebeBook(false);
                                setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                                    setAudioListUI(true);
                                    setPlayAudio();
                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setAudioListUI(false);
                                        }
                                    }, 500);
                                }
                            }
                        } else {
                            mBebeBookSingleton.setPlayingBebeBook(true);
                            mediaPlayerUtil.onStopPlayer();
                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                            binding.bottomPlayTime.setText("00:00");
                            binding.bottomTitleTime.setText("00:00");

                            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                                setAudioListUI(true);
                                setPlayAudio();
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAudioListUI(false);
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        mBebeBookSingleton.setPlayingBebeBook(true);
                        mediaPlayerUtil.setIsPlayingBebeBook(true);
                        mediaPlayerUtil.onStopPlayer();
                        setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                        binding.bottomPlayTime.setText("00:00");
                        binding.bottomTitleTime.setText("00:00");

                        if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                            setAudioListUI(true);
                            setPlayAudio();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            }, 500);
                        }
                    }
                }
                // The section header goes with the reload, so the page is requested for the
                // section just chosen.
                if (header != null) {
                    UL.INSTANCE.d("DdalgicongActivity click bottom : " + header + returnUrl);
                    binding.webView.loadUrl(returnUrl, header);
                } else {
                    UL.INSTANCE.d("DdalgicongActivity click bottom : " + returnUrl);
                    binding.webView.loadUrl(returnUrl);
                }


                break;

            case R.id.play_info_detail:
                if (!mBebeBookSingleton.isPlayingBebeBook()) {
                    String seq = listMusicPidModel.getMusicListModels().get(audioIndex).getSeq();
                    String mediaTypeId = listMusicPidModel.getMusicListModels().get(audioIndex).getMediaTypeId();
                    String pid = listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType();
                    String url = binding.webView.getUrl();
                    // The info page is chosen by content type. "studio" has its own page, media
                    // type "1" uses the book page, and anything else uses the music page. Nothing
                    // is reloaded when that page is already showing.
                    if (pid.equals("studio")) {
                        if (!url.equals(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_STUDIO+seq)) {
                            // From the book page, "?bebe" is appended and the screen leaves the
                            // book page. The forced-move flags stay set until a bottom tab clears
                            // them.
                            if (mBebeBookSingleton.isBebeBookPage()) {
                                forceMovingAudioPage = true;
                                needToExpandSlider = true;
                                mBebeBookSingleton.setBebeBookPage(false);
                                binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_STUDIO+seq+"?bebe");
                            } else {
                                binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_STUDIO+seq);
                            }
                        }
                    } else {
                        if (mediaTypeId.equals("1")) {
                            if (!url.equals(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_BOOK+seq)) {
                                if (mBebeBookSingleton.isBebeBookPage()) {
                                    forceMovingAudioPage = true;
                                    needToExpandSlider = true;
                                    mBebeBookSingleton.setBebeBookPage(false);
                                    binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_BOOK+seq+"?bebe");
                                } else {
                                    binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_BOOK+seq);
                                }
                            }
                        } else {
                            if (!url.equals(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_MUCIS+seq)) {
                                if (mBebeBookSingleton.isBebeBookPage()) {
                                    forceMovingAudioPage = true;
                                    needToExpandSlider = true;
                                    mBebeBookSingleton.setBebeBookPage(false);
                                    binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_MUCIS+seq+"?bebe");
                                } else {
                                    binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_MUCIS+seq);
                                }
                            }
                        }

                    }
                }

                setSlidingLayoutHeight();
                // The panel is collapsed 500 ms after the slider height is recalculated.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }, 500);
                break;

            case R.id.btn_close_slider:
                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;

            case R.id.try_again:
                if (Utils.isNetworkState(mCtx)) {
                    binding.webView.loadUrl(Constants.BASE);
                } else {
                    Utils.toastShowing(mCtx, getString(R.string.network_error_toast));
                }
                break;

            case R.id.btn_home:
                setBottomBtnUi(0);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    binding.webView.loadUrl(Constants.BEBE_URL_BASE);
                } else {
                    binding.webView.loadUrl(Constants.BASE);
                }
                if (forceMovingAudioPage) {
                    forceMovingAudioPage = false;
                    needToExpandSlider = false;
                }
                break;

            case R.id.btn_player_setting: {
                if (isOpenSetting) {
                    isOpenSetting = false;
                    binding.playerSettingLayer.setVisibility(View.GONE);
                    binding.playerContentLayer.setVisibility(View.VISIBLE);
                    binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                    binding.playInfoDetail.setAlpha(1f);
                } else {
                    isOpenSetting = true;
                    binding.playerSettingLayer.setVisibility(View.VISIBLE);
                    binding.playerContentLayer.setVisibility(View.GONE);
                    binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting_on));
                    binding.playInfoDetail.setAlpha(0.6f);
                }
            }
        }
    }

    /**
     * 0, 1 and 2 highlight the home, library and third tab. The third tab shows the search icon on
     * a bebe book page and the school icon otherwise. Any other value leaves all icons unchanged.
     */
    private void setBottomBtnUi(int stateBottomBtnUi) {
        switch (stateBottomBtnUi) {
            case 0:
                binding.btnHome.setImageResource(R.drawable.tab_home_on);
                binding.btnBook.setImageResource(R.drawable.tab_library);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    binding.btnSearch.setImageResource(R.drawable.tab_search);
                } else {
                    binding.btnSearch.setImageResource(R.drawable.tab_school);
                }
                break;
            case 1:
                binding.btnHome.setImageResource(R.drawable.tab_home);
                binding.btnBook.setImageResource(R.drawable.tab_library_on);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    binding.btnSearch.setImageResource(R.drawable.tab_search);
                } else {
                    binding.btnSearch.setImageResource(R.drawable.tab_school);
                }
                break;
            case 2:
                binding.btnHome.setImageResource(R.drawable.tab_home);
                binding.btnBook.setImageResource(R.drawable.tab_library);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    binding.btnSearch.setImageResource(R.drawable.tab_search_on);
                } else {
                    binding.btnSearch.setImageResource(R.drawable.tab_school_on);
                }
                break;
        }
    }

    /**
     * An arrow at alpha 0.5 marks that end of the range. 0 dims the previous arrow, 1 dims the
     * next one, and 2 shows both in full. Other values leave the alphas as they are.
     */
    private void setChooseSpeedRateUi(int index) {
        switch (index) {
            case 0:
                binding.btnPrevRateImg.setAlpha(0.5f);
                binding.btnNextRateImg.setAlpha(1.0f);
                break;
            case 1:
                binding.btnPrevRateImg.setAlpha(1.0f);
                binding.btnNextRateImg.setAlpha(0.5f);
                break;
            case 2:
                binding.btnPrevRateImg.setAlpha(1.0f);
                binding.btnNextRateImg.setAlpha(1.0f);
                break;
        }
    }

    /**
     * Index 0 is the no-setting state and gets the plain image and text colour. Any positive index
     * switches the label to play_time_setting, but only 1 and 2 get styled here.
     */
    private void setPlaySettingUi(int index) {
        binding.tvTimeChosen.setText(TIME_STREAMING_LIST.get(timeStreamingIndex));

        if (index > 0) {
            binding.chooseSkipTimeTxt.setText(getString(R.string.play_time_setting));
        } else {
            binding.chooseSkipTimeTxt.setText(getString(R.string.play_time_nor_setting));
        }

        switch (index) {
            case 0:
                binding.chooseSkipTimeImg.setBackground(getResources().getDrawable(R.drawable.player_time));
                binding.chooseSkipTimeTxt.setTextColor(getResources().getColor(R.color.play_image_txt));
                binding.tvTimeChosen.setTextColor(getResources().getColor(R.color.play_image_txt));
                binding.btnChoosePrevTimeImg.setAlpha(0.5f);
                binding.btnChooseNextTimeImg.setAlpha(1.0f);
                break;
            case 1:
                binding.chooseSkipTimeImg.setBackground(getResources().getDrawable(R.drawable.player_time_1));
                binding.chooseSkipTimeTxt.setTextColor(getResources().getColor(R.color.color_white));
                binding.tvTimeChosen.setTextColor(getResources().getColor(R.color.color_white));
                binding.btnChoosePrevTimeImg.setAlpha(1.0f);
                binding.btnChooseNextTimeImg.setAlpha(0.5f);
                break;
            case 2:
                binding.chooseSkipTimeImg.setBackground(getResources().getDrawable(R.drawable.player_time_1));
                binding.chooseSkipTimeTxt.setTextColor(getResources().getColor(R.color.color_white));
                binding.tvTimeChosen.setTextColor(getResources().getColor(R.color.color_white));
                binding.btnChoosePrevTimeImg.setAlpha(1.0f);
                binding.btnChooseNextTimeImg.setAlpha(1.0f);
                break;
        }
    }

    /**
     * While loading, the play buttons are swapped for loading views. Prev, next and the play15
     * controls are disabled so no second track change can start before the current one settles.
     */
    private void setPlayingUi(boolean isLoading) {
        if (isLoading) {
            binding.btnBottomPlay.setVisibility(View.GONE);
            binding.btnBottomLoading.setVisibility(View.VISIBLE);
            binding.playStopPause.setVisibility(View.GONE);
            binding.playStopPauseLoading.setVisibility(View.VISIBLE);
            binding.btnBottomPlayPrevImg.setEnabled(false);
            binding.btnBottomPlayPrev.setEnabled(false);
            binding.btnBottomPlayNextImg.setEnabled(false);
            binding.btnBottomPlayNext.setEnabled(false);
            binding.play15next.setEnabled(false);
            binding.play15prev.setEnabled(false);
            binding.play15next.setAlpha(0.5f);
            binding.play15prev.setAlpha(0.5f);
        } else {
            binding.btnBottomPlay.setVisibility(View.VISIBLE);
            binding.btnBottomLoading.setVisibility(View.GONE);
            binding.playStopPause.setVisibility(View.VISIBLE);
            binding.playStopPauseLoading.setVisibility(View.GONE);
            binding.btnBottomPlayPrevImg.setEnabled(true);
            binding.btnBottomPlayPrev.setEnabled(true);
            binding.btnBottomPlayNextImg.setEnabled(true);
            binding.btnBottomPlayNext.setEnabled(true);
            binding.play15next.setEnabled(true);
            binding.play15prev.setEnabled(true);
            binding.play15next.setAlpha(1.0f);
            binding.play15prev.setAlpha(1.0f);
        }
    }

    /**
     * Moves forward by nextPrevIndex. Lists that are null do nothing. A list of zero or one track
     * shows the no-track message instead of changing the index.
     */
    private void playNextTrack() {
        if (mBebeBookSingleton.isPlayingBebeBook()) {

            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null) {
                // Starts from the stored index, not the field, so the step is applied to what was
                // last saved.
                bebeAudioIndex = pref.getBebeAudioIndex();

                if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                    if (!isShuffle) {
                        if (bebeAudioIndex + nextPrevIndex >= 0
                                && bebeAudioIndex + nextPrevIndex <= listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                            bebeAudioIndex += nextPrevIndex;
                        } else {
                            if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                                // Wraps past the end, e.g. size 5, index 4, step 1 gives 4 + 1 - 5
                                // = 0.
                                bebeAudioIndex = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                            } else {
                                if (bebeAudioIndex + nextPrevIndex < 0) {
                                    bebeAudioIndex = listBebeMusicModel.getBebeMusicListModels().size() - 1 - (bebeAudioIndex + nextPrevIndex);
                                }
                            }
                        }
                    } else {
                        if (shuffleIndex == -1) {
                            bebeAudioIndex = generateRandom(bebeAudioIndex);
                        } else {
                            bebeAudioIndex = shuffleIndex;
                        }
                    }

                    // Saved before the info lookup and player change. The next call re-reads it
                    // from pref, so skipping this would repeat the same step from the old track.
                    pref.setBebeAudioIndex(bebeAudioIndex);
                    getBebebookValidInfo(0);
                    mediaPlayerUtil.setOnBebeAudioChange();
                } else {
                    // Drops any pending hide first, so a repeat tap shows the message for a full 3
                    // s rather than being hidden early by the earlier post.
                    handler.removeCallbacks(mShowNoTrackError);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
                    binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setVisibility(View.VISIBLE);

                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        } else {
            // Same flow as the bebe branch, using audioIndex and the regular list.
            if (listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null) {
                audioIndex = pref.getAudioIndex();

                if (listMusicPidModel.getMusicListModels().size() > 1) {
                    if (!isShuffle) {
                        if (audioIndex + nextPrevIndex >= 0
                                && audioIndex + nextPrevIndex <= listMusicPidModel.getMusicListModels().size() - 1) {
                            audioIndex += nextPrevIndex;
                        } else {
                            if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size() - 1) {
                                // Wraps past the end, e.g. size 3, index 2, step 1 gives 0.
                                audioIndex = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                            } else {
                                if (audioIndex + nextPrevIndex < 0) {
                                    audioIndex = listMusicPidModel.getMusicListModels().size() - 1 - (audioIndex + nextPrevIndex);
                                }
                            }
                        }
                    } else {
                        if (shuffleIndex == -1) {
                            audioIndex = generateRandom(audioIndex);
                        } else {
                            audioIndex = shuffleIndex;
                        }
                    }

                    pref.setAudioIndex(audioIndex);
                    getMusicListValidInfo(0);
                    mediaPlayerUtil.setOnAudioChange();
                } else {
                    handler.removeCallbacks(mShowNoTrackError);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setVisibility(View.VISIBLE);

                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        }
    }

    /**
     * Moves by nextPrevIndex in the other direction. It has the same null, single-track and save
     * rules as playNextTrack.
     */
    private void playPrevTrack() {
        if (mBebeBookSingleton.isPlayingBebeBook()) {

            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null) {
                bebeAudioIndex = pref.getBebeAudioIndex();

                if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                    if (!isShuffle) {
                        if (bebeAudioIndex + nextPrevIndex >= 0
                                && bebeAudioIndex + nextPrevIndex < listBebeMusicModel.getBebeMusicListModels().size()) {
                            bebeAudioIndex += nextPrevIndex;
                        } else {
                            if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                                bebeAudioIndex = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                            } else {
                                if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                                    bebeAudioIndex = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                                } else {
                                    // Wraps below zero, e.g. size 5, index 0, step -1 gives 5 +
                                    // (-1) = 4.
                                    bebeAudioIndex = listBebeMusicModel.getBebeMusicListModels().size() + (bebeAudioIndex + nextPrevIndex);
                                }
                            }
                        }
                    } else {
                        // Here shuffle switches to the loading UI before the random pick, which
                        // disables the track buttons until loading ends.
                        setPlayingUi(true);
                        if (shuffleIndex == -1) {
                            bebeAudioIndex = generateRandom(bebeAudioIndex);
                        } else {
                            bebeAudioIndex = shuffleIndex;
                        }
                    }

                    pref.setBebeAudioIndex(bebeAudioIndex);
                    getBebebookValidInfo(0);
                    mediaPlayerUtil.setOnBebeAudioChange();
                } else {
                    handler.removeCallbacks(mShowNoTrackError);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
                    binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setVisibility(View.VISIBLE);

                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        } else {
            if (listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null) {
                audioIndex = pref.getAudioIndex();

                if (listMusicPidModel.getMusicListModels().size() > 1) {
                    if (!isShuffle) {
                        if (audioIndex + nextPrevIndex >= 0 && audioIndex + nextPrevIndex < listMusicPidModel.getMusicListModels().size()) {
                            audioIndex += nextPrevIndex;
                        } else {
                            if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size() - 1) {
                                audioIndex = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                            } else {
                                if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size() - 1) {
                                    audioIndex = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                                } else {
                                    // Wraps below zero, e.g. size 3, index 0, step -1 gives 2.
                                    audioIndex = listMusicPidModel.getMusicListModels().size() + (audioIndex + nextPrevIndex);
                                }
                            }
                        }
                    } else {
                        // Shuffle shows the loading state before the new index is chosen.
                        setPlayingUi(true);
                        if (shuffleIndex == -1) {
                            audioIndex = generateRandom(audioIndex);
                        } else {
                            audioIndex = shuffleIndex;
                        }
                    }
                    pref.setAudioIndex(audioIndex);
                    getMusicListValidInfo(0);
                    mediaPlayerUtil.setOnAudioChange();
                } else {
                    handler.removeCallbacks(mShowNoTrackError);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setVisibility(View.VISIBLE);

                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        }
    }

	/**
	 * Called when a track finishes. It picks the next track from repeatMode, isShuffle and which
	 * list is playing (bebe or regular), then saves the regular index.
	 */
	private void endOfTrack() {

		UL.INSTANCE.d("DdalgicongActivity > endOfTrack  repeatMode : " + repeatMode);
		isFinishPreviewTime = false;

		switch (repeatMode) {
		case Constants.REPEAT_NONE: // no repeat
		default:
			if (!isShuffle) {
				setPlayingUi(true);
				mUpdateTimeTaskFlag = false;

				if (mBebeBookSingleton.isPlayingBebeBook()) {
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					bebeAudioIndex++;
					// Past the last entry the index steps back, so it stays on the last track:
					// with 3 entries, 2 becomes 3 and then returns to 2.
					if (bebeAudioIndex <= listBebeMusicModel.getBebeMusicListModels().size() - 1) {
						pref.setBebeAudioIndex(bebeAudioIndex);
						getMusicListValidInfo(0);
					} else {
						bebeAudioIndex--;
						pidCompleteFlag = true;
						binding.btnBottomPlay.setVisibility(View.VISIBLE);
							binding.btnBottomLoading.setVisibility(View.GONE);
							binding.playStopPause.setVisibility(View.VISIBLE);
							binding.playStopPauseLoading.setVisibility(View.GONE);
							binding.play15next.setEnabled(true);
							binding.play15prev.setEnabled(true);

							binding.play15next.setAlpha(1);
							binding.play15prev.setAlpha(1);

							binding.playProgress.setProgress(0);
							binding.playTime.setText("00:00");
							binding.remainingTime.setText("00:00");
							binding.bottomPlayTime.setText("00:00");
							binding.bottomTitleTime.setText("00:00");

							// Dropping the pending hide first makes the notice stay a full 3
							// seconds after the latest message, not the earlier one.
							handler.removeCallbacks(mShowNoTrackError);

							binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
							binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
							binding.tvNoTrack.setText(getString(R.string.toast_message_end_playlist));
							binding.tvNoTrack.setVisibility(View.VISIBLE);

							handler.postDelayed(mShowNoTrackError, 3000);
							handler.post(mUpdateSkipTime);

							mediaPlayerUtil.onStopPlayer();
							getMediaController().getTransportControls().pause();
					}
					mediaPlayerUtil.setOnBebeAudioChange();
				} else {
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					audioIndex++;

					// Same stop-at-end rule as the bebe list. The last valid index is kept so a
					// later replay starts from it.
					if ( audioIndex <= listMusicPidModel.getMusicListModels().size() - 1) {
						pref.setAudioIndex(audioIndex);
						getMusicListValidInfo(0);
					} else {
						audioIndex--;
						pidCompleteFlag = true;
						binding.btnBottomPlay.setVisibility(View.VISIBLE);
							binding.btnBottomLoading.setVisibility(View.GONE);
							binding.playStopPause.setVisibility(View.VISIBLE);
							binding.playStopPauseLoading.setVisibility(View.GONE);
							binding.play15next.setEnabled(true);
							binding.play15prev.setEnabled(true);

							binding.play15next.setAlpha(1);
							binding.play15prev.setAlpha(1);

							binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
							binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
							binding.tvNoTrack.setText(getString(R.string.toast_message_end_playlist));
							binding.tvNoTrack.setVisibility(View.VISIBLE);

							binding.playProgress.setProgress(0);
							binding.playTime.setText("00:00");
							binding.remainingTime.setText("00:00");
							binding.bottomPlayTime.setText("00:00");
							binding.bottomTitleTime.setText("00:00");

							// Removing before reposting leaves only one pending hide.
							handler.removeCallbacks(mShowNoTrackError);
							handler.postDelayed(mShowNoTrackError, 3000);

							mediaPlayerUtil.onStopPlayer();
							getMediaController().getTransportControls().pause();
					}
					mediaPlayerUtil.setOnAudioChange();
				}
			} else {// 셔플 재생
				if (mBebeBookSingleton.isPlayingBebeBook()) {
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					// A single bebe track cannot be shuffled to a different index, so it restarts
					// from the beginning.
					if (listBebeMusicModel.getBebeMusicListModels().size() == 1) {
						if (mediaPlayerUtil.mediaPlayer != null) {
							mediaPlayerUtil.mediaPlayer.seekTo(0);
							getMediaController().getTransportControls().play();
						}
					} else {
						setPlayingUi(true);
						bebeAudioIndex = generateRandom(bebeAudioIndex);
						pref.setBebeAudioIndex(bebeAudioIndex);
						getMusicListValidInfo(0);
						mediaPlayerUtil.setOnBebeAudioChange();
					}
				} else {
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					// A single regular track is replayed without picking a random index.
					if (listMusicPidModel.getMusicListModels().size() == 1) {
						if (mediaPlayerUtil.mediaPlayer != null) {
							getMusicListValidInfo(3);
						}
					} else {
						setPlayingUi(true);
						audioIndex = generateRandom(audioIndex);
						getMusicListValidInfo(0);
					}
				}
			}

			break;
		case Constants.REPEAT_ONE_TRACK: // repeat one
			// Nothing happens in repeat-one mode when there is no player instance.
			if (mediaPlayerUtil.mediaPlayer != null) {
				mediaPlayerUtil.mediaPlayer.seekTo(0);
				if (mBebeBookSingleton.isPlayingBebeBook()) {
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					if (mediaPlayerUtil != null && mediaPlayerUtil.mediaPlayer != null) {
						mediaPlayerUtil.mediaPlayer.seekTo(0);
						getMusicListValidInfo(0);
					}
				} else {
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					getMusicListValidInfo(0);
				}
			}
			break;
		case Constants.REPEAT_ALL_TRACK: // repeat all
			if (!isShuffle) {
				setPlayingUi(true);
				if (mBebeBookSingleton.isPlayingBebeBook()) {
					bebeAudioIndex++;
					// Wraps to the first entry after the last: with 4 entries, 3 becomes 4 and
					// then 0.
					if (bebeAudioIndex <= listBebeMusicModel.getBebeMusicListModels().size() - 1)
						pref.setBebeAudioIndex(bebeAudioIndex);
					else {
						bebeAudioIndex = 0;
						pref.setBebeAudioIndex(bebeAudioIndex);
					}
					getMusicListValidInfo(0);
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					mediaPlayerUtil.setOnBebeAudioChange();
				} else {
					audioIndex++;

					// Wraps like the bebe list. The value is saved by the pref call at the end of
					// the method.
					if (audioIndex > listMusicPidModel.getMusicListModels().size() - 1)
						audioIndex = 0;
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					getMusicListValidInfo(0);
				}
			} else {
				if (mBebeBookSingleton.isPlayingBebeBook()) {
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					// Shuffle in repeat-all mode handles single-track lists the same way as in
					// no-repeat mode.
					if (listBebeMusicModel.getBebeMusicListModels().size() == 1) {
						if (mediaPlayerUtil.mediaPlayer != null) {
							mediaPlayerUtil.mediaPlayer.seekTo(0);
							getMediaController().getTransportControls().play();
						}
					} else {
						setPlayingUi(true);
						bebeAudioIndex = generateRandom(bebeAudioIndex);
						pref.setBebeAudioIndex(bebeAudioIndex);
						getMusicListValidInfo(0);
						mediaPlayerUtil.setOnBebeAudioChange();
					}

				} else {
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					if (listMusicPidModel.getMusicListModels().size() == 1) {
						if (mediaPlayerUtil.mediaPlayer != null) {
							getMusicListValidInfo(3);
						}
					} else {
						setPlayingUi(true);
						audioIndex = generateRandom(audioIndex);
						getMusicListValidInfo(0);
					}
				}

			}
			break;
		}
		// This runs after every branch, including bebe ones where audioIndex is unchanged. It is
		// the only place that saves the wrapped or shuffled regular index.
		pref.setAudioIndex(audioIndex);
	}

	// Picks a random index different from the given one; -1 if the list is missing or empty
	private int generateRandom(int index) {
		int newIndex = 0;
		if (mBebeBookSingleton.isPlayingBebeBook()) {
			if (listBebeMusicModel.getBebeMusicListModels()!=null&&listBebeMusicModel.getBebeMusicListModels().size()>0){


				newIndex = rand.nextInt(listBebeMusicModel.getBebeMusicListModels().size());
				while (index == newIndex) {
					newIndex = rand.nextInt(listBebeMusicModel.getBebeMusicListModels().size());
				}
			} else {
				newIndex = -1;
			}

		} else {
			if (listMusicPidModel.getMusicListModels()!=null&&listMusicPidModel.getMusicListModels().size()>0){


				newIndex = rand.nextInt(listMusicPidModel.getMusicListModels().size());
				while (index == newIndex) {
					newIndex = rand.nextInt(listMusicPidModel.getMusicListModels().size());
				}
			} else {
				newIndex = -1;
			}

		}
		return newIndex;
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            binding.webView.setVisibility(View.VISIBLE);

        } else if (requestCode == PLAY_LIST_RESULT) {
            if (data != null) {

                String playInfoSeq = data.getStringExtra("playInfoSeq");
                String mediaTypeId = data.getStringExtra("mediaTypeId");
                String slidingUp = data.getStringExtra("slidingUp");
                String search = data.getStringExtra("search");
                String playListCreate = data.getStringExtra("playListCreate");

                ArrayList<Integer> listLikeIndex = data.getIntegerArrayListExtra("listLikeIndex");
                ArrayList<Integer> listBebeLikeIndex = data.getIntegerArrayListExtra("listBebeLikeIndex");

                boolean isBebebookTab = data.getBooleanExtra("isBebebookTab", false);


                // On the bebe page, a reload happens only when likes changed and the URL is a
                // list-type page. Detail pages under /bebetoday/ and /bebebaby/detail are excluded
                // even though their prefixes match.
                if (mBebeBookSingleton.isBebeBookPage()) {
                    if (listBebeLikeIndex != null && listBebeLikeIndex.size() > 0) {
                        String url = binding.webView.getUrl();
                        if (url.contains("recommended/momSound/") || url.contains("/bebetoday") || url.contains("/bebebaby/") || url.contains("/search") || url.contains("/cabinets") || url.contains("/library")) {
                            if (!url.contains("/bebetoday/") && !url.contains("/bebebaby/detail")) {
                                binding.webView.reload();
                            }

                        }
                    }
                } else {
                    if (listLikeIndex != null && listLikeIndex.size() > 0) {
                        // Outside the bebe page, the view reloads only when the liked indexes
                        // include the page currently shown in the player and the URL is an audio
                        // book, music or studio page.
                        if (listLikeIndex.contains(currentIndexAudioPage)) {
                            if (binding.webView.getUrl().startsWith(Constants.BASE + Constants.AUDIO_BOOK) || binding.webView.getUrl().startsWith(Constants.BASE + Constants.MUSIC) || binding.webView.getUrl().startsWith(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_STUDIO)) {
                                binding.webView.reload();
                            }
                        }
                    }

                }

                // Both playlists are re-read from preferences because the returning activity may
                // have changed them. The branches below depend on these fresh copies.
                setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));

                // Creating a playlist flips the bebe-page flag and loads the my-playlist page.
                // "?bebe" is appended only when leaving the bebe page.
                if (playListCreate != null && !playListCreate.equals("") && playListCreate.equals("create")) { // 플레이리스트 생성
                    if (mBebeBookSingleton.isBebeBookPage()) {
                        forceMovingAudioPage = true;
                        needToExpandSlider = false;
                        mBebeBookSingleton.setBebeBookPage(false);
                        binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_MY_PLAYLIST + "?bebe");
                    } else {
                        forceMovingAudioPage = false;
                        needToExpandSlider = false;
                        mBebeBookSingleton.setBebeBookPage(true);
                        binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_MY_PLAYLIST);
                    }


                    setSlidingLayoutHeight();
                    // The collapse is scheduled only if the panel is not already collapsed, 700 ms
                    // after the height is reset.
                    if (!binding.slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                        }, 700L);
                    }

                } else if ((playListCreate != null && !playListCreate.equals("") && playListCreate.equals("add")) || (playListCreate != null && !playListCreate.equals("") && playListCreate.equals("favorite"))) { // 플레이리스트에 추가한 이후
                    // 찜하기
                    binding.webView.reload();
                } else if (search.equals("Y")) { // 재생 리스트가 있다가 삭제하고 새로 검색으로 플레이어 실행
                    if (mBebeBookSingleton.isBebeBookPage()) {
                        binding.webView.loadUrl(Constants.BEBE_URL_BASE + Constants.ADIOBOOK_PLAY_INFO_SEARCH);
                    } else {
                        binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_SEARCH);
                    }

                    // Both branches collapse the panel. An empty or missing playlist additionally
                    // switches to the list UI after 700 ms.
                    if (mBebeBookSingleton.isPlayingBebeBook()) {
                        if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null && listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        } else {

                            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            }, 700L);
                        }
                    } else {
                        if (listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        } else {
                            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            }, 700L);
                        }
                    }

                } else if (slidingUp != null && !slidingUp.equals("") && slidingUp.equals("Y")) { // 최소화 상태에서 다시 진행할때
                    binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                    // 현재 음악 듣기 페이지 구분
                    if (isBebebookTab) { // 베베북 페이지

                        if (isOpenSetting) {
                            isOpenSetting = false;
                            binding.playerSettingLayer.setVisibility(View.GONE);
                            binding.playerContentLayer.setVisibility(View.VISIBLE);
                            binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                            binding.playInfoDetail.setAlpha(1f);
                        }
                        mBebeBookSingleton.setPlayingBebeBook(true);
                        binding.shareLayer.setVisibility(View.GONE);
                        // On the bebe tab, playback is always marked playable. The regular branch
                        // takes isPlayable from the intent, defaulting to false.
                        bebeAudioIndex = data.getIntExtra("bebeAudioIndex", 0);
                        isPlayable = true;
                        pref.setBebeAudioIndex(bebeAudioIndex);
                    } else { // 일반 오디오북, 음악 재생

                        if (isOpenSetting) {
                            isOpenSetting = false;
                            binding.playerSettingLayer.setVisibility(View.GONE);
                            binding.playerContentLayer.setVisibility(View.VISIBLE);
                            binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                            binding.playInfoDetail.setAlpha(1f);
                        }

                        mBebeBookSingleton.setPlayingBebeBook(false);
                        binding.shareLayer.setVisibility(View.VISIBLE);
                        audioIndex = data.getIntExtra("audioIndex", 0);
                        isPlayable = data.getBooleanExtra("isPlayable", false);
                        pref.setAudioIndex(audioIndex);
                    }

                } else if (playInfoSeq != null && !playInfoSeq.equals("")) { // 플레이 오디오 변경 재생
                    // 변경된 오디오로 오디오 플레이어 생성
                    mBebeBookSingleton.setBebeBookPage(false);
                    MusicListPidModel playMusicModel = (MusicListPidModel) listMusicPidModel.getMusicListModels().get(audioIndex);

                    if (playMusicModel.getContentsType().equals("studio")) {
                        binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_STUDIO + playInfoSeq); // studio load
                    } else {
                        if (mediaTypeId.equals("1")) {
                            binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_SEQ_BOOK + playInfoSeq); // book
                        } else {
                            binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_SEQ_MUCIS + playInfoSeq); // music
                        }
                    }

                    setSlidingLayoutHeight();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }, 700L);
                }

                // The playing source, not the page, decides which list drives playback. A null or
                // empty list stops the playing UI, collapses the panel and shows the list UI 700
                // ms later.
                if (mBebeBookSingleton.isPlayingBebeBook()) { // beb오디오 분리

                    if (listBebeMusicModel != null) { // 등록된 곡이 있을때
                        if (listBebeMusicModel.getBebeMusicListModels() != null && listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                            setPlayAudio();

                        } else { // 하나의 곡도 없이 재생된 경우
                            setPlayingUi(false);
                            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            }, 700L);
                        }
                    } else { // null
                        setPlayingUi(false);
                        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAudioListUI(false);
                            }
                        }, 700L);
                    }
                } else {
                    if (listMusicPidModel != null) {
                        if (listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                            // The index defaults to 0 when the intent carries none.
                            audioIndex = data.getIntExtra("audioIndex", 0);
                            setPlayAudio();
                        } else {
                            setPlayingUi(false);
                            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            }, 700L);
                        }
                    } else {
                        setPlayingUi(false);
                        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAudioListUI(false);
                            }
                        }, 700L);
                    }
                }

                // The regular index is persisted on every 1000 result, including when bebe audio
                // is playing.
                pref.setAudioIndex(audioIndex);
            }
        } else if (requestCode == RECORD_PERMISSION_RESULT) {
            // The JavaScript call is posted to the WebView so it runs on the UI thread. Any value
            // other than "Y" is reported as 'N'.
            String recordPermission = data.getStringExtra("recordPermission");
            binding.webView.post(new Runnable() {
                @Override
                public void run() {
                    if (recordPermission.equals("Y")) {
                        binding.webView.loadUrl("javascript:receivingStatusFromNative('Y')");
                    } else {
                        binding.webView.loadUrl("javascript:receivingStatusFromNative('N')");
                    }
                }
            });
        } else if (requestCode == PLAY_LIST_CREATE) {
            if (resultCode == RESULT_OK) {

                String playListCreate = data.getStringExtra("playListCreate");

                // This is the same playlist-creation handling as the 1000 result, but it runs only
                // on RESULT_OK and collapses after 500 ms.
                if (playListCreate != null && !playListCreate.equals("") && playListCreate.equals("create")) { // 플레이리스트 생성
                    if (mBebeBookSingleton.isBebeBookPage()) {
                        forceMovingAudioPage = true;
                        needToExpandSlider = false;
                        mBebeBookSingleton.setBebeBookPage(false);
                        binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_MY_PLAYLIST + "?bebe");
                    } else {
                        forceMovingAudioPage = false;
                        needToExpandSlider = false;
                        mBebeBookSingleton.setBebeBookPage(true);
                        binding.webView.loadUrl(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_MY_PLAYLIST);

                    }


                    setSlidingLayoutHeight();
                    if (!binding.slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                        }, 500);
                    }

                } else if (playListCreate.equals("add")) {
                    // After an add, only the my-playlist page is reloaded. Other pages are left as
                    // they are.
                    if (binding.webView.getUrl().startsWith(Constants.BASE + Constants.MY_PLAYLIST)) { // 내 재생목록
                        binding.webView.reload();
                    }
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) { // 파일 선택 결과 (FILECHOOSER_RESULTCODE), 일반 사진 업로드

            // The multiple-selection flag is read only when the result carries extras, and
            // defaults to false otherwise.
            boolean isSelectMultiple = false;
            UL.INSTANCE.d(" FILECHOOSER_RESULTCODE ");
            if (data != null) {
                UL.INSTANCE.d(" FILECHOOSER_RESULTCODE data : " + data.getData());
                if (data.getExtras() != null) {
                    isSelectMultiple = data.getBooleanExtra("isSelectMultiple", false);
                }
            }


            if (resultCode == RESULT_OK) { // 사진촬영
                // With no pending WebView callback there is nobody to deliver to, so the result is
                // passed to super and handling stops.
                if (null == this.mFilePathCallback) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                } else {
                    // The photo is saved before getResultListUri runs, because saveFileQ/saveFileO
                    // append the new image to the gallery singleton list in their finally block.
                    // Reversing this order would leave the new photo out of the URIs handed to the
                    // WebView.
                    if (isMultipleSelected) { // 다중 이미지 파일 선택
                        listUri.clear();
                        if (!isSelectMultiple) { //추가 선택 되지 않고 선택 이미지만 선택이 된 경우
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                saveFileQ(getResultUri(data));
                            } else {
                                saveFileO(getResultUri(data));
                            }
                        }
                        // The selected gallery list is converted as a whole, replacing the list
                        // cleared above.
                        listUri = getResultListUri((ArrayList<CustomGallery>) mGallerySingleton.getListSelectedImage());
                        if (listUri.size() > 0) {
                            this.mFilePathCallback.onReceiveValue(listUri.toArray(new Uri[0]));

                        } else {
                            this.mFilePathCallback.onReceiveValue(nullUri);

                        }
                        // The file callback is cleared after one delivery, so a later result
                        // cannot invoke the same callback a second time.
                        this.mFilePathCallback = null;
                    } else { // 단일 이미지 파일 선택

                        // On a single pick the WebView is answered first. The captured image is
                        // written to MediaStore only when a camera path was set.
                        results = new Uri[]{getResultUri(data)};
                        this.mFilePathCallback.onReceiveValue(results);
                        this.mFilePathCallback = null;

                        if(mCameraPhotoPath != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                saveFileQ(getResultUri(data));
                            } else {
                                saveFileO(getResultUri(data));
                            }
                        }


                    }
                }
            } else { // 사진 촬영 취소
                // Both branches send null, which the WebView takes as a cancelled pick. Leaving a
                // callback unanswered would block later file chooser requests.
                if (isMultipleSelected) { // 다중 이미지 파일 선택
                    if (null != this.mFilePathCallback) {
                        this.mFilePathCallback.onReceiveValue(null);
                    }
                } else { // 단일 이미지 파일 선택
                    if (null != this.mFilePathCallback) {
                        this.mFilePathCallback.onReceiveValue(null);
                    }
                }

                if (null != this.mUploadMessage) {
                    this.mUploadMessage.onReceiveValue(null);
                }
                this.mFilePathCallback = null;
                this.mUploadMessage = null;
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void saveFileQ(Uri mImageLocation) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // IS_PENDING exists only from Android Q. The row stays pending while bytes are written
            // and is cleared to 0 after the stream closes, so other apps do not read a
            // half-written file.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }

        ContentResolver resolver = getContentResolver();
        // The entry goes into the external images collection. The bytes are copied from the source
        // URI through a write descriptor on it.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ArrayList<CustomGallery> arrayList;


        try {
            ParcelFileDescriptor pdf = resolver.openFileDescriptor(uri, "w", null);

            if (pdf != null) {
                byte[] inputData = getBytes(mImageLocation);
                FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor());
                fos.write(inputData);
                fos.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 저장 성공 여부와 관계없이 선택 이미지 목록에 추가
            arrayList = new ArrayList<>();
            // Existing selections are copied into a new list first, so their order is kept and the
            // new image lands last.
            if (mGallerySingleton.getListSelectedImage().size() > 0) {
                for (int i = 0; i < mGallerySingleton.getListSelectedImage().size(); i++) {
                    arrayList.add((CustomGallery) mGallerySingleton.getListSelectedImage().get(i));
                }
            }
            // The path uses imageFileName, the same name given as DISPLAY_NAME. The second
            // argument is the list size plus one, so with two images already selected the new
            // entry gets "3".
            CustomGallery customGallery = new CustomGallery("/storage/emulated/0/Pictures/" + imageFileName + ".jpg",String.valueOf((mGallerySingleton.getListSelectedImage().size() + 1)), true);
            arrayList.add(customGallery);
            mGallerySingleton.setListSelectedImage(arrayList);
        }
    }

    /**
     * Writes a rotation-corrected JPEG copy of the image at uri into the shared Pictures folder
     * and appends it to the singleton's selected-image list. A null uri does nothing.
     */
    private void saveFileO(Uri uri) {
        if (uri != null) {
            String fileName = imageFileName + ".jpg";
            OutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                inputStream = getContentResolver().openInputStream(uri);

                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
                Bitmap rotateImage = rotateImageIfRequired(mCtx, bitmap, uri);
                File f = new File("/storage/emulated/0/Pictures/" + fileName);
                f.createNewFile();
                outputStream = new FileOutputStream(f);
                // Quality 80 on the 0–100 JPEG scale.
                rotateImage.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                // Asks the media scanner to index the new file so gallery apps can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This runs in finally, so the entry is appended even when decoding or writing
                // threw. Its index string is the list size plus one, so the new item is numbered
                // from 1.
                ArrayList<CustomGallery> customGalleries = new ArrayList<>();
                if (mGallerySingleton.getListSelectedImage().size() > 0) {
                    for (int i = 0; i < mGallerySingleton.getListSelectedImage().size(); i++) {
                        customGalleries.add(mGallerySingleton.getListSelectedImage().get(i));
                    }
                }
                CustomGallery customGallery = new CustomGallery("/storage/emulated/0/Pictures/" + fileName, String.valueOf(mGallerySingleton.getListSelectedImage().size() + 1), true);
                customGalleries.add(customGallery);
                mGallerySingleton.setListSelectedImage(customGalleries);
            }
        }
    }

    private Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        ExifInterface ei;
        // Above SDK 23 EXIF is read from the content stream; older versions read it from the URI
        // path instead.
        try {
            if (Build.VERSION.SDK_INT > 23) {
                ei = new ExifInterface(inputStream);
            } else {
                ei = new ExifInterface(uri.getPath());
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return rotate(bitmap, exifOrientationToDegrees(orientation));
    }

    /**
     * Returns source unchanged when the angle is 0 or source is null. When a new bitmap is made,
     * the old one is recycled, so callers must use only the returned bitmap.
     */
    public Bitmap rotate(Bitmap source, int angle) {
        if (angle == 0 || source == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, (float) source.getWidth() / 2, (float) source.getHeight() / 2);
        try {
            Bitmap retVal = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (source != retVal) {
                source.recycle();
                source = retVal;
            }
            return source;
        } catch (OutOfMemoryError e) {
            return source;
        }
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks, so the array is as large as the
     * content.
     */
    public byte[] getBytes(Uri val) throws IOException {
        ContentResolver cr = getContentResolver();
        try (InputStream inputStream = cr.openInputStream(val)) {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // imageFileName is kept for saveFileO. createTempFile adds its own suffix to this prefix,
        // so the saved copy's name differs from photoFile's name.
        imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    private ArrayList<Uri> getResultListUri(ArrayList<CustomGallery> list) {
        ArrayList<Uri> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // sdcardPath is a plain path; the "file:" prefix makes it a file URI for the WebView
            // callback.
            result.add(Uri.parse("file:" + list.get(i).sdcardPath));
        }
        return result;
    }

    private Uri getResultUri(Intent data) {
        // A result with no data string is taken to be a camera capture, so the URI comes from the
        // file prepared for the camera, matching the SDK split used when the intent was built.
        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            if (Build.VERSION.SDK_INT > 29) {
                return Uri.fromFile(photoFile);
            } else {
                return Uri.parse(mCameraPhotoPath);
            }
        } else {
            return Uri.parse(data.getDataString());
        }
    }

    private void init() {
        webClient = new WebClient(mCtx);
        webClient.registerCallback(webClientCallback);

        chromeClient = new ChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                permissonCheck(permissionListener, permissionList);

                // A callback still pending from an earlier chooser is answered with null first, so
                // each callback gets exactly one answer before the new one is kept.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                UL.INSTANCE.d("onShowFileChooser getUrl : " + binding.webView.getUrl());
                // Multiple selection and video visibility depend only on the page URL at the
                // moment the chooser opens.
                isMultipleSelected = binding.webView.getUrl().contains(Constants.WRITING_PATH) || binding.webView.getUrl().contains(Constants.EDIT_PATH);
                isVideoVisible = binding.webView.getUrl().contains(Constants.CHALLENGE_VIDEO);

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The capture file is created before the chooser opens so the camera has somewhere
                // to write; if creation fails, the camera option is dropped and only the gallery
                // or picker is offered.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e(getClass().getName(), "Unable to create Image File", ex);
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // Above SDK 29 the camera gets a FileProvider content URI. Below that it
                        // gets a file: URI, and mCameraPhotoPath records it for getResultUri.
                        if (Build.VERSION.SDK_INT > 29) {
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(DdalgicongActivity.this,
                                            getApplicationContext().getPackageName() + ".fileprovider",
                                            photoFile));
                        } else {
                            mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        }
                    } else {
                        takePictureIntent = null;
                    }
                }

                if (isMultipleSelected) {
                    // On the edit page, counts and sizes from earlier (oldNumberOfFile,
                    // oldTotalFileSize) are added to the current selection, so the limits cover
                    // the whole post.
                    if (binding.webView.getUrl().contains(Constants.EDIT_PATH)) {
                        totalFileSize = 0;
                        totalNumberOfFile = 0;
                        for (int i = 0; i < mGallerySingleton.getListSelectedImage().size(); i++) {
                            totalFileSize += Utils.getFileLength(mGallerySingleton.getListSelectedImage().get(i).sdcardPath);
                        }
                        totalNumberOfFile = mGallerySingleton.getListSelectedImage().size();
                        totalNumberOfFile = totalNumberOfFile + oldNumberOfFile;
                        totalFileSize = totalFileSize + oldTotalFileSize;
                    } else {
                        totalFileSize = 0;
                        totalNumberOfFile = 0;
                        for (int i = 0; i < mGallerySingleton.getListSelectedImage().size(); i++) {
                            totalFileSize += Utils.getFileLength(mGallerySingleton.getListSelectedImage().get(i).sdcardPath);
                        }
                        totalNumberOfFile = mGallerySingleton.getListSelectedImage().size();
                    }
                }

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                if (isMultipleSelected) {
                    // Limits are 20 files or 50 * 1024 * 1024 = 52,428,800 bytes. The size message
                    // appears only when that byte count is strictly exceeded; otherwise the
                    // 20-image message is shown.
                    if (totalNumberOfFile >= 20 || totalFileSize >= 50 * 1024 * 1024) {
                        if (totalFileSize > 50 * 1024 * 1024) {
                            Utils.toastShowing(mCtx, getString(R.string.message_50mb_warning));
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.message_20_images_warning));
                        }
                        // At the limit no chooser opens, so the callback is answered right away
                        // with listUri and cleared, leaving the page ready for the next request.
                        mFilePathCallback.onReceiveValue(listUri.toArray(new Uri[0]));
                        mFilePathCallback = null;
                    } else {
                        Intent galleryIntent = new Intent(mCtx, CustomGalleryActivity.class);
                        galleryIntent.putExtra("numberSelectedImage", totalNumberOfFile);
                        galleryIntent.putExtra("totalSize", totalFileSize);
                        galleryIntent.putExtra("isVideoVisible", isVideoVisible);
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                    }
                } else {
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("image/*");

                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                    startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                }

                // Returning true tells the WebView that this client now owns mFilePathCallback and
                // will answer it.
                return true;
            }

            private void setFullscreen(boolean enabled) {
                // Sets or clears only the FLAG_FULLSCREEN bit, leaving the other window flags as
                // they are.
                Window win = instance.getWindow();
                WindowManager.LayoutParams winParams = win.getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (enabled) {
                    winParams.flags |= bits;
                } else {
                    winParams.flags &= ~bits;
                    if (mCustomView != null) {
                        mCustomView.setSystemUiVisibility(0);
                    }
                }
                win.setAttributes(winParams);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Only one custom view can be shown at a time; a second request is dismissed
                // straight away.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                // The current orientation is saved so onHideCustomView can restore it after
                // forcing landscape.
                originalOrientation = instance.getRequestedOrientation();
                FrameLayout decor = (FrameLayout) instance.getWindow().getDecorView();
                mFullscreenContainer = new ActMain.FullScreenHolder(instance);
                mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
                mCustomView = view;
                setFullscreen(true);
                instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                // The requested orientation is ignored; every custom view goes landscape through
                // the two-argument overload.
                onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Nothing to undo if no custom view is showing.
                if (mCustomView == null) {
                    return;
                }
                setFullscreen(false);
                FrameLayout decor = (FrameLayout) instance.getWindow().getDecorView();
                decor.removeView(mFullscreenContainer);
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                mFullscreenContainer = null;
                mCustomView = null;
                instance.setRequestedOrientation(originalOrientation);
            }

        };

        chromeClient.registerCallback(chromeClientCallback);

        mCommonPopup = new CommonPopup(mCtx, Constants.TYPE_CONFIRM, "", "", mBebeBookSingleton.isPlayingBebeBook());
        setWebView(binding.webView);
        registerForContextMenu(binding.webView);
        // Extra headers are sent only when header was set; otherwise the plain load is used.
        if (header != null) {
            UL.INSTANCE.d("DdalgicongActivity add header : " + header + returnUrl);
            binding.webView.loadUrl(returnUrl, header);
        } else {
            UL.INSTANCE.d("DdalgicongActivity returnUrl " + returnUrl);
            binding.webView.loadUrl(returnUrl);
        }
    }

    private void setWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        binding.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
        // Fixed at 100 so the system font scale does not resize page text.
        settings.setTextZoom(100);
        // Pages reach WebViewBridge as the JavaScript object "android".
        webView.addJavascriptInterface(new WebViewBridge(), "android");

        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);

        webView.setVerticalScrollbarOverlay(true);
    }

    private void closePopup() {

        if (popupView != null) {
            popupView.loadUrl("javascript:self.close();");

            popupView = null;

            // If the stored index no longer matches a child of mainLayer, the index is reset and
            // back navigation takes over.
            try {
                binding.mainLayer.removeViewAt(popupIndex);
            } catch (Exception e) {
                popupIndex = -1;
                onBackPressed();
            }
        }

        popupIndex = -1;
        binding.webView.bringToFront();
    }

    private void appClosePopup() {
        // Set before the pause report so later handling can tell that the app is closing.
        isAppFinish = true;
        if (mediaPlayerUtil.isPlaying) {
            if (mBebeBookSingleton.isPlayingBebeBook()) {
                // Playback position is sent in whole seconds, for example 125,400 ms becomes 125.
                // In this branch finish() is not called directly.
                getBebebookPid("PAUSE", false, 3, (int) (mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000));
            } else {
                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                    Log.d("audiolog4", "onPlaybackStateChanged: " + mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                    getProductPid("PAUSE", false, 3, (int) (mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000));
                } else {
                    getStudioPid("PAUSE", false, 3, (int) (mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000));
                }
            }
        } else finish();
    }

    /*  음악 서버에서  음악 정보 가져오기  */
    private void setBebePlayListInfo(String bebeRecommendServiceContent) {
        setLoadingVisible(true);
        try {
            // The client is built for each call with the current bebe authorization from
            // preferences.
            RetrofitService bebeApiClient = defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization());
            // Build the player request from the content list; MOMEDITER items may carry a contentListId
            JSONArray contentArray = new JSONArray(bebeRecommendServiceContent);
            JsonArray requestArray = new JsonArray();
            // The request keeps the order of the content list. Each item always carries
            // "material". "groupType" and "step" are added only when step is non-empty.
            // "contentListId" is added only for MOMEDITER items whose contentListId is non-empty,
            // so other group types never send it.
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject content = contentArray.getJSONObject(i);
                JsonObject item = new JsonObject();
                // getString throws JSONException when a key is missing. So every item needs step,
                // groupType and materialID, and MOMEDITER items also need contentListId, even if
                // it is empty. Any miss ends the method with no request.
                if (!TextUtils.isEmpty(content.getString("step"))) {
                    if (content.getString("groupType").equals("MOMEDITER")) {
                        if (content.getString("contentListId").equals("")) {
                            item.addProperty("groupType", content.getString("groupType"));
                            item.addProperty("material", content.getInt("materialID"));
                            // step and contentListId arrive as strings and are sent as integers. A
                            // non-numeric value throws NumberFormatException, and the outer catch
                            // then drops the request for the whole list, not just this item.
                            item.addProperty("step", Integer.parseInt(content.getString("step")));
                            requestArray.add(item);
                        } else {
                            item.addProperty("groupType", content.getString("groupType"));
                            item.addProperty("material", content.getInt("materialID"));
                            item.addProperty("step", Integer.parseInt(content.getString("step")));
                            item.addProperty("contentListId", Integer.parseInt(content.getString("contentListId")));
                            requestArray.add(item);
                        }
                    } else {
                        item.addProperty("groupType", content.getString("groupType"));
                        item.addProperty("material", content.getInt("materialID"));
                        item.addProperty("step", Integer.parseInt(content.getString("step")));
                        requestArray.add(item);
                    }
                } else if (content.getString("groupType").equals("MOMEDITER")) {
                    if (content.getString("contentListId").equals("")) {
                        item.addProperty("material", content.getInt("materialID"));
                        requestArray.add(item);
                    } else {
                        item.addProperty("material", content.getInt("materialID"));
                        item.addProperty("contentListId", Integer.parseInt(content.getString("contentListId")));
                        requestArray.add(item);
                    }
                } else {
                    item.addProperty("material", content.getInt("materialID"));
                    requestArray.add(item);
                }
            }
            bebeApiClient.getBebebookContentPlayer(requestArray).enqueue(new retrofit2.Callback<BebMusicPlayListInfoModel>() {
                @Override
                public void onResponse(Call<BebMusicPlayListInfoModel> call, Response<BebMusicPlayListInfoModel> response) {
                    // The loading indicator is hidden before the body is handled, so it is off
                    // even when the body is empty or nothing was stored.
                    setLoadingVisible(false);
                    if (response.code() == 200) {
                        if (response.body().getBody() != null) {
                            ArrayList<BebeMusicListModel> m_BebeMusicList = new ArrayList<>();
                            ArrayList<BebMusicPlayListInfoModel.BebeMusicListInfoVO> body = response.body().getBody();
                            for (int i = 0; i < body.size(); i++) {
                                BebMusicPlayListInfoModel.BebeMusicListInfoVO bebeMusicListInfoVO = body.get(i);
                                BebeMusicListModel m_model = new BebeMusicListModel();
                                m_model.setContentName(bebeMusicListInfoVO.getContentName());
                                m_model.setContentsTypeId(bebeMusicListInfoVO.getContentsTypeId());
                                m_model.setContentUrl(bebeMusicListInfoVO.getContentUrl());
                                m_model.setDescription(bebeMusicListInfoVO.getDescription());
                                m_model.setMaterialId(bebeMusicListInfoVO.getMaterialId());
                                m_model.setDuration(bebeMusicListInfoVO.getDuration());
                                m_model.setNormalTitle(bebeMusicListInfoVO.getNormalTitle());
                                m_model.setStep(bebeMusicListInfoVO.getStep());
                                m_model.setServiceUrl(bebeMusicListInfoVO.getServiceUrl());
                                // The server's thumbnail path is appended to a fixed host prefix
                                // as is, with no separator added. A path of "/a.png" yields the
                                // prefix followed by "/a.png".
                                m_model.setThumbnailUrl("http://down.audio.example" + bebeMusicListInfoVO.getThumbnailUrl());
                                m_model.setTitle(bebeMusicListInfoVO.getTitle());
                                m_model.setPlaySound(bebeMusicListInfoVO.getPlaySound());
                                m_model.setGroupType(bebeMusicListInfoVO.getGroupType());
                                m_model.setFavoriteFlag(bebeMusicListInfoVO.getFavoriteFlag());
                                m_model.setId(bebeMusicListInfoVO.getId());
                                m_model.setPlayable("");
                                m_BebeMusicList.add(m_model);
                            }
                            pref.addBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", m_BebeMusicList);
                            String playList = pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF");
                            if (!playList.equals("")) {
                                isPlayable = true;
                                // The playlist is saved to preferences and then read back, so
                                // listBebeMusicModel holds the stored copy rather than
                                // m_BebeMusicList itself. Playback starts only when the stored
                                // string is non-empty.
                                listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                // The index is reset in both the field and preferences before
                                // setPlayAudio, so a newly loaded list always plays from its first
                                // item.
                                bebeAudioIndex = 0;
                                pref.setBebeAudioIndex(bebeAudioIndex);
                                setPlayAudio();
                                int nid = 0;
                                getBebebookValidInfo(nid);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BebMusicPlayListInfoModel> call, Throwable t) {
                    // A failed request only logs and hides the loading indicator; unlike the music
                    // list methods, no error toast is shown.
                    UL.INSTANCE.d("setBebeAudioListInfo > onFailure " + t.getMessage());
                    setLoadingVisible(false);
                }
            });
        } catch (Exception e) {
            UL.INSTANCE.d("setBebeAudioListInfo > " + e.getMessage());
            setLoadingVisible(false);
        }
    }

    /**
     * Loads a single bebe item and picks the API overload from the arguments. A non-empty step
     * sends group type and step; otherwise only the material id is sent. contentListId is sent only
     * for MOMEDITER and only when non-empty. A non-numeric step or contentListId, or a null groupType,
     * throws before any request, and the catch only hides the loading indicator.
     */
    private void setBebeMusicListInfo(String groupType, int materialId, String step, String contentListId) {
        setLoadingVisible(true);
        try {
            RetrofitService bebeApiClient = defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization());
            Call<BebeMusicListInfoListModel> call;
            if (!TextUtils.isEmpty(step)) {
                if (groupType.equals("MOMEDITER")) {
                    if (contentListId.equals("")) {
                        call = bebeApiClient.getBebeMusicInfo(
                                groupType, materialId, Integer.parseInt(step));
                    } else {
                        call = bebeApiClient.getBebeMusicInfo(
                                groupType, materialId, Integer.parseInt(step), Integer.parseInt(contentListId));
                    }
                } else {
                    call = bebeApiClient.getBebeMusicInfo(
                            groupType, materialId, Integer.parseInt(step));
                }
            } else {
                if (groupType.equals("MOMEDITER")) {
                    if (contentListId.equals("")) {
                        call = bebeApiClient.getBebeMusicInfo(
                                materialId);
                    } else {
                        call = bebeApiClient.getBebeMusicInfo(
                                materialId, Integer.parseInt(contentListId));
                    }
                } else {
                    call = bebeApiClient.getBebeMusicInfo(
                            materialId);
                }
            }

            call.enqueue(new retrofit2.Callback<BebeMusicListInfoListModel>() {
                @Override
                public void onResponse(Call<BebeMusicListInfoListModel> call, Response<BebeMusicListInfoListModel> response) {
                    if (response.code() == 200) {
                        BebeMusicListInfoListModel body = response.body();
                        if (body != null) {
                            if (body.getBody() != null) {
                                BebeMusicListModel m_model = new BebeMusicListModel();
                                m_model.setContentName(body.getBody().contentName);
                                m_model.setContentsTypeId(body.getBody().contentsTypeId);
                                m_model.setContentUrl(body.getBody().contentUrl);
                                m_model.setDescription(body.getBody().description);
                                m_model.setMaterialId(body.getBody().materialId);
                                m_model.setDuration(body.getBody().duration);
                                m_model.setDescription(body.getBody().description);
                                m_model.setNormalTitle(body.getBody().normalTitle);
                                m_model.setStep(body.getBody().step);
                                m_model.setServiceUrl(body.getBody().serviceUrl);
                                m_model.setThumbnailUrl("http://down.audio.example" + body.getBody().thumbnailUrl);
                                m_model.setTitle(body.getBody().title);
                                m_model.setPlaySound(body.getBody().playSound);
                                // The group type stored in the item comes from the argument, not
                                // from the response.
                                m_model.setGroupType(groupType);
                                m_model.setFavoriteFlag(body.getBody().favoriteFlag);
                                m_model.setId(body.getBody().id);
                                m_model.setPlayable("");
                                // Only this one item is passed to addBebeMusicPlaylist. The list
                                // then read back from preferences is what playback uses, and the
                                // index is reset to 0 as in setBebePlayListInfo.
                                pref.addBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", m_model);
                                String playList = pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF");
                                if (!playList.equals("")) {
                                    isPlayable = true;
                                    listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                    bebeAudioIndex = 0;
                                    pref.setBebeAudioIndex(bebeAudioIndex);    //뮤직 인덱스
                                    setPlayAudio();
                                    int nid = 0;
                                    getBebebookValidInfo(nid);
                                }
                            }
                        }
                    }
                    // Hidden after all handling, whatever the response code or body.
                    setLoadingVisible(false);
                }

                @Override
                public void onFailure(Call<BebeMusicListInfoListModel> call, Throwable t) {
                    setLoadingVisible(false);
                }
            });
        } catch (Exception e) {
            setLoadingVisible(false);
        }
    }

    /*    음악 정보 getMusicListInfo   */
    private void setMusicListInfo(ArrayList<String> productIds, ArrayList<MusicListPidModel> musicList) {
        setLoadingVisible(true);
        try {
            UL.INSTANCE.d("setMusicListInfo @@@@@@@@ ");
            MusicListInfoModel musicListInfoModel = new MusicListInfoModel();
            musicListInfoModel.setProductIds(productIds);
            // The product ids are sent as a JSON body. The response must report 200 both as the
            // HTTP code and as the code in its body before anything is merged.
            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getMusicListInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(musicListInfoModel))).enqueue(new retrofit2.Callback<MusicListInfoListModel>() {
                @Override
                public void onResponse(Call<MusicListInfoListModel> call, Response<MusicListInfoListModel> response) {
                    try {
                        if (response.code() == 200) {
                            if (response.body().getCode() == 200) {
                                System.out.println(response.isSuccessful());
                                MusicListInfoListModel musicListInfoListModel = response.body();
                                for (int i = 0; i < musicList.size(); i++) {
                                    for (int j = 0; j < musicListInfoListModel.getBody().size(); j++) {
                                        if (musicList.get(i).getSeq().equals(musicListInfoListModel.getBody().get(j).getProductId())) {
                                            musicList.get(i).setContentsType(musicListInfoListModel.getBody().get(j).getContentsType());
                                            musicList.get(i).setDeletedAt(musicListInfoListModel.getBody().get(j).getDeletedAt());
                                            musicList.get(i).setDuration(musicListInfoListModel.getBody().get(j).getDuration());
                                            musicList.get(i).setGroupName(musicListInfoListModel.getBody().get(j).getGroupName());
                                            musicList.get(i).setIsLiked(musicListInfoListModel.getBody().get(j).getIsLiked());
                                            musicList.get(i).setMediaTypeId(musicListInfoListModel.getBody().get(j).getMediaTypeId());
                                            musicList.get(i).setUsable(musicListInfoListModel.getBody().get(j).getUsable());
                                            musicList.get(i).setServiceTypeId(musicListInfoListModel.getBody().get(j).getServiceTypeId());
                                            musicList.get(i).setTime(0);
                                            musicList.get(i).setPid("");
                                            musicList.get(i).setStatus("");
                                            // A missing playable value and the literal string
                                            // "null" both become "N".
                                            if (musicListInfoListModel.getBody().get(j).getPlayable() == null || musicListInfoListModel.getBody().get(j).getPlayable().equals("null")) {
                                                musicList.get(i).setPlayable("N");
                                            } else {
                                                musicList.get(i).setPlayable(musicListInfoListModel.getBody().get(j).getPlayable());
                                            }
                                        }
                                    }
                                }
                                if (listMusicPidModel == null) {
                                    ArrayList<MusicListPidModel> m_music_list = new ArrayList<>();
                                    listMusicPidModel = new ListMusicPidModel(m_music_list);
                                }
                                pref.addMusicPlaylist("DEVICE_PLAYLIST_PID_PREF", musicList);
                                // The whole list is stored while the current audioIndex is kept.
                                // It is then read back, so listMusicPidModel holds the stored
                                // copy.
                                pref.setAudioIndex(audioIndex);
                                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                // Both the player utility and the singleton are marked as not
                                // playing a bebe book before the UI is set up, so the UI is built
                                // for this music list.
                                mediaPlayerUtil.setIsPlayingBebeBook(false);
                                mBebeBookSingleton.setPlayingBebeBook(false);
                                setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                int nid = 0;
                                getMusicListValidInfo(nid);
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }

                    setLoadingVisible(false);
                }

                @Override
                public void onFailure(Call<MusicListInfoListModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    setLoadingVisible(false);
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            setLoadingVisible(false);
        }
    }

    /*    음악 정보 getGroupListInfo   */
    private void setGroupListInfo(final String id) {
        setLoadingVisible(true);
        try {
            MusicGroupInfoModel musicGroupInfoModel = new MusicGroupInfoModel();
            musicGroupInfoModel.setGroupId(id);

            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getGroupListInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(musicGroupInfoModel))).enqueue(new retrofit2.Callback<MusicListInfoListModel>() {
                @Override
                public void onResponse(Call<MusicListInfoListModel> call, Response<MusicListInfoListModel> response) {
                    try {
                        if (response.code() == 200) {
                            if (response.body().getCode() == 200) {
                                System.out.println(response.isSuccessful());
                                MusicListInfoListModel musicListInfoListModel = response.body();
                                ArrayList<MusicListPidModel> musicList = new ArrayList<>();
                                for (int i = 0; i < musicListInfoListModel.getBody().size(); i++) {
                                    MusicListPidModel musicListPidModel = new MusicListPidModel();
                                    musicListPidModel.setSeq(musicListInfoListModel.getBody().get(i).getProductId());
                                    musicListPidModel.setDeletedAt(musicListInfoListModel.getBody().get(i).getDeletedAt());
                                    musicListPidModel.setDuration(musicListInfoListModel.getBody().get(i).getDuration());
                                    musicListPidModel.setIsLiked(musicListInfoListModel.getBody().get(i).getIsLiked());
                                    musicListPidModel.setMediaTypeId(musicListInfoListModel.getBody().get(i).getMediaTypeId());
                                    musicListPidModel.setUsable(musicListInfoListModel.getBody().get(i).getUsable());
                                    musicListPidModel.setGroupName(musicListInfoListModel.getBody().get(i).getGroupName());
                                    musicListPidModel.setTitle(musicListInfoListModel.getBody().get(i).getProductName());
                                    musicListPidModel.setAudioFile(musicListInfoListModel.getBody().get(i).getContentsUrl());
                                    // Same fixed host prefix as the bebe thumbnails, with the path
                                    // appended as is.
                                    musicListPidModel.setThumbnail("http://down.audio.example" + musicListInfoListModel.getBody().get(i).getThumbnailUrl());
                                    musicListPidModel.setContentsType(musicListInfoListModel.getBody().get(i).getContentsType());
                                    musicListPidModel.setServiceTypeId(musicListInfoListModel.getBody().get(i).getServiceTypeId());
                                    musicListPidModel.setStatus("");
                                    musicListPidModel.setPid("");
                                    musicListPidModel.setTime(0);
                                    if (musicListInfoListModel.getBody().get(i).getPlayable() == null || musicListInfoListModel.getBody().get(i).getPlayable().equals("null")) {
                                        musicListPidModel.setPlayable("N");
                                    } else {
                                        musicListPidModel.setPlayable(musicListInfoListModel.getBody().get(i).getPlayable());
                                    }
                                    // i always equals the list size here, so this is an append.
                                    musicList.add(i, musicListPidModel);
                                }
                                if (listMusicPidModel == null) {
                                    ArrayList<MusicListPidModel> m_music_list = new ArrayList<>();
                                    listMusicPidModel = new ListMusicPidModel(m_music_list);
                                }
                                pref.addMusicPlaylist("DEVICE_PLAYLIST_PID_PREF", musicList);
                                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                // With playState "Y", the index goes back to 0 and validation
                                // starts. Any other value only advances the index, for example
                                // from 2 to 3, without starting playback. A null playState throws
                                // and ends in the error toast.
                                if (playState.equals("Y")) {
                                    audioIndex = 0;
                                    mediaPlayerUtil.setIsPlayingBebeBook(false);
                                    mBebeBookSingleton.setPlayingBebeBook(false);
                                    setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                    int nid = 0;
                                    getMusicListValidInfo(nid);
                                } else {
                                    audioIndex++;
                                }
                                // Saved after either branch so preferences match the field.
                                pref.setAudioIndex(audioIndex);
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }

                    setLoadingVisible(false);
                }

                @Override
                public void onFailure(Call<MusicListInfoListModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    setLoadingVisible(false);
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            setLoadingVisible(false);
        }
    }


    /**
     * Checks with the server whether the track at audioIndex may play, then either starts it or
     * skips to a neighbouring track. The index argument only picks the branch and is stored in
     * validIndex on success; the track itself is always taken from audioIndex. Bebebook and studio
     * items go through their own checks.
     */
    private void getMusicListValidInfo(int index) {
        UL.INSTANCE.d("getMusicListValidInfo index : " + index);
        if(mBebeBookSingleton.isPlayingBebeBook()) {
            getBebebookValidInfo(index);
        } else {
            // With a null or empty playlist nothing happens: no loading indicator, no request and
            // no skip.
            if(listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                if(listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("studio")) {
                    getStudioValidInfo(index);
                } else {
                    // Items not marked usable in the local list are skipped without a request (see
                    // the else branch).
                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getUsable().equals("Y")) {
                        // Every failure path below hides this indicator again with
                        // setLoadingVisible(false).
                        setLoadingVisible(true);
                        try {
                            ArrayList<Integer> productId = new ArrayList<>();
                            // The seq must be numeric. A non-numeric value throws here and lands
                            // in the outer catch, which stops playback.
                            productId.add(Integer.parseInt(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));

                            MusicListValidModel mModel = new MusicListValidModel();
                            mModel.setProductId(productId);
                            mModel.setServiceTypeId(listMusicPidModel.getMusicListModels().get(audioIndex).getServiceTypeId());
                            mModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());

                            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getMusicListValidInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(mModel)))
                                    .enqueue(new Callback<MusicListInfoListValidModel>() {
                                        @Override
                                        public void onResponse(Call<MusicListInfoListValidModel> call, Response<MusicListInfoListValidModel> response) {
                                            try {
                                                // Success needs both the HTTP status and the code
                                                // inside the body to be 200. Anything else is
                                                // treated as a failure.
                                                if (response.code() == 200) {
                                                    if (response.body().getCode() == 200) {

                                                        if(mMusicValidModel != null) {
                                                            mMusicValidModel = null;
                                                            mMusicValidModel = new MusicListInfoListValidModel();
                                                        }

                                                        mMusicValidModel = response.body();
                                                        // This popup is shown for every successful response,
                                                        // before the usable check, so it also appears for
                                                        // tracks that are then skipped.
                                                        showBackgroundPlaySettingPopup("PRODUCT");

                                                        // Only the first body entry decides usability and
                                                        // supplies the fields copied into the playlist item.
                                                        if (mMusicValidModel.getBody().get(0).getUsable().equals("Y")) {
                                                            // The server sends a relative thumbnail path, so the
                                                            // content host is put in front of it.
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setThumbnail("http://content.example" + mMusicValidModel.getBody().get(0).getThumbnailUrl());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mMusicValidModel.getBody().get(0).getContentsUrl());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setContentsType(mMusicValidModel.getBody().get(0).getContentsType());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setMediaTypeId(mMusicValidModel.getBody().get(0).getMediaTypeId());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setDuration(mMusicValidModel.getBody().get(0).getDuration());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setGroupName(mMusicValidModel.getBody().get(0).getGroupName());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked(mMusicValidModel.getBody().get(0).getIsLiked());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setPlayable(mMusicValidModel.getBody().get(0).getPlayable());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setServiceTypeId(mMusicValidModel.getBody().get(0).getServiceTypeId());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setUsable(mMusicValidModel.getBody().get(0).getUsable());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mMusicValidModel.getBody().get(0).getTime());
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setDuplicate(mMusicValidModel.getBody().get(0).getDuplicate());
                                                            // A null status, the literal text "null" and an
                                                            // empty status are all stored as "".
                                                            if (mMusicValidModel.getBody().get(0).getStatus() != null && !mMusicValidModel.getBody().get(0).getStatus().equals("null") && !mMusicValidModel.getBody().get(0).getStatus().equals("")) {
                                                                listMusicPidModel.getMusicListModels().get(audioIndex).setStatus(mMusicValidModel.getBody().get(0).getStatus());
                                                            } else {
                                                                listMusicPidModel.getMusicListModels().get(audioIndex).setStatus("");
                                                            }
                                                            listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mMusicValidModel.getBody().get(0).getContentsUrl());

                                                            // The updated playlist is saved before playability
                                                            // and duplicate handling, so the new fields are kept
                                                            // even if playback does not start.
                                                            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());

                                                            validIndex = index;

                                                            try {
                                                                if (mMusicValidModel != null) {
                                                                    // Unlike the fields above, playability comes from
                                                                    // the entry whose productId matches the item's seq,
                                                                    // not simply the first entry. Any non-empty value
                                                                    // other than "N" counts as playable. No match leaves
                                                                    // isPlayable false.
                                                                    for (int i = 0; i < mMusicValidModel.getBody().size(); i++) {
                                                                        if (mMusicValidModel.getBody().get(i).productId.equals(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq())) {
                                                                            if (!TextUtils.isEmpty(mMusicValidModel.getBody().get(i).playable) && !mMusicValidModel.getBody().get(i).playable.equals("N")) {
                                                                                isPlayable = true;
                                                                            } else {
                                                                                isPlayable = false;
                                                                            }
                                                                            break;
                                                                        } else {
                                                                            isPlayable = false;
                                                                        }
                                                                    }
                                                                } else {
                                                                    isPlayable = false;
                                                                }
                                                            } catch (Exception e) {
                                                                isPlayable = false;
                                                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                            }

                                                            pidCompleteFlag = true;


                                                            // Only the exact value "Y" marks the track as a
                                                            // duplicate.
                                                            if (mMusicValidModel.getBody().get(0).getDuplicate().equals("Y")) {
                                                                isDuplicate = true;
                                                            } else {
                                                                isDuplicate = false;
                                                            }

                                                            musicDuration = mMusicValidModel.getBody().get(0).getTime();

                                                            // For a duplicate, nothing happens unless the
                                                            // popup's show flag is set. Clearing the flag first
                                                            // means a later response won't show the popup again
                                                            // until the flag is set once more.
                                                            if (isDuplicate) {

                                                                if (mMainDuplicatePopup.isShowFlag()) {
                                                                    mMainDuplicatePopup.setShowFlag(false);

                                                                    setAudioListUI();
                                                                    setPlayAudio();
                                                                    // Restarts the newly set track from position 0.
                                                                    getMediaController().getTransportControls().seekTo(0);
                                                                    // Show the duplicate popup on the play list screen if it is in front
                                                                    if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getShortClassName().substring(1).contains("PlayListActivity")) {
                                                                        ((PlayListActivity) PlayListActivity.mContext).getDuplicatePopup("PRODUCT");
                                                                    } else {
                                                                        mMainDuplicatePopup.showDuplicatePopup(DdalgicongActivity.this, "PRODUCT", binding.webView.getUrl());
                                                                    }
                                                                }
                                                            } else {
                                                                Log.d("audiolog5", "onPlaybackStateChanged: " + musicDuration);
                                                                // The non-duplicate path hands off to getProductPid
                                                                // with the item's status, a start position of 0 and
                                                                // the duration taken from the response time.
                                                                getProductPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), true, 0, musicDuration);
                                                            }

                                                            indexTimeHandlerMsg = -1;
                                                        } else {
                                                            // The server says the track isn't usable. The next
                                                            // or previous button is clicked in code to move on,
                                                            // in the direction set by indexTimeHandlerMsg.
                                                            Utils.toastShowing(mCtx, getString(R.string.toast_message_admin_not_play_txt));

                                                            if (indexTimeHandlerMsg == 0) {
                                                                binding.btnBottomPlayPrev.performClick();
                                                            } else {
                                                                binding.btnBottomPlayNext.performClick();
                                                            }
                                                            indexTimeHandlerMsg = -1;
                                                            setLoadingVisible(false);
                                                        }
                                                    } else {
                                                        // Shared failure handling: clear isPlayable, show
                                                        // the error toast, hide the loading indicator and
                                                        // stop the player if it is running. The HTTP, parse,
                                                        // network and request-building failures below do the
                                                        // same.
                                                        isPlayable = false;
                                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                        setLoadingVisible(false);
                                                        if (mediaPlayerUtil.isPlaying) {
                                                            mediaPlayerUtil.onStopPlayer();
                                                        }
                                                    }
                                                } else {
                                                    isPlayable = false;
                                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                    setLoadingVisible(false);
                                                    if (mediaPlayerUtil.isPlaying) {
                                                        mediaPlayerUtil.onStopPlayer();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                isPlayable = false;
                                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                setLoadingVisible(false);
                                                if (mediaPlayerUtil.isPlaying) {
                                                    mediaPlayerUtil.onStopPlayer();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<MusicListInfoListValidModel> call, Throwable t) {
                                            isPlayable = false;
                                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                            setLoadingVisible(false);
                                            if (mediaPlayerUtil.isPlaying) {
                                                mediaPlayerUtil.onStopPlayer();
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            isPlayable = false;
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            setLoadingVisible(false);
                            if (mediaPlayerUtil.isPlaying) {
                                mediaPlayerUtil.onStopPlayer();
                            }
                        }
                    } else {
                        // Same skip as for a server-side refusal, but no loading indicator was
                        // shown here, so none is hidden.
                        Utils.toastShowing(mCtx, getString(R.string.toast_message_admin_not_play_txt));

                        if (indexTimeHandlerMsg == 0) {
                            binding.btnBottomPlayPrev.performClick();
                        } else {
                            binding.btnBottomPlayNext.performClick();
                        }
                        indexTimeHandlerMsg = -1;
                    }
                }
            }
        }
    }

	/**
	 * Validates the studio track at audioIndex, not at index. The index argument is only stored as
	 * validIndex on success. The call is asynchronous, so the callback reads audioIndex as it is
	 * when the response arrives.
	 */
	private void getStudioValidInfo(int index) {

		setLoadingVisible(true);

		try {
			StudioValidModel model = new StudioValidModel();

			// A non-numeric seq throws here and lands in the outer catch: a toast is shown and any
			// playing audio is stopped.
			model.setStudioBookId(Integer.parseInt(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
			model.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());

			defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getStudioValidInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(model))).enqueue(new Callback<StudioInfoListValidModel>() {

				@Override
				public void onResponse(Call<StudioInfoListValidModel> call, Response<StudioInfoListValidModel> response) {

					try {
						if (response.code() == 200) {
							if (response.body().getCode() == 200) {

								if (mStudioInfoListValidModel != null) {
									mStudioInfoListValidModel = null;
									mStudioInfoListValidModel = new StudioInfoListValidModel();
								}

								mStudioInfoListValidModel = response.body();

								// Only an empty value or "N" blocks playback; any other value
								// counts as playable.
								if (TextUtils.isEmpty(mStudioInfoListValidModel.getBody().getPlayable()) || mStudioInfoListValidModel.getBody().getPlayable().equals("N")) {
									isPlayable = false;
								} else {
									isPlayable = true;
								}

								// The server sends a relative thumbnail path, so the content host
								// is prepended to store a full URL.
								listMusicPidModel.getMusicListModels().get(audioIndex).setThumbnail("http://down.content.example" + mStudioInfoListValidModel.getBody().getThumbnailUrl());
								listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mStudioInfoListValidModel.getBody().getContentsUrl());
								listMusicPidModel.getMusicListModels().get(audioIndex).setContentsType(mStudioInfoListValidModel.getBody().getContentsType());
								listMusicPidModel.getMusicListModels().get(audioIndex).setMediaTypeId(mStudioInfoListValidModel.getBody().getMediaTypeId());
								listMusicPidModel.getMusicListModels().get(audioIndex).setDuration(mStudioInfoListValidModel.getBody().getDuration());
								listMusicPidModel.getMusicListModels().get(audioIndex).setGroupName(mStudioInfoListValidModel.getBody().getGroupName());
								listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked(mStudioInfoListValidModel.getBody().getIsLiked());
								listMusicPidModel.getMusicListModels().get(audioIndex).setPlayable(mStudioInfoListValidModel.getBody().getPlayable());
								listMusicPidModel.getMusicListModels().get(audioIndex).setServiceTypeId(Long.valueOf(mStudioInfoListValidModel.getBody().getServiceTypeId()));
								listMusicPidModel.getMusicListModels().get(audioIndex).setUsable(mStudioInfoListValidModel.getBody().getUsable());
								listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mStudioInfoListValidModel.getBody().getTime());
								listMusicPidModel.getMusicListModels().get(audioIndex).setDuplicate(mStudioInfoListValidModel.getBody().getDuplicate());

								// The server may send the literal text "null"; it is stored as "",
								// the same as a missing or empty status.
								if(mStudioInfoListValidModel.getBody().getStatus() != null && !mStudioInfoListValidModel.getBody().getStatus().equals("null") && !mStudioInfoListValidModel.getBody().getStatus().equals("")) {
									listMusicPidModel.getMusicListModels().get(audioIndex).setStatus(mStudioInfoListValidModel.getBody().getStatus());
								} else {
									listMusicPidModel.getMusicListModels().get(audioIndex).setStatus("");
								}

								listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mStudioInfoListValidModel.getBody().getContentsUrl());

								// The playlist is written to preferences and then read back, so
								// the in-memory list is the stored copy from here on.
								pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
								listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

								// A missing duplicate flag throws a NullPointerException on the
								// next check and ends in the error toast.
								validIndex = index;

								//중복 재생 확인
								if (mStudioInfoListValidModel.getBody().getDuplicate().equals("Y")) {
									isDuplicate = true;
								} else {
									isDuplicate = false;
								}

								musicDuration = mStudioInfoListValidModel.getBody().getTime();

								// An unusable track is skipped. The index is advanced and
								// persisted, then validation restarts with argument 0. Nothing
								// here checks that the new audioIndex is still inside the list.
								if (TextUtils.isEmpty(mStudioInfoListValidModel.getBody().getUsable()) || listMusicPidModel.getMusicListModels().get(audioIndex).getUsable().equals("N")) {
									Utils.toastShowing(mCtx, getString(R.string.toast_message_studio_not_play_txt));
									audioIndex++;
									pref.setAudioIndex(audioIndex);
									getMusicListValidInfo(0);
								} else {
									pidCompleteFlag = true;

									// For a duplicate, the popup shows only while its flag is set.
									// The flag is cleared first, so it shows once. With the flag
									// already cleared, this callback does nothing more and
									// getStudioPid is not called.
									if (isDuplicate) {

										//해당 팝업 노출 여부
										if (mMainDuplicatePopup.isShowFlag()) {
											mMainDuplicatePopup.setShowFlag(false);

											setAudioListUI();
											setPlayAudio();
											// Duplicate playback restarts from position 0 before
											// the popup appears.
											getMediaController().getTransportControls().seekTo(0);

											ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
											ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
											// getShortClassName usually starts with ".", which
											// substring(1) drops. contains() still matches if the
											// name is fully qualified. If the playlist screen is
											// on top, it shows the popup; otherwise this activity
											// does.
											String topActivityName = info.topActivity.getShortClassName().substring(1);

											if (topActivityName.contains("PlayListActivity")) {
												((PlayListActivity) PlayListActivity.mContext).getDuplicatePopup("STUDIO");
											} else {
												mMainDuplicatePopup.showDuplicatePopup(DdalgicongActivity.this, "STUDIO", binding.webView.getUrl());
											}
										}
									} else {

										//studio
										getStudioPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), true, 0, musicDuration);
									}
								}
							}
							else {
								Utils.toastShowing(mCtx, getString(R.string.error_msg));
								setLoadingVisible(false);
								if (mediaPlayerUtil.isPlaying) {
									mediaPlayerUtil.onStopPlayer();
								}
							}
						}
						else {
							Utils.toastShowing(mCtx, getString(R.string.error_msg));
							setLoadingVisible(false);
							if (mediaPlayerUtil.isPlaying) {
								mediaPlayerUtil.onStopPlayer();
							}
						}
					}
					catch (Exception e) {
						Utils.toastShowing(mCtx, getString(R.string.error_msg));
						setLoadingVisible(false);
						if (mediaPlayerUtil.isPlaying) {
							mediaPlayerUtil.onStopPlayer();
						}
					}
				}

				@Override
				public void onFailure(Call<StudioInfoListValidModel> call, Throwable t) {
					Utils.toastShowing(mCtx, getString(R.string.error_msg));
					setLoadingVisible(false);
					if (mediaPlayerUtil.isPlaying) {
						mediaPlayerUtil.onStopPlayer();
					}
				}
			});
		}
		catch (Exception e) {
			Utils.toastShowing(mCtx, getString(R.string.error_msg));
			setLoadingVisible(false);
			if (mediaPlayerUtil.isPlaying) {
				mediaPlayerUtil.onStopPlayer();
			}
		}
	}

	/**
	 * Validates the bebebook track at bebeAudioIndex; index is only stored as validIndex. The auth
	 * header is the bebe one, not the studio one.
	 */
	private void getBebebookValidInfo(int index) {

		setLoadingVisible(true);

		try {
			BebebookValidModel model = new BebebookValidModel();

			model.setMaterialId(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).materialId);
			model.setPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).pid);

			defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization()).getBebebookValidInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(model))).enqueue(new Callback<ResponseBebeValidModel>() {

				@Override
				public void onResponse(Call<ResponseBebeValidModel> call, Response<ResponseBebeValidModel> response) {
					try {
						if (response.code() == 200) {
							if (response.body().getCode() == 200) {

								ResponseBebeValidModel model = response.body();

								// Both the player util and the singleton are switched to bebebook
								// mode before the duplicate check. This happens even if no
								// playback follows.
								mediaPlayerUtil.setIsPlayingBebeBook(true);
								mBebeBookSingleton.setPlayingBebeBook(true);

								setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
								showBackgroundPlaySettingPopup("BEBEBOOK");

								//중복 재생 확인
								if (model.getBody().getDuplicate().equals("Y")) {
									isDuplicate = true;
								} else {
									isDuplicate = false;
								}

								musicDuration = model.getBody().getTime();
								validIndex = index;

								pidCompleteFlag = true;

								listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setPlayable(model.getBody().getPlayable());
								listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setStatus(model.getBody().getStatus());
								listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(model.getBody().getTime());

								// Stored without reading back, unlike the studio list. The
								// in-memory list stays the working copy.
								pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());

								if (isDuplicate) {
									if (mMainDuplicatePopup.isShowFlag()) {
										mMainDuplicatePopup.setShowFlag(false);

										setAudioListUI();
										setPlayAudio();
										getMediaController().getTransportControls().seekTo(0);

										ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
										ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
										String topActivityName = info.topActivity.getShortClassName().substring(1);

										if (topActivityName.contains("PlayListActivity")) {
											((PlayListActivity) PlayListActivity.mContext).getDuplicatePopup("BEBEBOOK");
										} else {
											mMainDuplicatePopup.showDuplicatePopup(DdalgicongActivity.this, "BEBEBOOK", binding.webView.getUrl());
										}
									}
								} else {

									//bebebook
									getBebebookPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus(), true, 0, musicDuration);
								}

								setLoadingVisible(false);

							} else {
								Utils.toastShowing(mCtx, getString(R.string.error_msg));
								if (mediaPlayerUtil.isPlaying) {
									mediaPlayerUtil.onStopPlayer();
								}
							}
						} else {
							Utils.toastShowing(mCtx, getString(R.string.error_msg));
							if (mediaPlayerUtil.isPlaying) {
								mediaPlayerUtil.onStopPlayer();
							}
						}
					}
					catch (Exception e) {
						Utils.toastShowing(mCtx, getString(R.string.error_msg));
						if (mediaPlayerUtil.isPlaying) {
							mediaPlayerUtil.onStopPlayer();
						}
					}

					// This runs after every outcome of onResponse, including the error branches
					// and the catch. That is why those branches do not hide the loading indicator
					// themselves.
					setLoadingVisible(false);
				}

				@Override
				public void onFailure(Call<ResponseBebeValidModel> call, Throwable t) {
					Utils.toastShowing(mCtx, getString(R.string.error_msg));
					setLoadingVisible(false);
					if (mediaPlayerUtil.isPlaying) {
						mediaPlayerUtil.onStopPlayer();
					}
				}
			});
		}
		catch (Exception e) {
			Utils.toastShowing(mCtx, getString(R.string.error_msg));
			setLoadingVisible(false);
			if (mediaPlayerUtil.isPlaying) {
				mediaPlayerUtil.onStopPlayer();
			}
		}
	}

    // Reports the playback status of the current track and, on success, continues playback
    // according to isSeektime (0: current track, 1: previous, 2: next, 3: finish if requested).
    private void getProductPid(String status, boolean isActionSeeking, int isSeektime, int isSeekProgress) {
        UL.INSTANCE.d(" getProductPid " + status + " , " + isActionSeeking + " , " + isSeektime + " , " + isSeekProgress);

        try {
            // The playlist is reread from preferences on every call, so the pid sent is the one
            // last saved, including any pid saved by an earlier response.
            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

            final PidModel pidModel = new PidModel();
            // A bad audioIndex or a non-numeric seq throws before any request is sent, and the
            // outer catch handles it.
            pidModel.setProductId(Long.valueOf(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
            Log.d("jhoh", "getProductPid: "+isSeekProgress);
            pidModel.setTime(isSeekProgress);

            // A seek always reports START. A seek to position 0 sends an empty pid, and any other
            // position sends the track's stored pid.
            if (isActionSeeking) {
                pidModel.setStatus("START");
                if (isSeekProgress == 0) {
                    pidModel.setPid("");
                } else {
                    pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                }
            } else {
                pidModel.setStatus(status);
                pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
            }

            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getProductPid(
                    RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidModel))).enqueue(
                    new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            // Both the HTTP status and the body's own code must be 200. Any other
                            // result shows the error toast and stops playback if it is playing.
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    try {
                                        ResponseModel mRM = response.body();
                                        // A non-empty body becomes the track's new pid. It is
                                        // saved to preferences and the playlist is reloaded, so
                                        // listMusicPidModel matches what is stored.
                                        if (mRM.getBody() != null && !mRM.getBody().equals("")) {
                                            listMusicPidModel.getMusicListModels().get(audioIndex).setPid(mRM.getBody());
                                            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                        }

                                        if (isSeektime == 0) {
                                            // The playing flags are cleared on both
                                            // mediaPlayerUtil and the singleton before
                                            // setupSettingPlayerUI, which reads the singleton's
                                            // value.
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            // validIndex picks the follow-up. 0 sets up the
                                            // player, 1 and 2 send messages 0 and 1 to
                                            // timeHandler, and 3 replays the current player from
                                            // the start.
                                            if (validIndex == 0) {
                                                isFinishPreviewTime = false;
                                                if (status.equals("START")) {
                                                    // A START status always plays the first valid entry
                                                    // from offset 0.
                                                    mediaPlayerUtil.setupMediaPlayer(mCtx, mMusicValidModel.getBody().get(0).getContentsUrl(), 0);
                                                    mediaPlayerUtil.setOnAudioChange();
                                                } else if (isPlayable) {
                                                    // The stored time is scaled by 1000 to give the
                                                    // start offset, so a stored 12 starts playback at
                                                    // 12000.
                                                    mediaPlayerUtil.setupMediaPlayer(mCtx, mMusicValidModel.getBody().get(0).getContentsUrl(), listMusicPidModel.getMusicListModels().get(audioIndex).getTime() * 1000);
                                                    mediaPlayerUtil.setOnAudioChange();
                                                } else {
                                                    // Without the preview flag, playback resumes at the
                                                    // stored time only while that value is below 30300.
                                                    // Otherwise no player is set up and nothing starts
                                                    // here.
                                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getTime() < 30300L) {
                                                        mediaPlayerUtil.setupMediaPlayer(mCtx, mMusicValidModel.getBody().get(0).getContentsUrl(), listMusicPidModel.getMusicListModels().get(audioIndex).getTime() * 1000);
                                                        mediaPlayerUtil.setOnAudioChange();
                                                    }
                                                }
                                            } else if (validIndex == 1) {
                                                timeHandler.sendEmptyMessage(0);
                                            } else if (validIndex == 2) {
                                                timeHandler.sendEmptyMessage(1);
                                            } else if (validIndex == 3) {
                                                isFinishPreviewTime = false;

                                                // The existing player is reused and rewound, not
                                                // rebuilt.
                                                mediaPlayerUtil.mediaPlayer.seekTo(0);
                                                mediaPlayerUtil.onStartPlayer();

                                                // Removing mUpdateTimeTask first keeps earlier
                                                // queued copies from running alongside the new post.
                                                handler.removeCallbacks(mUpdateTimeTask);
                                                handler.post(mUpdateTimeTask);
                                                handler.post(mDisplayAudioTime);
                                                // mRestartAudio is posted last, after playback has
                                                // started, so the icons switch to the playing state.
                                                handler.post(mRestartAudio);
                                            }
                                        } else if (isSeektime == 1) {
                                            isFinishPreviewTime = false;
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            playPrevTrack();
                                        } else if (isSeektime == 2) {
                                            isFinishPreviewTime = false;
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);

                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                            playNextTrack();
                                        } else if (isSeektime == 3) {
                                            // Finishing happens only when isSeektime is 3 and
                                            // isAppFinish was set beforehand. Otherwise a value of
                                            // 3 does nothing here.
                                            if (isAppFinish) {
                                                finish();
                                            }
                                        }

                                        // The logout reset runs only after a successful response,
                                        // once the requested track action has been handled.
                                        if (isLogout) {
                                            resetLogout();
                                        }
                                    } catch (Exception e) {
                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));

                                        if (mediaPlayerUtil.isPlaying) {
                                            mediaPlayerUtil.onStopPlayer();
                                        }
                                    }
                                } else {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    if (mediaPlayerUtil.isPlaying) {
                                        mediaPlayerUtil.onStopPlayer();
                                    }
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                if (mediaPlayerUtil.isPlaying) {
                                    mediaPlayerUtil.onStopPlayer();
                                }
                            }
                            // Loading is cleared after every response, whether it succeeded or
                            // failed.
                            setLoadingVisible(false);
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            setLoadingVisible(false);
                            if (mediaPlayerUtil.isPlaying) {
                                mediaPlayerUtil.onStopPlayer();
                            }
                        }
                    });
        } catch (Exception e) {
            // Here the error toast appears only when a player exists, but loading is cleared and
            // playback stopped either way.
            if (mediaPlayerUtil.mediaPlayer != null) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
            setLoadingVisible(false);
            if (mediaPlayerUtil.isPlaying) {
                mediaPlayerUtil.onStopPlayer();
            }
        }
    }

    // Same as getProductPid, for studio tracks that play from their own audio file.
    private void getStudioPid(String status, boolean isActionSeeking, int isSeektime, int isSeekProgress) {
        try {
            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

            final PidModel pidModel = new PidModel();
            pidModel.setProductId(Long.valueOf(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
            // The time field carries isSeekProgress unchanged, without the factor of 1000 applied
            // to the player offset.
            pidModel.setTime(isSeekProgress);

            if (isActionSeeking) {
                pidModel.setStatus("START");
                if (isSeekProgress == 0) {
                    pidModel.setPid("");
                } else {
                    pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                }
            } else {
                pidModel.setStatus(status);
                pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
            }

            // This reports to the studio endpoint with the same JSON body shape as getProductPid.
            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getStudioPid(
                    RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidModel))).enqueue(
                    new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    try {
                                        ResponseModel mRM = response.body();
                                        if (mRM.getBody() != null && !mRM.getBody().equals("")) {
                                            // This writes back the new pid in the same way as
                                            // getProductPid.
                                            listMusicPidModel.getMusicListModels().get(audioIndex).setPid(mRM.getBody());
                                            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                        }

                                        if (isSeektime == 0) {
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            if (validIndex == 0) {
                                                // Studio tracks start at isSeekProgress scaled by
                                                // 1000, not at the stored time, so a progress of 45
                                                // starts at 45000. Unlike getProductPid, this path
                                                // leaves isFinishPreviewTime untouched.
                                                mediaPlayerUtil.setupMediaPlayer(mCtx, listMusicPidModel.getMusicListModels().get(audioIndex).getAudioFile(), isSeekProgress * 1000);
                                            } else if (validIndex == 1) {
                                                // These timeHandler messages mirror the product path
                                                // for validIndex 1 and 2.
                                                timeHandler.sendEmptyMessage(0);
                                            } else if (validIndex == 2) {
                                                timeHandler.sendEmptyMessage(1);
                                            } else if (validIndex == 3) {
                                                // This rewinds and restarts the existing player,
                                                // then refreshes the timers and icons as the product
                                                // path does.
                                                mediaPlayerUtil.mediaPlayer.seekTo(0);
                                                mediaPlayerUtil.onStartPlayer();

                                                handler.removeCallbacks(mUpdateTimeTask);
                                                handler.post(mUpdateTimeTask);
                                                handler.post(mDisplayAudioTime);
                                                handler.post(mRestartAudio);
                                            }
                                        } else if (isSeektime == 1) {
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            playPrevTrack();
                                        } else if (isSeektime == 2) {
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            playNextTrack();
                                        } else if (isSeektime == 3) {
                                            if (isAppFinish) {
                                                finish();
                                            }
                                        }

                                        if (isLogout) {
                                            resetLogout();
                                        }
                                    } catch (Exception e) {
                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));

                                        if (mediaPlayerUtil.isPlaying) {
                                            mediaPlayerUtil.onStopPlayer();
                                        }
                                    }
                                } else {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    if (mediaPlayerUtil.isPlaying) {
                                        mediaPlayerUtil.onStopPlayer();
                                    }
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                if (mediaPlayerUtil.isPlaying) {
                                    mediaPlayerUtil.onStopPlayer();
                                }
                            }
                            setLoadingVisible(false);
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            setLoadingVisible(false);

                            if (mediaPlayerUtil.isPlaying) {
                                mediaPlayerUtil.onStopPlayer();
                            }
                        }
                    });
        } catch (Exception e) {
            // Unlike getProductPid, the toast here appears whether or not a player exists.
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            setLoadingVisible(false);

            if (mediaPlayerUtil.isPlaying) {
                mediaPlayerUtil.onStopPlayer();
            }

        }
    }

    /**
     * Reports the state of the entry at bebeAudioIndex to the server, then performs the step
     * chosen by action. 0 plays or resumes as chosen by validIndex, 1 plays the previous track, 2
     * plays the next track, and 3 finishes the activity only when isAppFinish is set. Any failure
     * shows the error toast and stops playback if it is running.
     */
    private void getBebebookPid(String currentAction, boolean isPid, int action, int duration) {
        try {
            // The playlist is read again from preferences on every call, replacing whatever the
            // field held in memory.
            listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
            BebePidModel mBebePidModel = new BebePidModel();
            BebeMusicListModel musicListModels = listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex);
            mBebePidModel.setMaterialId(Long.valueOf(musicListModels.getMaterialId()));
            mBebePidModel.setTime((duration));
            // With isPid the status is always START. A duration of 0, or an entry with no stored
            // pid, sends an empty pid; the latter also sends time 0.
            if (isPid) {
                mBebePidModel.setStatus("START");
                if (duration == 0) {
                    mBebePidModel.setPid("");
                } else {
                    if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid() != null && !listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid().equals("")) {
                        mBebePidModel.setPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid());
                    } else {
                        mBebePidModel.setPid("");
                        mBebePidModel.setTime((0));
                    }
                }
            } else {
                // Without a stored pid, the requested currentAction is replaced by START at time
                // 0.
                if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid() != null && !listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid().equals("")) {
                    mBebePidModel.setStatus(currentAction);
                    mBebePidModel.setPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid());
                } else {
                    mBebePidModel.setStatus("START");
                    mBebePidModel.setPid("");
                    mBebePidModel.setTime((0));
                }
            }

            // The callbacks read bebeAudioIndex when the response arrives, not when the request is
            // built. If the index changes while a request is in flight, the returned pid is stored
            // on a different entry.
            defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization())
                    .getBebebookActiveInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(mBebePidModel)))
                    .enqueue(new retrofit2.Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            // Both the HTTP status and the code inside the body must be 200. Any
                            // other combination takes the error path.
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    try {
                                        ResponseModel result = response.body();

                                        // A non-empty body is taken as the pid for this entry and
                                        // saved at once. An empty or null body keeps the stored
                                        // pid.
                                        if (result.getBody() != null && !result.getBody().equals("")) {
                                            listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setPid(result.getBody());
                                            pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                        }

                                        listBebeMusicModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));

                                        if (action == 0) {
                                            mediaPlayerUtil.setIsPlayingBebeBook(true);
                                            mBebeBookSingleton.setPlayingBebeBook(true);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                            // 다음 동작을 여기서 수행
                                            if (validIndex == 0) {
                                                isFinishPreviewTime = false;
                                                // Only content types 1 and 3 set up a player; for
                                                // any other type only setOnAudioChange runs.
                                                if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentsTypeId() == 1L) {
                                                    // duration is passed scaled by 1000, so 45 becomes
                                                    // 45000.
                                                    mediaPlayerUtil.setupBebeMediaPlayer(mCtx, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getServiceUrl(), (duration * 1000));
                                                } else if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentsTypeId() == 3L) {
                                                    mediaPlayerUtil.setupBebeMediaPlayer(mCtx, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentUrl(), (duration * 1000));
                                                }
                                                mediaPlayerUtil.setOnAudioChange();
                                            } else if (validIndex == 1) {
                                                timeHandler.sendEmptyMessage(0);
                                            } else if (validIndex == 2) {
                                                timeHandler.sendEmptyMessage(1);
                                            } else if (validIndex == 3) {
                                                isFinishPreviewTime = false;
                                                // validIndex 3 replays the current track from the
                                                // start on the existing player instead of setting up
                                                // a new one.
                                                mediaPlayerUtil.mediaPlayer.seekTo(0);
                                                mediaPlayerUtil.onStartPlayer();
                                                // Any pending mUpdateTimeTask is removed before
                                                // posting, so this call leaves at most one queued
                                                // copy.
                                                handler.removeCallbacks(mUpdateTimeTask);
                                                handler.post(mUpdateTimeTask);

                                                handler.post(mDisplayAudioTime);
                                                handler.post(mRestartAudio);
                                            }
                                        } else if (action == 1) {
                                            // previous 동작을 여기서 수행
                                            isFinishPreviewTime = false;
                                            mediaPlayerUtil.setIsPlayingBebeBook(true);
                                            mBebeBookSingleton.setPlayingBebeBook(true);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                            playPrevTrack();
                                        } else if (action == 2) {
                                            // next 동작을 여기서 수행
                                            isFinishPreviewTime = false;
                                            mediaPlayerUtil.setIsPlayingBebeBook(true);
                                            mBebeBookSingleton.setPlayingBebeBook(true);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                            playNextTrack();
                                        } else if (action == 3) {
                                            if (isAppFinish) {
                                                finish();
                                            }
                                        }

                                        // resetLogout runs only after a fully successful response;
                                        // every error path skips it.
                                        if (isLogout) {
                                            resetLogout();
                                        }
                                    } catch (Exception e) {
                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                        if (mediaPlayerUtil.isPlaying) {
                                            mediaPlayerUtil.onStopPlayer();
                                        }
                                    }
                                } else {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    if (mediaPlayerUtil.isPlaying) {
                                        mediaPlayerUtil.onStopPlayer();
                                    }
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                if (mediaPlayerUtil.isPlaying) {
                                    mediaPlayerUtil.onStopPlayer();
                                }
                            }
                            // The loading indicator is cleared after every branch above, including
                            // the caught error.
                            setLoadingVisible(false);
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            setLoadingVisible(false);
                            if (mediaPlayerUtil.isPlaying) {
                                mediaPlayerUtil.onStopPlayer();
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building the request fails, for example an index past the end of the
            // playlist or a materialId that Long.valueOf cannot parse. No request is sent.
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            setLoadingVisible(false);
            if (mediaPlayerUtil.isPlaying) {
                mediaPlayerUtil.onStopPlayer();
            }
        }
    }

    /**
     * Sends one COMPLETE report for the entry at audioIndex. It then clears that entry's pid,
     * saves the playlist and calls endOfTrack.
     */
    private void setPidComplete() {

        UL.INSTANCE.d("setPidComplete() ");
        // The flag is cleared before the request goes out. Later calls send nothing until it is
        // set true again, even when this request fails.
        if (pidCompleteFlag) {
            pidCompleteFlag = false;
            try {
                PidModel pidModel = new PidModel();
                pidModel.setProductId(Long.valueOf(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
                pidModel.setStatus("COMPLETE");
                pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                // A playable entry reports its full duration, parsed from a string; otherwise a
                // fixed 30 is sent. A duration that does not parse throws and lands in the outer
                // catch.
                if (isPlayable) {
                    pidModel.setTime(Integer.parseInt(listMusicPidModel.getMusicListModels().get(audioIndex).getDuration()));
                } else {
                    pidModel.setTime(30);
                }

                RetrofitService service = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization());
                // Only the exact value "product" uses the product endpoint, and every other
                // contents type goes to the studio endpoint. A null type throws and lands in the
                // outer catch.
                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                    service.getProductPid(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidModel)))
                            .enqueue(new retrofit2.Callback<ResponseModel>() {
                                @Override
                                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                    if (response.code() == 200) {
                                        if (response.body().getCode() == 200) {
                                            try {
                                                ResponseModel result = response.body();

                                                // After COMPLETE the entry is reset to START with an
                                                // empty pid. Time is reset to 0 only in this branch;
                                                // the studio branch leaves it as it was.
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setStatus("START");
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setPid("");
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setTime(0);
                                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                                endOfTrack();

                                                mediaPlayerUtil.setOnAudioChange();
                                            } catch (Exception e) {
                                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                if (mediaPlayerUtil.isPlaying) {
                                                    mediaPlayerUtil.onStopPlayer();
                                                }
                                            }
                                        } else {
                                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                            if (mediaPlayerUtil.isPlaying) {
                                                mediaPlayerUtil.onStopPlayer();
                                            }
                                        }
                                    } else {
                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                        if (mediaPlayerUtil.isPlaying) {
                                            mediaPlayerUtil.onStopPlayer();
                                        }
                                    }
                                    setLoadingVisible(false);
                                }

                                @Override
                                public void onFailure(Call<ResponseModel> call, Throwable t) {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    setLoadingVisible(false);
                                    if (mediaPlayerUtil.isPlaying) {
                                        mediaPlayerUtil.onStopPlayer();
                                    }
                                }
                            });
                } else {
                    service.getStudioPid(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidModel)))
                            .enqueue(new retrofit2.Callback<ResponseModel>() {
                                @Override
                                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                    if (response.code() == 200) {
                                        if (response.body().getCode() == 200) {
                                            try {
                                                ResponseModel result = response.body();

                                                // Same reset as the product branch, but time keeps
                                                // its previous value.
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setStatus("START");
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setPid("");
                                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                                endOfTrack();

                                                mediaPlayerUtil.setOnAudioChange();
                                            } catch (Exception e) {
                                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                if (mediaPlayerUtil.isPlaying) {
                                                    mediaPlayerUtil.onStopPlayer();
                                                }
                                            }
                                        } else {
                                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                            if (mediaPlayerUtil.isPlaying) {
                                                mediaPlayerUtil.onStopPlayer();
                                            }
                                        }
                                    } else {
                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                        if (mediaPlayerUtil.isPlaying) {
                                            mediaPlayerUtil.onStopPlayer();
                                        }
                                    }
                                    setLoadingVisible(false);
                                }

                                @Override
                                public void onFailure(Call<ResponseModel> call, Throwable t) {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    setLoadingVisible(false);
                                    if (mediaPlayerUtil.isPlaying) {
                                        mediaPlayerUtil.onStopPlayer();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                // Reached when the request cannot be built, for example a bad index, an unparsable
                // seq or duration, or a null contents type. The flag stays cleared.
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                setLoadingVisible(false);
                if (mediaPlayerUtil.isPlaying) {
                    mediaPlayerUtil.onStopPlayer();
                }
            }
        }
    }


    /**
     * Reports the current bebe track as COMPLETE. Only the first call does anything; once the flag
     * is cleared, later calls are ignored until something sets it true again.
     */
    private void setBebePidComplete() {
        if (pidCompleteFlag) {
            pidCompleteFlag = false;

            try {
                BebePidModel bebePidModel = new BebePidModel();
                // A non-numeric material id throws here, and the outer catch shows the error and
                // stops playback.
                bebePidModel.setMaterialId(Long.valueOf(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getMaterialId()));
                bebePidModel.setStatus("COMPLETE");
                bebePidModel.setPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid());
                bebePidModel.setTime(Utils.timeToInt(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getDuration(), ':'));
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bebePidModel));
                defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization())
                        .getBebebookActiveInfo(body).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                        if (response.code() == 200) {
                            if (response.body().getCode() == 200) {
                                try {
                                    ResponseModel responseBebePidModel = response.body();
                                    // This runs only after the server confirmed. It resets the
                                    // entry to START with no pid and zero time, so the track can
                                    // be reported afresh.
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setStatus("START");
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setPid("");
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(0);
                                    pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                    // Reloads the list from preferences right after saving it, so
                                    // the in-memory model matches the stored copy before moving
                                    // on.
                                    listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                    // for next
                                    endOfTrack();
                                    mediaPlayerUtil.setOnAudioChange();
                                } catch (Exception e) {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
                        }
                        // Loading is cleared after every branch of the response handling.
                        setLoadingVisible(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseModel> call, @NonNull Throwable t) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        setLoadingVisible(false);
                        if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
                    }
                });

            } catch (Exception e) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                setLoadingVisible(false);
                if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
            }
        }
    }

    private void setFavorite() {
        // Each path below, including failures and thrown exceptions, ends with setLoadingVisible(false).
        setLoadingVisible(true);
        // A contentsType of "product" goes to the user-like endpoint; any other value goes to the
        // studio-like endpoint.
        if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
            try {
                defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).setUserLike(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    // The local flag flips only after the server returns 200 in
                                    // both the HTTP status and the body code. "Y" becomes "N", and
                                    // any other value becomes "Y".
                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getIsLiked().equals("Y")) {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked("N");
                                        binding.tvNoTrack.setText(getString(R.string.toast_message_islike_cansel_txt));
                                    } else {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked("Y");
                                        binding.tvNoTrack.setText(getString(R.string.toast_message_islike_txt));
                                    }
                                    // Drops any pending hide before showing a new message.
                                    // Otherwise an earlier post could hide this one early; each
                                    // message gets the full 3000 ms.
                                    handler.removeCallbacks(mShowNoTrackError);
                                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                                    handler.postDelayed(mShowNoTrackError, 3000);

                                    setPlayAudio();
                                    // The updated like flag is saved to preferences after
                                    // setPlayAudio runs.
                                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());

                                    // Only the audio book and music pages are reloaded, so their
                                    // like state matches the new flag.
                                    if (binding.webView.getUrl().startsWith(Constants.BASE + Constants.AUDIO_BOOK) || binding.webView.getUrl().startsWith(Constants.BASE + Constants.MUSIC)) {
                                        binding.webView.reload();
                                    }
                                } else {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        } catch (Exception e) {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                        setLoadingVisible(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseModel> call, @NonNull Throwable t) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        setLoadingVisible(false);
                    }
                });
            } catch (Exception e) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                setLoadingVisible(false);
            }
        } else {
            try {
                defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).setStudioLike(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getIsLiked().equals("Y")) {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked("N");
                                        binding.tvNoTrack.setText(getString(R.string.toast_message_islike_cansel_txt));
                                    } else {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked("Y");
                                        binding.tvNoTrack.setText(getString(R.string.toast_message_islike_txt));
                                    }

                                    handler.removeCallbacks(mShowNoTrackError);
                                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                                    handler.postDelayed(mShowNoTrackError, 3000);


                                    setPlayAudio();
                                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());

                                    // The studio branch reloads only the studio play info page.
                                    if (binding.webView.getUrl().startsWith(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_STUDIO)) {
                                        binding.webView.reload();
                                    }
                                } else {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        } catch (Exception e) {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                        setLoadingVisible(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseModel> call, @NonNull Throwable t) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        setLoadingVisible(false);
                    }
                });
            } catch (Exception e) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                setLoadingVisible(false);
            }
        }
    }

    private void setBookMark(String materialID) {
        setLoadingVisible(true);
        try {
            Map<String, String> param = new HashMap<>();
            param.put("typeId", materialID);
            defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization()).setUserBookmark(param).enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                    try {
                        // An unsuccessful response or empty body just clears loading, with no
                        // message.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getBody() != null) {
                                // The URL is read once before the list is updated. The reload
                                // check below uses this value.
                                String url = binding.webView.getUrl();

                                // Every entry with this material id is updated, not just the
                                // first, so duplicates in the playlist stay consistent.
                                for (int i = 0; i < listBebeMusicModel.getBebeMusicListModels().size(); i++) {
                                    if (listBebeMusicModel.getBebeMusicListModels().get(i).getMaterialId().equals(materialID)) {
                                        // The body is expected to be an integer flag. A
                                        // non-numeric body throws, and the catch shows the error
                                        // toast.
                                        listBebeMusicModel.getBebeMusicListModels().get(i).setFavoriteFlag(Integer.parseInt(response.body().getBody()));
                                    }
                                }

                                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                setPlayAudio();

                                Log.d("PlayerDebug", "URL ---- " + binding.webView.getUrl());

                                // Reloads the listed pages so they show the new bookmark state.
                                // Anything under "/bebetoday/" or "/bebebaby/detail" is excluded,
                                // so the bare "/bebetoday" page reloads but its sub-pages do not.
                                if (url.contains("recommended/momSound/") || url.contains("/bebetoday") || url.contains("/bebebaby/") || url.contains("/search") || url.contains("/cabinets") || url.contains("/library")) {
                                    if (!url.contains("/bebetoday/") && !url.contains("/bebebaby/detail")) {
                                        binding.webView.reload();
                                    }
                                }

                                // The banner appears only when the flag is 1. Any other value
                                // changes the list silently.
                                if (Integer.parseInt(response.body().getBody()) == 1) {
                                    handler.removeCallbacks(mShowNoTrackError);
                                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
                                    binding.tvNoTrack.setText(getString(R.string.saved_bookmark_text));
                                    binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
                                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                                    handler.postDelayed(mShowNoTrackError, 3000);

                                }
                            }
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                    setLoadingVisible(false);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseModel> call, @NonNull Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    setLoadingVisible(false);
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            setLoadingVisible(false);
        }
    }

    private void setRecordSave(String mRecordInfo) {
        setLoadingVisible(true);

        try {
            // Recording is stopped before the file path is read, measured and attached.
            mRecordUtil.stopRecording();
            String lastFilePath = mRecordUtil.getRecordFile();
            String title = "";
            String contentId = "";
            String nickName = "";
            String usable = "";
            // A parse failure is only logged, and the upload still goes ahead. Keys read before a
            // missing one keep their values; the rest stay as empty strings.
            try {
                JSONObject jsonObject = new JSONObject(mRecordInfo);
                title = jsonObject.getString("title");
                usable = jsonObject.getString("usable");
                nickName = jsonObject.getString("nickName");
                contentId = jsonObject.getString("contentId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The recorded file is measured through MediaMetadataRetriever. Its duration is
            // reported in milliseconds as a string.
            Uri uri = Uri.parse(lastFilePath);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mCtx, uri);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Converts milliseconds to whole seconds, dropping the remainder: 28,999 ms becomes
            // 28. A null duration makes parseInt throw, and the outer catch shows the popup.
            int duration = Integer.parseInt(durationStr) / 1000;

            File file = new File(lastFilePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("audio/*"), file);
            // The file goes up as a multipart part named "file", using the file's own name.
            MultipartBody.Part fileData = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            Map<String, RequestBody> params = new HashMap<>();
            params.put("tbStudioContentId", Utils.toRequestBody(contentId));
            params.put("title", Utils.toRequestBody(title));
            params.put("nickName", Utils.toRequestBody(nickName));
            params.put("duration", Utils.toRequestBody(String.valueOf(duration)));
            params.put("usable", Utils.toRequestBody(usable));

            // Only recordings longer than 28 whole seconds are uploaded. Because of the truncation
            // above, that means at least 29,000 ms. Shorter takes get the same popup as a failed
            // upload.
            if (duration > 28) {
                defaultRestClient.postFileApiClient(RetrofitService.class, pref.getAuthorization()).setRecordSave(params, fileData).enqueue(new Callback<RecordModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RecordModel> call, @NonNull Response<RecordModel> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {

                                    System.out.println(response.isSuccessful());

                                } else {
                                    // Every failure in the upload, whether a server code, HTTP
                                    // status, exception or network error, shows this same popup.
                                    mRecodePopup.showRecordPopup(DdalgicongActivity.this);
                                }
                            } else {
                                mRecodePopup.showRecordPopup(DdalgicongActivity.this);
                            }

                        } catch (Exception e) {
                            mRecodePopup.showRecordPopup(DdalgicongActivity.this);
                        }

                        setLoadingVisible(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<RecordModel> call, @NonNull Throwable t) {
                        mRecodePopup.showRecordPopup(DdalgicongActivity.this);
                        setLoadingVisible(false);
                    }
                });
            } else {
                mRecodePopup.showRecordPopup(this);
                setLoadingVisible(false);
            }

        } catch (Exception e) {
            mRecodePopup.showRecordPopup(this);
            setLoadingVisible(false);
        }
    }

    /**
     * Shows the loading overlay, posts the book ids as JSON and, on success, rebuilds and saves
     * the device playlist, starting playback checks from index 0.
     */
    private void getStudioMusicList(ArrayList<String> bookIds) {
        // 로딩창 호출
        setLoadingVisible(true);
        try {
            StudioInfoModel studioInfoModel = new StudioInfoModel();
            studioInfoModel.setStudioBookIds(bookIds);
            Call<StudioListModel> call = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).
                    getStudioMusicList(RequestBody.create(MediaType.parse("application/json"),
                            new Gson().toJson(studioInfoModel)));

            call.enqueue(new Callback<StudioListModel>() {
                @Override
                public void onResponse(Call<StudioListModel> call, Response<StudioListModel> response) {
                    try {
                        if (response.code() == 200) {
                            // A 200 HTTP status is not enough; the body carries its own code, and
                            // a null body throws into the catch below and shows the error toast.
                            if (response.body().getCode() == 200) {
                                System.out.println(response.isSuccessful());
                                mStudioListModel = response.body();

                                ArrayList<MusicListPidModel> listModel = new ArrayList<>();
                                for (int i = 0; i < mStudioListModel.getBody().size(); i++) {
                                    MusicListPidModel model = new MusicListPidModel();
                                    model.setSeq(String.valueOf(mStudioListModel.getBody().get(i).getProductId()));
                                    model.setDeletedAt(mStudioListModel.getBody().get(i).getDeletedAt());
                                    model.setDuration(mStudioListModel.getBody().get(i).getDuration());
                                    model.setIsLiked(mStudioListModel.getBody().get(i).getIsLiked());
                                    model.setMediaTypeId(String.valueOf(mStudioListModel.getBody().get(i).getMediaTypeId()));
                                    model.setUsable(mStudioListModel.getBody().get(i).getUsable());
                                    model.setGroupName(mStudioListModel.getBody().get(i).getGroupName());
                                    model.setTitle(mStudioListModel.getBody().get(i).getProductName());
                                    model.setAudioFile(mStudioListModel.getBody().get(i).getContentsUrl());
                                    // The thumbnail path from the server is relative, so the media
                                    // host is prepended here; getThumbnailUrl uses the same prefix
                                    // for its results.
                                    model.setThumbnail("http://down.media.example" + mStudioListModel.getBody().get(i).getThumbnailUrl());
                                    model.setContentsType(mStudioListModel.getBody().get(i).getContentsType());
                                    model.setTime(0);
                                    // New entries start with time 0 and empty pid and status.
                                    model.setPid("");
                                    model.setStatus("");
                                    // Inserting at index i appends, because i always equals the
                                    // current list size in this loop, so server order is kept.
                                    listModel.add(i, model);
                                }

                                if (listMusicPidModel == null) {
                                    ArrayList<MusicListPidModel> musicListPidModels = new ArrayList<>();
                                    listMusicPidModel = new ListMusicPidModel(musicListPidModels);
                                }

                                audioIndex = 0;
                                pref.addMusicPlaylist("DEVICE_PLAYLIST_PID_PREF", listModel);
                                pref.setAudioIndex(audioIndex);

                                // The in-memory playlist is replaced by what was just saved to
                                // prefs, so memory and storage start with the same list and index
                                // 0.
                                listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                getMusicListValidInfo(0);
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                    // Runs after every outcome of onResponse, including a caught exception, so the
                    // loading overlay is always dismissed.
                    setLoadingVisible(false);
                }

                @Override
                public void onFailure(Call<StudioListModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    setLoadingVisible(false);
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            setLoadingVisible(false);
        }
    }

    /**
     * Sends one id and type pair per playlist track and fills in thumbnails from the returned map.
     */
    private void getThumbnailUrl() {
        try {
            ArrayList<MusicListThumbnailRequestModel> musicListThumbnailRequestModels = new ArrayList<>();
            for (int i = 0; i < listMusicPidModel.getMusicListModels().size(); i++) {
                MusicListThumbnailRequestModel model = new MusicListThumbnailRequestModel();
                // seq must hold a number; a non-numeric seq throws here, the outer catch shows the
                // toast, and no request is sent.
                model.setId(Long.valueOf(listMusicPidModel.getMusicListModels().get(i).getSeq()));
                model.setType(listMusicPidModel.getMusicListModels().get(i).getContentsType());
                musicListThumbnailRequestModels.add(model);
            }

            Call<MusicListThumbnailResponseModel> call = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).
                    getThumbnailUrl(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(musicListThumbnailRequestModels)));

            call.enqueue(new Callback<MusicListThumbnailResponseModel>() {
                @Override
                public void onResponse(Call<MusicListThumbnailResponseModel> call, Response<MusicListThumbnailResponseModel> response) {
                    try {
                        if (response.code() == 200) {
                            if (response.body().getCode() == 200L) {
                                MusicListThumbnailResponseModel model = response.body();

                                // Unlike getStudioMusicList, this request never shows or hides the
                                // loading overlay.
                                for (int i = 0; i < listMusicPidModel.getMusicListModels().size(); i++) {
                                    String contentsType = listMusicPidModel.getMusicListModels().get(i).getContentsType();
                                    String seq = listMusicPidModel.getMusicListModels().get(i).getSeq();
                                    // The response map is keyed by type followed by id, e.g.
                                    // contentsType "product" and seq "123" give "product123".
                                    String listKey = contentsType + seq;

                                    for (Map.Entry<String, String> map : model.getBody().entrySet()) {
                                        // Map keys are unique, so each track matches at most one
                                        // entry; tracks with no entry keep their current
                                        // thumbnail.
                                        if (listKey.equals(map.getKey())) {
                                            // Only the in-memory list is updated; this method
                                            // writes nothing to prefs.
                                            listMusicPidModel.getMusicListModels().get(i).setThumbnail("http://down.media.example" + map.getValue());
                                        }
                                    }
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                }

                @Override
                public void onFailure(Call<MusicListThumbnailResponseModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    }

    // position 0: full player shown, 10: only the bottom bar shown
    private void setSlidingLayout(int position) {
        UL.INSTANCE.d("setSlidingLayout " + position);

        switch (position) {
            case 10:
                binding.bottomPlayLayout.setAlpha(1.0f);
                binding.playLayout.setAlpha(0.0f);
                binding.imgBackground.setAlpha(0.0f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the full player keeps its layout space while only
                // the bar shows.
                binding.playLayout.setVisibility(View.INVISIBLE);
                // bottomMenu is only set visible for 8 to 10 and gone at 0; for 1 to 7 it keeps
                // whatever visibility it had before.
                binding.bottomMenu.setVisibility(View.VISIBLE);
                break;
            case 9:
                binding.bottomPlayLayout.setAlpha(0.9f);
                binding.playLayout.setAlpha(0.1f);
                binding.imgBackground.setAlpha(0.1f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                binding.bottomMenu.setVisibility(View.VISIBLE);
                break;
            case 8:
                binding.bottomPlayLayout.setAlpha(0.8f);
                binding.playLayout.setAlpha(0.2f);
                binding.imgBackground.setAlpha(0.2f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                binding.bottomMenu.setVisibility(View.VISIBLE);
                break;
            case 7:
                binding.bottomPlayLayout.setAlpha(0.7f);
                binding.playLayout.setAlpha(0.3f);
                binding.imgBackground.setAlpha(0.3f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                binding.bottomPlayLayout.setAlpha(0.6f);
                binding.playLayout.setAlpha(0.4f);
                binding.imgBackground.setAlpha(0.4f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                binding.bottomPlayLayout.setAlpha(0.5f);
                binding.playLayout.setAlpha(0.5f);
                binding.imgBackground.setAlpha(0.5f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                binding.bottomPlayLayout.setAlpha(0.4f);
                binding.playLayout.setAlpha(0.6f);
                binding.imgBackground.setAlpha(0.6f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.bottomPlayLayout.setAlpha(0.3f);
                binding.playLayout.setAlpha(0.7f);
                binding.imgBackground.setAlpha(0.7f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.bottomPlayLayout.setAlpha(0.2f);
                binding.playLayout.setAlpha(0.8f);
                binding.imgBackground.setAlpha(0.8f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.bottomPlayLayout.setAlpha(0.1f);
                binding.playLayout.setAlpha(0.9f);
                binding.imgBackground.setAlpha(0.9f);

                binding.bottomPlayLayout.setVisibility(View.VISIBLE);
                binding.playLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                binding.bottomPlayLayout.setAlpha(0.0f);
                binding.playLayout.setAlpha(1.0f);

                binding.imgBackground.setAlpha(1.0f);

                // At 0 the bottom bar is GONE and takes no space.
                binding.bottomPlayLayout.setVisibility(View.GONE);
                binding.bottomMenu.setVisibility(View.GONE);
                binding.playLayout.setVisibility(View.VISIBLE);
                break;

        }

        // Runs for every position, including values outside 0 to 10, which change no alpha or
        // visibility.
        setSlidingLayoutHeight();
    }

    /**
     * Keeps isSlidingLayoutEnabled in step with the enabled state of the transport controls;
     * disabled buttons are dimmed to half alpha.
     */
    private void setAudioListUI(boolean enabled) {
        isSlidingLayoutEnabled = enabled;
        if (enabled) {
            binding.playStopPause.setEnabled(true);
            binding.playNextTrack.setEnabled(true);
            binding.playPrevTrack.setEnabled(true);

            binding.btnBottomPlayPrev.setEnabled(true);
            binding.btnBottomPlayPrevImg.setEnabled(true);
            binding.btnBottomPlayNext.setEnabled(true);
            binding.btnBottomPlayNextImg.setEnabled(true);
            binding.btnBottomPlay.setEnabled(true);

            binding.btnBottomLoading.setEnabled(true);


            binding.btnBottomPlay.setAlpha(1.0f);
            binding.btnBottomPlayNextImg.setAlpha(1.0f);
            binding.btnBottomPlayPrevImg.setAlpha(1.0f);

            binding.bottomPlayTitleTxtLayout.setVisibility(View.VISIBLE);
            binding.bottomPlayNorTitleTxt.setVisibility(View.GONE);

            binding.playSImg.setVisibility(View.VISIBLE);
            binding.playSNorImg.setVisibility(View.GONE);

        } else {
            binding.playStopPause.setEnabled(false);
            binding.playNextTrack.setEnabled(false);
            binding.playPrevTrack.setEnabled(false);

            binding.btnBottomPlayPrev.setEnabled(false);
            binding.btnBottomPlayPrevImg.setEnabled(false);
            binding.btnBottomPlayNext.setEnabled(false);
            binding.btnBottomPlayNextImg.setEnabled(false);
            binding.btnBottomPlay.setEnabled(false);

            binding.btnBottomLoading.setEnabled(false);


            binding.btnBottomPlay.setAlpha(0.5f);
            binding.btnBottomPlayNextImg.setAlpha(0.5f);
            binding.btnBottomPlayPrevImg.setAlpha(0.5f);

            binding.bottomPlayTitleTxtLayout.setVisibility(View.GONE);
            binding.bottomPlayNorTitleTxt.setVisibility(View.VISIBLE);

            binding.playSImg.setVisibility(View.GONE);
            binding.playSNorImg.setVisibility(View.VISIBLE);

            // The empty-list image depends on whether a bebe book is playing; it is only set when
            // the list UI is disabled.
            if (mBebeBookSingleton.isPlayingBebeBook())
                binding.playSNorImg.setImageResource(R.drawable.icon_no_song_bebe);
            else
                binding.playSNorImg.setImageResource(R.drawable.icon_nolist);
        }

        // Shuffle and repeat icons are refreshed in both branches so they match the fields after
        // any state change.
        if (isShuffle) {
            binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_on);
        } else {
            binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_off);
        }

        // repeatMode 0, 1 and 2 map to the none, one and on icons; any other value leaves the
        // current icon.
        switch (repeatMode) {
            case Constants.REPEAT_NONE:
                binding.btnRepeat.setImageResource(R.drawable.ic_repeat_none);
                break;
            case Constants.REPEAT_ONE_TRACK:
                binding.btnRepeat.setImageResource(R.drawable.ic_repeat_one);
                break;
            case Constants.REPEAT_ALL_TRACK:
                binding.btnRepeat.setImageResource(R.drawable.player_repeat_on);
                break;
        }
    }

    /**
     * Same as setAudioListUI(true), except it also sets the empty-list image while that image
     * stays hidden.
     */
    private void setAudioListUI() {
        isSlidingLayoutEnabled = true;
        binding.playStopPause.setEnabled(true);
        binding.playNextTrack.setEnabled(true);
        binding.playPrevTrack.setEnabled(true);

        binding.btnBottomPlayPrev.setEnabled(true);
        binding.btnBottomPlayPrevImg.setEnabled(true);
        binding.btnBottomPlayNext.setEnabled(true);
        binding.btnBottomPlayNextImg.setEnabled(true);
        binding.btnBottomPlay.setEnabled(true);
        binding.btnBottomLoading.setEnabled(true);


        binding.btnBottomPlay.setAlpha(1.0f);
        binding.btnBottomPlayNextImg.setAlpha(1.0f);
        binding.btnBottomPlayPrevImg.setAlpha(1.0f);

        binding.bottomPlayTitleTxtLayout.setVisibility(View.VISIBLE);
        binding.bottomPlayNorTitleTxt.setVisibility(View.GONE);

        binding.playSImg.setVisibility(View.VISIBLE);
        binding.playSNorImg.setVisibility(View.GONE);

        if (mBebeBookSingleton.isPlayingBebeBook())
            binding.playSNorImg.setImageResource(R.drawable.icon_no_song_bebe);
        else
            binding.playSNorImg.setImageResource(R.drawable.icon_nolist);

        if (isShuffle) {
            binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_on);
        } else {
            binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_off);
        }

        switch (repeatMode) {
            case Constants.REPEAT_NONE:
                binding.btnRepeat.setImageResource(R.drawable.ic_repeat_none);
                break;
            case Constants.REPEAT_ONE_TRACK:
                binding.btnRepeat.setImageResource(R.drawable.ic_repeat_one);
                break;
            case Constants.REPEAT_ALL_TRACK:
                binding.btnRepeat.setImageResource(R.drawable.player_repeat_on);
                break;
        }
    }

    /*로딩바*/
    private void setLoadingVisible(boolean visibility) {
        // Posted to the UI thread so this can be called from network callbacks as well as from UI
        // code.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The animation is chosen on every call, so it follows the current page type each
                // time the overlay appears.
                if (mBebeBookSingleton.isBebeBookPage())
                    binding.loadingAnimation.setAnimation("loading_bebe.json");
                else
                    binding.loadingAnimation.setAnimation("loading_icon.json");

                if (visibility)
                    binding.lodingLayout.setVisibility(View.VISIBLE);
                else
                    binding.lodingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * stringModel must not be null. An empty value shows the error toast, but the state reset
     * below still runs.
     */
    public void cdnResponse(String stringModel) {
        if (stringModel.equals("")) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }

        if (!mBebeBookSingleton.isPlayingBebeBook()) { // 일반도서
            // For non-bebe books, listMusicPidModel must be loaded and audioIndex must be a valid
            // position in it.
            if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                // A product marked "N" only gets a warning toast; it does not stop the reset
                // below.
                if (listMusicPidModel.getMusicListModels().get(audioIndex).getPlayable().equals("N")) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_message_audio_nor_valid_txt));
                }
            }
        }
        // Clears the skip, shuffle and duplicate tracking so the next navigation starts fresh from
        // audioIndex.
        nextPrevIndex = 0;
        shuffleIndex = -1;
        mUpdateTimeTaskFlag = false;
        isDuplicate = false;

        // Both indices and the cleared next/prev flag are saved, so stored state matches the
        // fields reset above.
        pref.setAudioIndex(audioIndex);
        pref.setBebeAudioIndex(bebeAudioIndex);
        pref.setNextPrevFlag(false);

        setLoadingVisible(false);
    }

    /**
     * true hides the share layer, false shows it.
     */
    private void setupSettingPlayerUI(boolean hide) {
        if (hide)
            binding.shareLayer.setVisibility(View.GONE);
        else
            binding.shareLayer.setVisibility(View.VISIBLE);
    }

    /**
     * true disables transport, 15-second skip and playlist buttons on both the full player and the
     * bottom bar, false enables them all; alpha is left unchanged, unlike setAudioListUI.
     */
    private void playVideoSetting(boolean setting) {
        if (setting) {
            binding.btnBottomPlayPrev.setEnabled(false);
            binding.btnBottomPlayPrevImg.setEnabled(false);
            binding.playPrevTrack.setEnabled(false);

            binding.btnBottomPlayNext.setEnabled(false);
            binding.btnBottomPlayNextImg.setEnabled(false);
            binding.playNextTrack.setEnabled(false);

            binding.btnBottomPlay.setEnabled(false);
            binding.playStopPause.setEnabled(false);

            binding.play15prev.setEnabled(false);
            binding.play15next.setEnabled(false);

            binding.btnBottomPlayList.setEnabled(false);
            binding.playList.setEnabled(false);
        }else {
            binding.btnBottomPlayPrev.setEnabled(true);
            binding.btnBottomPlayPrevImg.setEnabled(true);
            binding.playPrevTrack.setEnabled(true);

            binding.btnBottomPlayNext.setEnabled(true);
            binding.btnBottomPlayNextImg.setEnabled(true);
            binding.playNextTrack.setEnabled(true);

            binding.btnBottomPlay.setEnabled(true);
            binding.playStopPause.setEnabled(true);

            binding.play15prev.setEnabled(true);
            binding.play15next.setEnabled(true);

            binding.btnBottomPlayList.setEnabled(true);
            binding.playList.setEnabled(true);
        }
    }

    /**
     * The periodic update tasks are removed before the labels are reset, so a pending tick cannot
     * write a time or progress back over the "00:00" values. Both list indices are saved to
     * preferences so the position survives the stop.
     */
    public void dismissDialog() {

        handler.removeCallbacks(mUpdateTimeTask);
        handler.removeCallbacks(mDisplayAudioTime);
        handler.post(mStopAudio);

        mediaPlayerUtil.onStopPlayer();
        mMainDuplicatePopup.setShowFlag(true);
        setPlayingUi(false);
        setLoadingVisible(false);
        binding.playTime.setText("00:00");
        binding.remainingTime.setText("00:00");
        binding.bottomPlayTime.setText("00:00");
        binding.bottomTitleTime.setText("00:00");
        binding.playProgress.setProgress(0);
        pref.setAudioIndex(audioIndex);
        pref.setBebeAudioIndex(bebeAudioIndex);
        // Seeks the media session to 1 ms, the unit TransportControls.seekTo takes.
        getMediaController().getTransportControls().seekTo(1);
    }


    private void setPlayAudio() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The singleton flag picks which list drives the player UI: the bebe list or the
                // music list.
                if (mBebeBookSingleton.isPlayingBebeBook()) {

                    // The view updates run only for a valid index, so get(index) cannot throw. An
                    // empty list or an out-of-range index resets the index to 0 and shows the list
                    // UI instead.
                    if (listBebeMusicModel.getBebeMusicListModels().size() > bebeAudioIndex && listBebeMusicModel.getBebeMusicListModels().size() > 0 && bebeAudioIndex >= 0) {
                        binding.playInfoDetail.setVisibility(View.GONE);
                        binding.playTypeLayout.setVisibility(View.GONE);
                        BlurBuilder.blur(DdalgicongActivity.this, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getThumbnailUrl(), binding.imgBackground,getDrawable(R.drawable.img_bebe_holder));
                        Utils.loadDdalgicongURLImageWithHolder(DdalgicongActivity.this, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getThumbnailUrl(), binding.imgTrack,getDrawable(R.drawable.img_bebe_holder));
                        Utils.loadDdalgicongURLImageWithHolder(DdalgicongActivity.this, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getThumbnailUrl(), binding.playSImg,getDrawable(R.drawable.img_bebe_holder));
                        binding.bottomPlayTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getTitle());

                        binding.playTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getTitle());

                        binding.playGroupTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentName());
                        Utils.loadBookmarkIcon(DdalgicongActivity.this,  binding.btnFavorite,listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getFavoriteFlag());
                        // A TextView marquee scrolls only while the view is selected, so long
                        // titles need this.
                        binding.bottomPlayTitleTxt.setSelected(true);
                        binding.playTitleTxt.setSelected(true);
                        binding.playTypeImg.setBackgroundResource(R.drawable.ico_music_s);
                        binding.playTypeTxt.setText(getString(R.string.play_type_bebebook));
                    } else {
                        bebeAudioIndex = 0;
                        setAudioListUI(false);
                    }

                } else {

                    if (listMusicPidModel.getMusicListModels().size() > audioIndex && listMusicPidModel.getMusicListModels().size() > 0 && audioIndex >= 0) {
                        binding.playInfoDetail.setVisibility(View.VISIBLE);
                        binding.playTypeLayout.setVisibility(View.VISIBLE);
                        BlurBuilder.blur(DdalgicongActivity.this, listMusicPidModel.getMusicListModels().get(audioIndex).getThumbnail(), binding.imgBackground,getDrawable(R.drawable.img_strawberry_holder));
                        Utils.loadDdalgicongURLImageWithHolder(DdalgicongActivity.this, listMusicPidModel.getMusicListModels().get(audioIndex).getThumbnail(), binding.imgTrack,getDrawable(R.drawable.img_strawberry_holder));
                        Utils.loadDdalgicongURLImageWithHolder(DdalgicongActivity.this, listMusicPidModel.getMusicListModels().get(audioIndex).getThumbnail(), binding.playSImg,getDrawable(R.drawable.img_strawberry_holder));
                        binding.bottomPlayTitleTxt.setText(listMusicPidModel.getMusicListModels().get(audioIndex).getTitle());
                        binding.playTitleTxt.setText(listMusicPidModel.getMusicListModels().get(audioIndex).getTitle());

                        binding.playGroupTxt.setText(listMusicPidModel.getMusicListModels().get(audioIndex).getGroupName());
                        Utils.loadLikeIcon(DdalgicongActivity.this, binding.btnFavorite,listMusicPidModel.getMusicListModels().get(audioIndex).getIsLiked());
                        binding.bottomPlayTitleTxt.setSelected(true);
                        binding.playTitleTxt.setSelected(true);

                        // The "studio" content type wins over the media type. getContentsType()
                        // and getMediaTypeId() must not be null here, because equals is called on
                        // them.
                        if(listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("studio")){
                            binding.playTypeLayout.setVisibility(View.VISIBLE);
                            binding.playTypeImg.setBackgroundResource(R.drawable.ico_record_s);
                            binding.playTypeTxt.setText(getString(R.string.play_type_recode));
                        } else {
                            if (listMusicPidModel.getMusicListModels().get(audioIndex).getMediaTypeId().equals("1")) {
                                binding.playTypeLayout.setVisibility(View.GONE);
                            } else {
                                binding.playTypeLayout.setVisibility(View.VISIBLE);
                                binding.playTypeImg.setBackgroundResource(R.drawable.ico_music_s);
                                binding.playTypeTxt.setText(getString(R.string.play_type_music));
                            }
                        }

                    } else {
                        audioIndex = 0;
                        setAudioListUI(false);
                    }
                }
            }
        });

    }


    /**
     * The favorite icon is refreshed only when the changed item is the one on screen. currentIndex
     * must be a valid position in the active list, since it is not bounds-checked.
     */
    private void updateLikeButton(int currentIndex) {
        if (mBebeBookSingleton.isPlayingBebeBook()) {
            if (currentIndex == bebeAudioIndex) {
                Utils.loadBookmarkIcon(this, binding.btnFavorite, listBebeMusicModel.getBebeMusicListModels().get(currentIndex).getFavoriteFlag());
            }
        } else {
            if (currentIndex == audioIndex) {
                Utils.loadLikeIcon(this, binding.btnFavorite, listMusicPidModel.getMusicListModels().get(currentIndex).getIsLiked());
            }
        }
    }


    /**
     * Puts playback, selection and login state back to their initial values. repeatMode and
     * isShuffle are reset before they are written to preferences, so the stored values are 0 and
     * false.
     */
    private void resetLogout() {
        isNeedToUpdateIndex = false;
        isShuffle = false;
        repeatMode = Constants.REPEAT_NONE;
        isBottomPlayLayoutFlag = false;
        isRecordFlag = false;
        slidingFlag = false;
        isPlayable = false;
        isStudioflag = false;
        beanId = "";
        productId = "";
        rateIndex = 1;
        isPlayVideo = false;
        currentIndexAudioPage = -1;
        timeStreamingIndex = 0;
        isFinishCountDown = false;
        pref.setAuthorization("");
        pref.setRepeatMode(repeatMode);
        pref.setIsShuffle(isShuffle);
        pref.setUserId("");
        isLogout = false;

        mediaPlayerUtil.onStopPlayer();
        // mediaPlayer may be null, so the rewind to 0 is guarded.
        if(mediaPlayerUtil.mediaPlayer != null)
        {

            mediaPlayerUtil.mediaPlayer.seekTo(0);
        }
        mGallerySingleton.getListSelectedImage().clear();
        listUri.clear();
        totalFileSize = 0L;
        results = null;
        totalNumberOfFile = 0;
        oldTotalFileSize = 0;
        oldNumberOfFile = 0;
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        // The media session is stopped last, after the local player and the UI are reset.
        getMediaController().getTransportControls().stop();
    }


    private void alertgotoBooks() {
        CommonPopup.showCommonDialog(mCtx, Constants.TYPE_CONFIRM, getString(R.string.noti_title), "샘플북스 구매 페이지로 이동하시겠습니까?", true, new CommonPopup.OnCommonCloseListener() {
            @Override
            public void OnCommonClose(String answer) {
                // Only the answer "Y" sets the result and closes. Any other answer just dismisses
                // the popup.
                if (answer.equals("Y")) {
                    Intent intent = new Intent();
                    intent.putExtra("value", "CP000004");
                    setResult(RESULT_OK, intent);
                    appClosePopup();
                }
            }
        });
    }

    private void alertgotoFinish() {
        CommonPopup.showCommonDialog(mCtx, Constants.TYPE_ALERT, getString(R.string.noti_title), "샘플뮤직 서비스는 예시에듀 회원을 위한 멤버십 혜택 서비스 입니다.\n" +
                "예시에듀 서비스가 종료되신 기존 회원님들께서는 앱 마켓(구글,애플)에서 샘플뮤직 서비스를 다운받아 이용해 주시기 바랍니다.\n" +
                "오늘도 라운지 서비스를 이용해 주셔서 감사합니다.", true, new CommonPopup.OnCommonCloseListener() {
            @Override
            public void OnCommonClose(String answer) {

            }
        });
    }

    /**
     * Returns "" when there is no clip, the clip is empty, or its first item has no text. Only the
     * first item is read. The static mContext must be set before this call.
     */
    public String getClipboardContent() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        android.content.ClipData clip = clipboard.getPrimaryClip();
        if (clip == null) return "";
        if (clip.getItemCount() == 0) return "";
        // a clip item may hold only a URI or an intent and no text
        CharSequence text = clip.getItemAt(0).getText();
        if (text == null) return "";
        return text.toString();
    }

    // Offers the background play settings when battery optimization or background data restriction may stop playback
    public void showBackgroundPlaySettingPopup(final String groupId) {
        boolean isPermissionSaver = false;
        boolean isPermissionData = false;

        try {
            final String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                UL.INSTANCE.d("powerManager isIgnoringBatteryQptimizations ");
                isPermissionSaver = true;
            } else {

                isPermissionSaver = false;
            }

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.isActiveNetworkMetered()) {
                UL.INSTANCE.d("isActiveNetworkMetered ");
                // getRestrictBackgroundStatus exists only from API 24, so older devices on a
                // metered network count as unrestricted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                    UL.INSTANCE.d("RESTRICT_BACKGROUND_STATUS_ENABLED ");
                    isPermissionData = true;
                } else {
                    isPermissionData = false;
                }
            } else {
                isPermissionData = false;
            }
        } catch (Exception e) {
            UL.INSTANCE.e(e);
            isPermissionData = false;
        }


        // The show flag is cleared before the popup opens, so repeated calls show it at most once
        // until the flag is set again. A stored alert flag of true suppresses it entirely.
        if ((isPermissionSaver || isPermissionData) && !pref.getBackgroundPlaySettingAlertFlag() && mBackgroundPlayerPopup.isShowFlag()) {

            mBackgroundPlayerPopup.setShowFlag(false);
            mBackgroundPlayerPopup.showPopup(this, groupId);


        }
    }


    public void loadUrl(HashMap<String,Object> map) {

        UL.INSTANCE.d("DdalgicongActivity loadUrl : "+map);
        // The map must hold Boolean values under "isExternal" and "subViewYn", because unboxing a
        // missing one throws. "url" must be a String and is URL-decoded as UTF-8 before use.
        final boolean isExternal = (boolean) map.get("isExternal");
        final boolean isSubView = (boolean) map.get("subViewYn");
        String url = "";
        try {
            url = URLDecoder.decode((String) map.get("url"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        HashMap<String, String> headerMap = new HashMap<>();

        if (map.containsKey("header")) {
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) map.get("header");
            if (list != null && list.size() > 0) {
                // The header entries are flattened into one map, so a key repeated in a later
                // entry overwrites an earlier one. Values are turned into text by concatenation,
                // so a null value becomes the string "null".
                for (HashMap<String, Object> hashMap : list) {
                    Set entrys = hashMap.entrySet();
                    Iterator entryiters = entrys.iterator();

                    while (entryiters.hasNext()) {
                        Map.Entry entry = (Map.Entry) entryiters.next();
                        headerMap.put((String) entry.getKey(), entry.getValue() + "");
                    }

                }
            }
        }

        if (isSubView) {

            Intent intent = new Intent();
            // The host is lower-cased so the domain checks ignore case. A URL with no host becomes
            // "", which matches no domain and falls through to ActSubWebView.
            String host = Uri.parse(url).getHost();
            host = host == null ? "" : host.toLowerCase(Locale.ROOT);

            if(isHostOf(host, "portal.site-one.example") || isHostOf(host, "stage.site-one.example"))
            {
                intent.setClass(this, ActSubWebView2.class);
            } else if(host.endsWith(".site-two.example")){
                intent.setClass(this, DdalgicongActivity.class);
            } else {
                intent.setClass(this, ActSubWebView2.class);
            }
            intent.putExtra("extra_return_url", url);

            // The header extra is attached only when there is at least one header.
            if (headerMap.size() > 0) {
                intent.putExtra("extra_header", headerMap);
            }
            startActivity(intent);
        } else {

            if (isExternal) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                if (headerMap.size() > 0) {
                    binding.webView.loadUrl(url, headerMap);
                } else {
                    binding.webView.loadUrl(url);
                }
            }
        }
    }



    /**
     * Matches the domain itself or any subdomain of it. The leading dot in the suffix check keeps
     * "xportal.site-one.example" from matching "portal.site-one.example", while
     * "m.portal.site-one.example" does match. The host must already be lower case.
     */
    private static boolean isHostOf(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private void getUserInfo() {
    }

    /**
     * Does nothing when loadingBar is null and never shows it twice.
     */
    private void showLoading() {
        if(loadingBar != null){
            if (!loadingBar.isShowing()) {
                loadingBar.show();
            }
        }
    }

    private void hideLoading() {
        if (loadingBar.isShowing()) {
            loadingBar.dismiss();
        }
    }


    /**
     * The event may arrive off the main thread, so the dialog is built on the UI thread. It cannot
     * be cancelled. OK moves the task back, removes it and kills the process, so nothing keeps
     * running afterward.
     */
    @Subscribe(tags = {@Tag("EVENT_BUS_FRIDA_DETECTOR")})
    public void fridaDetected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DefaultDialog.Builder(mCtx)
                        .setTitle("알림")
                        .setMessage("위변조 검증이 실패했습니다.\n(Error code:"+"ECODE_5106"+")\n고객센터(0000-0000)로 문의 바랍니다.")
                        .setCancelable(false)
                        .setBackPressed(new DefaultDialog.BackPressedCallback() {
                            @Override
                            public void onDialogBackPressed(DefaultDialog dialog) {
                                super.onDialogBackPressed(dialog);
                            }
                        })
                        .setRightButton(getString(R.string.title_btn_ok))
                        .callback(new DefaultDialog.ButtonCallback() {
                            @Override
                            public void onPositive(DefaultDialog dialog) {
                                dialog.dismiss();
                                moveTaskToBack(true);
                                finishAndRemoveTask();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Converts an EXIF orientation tag to clockwise degrees. Any other value, including flipped
     * and undefined orientations, gives 0.
     */
    private int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    // JavaScript interface exposed to the web view
    private class WebViewBridge {
        /**
         * 웹뷰 화면 변경 액션
         *
         * @param jsonValue
         */
        @JavascriptInterface
        public void todoChangeView(String jsonValue) {

            JSONObject JSONObject = null;

            try {
                JSONObject = new JSONObject(jsonValue);
                String value = JSONObject.getString("value");
                Log.d("민수", "todoChangeView: " + value);

                Intent resultIntent = new Intent();
                resultIntent.putExtra("value", value);
                setResult(RESULT_OK, resultIntent);
                appClosePopup();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 베베 사용자 여부 설정
         *
         * @param isBeBee
         */
        @JavascriptInterface
        public void todoBeBeUser(String isBeBee) {
            UL.INSTANCE.d("todoBeBeUser : " + isBeBee);
            if (isBeBee.equals("Y")) {
                isBeBeUser = true;
            } else {
                isBeBeUser = false;
            }
        }

        /**
         * 웹뷰 Url 이동
         *
         * @param info
         */
        @JavascriptInterface
        public void toDoLoadUrl(String info) {
            ObjectMapper oMapper = new ObjectMapper();
            HashMap<String, Object> map = new HashMap<>();
            try {
                map = oMapper.readValue(info, new TypeReference<HashMap<String, Object>>() {
                });
            } catch (Exception e) {
                Logger.e("ERROR", e);
            }
            loadUrl(map);
        }

        /**
         * 새로운 토큰 set
         *
         * @param json
         */
        @JavascriptInterface
        public void setJwtToken(String json) {
            try {
                UL.INSTANCE.d("setJwtToken : " + json);
                JSONObject object = new JSONObject(json);
                pref.setAuthorization(object.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                getThumbnailUrl();
            }
        }

        /**
         * 새로운 토큰 set beBe
         *
         * @param Token
         */
        @JavascriptInterface
        public void setJwtBebeToken(String Token) {
            UL.INSTANCE.d(" setJwtBebeToken() Token " + Token);
            pref.setBebeAuthorization(Token);
        }

        /**
         * 웹페이지에서 단말 DeviceID 요청 시 토큰 전달
         */
        @JavascriptInterface
        public void requestDeviceId() {
            binding.webView.post(new Runnable() {
                @Override
                public void run() {
                    binding.webView.loadUrl("javascript:getDeviceToken('" + token + "')");
                }
            });
        }

        /**
         * 뮤직 플레이어 noti 띄우기
         */
        @JavascriptInterface
        public void toDoShowMusicPlayer() {
            UL.INSTANCE.d("toDoShowMusicPlayer() ");
            isRecordFlag = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSlidingLayoutHeight();
                }
            }, 450);
        }

        /**
         * 뮤직 플레이어 noti 화면에서 감추기
         */
        @JavascriptInterface
        public void toDoHideMusicPlayer() {

            boolean panelHide = binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;

            UL.INSTANCE.d("@@@@@ toDoHideMusicPlayer() ");
            if (!panelHide) {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String m_url = binding.webView.getUrl();
                        if (m_url.contains("record")) {
                            isRecordFlag = true;
                            if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
                                getMediaController().getTransportControls().pause();
                            }
                        } else {
                            isRecordFlag = false;
                        }

                        if (m_url.contains("bebe")) {

                            if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying && !isBeBeUser) {
                                getMediaController().getTransportControls().pause();


                                if (mBebeBookSingleton.isPlayingBebeBook()) {
                                    getBebebookPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                } else {
                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product"))
                                        getProductPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                    else {
                                        getStudioPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                    }
                                }
                                mediaPlayerUtil.onStopPlayer();
                            }

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.mainLayer.getLayoutParams();
                            layoutParams.bottomMargin = 0;
                            binding.mainLayer.setLayoutParams(layoutParams);
                            binding.slidingLayout.setPanelHeight(0);

                        } else {
                            binding.slidingLayout.setPanelHeight(0);

                        }
                    }
                });
            }
        }


        /**
         * 탭 변경시
         */
        @JavascriptInterface
        public void onChangeUIGNB(int index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setBottomBtnUi(index);
                }
            });
        }

        /**
         * 음원 리스트 재생 및 pid 전송
         * ddalgicon
         *
         * @param value
         * @category 웹->앱
         */
        @JavascriptInterface
        public void toDoSetMusicList(String value) {
            UL.INSTANCE.d(" toDoSetMusicList() " + value);

            if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
                handler.post(mStopAudio);
                handler.removeCallbacks(mUpdateTimeTask);
                handler.removeCallbacks(mDisplayAudioTime);
                getMediaController().getTransportControls().pause();
            }
            setInitializationUi();
            Log.d("MinhLe", "Data " + value);
            setLoadingVisible(true);
            audioIndex = 0;
            ArrayList<String> musicSeqId = new ArrayList<>();
            ArrayList<MusicListPidModel> listPlayMusicModel = new ArrayList<>();

            try {
                JSONArray dataArray = null;
                dataArray = new JSONArray(value);
                for (int i = 0; i < dataArray.length(); i++) {
                    musicSeqId.add(dataArray.getJSONObject(i).getString("seq"));
                    MusicListPidModel musicListPidModel = new MusicListPidModel(dataArray.getJSONObject(i).getString("seq"),
                            dataArray.getJSONObject(i).getString("title"),
                            "http://cdn.example" + dataArray.getJSONObject(i).getString("thumbnail"),
                            "", dataArray.getJSONObject(i).getString("introTime"), false);
                    listPlayMusicModel.add(musicListPidModel);
                }
                setMusicListInfo(musicSeqId, listPlayMusicModel);

            } catch (Exception e) {
                e.printStackTrace();
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                setLoadingVisible(false);
            }

        }

        /**
         * 웹뷰 뒤로가기 액션
         */
        @JavascriptInterface
        public void toDoBackKey() {
            appClosePopup();
        }

        /**
         * 그룹 리스트 재생 및 pid 전송
         *
         * @param value
         * @category 웹->앱
         */
        @JavascriptInterface
        public void toDoSetMusicGroup(String value) {

            UL.INSTANCE.d(" toDoSetMusicGroup() " + value);
            if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
                handler.post(mStopAudio);
                handler.removeCallbacks(mUpdateTimeTask);
                handler.removeCallbacks(mDisplayAudioTime);
                getMediaController().getTransportControls().pause();
            }

            ArrayList<MusicListPidModel> musicListModels = new ArrayList<>();
            String groupId = "";

            try {
                JSONObject object = new JSONObject(value);
                groupId = object.getString("groupId");
                playState = object.getString("play");
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * ui reset
             */
            setInitializationUi();
            setGroupListInfo(groupId);
        }

        @JavascriptInterface
        public void toDoStartRecord() {
            mRecordUtil.recordAudio(mCtx);
        }

        @JavascriptInterface
        public void toDoPauseRecord() {
            mRecordUtil.pauseRecording();
        }

        @JavascriptInterface
        public void toDoStopRecord() {
            mRecordUtil.stopRecording();
        }

        @JavascriptInterface
        public void toDoUploadRecord(String value) {
            setRecordSave(value);
        }

        @JavascriptInterface
        public void toDoPlayVideo(boolean isPlay) {
            isPlayVideo = isPlay;

            if (isPlayVideo && mediaPlayerUtil.mediaPlayer != null && mCurrentState == 3) {
                getMediaController().getTransportControls().pause();
            }

            runOnUiThread(() -> {
                playVideoSetting(isPlayVideo);
            });
        }

        /**
         * studio 음원 리스트 재생
         *
         * @param textValue
         * @category 웹->앱
         */
        @JavascriptInterface
        public void toDoSetStudioMusicList(String textValue) {
            UL.INSTANCE.d("toDoSetStudioMusicList " + textValue);
            if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
                handler.post(mStopAudio);
                handler.removeCallbacks(mUpdateTimeTask);
                handler.removeCallbacks(mDisplayAudioTime);
                getMediaController().getTransportControls().pause();
            }
            ArrayList<String> musicSeqId = new ArrayList<>();

            String removeBracket = textValue.replace("[", "").replace("]", "");
            String[] nameAfterSplit = removeBracket.split("[,]");
            for (int i = 0; i < nameAfterSplit.length; i++)
                musicSeqId.add(nameAfterSplit[i]);

            isStudioflag = false;
            setInitializationUi();
            getStudioMusicList(musicSeqId);
        }

        /**
         * bebe studio 음원 재생
         *
         * @param index
         * @category 웹->앱
         */
        @JavascriptInterface
        public void todoPlayAudio(int index, String groupId, String groupType, String groupName) {
            UL.INSTANCE.d("todoPlayAudio@ : " + index + " , " + groupId + " , " + groupType + " , " + groupName);

            if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
                handler.post(mStopAudio);
                handler.removeCallbacks(mUpdateTimeTask);
                handler.removeCallbacks(mDisplayAudioTime);
                getMediaController().getTransportControls().pause();
            }

            setInitializationUi();
            setBebeMusicListInfo(groupType, index, groupId, groupName);
        }

        /**
         * bebe studio 음원 재생
         *
         * @param index
         * @category 웹->앱
         */
        @JavascriptInterface
        public void todoPlayAudio(int index, String groupId, String groupType) {
            UL.INSTANCE.d("todoPlayAudio : " + index + " , " + groupId + " , " + groupType);

            if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
                handler.post(mStopAudio);
                handler.removeCallbacks(mUpdateTimeTask);
                handler.removeCallbacks(mDisplayAudioTime);
                getMediaController().getTransportControls().pause();
            }

            setInitializationUi();
            setBebeMusicListInfo(groupType, index, groupId, "");
        }

        /**
         * 일반 음원 like 처리
         *
         * @param isLike
         * @param seq
         * @category 웹->앱
         */
        @JavascriptInterface
        public void toDoSetLike(String isLike, String seq) {
            for (int i = 0; i < listMusicPidModel.getMusicListModels().size(); i++) {
                if (listMusicPidModel.getMusicListModels().get(i).getSeq().equals(seq)) {
                    listMusicPidModel.getMusicListModels().get(i).setIsLiked(isLike);
                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                    int finalI1 = i;
                    runOnUiThread(() -> {
                        updateLikeButton(finalI1);
                    });
                    break;
                }
            }
        }

        /**
         * bebebook bookMark
         *
         * @param seq
         * @category 웹->앱
         */
        @JavascriptInterface
        public void toDoSaveBookMark(String seq, int isLiked) {

            for (int i = 0; i < listBebeMusicModel.getBebeMusicListModels().size(); i++) {
                if (listBebeMusicModel.getBebeMusicListModels().get(i).getMaterialId().equals(seq)) {
                    listBebeMusicModel.getBebeMusicListModels().get(i).setFavoriteFlag(isLiked);
                    int finalI = i;
                    runOnUiThread(() -> {
                        updateLikeButton(finalI);
                    });
                }
            }
            pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());

        }

        /**
         * 현재 음원의 리스트 인덱스 찾기
         *
         * @param value
         * @category 웹->앱
         */
        @JavascriptInterface
        public void toDoGetCurrentAudio(String value) {
            if ((listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null)) {
                for (int i = 0; i < listMusicPidModel.getMusicListModels().size(); i++) {
                    if (listMusicPidModel.getMusicListModels().get(i).getSeq().equals(value)) {
                        currentIndexAudioPage = i;
                        return;
                    }
                    currentIndexAudioPage = -1;
                }
            }
        }


        /**
         * javascript logout 호출
         *
         * @category 웹->앱
         */
        @JavascriptInterface
        public void todoLogout() {
            isLogout = true;
            if (Constants.BASE.contains("?user=")) {
                resetLogout();
                finish();
            } else {
                if (mediaPlayerUtil.isPlaying) {
                    handler.removeCallbacks(mUpdateTimeTask);
                    getMediaController().getTransportControls().pause();
                } else {
                    resetLogout();
                }
            }
        }

        @JavascriptInterface
        public void toDoAudioPlay() {
        }


        @JavascriptInterface
        public void toDoAudioPause() {
        }

        @JavascriptInterface
        public void toDoAudioStop() {
        }

        @JavascriptInterface
        public void toDoOpenUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
        @JavascriptInterface
        public void toDoShowGNB() {
            UL.INSTANCE.d(" toDoShowGNB() ");

            if (String.valueOf(binding.slidingLayout.getPanelState()).equals("COLLAPSED")) {
                runOnUiThread(() -> {
                    binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                    int bottomHeight = binding.bottomMenu.getHeight() + binding.bottomPlayLayout.getHeight();
                    binding.slidingLayout.setPanelHeight(bottomHeight);
                });
            }
        }
        @JavascriptInterface
        public void toDoHideGNB() {
            UL.INSTANCE.d(" toDoHideGNB() ");
        }

        @JavascriptInterface
        public void toDoCheckRecordAuth(){
        }

        @JavascriptInterface
        public void toDoKakaoShare(String shareInfo){

        }

        @JavascriptInterface
        public void toDoPurchase(String productInfo){

        }

        @JavascriptInterface
        public void toDoPhotoBook(String photoBookUrl){
            Intent i = new Intent(mCtx, PhotoBookActivity.class);
            i.putExtra("photoBookUrl", photoBookUrl);
            startActivity(i);
        }

        @JavascriptInterface
        public void toDoVersionInfo() {
            String version = Utils.getAppVersion(mCtx);

            binding.webView.post(new Runnable() {
                @Override
                public void run() {
                    binding.webView.loadUrl("javascript:sendVersionInfo('"+version+"')");
                }
            });
        }

        @JavascriptInterface
        public void toDoGetCurrentImageSize(boolean result, int numberOfImage, long totalSize){
            UL.INSTANCE.d("toDoGetCurrentImageSize : "+numberOfImage +" , "+totalSize);

            oldNumberOfFile = numberOfImage;
            oldTotalFileSize = totalSize;
        }

        @JavascriptInterface
        public void toDoRemoveItemImage(String imageList) {

            UL.INSTANCE.d(" toDoRemoveItemImage : "+ imageList);
            try {
                Log.d("Remove Edit", "Json " + imageList);
                ArrayList<Integer> listRemoveItem = new ArrayList<Integer>();
                JSONArray j = new JSONArray(imageList);

                for (int i = 0; i < j.length(); i++) {
                    listRemoveItem.add(j.getInt(i));
                }

                if(listRemoveItem.size() > 0) {
                    if (isMultipleSelected) {
                        if (mGallerySingleton.getListSelectedImage() != null) {
                            for (int i = 0; i < listRemoveItem.size(); i++) {

                                int removeThisIndex = listRemoveItem.get(i);

                                if (mGallerySingleton.getListSelectedImage().size() > removeThisIndex) {
                                    mGallerySingleton.getListSelectedImage().remove(removeThisIndex);

                                    // remake order
                                    for (int j1 = removeThisIndex; j1 < mGallerySingleton.getListSelectedImage().size(); j1++) {
                                        CustomGallery tmpGallery = mGallerySingleton.getListSelectedImage().get(j1);
                                        tmpGallery.orderSelected = String.valueOf(j1 + 1);
                                    }
                                }
                            }
                            listUri.clear();
                            listUri.addAll(getResultListUri(mGallerySingleton.getListSelectedImage()));
                        }
                    } else {
                        if (results != null) {
                            results = null;
                        }
                    }
                }
            } catch (JSONException e) {
                UL.INSTANCE.d("toDoRemoveItemImage Exception : "+ e.getMessage());
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void toDoRemoveEditItemImage(String imageList) {
            UL.INSTANCE.d(" toDoRemoveEditItemImage : "+ imageList);

            try {
                Log.d("Remove Edit", "Json " + imageList);
                ArrayList<Integer> listRemoveItem = new ArrayList<Integer>();
                JSONArray j = new JSONArray(imageList);

                for (int i = 0; i < j.length(); i++) {
                    listRemoveItem.add(j.getInt(i));
                }

                if(listRemoveItem.size() > 0) {
                    if (isMultipleSelected) {
                        if (mGallerySingleton.getListSelectedImage() != null) {
                            for (int i = 0; i < listRemoveItem.size(); i++) {

                                int removeThisIndex = listRemoveItem.get(i);

                                if (mGallerySingleton.getListSelectedImage().size() > removeThisIndex) {
                                    mGallerySingleton.getListSelectedImage().remove(removeThisIndex);

                                    // remake order
                                    for (int j1 = removeThisIndex; j1 < mGallerySingleton.getListSelectedImage().size(); j1++) {
                                        CustomGallery tmpGallery = mGallerySingleton.getListSelectedImage().get(j1);
                                        tmpGallery.orderSelected = String.valueOf(j1 + 1);
                                    }
                                }
                            }
                            listUri.clear();
                            listUri.addAll(getResultListUri(mGallerySingleton.getListSelectedImage()));
                        }
                    } else {
                        if (results != null) {
                            results = null;
                        }
                    }
                }
            } catch (JSONException e) {
                UL.INSTANCE.d("toDoRemoveEditItemImage Exception : "+ e.getMessage());
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void todoSelectedImage(boolean isMulti) {
            isMultipleSelected = isMulti;
        }

        @JavascriptInterface
        public void todoFinishChoosingImages() {
            UL.INSTANCE.d(" todoFinishChoosingImages() ");
            binding.webView.post(() -> {
                mGallerySingleton.getListSelectedImage().clear();
                mGallerySingleton.setVideoSelected(false);
                mGallerySingleton.setCntSelectedImg(0);
                mGallerySingleton.setTotalSelectedImageSize(0L);
                listUri.clear();
                totalFileSize = 0;
                results = null;

                totalNumberOfFile = 0;
                oldTotalFileSize = 0;
                oldNumberOfFile = 0;
            });
        }

        @JavascriptInterface
        public void todoCheckBack(boolean isCall){
            binding.webView.post(() -> {
                isCallCheckBack = isCall;
            });
        }


        @JavascriptInterface
        public void logOut(){
        }

        @JavascriptInterface
        public void toDoQuitBebe(){
            UL.INSTANCE.d(" toDoQuitBebe() ");
            binding.webView.post(() -> {
                mBebeBookSingleton.setBebeBookPage(false);
                mBebeBookSingleton.setBebeBookTab(false);

                if (mediaPlayerUtil.mediaPlayer != null){
                    if (mediaPlayerUtil.mediaPlayer.isPlaying()){
                        if (mediaPlayerUtil.getIsPlayingBebeBook()){
                            mBebeBookSingleton.setPlayingBebeBook(true);

                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0){
                                setAudioListUI(true);
                                setPlayAudio();
                            }else{
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAudioListUI(false);
                                    }
                                },500);
                            }
                        }
                    }else{
                        mBebeBookSingleton.setPlayingBebeBook(false);
                        mediaPlayerUtil.onStopPlayer();

                        setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                        binding.bottomPlayTime.setText("00:00");
                        binding.bottomTitleTime.setText("00:00");

                        if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0){
                            setAudioListUI(true);
                            setPlayAudio();
                        }else{
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            },500);
                        }
                    }
                }else{
                    mediaPlayerUtil.setIsPlayingBebeBook(false);
                    mBebeBookSingleton.setPlayingBebeBook(false);
                    mediaPlayerUtil.onStopPlayer();

                    setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                    binding.bottomPlayTime.setText("00:00");
                    binding.bottomTitleTime.setText("00:00");

                    if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0){
                        setAudioListUI(true);
                        setPlayAudio();
                    }else{
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAudioListUI(false);
                            }
                        },500);
                    }
                }

                if (mBebeBookSingleton.isPlayingBebeBook()){
                    binding.shareLayer.setVisibility(View.GONE);
                }else {
                    binding.shareLayer.setVisibility(View.VISIBLE);
                }

                binding.webView.clearHistory();
                binding.webView.loadUrl(Constants.BASE);

                setSlidingLayoutHeight();
            });
        }

        @JavascriptInterface
        public void toDoGoBackBebeFromDetail(){
            UL.INSTANCE.d(" toDoGoBackBebeFromDetail() ");
            binding.webView.post(() -> {
                forceMovingAudioPage = false;
                mBebeBookSingleton.setBebeBookPage(true);
                binding.webView.goBack();

                setSlidingLayoutHeight();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                                    if (needToExpandSlider) {
                                        needToExpandSlider = false;
                                        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                                    }
                                }
                }, 500 );
            });
        }

        @JavascriptInterface
        public void todoSendExistingFileData(String fileInfo){
            UL.INSTANCE.d("todoSendExistingFileData "+fileInfo);

            try{
                JSONObject json = new JSONObject(fileInfo);

                int tmpSize = json.getInt("imageSize");
                int imgCount = json.getInt("imageNumbers");
                int videoCount = json.getInt("videoNumbers");

                UL.INSTANCE.d("todoSendExistingFileData > imageSize : "+tmpSize+" , imageNumbers : "+imgCount+" , videoNumbers : "+videoCount);

                mGallerySingleton.setVideoSelected((videoCount > 0));
                mGallerySingleton.setTotalSelectedImageSize(tmpSize);
                mGallerySingleton.setCntSelectedImg(imgCount);

                oldNumberOfFile = mGallerySingleton.getCntSelectedImg();
                oldTotalFileSize = mGallerySingleton.getTotalSelectedImageSize();

            }catch (Exception e){
                Log.e("todoSendExistingFileData", e.getMessage());
            }

        }

        @JavascriptInterface
        public void todoPlayAudioList(String jsonStr) {
            UL.INSTANCE.d("todoPlayAudioList "+jsonStr);
            try {
                if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying){
                    handler.post(mStopAudio);
                    handler.removeCallbacks(mUpdateTimeTask);
                    handler.removeCallbacks(mDisplayAudioTime);
                    getMediaController().getTransportControls().pause();
                }

                if (!jsonStr.replace(" ", "").isEmpty()) {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    UL.INSTANCE.d("todoPlayAudioList > jsonArray : "+jsonArray);

                    if (jsonArray.length() > 0) {
                        setInitializationUi();
                        setBebePlayListInfo(jsonStr);
                    }
                }
            } catch (Exception e) {

                UL.INSTANCE.d("todoPlayAudioList : "+e.getMessage() );
                Log.e("todoPlayAudioList", e.getMessage());
            }
        }


        @JavascriptInterface
        public void toDoRedirectBebe(String urlWithQuitBebe){
            UL.INSTANCE.d(" toDoRedirectBebe url : "+urlWithQuitBebe);

            mBebeBookSingleton.setBebeBookPage(true);
            mBebeBookSingleton.setBebeBookTab(true);

            binding.btnChange.setImageResource(R.drawable.tab_ddalgicong_off);
            binding.btnSearch.setImageResource(R.drawable.tab_search);

            binding.webView.post(()->{
                if (mediaPlayerUtil.mediaPlayer != null){
                    if (mediaPlayerUtil.mediaPlayer.isPlaying()){
                        if (!mediaPlayerUtil.getIsPlayingBebeBook()){
                            mBebeBookSingleton.setPlayingBebeBook(false);

                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                            if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0){
                                setAudioListUI(true);
                                setPlayAudio();
                            }else{
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAudioListUI(false);
                                    }
                                },500);
                            }
                        }
                    }else{
                        mBebeBookSingleton.setPlayingBebeBook(true);
                        mediaPlayerUtil.onStopPlayer();

                        setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                        binding.bottomPlayTime.setText("00:00");
                        binding.bottomTitleTime.setText("00:00");

                        if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0){
                            setAudioListUI(true);
                            setPlayAudio();
                        }else{
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            },500);
                        }
                    }
                }else{
                    mBebeBookSingleton.setPlayingBebeBook(true);

                    mediaPlayerUtil.setIsPlayingBebeBook(true);
                    mediaPlayerUtil.onStopPlayer();

                    setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                    binding.bottomPlayTime.setText("00:00");
                    binding.bottomTitleTime.setText("00:00");

                    if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0){
                        setAudioListUI(true);
                        setPlayAudio();
                    }else{
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAudioListUI(false);
                            }
                        },500);
                    }
                }

                if (mBebeBookSingleton.isPlayingBebeBook()){
                    binding.shareLayer.setVisibility(View.GONE);
                }else {
                    binding.shareLayer.setVisibility(View.VISIBLE);
                }

                binding.webView.loadUrl(urlWithQuitBebe);
                setSlidingLayoutHeight();
            });
        }
    }

    public class WebClient extends WebViewClient {
        private Context mCtx;
        private WebClientCallback callback;

        public WebClient(Context mCtx) {
            this.mCtx = mCtx;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url != null && url.startsWith("intent:")) {
                Intent intent = null;
                try {
                    UL.INSTANCE.d("ddalgiconActivity shouldOverrideUrlLoading startsWith(\"intent:\") ");
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    restrictToBrowsable(intent);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    UL.INSTANCE.d("ddalgiconActivity shouldOverrideUrlLoading catch : " + e.getMessage());

                    e.printStackTrace();
                    if (intent != null) {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);
                    }
                    return true;
                }
            } else if (url != null && url.startsWith("market://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        restrictToBrowsable(intent);
                        startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            if (callback != null) return callback.shouldOverrideUrlLoading(url, super.shouldOverrideUrlLoading(view, url));
            else
                return super.shouldOverrideUrlLoading(view, url);

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            UL.INSTANCE.d(" onPageStarted() url : " + url);
            if (callback != null) {
                callback.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (callback != null) {
                callback.onPageFinished();
            }
            UL.INSTANCE.d(" onPageFinished() url : " + url);
            if (url.contains(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_LIBRARY)) {
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            builder.setTitle(mCtx.getString(R.string.noti_title));
            builder.setMessage(mCtx.getString(R.string.notification_error_ssl_cert_invalid))
                    .setCancelable(false)
                    .setPositiveButton(mCtx.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            handler.proceed();
                        }
                    })
                    .setNegativeButton(mCtx.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            handler.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

        public void registerCallback(WebClientCallback _callback) {
            this.callback = _callback;

        }

        private void restrictToBrowsable(Intent intent) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        }
    }

    // Black full-screen container that swallows all touch events
    private class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
