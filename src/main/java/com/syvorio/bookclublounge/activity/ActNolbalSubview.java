/*
 * Hosts a secondary WebView screen that loads the URL and optional headers given in its launch
 * intent, and lets the page drive native behaviour. Page scripts reach the activity through a
 * bridge object that is handed the handler field; the handler's callback opens images, PDFs,
 * external links or further copies of this screen, and closes or refreshes it. WebViewClientSubEx
 * decides which navigations leave the WebView for other apps. WebChromeClientSubEx turns alerts,
 * confirms, fullscreen video and file inputs into native dialogs, orientation changes and a
 * permission-gated gallery picker whose answer comes back through onActivityResult. Child screens
 * report back by result code, so a parent can reload its page.
 */
package com.syvorio.bookclublounge.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.WeakHandler;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeSub;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.DEBUG;
import com.syvorio.bookclublounge.utils.NetworkUtils;
import com.syvorio.bookclublounge.utils.WebUtils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class ActNolbalSubview extends AppCompatActivity {
	/**
	 * Static reference to the instance currently in the foreground. It is set in onCreate and in
	 * onResume (when empty), cleared in onPause, and cleared in onDestroy only if it still points
	 * at this instance, so a newer copy of the screen is not wiped by an older one being
	 * destroyed.
	 */
	public static ActNolbalSubview activityViewStatus = null;

	/**
	 * Reports whether a package is installed. getPackageInfo throws NameNotFoundException when the
	 * package is unknown, and that exception is the only path that returns false.
	 */
	public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}


	



	
	@BindView(R.id.web_main) WebView webMain;
	
	/**
	 * Request codes that onActivityResult uses to tell apart the screens this activity starts;
	 * each must be distinct from the others.
	 */
	private final static int REQ_CASH = 10001;
	private final static int REQ_IMAGE_SELECT = 10003;				// 이미지 선택 성공
	/**
	 * Used when opening a child copy of this activity; its result decides whether this page
	 * reloads.
	 */
	private final static int REQ_SUBNOLBAL = 10004;				// 서브 웹뷰 결과
	
	private AppPreference appPref;
	/**
	 * Default page address; handleIntent overwrites it with the launch extra, and the reload and
	 * network-retry paths load whatever value it then holds.
	 */
	private String returnUrl = "https://lounge.example";
	/**
	 * Pending file-input answer from the page. At most one is held; it is answered with the chosen
	 * Uris or with null and then cleared, so the next file input can be served.
	 */
	private ValueCallback<Uri[]> fileCallback;
	/**
	 * Extra HTTP headers for the first load only; later loads through returnUrl go out without
	 * them.
	 */
	private HashMap<String, String> header;
	
	private int nType = -1;
	private boolean visiblePopup = false;
	
	private boolean isPayment = false;
	
	/**
	 * Address of the page whose load most recently started, updated in onPageStarted.
	 */
	private String mCurrentURL = "";

	/**
	 * Receives messages posted by the JavaScript bridge and acts on them on the handler's thread.
	 * Each branch keys on msg.what; msg.obj carries a string payload for the link, PDF, image and
	 * JSON cases. The callback always returns false.
	 */
	private WeakHandler handler = new WeakHandler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if(msg.what == Constants.MSG_TODO_BACK_KEY) { // 뒤로 가기
						// 웹뷰에서 백버튼이 눌러졌을때 네이티브 UI 의 백버튼 작동을 시킨다.
						Logger.d("BACK KEY");
						ActNolbalSubview.this.finish();
						// Runs right after finish so the closing animation replaces the default
						// one.
						overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);

					} else if(msg.what == Constants.MSG_VISIBLE_POPUP) {
						visiblePopup = true;
						// arg1 carries the popup type; -1 is the value meaning no popup is shown.
						nType = msg.arg1;
					} else if(msg.what == Constants.MSG_IN_VISIBLE_POPUP) {
						visiblePopup = false;
						nType = -1;
					} else if(msg.what == Constants.MSG_RELOAD) {
						// Checks connectivity first so that an offline reload shows the retry
						// dialog instead of a failed page.
						if(!NetworkUtils.isNetworkAvailable(ActNolbalSubview.this)) {
							showNetworkError(0);
						} else {
							webMain.loadUrl(returnUrl);
						}
					} else if (msg.what == Constants.MSG_TODO_EXTERNAL) {
						Uri uri = Uri.parse((String) msg.obj);
						Intent it  = new Intent(Intent.ACTION_VIEW,uri);
						try {
							startActivity(it);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					} else if (msg.what == Constants.MSG_TODO_PDF_LOAD_VIEW) {
						// Payload format is "url:::title". For "doc.pdf:::Guide" the split gives
						// two parts and both are used; for "doc.pdf" it gives one part and the
						// default title is used; any other count also falls back to the default
						// title with the first part as the URL.
						String urlPdf[] = msg.obj.toString().split(":::");
						Intent intent = new Intent(ActNolbalSubview.this, PdfActivity.class);
						intent.putExtra("pdfUrl", urlPdf[0]);
						if (urlPdf.length == 2) {
							intent.putExtra("pdfTitle", urlPdf[1]);
						} else {
							intent.putExtra("pdfTitle", "PDF 보기");
						}
						ActNolbalSubview.this.startActivity(intent);
					} else if (msg.what == Constants.MSG_TODO_IMAGE_ZOOM) {
						// The two image branches differ only in the canDownload flag passed to the
						// zoom screen.
						String newURL = msg.obj.toString();
						Intent intent = new Intent(ActNolbalSubview.this, ActImageZoom.class);
						intent.putExtra("imageUrl", newURL);
						intent.putExtra("canDownload", true);
						ActNolbalSubview.this.startActivity(intent);
					} else if (msg.what == Constants.MSG_TODO_IMAGE_ZOOM_CANT_DOWNLOAD) {
						String newURL = msg.obj.toString();
						Intent intent = new Intent(ActNolbalSubview.this, ActImageZoom.class);
						intent.putExtra("imageUrl", newURL);
						intent.putExtra("canDownload", false);
						ActNolbalSubview.this.startActivity(intent);
					}  else if(msg.what == Constants.MSG_NOLBAL_LOAD_LINK) {
							try {
								// Payload is JSON like
								// {"function":"openWebview","parameter":{"url":"..."}}. A missing
								// "function" key, or a missing parameter or url for openWebview,
								// throws JSONException and the message is dropped after logging;
								// unknown function names are ignored.
								JSONObject jsonObject = new JSONObject(msg.obj.toString());
								String function = jsonObject.getString("function");
								if(function.equals("openWebview")) {
									String url = jsonObject.getJSONObject("parameter").getString("url");
									UL.INSTANCE.d("놀발 url ","handleMessage: " + url);
									Intent intent = new Intent(ActNolbalSubview.this, ActNolbalSubview.class);
									intent.putExtra("extra_return_url", url);
									// Opens another copy of this activity for a result, so the
									// child can later ask this screen to reload.
									ActNolbalSubview.this.startActivityForResult(intent, ActNolbalSubview.REQ_SUBNOLBAL); // 서브 웹뷰 열기
								} else if (function.equals("closeWebview")) {
									ActNolbalSubview.this.finish();
									overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
								} else if (function.equals("bridgePopAndRefresh")) {
									// Sends RESULT_OK with value "refresh"; the parent's
									// REQ_SUBNOLBAL branch in onActivityResult sees the extra and
									// reloads its page.
									Intent data = new Intent();
									data.putExtra("value","refresh");
									ActNolbalSubview.this.setResult(RESULT_OK, data);
									ActNolbalSubview.this.finish();
									overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
								} else if (function.equals("goLoungeMain")) {
									UL.INSTANCE.d("goLoungeMain");
									Intent intent = new Intent(ActNolbalSubview.this, ActMain.class);
									ActNolbalSubview.this.startActivity(intent);;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
					}
					return false;
				}
			}
	);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout is built so the static reference is available as early as
		// possible.
		activityViewStatus = this;
		setContentView(R.layout.act_sub_web_view);

		// Registers this instance with the event bus so the @Subscribe method fridaDetected can
		// receive events; onDestroy unregisters it.
		RxBus.get().register(this);

		// Must follow setContentView so that webMain can be found in the inflated layout, and must
		// precede populateViews, which uses webMain.
		ButterKnife.bind(this);
		// Reads the URL and headers before populateViews, because populateViews loads them.
		handleIntent(getIntent());
		populateViews();
	}
	


	@Override
	protected void onResume() {
		super.onResume();

		// Resumes the cookie handling that onPause suspended.
		WebUtils.cookieResume();
		if(activityViewStatus == null) {
			activityViewStatus = this;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		WebUtils.cookiePause();
		activityViewStatus = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RxBus.get().unRegister(this);

		if(activityViewStatus == this) {
			activityViewStatus = null;
		}
	}
	


	

	/**
	 * @description Intent 인자를 받아오는 과정.
	 */
	private void handleIntent(Intent intent) {
		// Intent로 전달된 URL 주소값을 변수에 저장
		returnUrl = intent.getStringExtra("extra_return_url");
		// Reads the header map, if any, placed in the extras under "extra_header". If
		// "extra_return_url" is absent, returnUrl becomes null instead of keeping its default.
		header = (HashMap<String, String>) intent.getExtras().get("extra_header");
	}

	/**
	 * @description 화면 구성
	 * 1. appPref를 App.get().getAppPref()에서 가져오기.
	 * 2. WebView 세팅을 하는부분. setting() 호출.
	 */
	private void populateViews() {
		// Cached application preferences.
		appPref = App.get().getAppPref();
		
		// Attaches both clients and the JavaScript bridge; the bridge gets the handler, which is
		// how page calls reach the message callback above.
		WebUtils.setting(this, webMain, new WebViewClientSubEx(), new WebChromeClientSubEx(this) ,new WebViewBridgeSub(ActNolbalSubview.this, handler));
		
		// Headers are sent only when the launch intent supplied them.
		if(header != null) {
			Logger.d(header);
			webMain.loadUrl(returnUrl, header);
		} else {
			webMain.loadUrl(returnUrl);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Does not finish the activity. It calls the page's pop() function instead, and the screen
		// closes only through the handler's back-key, closeWebview or bridgePopAndRefresh
		// messages.
		callJavaScript("pop", "");
	}

	/**
	 * @description 호출한 화면의 결과 처리
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == REQ_CASH) {
			if(resultCode == RESULT_OK) {
				// Loads the URL returned by that screen only when it is present and non-empty;
				// other results leave the page unchanged.
				if(data != null && !TextUtils.isEmpty(data.getStringExtra("extra_return_url"))) {
					webMain.loadUrl(data.getStringExtra("extra_return_url"));
				}
			}
		} else if(requestCode == REQ_IMAGE_SELECT) {
			if(resultCode == RESULT_OK && data != null && fileCallback != null) {
				// parseResult turns the picker's result into the Uri array the page expects; the
				// callback is then cleared so it is answered only once.
				fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
				fileCallback = null;
			} else {
				if (fileCallback != null) {
					// A cancelled pick, missing data or a failed result still answers the page
					// with null, which lets the file input be used again.
					fileCallback.onReceiveValue(null);
					fileCallback = null;
				}
			}
		} else if(requestCode == REQ_SUBNOLBAL) {// 서브 웹뷰 Result
			if(resultCode == RESULT_OK && data != null){
				// Any "value" extra triggers a reload, whatever its content; bridgePopAndRefresh
				// sends "refresh".
				if(data.hasExtra("value")){
					Log.d("dev", "onActivityResult: " +data.getStringExtra("value"));
					webMain.reload();
				}
			}
			
		}
	}


	private void callJavaScript(String funcName, String funcParam) {
		// funcParam is inserted verbatim, so callers pass JavaScript source: callJavaScript("pop",
		// "") loads "javascript:pop()", and a string argument must arrive already quoted, such as
		// "'abc'".
		final String call = "javascript:" + funcName + "(" + funcParam + ")";
		webMain.loadUrl(call);
		Logger.d(call);
	}

	/** 네이티브 앱 호출 처리 메소드 */
	public boolean callApp(String url) {
		// Opens a URL in another app. Returns false when the URL cannot be parsed or when the
		// final launch attempt finds no activity, and true otherwise.
		Intent intent = null;

		try {
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
		} catch (URISyntaxException e) {
			return false;
		}

		try {
			if (url.startsWith("intent")) { // Intent scheme URL 처리
				// Marks the intent browsable and clears component and selector, so it resolves
				// only through the target's public browsable filters instead of naming an activity
				// directly.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				try {
					// With request code -1 no result is expected; if this returns false the method
					// still falls through and returns true.
					if (startActivityIfNeeded(intent, -1)) {
						return true;
					}
				} catch (ActivityNotFoundException ex) {
					// When no app handles the intent, opens a store search for the package named
					// in the intent; if that launch also fails, the outer catch makes the method
					// return false.
					Uri uri = Uri.parse("market://search?q=pname:" + intent.getPackage());
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			} else { // Custom URL Scheme 처리
				// Non-intent schemes are handed to whatever app handles that scheme with a plain
				// VIEW intent.
				Uri uri = Uri.parse(url);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}

			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 플레이 스토어 이동 시킨다.
	 *
	 * @param urlStr
	 * @param packageStr APK 패키지명
	 * @param counter    플레이 스토어 이용할 수 없을 때는 다운로드 하는 웹페이지 활용
	 * @return
	 */
	private boolean appDownload(String urlStr, String packageStr, String counter) {
		// Opens urlStr in a browsable app, falling back to counter if nothing handles it; always
		// returns true, whether or not either launch succeeded.
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
		it.addCategory(Intent.CATEGORY_BROWSABLE);
		// Passing this app's package as the application id lets a browser reuse the same window
		// for repeated launches from this app.
		it.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
		try {
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Intent cit = new Intent(Intent.ACTION_VIEW, Uri.parse(counter));
			cit.addCategory(Intent.CATEGORY_BROWSABLE);
			cit.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
			try {
				startActivity(cit);
			} catch (ActivityNotFoundException marketNotFound) {
				marketNotFound.printStackTrace();
			}
			// Disables the transition animation only on the fallback path.
			overridePendingTransition(0, 0);
		}
		return true;
	}

	/** 전화 걸기 화면 호출 처리 */
	private boolean callPhone(String url) {
		// ACTION_DIAL opens the dialer with the number filled in; it places no call, so it needs
		// no call permission.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));

		return true;
	}

	/**
	 * @description 네트워크 에러 시 표시
	 * 1. 재시도, 종료 버튼 표시.
	 */
	private void showNetworkError(int errorCode) {
		// Non-cancelable, so the user must choose to retry or leave: onNegative reloads returnUrl
		// and onPositive finishes the screen.
		DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
		builder.setTitle(getString(R.string.msg_title_alert))
				.setMessage(getString(R.string.msg_error_network))
				.setLeftButton(getString(R.string.title_btn_retry))
				.setRightButton(getString(R.string.title_btn_close))
				.setCancelable(false)
				.callback(new DefaultDialog.ButtonCallback() {
					@Override
					public void onNegative(DefaultDialog dialog) {
						dialog.dismiss();
						webMain.loadUrl(returnUrl);
					}

					@Override
					public void onPositive(DefaultDialog dialog) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	/**
	 * @description 권한 체크
	 */
	@SuppressLint("CheckResult")
	private void checkPermission(String[] permission) {
		// Requests the given permissions and emits one Boolean that is true only if all were
		// granted. Every outcome either opens the gallery or answers fileCallback with null, so
		// the page's file input is never left waiting.
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.request(permission).subscribe(new Observer<Boolean>() {
			@Override
			public void onSubscribe(Disposable d) {}
			@Override
			public void onComplete() {}

			@SuppressLint("UseRequireInsteadOfGet")
			@Override
			public void onNext(Boolean granted) {
				if (granted) {
					callGallery();
				} else {
					DefaultDialog.Builder builder = new DefaultDialog.Builder(ActNolbalSubview.this)
							.setTitle(getString(R.string.msg_title_alert))
							.setMessageCenter(getString(R.string.msg_permission_camera))
							.setRightButton(getString(R.string.title_btn_ok))
							.setLeftButton(getString(R.string.title_btn_permission_setting))
							.callback(new DefaultDialog.ButtonCallback() {
								@Override
								public void onPositive(DefaultDialog dialog) {
									// Both dialog buttons answer the pending file input with null
									// before acting, because the picker will not open on this
									// path.
									if (fileCallback != null) {
										fileCallback.onReceiveValue(null);
										fileCallback = null;
									}
									dialog.dismiss();
								}

								@SuppressLint("UseRequireInsteadOfGet")
								@Override
								public void onNegative(DefaultDialog dialog) {
									if (fileCallback != null) {
										fileCallback.onReceiveValue(null);
										fileCallback = null;
									}
									// Opens this app's system settings page so the user can grant
									// the permission there; FLAG_ACTIVITY_NEW_TASK starts it in
									// its own task.
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									dialog.dismiss();
								}
							});
					builder.show();
				}
			}

			@SuppressLint("UseRequireInsteadOfGet")
			@Override
			public void onError(Throwable e) {
				// A failed request is treated like a refusal and cancels the file input.
				if (fileCallback != null) {
					fileCallback.onReceiveValue(null);
					fileCallback = null;
				}
			}
		});
	}

	/** 갤러리에서 파일선택 하게 하는 메소드 */
	private void callGallery() {
		// Builds a chooser around a GET_CONTENT request for openable images; the picked item
		// returns in onActivityResult under REQ_IMAGE_SELECT.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");

		// An empty initial-intents array adds no extra apps beyond those matching the GET_CONTENT
		// request.
		Intent[] intentArray = {};
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "사진선택");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

		startActivityForResult(chooserIntent, REQ_IMAGE_SELECT);
	}


	/** WebView의 페이지 로딩과 URL 스킴을 처리하는 클래스 */
	private class WebViewClientSubEx extends WebViewClient {

		/**
		 * URL scheme names compared against intent schemes; handleNotFoundPaymentScheme reads only
		 * ISP and BANKPAY.
		 */
		private final String ISP = "ispmobile";
		private final String BANKPAY = "kftc-bankpay";
		private final String LOTTE_APPCARD = "lotteappcard";
		private final String HYUNDAI_APPCARD = "hdcardappcardansimclick";
		private final String SAMSUNG_APPCARD = "mpocket.online.ansimclick";
		private final String NH_APPCARD = "nhappcardansimclick";
		private final String KB_APPCARD = "kb-acp";
		private final String MOBIPAY = "cloudpay";

		/**
		 * Store package ids opened when the matching scheme has no installed handler.
		 */
		private final String PACKAGE_ISP = "kvp.jjy.MispAndroid320";
		private final String PACKAGE_BANKPAY = "com.kftc.bankpay.android";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.d(url);

			// Returning true stops the WebView from loading the URL; returning false lets it load
			// normally.
			return checkUrl(url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			UL.INSTANCE.d("ActNolbalSubView onPageStarted : " + url);
			showLoading();
			// Recorded when the load starts, before any redirect is known.
			mCurrentURL = url;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			hideLoading();
			// Flushes cookies once a page has loaded, so the session persists.
			WebUtils.cookieSync();
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			hideLoading();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			hideLoading();
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			hideLoading();
			// The default implementation cancels the load, so pages with certificate errors are
			// not shown.
			super.onReceivedSslError(view, handler, error);
		}

		/** @description 각 스킴에 따른 분리 */
		private boolean checkUrl(String url) {
			// Splits navigations into three cases. http, https and javascript URLs stay in the
			// WebView, except those matching the map host check below. Other schemes are parsed as
			// intents: if the intent has a data string, it is reopened as a plain VIEW intent and
			// true is returned; otherwise false. An unparseable URL falls through to the final
			// false.
			Intent intent = null;

			if(!url.startsWith("http://")  &&  !url.startsWith("https://")  &&  !url.startsWith("javascript:")) {
				try {
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

					if(intent != null && intent.getDataString() != null) {
						Uri uri  = Uri.parse(intent.getDataString());
						Intent it = new Intent(Intent.ACTION_VIEW,uri);
						// The VIEW intent carries only the data, not the package; when no app
						// matches, the catch below still reads the package from the parsed intent.
						startActivity(it);
						return true;

					} else {
						return false;
					}

				} catch (URISyntaxException e){

				} catch (ActivityNotFoundException e) {
					if(intent == null) {
						return false;
					}

					// Known payment schemes first go to their fixed store pages.
					if(handleNotFoundPaymentScheme(intent.getScheme())) {
						return true;
					}

					String packageName = intent.getPackage();

					if(packageName != null) {
						Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
						startActivity(it);
						return true;
					}

					return false;
				}

			} else if(url.contains("map.naver.com")  ||  url.contains("m.map.naver.com")) { // 네이버맵은 예외처리

				try {
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

					if(intent != null) {
						Uri uri  = Uri.parse(intent.getDataString());
						Intent it = new Intent(Intent.ACTION_VIEW,uri);
						startActivity(it);
						return true;

					} else {
						return false;
					}
				} catch (URISyntaxException e){

				}
			}

			return false;
		}

		/** 결제 앱이 설치되지 않은 경우 스토어로 이동 처리 */
		private boolean handleNotFoundPaymentScheme(String scheme) {
			// Maps a scheme to a store page for its app; null or any scheme other than these two
			// returns false.
			if(ISP.equals(scheme)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_ISP));
				startActivity(intent);
				return true;
			}

			if(BANKPAY.equals(scheme)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_BANKPAY));
				startActivity(intent);
				return true;
			}
			
			return false;
		}
	}


	

	/**
	 * WebChromeClient implementation.
	 */
	private class WebChromeClientSubEx extends WebChromeClient {
		/**
		 * Shared layout that makes the fullscreen container and custom view fill the whole window.
		 */
		@SuppressLint("InlinedApi")
		private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		private FrameLayout fullscreenContainer;
		private WebChromeClient.CustomViewCallback customViewCallback;
		private View customView;
		/**
		 * Activity whose window and orientation are changed while a custom view is shown.
		 */
		private ActNolbalSubview instance;
		/**
		 * Orientation saved on entering fullscreen and restored on leaving it.
		 */
		private int originalOrientation;

		WebChromeClientSubEx(ActNolbalSubview currentActivity) {
			instance = currentActivity;
		}

		@SuppressLint("SourceLockedOrientationActivity")
		private void setFullscreen(boolean enabled) {
			Window window = instance.getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (enabled) {
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
				if (customView != null) {
					customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
			window.setAttributes(winParams);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only one custom view at a time: a second request is dismissed at once through its
			// callback.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}

			originalOrientation = instance.getRequestedOrientation();
			FrameLayout decor = (FrameLayout)instance.getWindow().getDecorView();
			// The video view is wrapped in a holder added on top of the decor view, so it covers
			// the whole window, including the WebView.
			fullscreenContainer = new ActMain.FullScreenHolder(instance);
			fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
			decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
			customView = view;
			setFullscreen(true);
			customViewCallback = callback;
			// Fullscreen video is always shown in landscape; onHideCustomView puts back the saved
			// orientation.
			instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			super.onShowCustomView(view, callback);
		}

		@SuppressLint("SourceLockedOrientationActivity")
		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			// The requested orientation is ignored; this delegates to the two-argument version,
			// which forces landscape.
			onShowCustomView(view, callback);
		}

		@SuppressLint("SourceLockedOrientationActivity")
		@Override
		public void onHideCustomView() {
			// Does nothing when no custom view is shown, so a repeated hide is harmless.
			if (customView == null) {
				return;
			}
			setFullscreen(false);
			FrameLayout decor = (FrameLayout)instance.getWindow().getDecorView();
			decor.removeView(fullscreenContainer);
			fullscreenContainer = null;
			customView = null;
			// Tells the WebView the custom view is gone, after it has been removed from the
			// window.
			customViewCallback.onCustomViewHidden();
			instance.setRequestedOrientation(originalOrientation);
		}


		
		/** WebView Alert 구현 부분.  */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The messages "ajax" and "ajaxdone" act as loading signals rather than alerts; they
			// are confirmed at once so the page script continues without a dialog.
			if(message.equals("ajax")) {
				showLoading();
				if (result != null) {
					result.confirm();
				}
				return true;

			} else if(message.equals("ajaxdone")) {
				hideLoading();
				if (result != null) {
					result.confirm();
				}
				return true;
			}

			// Any other message is shown in a native dialog; the script stays paused until OK
			// confirms the result. Returning true tells the WebView this activity handles the
			// alert.
			DefaultDialog.Builder builder = new DefaultDialog.Builder(ActNolbalSubview.this);
			builder.setTitle(getString(R.string.msg_title_alert))
					.setMessage(message)
					.setRightButton(getString(R.string.title_btn_ok))
					.callback(new DefaultDialog.ButtonCallback() {
						@Override
						public void onPositive(DefaultDialog dialog) {
							dialog.dismiss();
							result.confirm();
						}
					}).show();

			return true;
		}

		/** WebView 파일 업로드 부분 */
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			Logger.d("open file chooser");

			// A newer file input replaces an older one, and the older one is answered with null
			// first so it is not left pending.
			if (fileCallback != null) {
				fileCallback.onReceiveValue(null);
			}

			fileCallback = filePathCallback;
			String[] permission;

			String[] WRITE_STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
			// On API 33 and above media access uses READ_MEDIA_IMAGES; below it,
			// WRITE_EXTERNAL_STORAGE is requested.
			if(Build.VERSION.SDK_INT >= 33) {
				String[] READ_MEDIA = { Manifest.permission.READ_MEDIA_IMAGES };
				permission = READ_MEDIA;

			} else {
				permission = WRITE_STORAGE;
			}

			checkPermission(permission);

			// Returning true means this activity now owns filePathCallback and must answer it,
			// which checkPermission and onActivityResult do.
			return true;
		}


		/** HTML Popup  */
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

			// These three overrides keep the WebView's default behaviour.
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {

			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Shows the page's confirm text with two buttons; onPositive confirms and onNegative
			// cancels, which become true and false for the page's confirm() call.
			DefaultDialog.Builder builder = new DefaultDialog.Builder(ActNolbalSubview.this);
			builder.setTitle(getString(R.string.msg_title_alert))
					.setMessage(message)
					.setRightButton(getString(R.string.title_btn_ok))
					.setLeftButton(getString(R.string.title_btn_cancel))
					.callback(new DefaultDialog.ButtonCallback() {
						@Override
						public void onNegative(DefaultDialog dialog) {
							dialog.dismiss();
							result.cancel();
						}

						@Override
						public void onPositive(DefaultDialog dialog) {
							dialog.dismiss();
							result.confirm();
						}
					}).show();

			return true;
		}

		@Override
		public void onCloseWindow(WebView window) {
			// Only logs; the WebView and activity stay open.
			super.onCloseWindow(window);

			DEBUG.d("Window Trying to Close");
		}
	}

	/**
	 * Runs when an event tagged EVENT_BUS_FRIDA_DETECTOR is posted on the bus this activity
	 * registers with in onCreate.
	 */
	@Subscribe(
			tags = @Tag("EVENT_BUS_FRIDA_DETECTOR")
	)
	public void fridaDetected () {
		// Posts to the UI thread, because the event may be delivered on another thread and dialogs
		// must be shown on the main thread.
		ActNolbalSubview.this.runOnUiThread(new Runnable() {
			public void run() {


				// The dialog cannot be cancelled, leaving OK as its only way out.
				DefaultDialog.Builder builder =new DefaultDialog.Builder(ActNolbalSubview.this)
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

								// Sends the task to the background, finishes and removes it, then
								// ends this app's process, in that order.
								ActNolbalSubview.this.moveTaskToBack(true);
								ActNolbalSubview.this.finishAndRemoveTask();
								android.os.Process.killProcess(android.os.Process.myPid());

							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Loading indicators called from the page and alert callbacks; both have empty bodies, so
	 * those calls change nothing on screen.
	 */
	private void hideLoading() {}
	private void showLoading() {}

}
