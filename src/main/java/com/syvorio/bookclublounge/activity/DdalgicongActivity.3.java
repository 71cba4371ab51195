package com.syvorio.bookclublounge.activity;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BackgroundPlayerPopup;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.BebeMusicListModel;
import com.syvorio.bookclublounge.newaudio.ChromeClientCallback;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MainDuplicatePopup;
import com.syvorio.bookclublounge.newaudio.MediaPlayerUtil;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.RecodePopup;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.newaudio.WebClientCallback;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that hosts the web content and the audio player UI; playback events arrive through the
 * MediaPlayerUtil callbacks below, and UI updates are posted to handler.
 */
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDdalgicongBinding binding;

    private BackgroundPlayerPopup mBackgroundPlayerPopup;
    private MainDuplicatePopup mMainDuplicatePopup;
    private AlertDialog dialog;
    private ListBebeMusicModel listBebeMusicModel;
    private ListMusicPidModel listMusicPidModel;
    private ListMusicModel listMusicModel;

    private int mCurrentState;

    /**
     * Stays -1 until onCreateWindow records the child index of the popup WebView inside mainLayer.
     */
    private int popupIndex = -1;
    /**
     * Index into LIST_RATE, so the starting speed is "1.0x".
     */
    private int rateIndex = 1;
    private boolean isOpenSetting;
    private WebView popupView;
    private boolean isNeedToUpdateIndex = false;
    private boolean isNeedToUpdateBebeIndex = false;
    private int audioIndex = 0;
    private int bebeAudioIndex = 0;
    private int musicDuration = 0;
    /**
     * Keyed by the LIST_RATE strings; mStartAudio unboxes the lookup, so every LIST_RATE entry
     * must be present before playback starts or setSpeed gets a null.
     */
    private final HashMap<String, Float> speedRateDictionary = new HashMap<>();

    private Handler handler;
    private Boolean isLoading;

    private boolean isPlayable = false;
    private boolean isPlayVideo = false;

    /**
     * Order matters because rateIndex selects by position, e.g. rateIndex 3 gives "1.5x".
     */
    public static final String[] LIST_RATE = {"0.8x", "1.0x", "1.2x", "1.5x", "1.8x", "2.0x"};

    /**
     * Reloads the PID playlist from prefs and saves the new index, so the list and the index stay
     * in step.
     */
    private final MediaPlayerUtil.onUpdateIndex onUpdateIndex = index -> {
        isNeedToUpdateIndex = true;
        audioIndex = index;
        listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
        pref.setAudioIndex(audioIndex);
    };

    private final MediaPlayerUtil.onUpdateBebeIndex onUpdateBebeIndex = index -> {
        isNeedToUpdateBebeIndex = true;
        bebeAudioIndex = index;
        listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
        pref.setBebeAudioIndex(bebeAudioIndex);
    };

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
                    listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                listBebeMusicModel.getBebeMusicListModels().clear();
            }
        }else {
            if (!pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF").equals("")) {
                try {
                    listMusicModel = (ListMusicModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PREF"));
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

    private final Runnable mStopAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_play);
            binding.btnBottomPlay.setImageResource(R.drawable.player_play);
        }
    };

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
}
