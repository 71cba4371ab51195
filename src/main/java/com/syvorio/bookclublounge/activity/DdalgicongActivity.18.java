package com.syvorio.bookclublounge.activity;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;
import com.syvorio.bookclublounge.newaudio.BackgroundPlayerPopup;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.BlurBuilder;
import com.syvorio.bookclublounge.newaudio.CommonPopup;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MainDuplicatePopup;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    public static Context mContext;
    private ActivityDdalgicongBinding binding;
    private AlertDialog dialog;
    private ListMusicPidModel listMusicPidModel;
    private Handler handler;
    private int audioIndex = 0;
    private int bebeAudioIndex = 0;
    private ListBebeMusicModel listBebeMusicModel;

    private MainDuplicatePopup mMainDuplicatePopup;

    /**
     * Resets both play buttons to the play icon. It is posted through the handler after the update
     * tasks are removed.
     */
    private final Runnable mStopAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_play);
            binding.btnBottomPlay.setImageResource(R.drawable.player_play);
        }
    };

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
        getLoding(false);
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
                        Utils.loadURLBookmarkImage(DdalgicongActivity.this,  binding.btnFavorite,listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getFavoriteFlag());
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
                        Utils.loadURLImage(DdalgicongActivity.this, binding.btnFavorite,listMusicPidModel.getMusicListModels().get(audioIndex).getIsLiked());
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
                Utils.loadURLBookmarkImage(this, binding.btnFavorite, listBebeMusicModel.getBebeMusicListModels().get(currentIndex).getFavoriteFlag());
            }
        } else {
            if (currentIndex == audioIndex) {
                Utils.loadURLImage(this, binding.btnFavorite, listMusicPidModel.getMusicListModels().get(currentIndex).getIsLiked());
            }
        }
    }


    private int timeStreamingIndex = 0;


    private boolean isFinishCountDown = false;


    /**
     * Puts playback, selection and login state back to their initial values. repeatMode and
     * isShuffle are reset before they are written to preferences, so the stored values are 0 and
     * false.
     */
    private void resetLogout() {
        isNeedToUpdateIndex = false;
        isShuffle = false;
        repeatMode = 0;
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
        CommonPopup.showCommonDialog(mCtx, 101, getString(R.string.noti_title), "샘플북스 구매 페이지로 이동하시겠습니까?", true, new CommonPopup.OnCommonCloseListener() {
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
        CommonPopup.showCommonDialog(mCtx, 100, getString(R.string.noti_title), "샘플뮤직 서비스는 예시에듀 회원을 위한 멤버십 혜택 서비스 입니다.\n" +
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


    private BackgroundPlayerPopup mBackgroundPlayerPopup;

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

    private String productId = "";

    private boolean isNeedToUpdateIndex = false;

    private int rateIndex = 1;

    private boolean isShuffle = false;

    private int repeatMode = 0;
    private boolean isBottomPlayLayoutFlag = false;

    private boolean isRecordFlag = false;

    private int currentIndexAudioPage = -1;
    private boolean isPlayVideo = false;


    private ArrayList<Uri> listUri = new ArrayList<Uri>();


    private Uri[] results = null;

    private long totalFileSize = 0L;
    private int totalNumberOfFile = 0;

    private long oldTotalFileSize = 0L;
    private int oldNumberOfFile = 0;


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
                intent.setClass(this, ActSubWebView.class);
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

    private LoadingBar loadingBar;


    private boolean slidingFlag = false;


    private boolean isStudioflag = false;
    private boolean isLogout = false;
    private String beanId = "";
    private boolean isPlayable = false;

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


}
