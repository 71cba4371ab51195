package com.syvorio.bookclublounge.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.PidModel;
import com.syvorio.bookclublounge.newaudio.ResponseModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    private MusicListInfoListValidModel mMusicValidModel = null;
    private ListMusicPidModel listMusicPidModel;

    /**
     * This value selects the follow-up action when isSeektime is 0.
     */
    private int validIndex;
    /**
     * This index is used in the stored playlist and in the response handling, so it must stay
     * valid until the callback runs.
     */
    private int audioIndex = 0;
    private boolean isLogout = false;
    private boolean isPlayable = false;
    private boolean isFinishPreviewTime;
    private boolean isAppFinish = false;
    private Handler handler;

    /**
     * This sets the play and bottom buttons to their pause and stop images. It is posted once a
     * replay has started.
     */
    private final Runnable mRestartAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_pause);
            binding.btnBottomPlay.setImageResource(R.drawable.player_stop_b);
        }
    };

    // Reports the playback status of the current track and, on success, continues playback
    // according to isSeektime (0: current track, 1: previous, 2: next, 3: finish if requested).
    private void getProductPid(String status, boolean isActionSeeking, int isSeektime, int isSeekProgress) {
        UL.INSTANCE.d(" getProductPid " + status + " , " + isActionSeeking + " , " + isSeektime + " , " + isSeekProgress);

        try {
            // The playlist is reread from preferences on every call, so the pid sent is the one
            // last saved, including any pid saved by an earlier response.
            listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

            final PidModel pidModel = new PidModel();
            // A bad audioIndex or a non-numeric seq throws before any request is sent, and the
            // outer catch handles it.
            pidModel.setProductId(Long.valueOf(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
            Log.d("jhoh", "getProductPid: "+isSeekProgress);
            pidModel.setTime(isSeekProgress);

            // A seek always reports START. A seek to position 0 sends an empty pid, and any other
            // position sends the track's stored pid.
            if (isActionSeeking) {
                pidModel.setStatus("START");
                if (isSeekProgress == 0) {
                    pidModel.setPid("");
                } else {
                    pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                }
            } else {
                pidModel.setStatus(status);
                pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
            }

            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getProductPid(
                    RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidModel))).enqueue(
                    new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            // Both the HTTP status and the body's own code must be 200. Any other
                            // result shows the error toast and stops playback if it is playing.
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    try {
                                        ResponseModel mRM = response.body();
                                        // A non-empty body becomes the track's new pid. It is
                                        // saved to preferences and the playlist is reloaded, so
                                        // listMusicPidModel matches what is stored.
                                        if (mRM.getBody() != null && !mRM.getBody().equals("")) {
                                            listMusicPidModel.getMusicListModels().get(audioIndex).setPid(mRM.getBody());
                                            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                            listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                        }

                                        if (isSeektime == 0) {
                                            // The playing flags are cleared on both
                                            // mediaPlayerUtil and the singleton before
                                            // setupSettingPlayerUI, which reads the singleton's
                                            // value.
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            // validIndex picks the follow-up. 0 sets up the
                                            // player, 1 and 2 send messages 0 and 1 to
                                            // timeHandler, and 3 replays the current player from
                                            // the start.
                                            if (validIndex == 0) {
                                                isFinishPreviewTime = false;
                                                if (status.equals("START")) {
                                                    // A START status always plays the first valid entry
                                                    // from offset 0.
                                                    mediaPlayerUtil.setupMediaPlayer(mCtx, mMusicValidModel.getBody().get(0).getContentsUrl(), 0);
                                                    mediaPlayerUtil.setOnAudioChange();
                                                } else if (isPlayable) {
                                                    // The stored time is scaled by 1000 to give the
                                                    // start offset, so a stored 12 starts playback at
                                                    // 12000.
                                                    mediaPlayerUtil.setupMediaPlayer(mCtx, mMusicValidModel.getBody().get(0).getContentsUrl(), listMusicPidModel.getMusicListModels().get(audioIndex).getTime() * 1000);
                                                    mediaPlayerUtil.setOnAudioChange();
                                                } else {
                                                    // Without the preview flag, playback resumes at the
                                                    // stored time only while that value is below 30300.
                                                    // Otherwise no player is set up and nothing starts
                                                    // here.
                                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getTime() < 30300L) {
                                                        mediaPlayerUtil.setupMediaPlayer(mCtx, mMusicValidModel.getBody().get(0).getContentsUrl(), listMusicPidModel.getMusicListModels().get(audioIndex).getTime() * 1000);
                                                        mediaPlayerUtil.setOnAudioChange();
                                                    }
                                                }
                                            } else if (validIndex == 1) {
                                                timeHandler.sendEmptyMessage(0);
                                            } else if (validIndex == 2) {
                                                timeHandler.sendEmptyMessage(1);
                                            } else if (validIndex == 3) {
                                                isFinishPreviewTime = false;

                                                // The existing player is reused and rewound, not
                                                // rebuilt.
                                                mediaPlayerUtil.mediaPlayer.seekTo(0);
                                                mediaPlayerUtil.onStartPlayer();

                                                // Removing mUpdateTimeTask first keeps earlier
                                                // queued copies from running alongside the new post.
                                                handler.removeCallbacks(mUpdateTimeTask);
                                                handler.post(mUpdateTimeTask);
                                                handler.post(mDisplayAudioTime);
                                                // mRestartAudio is posted last, after playback has
                                                // started, so the icons switch to the playing state.
                                                handler.post(mRestartAudio);
                                            }
                                        } else if (isSeektime == 1) {
                                            isFinishPreviewTime = false;
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            playPrevTrack();
                                        } else if (isSeektime == 2) {
                                            isFinishPreviewTime = false;
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);

                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                            playNextTrack();
                                        } else if (isSeektime == 3) {
                                            // Finishing happens only when isSeektime is 3 and
                                            // isAppFinish was set beforehand. Otherwise a value of
                                            // 3 does nothing here.
                                            if (isAppFinish) {
                                                finish();
                                            }
                                        }

                                        // The logout reset runs only after a successful response,
                                        // once the requested track action has been handled.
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
                            // Loading is cleared after every response, whether it succeeded or
                            // failed.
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
            // Here the error toast appears only when a player exists, but loading is cleared and
            // playback stopped either way.
            if (mediaPlayerUtil.mediaPlayer != null) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
            getLoding(false);
            if (mediaPlayerUtil.isPlaying) {
                mediaPlayerUtil.onStopPlayer();
            }
        }
    }

    // Same as getProductPid, for studio tracks that play from their own audio file.
    private void getStudioPid(String status, boolean isActionSeeking, int isSeektime, int isSeekProgress) {
        try {
            listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

            final PidModel pidModel = new PidModel();
            pidModel.setProductId(Long.valueOf(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
            // The time field carries isSeekProgress unchanged, without the factor of 1000 applied
            // to the player offset.
            pidModel.setTime(isSeekProgress);

            if (isActionSeeking) {
                pidModel.setStatus("START");
                if (isSeekProgress == 0) {
                    pidModel.setPid("");
                } else {
                    pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                }
            } else {
                pidModel.setStatus(status);
                pidModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
            }

            // This reports to the studio endpoint with the same JSON body shape as getProductPid.
            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getStudioPid(
                    RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidModel))).enqueue(
                    new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    try {
                                        ResponseModel mRM = response.body();
                                        if (mRM.getBody() != null && !mRM.getBody().equals("")) {
                                            // This writes back the new pid in the same way as
                                            // getProductPid.
                                            listMusicPidModel.getMusicListModels().get(audioIndex).setPid(mRM.getBody());
                                            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                            listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                        }

                                        if (isSeektime == 0) {
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            if (validIndex == 0) {
                                                // Studio tracks start at isSeekProgress scaled by
                                                // 1000, not at the stored time, so a progress of 45
                                                // starts at 45000. Unlike getProductPid, this path
                                                // leaves isFinishPreviewTime untouched.
                                                mediaPlayerUtil.setupMediaPlayer(mCtx, listMusicPidModel.getMusicListModels().get(audioIndex).getAudioFile(), isSeekProgress * 1000);
                                            } else if (validIndex == 1) {
                                                // These timeHandler messages mirror the product path
                                                // for validIndex 1 and 2.
                                                timeHandler.sendEmptyMessage(0);
                                            } else if (validIndex == 2) {
                                                timeHandler.sendEmptyMessage(1);
                                            } else if (validIndex == 3) {
                                                // This rewinds and restarts the existing player,
                                                // then refreshes the timers and icons as the product
                                                // path does.
                                                mediaPlayerUtil.mediaPlayer.seekTo(0);
                                                mediaPlayerUtil.onStartPlayer();

                                                handler.removeCallbacks(mUpdateTimeTask);
                                                handler.post(mUpdateTimeTask);
                                                handler.post(mDisplayAudioTime);
                                                handler.post(mRestartAudio);
                                            }
                                        } else if (isSeektime == 1) {
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            playPrevTrack();
                                        } else if (isSeektime == 2) {
                                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                                            mBebeBookSingleton.setPlayingBebeBook(false);
                                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                            playNextTrack();
                                        } else if (isSeektime == 3) {
                                            if (isAppFinish) {
                                                finish();
                                            }
                                        }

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
            // Unlike getProductPid, the toast here appears whether or not a player exists.
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            getLoding(false);

            if (mediaPlayerUtil.isPlaying) {
                mediaPlayerUtil.onStopPlayer();
            }

        }
    }
}
