package com.syvorio.bookclublounge.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.orhanobut.logger.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.newaudio.WebClientCallback;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {


    private Handler handler;
    private ActivityDdalgicongBinding binding;
    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;
    private int mCurrentState;
    private String playState;
    private int audioIndex = 0;
    private boolean isRecordFlag = false;
    private boolean isStudioflag = false;
    private boolean isLogout = false;
    private boolean isPlayVideo = false;

    private int currentIndexAudioPage = -1;

    private boolean isBeBeUser = false;

    private final Runnable mStopAudio = new Runnable() {
        /**
         * Reset stop audio UI
         */
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_play);
            binding.btnBottomPlay.setImageResource(R.drawable.player_play);
        }
    };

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

            Boolean panelHide = binding.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN ? true : false;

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
            getLoding(true);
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
                getLoding(false);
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

}
