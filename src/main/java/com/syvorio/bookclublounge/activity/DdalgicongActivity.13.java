package com.syvorio.bookclublounge.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.BebeMusicListModel;
import com.syvorio.bookclublounge.newaudio.BebebookValidModel;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MainDuplicatePopup;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.PlayListActivity;
import com.syvorio.bookclublounge.newaudio.ResponseBebeValidModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.StudioInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.StudioValidModel;
import com.syvorio.bookclublounge.newaudio.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Covers ActivityManager.getRunningTasks, which is deprecated but used to find the top activity
 * when the duplicate-play popup is shown.
 */
@SuppressWarnings("deprecation")
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {

	private ActivityDdalgicongBinding binding;

	private MainDuplicatePopup mMainDuplicatePopup;

	public static Context mContext;

	private int audioIndex = 0;
	private int bebeAudioIndex = 0;

	private ListMusicPidModel listMusicPidModel;
	private ListBebeMusicModel listBebeMusicModel;

	private boolean pidCompleteFlag = true;
	private int musicDuration = 0;
	private boolean isDuplicate = false;//중복 재생 여부

	private StudioInfoListValidModel mStudioInfoListValidModel = null;
	private boolean isPlayable = false;//play 가능 여부
	/**
	 * The index argument of the last validation call that succeeded. It is not the position that
	 * was validated; that is always audioIndex or bebeAudioIndex.
	 */
	private int validIndex;

	/**
	 * Validates the studio track at audioIndex, not at index. The index argument is only stored as
	 * validIndex on success. The call is asynchronous, so the callback reads audioIndex as it is
	 * when the response arrives.
	 */
	private void getStudioValidInfo(int index) {

		getLoding(true);

		try {
			StudioValidModel model = new StudioValidModel();

			// A non-numeric seq throws here and lands in the outer catch: a toast is shown and any
			// playing audio is stopped.
			model.setStudioBookId(Integer.parseInt(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
			model.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());

			defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getStudioValidInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(model))).enqueue(new Callback<StudioInfoListValidModel>() {

				@Override
				public void onResponse(Call<StudioInfoListValidModel> call, Response<StudioInfoListValidModel> response) {

					try {
						if (response.code() == 200) {
							if (response.body().getCode() == 200) {

								if (mStudioInfoListValidModel != null) {
									mStudioInfoListValidModel = null;
									mStudioInfoListValidModel = new StudioInfoListValidModel();
								}

								mStudioInfoListValidModel = response.body();

								// Only an empty value or "N" blocks playback; any other value
								// counts as playable.
								if (TextUtils.isEmpty(mStudioInfoListValidModel.getBody().getPlayable()) || mStudioInfoListValidModel.getBody().getPlayable().equals("N")) {
									isPlayable = false;
								} else {
									isPlayable = true;
								}

								// The server sends a relative thumbnail path, so the content host
								// is prepended to store a full URL.
								listMusicPidModel.getMusicListModels().get(audioIndex).setThumbnail("http://down.content.example" + mStudioInfoListValidModel.getBody().getThumbnailUrl());
								listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mStudioInfoListValidModel.getBody().getContentsUrl());
								listMusicPidModel.getMusicListModels().get(audioIndex).setContentsType(mStudioInfoListValidModel.getBody().getContentsType());
								listMusicPidModel.getMusicListModels().get(audioIndex).setMediaTypeId(mStudioInfoListValidModel.getBody().getMediaTypeId());
								listMusicPidModel.getMusicListModels().get(audioIndex).setDuration(mStudioInfoListValidModel.getBody().getDuration());
								listMusicPidModel.getMusicListModels().get(audioIndex).setGroupName(mStudioInfoListValidModel.getBody().getGroupName());
								listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked(mStudioInfoListValidModel.getBody().getIsLiked());
								listMusicPidModel.getMusicListModels().get(audioIndex).setPlayable(mStudioInfoListValidModel.getBody().getPlayable());
								listMusicPidModel.getMusicListModels().get(audioIndex).setServiceTypeId(Long.valueOf(mStudioInfoListValidModel.getBody().getServiceTypeId()));
								listMusicPidModel.getMusicListModels().get(audioIndex).setUsable(mStudioInfoListValidModel.getBody().getUsable());
								listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mStudioInfoListValidModel.getBody().getTime());
								listMusicPidModel.getMusicListModels().get(audioIndex).setDuplicate(mStudioInfoListValidModel.getBody().getDuplicate());

								// The server may send the literal text "null"; it is stored as "",
								// the same as a missing or empty status.
								if(mStudioInfoListValidModel.getBody().getStatus() != null && !mStudioInfoListValidModel.getBody().getStatus().equals("null") && !mStudioInfoListValidModel.getBody().getStatus().equals("")) {
									listMusicPidModel.getMusicListModels().get(audioIndex).setStatus(mStudioInfoListValidModel.getBody().getStatus());
								} else {
									listMusicPidModel.getMusicListModels().get(audioIndex).setStatus("");
								}

								listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mStudioInfoListValidModel.getBody().getContentsUrl());

								// The playlist is written to preferences and then read back, so
								// the in-memory list is the stored copy from here on.
								pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
								listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

								// A missing duplicate flag throws a NullPointerException on the
								// next check and ends in the error toast.
								validIndex = index;

								//중복 재생 확인
								if (mStudioInfoListValidModel.getBody().getDuplicate().equals("Y")) {
									isDuplicate = true;
								} else {
									isDuplicate = false;
								}

								musicDuration = mStudioInfoListValidModel.getBody().getTime();

								// An unusable track is skipped. The index is advanced and
								// persisted, then validation restarts with argument 0. Nothing
								// here checks that the new audioIndex is still inside the list.
								if (TextUtils.isEmpty(mStudioInfoListValidModel.getBody().getUsable()) || listMusicPidModel.getMusicListModels().get(audioIndex).getUsable().equals("N")) {
									Utils.toastShowing(mCtx, getString(R.string.toast_message_studio_not_play_txt));
									audioIndex++;
									pref.setAudioIndex(audioIndex);
									getMusicListValidInfo(0);
								} else {
									pidCompleteFlag = true;

									// For a duplicate, the popup shows only while its flag is set.
									// The flag is cleared first, so it shows once. With the flag
									// already cleared, this callback does nothing more and
									// getStudioPid is not called.
									if (isDuplicate) {

										//해당 팝업 노출 여부
										if (mMainDuplicatePopup.isShowFlag()) {
											mMainDuplicatePopup.setShowFlag(false);

											setAudioListUI();
											setPlayAudio();
											// Duplicate playback restarts from position 0 before
											// the popup appears.
											getMediaController().getTransportControls().seekTo(0);

											ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
											ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
											// getShortClassName usually starts with ".", which
											// substring(1) drops. contains() still matches if the
											// name is fully qualified. If the playlist screen is
											// on top, it shows the popup; otherwise this activity
											// does.
											String topActivityName = info.topActivity.getShortClassName().substring(1);

											if (topActivityName.contains("PlayListActivity")) {
												((PlayListActivity) PlayListActivity.mContext).getDuplicatePopup("STUDIO");
											} else {
												mMainDuplicatePopup.showDuplicatePopup(DdalgicongActivity.this, "STUDIO", binding.webView.getUrl());
											}
										}
									} else {

										//studio
										getStudioPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), true, 0, musicDuration);
									}
								}
							}
							else {
								Utils.toastShowing(mCtx, getString(R.string.error_msg));
								getLoding(false);
								if (mediaPlayerUtil.isPlaying) {
									mediaPlayerUtil.onStopPlayer();
								}
							}
						}
						else {
							Utils.toastShowing(mCtx, getString(R.string.error_msg));
							getLoding(false);
							if (mediaPlayerUtil.isPlaying) {
								mediaPlayerUtil.onStopPlayer();
							}
						}
					}
					catch (Exception e) {
						Utils.toastShowing(mCtx, getString(R.string.error_msg));
						getLoding(false);
						if (mediaPlayerUtil.isPlaying) {
							mediaPlayerUtil.onStopPlayer();
						}
					}
				}

				@Override
				public void onFailure(Call<StudioInfoListValidModel> call, Throwable t) {
					Utils.toastShowing(mCtx, getString(R.string.error_msg));
					getLoding(false);
					if (mediaPlayerUtil.isPlaying) {
						mediaPlayerUtil.onStopPlayer();
					}
				}
			});
		}
		catch (Exception e) {
			Utils.toastShowing(mCtx, getString(R.string.error_msg));
			getLoding(false);
			if (mediaPlayerUtil.isPlaying) {
				mediaPlayerUtil.onStopPlayer();
			}
		}
	}

	/**
	 * Validates the bebebook track at bebeAudioIndex; index is only stored as validIndex. The auth
	 * header is the bebe one, not the studio one.
	 */
	private void getBebebookValidInfo(int index) {

		getLoding(true);

		try {
			BebebookValidModel model = new BebebookValidModel();

			model.setMaterialId(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).materialId);
			model.setPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).pid);

			defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization()).getBebebookValidInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(model))).enqueue(new Callback<ResponseBebeValidModel>() {

				@Override
				public void onResponse(Call<ResponseBebeValidModel> call, Response<ResponseBebeValidModel> response) {
					try {
						if (response.code() == 200) {
							if (response.body().getCode() == 200) {

								ResponseBebeValidModel model = response.body();

								// Both the player util and the singleton are switched to bebebook
								// mode before the duplicate check. This happens even if no
								// playback follows.
								mediaPlayerUtil.setIsPlayingBebeBook(true);
								mBebeBookSingleton.setPlayingBebeBook(true);

								setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
								showBackgroundPlaySettingPopup("BEBEBOOK");

								//중복 재생 확인
								if (model.getBody().getDuplicate().equals("Y")) {
									isDuplicate = true;
								} else {
									isDuplicate = false;
								}

								musicDuration = model.getBody().getTime();
								validIndex = index;

								pidCompleteFlag = true;

								listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setPlayable(model.getBody().getPlayable());
								listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setStatus(model.getBody().getStatus());
								listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(model.getBody().getTime());

								// Stored without reading back, unlike the studio list. The
								// in-memory list stays the working copy.
								pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());

								if (isDuplicate) {
									if (mMainDuplicatePopup.isShowFlag()) {
										mMainDuplicatePopup.setShowFlag(false);

										setAudioListUI();
										setPlayAudio();
										getMediaController().getTransportControls().seekTo(0);

										ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
										ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
										String topActivityName = info.topActivity.getShortClassName().substring(1);

										if (topActivityName.contains("PlayListActivity")) {
											((PlayListActivity) PlayListActivity.mContext).getDuplicatePopup("BEBEBOOK");
										} else {
											mMainDuplicatePopup.showDuplicatePopup(DdalgicongActivity.this, "BEBEBOOK", binding.webView.getUrl());
										}
									}
								} else {

									//bebebook
									getBebebookPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus(), true, 0, musicDuration);
								}

								getLoding(false);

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
					}
					catch (Exception e) {
						Utils.toastShowing(mCtx, getString(R.string.error_msg));
						if (mediaPlayerUtil.isPlaying) {
							mediaPlayerUtil.onStopPlayer();
						}
					}

					// This runs after every outcome of onResponse, including the error branches
					// and the catch. That is why those branches do not hide the loading indicator
					// themselves.
					getLoding(false);
				}

				@Override
				public void onFailure(Call<ResponseBebeValidModel> call, Throwable t) {
					Utils.toastShowing(mCtx, getString(R.string.error_msg));
					getLoding(false);
					if (mediaPlayerUtil.isPlaying) {
						mediaPlayerUtil.onStopPlayer();
					}
				}
			});
		}
		catch (Exception e) {
			Utils.toastShowing(mCtx, getString(R.string.error_msg));
			getLoding(false);
			if (mediaPlayerUtil.isPlaying) {
				mediaPlayerUtil.onStopPlayer();
			}
		}
	}
}
