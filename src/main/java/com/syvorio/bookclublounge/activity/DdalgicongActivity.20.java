package com.syvorio.bookclublounge.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.CustomGallery;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.PhotoBookActivity;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDdalgicongBinding binding;

    private Handler handler;

    private boolean needToExpandSlider = true;
    private boolean forceMovingAudioPage = false;

    private boolean isCallCheckBack = false;
    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;

    private boolean isMultipleSelected = false;
    private ArrayList<Uri> listUri = new ArrayList<>();
    private Uri[] results = null;
    private long totalFileSize = 0L;
    private int totalNumberOfFile = 0;
    private long oldTotalFileSize = 0L;
    private int oldNumberOfFile = 0;

    // Resets the play buttons to the "play" icon
    private final Runnable mStopAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_play);
            binding.btnBottomPlay.setImageResource(R.drawable.player_play);
        }
    };

    // JavaScript interface exposed to the web view
    private class WebViewBridge {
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
