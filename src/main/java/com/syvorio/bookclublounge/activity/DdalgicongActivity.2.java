package com.syvorio.bookclublounge.activity;

import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.view.View;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BackgroundAudioService;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.BebeMusicListModel;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    private ActivityDdalgicongBinding binding;
    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;

    private Handler handler;
    private MediaBrowser mMediaBrowserCompat;

    private int mCurrentState;
    /**
     * When set, the matching index is written to preferences on the next playback state change.
     */
    private boolean isNeedToUpdateIndex = false;
    private boolean isNeedToUpdateBebeIndex = false;
    private int audioIndex = 0, bebeAudioIndex = 0;
    private boolean isNotiFlag = true;

    private int nextPrevIndex = 0;
    private boolean isOpenSetting;

    /**
     * Mirrors media session playback states into the player, the saved playlist and the UI. Every
     * branch picks the bebe or music list by mBebeBookSingleton.isPlayingBebeBook().
     */
    private final MediaController.Callback mMediaControllerCompatCallback = new MediaController.Callback() {

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            if (state == null) return;

            // The playlist is re-read from preferences on every state change, so edits saved
            // elsewhere are seen here. Only the list for the current mode (bebe book or music) is
            // refreshed; the other field keeps its last value.
            if(mBebeBookSingleton.isPlayingBebeBook()) listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
            else listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

            // Pending index writes are flushed before the switch. The PLAYING branch reads the
            // index back through pref.getAudioIndex() or pref.getBebeAudioIndex(), so this order
            // must be kept.
            if (isNeedToUpdateIndex) {
                isNeedToUpdateIndex = false;
                pref.setAudioIndex(audioIndex);
            }
            if (isNeedToUpdateBebeIndex) {
                isNeedToUpdateBebeIndex = false;
                pref.setBebeAudioIndex(bebeAudioIndex);
            }
            switch (state.getState()) {
                case PlaybackState.STATE_PLAYING: {
                    mCurrentState = PlaybackState.STATE_PLAYING;
                    if(mBebeBookSingleton.isPlayingBebeBook()){
                        // Nothing starts for an empty or null list, but the icons and the update
                        // task below still switch to the playing state.
                        if (listBebeMusicModel.getBebeMusicListModels() != null && listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                            // With no player yet, playback goes through getMusicListValidInfo(0).
                            // An existing player resumes at the stored index instead.
                            if (mediaPlayerUtil.mediaPlayer == null) getMusicListValidInfo(0);
                            else {
                                mediaPlayerUtil.getPlayState(pref.getBebeAudioIndex());
                                mediaPlayerUtil.onStartPlayer();
                            }
                        }
                    } else {
                        if (listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                            if (mediaPlayerUtil.mediaPlayer == null) getMusicListValidInfo(0);
                            else {
                                mediaPlayerUtil.getPlayState(pref.getAudioIndex());
                                mediaPlayerUtil.onStartPlayer();
                            }
                        }
                    }
                    binding.playStopPause.setImageResource(R.drawable.ic_player_pause);
                    binding.btnBottomPlay.setImageResource(R.drawable.player_stop_b);
                    // The progress task is removed again on PAUSED and STOPPED.
                    handler.post(mUpdateTimeTask);
                    break;
                }
                case PlaybackState.STATE_PAUSED: {
                    mCurrentState = PlaybackState.STATE_PAUSED;
                    handler.removeCallbacks(mUpdateTimeTask);
                    mediaPlayerUtil.getPauseState();
                    mediaPlayerUtil.onPausePlayer();
                    binding.playStopPause.setImageResource(R.drawable.ic_player_play);
                    binding.btnBottomPlay.setImageResource(R.drawable.player_play);
                    if(mBebeBookSingleton.isPlayingBebeBook()){
                        // The current position in milliseconds is saved as the resume time. If
                        // reading it throws, for example with no player, the time falls back to
                        // the whole duration, which is parsed with ':' as separator. The catch
                        // checks only that the list is not empty.
                        try{
                            listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                        } catch (Exception e){
                            if(listBebeMusicModel.getBebeMusicListModels().size() > 0) listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(Utils.timeToInt(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getDuration(),':'));
                        }
                        pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                        if (listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                            if(mediaPlayerUtil.mediaPlayer == null){
                                // With no player, isNotiFlag toggles on each PAUSED callback.
                                // seekTo(1) is sent on the first one, and the next one only
                                // re-arms the flag, so consecutive pauses send it every other
                                // time.
                                if (isNotiFlag) {
                                    isNotiFlag = false;
                                    getMediaController().getTransportControls().seekTo(1);
                                } else isNotiFlag = true;
                            } else {
                                isNotiFlag = true;
                                // Position goes to the server call in seconds, e.g. 125000 ms
                                // becomes 125. The third argument is 3 when pausing, 2 when
                                // skipping to next and 1 when skipping to previous.
                                getBebebookPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
                            }
                        }
                    } else {
                        try{
                            listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                        } catch (Exception e){
                            // Music durations are parsed as a plain integer, unlike bebe
                            // durations, which use ':'. A non-numeric value throws
                            // NumberFormatException here.
                            if(listMusicPidModel.getMusicListModels().size() > 0) listMusicPidModel.getMusicListModels().get(audioIndex).setTime(Integer.parseInt(listMusicPidModel.getMusicListModels().get(audioIndex).getDuration()));
                        }
                        pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                        if(listMusicPidModel.getMusicListModels().size() > 0){
                            // contentsType "product" selects getProductPid. Any other value
                            // selects getStudioPid.
                            if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                                if(mediaPlayerUtil.mediaPlayer == null){
                                    if (isNotiFlag) {
                                        isNotiFlag = false;
                                        getMediaController().getTransportControls().seekTo(1);
                                    } else isNotiFlag = true;
                                } else {
                                    isNotiFlag = true;
                                    getProductPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);}
                            } else {
                                if(mediaPlayerUtil.mediaPlayer == null){
                                    if (isNotiFlag) {
                                        isNotiFlag = false;
                                        getMediaController().getTransportControls().seekTo(1);
                                    } else isNotiFlag = true;
                                } else {
                                    isNotiFlag = true;
                                    getStudioPid("PAUSE", false, 3, mediaPlayerUtil.mediaPlayer.getCurrentPosition());}
                            }
                        }
                    }
                    break;
                }
                case PlaybackState.STATE_STOPPED: {
                    mCurrentState = PlaybackState.STATE_PAUSED;
                    handler.removeCallbacks(mUpdateTimeTask);
                    mediaPlayerUtil.onPausePlayer();
                    binding.playStopPause.setImageResource(R.drawable.ic_player_play);
                    binding.btnBottomPlay.setImageResource(R.drawable.player_play);
                    // Stopping clears every progress and time view to zero before the service is
                    // stopped.
                    binding.playProgress.setProgress(0);
                    binding.playTime.setText("00:00");
                    binding.remainingTime.setText("00:00");
                    binding.bottomPlayTime.setText("00:00");
                    binding.bottomTitleTime.setText("00:00");
                    // The background service is stopped before the player itself is released.
                    getApplicationContext().stopService(new Intent(getApplicationContext(), BackgroundAudioService.class));
                    mediaPlayerUtil.onStopPlayer();
                    break;
                }
                case PlaybackState.STATE_SKIPPING_TO_NEXT: {
                    if (mediaPlayerUtil.mediaPlayer == null) playNextTrack();
                    else {
                        // With a player that is pausing and nextPrevIndex at 2 or more, the track
                        // changes at once. Otherwise the current track is paused and its resume
                        // time saved first, and the switch is left to the PAUSE server call.
                        if (mediaPlayerUtil.isPausing && nextPrevIndex >= 2) playNextTrack();
                        else {
                            mediaPlayerUtil.onPausePlayer();
                            if (mBebeBookSingleton.isPlayingBebeBook()) {
                                // A track whose status is START or COMPLETE gets its saved time
                                // reset to 0, so it restarts. Any other status keeps the current
                                // player position.
                                if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus().equals("START") || listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus().equals("COMPLETE")) {
                                    // seek value setting;
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(0);
                                } else {
                                    if (mediaPlayerUtil.mediaPlayer != null)
                                        listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                                }
                                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                // The list is re-read right after saving, so the in-memory copy
                                // matches what was persisted.
                                listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                if (mediaPlayerUtil.mediaPlayer != null)
                                    getBebebookPid("PAUSE", false, 2, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                            } else {
                                if (listMusicPidModel.getMusicListModels().get(audioIndex).getStatus().equals("START") || listMusicPidModel.getMusicListModels().get(audioIndex).getStatus().equals("COMPLETE")) {
                                    // seek value setting;
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setTime(0);
                                } else {
                                    if (mediaPlayerUtil.mediaPlayer != null)
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                }
                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                                    getProductPid("PAUSE", false, 2, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                } else {
                                    getStudioPid("PAUSE", false, 2, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                                }
                            }
                        }
                        // Skipping in either direction closes an open settings panel and restores
                        // the content view.
                        if (isOpenSetting) {
                            isOpenSetting = false;
                            binding.playerSettingLayer.setVisibility(View.GONE);
                            binding.playerContentLayer.setVisibility(View.VISIBLE);
                            binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                            binding.playInfoDetail.setAlpha(1f);
                        }
                    }
                    break;
                }
                case PlaybackState.STATE_SKIPPING_TO_PREVIOUS: {
                    if (mediaPlayerUtil.mediaPlayer == null) playPrevTrack();
                    else {
                        if (mediaPlayerUtil.isPausing && nextPrevIndex >= 2) playPrevTrack();
                        else {
                            mediaPlayerUtil.onPausePlayer();
                            if (mBebeBookSingleton.isPlayingBebeBook()) {
                                if (listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus().equals("START") || listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus().equals("COMPLETE")) {
                                    // seek value setting;
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(0);
                                } else {
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                                }
                                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                getBebebookPid("PAUSE", false, 1, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
                            } else {
                                mediaPlayerUtil.onPausePlayer();
                                if (listMusicPidModel.getMusicListModels().get(audioIndex).getStatus().equals("START") || listMusicPidModel.getMusicListModels().get(audioIndex).getStatus().equals("COMPLETE")) {
                                    // seek value setting;
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setTime(0);
                                } else {
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition());
                                }
                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                                    getProductPid("PAUSE", false, 1, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
                                } else {
                                    getStudioPid("PAUSE", false, 1, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
                                }
                            }
                        }
                        if (isOpenSetting) {
                            isOpenSetting = false;
                            binding.playerSettingLayer.setVisibility(View.GONE);
                            binding.playerContentLayer.setVisibility(View.VISIBLE);
                            binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                            binding.playInfoDetail.setAlpha(1f);
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            UL.INSTANCE.d("MediaControllerCompatCallback session destoryed ");
            // Once the session is gone, the browser connection is released.
            mMediaBrowserCompat.disconnect();
        }
    };
}
