/*
 * Lets the user choose one of their server-side playlists and add to it the product ids received
 * in the launching intent, then finishes with a result whose "playListCreate" extra names the
 * action taken. onCreate reads the ids, wires the three buttons and starts the playlist request.
 * The list adapter exists only after that request returns at least one playlist, and the add
 * button stays disabled until setAddPlayList(true). Adding posts the chosen group id with the
 * stored ids, shows a toast built from the counts the server returns and finishes with "add".
 * Back, the close button or a matching broadcast finish with "close"; the create button finishes
 * with "create".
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityPlayListDialogBinding;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogPlayListActivity extends BaseActivity implements View.OnClickListener {

    private ActivityPlayListDialogBinding binding;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays null until getPlayListInfo receives a non-empty list, so any use before then must
     * allow for null.
     */
    DialogAddPlayListAdapter mDialogAddPlayListAdapter;
    private DividerItemDecoration dividerItemDecoration;

    /**
     * Product ids to add; onCreate replaces this list with the "playProductId" extra, which is
     * null when the extra is absent.
     */
    ArrayList<String> savePlayList = new ArrayList<>();

    /**
     * The filter matches ACTION_CLOSE_SYSTEM_DIALOGS, but only intents that also carry
     * openPlayer=true close this screen, through the same "close" result as the back key.
     */
    private final BroadcastReceiver mOpenPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("openPlayer", false)) {
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_list_dialog);
        binding.setActivity(this);
        try {
            // If locking to portrait throws IllegalStateException, the screen still opens in its
            // current orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException ignore) {

        }
        // 데이터 Intent
        savePlayList = this.getIntent().getStringArrayListExtra("playProductId");

        binding.btnClose.setOnClickListener(this);
        binding.addNewListCreate.setOnClickListener(this);
        binding.addPlayList.setOnClickListener(this);
        // Starts disabled with no selection; only setAddPlayList changes this.
        binding.addPlayList.setEnabled(false);

        // 재생목록 리스트 가져오기
        getPlayListInfo();

        // 음원 재생 시 selectPopup 닫기
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The RECEIVER_EXPORTED constant exists from API 33, so older versions fall back to
            // the two-argument overload.
            registerReceiver(mOpenPlayerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), RECEIVER_EXPORTED);
        } else {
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

    /**
     * Back never uses the default finish, so the caller always gets a RESULT_OK with "close".
     */
    @Override
    public void onBackPressed() {
        //Intent로 data 전달
        activityfinish(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                activityfinish(0);
                break;
            case R.id.add_new_list_create:
                activityfinish(1);
                break;
            case R.id.add_play_list:
                // An empty string means no row is chosen. setAddPlayList touches the adapter
                // before it enables this button, so the adapter exists whenever the button was
                // enabled that way.
                String gId = mDialogAddPlayListAdapter.getSelectInfo();

                if (gId.equals("")) {
                    Utils.toastShowing(mCtx,getString(R.string.dialog_select_play_list_txt));
                } else {
                    savePlayList(gId);
                }
                break;
        }
    }

    /**
     * Redraws every row, then shows the red drawable and enables the add button for true, or the
     * gray drawable and disables it for false.
     */
    public void setAddPlayList(boolean chk){
        mDialogAddPlayListAdapter.notifyDataSetChanged();

        if (chk){
            binding.addPlayList.setBackgroundResource(R.drawable.rectangle_red_solid_red);
        }else{
            binding.addPlayList.setBackgroundResource(R.drawable.rectangle_red_solid_gray);
        }
        binding.addPlayList.setEnabled(chk);
    }

    /**
     * Status 0, 1 and 2 map to "close", "create" and "add". Each of them returns RESULT_OK, so the
     * caller tells them apart only by the extra; any other value leaves the activity open.
     */
    private void activityfinish(int status){
        if (status == 0) {
            Intent intent = new Intent();
            intent.putExtra("playListCreate", "close");
            setResult(RESULT_OK, intent);
            finish();
        } else if (status == 1) {
            Intent intent = new Intent();
            intent.putExtra("playListCreate", "create");
            setResult(RESULT_OK, intent);
            finish();
        }else if (status == 2){
            Intent intent = new Intent();
            intent.putExtra("playListCreate", "add");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Runs asynchronously, and the callbacks update the views later. A response that is not
     * successful shows nothing. A failed call, or any exception raised while reading the response,
     * such as one from a null body, shows the generic error toast.
     */
    private void getPlayListInfo() {
        try {

            Call<GroupMyModel> call = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getGroupMy();
            call.enqueue(new Callback<GroupMyModel>() {
                @Override
                public void onResponse(@NonNull Call<GroupMyModel> call, @NonNull Response<GroupMyModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            System.out.println(response.isSuccessful());
                            GroupMyModel groupMyModel = response.body();

                            // The adapter, layout manager and gray divider are set up only when
                            // there is at least one playlist; otherwise the list area is hidden
                            // and the empty-state view is shown.
                            if (groupMyModel.getBody().size() > 0){
                                mDialogAddPlayListAdapter = new DialogAddPlayListAdapter(mCtx, groupMyModel.getBody());
                                binding.playList.setAdapter(mDialogAddPlayListAdapter);

                                linearLayoutManager = new LinearLayoutManager(mCtx);
                                dividerItemDecoration = new DividerItemDecoration(mCtx, linearLayoutManager.getOrientation());
                                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mCtx, R.drawable.line_gray));
                                binding.playList.addItemDecoration(dividerItemDecoration);
                                binding.playList.setLayoutManager(linearLayoutManager);
                            }else{
                                binding.playListLayout.setVisibility(View.GONE);
                                binding.playNorList.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GroupMyModel> call, @NonNull Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            });

        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    }

    /**
     * The group id must be a decimal integer string. Otherwise Integer.parseInt throws, the outer
     * catch shows the error toast and the activity stays open.
     */
    private void savePlayList(@NonNull String GroupId) {
        try {

            SavePlayListModel savePlayListModel = new SavePlayListModel();
            savePlayListModel.setGroupId(Integer.parseInt(GroupId));
            savePlayListModel.setProductIds(savePlayList);

            // Serialises the model with Gson and sends it as an application/json body through the
            // OkHttp 3 RequestBody.create(MediaType, String) overload.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(savePlayListModel));
            Call<SavePlayModel> call = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).savePlayList(body);

            call.enqueue(new Callback<SavePlayModel>() {
                @Override
                public void onResponse(@NonNull Call<SavePlayModel> call, @NonNull Response<SavePlayModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            System.out.println(response.isSuccessful());
                            SavePlayModel savePlayModel = response.body();
                            int duplicate = 0;
                            int inserted = 0;

                            // The body is turned into a string and parsed again as JSON, so the
                            // counts are read whatever Java type the converter produced.
                            String s = String.valueOf(savePlayModel.getBody());
                            try {
                                JSONObject obj = new JSONObject(s);

                                // Counts may arrive as doubles such as "3.0"; dropping ".0" gives
                                // "3", which then parses as 3.
                                duplicate = Integer.parseInt(obj.getString("duplicate").
                                        replace(".0", ""));

                                inserted = Integer.parseInt(obj.getString("inserted").
                                        replace(".0", ""));

                            } catch (Exception e) {
                                // On any parse failure the counts that were not read stay 0, so
                                // the toast branches below treat the result as nothing inserted.
                                e.printStackTrace();
                            }

                            // Branches run in order. For example, with 5 ids, duplicate=2 and
                            // inserted=3, the third branch shows the "already contained" message
                            // with 3. With a single id that is a duplicate, the first branch wins.
                            // With no inserts, the "already" message is shown.
                            if (savePlayList.size() == 1 && duplicate == 1) {
                                Utils.toastShowing(mCtx, getString(R.string.toast_message_already_txt));

                            } else if (duplicate == 0 && inserted > 0) {
                                Utils.toastShowing(mCtx, String.format(mCtx.getString(R.string.toast_message_songs_contained_txt), String.valueOf(inserted)));

                            } else if (duplicate != 0 && inserted > 0) {
                                Utils.toastShowing(mCtx, String.format(mCtx.getString(R.string.toast_message_songs_already_contained_txt), String.valueOf(inserted)));

                            } else if (inserted == 0) {
                                Utils.toastShowing(mCtx, getString(R.string.toast_message_already_txt));
                            }

                            // Finishes with "add" after any successful response, whichever toast
                            // was shown.
                            activityfinish(2);
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SavePlayModel> call, @NonNull Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            });

        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    }
}
