/*
 * Hosts a payment web page in a WebView and routes every URL the page tries to open through
 * WebViewClientSubEx. The start URL comes from the launching intent. For each URL, the client does
 * one of three things: it finishes the screen with the URL as the result, it lets the WebView load
 * it, or it hands it to another app through callApp or appDownload, which fall back to a store
 * page when no app can take it. onBackPressed is the single exit for both the back control and the
 * result path.
 */
package com.syvorio.bookclublounge.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.utils.WebUtils;

import java.net.URISyntaxException;

public class ActCash extends AppCompatActivity {
    @BindView(R.id.layoutBack)
    LinearLayout layoutBack;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.web_main)
    WebView webMain;

    @BindView(R.id.act_cash)
    CoordinatorLayout actCash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_cash);

        ButterKnife.bind(this);

        layoutBack.setOnClickListener( v -> onBackPressed());

        webMain = findViewById(R.id.web_main);
        // The client is installed before loadUrl, so the very first navigation is already routed
        // by it.
        WebUtils.setting(this, webMain, new ActCash.WebViewClientSubEx());

        String strUrl = getIntent().getStringExtra("extra_return_url");

        webMain.loadUrl(strUrl);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * SP Call APP(신용카드, 계좌이체, 문화상품권 등)
     *
     * @param url 호출할 URL
     * @return 앱 호출 성공 여부
     */
    public boolean callApp(String url) {
        // Parses with intent-scheme rules, so an intent: link yields its package and extras. A URL
        // that cannot be parsed returns false before anything starts.
        Intent intent;

        // 인텐트 정합성 체크
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            return false;
        }

        // intentUri가 3rd party App을 호출하는 것일 경우 앱이 없으면 구글마켓으로 이동시키고 그 외에는 진행
        try {
            if (url.startsWith("intent")) { // chrome 버전 방식
                // Clearing the component and selector and adding the browsable category limits the
                // target to activities that accept browsable links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    // Request code -1 asks for no result. When no app handles the intent, the
                    // catch opens a store search for the intent's package instead.
                    startActivityIfNeeded(intent, -1);
                } catch (ActivityNotFoundException ex) {
                    Uri uri = Uri.parse("market://search?q=pname:" + intent.getPackage());
                    // If the store intent also finds no activity, that exception reaches the outer
                    // catch and the method returns false.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            } else { // IE 버전 방식
                Uri uri = Uri.parse(url);
                // Every non-intent URL, including web links passed on by the client, goes to
                // whatever app handles its scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 지정한 URL로 앱을 실행하고, 실행할 수 없을 경우 설치 페이지 URL로 이동합니다.
     *
     * @param appUrl    URL
     * @param packageName             App Name
     * @param marketUrl        설치 페이지 URL
     * @return 항상 true
     */
    private boolean appDownload(String appUrl, String packageName, String marketUrl) {
        // Tries appUrl first. If no app takes it, the same kind of intent is sent for marketUrl,
        // and a second failure is only printed. The method therefore returns true in every case.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra("com.android.browser.application_id", this.getPackageName());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra("com.android.browser.application_id", this.getPackageName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            this.overridePendingTransition(0, 0);
        }
        return true;
    }

    /**
     * 어플리케이션 설치 유무
     *
     * @param uri 패키지명
     * @return 설치 여부
     */
    public static boolean isPackageInstalled(Context ctx, String uri) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which
            // becomes false.
            ctx.getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private class WebViewClientSubEx extends WebViewClient {
        /**
         * Returning true keeps the WebView from loading the URL itself. The checks run in order,
         * so the result check below wins for any scheme.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(url);

            // 현금 충전내역 화면이면
            if (url.contains("myMembership.wjthb")) {
                Intent intent = new Intent();
                intent.putExtra("extra_return_url", url);
                // setResult must come before onBackPressed's finish for the caller to receive the
                // URL.
                setResult(RESULT_OK, intent);
                onBackPressed();
                return true;
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (url.contains("vguard") // 하나카드/비씨카드
                        || url.contains("droidxantivirus") // 신한카드
                        || url.contains("smhyundaiansimclick://") // 현대보안
                        || url.contains("smshinhanansimclick://") // 신한안심클릭
                        || url.contains("smshinhancardusim://") // 신한카드(구)
                        || url.contains("smartwall://") // 신한카드(신)
                        || url.contains("appfree://") // 신한카드(신)
                        || url.contains("v3mobile") // KICC(신협카드 등 일부)
                        || url.endsWith(".apk") // 기타 apk 설치
                        || url.contains("market://")
                        || url.contains("ansimclick") // 페이북
                        || url.contains("mvaccine")
                        || url.contains("market://details?id=com.shcard.smartpay")
                        || url.contains("shinhan-sr-ansimclick://")
                ) {
                    if (url.equals("vguardend://")) {
                        Logger.d(url);
                        return true;
                    }
                    return callApp(url);
                }
                // 계좌이체/OK캐쉬백/간편 계좌이체에서 신용카드 결제 시
                else if (url.startsWith("smartxpay-transfer://")) {
                    // These four schemes use appDownload with a fixed install page, so they always
                    // return true.
                    return appDownload(url, "kr.co.uplus.ecredit", "market://details?id=kr.co.uplus.ecredit");
                }
                // ISP
                else if (url.startsWith("ispmobile://")) {
                    return appDownload(url, "kvp.jjy.MispAndroid320", "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                }
                // PayPin 설치
                else if (url.startsWith("paypin://")) {
                    return appDownload(url, "com.skp.android.paypin", "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ..");
                }
                // U+결제창이 실행이 안될 시
                else if (url.startsWith("lguthepay://")) {
                    return appDownload(url, "com.lguplus.paynow", "market://details?id=com.lguplus.paynow");
                }
                // 나머지 앱 실행 데이터
                else {
                    // 이미 다른 어플로 연결해야 하는 링크가 생성되었으므로, 현재는 더 이상 로딩하지 않도로 처리 함
                    view.stopLoading();
                    return callApp(url);
                }
            } else {
                // 허용된 주소일 경우, loadUrl 을 통해 다시 돌려받음
                if (url.contains("bookclub.example")
                        || url.contains("https://lounge3.bookclub.example")
                        || url.contains("xpay.lgdacom.net")
                        || url.contains("acs.hanacard")
                        || url.contains("vbv.")
                        || url.contains("accesscontrol.")
                        || url.contains("ansimclick.")
                        || url.contains("tsafe.ok-name.")
                        || url.contains("safe.ok-name.")
                        || url.contains("kcbStep2.")
                ) {
                    // Hosts in the list are matched by substring anywhere in the URL. They are
                    // loaded in this WebView, and true is returned.
                    view.loadUrl(url);
                    return true;
                }
                // Any other web URL goes to an external viewer through callApp's plain view
                // branch.
                return callApp(url);
            }
        }
    }
}
