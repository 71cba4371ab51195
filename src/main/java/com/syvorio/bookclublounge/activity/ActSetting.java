/*
 * Settings screen that lists membership contracts and menu rows in one RecyclerView driven by
 * SettingRecyclerAdapter. populateViews hands the adapter the membershipItems and rightMenuInfos
 * lists and a listener. getContractList clears and refills those lists in place from the settings
 * request, then notifies the adapter. Through the listener, the adapter can show an arrow view,
 * which a WeakHandler message hides again three seconds later, and can switch the master
 * membership, which posts the change and reloads on success. Error dialogs offer a retry that
 * reruns getContractList.
 */
package com.syvorio.bookclublounge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.adapter.SettingRecyclerAdapter;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.common.WeakHandler;
import com.syvorio.bookclublounge.listener.RecyclerViewListener;
import com.syvorio.bookclublounge.rest.BaseResult;
import com.syvorio.bookclublounge.rest.ContractModel;
import com.syvorio.bookclublounge.ui.DefaultDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActSetting extends AppCompatActivity {
    private static final int MSG_GET_AFFILIATE = 10000;
    private static final int MSG_SHOW_ARROW = 10001;
    private static final int MSG_HIDE_ARROW = 10002;
    /**
     * Filled by ActSetting_ViewBinding when ButterKnife.bind runs, so these fields must not be
     * private.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layoutBack)
    LinearLayout layoutBack;
    private AppPreference appPref;
    private LoadingBar loadingBar;
    private LinearLayoutManager linearLayoutManager;
    private SettingRecyclerAdapter recyclerAdapter;
    private ArrayList<ContractModel.ContractInfo> membershipItems = new ArrayList<>();
    private ArrayList<ContractModel.RightMenuInfo> rightMenuInfos = new ArrayList<>();

    /**
     * A MSG_SHOW_ARROW message hides the view carried in obj and clears the adapter's arrow flag;
     * MSG_GET_AFFILIATE is accepted and ignored.
     */
    private final WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_AFFILIATE:
                    break;
                case MSG_SHOW_ARROW:
                    // obj must be a RelativeLayout; a null obj skips the view but still clears the
                    // flag.
                    if (msg.obj != null) {
                        ((RelativeLayout) msg.obj).setVisibility(View.GONE);
                    }
                    recyclerAdapter.isShowArrow = false;
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        // Binding must come before populateViews, which uses layoutBack and recyclerView.
        ButterKnife.bind(this);
        handleIntent(getIntent());
        populateViews();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }


    private void handleIntent(Intent intent) {
    }

    private void populateViews() {
        // Created before getContractList, which shows it at the end of this method.
        loadingBar = new LoadingBar(this);
        layoutBack.setOnClickListener(v -> onBackPressed());

        appPref = App.get().getAppPref();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new SettingRecyclerAdapter(this);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnRecyclerListener(new RecyclerViewListener() {
            @Override
            public void showArrow(Object view) {
                // The arrow view is shown now and hidden by the handler 3000 ms later, with
                // isShowArrow true in between.
                Message ms = new Message();
                ms.what = MSG_SHOW_ARROW;
                ms.obj = view;
                weakHandler.sendMessageDelayed(ms, 3000);
                if (ms.obj != null) {
                    ((RelativeLayout) ms.obj).setVisibility(View.VISIBLE);
                }
                recyclerAdapter.isShowArrow = true;
            }

            @Override
            public void setMasterMembershipChanged(int position) {
                // position indexes membershipItems as filled by the latest settings response.
                setChangeMembership(position);
            }
        });
        recyclerAdapter.setMembershipItems(membershipItems);
        recyclerAdapter.setRightMenuInfos(rightMenuInfos);

        populatePager();
        // Both lists are already attached to the adapter, so the request fills the rows in place.
        getContractList();
    }


    private void populatePager() {
    }


    private int dpToPx(int dp) {
        // Density comes from the horizontal pixels per inch divided by 160, e.g. 320 xdpi gives
        // 2.0, so 12dp becomes 24px.
        float density = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        int px = Math.round(dp * density);
        return px;
    }

    private void getContractList() {

        // Cleared in place before the request, and the adapter is told so; a failed request leaves
        // the list empty.
        rightMenuInfos.clear();
        membershipItems.clear();
        recyclerAdapter.notifyDataSetChanged();
        HashMap<String, String> param = new HashMap<>();
        // The request fixes LAST_IDX at "4" and tags the client as ANDROID alongside the user
        // sequence.
        param.put("LAST_IDX", "4");
        param.put("USER_SEQ", App.get().getAppPref().getUserSeq());
        param.put("OS_TYPE", "ANDROID");
        loadingBar.show();
        App.get().getApi().getSettingData(param).enqueue(new Callback<ContractModel>() {
            @Override
            public void onResponse(Call<ContractModel> call, Response<ContractModel> response) {
                loadingBar.dismiss();
                ContractModel contractModel = response.body();
                // A body whose result flag is false is handled like a null body, with the server's
                // message or a generic one.
                if (contractModel != null && contractModel.result) {
                    membershipItems.clear();
                    membershipItems.addAll(contractModel.infos);

                    rightMenuInfos.clear();
                    // Row order is a header row first, then the server's menu rows followed by a
                    // footer row, or a single item row when there are none. Example: two menu rows
                    // give [header, m1, m2, footer].
                    ContractModel.RightMenuInfo menuInfo = new ContractModel.RightMenuInfo();
                    menuInfo.type = SettingRecyclerAdapter.TYPE_LIST_HEADER;
                    rightMenuInfos.add(menuInfo);

                    // Copied to the adapter before it is notified, so the header row can use it.
                    recyclerAdapter.affiliateCount = contractModel.affiliateCount;

                    if (contractModel.menuInfos != null && contractModel.menuInfos.size() > 0) {
                        rightMenuInfos.addAll(contractModel.menuInfos);

                        menuInfo = new ContractModel.RightMenuInfo();
                        menuInfo.type = SettingRecyclerAdapter.TYPE_LIST_FOOTER;
                        rightMenuInfos.add(menuInfo);
                    } else {
                        menuInfo = new ContractModel.RightMenuInfo();
                        menuInfo.type = SettingRecyclerAdapter.TYPE_LIST_ITEM;
                        rightMenuInfos.add(menuInfo);
                    }


                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    // Falls back to the generic server message when the body is null.
                    showError(contractModel != null ? contractModel.resultMsg : getString(R.string.msg_error_server));
                }
            }

            @Override
            public void onFailure(Call<ContractModel> call, Throwable t) {
                loadingBar.dismiss();
                showServerError();
            }
        });
    }


    private void showServerError() {
        // No dialog is shown once the activity is finishing, such as after back was pressed while
        // the request was in flight.
        if (isFinishing())
            return;

        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(getString(R.string.msg_error_server))
                .setRightButton(getString(R.string.title_btn_close))
                .setLeftButton(getString(R.string.title_btn_retry))
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();
                        // Close leaves the screen entirely; Retry below reloads the lists.
                        finish();
                    }

                    @Override
                    public void onNegative(DefaultDialog dialog) {
                        dialog.dismiss();
                        getContractList();
                    }
                })
                .show();

    }


    private void showError(String msg) {
        if (isFinishing())
            return;

        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(msg)
                .setRightButton(getString(R.string.title_btn_ok))
                .setLeftButton(getString(R.string.title_btn_retry))
                .setError(true)
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();

                    }

                    @Override
                    public void onNegative(DefaultDialog dialog) {
                        dialog.dismiss();
                        // Retry reloads the lists; OK only closes the dialog.
                        getContractList();
                    }
                })
                .show();
    }


    /**
     * Close finishes the activity; Retry only dismisses the dialog, and the dialog cannot be
     * cancelled.
     */
    private void showNetworkError(final int MSG_RETRY) {
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(getString(R.string.msg_error_network))
                .setLeftButton(getString(R.string.title_btn_retry))
                .setRightButton(getString(R.string.title_btn_close))
                .setCancelable(false)
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onNegative(DefaultDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }


    private String getPointFormat(int point) {
        // Formats with thousands grouping and a P suffix, e.g. 12345 gives "12,345P" and 0 gives
        // "0P".
        return new DecimalFormat("#,##0").format((double) point) + "P";
    }

    private void setChangeMembership(int pos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("USER_SEQ", App.get().getAppPref().getUserSeq());
        // pos indexes membershipItems; on success the whole list is reloaded, and the loading bar
        // stays up until that reload's callback.
        params.put("CONTRACT_NUMBER", membershipItems.get(pos).contractNumber);
        params.put("CUSTOMER_NUMBER", membershipItems.get(pos).customerNumber);

        loadingBar.show();
        App.get().getApi().setChangeMembership(params).enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (response.body() != null && response.body().result) {
                    getContractList();
                } else {
                    loadingBar.dismiss();
                    showError(response.body() != null ? response.body().resultMsg : getString(R.string.msg_error_server));
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable err) {
                loadingBar.dismiss();
                showServerError();
            }
        });
    }
}
