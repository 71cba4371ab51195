/*
 * Runs the app's start-up gate as a chain of asynchronous steps, where each callback starts the
 * next step or ends the screen. onCreate binds the views and takes the shared AppPreference, then
 * the maintenance check leads to the init call, and the init call leads to onInit. onInit first
 * stores what the server returned in AppPreference, then branches to a forced update, the
 * integrity check or the main screen. A notice shown by showStop, or a close chosen in showRetry,
 * finishes the activity, and the retry choice runs the init call again.
 */
package com.syvorio.bookclublounge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.rest.InitModel;
import com.syvorio.bookclublounge.rest.InitParams;
import com.syvorio.bookclublounge.rest.PMChecker;
import com.syvorio.bookclublounge.rest.PMInfo;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.VersionUtils;
import com.soltato.trustapp.TrustAppToolkit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * 인트로. Every cold start passes here: maintenance (PM) check, init call, forced update check,
 * the integrity check when the server asks for it, then the main screen with the start extras
 * passed on unchanged. A maintenance notice, a forced update or a failed integrity check stops here.
 */
public class ActIntro extends AppCompatActivity {

    /**
     * Shown only while checkTrust runs; it loops until the result comes back on the UI thread and
     * is then hidden with GONE.
     */
    @BindView(R.id.lta_trust)
    LottieAnimationView ltaTrust;
    @BindView(R.id.tv_trust)
    TextView tvTrust;

    /**
     * Set in onCreate before any network call, because requestInit reads the device and push
     * tokens from it and onInit writes the server's answer back into it.
     */
    private AppPreference mAppPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        ButterKnife.bind(this);
        // Must come before checkPM, since the callbacks use mAppPref and would otherwise see null.
        mAppPref = App.get().getAppPref();

        checkPM();
    }

    /**
     * The PM file sits on the file server. Without an answer the intro goes on to the init call.
     */
    private void checkPM() {
        // A separate Retrofit client with the download base URL and a Jackson converter that
        // parses PMInfo; the init call below uses the App's shared API instead.
        PMChecker pmChecker = new Retrofit.Builder()
                .baseUrl(Constants.BASE_DOWN_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(PMChecker.class);
        pmChecker.checkPM().enqueue(new Callback<PMInfo>() {
            @Override
            public void onResponse(Call<PMInfo> call, Response<PMInfo> response) {
                // body() is null for a non-2xx response, so an HTTP error is treated like "no
                // maintenance" and start-up goes on.
                PMInfo pmInfo = response.body();
                if (pmInfo != null && pmInfo.isPMS()) {
                    showPM(pmInfo);
                } else {
                    requestInit();
                }
            }

            @Override
            public void onFailure(Call<PMInfo> call, Throwable t) {
                requestInit();
            }
        });
    }

    private void showPM(PMInfo pmInfo) {
        // The notice text is the message, a line break, then the maintenance time; with no onOk,
        // OK only finishes the activity.
        showStop(pmInfo.title, pmInfo.message + "\n" + pmInfo.getPmTime(), null);
    }

    /**
     * A notice that ends the intro: its OK runs onOk (when given) and finishes.
     */
    private void showStop(String title, String message, final Runnable onOk) {
        // Not cancelable, so Back cannot dismiss it and the only way out is OK, which always ends
        // the intro.
        new DefaultDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setRightButton(getString(R.string.title_btn_ok))
                .setCancelable(false)
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();
                        // onOk runs before finish(), so an action such as launching the update
                        // starts while this activity is still alive.
                        if (onOk != null) onOk.run();
                        finish();
                    }
                }).show();
    }

    private void requestInit() {
        // Built fresh on each call, so a retry from showRetry sends a new reqTime.
        InitParams params = new InitParams();
        params.appName = getPackageName();
        params.appOs = "ANDROID";
        params.appVersion = VersionUtils.getAppVersionName(this);
        params.deviceToken = mAppPref.getDeviceToken();
        params.pushToken = mAppPref.getGCMToken();
        // Fourteen digits from year down to second; the locale only fixes how the digits are
        // written, while the time zone stays the device default.
        params.reqTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date());
        // Jackson turns the InitParams fields into a string map, and that map is sent as the
        // request body.
        HashMap<String, String> body = new ObjectMapper().convertValue(params, new TypeReference<HashMap<String, String>>() {});

        App.get().getApi().restInit(body).enqueue(new Callback<InitModel>() {
            @Override
            public void onResponse(Call<InitModel> call, Response<InitModel> response) {
                InitModel initModel = response.body();
                // A missing body (HTTP error) and a body without authInfo both count as a server
                // error and get the same retry dialog.
                if (initModel == null || initModel.authInfo == null) {
                    showRetry(getString(R.string.msg_error_server));
                } else {
                    onInit(initModel.authInfo);
                }
            }

            @Override
            public void onFailure(Call<InitModel> call, Throwable t) {
                // Transport failures get the network message, but otherwise take the same retry
                // path.
                showRetry(getString(R.string.msg_error_network));
            }
        });
    }

    private void onInit(InitModel.AuthInfo authInfo) {
        // Empty or null values leave the stored value alone, so a field the server leaves out does
        // not wipe what was saved before.
        if (!TextUtils.isEmpty(authInfo.deviceToken)) mAppPref.setDeviceToken(authInfo.deviceToken);
        if (!TextUtils.isEmpty(authInfo.userSeq)) mAppPref.setUserSeq(authInfo.userSeq);
        if (!TextUtils.isEmpty(authInfo.customerName)) mAppPref.setUserName(authInfo.customerName);
        if (!TextUtils.isEmpty(authInfo.email)) mAppPref.setUserEmail(authInfo.email);
        if (!TextUtils.isEmpty(authInfo.contractNumber)) mAppPref.setContractNumber(authInfo.contractNumber);
        if (!TextUtils.isEmpty(authInfo.customerNumber)) mAppPref.setCustomerNumber(authInfo.customerNumber);
        // Unlike the fields above, these two are always overwritten; a null trustYn is stored as
        // an empty string.
        mAppPref.setAutoLogin(authInfo.isAutoLogin ? "Y" : "N");
        mAppPref.setTrustYn(authInfo.trustYn == null ? "" : authInfo.trustYn);

        // Counts only when a minimum version was sent and checkMinVersion returns
        // MINIMUM_VERSION_UPDATE; a null AppMinVersion skips the check.
        boolean belowMinimum = authInfo.AppMinVersion != null
                && VersionUtils.checkMinVersion(this, authInfo.AppMinVersion) == VersionUtils.MINIMUM_VERSION_UPDATE;
        // Needs the server's force flag and a version string; any checkUpdate result other than
        // NO_UPDATE then forces the update.
        boolean forcedNewer = authInfo.isForceUpdate && authInfo.AppVersion != null
                && VersionUtils.checkUpdate(this, authInfo.AppVersion) != VersionUtils.NO_UPDATE;
        // The update check comes first, so an outdated app never reaches the integrity check;
        // trustYn matches case-insensitively, so "y" also triggers it.
        if (belowMinimum || forcedNewer) {
            showForceUpdate();
        } else if ("Y".equalsIgnoreCase(authInfo.trustYn)) {
            checkTrust(authInfo.trustUrl);
        } else {
            goMain();
        }
    }

    /**
     * The bundled SDK's integrity check: the toolkit builds its client value, the trust server at
     * trustUrl answers it, and only an answer the toolkit accepts (0) lets the intro go on. Any
     * failure stops here with its error code.
     */
    private void checkTrust(final String trustUrl) {
        ltaTrust.setVisibility(View.VISIBLE);
        ltaTrust.setAnimation("loading_icon.json");
        ltaTrust.setRepeatCount(LottieDrawable.INFINITE);
        ltaTrust.playAnimation();
        tvTrust.setText(R.string.trust_checking);
        // The toolkit calls and the POST block, so they run on a worker thread named TrustCheck,
        // and the views are touched again only through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorCode;
                try {
                    TrustAppToolkit.init(getApplicationContext(), true, false);
                    TrustAppToolkit toolkit = new TrustAppToolkit();
                    // The app holds no licence key of its own.
                    toolkit.process(getApplicationContext(), getPackageName(), "", false);
                    byte[] answer = TrustAppToolkit.SamplePostRequest(trustUrl,
                            toolkit.getClientValue().getBytes("UTF-8"), "UTF-8", 10000);
                    // A null answer is passed as an empty string so that setServerValue still
                    // decides; only a result of 0 passes, and any other value gets the fallback
                    // code string.
                    int result = toolkit.setServerValue(answer == null ? "" : new String(answer, "UTF-8"));
                    errorCode = result == 0 ? null : getString(R.string.trust_code_5106);
                } catch (Exception e) {
                    // Looks for "AAP" followed by three digits in the exception message and shows
                    // the first match, so a message containing "AAP123" shows AAP123; a null
                    // message becomes the text "null", which has no match and gets the fallback
                    // code.
                    Matcher code = Pattern.compile("AAP\\d{3}").matcher(String.valueOf(e.getMessage()));
                    errorCode = code.find() ? code.group() : getString(R.string.trust_code_5106);
                }
                // errorCode is assigned in two branches and so is not effectively final; the inner
                // Runnable needs this final copy.
                final String failure = errorCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ltaTrust.cancelAnimation();
                        ltaTrust.setVisibility(View.GONE);
                        if (failure == null) {
                            goMain();
                        } else {
                            // Clears the "checking" text before the failure notice, which then
                            // ends the activity.
                            tvTrust.setText("");
                            showStop(getString(R.string.msg_title_alert), getString(R.string.trust_fail_message, failure), null);
                        }
                    }
                });
            }
        }, "TrustCheck").start();
    }

    private void showForceUpdate() {
        showStop(getString(R.string.msg_title_alert), getString(R.string.msg_force_update), new Runnable() {
            @Override
            public void run() {
                // Runs from showStop's OK just before finish().
                VersionUtils.doUpdate(ActIntro.this);
            }
        });
    }

    private void showRetry(String message) {
        // A two-button dialog that cannot be cancelled: the negative callback retries and the
        // positive one closes.
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(message)
                .setLeftButton(getString(R.string.title_btn_retry))
                .setRightButton(getString(R.string.title_btn_close))
                .setCancelable(false)
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onNegative(DefaultDialog dialog) {
                        dialog.dismiss();
                        // Only the init call is repeated; the maintenance check is not run again.
                        requestInit();
                    }

                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * Push, scheme, dynamic-link and sister-app extras go on to the main screen unchanged.
     */
    private void goMain() {
        Intent intent = new Intent(this, ActMain.class);
        if (getIntent().getExtras() != null) {
            // Copies every start extra, so data that came with the launch intent reaches ActMain.
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing keeps the intro off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
