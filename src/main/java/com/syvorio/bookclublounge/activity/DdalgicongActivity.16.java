package com.syvorio.bookclublounge.activity;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.BebeMusicListModel;
import com.syvorio.bookclublounge.newaudio.BebePidModel;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.RecodePopup;
import com.syvorio.bookclublounge.newaudio.RecordModel;
import com.syvorio.bookclublounge.newaudio.ResponseModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles playback-completion reporting, likes, bookmarks and recording upload for the player.
 * tvNoTrack serves as a short-lived banner for confirmations.
 */
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {
    private ActivityDdalgicongBinding binding;

    private Handler handler;

    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;
    /**
     * Indexes into listMusicPidModel and listBebeMusicModel respectively. The callbacks read them
     * when the response arrives, not when the request was sent.
     */
    private int audioIndex = 0;
    private int bebeAudioIndex = 0;



    private RecodePopup mRecodePopup;

    private boolean pidCompleteFlag = true;


    /**
     * Reports the current bebe track as COMPLETE. Only the first call does anything; once the flag
     * is cleared, later calls are ignored until something sets it true again.
     */
    private void setBebePidComplete() {
        if (pidCompleteFlag) {
            pidCompleteFlag = false;

            try {
                BebePidModel bebePidModel = new BebePidModel();
                // A non-numeric material id throws here, and the outer catch shows the error and
                // stops playback.
                bebePidModel.setMaterialId(Long.valueOf(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getMaterialId()));
                bebePidModel.setStatus("COMPLETE");
                bebePidModel.setPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getPid());
                bebePidModel.setTime(Utils.timeToInt(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getDuration(), ':'));
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bebePidModel));
                defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization())
                        .getBebebookActiveInfo(body).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                        if (response.code() == 200) {
                            if (response.body().getCode() == 200) {
                                try {
                                    ResponseModel responseBebePidModel = response.body();
                                    // This runs only after the server confirmed. It resets the
                                    // entry to START with no pid and zero time, so the track can
                                    // be reported afresh.
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setStatus("START");
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setPid("");
                                    listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(0);
                                    pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                    // Reloads the list from preferences right after saving it, so
                                    // the in-memory model matches the stored copy before moving
                                    // on.
                                    listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                    // for next
                                    endOfTrack();
                                    mediaPlayerUtil.setOnAudioChange();
                                } catch (Exception e) {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                    if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
                        }
                        // Loading is cleared after every branch of the response handling.
                        getLoding(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseModel> call, @NonNull Throwable t) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        getLoding(false);
                        if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
                    }
                });

            } catch (Exception e) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                getLoding(false);
                if (mediaPlayerUtil.isPlaying) mediaPlayerUtil.onStopPlayer();
            }
        }
    }

    /**
     * Hides the banner. It is posted 3000 ms after each message is shown.
     */
    private final Runnable mShowNoTrackError = () -> binding.tvNoTrack.setVisibility(View.GONE);

    private void setFavorite() {
        // Each path below, including failures and thrown exceptions, ends with getLoding(false).
        getLoding(true);
        // A contentsType of "product" goes to the user-like endpoint; any other value goes to the
        // studio-like endpoint.
        if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
            try {
                defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).setUserLike(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    // The local flag flips only after the server returns 200 in
                                    // both the HTTP status and the body code. "Y" becomes "N", and
                                    // any other value becomes "Y".
                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getIsLiked().equals("Y")) {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked("N");
                                        binding.tvNoTrack.setText(getString(R.string.toast_message_islike_cansel_txt));
                                    } else {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked("Y");
                                        binding.tvNoTrack.setText(getString(R.string.toast_message_islike_txt));
                                    }
                                    // Drops any pending hide before showing a new message.
                                    // Otherwise an earlier post could hide this one early; each
                                    // message gets the full 3000 ms.
                                    handler.removeCallbacks(mShowNoTrackError);
                                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                                    handler.postDelayed(mShowNoTrackError, 3000);

                                    setPlayAudio();
                                    // The updated like flag is saved to preferences after
                                    // setPlayAudio runs.
                                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());

                                    // Only the audio book and music pages are reloaded, so their
                                    // like state matches the new flag.
                                    if (binding.webView.getUrl().startsWith(Constants.BASE + Constants.AUDIO_BOOK) || binding.webView.getUrl().startsWith(Constants.BASE + Constants.MUSIC)) {
                                        binding.webView.reload();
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
                        getLoding(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseModel> call, @NonNull Throwable t) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        getLoding(false);
                    }
                });
            } catch (Exception e) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                getLoding(false);
            }
        } else {
            try {
                defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).setStudioLike(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {
                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getIsLiked().equals("Y")) {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked("N");
                                        binding.tvNoTrack.setText(getString(R.string.toast_message_islike_cansel_txt));
                                    } else {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setIsLiked("Y");
                                        binding.tvNoTrack.setText(getString(R.string.toast_message_islike_txt));
                                    }

                                    handler.removeCallbacks(mShowNoTrackError);
                                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_dea6a6));
                                    binding.tvNoTrack.setTextColor(getColor(R.color.color_white));
                                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                                    handler.postDelayed(mShowNoTrackError, 3000);


                                    setPlayAudio();
                                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());

                                    // The studio branch reloads only the studio play info page.
                                    if (binding.webView.getUrl().startsWith(Constants.BASE + Constants.ADIOBOOK_PLAY_INFO_STUDIO)) {
                                        binding.webView.reload();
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
                        getLoding(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseModel> call, @NonNull Throwable t) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        getLoding(false);
                    }
                });
            } catch (Exception e) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                getLoding(false);
            }
        }
    }

    private void setBookMark(String materialID) {
        getLoding(true);
        try {
            Map<String, String> param = new HashMap<>();
            param.put("typeId", materialID);
            defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization()).setUserBookmark(param).enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                    try {
                        // An unsuccessful response or empty body just clears loading, with no
                        // message.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getBody() != null) {
                                // The URL is read once before the list is updated. The reload
                                // check below uses this value.
                                String url = binding.webView.getUrl();

                                // Every entry with this material id is updated, not just the
                                // first, so duplicates in the playlist stay consistent.
                                for (int i = 0; i < listBebeMusicModel.getBebeMusicListModels().size(); i++) {
                                    if (listBebeMusicModel.getBebeMusicListModels().get(i).getMaterialId().equals(materialID)) {
                                        // The body is expected to be an integer flag. A
                                        // non-numeric body throws, and the catch shows the error
                                        // toast.
                                        listBebeMusicModel.getBebeMusicListModels().get(i).setFavoriteFlag(Integer.parseInt(response.body().getBody()));
                                    }
                                }

                                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                setPlayAudio();

                                Log.d("PlayerDebug", "URL ---- " + binding.webView.getUrl());

                                // Reloads the listed pages so they show the new bookmark state.
                                // Anything under "/bebetoday/" or "/bebebaby/detail" is excluded,
                                // so the bare "/bebetoday" page reloads but its sub-pages do not.
                                if (url.contains("recommended/momSound/") || url.contains("/bebetoday") || url.contains("/bebebaby/") || url.contains("/search") || url.contains("/cabinets") || url.contains("/library")) {
                                    if (!url.contains("/bebetoday/") && !url.contains("/bebebaby/detail")) {
                                        binding.webView.reload();
                                    }
                                }

                                // The banner appears only when the flag is 1. Any other value
                                // changes the list silently.
                                if (Integer.parseInt(response.body().getBody()) == 1) {
                                    handler.removeCallbacks(mShowNoTrackError);
                                    binding.tvNoTrack.setBackground(getDrawable(R.drawable.rectangle_savebookmark_bebe));
                                    binding.tvNoTrack.setText(getString(R.string.saved_bookmark_text));
                                    binding.tvNoTrack.setTextColor(getColor(R.color.bebe_savebookmark_orange));
                                    binding.tvNoTrack.setVisibility(View.VISIBLE);
                                    handler.postDelayed(mShowNoTrackError, 3000);

                                }
                            }
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                    getLoding(false);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseModel> call, @NonNull Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    getLoding(false);
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            getLoding(false);
        }
    }

    private void setRecordSave(String mRecordInfo) {
        getLoding(true);

        try {
            // Recording is stopped before the file path is read, measured and attached.
            mRecordUtil.stopRecording();
            String lastFilePath = mRecordUtil.getRecordFile();
            String title = "";
            String contentId = "";
            String nickName = "";
            String usable = "";
            // A parse failure is only logged, and the upload still goes ahead. Keys read before a
            // missing one keep their values; the rest stay as empty strings.
            try {
                JSONObject jsonObject = new JSONObject(mRecordInfo);
                title = jsonObject.getString("title");
                usable = jsonObject.getString("usable");
                nickName = jsonObject.getString("nickName");
                contentId = jsonObject.getString("contentId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The recorded file is measured through MediaMetadataRetriever. Its duration is
            // reported in milliseconds as a string.
            Uri uri = Uri.parse(lastFilePath);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mCtx, uri);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Converts milliseconds to whole seconds, dropping the remainder: 28,999 ms becomes
            // 28. A null duration makes parseInt throw, and the outer catch shows the popup.
            int duration = Integer.parseInt(durationStr) / 1000;

            File file = new File(lastFilePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("audio/*"), file);
            // The file goes up as a multipart part named "file", using the file's own name.
            MultipartBody.Part fileData = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            Map<String, RequestBody> params = new HashMap<>();
            params.put("tbStudioContentId", Utils.toRequestBody(contentId));
            params.put("title", Utils.toRequestBody(title));
            params.put("nickName", Utils.toRequestBody(nickName));
            params.put("duration", Utils.toRequestBody(String.valueOf(duration)));
            params.put("usable", Utils.toRequestBody(usable));

            // Only recordings longer than 28 whole seconds are uploaded. Because of the truncation
            // above, that means at least 29,000 ms. Shorter takes get the same popup as a failed
            // upload.
            if (duration > 28) {
                defaultRestClient.postFileApiClient(RetrofitService.class, pref.getAuthorization()).setRecordSave(params, fileData).enqueue(new Callback<RecordModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RecordModel> call, @NonNull Response<RecordModel> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body().getCode() == 200) {

                                    System.out.println(response.isSuccessful());

                                } else {
                                    // Every failure in the upload, whether a server code, HTTP
                                    // status, exception or network error, shows this same popup.
                                    mRecodePopup.showDuplicatePopup(DdalgicongActivity.this);
                                }
                            } else {
                                mRecodePopup.showDuplicatePopup(DdalgicongActivity.this);
                            }

                        } catch (Exception e) {
                            mRecodePopup.showDuplicatePopup(DdalgicongActivity.this);
                        }

                        getLoding(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<RecordModel> call, @NonNull Throwable t) {
                        mRecodePopup.showDuplicatePopup(DdalgicongActivity.this);
                        getLoding(false);
                    }
                });
            } else {
                mRecodePopup.showDuplicatePopup(this);
                getLoding(false);
            }

        } catch (Exception e) {
            mRecodePopup.showDuplicatePopup(this);
            getLoding(false);
        }
    }
}
