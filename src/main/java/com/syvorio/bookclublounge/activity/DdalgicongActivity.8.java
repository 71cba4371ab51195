package com.syvorio.bookclublounge.activity;

import android.os.Handler;
import android.view.View;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.util.Random;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {

	private ActivityDdalgicongBinding binding;

	private Random rand;

	/**
	 * The regular and bebe lists keep their own positions, so switching lists does not lose either
	 * place.
	 */
	private int audioIndex = 0;
	private int bebeAudioIndex = 0;

	private boolean mUpdateTimeTaskFlag = false;

	private boolean isShuffle = false;

	// 1: repeat one, 2: repeat all, any other value: no repeat
	private int repeatMode = 0;

	private boolean pidCompleteFlag = true;

	private boolean isFinishPreviewTime;

	private ListMusicPidModel listMusicPidModel;
	private ListBebeMusicModel listBebeMusicModel;

	private Handler handler;

	/**
	 * Hides the end-of-playlist notice. It is posted 3 seconds after the notice is shown.
	 */
	private final Runnable mShowNoTrackError = new Runnable() {
		public void run() {
			binding.tvNoTrack.setVisibility(View.GONE);
		}
	};

	/**
	 * Called when a track finishes. It picks the next track from repeatMode, isShuffle and which
	 * list is playing (bebe or regular), then saves the regular index.
	 */
	private void endOfTrack() {

		UL.INSTANCE.d("DdalgicongActivity > endOfTrack  repeatMode : " + repeatMode);
		isFinishPreviewTime = false;

		switch (repeatMode) {
		case 0: // no repeat
		default:
			if (!isShuffle) {
				setPlayingUi(true);
				mUpdateTimeTaskFlag = false;

				if (mBebeBookSingleton.isPlayingBebeBook()) {
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					bebeAudioIndex++;
					// Past the last entry the index steps back, so it stays on the last track:
					// with 3 entries, 2 becomes 3 and then returns to 2.
					if (bebeAudioIndex <= listBebeMusicModel.getBebeMusicListModels().size() - 1) {
						pref.setBebeAudioIndex(bebeAudioIndex);
						getMusicListValidInfo(0);
					} else {
						bebeAudioIndex--;
						pidCompleteFlag = true;
						binding.btnBottomPlay.setVisibility(View.VISIBLE);
							binding.btnBottomLoading.setVisibility(View.GONE);
							binding.playStopPause.setVisibility(View.VISIBLE);
							binding.playStopPauseLoading.setVisibility(View.GONE);
							binding.play15next.setEnabled(true);
							binding.play15prev.setEnabled(true);

							binding.play15next.setAlpha(1);
							binding.play15prev.setAlpha(1);

							binding.playProgress.setProgress(0);
							binding.playTime.setText("00:00");
							binding.remainingTime.setText("00:00");
							binding.bottomPlayTime.setText("00:00");
							binding.bottomTitleTime.setText("00:00");

							// Dropping the pending hide first makes the notice stay a full 3
							// seconds after the latest message, not the earlier one.
							handler.removeCallbacks(mShowNoTrackError);

							binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
							binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
							binding.tvNoTrack.setText(getString(R.string.toast_message_end_playlist));
							binding.tvNoTrack.setVisibility(View.VISIBLE);

							handler.postDelayed(mShowNoTrackError, 3000);
							handler.post(mUpdateSkipTime);

							mediaPlayerUtil.onStopPlayer();
							getMediaController().getTransportControls().pause();
					}
					mediaPlayerUtil.setOnBebeAudioChange();
				} else {
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					audioIndex++;

					// Same stop-at-end rule as the bebe list. The last valid index is kept so a
					// later replay starts from it.
					if ( audioIndex <= listMusicPidModel.getMusicListModels().size() - 1) {
						pref.setAudioIndex(audioIndex);
						getMusicListValidInfo(0);
					} else {
						audioIndex--;
						pidCompleteFlag = true;
						binding.btnBottomPlay.setVisibility(View.VISIBLE);
							binding.btnBottomLoading.setVisibility(View.GONE);
							binding.playStopPause.setVisibility(View.VISIBLE);
							binding.playStopPauseLoading.setVisibility(View.GONE);
							binding.play15next.setEnabled(true);
							binding.play15prev.setEnabled(true);

							binding.play15next.setAlpha(1);
							binding.play15prev.setAlpha(1);

							binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
							binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
							binding.tvNoTrack.setText(getString(R.string.toast_message_end_playlist));
							binding.tvNoTrack.setVisibility(View.VISIBLE);

							binding.playProgress.setProgress(0);
							binding.playTime.setText("00:00");
							binding.remainingTime.setText("00:00");
							binding.bottomPlayTime.setText("00:00");
							binding.bottomTitleTime.setText("00:00");

							// Removing before reposting leaves only one pending hide.
							handler.removeCallbacks(mShowNoTrackError);
							handler.postDelayed(mShowNoTrackError, 3000);

							mediaPlayerUtil.onStopPlayer();
							getMediaController().getTransportControls().pause();
					}
					mediaPlayerUtil.setOnAudioChange();
				}
			} else {// 셔플 재생
				if (mBebeBookSingleton.isPlayingBebeBook()) {
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					// A single bebe track cannot be shuffled to a different index, so it restarts
					// from the beginning.
					if (listBebeMusicModel.getBebeMusicListModels().size() == 1) {
						if (mediaPlayerUtil.mediaPlayer != null) {
							mediaPlayerUtil.mediaPlayer.seekTo(0);
							getMediaController().getTransportControls().play();
						}
					} else {
						setPlayingUi(true);
						bebeAudioIndex = generateRandom(bebeAudioIndex);
						pref.setBebeAudioIndex(bebeAudioIndex);
						getMusicListValidInfo(0);
						mediaPlayerUtil.setOnBebeAudioChange();
					}
				} else {
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					// A single regular track is replayed without picking a random index.
					if (listMusicPidModel.getMusicListModels().size() == 1) {
						if (mediaPlayerUtil.mediaPlayer != null) {
							getMusicListValidInfo(3);
						}
					} else {
						setPlayingUi(true);
						audioIndex = generateRandom(audioIndex);
						getMusicListValidInfo(0);
					}
				}
			}

			break;
		case 1: // repeat one
			// Nothing happens in repeat-one mode when there is no player instance.
			if (mediaPlayerUtil.mediaPlayer != null) {
				mediaPlayerUtil.mediaPlayer.seekTo(0);
				if (mBebeBookSingleton.isPlayingBebeBook()) {
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					if (mediaPlayerUtil != null && mediaPlayerUtil.mediaPlayer != null) {
						mediaPlayerUtil.mediaPlayer.seekTo(0);
						getMusicListValidInfo(0);
					}
				} else {
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					getMusicListValidInfo(0);
				}
			}
			break;
		case 2: // repeat all
			if (!isShuffle) {
				setPlayingUi(true);
				if (mBebeBookSingleton.isPlayingBebeBook()) {
					bebeAudioIndex++;
					// Wraps to the first entry after the last: with 4 entries, 3 becomes 4 and
					// then 0.
					if (bebeAudioIndex <= listBebeMusicModel.getBebeMusicListModels().size() - 1)
						pref.setBebeAudioIndex(bebeAudioIndex);
					else {
						bebeAudioIndex = 0;
						pref.setBebeAudioIndex(bebeAudioIndex);
					}
					getMusicListValidInfo(0);
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					mediaPlayerUtil.setOnBebeAudioChange();
				} else {
					audioIndex++;

					// Wraps like the bebe list. The value is saved by the pref call at the end of
					// the method.
					if (audioIndex > listMusicPidModel.getMusicListModels().size() - 1)
						audioIndex = 0;
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					getMusicListValidInfo(0);
				}
			} else {
				if (mBebeBookSingleton.isPlayingBebeBook()) {
					mediaPlayerUtil.setIsPlayingBebeBook(true);
					// Shuffle in repeat-all mode handles single-track lists the same way as in
					// no-repeat mode.
					if (listBebeMusicModel.getBebeMusicListModels().size() == 1) {
						if (mediaPlayerUtil.mediaPlayer != null) {
							mediaPlayerUtil.mediaPlayer.seekTo(0);
							getMediaController().getTransportControls().play();
						}
					} else {
						setPlayingUi(true);
						bebeAudioIndex = generateRandom(bebeAudioIndex);
						pref.setBebeAudioIndex(bebeAudioIndex);
						getMusicListValidInfo(0);
						mediaPlayerUtil.setOnBebeAudioChange();
					}

				} else {
					mediaPlayerUtil.setIsPlayingBebeBook(false);
					if (listMusicPidModel.getMusicListModels().size() == 1) {
						if (mediaPlayerUtil.mediaPlayer != null) {
							getMusicListValidInfo(3);
						}
					} else {
						setPlayingUi(true);
						audioIndex = generateRandom(audioIndex);
						getMusicListValidInfo(0);
					}
				}

			}
			break;
		}
		// This runs after every branch, including bebe ones where audioIndex is unchanged. It is
		// the only place that saves the wrapped or shuffled regular index.
		pref.setAudioIndex(audioIndex);
	}

	// Picks a random index different from the given one; -1 if the list is missing or empty
	private int generateRandom(int index) {
		int newIndex = 0;
		if (mBebeBookSingleton.isPlayingBebeBook()) {
			if (listBebeMusicModel.getBebeMusicListModels()!=null&&listBebeMusicModel.getBebeMusicListModels().size()>0){


				newIndex = rand.nextInt(listBebeMusicModel.getBebeMusicListModels().size());
				while (index == newIndex) {
					newIndex = rand.nextInt(listBebeMusicModel.getBebeMusicListModels().size());
				}
			} else {
				newIndex = -1;
			}

		} else {
			if (listMusicPidModel.getMusicListModels()!=null&&listMusicPidModel.getMusicListModels().size()>0){


				newIndex = rand.nextInt(listMusicPidModel.getMusicListModels().size());
				while (index == newIndex) {
					newIndex = rand.nextInt(listMusicPidModel.getMusicListModels().size());
				}
			} else {
				newIndex = -1;
			}

		}
		return newIndex;
	}

}
