/*
 * Shows an action dialog for one track of the lounge playlist stored in preferences; the
 * playListIndex extra picks the track. Each action ends the activity with a result intent that
 * repeats both indexes, the like state and whether it changed, plus a "playListCreate" string
 * naming the action: "detail", "delete", "favorite", "close", or whatever DialogPlayListActivity
 * returned. A like first calls the server, and only a successful response flips the stored Y/N
 * flag, saves the whole list and finishes. A receiver for the close-system-dialogs broadcast
 * closes the dialog when the intent carries openPlayer true.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityPlayInfoDialogBinding;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogPlayInfoActivity extends BaseActivity implements View.OnClickListener {

    /* Init views */
    private ActivityPlayInfoDialogBinding binding;
    /**
     * Product ids passed on unchanged to DialogPlayListActivity when the user adds the track to a
     * playlist.
     */
    ArrayList<String> playProductId = new ArrayList<>();

    /**
     * Request code that onActivityResult matches for the playlist picker.
     */
    public static final int PLAY_LIST_CREATE = 2000;
    private ListMusicPidModel listMusicPidModel;
    /**
     * Filled only by the detail action; every other result sends these as empty strings.
     */
    String playInfoSeq = "";
    String mediaTypeId = "";
    String isLiked = "";
    /**
     * Becomes true after a successful like call and is returned as isEditLike.
     */
    private boolean isEditLike;
    int playListIndex;
    int searchPlayListDeleteIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_info_dialog);
        binding.setActivity(this);

        // An IllegalStateException from locking portrait is swallowed, so the dialog still opens.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException ise) {
        }

        // The stored list must exist and contain playListIndex, because the reads below index into
        // it with no check.
        if(!pref.getMusicPlaylist(DdalgicongSharedPreferences.DEVICE_PLAYLIST_PID_PREF).equals("")) {
            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist(DdalgicongSharedPreferences.DEVICE_PLAYLIST_PID_PREF));
        }
        binding.btnClose.setOnClickListener(this);

        binding.playInfoDetail.setOnClickListener(this);
        binding.playInfoDelete.setOnClickListener(this);
        binding.favorite.setOnClickListener(this);
        binding.playListAdd.setOnClickListener(this);

        // Both indexes default to 0 and are sent back untouched in every result.
        playListIndex = getIntent().getIntExtra("playListIndex",0);
        searchPlayListDeleteIndex = getIntent().getIntExtra("searchPlayListDeleteIndex",0);
        playProductId = getIntent().getStringArrayListExtra("playProductId");

        isLiked = listMusicPidModel.getMusicListModels().get(playListIndex).getIsLiked();
        isEditLike = false;

        // "Y" counts as liked; any other value gets the other label.
        if(isLiked.equals("Y")){
            binding.favorite.setText(getString(R.string.audio_islike_nor_txt));
        } else {
            binding.favorite.setText(getString(R.string.audio_islike_txt));
        }


        // On API 33 and above the receiver is registered as RECEIVER_NOT_EXPORTED, so only the
        // system or this app can reach it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mOpenPlayerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(mOpenPlayerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

         // Pairs with the registration in onCreate; without it the receiver would outlive the
         // activity.
         unregisterReceiver(mOpenPlayerReceiver);
    }

    private final BroadcastReceiver mOpenPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast with openPlayer true closes the dialog; close-system-dialogs
            // broadcasts without that extra are ignored.
            if (intent.getBooleanExtra("openPlayer", false)) {
                onBackPressed();
            }
        }
    };

    @Override
    public void onBackPressed() { // 백버튼 시 닫기 결과 전달
        activityClose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PLAY_LIST_CREATE:
                // Passes on the picker's playListCreate value as this dialog's OK result, so the
                // caller gets the picker's answer.
                activityFinish(data.getStringExtra("playListCreate"));

                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_close:

                activityClose();
                break;
            case R.id.play_info_detail:

                // The seq and media type are read here so that activityFinish can return them with
                // "detail".
                playInfoSeq = listMusicPidModel.getMusicListModels().get(playListIndex).getSeq();
                mediaTypeId = listMusicPidModel.getMusicListModels().get(playListIndex).getMediaTypeId();
                activityFinish("detail");
                break;
            case R.id.play_info_delete:

                activityFinish("delete");
                break;
            case R.id.favorite:

                setFavorite();

                break;
            case R.id.play_list_add:
                // The chosen list comes back through onActivityResult (PLAY_LIST_CREATE).
                Intent intent = new Intent(mCtx, DialogPlayListActivity.class);
                intent.putExtra("playProductId", playProductId);
                startActivityForResult(intent, PLAY_LIST_CREATE);
                break;

        }
    }

    /**
     * Ends with RESULT_OK, and musicName becomes playListCreate. isLike is read from the list at
     * send time, so a like toggled just before is reported.
     */
    private void activityFinish(String musicName){

        Intent it = new Intent();
        it.putExtra("playListDeleteIndex",playListIndex);
        it.putExtra("searchPlayListDeleteIndex",searchPlayListDeleteIndex);
        it.putExtra("playInfoSeq",playInfoSeq);
        it.putExtra("mediaTypeId",mediaTypeId);
        it.putExtra("search","N");
        it.putExtra("playListCreate",musicName);
        it.putExtra("isEditLike",isEditLike);
        it.putExtra("isLike",listMusicPidModel.getMusicListModels().get(playListIndex).getIsLiked());
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Cancel path used by the close button and Back: same indexes and like state, RESULT_CANCELED
     * and "close", but no seq or media type.
     */
    private void activityClose(){

        Intent it = new Intent();
        it.putExtra("playListDeleteIndex",playListIndex);
        it.putExtra("searchPlayListDeleteIndex",searchPlayListDeleteIndex);
        it.putExtra("isEditLike",isEditLike);
        it.putExtra("isLike",listMusicPidModel.getMusicListModels().get(playListIndex).getIsLiked());
        it.putExtra("playListCreate","close");

        setResult(RESULT_CANCELED, it);
        finish();
    }

    /**
     * Picks the like endpoint by content type: "product" goes to setUserLike, anything else to
     * setStudioLike, and both pass the track's seq.
     */
    private void setFavorite() {

        if(listMusicPidModel.getMusicListModels().get(playListIndex).getContentsType().equals("product")) {
            try {
                defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization())
                        .setUserLike(listMusicPidModel.getMusicListModels().get(playListIndex).getSeq())
                        .enqueue(new Callback<ResponseModel>() {
                            @Override
                            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                try {
                                    // A response that is not successful changes nothing and shows
                                    // no message.
                                    if (response.isSuccessful()) {

                                        isEditLike = true;

                                        // The local flag is flipped rather than read from the
                                        // response: Y becomes N, and any other value becomes Y.
                                        if (listMusicPidModel.getMusicListModels().get(playListIndex).getIsLiked().equals("Y")) {
                                            listMusicPidModel.getMusicListModels().get(playListIndex).setIsLiked("N");
                                            binding.favorite.setText(getString(R.string.audio_islike_txt));
                                            Utils.toastShowing(mCtx, getString(R.string.toast_message_islike_cansel_txt));
                                        } else {
                                            listMusicPidModel.getMusicListModels().get(playListIndex).setIsLiked("Y");
                                            binding.favorite.setText(getString(R.string.audio_islike_nor_txt));
                                            Utils.toastShowing(mCtx, getString(R.string.toast_message_islike_txt));
                                        }

                                        // Saves the whole list with the new flag, so later reads
                                        // of the stored playlist see it.
                                        pref.updateMusicPidPlaylist(DdalgicongSharedPreferences.DEVICE_PLAYLIST_PID_PREF, listMusicPidModel.getMusicListModels());
                                        activityFinish("favorite");
                                    }
                                } catch (Exception e) {
                                    // Any exception while updating the screen or saving ends in
                                    // the generic error toast, and the dialog stays open.
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseModel> call, Throwable t) {
                                // A network or conversion failure shows the generic error and
                                // leaves the like state unchanged.
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }

                        });
            } catch (Exception e) {
                // Catches exceptions thrown while building or queueing the call.
                Utils.toastShowing(mCtx, getString(R.string.error_msg));

            }
        }else {

            try {
                // Same flow as the product branch, through setStudioLike.
                defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization())
                        .setStudioLike(listMusicPidModel.getMusicListModels().get(playListIndex).getSeq())
                        .enqueue(new Callback<ResponseModel>() {
                            @Override
                            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                try {
                                    if (response.isSuccessful()) {

                                        isEditLike = true;

                                        if (listMusicPidModel.getMusicListModels().get(playListIndex).getIsLiked().equals("Y")) {
                                            listMusicPidModel.getMusicListModels().get(playListIndex).setIsLiked("N");
                                            binding.favorite.setText(getString(R.string.audio_islike_txt));
                                            Utils.toastShowing(mCtx, getString(R.string.toast_message_islike_cansel_txt));
                                        } else {
                                            listMusicPidModel.getMusicListModels().get(playListIndex).setIsLiked("Y");
                                            binding.favorite.setText(getString(R.string.audio_islike_nor_txt));
                                            Utils.toastShowing(mCtx, getString(R.string.toast_message_islike_txt));
                                        }

                                        pref.updateMusicPidPlaylist(DdalgicongSharedPreferences.DEVICE_PLAYLIST_PID_PREF, listMusicPidModel.getMusicListModels());
                                        activityFinish("favorite");
                                    }
                                } catch (Exception e) {
                                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseModel> call, Throwable t) {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }

                        });
            } catch (Exception e) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));

            }
        }

    }
}
