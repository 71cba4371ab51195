package com.syvorio.bookclublounge.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.SeekBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.newaudio.BackgroundAudioService;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.CommonPopup;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.util.ArrayList;

/**
 * Hosts the web content in a WebView with a sliding audio player panel below it; back presses are
 * routed according to the current page URL.
 */
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener{
    protected App mMyApp;
    private ActivityDdalgicongBinding binding;
    /**
     * Only values above 0 send back presses to popupView; -1 and 0 both mean the main WebView
     * handles them.
     */
    private int popupIndex = -1;
    private WebView popupView;
    // 뒤로가기 시 슬라이딩 패널을 접을지 여부
    private boolean slidingFlag = false;
    /**
     * Static, so every instance shares it. renderLayout reads it at timeStreamingIndex, so it must
     * hold at least timeStreamingIndex + 1 entries or the get throws.
     */
    public static final ArrayList<String> TIME_STREAMING_LIST = new ArrayList<String>();
    // 현재 재생중인 오디오의 index
    private int audioIndex = 0;
    // TIME_STREAMING_LIST 에서 선택된 항목의 index
    private int timeStreamingIndex;
    private boolean isBottomPlayLayoutFlag = false;
    private boolean isRecordFlag = false;
    private CommonPopup mCommonPopup;
    private boolean isPushLinkFlag = false;
    private boolean isSkipTime = false;

    /**
     * The file selection state (listUri, results, the size and count totals) is cleared as one
     * group whenever the writing, advisory or child info pages are left by back press.
     */
    private ArrayList<Uri> listUri=new ArrayList<>();
    private Uri[] results=null;

    private ValueCallback<Uri[]> mFilePathCallback;

    private long totalFileSize = 0;
    private int totalNumberOfFile = 0;

    private long oldTotalFileSize = 0;
    private int oldNumberOfFile = 0;

    private String baseBebe = Constants.BEBE_URL_BASE;
    private boolean isCallCheckBack = false;
    private boolean forceMovingAudioPage = false;
    private boolean needToExpandSlider = true;

    private Handler handler;
    private MediaBrowser mMediaBrowserCompat;
    private int bebeAudioIndex = 0;

    /**
     * Puts both play buttons back to the play icon. onStop posts it.
     */
    private final Runnable mStopAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_play);
            binding.btnBottomPlay.setImageResource(R.drawable.player_play);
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
        mMediaBrowserCompat.disconnect();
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
}
