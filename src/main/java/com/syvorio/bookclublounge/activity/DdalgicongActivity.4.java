package com.syvorio.bookclublounge.activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.browse.MediaBrowser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import androidx.databinding.DataBindingUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.newaudio.BackgroundAudioService;
import com.syvorio.bookclublounge.newaudio.BackgroundPlayerPopup;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MainDuplicatePopup;
import com.syvorio.bookclublounge.newaudio.MediaPlayerUtil;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.PlayRateListAdapter;
import com.syvorio.bookclublounge.newaudio.RecodePopup;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    public static Context mContext;
    // 타임 스트리밍
    public static final ArrayList<String> TIME_STREAMING_LIST = new ArrayList<>();
    public static int indexTimeHandlerMsg = -1;

    protected App mMyApp;
    private ActivityDdalgicongBinding binding;
    private MediaBrowser mMediaBrowserCompat;
    private MainDuplicatePopup mMainDuplicatePopup;

    private DdalgicongActivity instance;
    private RecodePopup mRecodePopup;
    private BackgroundPlayerPopup mBackgroundPlayerPopup;

    private boolean slidingFlag = false;
    private int audioIndex = 0;
    private int bebeAudioIndex = 0;
    private boolean isShuffle = false;
    private int repeatMode = 0;
    private String returnUrl;
    private HashMap<String, String> header;
    private boolean isFavoriteTrack;
    private boolean isOpenSetting;
    private String slidingState = "";
    private Handler handler;
    private Random rand;
    private LoadingBar loadingBar;
    private final HashMap<String, Long> streamingTimeDictionary = new HashMap<>();
    public List<String> listRate = Arrays.asList("0.8x", "1.0x", "1.2x", "1.5x", "1.8x", "2.0x");
    public PlayRateListAdapter playRateAdapter;
    private final HashMap<String, Float> speedRateDictionary = new HashMap<>();
    private ListMusicModel listMusicModel;
    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;
    private boolean isFinishCountDown;
    private int timeStreamingIndex;
    private Long streamingTime;
    private boolean isFinishPreviewTime;
    private long clickTime;

    private NotificationManager notificationManager;

    private boolean isSlidingLayoutEnabled = true;

    /**
     * When all audio is removed, playback is stopped through the media controller.
     */
    private final MediaPlayerUtil.onRemoveAllAudio onRemoveAllAudio = () -> getMediaController().getTransportControls().stop();

    // 다이얼로그 이벤트 리스너
    private final RecodePopup.onDialogListenner mRecodeListener = new RecodePopup.onDialogListenner() {

        @Override
        public void onDismissDialog() {
        }
    };

    private final Runnable mShowNoTrackError = new Runnable() {
        @Override
        public void run() {
            // Hides the no-track message when this runnable runs.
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
                    if (System.currentTimeMillis() > clickTime + 700) {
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
                    if (System.currentTimeMillis() > clickTime + 700) {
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
        mMediaBrowserCompat = new MediaBrowser(mCtx, new ComponentName(mCtx, BackgroundAudioService.class),
                mMediaBrowserCompatConnectionCallback, getIntent().getExtras());
        // connect() is asynchronous. The intent extras are passed as root hints, and playback
        // control waits for the connection callback.
        mMediaBrowserCompat.connect();

        // 키보드 패널 출현시 layout 화면 resize
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        handler = new Handler();

        // 음원 리스트
        if (!pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF").equals("")) {
            try {
                listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
            } catch (Exception e) {

            }

        }
        if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF").equals("")) {
            try {
                listMusicModel = (ListMusicModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF"));

            } catch (Exception e) {

            }

        }
        if (listMusicModel != null && listMusicModel.getMusicListModels() != null) {
            if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF").equals("")) {
                try {
                    listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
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
                    listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                }
            }
        }

        // Once a PID list is stored it wins. The legacy list is emptied and saved, so the
        // conversion above does not run again on the next launch.
        if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF").equals("")) {
            listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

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
        mRecodePopup.setDuplicatePopupEvent(mRecodeListener);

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
        // streamingTimeDictionary.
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

}
