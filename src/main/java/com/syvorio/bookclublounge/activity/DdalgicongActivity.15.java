package com.syvorio.bookclublounge.activity;

import android.os.Handler;
import android.view.View;
import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.BebeMusicListModel;
import com.syvorio.bookclublounge.newaudio.BebePidModel;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.PidModel;
import com.syvorio.bookclublounge.newaudio.ResponseModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    // access about musicListModels index
    private int audioIndex = 0;
    /**
     * Index into the bebe playlist; every bebe report and its response use this entry.
     */
    private int bebeAudioIndex = 0;
    private boolean isLogout = false;
    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;

    /**
     * Guards setPidComplete so only one COMPLETE report is sent while it stays false.
     */
    private boolean pidCompleteFlag = true;
    private boolean isAppFinish = false;
    private boolean isPlayable = false;
    /**
     * Chooses the step after a successful action 0 report. 0 sets up a new player, 1 and 2 send
     * messages 0 and 1 to timeHandler, and 3 replays from the start.
     */
    private int validIndex;
    private boolean isFinishPreviewTime;
    private Handler handler;
    // restores the pause/stop icons once playback restarts
    private final Runnable mRestartAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_pause);
            binding.btnBottomPlay.setImageResource(R.drawable.player_stop_b);
        }
    };

    /**
     * Reports the state of the entry at bebeAudioIndex to the server, then performs the step
     * chosen by action. 0 plays or resumes as chosen by validIndex, 1 plays the previous track, 2
     * plays the next track, and 3 finishes the activity only when isAppFinish is set. Any failure
     * shows the error toast and stops playback if it is running.
     */
    private void getBebebookPid(String currentAction, boolean isPid, int action, int duration) {
        try {
            // The playlist is read again from preferences on every call, replacing whatever the
            // field held in memory.
            listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
            BebePidModel mBebePidModel = new BebePidModel();
            BebeMusicListModel musicListModels = listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex);
            mBebePidModel.setMaterialId(Long.valueOf(musicListModels.getMaterialId()));
            mBebePidModel.setTime((duration));
            // With isPid the status is always START. A duration of 0, or an entry with no stored
            // pid, sends an empty pid; the latter also sends time 0.
            if (isPid) {
                mBebePidModel.setStatus("START");
                if (duration == 0) {
                    mBebePidModel.setPid("");
                } else {
                    if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid() != null && !listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid().equals("")) {
                        mBebePidModel.setPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid());
                    } else {
                        mBebePidModel.setPid("");
                        mBebePidModel.setTime((0));
                    }
                }
            } else {
                // Without a stored pid, the requested currentAction is replaced by START at time
                // 0.
                if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid() != null && !listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid().equals("")) {
                    mBebePidModel.setStatus(currentAction);
                    mBebePidModel.setPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid());
                } else {
                    mBebePidModel.setStatus("START");
                    mBebePidModel.setPid("");
                    mBebePidModel.setTime((0));
                }
            }

            // The callbacks read bebeAudioIndex when the response arrives, not when the request is
            // built. If the index changes while a request is in flight, the returned pid is stored
            // on a different entry.
            defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization())
                    .getBebebookActiveInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(mBebePidModel)))
                    .enqueue(new retrofit2.Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            // Both the HTTP status and the code inside the body must be 200. Any
                            // other combination takes the error path.
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    try {
                                        ResponseModel result = response.body();

                                        // A non-empty body is taken as the pid for this entry and
                                        // saved at once. An empty or null body keeps the stored
                                        // pid.
                                        if (result.getBody() != null && !result.getBody().equals("")) {
                                            listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setPid(result.getBody());
                                            pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                        }

                                        listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));

                                        if (action == 0) {
                                            mediaPlayerUtil.setIsPlayingBebeBook(true);
                                            mBebeBookSingleton.setPlayingBebeBook(true);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                            // 다음 동작을 여기서 수행
                                            if (validIndex == 0) {
                                                isFinishPreviewTime = false;
                                                // Only content types 1 and 3 set up a player; for
                                                // any other type only setOnAudioChange runs.
                                                if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentsTypeId() == 1L) {
                                                    // duration is passed scaled by 1000, so 45 becomes
                                                    // 45000.
                                                    mediaPlayerUtil.setupBebeMediaPlayer(mCtx, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getServiceUrl(), (duration * 1000));
                                                } else if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentsTypeId() == 3L) {
                                                    mediaPlayerUtil.setupBebeMediaPlayer(mCtx, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentUrl(), (duration * 1000));
                                                }
                                                mediaPlayerUtil.setOnAudioChange();
                                            } else if (validIndex == 1) {
                                                timeHandler.sendEmptyMessage(0);
                                            } else if (validIndex == 2) {
                                                timeHandler.sendEmptyMessage(1);
                                            } else if (validIndex == 3) {
                                                isFinishPreviewTime = false;
                                                // validIndex 3 replays the current track from the
                                                // start on the existing player instead of setting up
                                                // a new one.
                                                mediaPlayerUtil.mediaPlayer.seekTo(0);
                                                mediaPlayerUtil.onStartPlayer();
                                                // Any pending mUpdateTimeTask is removed before
                                                // posting, so this call leaves at most one queued
                                                // copy.
                                                handler.removeCallbacks(mUpdateTimeTask);
                                                handler.post(mUpdateTimeTask);

                                                handler.post(mDisplayAudioTime);
                                                handler.post(mRestartAudio);
                                            }
                                        } else if (action == 1) {
                                            // previous 동작을 여기서 수행
                                            isFinishPreviewTime = false;
                                            mediaPlayerUtil.setIsPlayingBebeBook(true);
                                            mBebeBookSingleton.setPlayingBebeBook(true);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                            playPrevTrack();
                                        } else if (action == 2) {
                                            // next 동작을 여기서 수행
                                            isFinishPreviewTime = false;
                                            mediaPlayerUtil.setIsPlayingBebeBook(true);
                                            mBebeBookSingleton.setPlayingBebeBook(true);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                            playNextTrack();
                                        } else if (action == 3) {
                                            if (isAppFinish) {
                                                finish();
                                            }
                                        }

                                        // resetLogout runs only after a fully successful response;
                                        // every error path skips it.
                                        if (isLogout) {
                                            resetLogout();
                                        }
                                    } catch (Exception e) {
                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                        if (mediaPlayerUtil.isPlaying) {
                                            mediaPlayerUtil.onStopPlayer();
                                        }
                                    }
                                } else {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    if (mediaPlayerUtil.isPlaying) {
                                        mediaPlayerUtil.onStopPlayer();
                                    }
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                if (mediaPlayerUtil.isPlaying) {
                                    mediaPlayerUtil.onStopPlayer();
                                }
                            }
                            // The loading indicator is cleared after every branch above, including
                            // the caught error.
                            getLoding(false);
                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            getLoding(false);
                            if (mediaPlayerUtil.isPlaying) {
                                mediaPlayerUtil.onStopPlayer();
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building the request fails, for example an index past the end of the
            // playlist or a materialId that Long.valueOf cannot parse. No request is sent.
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            getLoding(false);
            if (mediaPlayerUtil.isPlaying) {
                mediaPlayerUtil.onStopPlayer();
            }
        }
    }

    /**
     * Sends one COMPLETE report for the entry at audioIndex. It then clears that entry's pid,
     * saves the playlist and calls endOfTrack.
     */
    private void setPidComplete() {

        UL.INSTANCE.d("setPidComplete() ");
        // The flag is cleared before the request goes out. Later calls send nothing until it is
        // set true again, even when this request fails.
        if (pidCompleteFlag) {
            pidCompleteFlag = false;
            try {
                PidModel pidModel = new PidModel();
                pidModel.setProductId(Long.valueOf(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
                pidModel.setStatus("COMPLETE");
                pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                // A playable entry reports its full duration, parsed from a string; otherwise a
                // fixed 30 is sent. A duration that does not parse throws and lands in the outer
                // catch.
                if (isPlayable) {
                    pidModel.setTime(Integer.parseInt(listMusicPidModel.getMusicListModels().get(audioIndex).getDuration()));
                } else {
                    pidModel.setTime(30);
                }

                RetrofitService service = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization());
                // Only the exact value "product" uses the product endpoint, and every other
                // contents type goes to the studio endpoint. A null type throws and lands in the
                // outer catch.
                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                    service.getProductPid(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidModel)))
                            .enqueue(new retrofit2.Callback<ResponseModel>() {
                                @Override
                                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                    if (response.code() == 200) {
                                        if (response.body().getCode() == 200) {
                                            try {
                                                ResponseModel result = response.body();

                                                // After COMPLETE the entry is reset to START with an
                                                // empty pid. Time is reset to 0 only in this branch;
                                                // the studio branch leaves it as it was.
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setStatus("START");
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setPid("");
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setTime(0);
                                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                                listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                                endOfTrack();

                                                mediaPlayerUtil.setOnAudioChange();
                                            } catch (Exception e) {
                                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                if (mediaPlayerUtil.isPlaying) {
                                                    mediaPlayerUtil.onStopPlayer();
                                                }
                                            }
                                        } else {
                                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                            if (mediaPlayerUtil.isPlaying) {
                                                mediaPlayerUtil.onStopPlayer();
                                            }
                                        }
                                    } else {
                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                        if (mediaPlayerUtil.isPlaying) {
                                            mediaPlayerUtil.onStopPlayer();
                                        }
                                    }
                                    getLoding(false);
                                }

                                @Override
                                public void onFailure(Call<ResponseModel> call, Throwable t) {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    getLoding(false);
                                    if (mediaPlayerUtil.isPlaying) {
                                        mediaPlayerUtil.onStopPlayer();
                                    }
                                }
                            });
                } else {
                    service.getStudioPid(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidModel)))
                            .enqueue(new retrofit2.Callback<ResponseModel>() {
                                @Override
                                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                    if (response.code() == 200) {
                                        if (response.body().getCode() == 200) {
                                            try {
                                                ResponseModel result = response.body();

                                                // Same reset as the product branch, but time keeps
                                                // its previous value.
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setStatus("START");
                                                listMusicPidModel.getMusicListModels().get(audioIndex).setPid("");
                                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                                listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                                endOfTrack();

                                                mediaPlayerUtil.setOnAudioChange();
                                            } catch (Exception e) {
                                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                                if (mediaPlayerUtil.isPlaying) {
                                                    mediaPlayerUtil.onStopPlayer();
                                                }
                                            }
                                        } else {
                                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                            if (mediaPlayerUtil.isPlaying) {
                                                mediaPlayerUtil.onStopPlayer();
                                            }
                                        }
                                    } else {
                                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                        if (mediaPlayerUtil.isPlaying) {
                                            mediaPlayerUtil.onStopPlayer();
                                        }
                                    }
                                    getLoding(false);
                                }

                                @Override
                                public void onFailure(Call<ResponseModel> call, Throwable t) {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    getLoding(false);
                                    if (mediaPlayerUtil.isPlaying) {
                                        mediaPlayerUtil.onStopPlayer();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                // Reached when the request cannot be built, for example a bad index, an unparsable
                // seq or duration, or a null contents type. The flag stays cleared.
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                getLoding(false);
                if (mediaPlayerUtil.isPlaying) {
                    mediaPlayerUtil.onStopPlayer();
                }
            }
        }
    }
}
