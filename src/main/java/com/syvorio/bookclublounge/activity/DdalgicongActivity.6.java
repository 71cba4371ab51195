package com.syvorio.bookclublounge.activity;

import android.content.Intent;
import android.media.PlaybackParams;
import android.os.Handler;
import android.view.View;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.DialogPlayListActivity;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.PlayListActivity;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the player screen around a WebView. It switches between two sections, the main list and
 * the book list, through mBebeBookSingleton. The same buttons drive whichever list is currently
 * playing, picked by isPlayingBebeBook().
 */
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener{

    public static final ArrayList<String> TIME_STREAMING_LIST = new ArrayList<>();
    public static final String[] LIST_RATE = {"0.8x", "1.0x", "1.2x", "1.5x", "1.8x", "2.0x"};

    private ActivityDdalgicongBinding binding;

    /**
     * When false, forward skips are limited to the first 30000 ms of a track.
     */
    private boolean isPlayable = false;

    /**
     * Each button id is routed here, and several ids share one case so the full player and the
     * bottom bar behave the same.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_bottom_play:
            case R.id.play_stop_pause: {
                UL.INSTANCE.d("DdalgicongActivity play_stop_pause, play");
                // With no player yet, playback starts from the first entry of the valid list.
                if (mediaPlayerUtil.mediaPlayer == null) {
                    getMusicListValidInfo(0);
                } else {
                    if (mediaPlayerUtil.isPlaying) {
                        UL.INSTANCE.d("DdalgicongActivity >> mediaPlayerUtil.isPlaying");
                        // The progress updates stop before the pause, so the time display freezes
                        // at the paused position.
                        handler.removeCallbacks(mUpdateTimeTask);
                        getMediaController().getTransportControls().pause();
                    } else if (mediaPlayerUtil.isPausing) {
                        UL.INSTANCE.d("DdalgicongActivity >> mediaPlayerUtil.isPausing");
                        if (isDuplicate) {
                            getMusicListValidInfo(0);
                        } else {
                            // Once the preview time has finished, the play press does nothing
                            // here. Rewinding with the 15-second back button clears
                            // isFinishPreviewTime and allows resuming again.
                            if (!isFinishPreviewTime) {
                                // A 15-second skip sets isSkipTime. The next play press then shows
                                // the playing icons at once, but restarts the progress task and
                                // playback only after 500 ms.
                                if (isSkipTime) {
                                    isSkipTime = false;
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    binding.playStopPause.setImageResource(R.drawable.ic_player_pause);
                                    binding.btnBottomPlay.setImageResource(R.drawable.player_stop_b);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.post(mUpdateTimeTask);
                                            getMediaController().getTransportControls().play();
                                        }
                                    }, 500);
                                } else {
                                    // The progress task is removed before it is posted again, so
                                    // repeated presses never leave two copies queued on the
                                    // handler.
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    handler.post(mUpdateTimeTask);
                                    getMediaController().getTransportControls().play();
                                }
                            }
                        }
                    } else {
                        // In the book section, a play press starts playback only when its list has
                        // entries. Otherwise the press is ignored.
                        if (mBebeBookSingleton.isPlayingBebeBook()) {
                            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                                getMusicListValidInfo(0);
                            }
                        } else {
                            getMusicListValidInfo(0);
                        }
                    }
                }
                break;
            }

            case R.id.btn_bottom_play_list:
            case R.id.play_list: {
                String url = binding.webView.getUrl();
                Intent intent = new Intent(this, PlayListActivity.class);
                // The playlist screen gets the full-play flag and the current page URL, and
                // reports back under request code 1000.
                intent.putExtra("isPlayable", isPlayable);
                intent.putExtra("webUrl", url);
                startActivityForResult(intent, 1000);
                break;
            }

            case R.id.btn_bottom_play_next:
            case R.id.btn_bottom_play_next_img:
            case R.id.play_next_track: {
                UL.INSTANCE.d("Next Button Event >> ");
                // Next and previous presses collect in nextPrevIndex as an offset from the current
                // track. This method only updates the titles and sends message 1 for next or 0 for
                // prev to timeHandler. Moving to the target track is left to that handler.
                int index = 0;
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    clickTime = System.currentTimeMillis();
                    if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            mediaPlayerUtil.onPausePlayer();
                            // In shuffle mode the offset is not used. The pick comes from
                            // generateRandom and is kept in shuffleIndex.
                            if (isShuffle) {
                                index = generateRandom(bebeAudioIndex);
                                shuffleIndex = index;
                            } else {
                                // Only the first press of a burst, when the offset is still 0,
                                // stops the progress task. Later presses just move the offset.
                                if (nextPrevIndex == 0) {
                                    handler.removeCallbacks(mUpdateTimeTask);
                                }

                                nextPrevIndex++;
                                // The offset wraps back to 0 after as many presses as there are
                                // tracks, so it stays within -(size-1)..size-1 and a full lap
                                // points at the current track again. For example, with 5 tracks
                                // the fifth press resets it to 0.
                                if ((listBebeMusicModel.getBebeMusicListModels().size() - nextPrevIndex) == 0) {
                                    nextPrevIndex = 0;
                                }
                                pref.setNextPrevFlag(true);

                                // The target is the current index plus the offset, wrapped into
                                // range. For example, with 5 tracks, audio index 3 and offset 2,
                                // the sum is 5, which is past the end, so the index becomes 5 - 5
                                // = 0.
                                if (bebeAudioIndex + nextPrevIndex >= 0 && bebeAudioIndex + nextPrevIndex <= listBebeMusicModel.getBebeMusicListModels().size()-1) {
                                    index = bebeAudioIndex + nextPrevIndex;
                                } else if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size()-1) {
                                    index = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                                } else if (bebeAudioIndex + nextPrevIndex < 0) {
                                    index = listBebeMusicModel.getBebeMusicListModels().size()-1 + (bebeAudioIndex + nextPrevIndex);
                                }
                            }

                            // The titles switch to the target track right away, before the handler
                            // acts.
                            binding.bottomPlayTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(index).getTitle());
                            binding.playTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(index).getTitle());

                            timeHandler.sendEmptyMessage(1);
                        } else {
                            // With no player created, the request goes to the media session's
                            // transport controls instead.
                            getMediaController().getTransportControls().skipToNext();
                        }
                    } else {
                        // With one track or none, a banner shows for 3 seconds. Pending hide calls
                        // are removed first, so repeated taps restart the 3-second timer rather
                        // than hiding the new banner early.
                        handler.removeCallbacks(mShowNoTrackError);
                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                        handler.postDelayed(mShowNoTrackError, 3000);
                    }
                } else {
                    clickTime = System.currentTimeMillis();
                    if (listMusicPidModel.getMusicListModels().size() > 1) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            UL.INSTANCE.d("Next Button Event >> ddalgicong mediaPlayerUtil.mediaPlayer != null ");
                            mediaPlayerUtil.onPausePlayer();
                            if (isShuffle) {
                                index = generateRandom(audioIndex);
                                shuffleIndex = index;
                            } else {
                                if (nextPrevIndex == 0) {
                                    handler.removeCallbacks(mUpdateTimeTask);
                                }
                                nextPrevIndex++;
                                if ((listMusicPidModel.getMusicListModels().size() - nextPrevIndex) == 0) {
                                    nextPrevIndex = 0;
                                }
                                pref.setNextPrevFlag(true);


                                // The same wrap applies to the main list. For example, with 4
                                // tracks, audio index 2 and offset 3, the sum is 5, so the index
                                // becomes 5 - 4 = 1.
                                if (audioIndex + nextPrevIndex >= 0 && audioIndex + nextPrevIndex <= listMusicPidModel.getMusicListModels().size()-1) {
                                    index = audioIndex + nextPrevIndex;
                                } else if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size()-1) {
                                    index = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                                } else if (audioIndex + nextPrevIndex < 0) {
                                    index = listMusicPidModel.getMusicListModels().size()-1 + (audioIndex + nextPrevIndex);
                                }
                            }
                            binding.bottomPlayTitleTxt.setText(listMusicPidModel.getMusicListModels().get(index).getTitle());
                            binding.playTitleTxt.setText(listMusicPidModel.getMusicListModels().get(index).getTitle());
                            binding.playGroupTxt.setText(listMusicPidModel.getMusicListModels().get(index).getGroupName());

                            timeHandler.sendEmptyMessage(1);
                        } else {
                            getMediaController().getTransportControls().skipToNext();
                        }
                    } else {
                        handler.removeCallbacks(mShowNoTrackError);
                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                        handler.postDelayed(mShowNoTrackError, 3000);
                    }
                }
                break;
            }

            case R.id.btn_bottom_play_prev:
            case R.id.btn_bottom_play_prev_img:
            case R.id.play_prev_track: {
                UL.INSTANCE.d("Prev Button Event >> ");
                int index = -1;
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    clickTime = System.currentTimeMillis();
                    if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            mediaPlayerUtil.onPausePlayer();
                            if (isShuffle) {
                                index = generateRandom(bebeAudioIndex);
                                shuffleIndex = index;
                            } else {
                                // Going backwards also pauses on the first press of a burst, which
                                // the next button does not do.
                                if (nextPrevIndex == 0) {
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    getMediaController().getTransportControls().pause();
                                }
                                nextPrevIndex--;
                                // This is the mirror of the next-button wrap. The offset resets to
                                // 0 when it reaches minus the list size, so it never goes below
                                // -(size-1).
                                if ((listBebeMusicModel.getBebeMusicListModels().size() + nextPrevIndex) == 0) {
                                    nextPrevIndex = 0;
                                }
                                pref.setNextPrevFlag(true);

                                // The index goes backwards with wrap. For example, with 5 tracks,
                                // index 1 and offset -2, the sum is -1, which is below 0, so the
                                // index becomes 5 + 1 - 2 = 4.
                                if (bebeAudioIndex + nextPrevIndex >= 0 && bebeAudioIndex + nextPrevIndex <= listBebeMusicModel.getBebeMusicListModels().size()-1) {
                                    index = bebeAudioIndex + nextPrevIndex;
                                } else if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size()-1) {
                                    index = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                                } else {
                                    index = listBebeMusicModel.getBebeMusicListModels().size() + bebeAudioIndex + nextPrevIndex;
                                }

                            }
                            binding.bottomPlayTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(index).getTitle());
                            binding.playTitleTxt.setText(listBebeMusicModel.getBebeMusicListModels().get(index).getTitle());

                            timeHandler.sendEmptyMessage(0);
                        } else {
                            getMediaController().getTransportControls().skipToPrevious();
                        }
                    } else {
                        handler.removeCallbacks(mShowNoTrackError);
                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                        handler.postDelayed(mShowNoTrackError, 3000);
                    }
                } else {
                    clickTime = System.currentTimeMillis();
                    if (listMusicPidModel.getMusicListModels().size() > 1) {
                        if (mediaPlayerUtil.mediaPlayer != null) {
                            UL.INSTANCE.d("Prev Button Event >> mediaPlayerUtil.mediaPlayer != null ");
                            mediaPlayerUtil.onPausePlayer();
                            if (isShuffle) {
                                index = generateRandom(audioIndex);
                                shuffleIndex = index;
                            } else {
                                if (nextPrevIndex == 0) {
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    getMediaController().getTransportControls().pause();
                                }
                                nextPrevIndex--;
                                if ((listMusicPidModel.getMusicListModels().size() + nextPrevIndex) == 0) {
                                    nextPrevIndex = 0;
                                }
                                pref.setNextPrevFlag(true);

                                // The index goes backwards with wrap. For example, with 5 tracks,
                                // audio index 0 and offset -1, the target is 5 + 0 - 1 = 4, the
                                // last track.
                                if (audioIndex + nextPrevIndex >= 0 && audioIndex + nextPrevIndex <= listMusicPidModel.getMusicListModels().size()-1) {
                                    index = audioIndex + nextPrevIndex;
                                } else if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size()-1) {
                                    index = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                                } else {
                                    index = listMusicPidModel.getMusicListModels().size() + audioIndex + nextPrevIndex;
                                }
                            }
                            binding.bottomPlayTitleTxt.setText(listMusicPidModel.getMusicListModels().get(index).getTitle());
                            binding.playTitleTxt.setText(listMusicPidModel.getMusicListModels().get(index).getTitle());
                            binding.playGroupTxt.setText(listMusicPidModel.getMusicListModels().get(index).getGroupName());

                            timeHandler.sendEmptyMessage(0);
                        } else {
                            getMediaController().getTransportControls().skipToPrevious();
                        }
                    } else {
                        handler.removeCallbacks(mShowNoTrackError);
                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                        handler.postDelayed(mShowNoTrackError, 3000);
                    }
                }
                break;
            }

            case R.id.play_15prev: {
                if (mediaPlayerUtil.mediaPlayer != null) {
                    isSkipTime = true;
                    // The rewind is clamped at 0 ms. Clearing isFinishPreviewTime lets a finished
                    // preview be played again from the earlier position.
                    mediaPlayerUtil.mediaPlayer.seekTo(Math.max(mediaPlayerUtil.mediaPlayer.getCurrentPosition() - 15000, 0));
                    handler.post(mUpdateSkipTime);
                    isFinishPreviewTime = false;
                }
                break;
            }

            case R.id.play_15next: {
                if (mediaPlayerUtil.mediaPlayer != null) {
                    isSkipTime = true;
                    if (mBebeBookSingleton.isPlayingBebeBook()) {
                        if (mediaPlayerUtil.mediaPlayer.getCurrentPosition() + 15000 >= mediaPlayerUtil.getAudioDuration()) {
                            // A jump past the end completes the track, unless repeat is off and
                            // this is the last track. In that case only the no-track banner is
                            // shown and playback is left as it is.
                            if (repeatMode != 0 || bebeAudioIndex != listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                                getMediaController().getTransportControls().pause();
                                handler.post(mStopAudio);
                                handler.removeCallbacks(mUpdateTimeTask);
                                handler.removeCallbacks(mDisplayAudioTime);
                                setBebePidComplete();
                            } else {
                                handler.removeCallbacks(mShowNoTrackError);
                                binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
                                binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
                                binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                                binding.tvNoTrack.setVisibility(View.VISIBLE);
                                handler.postDelayed(mShowNoTrackError, 3000);
                            }
                        } else {
                            mediaPlayerUtil.mediaPlayer.seekTo(Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + 15000, mediaPlayerUtil.getAudioDuration()));
                        }
                    } else {
                        if(isPlayable) {
                            // This is the same as position + 15000 >= duration. For example, at
                            // 190000 ms of a 200000 ms track, the jump would pass the end, so the
                            // track is completed instead of seeking.
                            if (Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + 15000, mediaPlayerUtil.getAudioDuration()) >= mediaPlayerUtil.getAudioDuration()) {
                                if (repeatMode != 0 || audioIndex != listMusicPidModel.getMusicListModels().size() - 1) {
                                    getMediaController().getTransportControls().pause();
                                    handler.post(mStopAudio);
                                    handler.removeCallbacks(mUpdateTimeTask);
                                    handler.removeCallbacks(mDisplayAudioTime);
                                    setPidComplete();
                                } else {
                                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                                    handler.postDelayed(mShowNoTrackError, 3000);
                                }
                            } else {
                                mediaPlayerUtil.mediaPlayer.seekTo(Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + 15000, mediaPlayerUtil.getAudioDuration()));
                            }
                        } else {
                            // Without full playback the track is limited to its first 30000 ms.
                            // This branch is taken once the position is at least 15000 ms; for
                            // example, 16000 + 15000 = 31000 is clamped to 30000. The player is
                            // parked at 30000 and the track is completed.
                            if (Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + 15000, 30000) >= 30000) {
                                mediaPlayerUtil.mediaPlayer.seekTo(30000);
                                getMediaController().getTransportControls().pause();
                                handler.post(mStopAudio);
                                handler.removeCallbacks(mUpdateTimeTask);
                                handler.removeCallbacks(mDisplayAudioTime);
                                setPidComplete();
                                // Completing the preview also closes an open settings panel. It
                                // uses the same steps as the settings toggle below.
                                if (isOpenSetting) {
                                    isOpenSetting = false;
                                    binding.playerSettingLayer.setVisibility(View.GONE);
                                    binding.playerContentLayer.setVisibility(View.VISIBLE);
                                    binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                                    binding.playInfoDetail.setAlpha(1f);
                                }
                            } else {
                                if(Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + 15000, mediaPlayerUtil.getAudioDuration()) >= 30300L){
                                    if (repeatMode != 0 || audioIndex != listMusicPidModel.getMusicListModels().size() - 1) {
                                        getMediaController().getTransportControls().pause();
                                        handler.post(mStopAudio);
                                        handler.removeCallbacks(mUpdateTimeTask);
                                        handler.removeCallbacks(mDisplayAudioTime);
                                        setPidComplete();
                                    } else {
                                        binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                                        binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                                        binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                                        binding.tvNoTrack.setVisibility(View.VISIBLE);
                                        handler.postDelayed(mShowNoTrackError, 3000);
                                    }
                                }else{
                                    mediaPlayerUtil.mediaPlayer.seekTo(Math.min(mediaPlayerUtil.mediaPlayer.getCurrentPosition() + 15000, 30000));
                                }
                            }
                        }
                    }

                    // Every forward-skip path refreshes the time display once the skip has been
                    // handled.
                    handler.post(mUpdateSkipTime);
                }

                break;
            }
            case R.id.btn_prev_rate: {
                // rateIndex points into LIST_RATE, from 0 to 5, and its default 1 is "1.0x". The
                // slower button does nothing at 0.
                int index = rateIndex;
                if (index > 0) {
                    rateIndex = --index;
                    setPlayRateAdapterSelectedItem(index);
                    if (mediaPlayerUtil.mediaPlayer != null) {
                        // setPlaybackParams with a non-zero speed resumes a paused MediaPlayer. So
                        // when the state is 2, or the state is 3 and the preview time has run out,
                        // playback is paused again right after the speed change. The speed map
                        // must hold every LIST_RATE label, because a missing key unboxes null and
                        // throws.
                        mediaPlayerUtil.mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speedRateDictionary.get(LIST_RATE[rateIndex])));
                        if (mCurrentState == 2) {
                            getMediaController().getTransportControls().pause();
                        } else if (mCurrentState == 3 && isFinishPreviewTime) {
                            getMediaController().getTransportControls().pause();
                        }
                    }

                    // The speed UI gets 0 at the slowest rate, 1 at the fastest, and 2 in between.
                    if (rateIndex == 0) {
                        setChooseSpeedRateUi(0);
                    } else {
                        setChooseSpeedRateUi(2);
                    }
                }
                break;
            }

            case R.id.btn_next_rate: {
                int index = rateIndex;
                if (index < LIST_RATE.length - 1) {
                    rateIndex = ++index;
                    setPlayRateAdapterSelectedItem(index);

                    if (mediaPlayerUtil.mediaPlayer != null) {
                        // setPlaybackParams with a non-zero speed starts a paused MediaPlayer.
                        // That is why the pause calls below follow in the same two states as the
                        // slower-rate button. Every LIST_RATE label needs an entry in
                        // speedRateDictionary, or the Float unboxing throws.
                        mediaPlayerUtil.mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speedRateDictionary.get(LIST_RATE[rateIndex])));

                        if (mCurrentState == 2) {
                            getMediaController().getTransportControls().pause();
                        } else if (mCurrentState == 3 && isFinishPreviewTime) {
                            getMediaController().getTransportControls().pause();
                        }
                    }
                }

                // This runs even when the index is already at the top, so the fastest-rate UI is
                // set again on every press there.
                if (rateIndex == LIST_RATE.length - 1) {
                    setChooseSpeedRateUi(1);
                } else {
                    setChooseSpeedRateUi(2);
                }

                break;
            }

            case R.id.btn_choose_prev_time:
                // The index moves only within TIME_STREAMING_LIST. With an empty list, neither
                // button changes anything. The chosen label is mapped to its time through
                // streamingTimeDictionary and handed to the player.
                if (timeStreamingIndex > 0) {
                    binding.tvTimeChosen.setText(TIME_STREAMING_LIST.get(--timeStreamingIndex));
                    streamingTime = streamingTimeDictionary.get(TIME_STREAMING_LIST.get(timeStreamingIndex));
                    mediaPlayerUtil.setOnSetStreamingTime(streamingTime);

                    if (timeStreamingIndex == 0) {
                        setPlaySettingUi(0);
                    } else {
                        setPlaySettingUi(2);
                    }
                }
                break;

            case R.id.btn_choose_next_time:
                if (timeStreamingIndex < TIME_STREAMING_LIST.size() - 1) {
                    binding.tvTimeChosen.setText(TIME_STREAMING_LIST.get(++timeStreamingIndex));
                    streamingTime = streamingTimeDictionary.get(TIME_STREAMING_LIST.get(timeStreamingIndex));
                    mediaPlayerUtil.setOnSetStreamingTime(streamingTime);

                    if (timeStreamingIndex == TIME_STREAMING_LIST.size() - 1) {
                        setPlaySettingUi(1);
                    } else {
                        setPlaySettingUi(2);
                    }
                }
                break;

            case R.id.btn_repeat:
                // 0: none -> 2: all -> 1: one -> 0
                if (repeatMode == 0) {
                    repeatMode = 2;
                    binding.btnRepeat.setImageResource(R.drawable.player_repeat_on);
                } else if (repeatMode == 2) {
                    repeatMode = 1;
                    binding.btnRepeat.setImageResource(R.drawable.ic_repeat_one);
                } else {
                    repeatMode = 0;
                    binding.btnRepeat.setImageResource(R.drawable.ic_repeat_none);
                }

                pref.setRepeatMode(repeatMode);
                break;

            case R.id.btn_shuffle:
                if (isShuffle) {
                    isShuffle = false;
                    binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_off);
                } else {
                    isShuffle = true;
                    binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_on);
                }

                pref.setIsShuffle(isShuffle);
                break;

            case R.id.btn_favorite:
                if (mBebeBookSingleton.isPlayingBebeBook()) {
                    // For the book section, the bookmark uses the index stored in preferences, not
                    // bebeAudioIndex.
                    setBookMark(listBebeMusicModel.bebeMusicListModels.get(pref.getBebeAudioIndex()).materialId);
                } else {
                    setFavorite();
                }
                break;

            case R.id.btn_add_to_list:
                ArrayList<String> list = new ArrayList<>();
                // Only the current track's seq is sent, wrapped in a single-element list. The
                // result comes back under request code 1002.
                list.add(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq());

                Intent intent = new Intent(DdalgicongActivity.this.mCtx, DialogPlayListActivity.class);
                intent.putExtra("playProductId", list);
                startActivityForResult(intent, 1002);
                break;

            case R.id.btn_lounge:
                appClosePopup();
                break;

            case R.id.btn_book:
                if (mBebeBookSingleton.isBebeBookPage()) {
                    if (isBeBeUser) {
                        binding.webView.loadUrl(Constants.BEBE_URL_BASE+ Constants.ADIOBOOK_PLAY_INFO_LIBRARY);
                        setBottomBtnUi(1);
                    } else {
                        alertgotoBooks();
                    }
                } else {
                    setBottomBtnUi(1);
                    // When BASE already carries a query string, the target path is encoded and
                    // appended as a url parameter with "&". Otherwise the path is appended
                    // directly.
                    if (Constants.BASE.contains("?user=")) {
                        try {
                            binding.webView.loadUrl(Constants.BASE+"&url="+ Utils.encode(Constants.ADIOBOOK_PLAY_INFO_LIBRARY));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_LIBRARY);
                    }
                }
                // Moving by a bottom tab cancels a pending forced move to the audio page set by
                // the info-detail button.
                if (forceMovingAudioPage) {
                    forceMovingAudioPage = false;
                    needToExpandSlider = false;
                }
                break;

            case R.id.btn_search:
                if (mBebeBookSingleton.isBebeBookPage()) {
                    if (isBeBeUser) {
                        binding.webView.loadUrl(Constants.BEBE_URL_BASE+Constants.ADIOBOOK_PLAY_INFO_SEARCH);
                        setBottomBtnUi(2);
                    } else {
                        alertgotoBooks();
                    }
                } else {
                    setBottomBtnUi(2);
                    if (Constants.BASE.contains("?user=")) {
                        try {
                            binding.webView.loadUrl(Constants.BASE+"&url="+ Utils.encode(Constants.ADIOBOOK_PLAY_COOK_COOK));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_COOK_COOK);
                    }
                }
                if (forceMovingAudioPage) {
                    forceMovingAudioPage = false;
                    needToExpandSlider = false;
                }
                break;

            case R.id.btn_change:
                //딸기콩 <-> 베베북
                UL.INSTANCE.d(" 딸기콩 <-> 베베북 : ");
                if (mBebeBookSingleton.isBebeBookPage()) {
                    // On the book page, an extraYN header of "Y" blocks the switch and shows the
                    // finish alert instead.
                    if (header.get("extraYN") != null && header.get("extraYN").equals("Y")) {
                        alertgotoFinish();
                        return;
                    }
                }

                // The old "bebebook" header is removed before it is set to the new section. The
                // header then goes with the reload of returnUrl below.
                header.remove("bebebook");
                setBottomBtnUi(0);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    header.put("bebebook", "N");
                    binding.btnChange.setImageResource(R.drawable.tab_bebebook_off);
                    binding.btnSearch.setImageResource(R.drawable.tab_school);

                    mBebeBookSingleton.setBebeBookPage(false);
                    mBebeBookSingleton.setBebeBookTab(false);
                    mBebeBookSingleton.setPlayingBebeBook(false);

                    // When a track is still playing from the section being left, the playing flag
                    // is set back to match the player, and playback keeps running. A player that
                    // is not playing is stopped, and both time labels reset to "00:00".
                    if (mediaPlayerUtil.mediaPlayer != null) {
                        if (mediaPlayerUtil.mediaPlayer.isPlaying()) {
                            if (mediaPlayerUtil.getIsPlayingBebeBook()) {
                                mBebeBookSingleton.setPlayingBebeBook(true);
                                setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                                    setAudioListUI(true);
                                    setPlayAudio();
                                } else {
                                    // With an empty list, the empty-list UI is applied after a 500
                                    // ms delay rather than at once.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setAudioListUI(false);
                                        }
                                    }, 500);
                                }
                            }
                        } else {
                            mBebeBookSingleton.setPlayingBebeBook(false);
                            mediaPlayerUtil.onStopPlayer();
                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                            binding.bottomPlayTime.setText("00:00");
                            binding.bottomTitleTime.setText("00:00");

                            if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                                setAudioListUI(true);
                                setPlayAudio();
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAudioListUI(false);
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        mediaPlayerUtil.setIsPlayingBebeBook(false);
                        mBebeBookSingleton.setPlayingBebeBook(false);
                        mediaPlayerUtil.onStopPlayer();
                        setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                        binding.bottomPlayTime.setText("00:00");
                        binding.bottomTitleTime.setText("00:00");

                        if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                            setAudioListUI(true);
                            setPlayAudio();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            }, 500);
                        }
                    }
                } else {
                    header.put("bebebook", "Y");
                    binding.btnChange.setImageResource(R.drawable.tab_ddalgicong_off);
                    binding.btnSearch.setImageResource(R.drawable.tab_search);

                    mBebeBookSingleton.setBebeBookPage(true);
                    mBebeBookSingleton.setBebeBookTab(true);
                    mBebeBookSingleton.setPlayingBebeBook(true);

                    if (mediaPlayerUtil.mediaPlayer != null) {
                        if (mediaPlayerUtil.mediaPlayer.isPlaying()) {
                            if (!mediaPlayerUtil.getIsPlayingBebeBook()) {
                                mBebeBookSingleton.setPlayingBebeBook(false);
                                setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());

                                if (listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                                    setAudioListUI(true);
                                    setPlayAudio();
                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setAudioListUI(false);
                                        }
                                    }, 500);
                                }
                            }
                        } else {
                            mBebeBookSingleton.setPlayingBebeBook(true);
                            mediaPlayerUtil.onStopPlayer();
                            setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                            binding.bottomPlayTime.setText("00:00");
                            binding.bottomTitleTime.setText("00:00");

                            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                                setAudioListUI(true);
                                setPlayAudio();
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAudioListUI(false);
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        mBebeBookSingleton.setPlayingBebeBook(true);
                        mediaPlayerUtil.setIsPlayingBebeBook(true);
                        mediaPlayerUtil.onStopPlayer();
                        setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                        binding.bottomPlayTime.setText("00:00");
                        binding.bottomTitleTime.setText("00:00");

                        if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                            setAudioListUI(true);
                            setPlayAudio();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setAudioListUI(false);
                                }
                            }, 500);
                        }
                    }
                }
                // The section header goes with the reload, so the page is requested for the
                // section just chosen.
                if (header != null) {
                    UL.INSTANCE.d("DdalgicongActivity click bottom : " + header + returnUrl);
                    binding.webView.loadUrl(returnUrl, header);
                } else {
                    UL.INSTANCE.d("DdalgicongActivity click bottom : " + returnUrl);
                    binding.webView.loadUrl(returnUrl);
                }


                break;

            case R.id.play_info_detail:
                if (!mBebeBookSingleton.isPlayingBebeBook()) {
                    String seq = listMusicPidModel.getMusicListModels().get(audioIndex).getSeq();
                    String mediaTypeId = listMusicPidModel.getMusicListModels().get(audioIndex).getMediaTypeId();
                    String pid = listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType();
                    String url = binding.webView.getUrl();
                    // The info page is chosen by content type. "studio" has its own page, media
                    // type "1" uses the book page, and anything else uses the music page. Nothing
                    // is reloaded when that page is already showing.
                    if (pid.equals("studio")) {
                        if (!url.equals(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_STUDIO+seq)) {
                            // From the book page, "?bebe" is appended and the screen leaves the
                            // book page. The forced-move flags stay set until a bottom tab clears
                            // them.
                            if (mBebeBookSingleton.isBebeBookPage()) {
                                forceMovingAudioPage = true;
                                needToExpandSlider = true;
                                mBebeBookSingleton.setBebeBookPage(false);
                                binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_STUDIO+seq+"?bebe");
                            } else {
                                binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_STUDIO+seq);
                            }
                        }
                    } else {
                        if (mediaTypeId.equals("1")) {
                            if (!url.equals(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_BOOK+seq)) {
                                if (mBebeBookSingleton.isBebeBookPage()) {
                                    forceMovingAudioPage = true;
                                    needToExpandSlider = true;
                                    mBebeBookSingleton.setBebeBookPage(false);
                                    binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_BOOK+seq+"?bebe");
                                } else {
                                    binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_BOOK+seq);
                                }
                            }
                        } else {
                            if (!url.equals(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_MUCIS+seq)) {
                                if (mBebeBookSingleton.isBebeBookPage()) {
                                    forceMovingAudioPage = true;
                                    needToExpandSlider = true;
                                    mBebeBookSingleton.setBebeBookPage(false);
                                    binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_MUCIS+seq+"?bebe");
                                } else {
                                    binding.webView.loadUrl(Constants.BASE+Constants.ADIOBOOK_PLAY_INFO_SEQ_MUCIS+seq);
                                }
                            }
                        }

                    }
                }

                setSlidingLayoutHeight();
                // The panel is collapsed 500 ms after the slider height is recalculated.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }, 500);
                break;

            case R.id.btn_close_slider:
                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;

            case R.id.try_again:
                if (Utils.isNetworkState(mCtx)) {
                    binding.webView.loadUrl(Constants.BASE);
                } else {
                    Utils.toastShowing(mCtx, getString(R.string.network_error_toast));
                }
                break;

            case R.id.btn_home:
                setBottomBtnUi(0);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    binding.webView.loadUrl(Constants.BEBE_URL_BASE);
                } else {
                    binding.webView.loadUrl(Constants.BASE);
                }
                if (forceMovingAudioPage) {
                    forceMovingAudioPage = false;
                    needToExpandSlider = false;
                }
                break;

            case R.id.btn_player_setting: {
                if (isOpenSetting) {
                    isOpenSetting = false;
                    binding.playerSettingLayer.setVisibility(View.GONE);
                    binding.playerContentLayer.setVisibility(View.VISIBLE);
                    binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting));
                    binding.playInfoDetail.setAlpha(1f);
                } else {
                    isOpenSetting = true;
                    binding.playerSettingLayer.setVisibility(View.VISIBLE);
                    binding.playerContentLayer.setVisibility(View.GONE);
                    binding.playMore.setBackground(getResources().getDrawable(R.drawable.play_setting_on));
                    binding.playInfoDetail.setAlpha(0.6f);
                }
            }
        }
    }

    private Handler handler;

    /**
     * Index 1 is "1.0x" in LIST_RATE.
     */
    private int rateIndex = 1;

    private boolean isOpenSetting;
    private boolean isFinishPreviewTime;

    private Long streamingTime;
    private int timeStreamingIndex;
    private int audioIndex = 0;
    private int bebeAudioIndex = 0;
    private boolean isShuffle = false;
    private int repeatMode = 0;
    private long clickTime;
    /**
     * This is the pending offset from the current track built up by next and prev presses. It is 0
     * when no skip is pending.
     */
    private int nextPrevIndex = 0;
    /**
     * It stays -1 until a shuffled next or prev press picks an index.
     */
    private int shuffleIndex = -1;
    private final HashMap<String, Long> streamingTimeDictionary = new HashMap<>();
    private final HashMap<String, Float> speedRateDictionary = new HashMap<>();

    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;

    private boolean isSkipTime = false;
    private String returnUrl;
    private int mCurrentState;
    private boolean forceMovingAudioPage = false;
    /**
     * It starts true and is cleared together with forceMovingAudioPage when a bottom tab is used.
     */
    private boolean needToExpandSlider = true;
    private boolean isDuplicate = false;
    private boolean isBeBeUser = false;
    private HashMap<String, String> header;

    /**
     * This only switches both play icons back to the play state. The player itself is paused by
     * the caller.
     */
    private final Runnable mStopAudio = new Runnable() {
        @Override
        public void run() {
            binding.playStopPause.setImageResource(R.drawable.ic_player_play);
            binding.btnBottomPlay.setImageResource(R.drawable.player_play);
        }
    };

    /**
     * It is posted 3000 ms after the no-track banner is shown, to hide it again.
     */
    private final Runnable mShowNoTrackError = new Runnable() {
        @Override
        public void run() {
            binding.tvNoTrack.setVisibility(View.GONE);
        }
    };
}
