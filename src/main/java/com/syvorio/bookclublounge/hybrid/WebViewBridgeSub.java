package com.syvorio.bookclublounge.hybrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.WeakHandler;
import com.syvorio.bookclublounge.rest.AudioListModel;
import com.syvorio.bookclublounge.rest.InitModel;
import com.syvorio.bookclublounge.utils.AppUtil;
import com.syvorio.bookclublounge.utils.DEBUG;
import com.syvorio.bookclublounge.utils.KFileUtils;
import com.syvorio.bookclublounge.utils.VersionUtils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridgeSub {

    /**
     * Used for the app version name, the package name, the device ID and the root path of the
     * barcode file, so it must stay valid for as long as the page can call in.
     */
    private Context context;

    /**
     * Receives every message this class builds; the receiver decides what each code does, and this
     * class only picks the code and payload.
     */
    private WeakHandler handler;

    public WebViewBridgeSub(Context context,
                            WeakHandler handler) {
        this.context = context;
        this.handler = handler;
    }


    @JavascriptInterface
    public void toDoSetMusicList(String music_list) {
        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_SET_MUSIC_LIST;
        msg.obj = music_list;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoShowMusicPlayer() {
        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_SHOW_MUSIC_PLAYER;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoHideMusicPlayer() {
        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_HIDE_MUSIC_PLAYER;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoVisiblePopup(int type) {
        Message msg = new Message();
        msg.what = Constants.MSG_VISIBLE_POPUP;
        // The page's popup type is passed through arg1 unchanged, with no range check.
        msg.arg1 = type;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoInVisiblePopup() {
        handler.sendEmptyMessage(Constants.MSG_IN_VISIBLE_POPUP);
    }

    @JavascriptInterface
    public void toDoBackKey() {
        UL.INSTANCE.d("toDoBackKey!");
        handler.sendEmptyMessage(Constants.MSG_TODO_BACK_KEY);
    }

    @JavascriptInterface
    public void reload() {
        UL.INSTANCE.d("reload " );
        handler.sendEmptyMessage(Constants.MSG_RELOAD);
    }

    @JavascriptInterface
    public void toDoNoHistory() {
        UL.INSTANCE.d("toDoNoHistory!");
        handler.sendEmptyMessage(Constants.MSG_TODO_BACK_KEY);
    }

    @JavascriptInterface
    public void userHabitFn(String param) {
        Message msg = new Message();
        msg.what = Constants.MSG_USER_HABIT;
        msg.obj = param;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoExternal(String url) {
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_EXTERNAL;
        msg.obj = url;
        handler.sendMessage(msg);
    }


    @JavascriptInterface
    public void toDoLoadUrl(String json){
        UL.INSTANCE.d(" WebViewBridgeSub toDoLoaUrl json : " + json);

        ObjectMapper objectMapper = new ObjectMapper();
        // Starts as an empty map so that a parse failure still sends a non-null map to the
        // receiver.
        HashMap map = new HashMap<>();

        try {
            // Any parse exception is logged and swallowed, and the message below is then sent with
            // the empty map rather than aborting.
            map = objectMapper.readValue(json, new TypeReference<HashMap<String,Object>>(){});
        }catch (Exception e){
            Logger.e("ERROR", e);
        }
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_LOAD_URL;
        msg.obj = map;

        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoRefresh() {
        handler.sendEmptyMessage(Constants.MSG_TODO_REFRESH);
    }

    @JavascriptInterface
    public void toDoDeleteUserInfo() {
        UL.INSTANCE.d("WebViewBridgeSub toDoDeleteUserInfo");
        handler.sendEmptyMessage(Constants.MSG_TODO_DELETE_USER_INFO);
    }

    /**
     * @do : DEVICE_TOKEN 전달
     */
    @JavascriptInterface
    public void toDoGetDeviceToken() {

        UL.INSTANCE.d("WebViewBridgeSub f  toDoGetDeviceToken");

        Message msg = new Message();

        JSONObject json = new JSONObject();

        try {

            json.put("U_DEVICE_TOKEN", App.get().getAppPref().getDeviceToken());
            // The code and send are inside the try, so if put throws, no message is sent and the
            // page gets no reply.
            msg.what = Constants.MSG_TODO_GET_DEVICE_TOKEN;
            msg.obj = json.toString();
            handler.sendMessage(msg);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * @do : 앱 version 정보
     */

    @JavascriptInterface
    public void toDoGetVersion() {

        UL.INSTANCE.d("WebViewBridgeSub   toDoGetVersion");

        Message msg = new Message();

        JSONObject json = new JSONObject();

        try {
            json.put("U_APP_VERSION", VersionUtils.getAppVersionName(context));
            msg.what = Constants.MSG_TODO_GET_VERSION;
            msg.obj = json.toString();
            handler.sendMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toDoGetVersion2() {

        Message msg = new Message();

        JSONObject json = new JSONObject();

        try {
            json.put("U_APP_VERSION", VersionUtils.getAppVersionName(context));
            msg.what = Constants.MSG_TODO_GET_VERSION2;
            msg.obj = json.toString();
            handler.sendMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toDoEnlargeImageView(String url) {

        Message msg = new Message();
        msg.what = Constants.MSG_FULLSCREEN_IMAGE;
        msg.obj = url;
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void toDoHIstoryClear() {
        UL.INSTANCE.d("toGoHistoryClear!");
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_HISTORY_CLEAR;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoQrReader() {
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_QR_READER;
        handler.sendMessage(msg);
    }

    /*웹 리로드*/
    @JavascriptInterface
    public void toDoReload() {
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_RELOAD;
        handler.sendMessage(msg);
    }


    @JavascriptInterface

    public void toDoLoadPdfView(String pdfUrl) {

        Message msg = new Message();

        msg.what = Constants.MSG_TODO_PDF_LOAD_VIEW;
        msg.obj = pdfUrl;

        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void toDoZoomImageView(String url) {

        UL.INSTANCE.d(" WebViewBridgeSub toDoZoomImageView url : " + url);
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_IMAGE_ZOOM;
        msg.obj = url;

        handler.sendMessage(msg);
    }

    /**
     * With isZoomIn true this sends the same code as the one-argument overload; with false it
     * selects the cant-download variant, and the url goes in obj either way.
     */
    @JavascriptInterface
    public void toDoZoomImageView(String url, boolean isZoomIn) {
        try {
            Message msg = new Message();
            if(isZoomIn){
                msg.what = Constants.MSG_TODO_IMAGE_ZOOM;
            }else{
                msg.what = Constants.MSG_TODO_IMAGE_ZOOM_CANT_DOWNLOAD;
            }
            msg.obj = url;
            handler.sendMessage(msg);

        }catch (Exception e){
            e.printStackTrace();
            DEBUG.e(e);
        }
    }

    @JavascriptInterface
    public void toDoSetAudioList(String audioData) {

        Log.d("Tester2", "toDoSetAudioList: ");

        //JSON String을 파싱하여 객체 배열로 변환
        AudioListModel[] audioList = getAudioListModel(audioData);
        // A parse failure yields null and the method returns quietly, so a bad payload produces no
        // log of the entries.
        if (audioList == null) {
            return;
        }
        // Each parsed entry is only logged; nothing is stored or sent to the handler.
        for (AudioListModel audio : audioList) {
            Logger.d(String.format("toDoSetAudioList111 [key:%s][title:%s][audioUrl:%s]",
                    audio.key, audio.title, audio.audioUrl));
        }
    }

    /**
     * Returns null on any Jackson exception without logging the cause, unlike getInitModel, which
     * logs before returning null.
     */
    private AudioListModel[] getAudioListModel(String audioData) {
        final ObjectMapper objectMapper = new ObjectMapper();

        try {
            return objectMapper.readValue(audioData, AudioListModel[].class);
        } catch (Exception e) {
            return null;
        }
    }

    @JavascriptInterface
    public void toDoAudioRemove(String key) {
        Logger.d(String.format("toDoAudioRemove [key:%s]", key));
    }

    @JavascriptInterface
    public void toDoAudioPlay() {
        Logger.d("toDoAudioPlay");
    }

    @JavascriptInterface
    public void toDoAudioPause() {
        Logger.d("toDoAudioPause");
    }

    @JavascriptInterface
    public void toDoAudioStop() {
        Logger.d("toDoAudioStop");
    }

    @JavascriptInterface
    public void toDoAudioClear() {
        Logger.d("toDoAudioClear");
    }

    @JavascriptInterface
    public void toDoAudioPrev() {
        Logger.d("toDoAudioPrev");
    }

    @JavascriptInterface
    public void toDoAudioNext() {
        Logger.d("toDoAudioNext");
    }

    @JavascriptInterface
    public void toDoAudioRemove() {
        Logger.d("toDoAudioRemove");
    }

    @JavascriptInterface
    public void toDoGetAudioList() {
        Logger.d("toDoGetAudioList");
    }

    @JavascriptInterface
    public void loadlink(String json) {
        UL.INSTANCE.d("loadlink : " + json);

        Message msg = new Message();
        msg.what = Constants.MSG_NOLBAL_LOAD_LINK;
        // The JSON string is forwarded unparsed, so the receiver must parse it.
        msg.obj = json;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoSetGallery(String json) {
        UL.INSTANCE.d("toDoSetGallery : " + json);

        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_SET_MULTI_IMAGE;
        msg.obj = json;
        handler.sendMessage(msg);
    }



    /**
     * <b>Function Name</b><br/>
     *    <p> 웹에서 보낸 사용자 정보를 저장 후 핸들러에 전달 </p>
     *
     */
    @JavascriptInterface
    public void toDoRegist(String json) {

        // A null model, from a parse failure, or a null authInfo skips all saving and sends no
        // message.
        InitModel model = getInitModel(json);

        UL.INSTANCE.d("subWebView toDoRegitst : " + json);

        if (model != null && model.authInfo != null) {
            AppPreference pref = App.get().getAppPref();
            // Each string field is written only when it is non-empty, so an empty or missing value
            // keeps the previously stored one. For example, an email of "" with isAutoLogin true
            // stores "Y" and leaves the saved email unchanged.
            if (!TextUtils.isEmpty(model.authInfo.customerNumber)) {
                pref.setCustomerNumber(model.authInfo.customerNumber);
                UL.INSTANCE.d("toDoRegist : " + model.authInfo.customerNumber);
            }

            if (!TextUtils.isEmpty(model.authInfo.customerName)) {
                pref.setUserName(model.authInfo.customerName);
            }

            if (!TextUtils.isEmpty(model.authInfo.contractNumber)) {
                pref.setContractNumber(model.authInfo.contractNumber);
            }

            if (!TextUtils.isEmpty(model.authInfo.deviceToken)) {
                pref.setDeviceToken(model.authInfo.deviceToken);
            }

            // Unlike the string fields, the auto-login flag is always written, so a payload that
            // omits it still overwrites the stored value with whatever the model holds.
            pref.setAutoLogin(model.authInfo.isAutoLogin ? "Y" : "N");
            if (!TextUtils.isEmpty(model.authInfo.email)) {
                pref.setUserEmail(model.authInfo.email);
            }

            if (!TextUtils.isEmpty(model.authInfo.userSeq)) {
                // Appending "" turns the value into a plain String with the same text before
                // storing it.
                pref.setUserSeq(model.authInfo.userSeq + "");
            }

            if (!TextUtils.isEmpty(model.authInfo.barcode)) {
                // Barcode work, including the file write, runs synchronously here, so this bridge
                // call returns only after the image is saved or has failed.
                generatorBarcode(model.authInfo.barcode);
            }

            if (!TextUtils.isEmpty(model.authInfo.phoneNo)) {
                pref.setPhoneNo(model.authInfo.phoneNo);
            }

            // The barcode visibility flag is also always written, whatever the other fields hold.
            pref.setBarcodeUse(model.authInfo.isBarcodeVisible);

            Message msg = new Message();
            // The whole model is sent, so the receiver can use fields that are not stored in
            // preferences here.
            msg.obj = model;
            msg.what = Constants.MSG_TODO_REGISTER;
            handler.sendMessage(msg);
        }
    }

    /**
     * <b>Function Name</b><br/>
     *   <p> 디바이스 토큰, 푸시 토큰, UUID 를 웹으로 전달한다 </p>
     *
     */
    @JavascriptInterface
    public void toDoGetToken() {
        UL.INSTANCE.d("subWebView toDoGetToken");

        // The UUID is created once and persisted, so later calls return the same value until
        // preferences are cleared.
        if (TextUtils.isEmpty(App.get().getAppPref().getUUID())) {

            final String deviceId = AppUtil.makeDeviceID(context);
            App.get().getAppPref().setUUID(deviceId);
        }

        JSONObject json = new JSONObject();
        try {
            json.put("U_DEVICE_TOKEN", App.get().getAppPref().getDeviceToken());
            json.put("U_APP_NAME", context.getPackageName());
            json.put("U_PUSH_TOKEN", App.get().getAppPref().getGCMToken());

            json.put("U_UUID", App.get().getAppPref().getUUID());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = Constants.MSG_TODO_GET_TOKEN;
        msg.obj = json.toString();
        handler.sendMessage(msg);
    }

    /**
     * <b>Function Name</b><br/>
     *    <p>자동 로그인 세팅 넘어오는 값으로</p>
     *
     */
    @JavascriptInterface
    public void toDoSetAutologin(String value) {
        UL.INSTANCE.d("toDoSetAutologin value : " + value);
        App.get().getAppPref().setAutoLogin(value);
    }

    /**
     * <b>Function Name</b><br/>
     *   <p>JSON 을 InitModel 로 변환, 실패 시 null</p>
     *
     */
    private InitModel getInitModel(String initData) {
        final ObjectMapper objectMapper = new ObjectMapper();

        try {
            return objectMapper.readValue(initData, InitModel.class);
        } catch (Exception e) {
            Logger.e(e, "ERROR");
            return null;
        }
    }

    /**
     * <b>Function Name</b><br/>
     *    <p>바코드가 없으면 생성해서 set 하기</p>
     *
     */
    private void generatorBarcode(String no) {
        AppPreference pref = App.get().getAppPref();
        // All work is skipped when pref.isBarcode() is true, so an existing barcode is never
        // regenerated from a new number.
        if (!pref.isBarcode()) {
            // The number is saved before encoding, so if encoding or writing fails, the number is
            // stored without an image path.
            pref.setBarcodeNo(no);

            String barCodeNo = no;
            Writer writer = new Code128Writer();
            File f = KFileUtils.createFile(KFileUtils.getRootPath(context) + "/barcode", "barcode.png");
            try {
                // Encodes into a 660 by 125 matrix that matches the bitmap size, so each module
                // maps to exactly one pixel.
                BitMatrix bitMatrix = writer.encode(barCodeNo, BarcodeFormat.CODE_128, 660, 125);
                Bitmap bitmap = Bitmap.createBitmap(660, 125, Bitmap.Config.ARGB_8888);
                // Copies the matrix pixel by pixel as black or white, which is 660 × 125 = 82,500
                // setPixel calls per barcode.
                for (int i = 0; i < 660; i++) {
                    for (int j = 0; j < 125; j++) {
                        bitmap.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                    }
                }

                FileOutputStream fos = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();

                // The path is stored only after the PNG has been written and the stream closed, so
                // a failure leaves the earlier image path in place.
                pref.setBarcodeImg(f.getAbsolutePath());
            } catch (Exception e) {
                Logger.e("Barcode Generator Error => ", e);
            }
        }
    }

    /**
     *     하이브리드 관리자 콜
     */
    @JavascriptInterface
    public void toDoGetIsAdminApp() {
        UL.INSTANCE.d("WebViewBridge toDoGetIsAdminApp ");
        try {
            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_GET_IS_ADMIN_APP;
            handler.sendMessage(msg);
        } catch (Exception e){
            UL.INSTANCE.e("toDoGetIsAdminApp : " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void toDoLoadUrlWithCloseBtn(String url) {
        UL.INSTANCE.d("WebViewBridgeSub toDoLoadUrlWithCloseBtn : " + url);
        try {
            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN;
            msg.obj = url;
            handler.sendMessage(msg);

        } catch (Exception e){
            UL.INSTANCE.e("toDoLoadUrlWithCloseBtn : " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void toDoLoadUrlWithCloseBtn(String url, String title) {
        UL.INSTANCE.d("WebViewBridgeSub toDoLoadUrlWithCloseBtn : " + url + " // " + title);
        try {
            // The receiver reads the URL and title by these two keys, so the key strings must
            // match on both sides.
            HashMap map = new HashMap<>();
            map.put("extra_return_url",url);
            map.put("webview_top_title",title);
            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN_ADD_TITLE;
            msg.obj = map;
            handler.sendMessage(msg);

        } catch (Exception e){
            UL.INSTANCE.e("toDoLoadUrlWithCloseBtn : " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void toDoGetCallBackWithCloseBtn(String callbackName){
        UL.INSTANCE.d("WebViewBridgeSub toDoGetCallBackWithCloseBtn : " + callbackName);
        try{
            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_CALL_BACK_FNC;
            msg.obj = callbackName;
            handler.sendMessage(msg);

        } catch (Exception e){
            UL.INSTANCE.e("toDoGetCallBackWithCloseBtn : " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void toDoClosePayWeb(){
        UL.INSTANCE.d("WebViewBridge toDoClosePayWeb : ");
        try{
            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_CLOSE_PAYWEB;
            handler.sendMessage(msg);

        } catch (Exception e){
            UL.INSTANCE.e("toDoClosePayWeb : " + e.getMessage());
        }
    }

    /**
     * Only logs and returns nothing to the page.
     */
    @JavascriptInterface
    public void isAppCheck() {
        UL.INSTANCE.d("WebViewBridgeSub isAppCheck : ");
    }
    @JavascriptInterface
    public void toDoBookClubMain() {
        UL.INSTANCE.d("WebViewBridge toDoBookClubMain : ");
        // Any exception while building or sending the message is logged and swallowed, so the
        // JavaScript caller never sees it.
        try{
            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_GO_BOOK_CLUB_MAIN;
            handler.sendMessage(msg);

        } catch (Exception e){
            UL.INSTANCE.e("toDoBookClubMain : " + e.getMessage());
        }
    }
}
