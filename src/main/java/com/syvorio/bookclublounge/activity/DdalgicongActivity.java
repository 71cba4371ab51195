package com.syvorio.bookclublounge.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BackgroundPlayerPopup;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ChromeClient;
import com.syvorio.bookclublounge.newaudio.CommonPopup;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MainDuplicatePopup;
import com.syvorio.bookclublounge.newaudio.MediaPlayerUtil;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.PlayRateListAdapter;
import com.syvorio.bookclublounge.newaudio.RecodePopup;
import com.syvorio.bookclublounge.newaudio.StudioInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.StudioListModel;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Screen that combines a sliding-up audio player panel with media-browser playback control and
 * receivers for player, countdown and preview-end broadcasts.
 */
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener{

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
    private final Runnable mStopAudio = new Runnable()
    {
        public void run()
        {
            binding.playStopPause.setImageResource(R.drawable.ic_player_play);
            binding.btnBottomPlay.setImageResource(R.drawable.player_play);
        }

    };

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
    private int popupIndex = -1;
    private boolean isPlayVideo;
    private MusicListInfoListValidModel mMusicValidModel = null;
    public static final String STREAMING_0MINUTES = "0분";
    public static final ArrayList<String> TIME_STREAMING_LIST = new ArrayList<>();
    public static final String[] LIST_RATE = {"0.8x", "1.0x", "1.2x", "1.5x", "1.8x", "2.0x"};
    public static int indexTimeHandlerMsg = -1;
    private final HashMap<String,Long> streamingTimeDictionary = new HashMap<>();
    public List<String> listRate = Arrays.asList(new String[]{"0.8x", "1.0x", "1.2x", "1.5x", "1.8x", "2.0x"});
    private final HashMap<String,Float> speedRateDictionary = new HashMap<>();
    private int timeStreamingIndex;
    private boolean isSystemMaintenanceCheck;
    private String updateStartDateTime, startDateTime, endDateTime, curVersionName, curVersionCode, infomationMessage, recommendUpdate, recommendUpdateMessage, enforceUpdate, enforceUpdateMessage;
    private boolean versionName, versionCode, recommendUpdateCode, enforceUpdateCode;
    private ListMusicModel listMusicModel;
    private ListBebeMusicModel listBebeMusicModel;
    private ListMusicPidModel listMusicPidModel;
    private StudioListModel mStudioListModel;
    private boolean isMultipleSelected, isVideoVisible;
    private ArrayList<Uri> listUri = new ArrayList<>();
    private Uri[] results = null;
    private long totalFileSize = 0;
    private int totalNumberOfFile = 0;
    private String returnUrl;
    private long oldTotalFileSize = 0;
    private int oldNumberOfFile = 0;
    private String baseBebe = Constants.BEBE_URL_BASE;
    private String multipleSelectImageUrl = "";
    private boolean isCallCheckBack;
    private HashMap<String, String> header;
    private boolean forceMovingAudioPage;
    private Boolean isLoading;
    private LoadingBar loadingBar;
    private boolean needToExpandSlider = true;
    private boolean isDuplicate = false;
    private File photoFile = null;
    // placeholder result handed back when no file is picked
    private final Uri[] nullUri = { Uri.parse("file:/ddalgicon.jpg") };
    private long clickTime;
    private int clickDelayTime = 700;

    private boolean isBeBeUser ;
    private MainDuplicatePopup mMainDuplicatePopup;
    private CommonPopup mCommonPopup;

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
    private boolean slidingFlag = false;
    private boolean isPlayable;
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

    private final MediaBrowser.ConnectionCallback mMediaBrowserCompatConnectionCallback = new MediaBrowser.ConnectionCallback() {

        @Override
        public void onConnected() {
            try {

                // The controller can only be built once the browser is connected, because the
                // session token comes from that connection. Any failure is just printed, which
                // leaves setMediaController uncalled.
                mMediaControllerCompat = new MediaController(mCtx, mMediaBrowserCompat.getSessionToken());
                mMediaControllerCompat.registerCallback(mMediaControllerCompatCallback);

                setMediaController(mMediaControllerCompat);

            } catch (Exception e) { e.printStackTrace(); }

        }
    };


    private RecodePopup mRecodePopup;
    private BackgroundPlayerPopup mBackgroundPlayerPopup;
    private boolean isOpenSetting;
    private boolean isFavoriteTrack;
    private boolean isNeedToUpdateIndex = false;
    private boolean isNeedToUpdateBebeIndex = false;
    private int audioIndex = 0;
    private int bebeAudioIndex = 0;
    private int validIndex;
    private int nextPrevIndex = 0;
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
    private MediaController mMediaControllerCompat;
    private MediaBrowser mMediaBrowserCompat;
    /**
     * Index 1 selects "1.0x" in LIST_RATE and listRate. Both lists must keep the same order for
     * this default to hold.
     */
    private int rateIndex = 1;
    private boolean isShuffle = false;
    private int repeatMode = 0;
    private boolean isBottomPlayLayoutFlag = false;
    private boolean isRecordFlag = false;
    private boolean isStudioflag = false;
    private boolean mUpdateTimeTaskFlag = false;
    private boolean isLogout = false;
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
}
