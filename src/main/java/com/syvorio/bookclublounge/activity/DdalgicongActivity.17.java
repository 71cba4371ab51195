package com.syvorio.bookclublounge.activity;
import android.view.View;
import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListThumbnailRequestModel;
import com.syvorio.bookclublounge.newaudio.MusicListThumbnailResponseModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.StudioInfoModel;
import com.syvorio.bookclublounge.newaudio.StudioListModel;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Player screen that loads the studio playlist, crossfades between the full player and the bottom
 * bar, and enables or disables controls for the current list and video state.
 */
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    private ActivityDdalgicongBinding binding;

    private int audioIndex = 0;
    private int bebeAudioIndex = 0;
    private boolean isShuffle = false;
    /**
     * 0, 1 or 2; see the repeat icon switch in setAudioListUI.
     */
    private int repeatMode = 0;

    private boolean mUpdateTimeTaskFlag = false;

    private ListMusicPidModel listMusicPidModel;

    private boolean isDuplicate = false;

    private int nextPrevIndex = 0;
    /**
     * -1 is the value cdnResponse resets it to.
     */
    private int shuffleIndex = -1;

    /**
     * Written by setAudioListUI to mirror whether the transport controls are enabled.
     */
    private boolean isSlidingLayoutEnabled = true;

    private StudioListModel mStudioListModel;

    /**
     * Shows the loading overlay, posts the book ids as JSON and, on success, rebuilds and saves
     * the device playlist, starting playback checks from index 0.
     */
    private void getStudioMusicList(ArrayList<String> bookIds) {
        // 로딩창 호출
        getLoding(true);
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
                                listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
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
                    getLoding(false);
                }

                @Override
                public void onFailure(Call<StudioListModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    getLoding(false);
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            getLoding(false);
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
            case 0:
                binding.btnRepeat.setImageResource(R.drawable.ic_repeat_none);
                break;
            case 1:
                binding.btnRepeat.setImageResource(R.drawable.ic_repeat_one);
                break;
            case 2:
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
            case 0:
                binding.btnRepeat.setImageResource(R.drawable.ic_repeat_none);
                break;
            case 1:
                binding.btnRepeat.setImageResource(R.drawable.ic_repeat_one);
                break;
            case 2:
                binding.btnRepeat.setImageResource(R.drawable.player_repeat_on);
                break;
        }
    }

    /*로딩바*/
    private void getLoding(boolean visibility) {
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

        getLoding(false);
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

}
