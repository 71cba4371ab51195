/*
 * Shows the signed-in user's name and email and a horizontal pager of membership contracts loaded
 * from the server. From here the user can open a barcode for the selected contract, switch the
 * master membership, or open the settings page. onCreate sets up the edge-to-edge window, starts
 * the contract request and then builds the pager. The request callback fills the adapter and the
 * contractInfos list, which the page callback and changeMembership both index by position. RxBus
 * delivers logout, QR and membership-change events between register in onCreate and unRegister in
 * onDestroy; logout and QR hand a URL back to the caller through setResult before finishing.
 */
package com.syvorio.bookclublounge.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.adapter.MyPageMembershipAdapter;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.databinding.ActivityRightMenuBinding;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;
import com.syvorio.bookclublounge.rest.BaseResult;
import com.syvorio.bookclublounge.rest.ContractModel;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.ui.ImageDialog;
import com.syvorio.bookclublounge.utils.AppUtil;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActRightMenu extends AppCompatActivity {

    private ActRightMenu mActivity;
    private ActivityRightMenuBinding binding;
    private LoadingBar loadingBar;
    private AppPreference mAppPref;
    /**
     * Request code for the settings web view; onActivityResult does nothing with it beyond calling
     * super.
     */
    private static final int REQ_SUBWEBVIEW = 10000;

    /**
     * Stays null until the pager reports a selected page, and a barcode tap is ignored while it is
     * null.
     */
    private ContractModel.ContractInfo currentContractInfo = null;

    /**
     * Replaced as a whole by each successful contract response and indexed by pager position, so
     * its order must match the adapter's.
     */
    private ArrayList<ContractModel.ContractInfo> contractInfos = new ArrayList<>();
    private MyPageMembershipAdapter adapter;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_right_menu);
        binding.setActivity(this);

        mActivity = this;

        loadingBar = new LoadingBar(this);
        mAppPref = App.get().getAppPref();

        setStatusBarTransparent();
        // The request runs before initViewPager creates the adapter; this works because Retrofit
        // delivers the enqueued callback on the main thread, after onCreate has returned.
        requestContractList();

        // Formatting with %s turns a null preference value into the text "null" rather than
        // throwing.
        binding.tvName.setText(String.format("%s", mAppPref.getUserName()));
        binding.tvEmail.setText(String.format("%s", mAppPref.getUserEmail()));

        // Annotated methods below start receiving bus events from here until onDestroy unregisters
        // this activity.
        RxBus.get().register(this);

        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSetting:
                //설정
                Intent intent = new Intent(this, ActSubWebView2.class);
                // The caller-facing extra carries the settings page address that the web view
                // activity loads.
                intent.putExtra("extra_return_url", "https://lounge.example/setting/setting.html");
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                startActivityForResult(intent, REQ_SUBWEBVIEW);
                break;

            case R.id.btnClose:
                // Close shares the back path so both use the same exit animation.
                onBackPressed();
                break;

            case R.id.cl_barcode:
                // Needs a selected contract with a non-empty customer number; a contract with an
                // empty number opens nothing.
                if (currentContractInfo != null && !TextUtils.isEmpty(currentContractInfo.customerNumber)) {
                    AppUtil.generatorBarcode(this, currentContractInfo.customerNumber);

                    // The dialog reads the barcode image from the path kept in preferences, and
                    // shows nothing if no file exists there.
                    String barcodeImg = mAppPref.getBarcodeImg();
                    File file = new File(barcodeImg);
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        new ImageDialog.Builder(this)
                                .setTitle(getString(R.string.barcode_dialog_title))
                                .setDescription(currentContractInfo.customerNumber)
                                .setBitmap(bitmap)
                                .show();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Uses the reverse of the opening animations so the menu slides back out.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(tags = {@Tag("LogOut")})
    public void logout() {
        Logger.d("Logout User");
        /**
         * 로그아웃을 위해서 Webview로 이동
         */
        Intent intent = new Intent();
        // The caller receives this home address with RESULT_OK; onBackPressed then finishes the
        // menu.
        intent.putExtra("extra_return_url", "https://lounge.example/home.html?");
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    public void emailChange() {
        Logger.d("Email Change");
        // Also called after each successful contract response, so a changed email in preferences
        // shows on the next reload.
        binding.tvEmail.setText(String.format("%s", mAppPref.getUserEmail()));
    }

    @Subscribe(tags = {@Tag("QR_READER")})
    public void qrReader(String url) {
        Intent intent = new Intent();
        // The scanned URL is passed straight through to the caller as the return URL.
        intent.putExtra("extra_return_url", url);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    public void contractPagerAdapterOnPageSelected(ContractModel.ContractInfo contractInfo) {
        Drawable drawable;

        Resources resources = getResources();
        // Any member_type other than "EXTRA", including null, gets the enabled barcode icon and
        // the plus mark; "EXTRA" gets the disabled icon with the plus mark removed from layout.
        if (!"EXTRA".equals(contractInfo.member_type)) {
            drawable = resources.getDrawable(R.drawable.icon_barcode_enable);
            binding.ivBarcodePlus.setVisibility(View.VISIBLE);
        } else {
            drawable = resources.getDrawable(R.drawable.icon_barcode_disable);
            binding.ivBarcodePlus.setVisibility(View.GONE);
        }
        binding.ivBarcode.setImageDrawable(drawable);

        // Kept for the barcode click handler, which reads its customer number.
        currentContractInfo = contractInfo;
    }


    @Subscribe(tags = {@Tag("EVENT_BUS_FRIDA_DETECTOR")})
    public void fridaDetected() {
        // The bus event may arrive off the main thread, so the dialog is built on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The dialog cannot be cancelled; OK dismisses it, sends the task to the back,
                // removes it and then kills the app's own process.
                new DefaultDialog.Builder(mActivity)
                        .setTitle("알림")
                        .setMessage("위변조 검증이 실패했습니다.\n(Error code:ECODE_5106)\n고객센터(0000-0000)로 문의 바랍니다.")
                        .setCancelable(false)
                        .setBackPressed(new DefaultDialog.BackPressedCallback() {
                            @Override
                            public void onDialogBackPressed(DefaultDialog dialog) {
                                super.onDialogBackPressed(dialog);
                            }
                        })
                        .setRightButton(getString(R.string.title_btn_ok))
                        .callback(new DefaultDialog.ButtonCallback() {
                            @Override
                            public void onPositive(DefaultDialog dialog) {
                                dialog.dismiss();
                                moveTaskToBack(true);
                                finishAndRemoveTask();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .show();
            }
        });
    }

    private void setStatusBarTransparent() {
        ConstraintLayout clContainer = binding.clContainer;

        // Light or undefined night mode falls through to dark status and navigation bar icons;
        // night mode paints the navigation bar and container black.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;

            case Configuration.UI_MODE_NIGHT_YES:
                getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
                clContainer.setBackgroundResource(R.color.black);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
        }

        //투명 상태바 만들기
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Only on Android 11 and later is the decor told not to fit system windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }

        //네비게이션바 높이를 구해서 넣어주기
        int navBarHeight = 0;
        // Looks up the platform's navigation bar height; if the resource is missing, the padding
        // stays 0.
        int resourceId = getBaseContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navBarHeight = getBaseContext().getResources().getDimensionPixelSize(resourceId);
        }
        clContainer.setPadding(0, 0, 0, navBarHeight);
        binding.topLayout.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    /**
     * Returns the status bar height in pixels, or 0 on extra-large screens or when the platform
     * resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }

            UL.INSTANCE.d("getStatusBarHeight " + resourceId + " / " + result);
        }


        return result;
    }


    // 멤버쉽정보 조회
    private void requestContractList() {
        HashMap<String, String> params = new HashMap<>();
        // The server identifies the user only by the sequence stored in preferences.
        params.put("USER_SEQ", App.get().getAppPref().getUserSeq());

        loadingBar.show();

        Logger.d(params);
        App.get().getApi().getContractList(params).enqueue(new Callback<ContractModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<ContractModel> call, Response<ContractModel> response) {
                ContractModel contractModel = response.body();
                Logger.d(contractModel);
                loadingBar.dismiss();
                // A null body, as Retrofit gives for a non-2xx response, just hides the loading
                // bar and keeps the current list.
                if (contractModel == null) {
                    return;
                }

                Logger.d(contractModel);
                // A null infos list leaves the previous contracts and adapter contents untouched.
                if (contractModel.infos != null) {
                    contractInfos = contractModel.infos;
                    adapter.setContractInfos(contractInfos);
                }

                emailChange();
            }

            @Override
            public void onFailure(Call<ContractModel> call, Throwable t) {
                // A network failure only hides the loading bar; no error dialog is shown.
                loadingBar.dismiss();

            }
        });
    }

    private void initViewPager() {

        adapter = new MyPageMembershipAdapter(this);
        binding.vpMemberShip.setAdapter(adapter);

        // Example at density 2.0: the 24dp margin is 48px, and the neighbour offset of 24 + 10 dp
        // is 68px.
        int currentVisibleItemPx = (int) dp2px(24.0f); // 현재 페이지 margin
        int nextVisibleItemPx = currentVisibleItemPx + (int) dp2px(10.0f);
        // Keeping one page on each side laid out lets the neighbouring cards be drawn at the
        // edges.
        binding.vpMemberShip.setOffscreenPageLimit(1);
        binding.vpMemberShip.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each page is inset by the same margin on both sides, leaving room for neighbours
                // to peek in.
                outRect.right = currentVisibleItemPx;
                outRect.left = currentVisibleItemPx;
            }
        });
        binding.vpMemberShip.setPageTransformer((page, position) -> {
            // Pages shift left in proportion to their offset: at density 2.0 the right neighbour
            // (position 1) moves 68px left, and the current page (0) does not move.
            page.setTranslationX(-nextVisibleItemPx * position);
        });

        //position 변경되는곳
        binding.vpMemberShip.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                UL.INSTANCE.d("onPageSelected pos : " + position);
                // Assumes contractInfos holds the same items, in the same order, as the adapter.
                contractPagerAdapterOnPageSelected(contractInfos.get(position));
            }
        });
    }

    public float dp2px(float dp) {
        // Converts dp to pixels with the screen density, e.g. 24dp at density 3.0 gives 72.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    @Subscribe(tags = {@Tag("ChangeMembership")})
    public void changeMembership(Integer pos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("USER_SEQ", App.get().getAppPref().getUserSeq());
        params.put("CONTRACT_NUMBER", contractInfos.get(pos).contractNumber);
        params.put("CUSTOMER_NUMBER", contractInfos.get(pos).customerNumber);

        loadingBar.show();
        App.get().getApi().setChangeMembership(params).enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (response.body() != null && response.body().result) {
                    // The loading bar stays up because the reload shows it again and its own
                    // callback dismisses it.
                    requestContractList();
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

    /**
     * Retry (left) reloads the contract list rather than resending the change; OK only closes the
     * dialog.
     */
    private void showError(String resultMsg) {
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(resultMsg)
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
                        requestContractList();
                    }
                })
                .show();
    }

    /**
     * Offers only a Close button, which dismisses the dialog.
     */
    private void showServerError() {
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(getString(R.string.msg_error_server))
                .setRightButton(getString(R.string.title_btn_close))
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(DefaultDialog dialog) {
                        dialog.dismiss();
                        requestContractList();
                    }
                })
                .show();
    }
}
