package com.syvorio.bookclublounge.activity;

import android.os.Handler;
import android.view.View;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import java.util.ArrayList;

/**
 * Player screen that keeps two track lists, the bebe list and the regular one, each with its own
 * index. Every track method first checks isPlayingBebeBook to pick which list, index and player
 * hook to use.
 */
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    private ActivityDdalgicongBinding binding;
    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;

    /**
     * Static, so every instance shares it. setPlaySettingUi reads it at timeStreamingIndex, so it
     * must hold that index before the UI is drawn.
     */
    public static final ArrayList<String> TIME_STREAMING_LIST = new ArrayList<>();

    private Handler handler;

    private int audioIndex = 0;
    private int bebeAudioIndex = 0;
    private int timeStreamingIndex;

    private boolean isShuffle = false;
    /**
     * Step added to the current index on each track change. It starts at 0, which keeps the same
     * track until it is set elsewhere.
     */
    private int nextPrevIndex = 0;
    /**
     * -1 means no index is chosen in advance, so shuffle asks generateRandom for one. Any other
     * value is used as the next index as it stands.
     */
    private int shuffleIndex = -1;

    /**
     * 0, 1 and 2 highlight the home, library and third tab. The third tab shows the search icon on
     * a bebe book page and the school icon otherwise. Any other value leaves all icons unchanged.
     */
    private void setBottomBtnUi(int stateBottomBtnUi) {
        switch (stateBottomBtnUi) {
            case 0:
                binding.btnHome.setImageResource(R.drawable.tab_home_on);
                binding.btnBook.setImageResource(R.drawable.tab_library);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    binding.btnSearch.setImageResource(R.drawable.tab_search);
                } else {
                    binding.btnSearch.setImageResource(R.drawable.tab_school);
                }
                break;
            case 1:
                binding.btnHome.setImageResource(R.drawable.tab_home);
                binding.btnBook.setImageResource(R.drawable.tab_library_on);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    binding.btnSearch.setImageResource(R.drawable.tab_search);
                } else {
                    binding.btnSearch.setImageResource(R.drawable.tab_school);
                }
                break;
            case 2:
                binding.btnHome.setImageResource(R.drawable.tab_home);
                binding.btnBook.setImageResource(R.drawable.tab_library);
                if (mBebeBookSingleton.isBebeBookPage()) {
                    binding.btnSearch.setImageResource(R.drawable.tab_search_on);
                } else {
                    binding.btnSearch.setImageResource(R.drawable.tab_school_on);
                }
                break;
        }
    }

    /**
     * An arrow at alpha 0.5 marks that end of the range. 0 dims the previous arrow, 1 dims the
     * next one, and 2 shows both in full. Other values leave the alphas as they are.
     */
    private void setChooseSpeedRateUi(int index) {
        switch (index) {
            case 0:
                binding.btnPrevRateImg.setAlpha(0.5f);
                binding.btnNextRateImg.setAlpha(1.0f);
                break;
            case 1:
                binding.btnPrevRateImg.setAlpha(1.0f);
                binding.btnNextRateImg.setAlpha(0.5f);
                break;
            case 2:
                binding.btnPrevRateImg.setAlpha(1.0f);
                binding.btnNextRateImg.setAlpha(1.0f);
                break;
        }
    }

    /**
     * Index 0 is the no-setting state and gets the plain image and text colour. Any positive index
     * switches the label to play_time_setting, but only 1 and 2 get styled here.
     */
    private void setPlaySettingUi(int index) {
        binding.tvTimeChosen.setText(TIME_STREAMING_LIST.get(timeStreamingIndex));

        if (index > 0) {
            binding.chooseSkipTimeTxt.setText(getString(R.string.play_time_setting));
        } else {
            binding.chooseSkipTimeTxt.setText(getString(R.string.play_time_nor_setting));
        }

        switch (index) {
            case 0:
                binding.chooseSkipTimeImg.setBackground(getResources().getDrawable(R.drawable.player_time));
                binding.chooseSkipTimeTxt.setTextColor(getResources().getColor(R.color.play_image_txt));
                binding.tvTimeChosen.setTextColor(getResources().getColor(R.color.play_image_txt));
                binding.btnChoosePrevTimeImg.setAlpha(0.5f);
                binding.btnChooseNextTimeImg.setAlpha(1.0f);
                break;
            case 1:
                binding.chooseSkipTimeImg.setBackground(getResources().getDrawable(R.drawable.player_time_1));
                binding.chooseSkipTimeTxt.setTextColor(getResources().getColor(R.color.color_white));
                binding.tvTimeChosen.setTextColor(getResources().getColor(R.color.color_white));
                binding.btnChoosePrevTimeImg.setAlpha(1.0f);
                binding.btnChooseNextTimeImg.setAlpha(0.5f);
                break;
            case 2:
                binding.chooseSkipTimeImg.setBackground(getResources().getDrawable(R.drawable.player_time_1));
                binding.chooseSkipTimeTxt.setTextColor(getResources().getColor(R.color.color_white));
                binding.tvTimeChosen.setTextColor(getResources().getColor(R.color.color_white));
                binding.btnChoosePrevTimeImg.setAlpha(1.0f);
                binding.btnChooseNextTimeImg.setAlpha(1.0f);
                break;
        }
    }

    /**
     * While loading, the play buttons are swapped for loading views. Prev, next and the play15
     * controls are disabled so no second track change can start before the current one settles.
     */
    private void setPlayingUi(boolean isLoading) {
        if (isLoading) {
            binding.btnBottomPlay.setVisibility(View.GONE);
            binding.btnBottomLoading.setVisibility(View.VISIBLE);
            binding.playStopPause.setVisibility(View.GONE);
            binding.playStopPauseLoading.setVisibility(View.VISIBLE);
            binding.btnBottomPlayPrevImg.setEnabled(false);
            binding.btnBottomPlayPrev.setEnabled(false);
            binding.btnBottomPlayNextImg.setEnabled(false);
            binding.btnBottomPlayNext.setEnabled(false);
            binding.play15next.setEnabled(false);
            binding.play15prev.setEnabled(false);
            binding.play15next.setAlpha(0.5f);
            binding.play15prev.setAlpha(0.5f);
        } else {
            binding.btnBottomPlay.setVisibility(View.VISIBLE);
            binding.btnBottomLoading.setVisibility(View.GONE);
            binding.playStopPause.setVisibility(View.VISIBLE);
            binding.playStopPauseLoading.setVisibility(View.GONE);
            binding.btnBottomPlayPrevImg.setEnabled(true);
            binding.btnBottomPlayPrev.setEnabled(true);
            binding.btnBottomPlayNextImg.setEnabled(true);
            binding.btnBottomPlayNext.setEnabled(true);
            binding.play15next.setEnabled(true);
            binding.play15prev.setEnabled(true);
            binding.play15next.setAlpha(1.0f);
            binding.play15prev.setAlpha(1.0f);
        }
    }

    /**
     * Moves forward by nextPrevIndex. Lists that are null do nothing. A list of zero or one track
     * shows the no-track message instead of changing the index.
     */
    private void playNextTrack() {
        if (mBebeBookSingleton.isPlayingBebeBook()) {

            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null) {
                // Starts from the stored index, not the field, so the step is applied to what was
                // last saved.
                bebeAudioIndex = pref.getBebeAudioIndex();

                if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                    if (!isShuffle) {
                        if (bebeAudioIndex + nextPrevIndex >= 0
                                && bebeAudioIndex + nextPrevIndex <= listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                            bebeAudioIndex += nextPrevIndex;
                        } else {
                            if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                                // Wraps past the end, e.g. size 5, index 4, step 1 gives 4 + 1 - 5
                                // = 0.
                                bebeAudioIndex = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                            } else {
                                if (bebeAudioIndex + nextPrevIndex < 0) {
                                    bebeAudioIndex = listBebeMusicModel.getBebeMusicListModels().size() - 1 - (bebeAudioIndex + nextPrevIndex);
                                }
                            }
                        }
                    } else {
                        if (shuffleIndex == -1) {
                            bebeAudioIndex = generateRandom(bebeAudioIndex);
                        } else {
                            bebeAudioIndex = shuffleIndex;
                        }
                    }

                    // Saved before the info lookup and player change. The next call re-reads it
                    // from pref, so skipping this would repeat the same step from the old track.
                    pref.setBebeAudioIndex(bebeAudioIndex);
                    getBebebookValidInfo(0);
                    mediaPlayerUtil.setOnBebeAudioChange();
                } else {
                    // Drops any pending hide first, so a repeat tap shows the message for a full 3
                    // s rather than being hidden early by the earlier post.
                    handler.removeCallbacks(mShowNoTrackError);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
                    binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setVisibility(View.VISIBLE);

                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        } else {
            // Same flow as the bebe branch, using audioIndex and the regular list.
            if (listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null) {
                audioIndex = pref.getAudioIndex();

                if (listMusicPidModel.getMusicListModels().size() > 1) {
                    if (!isShuffle) {
                        if (audioIndex + nextPrevIndex >= 0
                                && audioIndex + nextPrevIndex <= listMusicPidModel.getMusicListModels().size() - 1) {
                            audioIndex += nextPrevIndex;
                        } else {
                            if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size() - 1) {
                                // Wraps past the end, e.g. size 3, index 2, step 1 gives 0.
                                audioIndex = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                            } else {
                                if (audioIndex + nextPrevIndex < 0) {
                                    audioIndex = listMusicPidModel.getMusicListModels().size() - 1 - (audioIndex + nextPrevIndex);
                                }
                            }
                        }
                    } else {
                        if (shuffleIndex == -1) {
                            audioIndex = generateRandom(audioIndex);
                        } else {
                            audioIndex = shuffleIndex;
                        }
                    }

                    pref.setAudioIndex(audioIndex);
                    getMusicListValidInfo(0);
                    mediaPlayerUtil.setOnAudioChange();
                } else {
                    handler.removeCallbacks(mShowNoTrackError);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setVisibility(View.VISIBLE);

                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        }
    }

    /**
     * Moves by nextPrevIndex in the other direction. It has the same null, single-track and save
     * rules as playNextTrack.
     */
    private void playPrevTrack() {
        if (mBebeBookSingleton.isPlayingBebeBook()) {

            if (listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null) {
                bebeAudioIndex = pref.getBebeAudioIndex();

                if (listBebeMusicModel.getBebeMusicListModels().size() > 1) {
                    if (!isShuffle) {
                        if (bebeAudioIndex + nextPrevIndex >= 0
                                && bebeAudioIndex + nextPrevIndex < listBebeMusicModel.getBebeMusicListModels().size()) {
                            bebeAudioIndex += nextPrevIndex;
                        } else {
                            if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                                bebeAudioIndex = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                            } else {
                                if (bebeAudioIndex + nextPrevIndex > listBebeMusicModel.getBebeMusicListModels().size() - 1) {
                                    bebeAudioIndex = bebeAudioIndex + nextPrevIndex - listBebeMusicModel.getBebeMusicListModels().size();
                                } else {
                                    // Wraps below zero, e.g. size 5, index 0, step -1 gives 5 +
                                    // (-1) = 4.
                                    bebeAudioIndex = listBebeMusicModel.getBebeMusicListModels().size() + (bebeAudioIndex + nextPrevIndex);
                                }
                            }
                        }
                    } else {
                        // Here shuffle switches to the loading UI before the random pick, which
                        // disables the track buttons until loading ends.
                        setPlayingUi(true);
                        if (shuffleIndex == -1) {
                            bebeAudioIndex = generateRandom(bebeAudioIndex);
                        } else {
                            bebeAudioIndex = shuffleIndex;
                        }
                    }

                    pref.setBebeAudioIndex(bebeAudioIndex);
                    getBebebookValidInfo(0);
                    mediaPlayerUtil.setOnBebeAudioChange();
                } else {
                    handler.removeCallbacks(mShowNoTrackError);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
                    binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setVisibility(View.VISIBLE);

                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        } else {
            if (listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null) {
                audioIndex = pref.getAudioIndex();

                if (listMusicPidModel.getMusicListModels().size() > 1) {
                    if (!isShuffle) {
                        if (audioIndex + nextPrevIndex >= 0 && audioIndex + nextPrevIndex < listMusicPidModel.getMusicListModels().size()) {
                            audioIndex += nextPrevIndex;
                        } else {
                            if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size() - 1) {
                                audioIndex = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                            } else {
                                if (audioIndex + nextPrevIndex > listMusicPidModel.getMusicListModels().size() - 1) {
                                    audioIndex = audioIndex + nextPrevIndex - listMusicPidModel.getMusicListModels().size();
                                } else {
                                    // Wraps below zero, e.g. size 3, index 0, step -1 gives 2.
                                    audioIndex = listMusicPidModel.getMusicListModels().size() + (audioIndex + nextPrevIndex);
                                }
                            }
                        }
                    } else {
                        // Shuffle shows the loading state before the new index is chosen.
                        setPlayingUi(true);
                        if (shuffleIndex == -1) {
                            audioIndex = generateRandom(audioIndex);
                        } else {
                            audioIndex = shuffleIndex;
                        }
                    }
                    pref.setAudioIndex(audioIndex);
                    getMusicListValidInfo(0);
                    mediaPlayerUtil.setOnAudioChange();
                } else {
                    handler.removeCallbacks(mShowNoTrackError);
                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                    binding.tvNoTrack.setText(getString(R.string.play_nor_list_3));
                    binding.tvNoTrack.setVisibility(View.VISIBLE);

                    handler.postDelayed(mShowNoTrackError, 3000);
                }
            }
        }
    }

    /**
     * Hides the no-track message. It is posted 3000 ms after the message is shown and removed
     * before each new post.
     */
    private final Runnable mShowNoTrackError =
            () -> binding.tvNoTrack.setVisibility(View.GONE);
}
