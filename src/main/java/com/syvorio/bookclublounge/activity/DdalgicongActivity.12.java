package com.syvorio.bookclublounge.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MainDuplicatePopup;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListValidModel;
import com.syvorio.bookclublounge.newaudio.PlayListActivity;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    public static Context mContext;
    private MainDuplicatePopup mMainDuplicatePopup;
    private int validIndex;
    private int audioIndex = 0;
    /**
     * Sets the skip direction when a track can't be played: 0 steps back, any other value
     * (including the -1 default) steps forward. Every outcome that uses it resets it to -1, so it
     * applies to one skip only.
     */
    public static int indexTimeHandlerMsg = -1;
    private boolean pidCompleteFlag = true;
    private String productId = "";
    private ListMusicPidModel listMusicPidModel;
    private MusicListInfoListValidModel mMusicValidModel = null;
    private int musicDuration = 0;
    private boolean isPlayable = false;
    private boolean isDuplicate = false;
    private ActivityDdalgicongBinding binding;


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
                        // getLoding(false).
                        getLoding(true);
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
                                                            getLoding(false);
                                                        }
                                                    } else {
                                                        // Shared failure handling: clear isPlayable, show
                                                        // the error toast, hide the loading indicator and
                                                        // stop the player if it is running. The HTTP, parse,
                                                        // network and request-building failures below do the
                                                        // same.
                                                        isPlayable = false;
                                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                        getLoding(false);
                                                        if (mediaPlayerUtil.isPlaying) {
                                                            mediaPlayerUtil.onStopPlayer();
                                                        }
                                                    }
                                                } else {
                                                    isPlayable = false;
                                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                    getLoding(false);
                                                    if (mediaPlayerUtil.isPlaying) {
                                                        mediaPlayerUtil.onStopPlayer();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                isPlayable = false;
                                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                getLoding(false);
                                                if (mediaPlayerUtil.isPlaying) {
                                                    mediaPlayerUtil.onStopPlayer();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<MusicListInfoListValidModel> call, Throwable t) {
                                            isPlayable = false;
                                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                            getLoding(false);
                                            if (mediaPlayerUtil.isPlaying) {
                                                mediaPlayerUtil.onStopPlayer();
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            isPlayable = false;
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            getLoding(false);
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

}
