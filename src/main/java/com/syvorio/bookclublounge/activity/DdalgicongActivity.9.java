package com.syvorio.bookclublounge.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.CustomGallery;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    private ActivityDdalgicongBinding binding;


    /* webView */
    private ValueCallback<Uri> mUploadMessage; // 파일 전송
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath; // 카메라 촬영


    private ListMusicPidModel listMusicPidModel; //음악 리스트
    private ListBebeMusicModel listBebeMusicModel; //베베 음악 리스트
    private int audioIndex = 0; // 현재 재생 음악 인덱스
    private int bebeAudioIndex = 0; // 현재 재생 음악 인덱스

    private boolean isPlayable = false; // 현재 음악 재생하고 있는지 구분
    private int currentIndexAudioPage = -1; // 오디오 플레이어 재생 중인 페이지(음악, 오디오 구분)

    private boolean isMultipleSelected = false;// 다중 이미지 파일 선택
    private boolean isOpenSetting; //오디오 더보기 오픈여부

    private ArrayList<Uri> listUri = new ArrayList<>();

    private Uri[] results = null;
    private String imageFileName;


    /* 핸들러 */
    private Handler handler;


    /**
     * This single-element array is passed to the file callback when a multi-select result yields
     * no URIs, so the success path never sends an empty array.
     */
    private final Uri[] nullUri = {Uri.parse("file:/ddalgicon.jpg")};

    private boolean forceMovingAudioPage = false;
    private boolean needToExpandSlider = true;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            binding.webView.setVisibility(View.VISIBLE);

        } else if (requestCode == 1000) {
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
                listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));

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
        } else if (requestCode == 1001) {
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
        } else if (requestCode == 1002) {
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
        } else if (requestCode == 1) { // 파일 선택 결과 (FILECHOOSER_RESULTCODE), 일반 사진 업로드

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
}
