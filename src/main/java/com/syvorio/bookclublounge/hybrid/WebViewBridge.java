/*
 * Exposes methods to JavaScript running in an Android WebView and turns nearly every call into an
 * android.os.Message sent through the WeakHandler given at construction. The what code names the
 * request, and arg1 or obj carries any argument. The handler side decides what happens next, so
 * most methods only relay. A few act directly: the register call copies login fields into the
 * shared AppPreference and may render a barcode image file, the token call may create and store a
 * device ID, and the autologin call writes its flag. JSON strings from the page are parsed with
 * Jackson into maps or model objects before they are forwarded.
 */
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
import com.syvorio.bookclublounge.rest.InitModel;
import com.syvorio.bookclublounge.rest.LoadUrlInfo;
import com.syvorio.bookclublounge.rest.WritePostInfoModel;
import com.syvorio.bookclublounge.utils.AppUtil;
import com.syvorio.bookclublounge.utils.DEBUG;
import com.syvorio.bookclublounge.utils.KFileUtils;
import com.syvorio.bookclublounge.utils.VersionUtils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridge {

    /**
     * Destination for the relayed requests; most methods dereference it without a null check, so
     * it must be non-null when script starts calling.
     */
    private WeakHandler mMainHandler;
    /**
     * Used for the package name, the app version lookup, the device ID and the root path of the
     * barcode file.
     */
    private Context mContext;

    /**
     * Both references are stored as given; nothing is sent until script calls one of the methods.
     */
    public WebViewBridge(Context context, WeakHandler mainHandler) {
        this.mContext = context;
        this.mMainHandler = mainHandler;
    }

    /**
     * The page-supplied position travels in arg1 rather than obj; no range check is made here, so
     * any int reaches the handler.
     */
    @JavascriptInterface
    public void toDoVisiblePopup(int position) {

        Message msg = new Message();
        msg.what = Constants.MSG_VISIBLE_POPUP;
        msg.arg1 = position;
        mMainHandler.sendMessage(msg);
    }

    /**
     * Calls like this one carry no data: the what code alone tells the handler which popup or menu
     * action is asked for.
     */
    @JavascriptInterface
    public void toDoInVisiblePopup() {
        mMainHandler.sendEmptyMessage(Constants.MSG_IN_VISIBLE_POPUP);
    }

    @JavascriptInterface
    public void toDoGetEmailList() {
        mMainHandler.sendEmptyMessage(Constants.MSG_GET_EMAIL);
    }

    @JavascriptInterface
    public void toDoMenuOpenLeft() {
        mMainHandler.sendEmptyMessage(Constants.MSG_MENU_OPEN_LEFT);
    }

    @JavascriptInterface
    public void toDoMenuOpenRight() {
        mMainHandler.sendEmptyMessage(Constants.MSG_MENU_OPEN_RIGHT);
    }

    @JavascriptInterface
    public void toDoGoMain() {
        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_GO_MAIN);
    }

    @JavascriptInterface
    public void toDoMenuCloseLeft() {
        mMainHandler.sendEmptyMessage(Constants.MSG_MENU_CLOSE_LEFT);
    }

    @JavascriptInterface
    public void toDoNoHistory() {

        UL.INSTANCE.d("toDoNoHistory");
        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_BACK_KEY);
    }

    @JavascriptInterface
    public void toDoBackKey() {

        UL.INSTANCE.d("toDoBackKey");
        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_BACK_KEY);
    }

    /**
     * Parses the register JSON into an InitModel and acts only when both the model and its
     * authInfo are present; malformed JSON or a missing authInfo leaves preferences untouched and
     * sends no message.
     */
    @JavascriptInterface
    public void toDoRegist(String jsonInitModel) {

        InitModel initModel = getInitModel(jsonInitModel);
        UL.INSTANCE.d("toDoRegist : received");
        if (initModel != null) {

            if (initModel.authInfo != null) {

                AppPreference appPref = App.get().getAppPref();

                // Each text field is written only when non-empty, so an empty or absent value
                // keeps whatever was stored earlier instead of clearing it.
                if (!TextUtils.isEmpty(initModel.authInfo.customerNumber)) {
                    appPref.setCustomerNumber(initModel.authInfo.customerNumber);
                    UL.INSTANCE.d("toDoRegist : " + initModel.authInfo.customerNumber);
                }

                if (!TextUtils.isEmpty(initModel.authInfo.customerName)) appPref.setUserName(initModel.authInfo.customerName);
                if (!TextUtils.isEmpty(initModel.authInfo.contractNumber)) appPref.setContractNumber(initModel.authInfo.contractNumber);
                if (!TextUtils.isEmpty(initModel.authInfo.deviceToken)) appPref.setDeviceToken(initModel.authInfo.deviceToken);

                // Unlike the text fields, the auto-login flag is written on every call, with the
                // boolean mapped to the string Y or N; the barcode-visible flag below is likewise
                // always written.
                appPref.setAutoLogin(initModel.authInfo.isAutoLogin ? "Y" : "N");
                if (!TextUtils.isEmpty(initModel.authInfo.email)) appPref.setUserEmail(initModel.authInfo.email);
                if (!TextUtils.isEmpty(initModel.authInfo.userSeq)) appPref.setUserSeq(initModel.authInfo.userSeq + "");
                // The barcode is rendered synchronously here, before the register message is sent,
                // so when generation is not skipped and succeeds, the image path is already saved
                // by the time the handler runs.
                if (!TextUtils.isEmpty(initModel.authInfo.barcode)) generatorBarcode(initModel.authInfo.barcode);
                if (!TextUtils.isEmpty(initModel.authInfo.phoneNo)) appPref.setPhoneNo(initModel.authInfo.phoneNo);
                appPref.setBarcodeUse(initModel.authInfo.isBarcodeVisible);

                // The parsed model itself travels in obj, so the handler gets the same object
                // whose fields were just saved.
                Message msg = new Message();
                msg.obj = initModel;
                msg.what = Constants.MSG_TODO_REGISTER;
                mMainHandler.sendMessage(msg);
            }
        }
    }

    @JavascriptInterface
    public void toDoLogout() {

        UL.INSTANCE.d("toDoLogout : ");
        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_LOGOUT);
    }

    @JavascriptInterface
    public void toDoEnlargeImageView(String url) {

        UL.INSTANCE.d("toDoEnlargeImageView url : " + url);
        Message msg = new Message();
        msg.what = Constants.MSG_FULLSCREEN_IMAGE;
        msg.obj = url;
        mMainHandler.sendMessage(msg);
    }

    /**
     * 토큰값 얻기
     */
    @JavascriptInterface
    public void toDoGetToken(){

        UL.INSTANCE.d("WebViewBridge toDoGetToken");

        // A stored UUID is reused; only when none is saved is a new device ID made and persisted,
        // so repeated calls report the same value.
        String savePushID = App.get().getAppPref().getUUID();
        if (TextUtils.isEmpty(savePushID)) {
            savePushID = AppUtil.makeDeviceID(mContext);
            App.get().getAppPref().setUUID(savePushID);
        }

        JSONObject jsonParam = new JSONObject();
        try {

            // Four values are packed under fixed U_ keys; the UUID is read back from preferences
            // after the possible write above, so a freshly made ID is included.
            jsonParam.put("U_DEVICE_TOKEN", App.get().getAppPref().getDeviceToken());
            jsonParam.put("U_APP_NAME", mContext.getPackageName());
            jsonParam.put("U_PUSH_TOKEN", App.get().getAppPref().getGCMToken());
            jsonParam.put("U_UUID", App.get().getAppPref().getUUID());

        } catch (JSONException e) {
            // A failed put is only printed; the message below is still sent with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = Constants.MSG_TODO_GET_TOKEN;
        msg.obj = jsonParam.toString();
        mMainHandler.sendMessage(msg);
    }

    /**
     * DeviceToken만 보내기
     */
    @JavascriptInterface
    public void toDoGetDeviceToken(){
        UL.INSTANCE.d("WebViewBridge toDoGetDeviceToken");

        Message msg = new Message();

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("U_DEVICE_TOKEN", App.get().getAppPref().getDeviceToken());
            msg.what = Constants.MSG_TODO_GET_DEVICE_TOKEN;
            msg.obj = jsonParam.toString();
            mMainHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 텝버전 얻기
     */
    @JavascriptInterface
    public void toDoGetVersion(){

        UL.INSTANCE.d("WebViewBridge   toDoGetVersion");

        Message msg = new Message();

        JSONObject jsonParam = new JSONObject();
        try {

            // The payload is a one-key object, for example {"U_APP_VERSION":"1.2"} when the
            // version name is 1.2.
            jsonParam.put("U_APP_VERSION", VersionUtils.getAppVersionName(mContext));
            msg.what = Constants.MSG_TODO_GET_VERSION;
            msg.obj = jsonParam.toString();
            mMainHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 텝버전 얻기
     */
    @JavascriptInterface
    public void toDoGetVersion2(){

        Message msg = new Message();

        JSONObject jsonParam = new JSONObject();
        try {

            jsonParam.put("U_APP_VERSION", VersionUtils.getAppVersionName(mContext));
            msg.what = Constants.MSG_TODO_GET_VERSION2;
            msg.obj = jsonParam.toString();
            mMainHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toDoDeleteUserInfo() {
        UL.INSTANCE.d("WebViewBridge toDoDeleteUserInfo");
        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_DELETE_USER_INFO);
    }

    /**
     * Parses a JSON object string into a map; on an IOException it logs and returns the empty map
     * created up front.
     */
    private HashMap<String, Object> getParams(String jsonParams) {

        HashMap<String, Object> maps = new HashMap<>();

        ObjectMapper mapper = new ObjectMapper();
        try {
            maps = mapper.readValue(jsonParams, new TypeReference<HashMap<String, Object>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
            DEBUG.e(e);
        }

        return maps;
    }

    @JavascriptInterface
    public void toDoSetAutologin(String value) {

        UL.INSTANCE.d("toDoSetAutologin value : " + value);

        AppPreference appPref = App.get().getAppPref();
        appPref.setAutoLogin(value);
    }

    /**
     * 바코드 생성
     */
    private void generatorBarcode(String barcodeNo) {

        // Does nothing when appPref.isBarcode() is true, so an earlier number and image are kept
        // even if a different number arrives.
        AppPreference appPref = App.get().getAppPref();
        if (!appPref.isBarcode()) {

            // The same 660 by 125 size goes to both the encoder and the bitmap so the two line up;
            // the loops below then set 660 × 125 = 82,500 pixels one at a time.
            int barcodeWidth = 660;
            int barcodeHeight = 125;
            // The number is saved before encoding, so it stays stored even if encoding or the file
            // write fails.
            appPref.setBarcodeNo(barcodeNo);

            Writer writer = new Code128Writer();

            // The image path is fixed at barcode/barcode.png under the app root path, so each
            // generation replaces the previous file.
            final File file = KFileUtils.createFile(KFileUtils.getRootPath(mContext) + "/barcode", "barcode.png");

            try {

                BitMatrix mBitmatrix = writer.encode(barcodeNo, BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight);
                Bitmap bitmap = Bitmap.createBitmap(barcodeWidth, barcodeHeight, Bitmap.Config.ARGB_8888);

                for (int i = 0; i < barcodeWidth; i++) {
                    for (int j = 0; j < barcodeHeight; j++) {
                        // Set bits in the matrix become black and clear bits white; with ARGB_8888
                        // both colours are fully opaque.
                        bitmap.setPixel(i, j, mBitmatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                    }
                }

                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();

                // The path is saved only after the file is written; any exception from encoding,
                // file creation or writing is logged and leaves the previously saved path in
                // place.
                appPref.setBarcodeImg(file.getAbsolutePath());

            } catch (Exception e) {
                Logger.e("Barcode Generator Error => ", e);
            }
        }
    }

    @JavascriptInterface
    public void reload() {
        mMainHandler.sendEmptyMessage(Constants.MSG_RELOAD);
    }

    /**
     * The raw JSON is logged, then parsed; getWritePostModel returns null silently on a bad
     * payload, which is reported only by the error log below.
     */
    @JavascriptInterface
    public void toDoDiaryWrite(String json) {

        Logger.d(json);
        WritePostInfoModel writePostModel = getWritePostModel(json);
        if (writePostModel != null) {

            Message msg = new Message();
            msg.what = Constants.MSG_TODO_DIARY_WRITE;
            msg.obj = writePostModel;
            mMainHandler.sendMessage(msg);
        } else {
            Logger.e("WritePostInfoModel Object is Null");
        }
    }

    @JavascriptInterface
    public void toDoDiaryModify(String json) {

        Logger.d(json);
        WritePostInfoModel writePostModel = getWritePostModel(json);
        if (writePostModel != null) {

            Message msg = new Message();
            msg.what = Constants.MSG_TODO_DIARY_MODIFY;
            msg.obj = writePostModel;
            mMainHandler.sendMessage(msg);
        } else {
            Logger.e("WritePostInfoModel Object is Null");
        }
    }

    @JavascriptInterface
    public void toDoNolbalMain() {
        UL.INSTANCE.d(" WebViewBridge toDoNolbalMain");
        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_NOLBAL_MAIN);
    }

    /**
     * The content id travels in arg1 as an int rather than in obj.
     */
    @JavascriptInterface
    public void toDoNolbalContents(int id) {

        Message msg = new Message();
        msg.what = Constants.MSG_TODO_NOLBAL_CONTENT;
        msg.arg1 = id;
        mMainHandler.sendMessage(msg);
    }

    /**
     * The URL is forwarded unchanged; no check on it is made here.
     */
    @JavascriptInterface
    public void toDoExternal(String url) {
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_EXTERNAL;
        msg.obj = url;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoRefresh() {
        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_REFRESH);
    }

    /**
     * Parses the JSON into a map and sends it even when parsing fails, in which case obj is the
     * empty map created beforehand; for example, {"url":"a"} arrives as a one-entry map with key
     * url.
     */
    @JavascriptInterface
    public void toDoLoadUrl(String json) {

        UL.INSTANCE.d(" WebViewBridge toDoLoadUrl json : " + json);

        ObjectMapper mapper = new ObjectMapper();
        HashMap map = new HashMap<String, Object>();
        try {
            map = mapper.readValue(json, new TypeReference<HashMap<String, Object>>() {
            });
        } catch (Exception e) {
            Logger.e("ERROR", e);
        }


        Message msg = new Message();
        msg.what = Constants.MSG_TODO_LOAD_URL;
        msg.obj = map;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoLoadPdfView(String url) {
        UL.INSTANCE.d(" WebViewBridge toDoLoadPdfView url : " + url);

        Message msg = new Message();
        msg.what = Constants.MSG_TODO_PDF_LOAD_VIEW;
        msg.obj = url;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoZoomImageView(String url) {
        UL.INSTANCE.d(" WebViewBridge toDoZoomImageView url : " + url);

        Message msg = new Message();
        msg.what = Constants.MSG_TODO_IMAGE_ZOOM;
        msg.obj = url;
        mMainHandler.sendMessage(msg);
    }

    /**
     * Two-argument form: true picks the same code as the one-argument overload, and false picks
     * MSG_TODO_IMAGE_ZOOM_CANT_DOWNLOAD; the URL goes in obj either way.
     */
    @JavascriptInterface
    public void toDoZoomImageView(String url, boolean isZoomIn) {
        UL.INSTANCE.d(" WebViewBridge toDoZoomImageView url : " + url);

        try {
            Message msg = new Message();

            if (isZoomIn){
                msg.what = Constants.MSG_TODO_IMAGE_ZOOM;
            } else {
                msg.what = Constants.MSG_TODO_IMAGE_ZOOM_CANT_DOWNLOAD;
            }

            msg.obj = url;
            mMainHandler.sendMessage(msg);

        }catch (Exception e) {

            e.printStackTrace();

            DEBUG.e(e);
        }
    }

    /**
     * Sends MSG_TODO_RELOAD, a code separate from the MSG_RELOAD sent by reload(), so the handler
     * can treat the two requests differently.
     */
    @JavascriptInterface
    public void toDoReload() {
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_RELOAD;
        mMainHandler.sendMessage(msg);
    }

    /**
     * Forwards the raw string untouched in obj; its format is read only on the handler side.
     */
    @JavascriptInterface
    public void userHabitFn(String data) {
        Message msg = new Message();
        msg.what = Constants.MSG_USER_HABIT;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoGoMessage(String data) {

        UL.INSTANCE.d("toDoGoMessage data : " + data);
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_GO_MESSAGE;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoHIstoryClear() {
        UL.INSTANCE.d("toGoHistoryClear");
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_HISTORY_CLEAR;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoQrReader() {
        Message msg = new Message();
        msg.what = Constants.MSG_TODO_QR_READER;
        mMainHandler.sendMessage(msg);

    }

    private InitModel getInitModel(String jsonInitModel) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(jsonInitModel, InitModel.class);
        } catch (Exception e) {
            Logger.e(e, "ERROR");
            return null;
        }
    }

    /**
     * Like getInitModel but swallows the exception without logging, so callers must log the null
     * result themselves.
     */
    private WritePostInfoModel getWritePostModel(String jsonInitModel) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(jsonInitModel, WritePostInfoModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses into a LoadUrlInfo and logs and returns null on failure.
     */
    private LoadUrlInfo getJson2LoadUrlInfo(String json) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(json, LoadUrlInfo.class);
        } catch (Exception e) {
            Logger.e("ERROR", e);
            return null;
        }
    }

    @JavascriptInterface
    public void toDoBadgeClear() {
        UL.INSTANCE.d(" WebViewBridge toDoBadgeClear");

        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_BADGE_CLEAR);
    }

    @JavascriptInterface
    public void toDoBadgeStatus() {
        UL.INSTANCE.d(" WebViewBridge toDoBadgeStatus");

        mMainHandler.sendEmptyMessage(Constants.MSG_TODO_BADGE_STATUS);
    }

    //js 에서 호출한다.
    @JavascriptInterface
    public void toDoSetAudioList(String data){
        // Logs under the dev1 tag, then forwards the raw data string for the handler to build the
        // audio list.
        Log.d("dev1", "toDoSetAudioList: ");
        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_SET_AUDIO_LIST;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }
    @JavascriptInterface
    public void toDoSetSMS(String phone) {

    }

    @JavascriptInterface
    public void toDoSetPush(String value) {

    }

    @JavascriptInterface
    public void toDoSetMusicList(String data) {

        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_SET_MUSIC_LIST;
        msg.obj = data;
        mMainHandler.sendMessage(msg);

    }

    @JavascriptInterface
    public void toDoShowMusicPlayer() {

        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_SHOW_MUSIC_PLAYER;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoHideMusicPlayer() {

        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_HIDE_MUSIC_PLAYER;
        mMainHandler.sendMessage(msg);
    }

    /**
     * With data, the string is sent in obj under the WITH_PARAM code; the no-argument overload
     * sends the plain remove code instead.
     */
    @JavascriptInterface
    public void toDoAudioRemove(String data) {

        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_AUDIO_REMOVE_WITH_PARAM;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoAudioPlay(){

        mMainHandler.sendEmptyMessage(Constants.MSG_TO_DO_AUDIO_PLAY);
    }
    @JavascriptInterface
    public void toDoAudioPause(){

        mMainHandler.sendEmptyMessage(Constants.MSG_TO_DO_AUDIO_PAUSE);
    }
    @JavascriptInterface
    public void toDoAudioStop(){
        mMainHandler.sendEmptyMessage(Constants.MSG_TO_DO_AUDIO_STOP);
    }
    @JavascriptInterface
    public void toDoAudioClear(){

        mMainHandler.sendEmptyMessage(Constants.MSG_TO_DO_AUDIO_CLEAR);
    }
    @JavascriptInterface
    public void toDoAudioPrev(){

        mMainHandler.sendEmptyMessage(Constants.MSG_TO_DO_AUDIO_PREV);
    }
    @JavascriptInterface
    public void toDoAudioNext(){

        mMainHandler.sendEmptyMessage(Constants.MSG_TO_DO_AUDIO_NEXT);
    }

    @JavascriptInterface
    public void toDoAudioRemove(){
        mMainHandler.sendEmptyMessage(Constants.MSG_TO_DO_AUDIO_REMOVE);
    }

    @JavascriptInterface
    public void toDoGetAudioList(){
        mMainHandler.sendEmptyMessage(Constants.MSG_TO_DO_GET_AUDIO_LIST);
    }

    @JavascriptInterface
    public void toDoAudioPlayKey(String data){
        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_AUDIO_PLAY_WITH_PARAM;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }

    //토크 카운트 불러오는 메썻드
    @JavascriptInterface
    public void toDoChangeTalkCount(String data) {
        // The count arrives as a string and is forwarded in obj without parsing.
        UL.INSTANCE.d("WebViewBridge toDoChangeTalkCount data : "+ data );
        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_CHANGE_TALK_COUNT;
        msg.obj = data;
        mMainHandler.sendMessage(msg);

    }
    /**
     * The gallery data string is relayed under the multi-image code for the handler to interpret.
     */
    @JavascriptInterface
    public void toDoSetGallery(String data) {
        UL.INSTANCE.d("toDoSetGallery : "+ data );
        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_SET_MULTI_IMAGE;
        msg.obj = data;
        mMainHandler.sendMessage(msg);

    }




    @JavascriptInterface
    public void toDoShowLoading() {

    }

    @JavascriptInterface
    public void toDoHideLoading() {

    }

    /**
     * Sends a bare request and returns nothing to the calling script; an exception while sending
     * is logged instead of reaching the page.
     */
    @JavascriptInterface
    public void toDoGetIsAdminApp(){
        UL.INSTANCE.d("WebViewBridge toDoGetIsAdminApp ");

        try {


            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_GET_IS_ADMIN_APP;
            mMainHandler.sendMessage(msg);


        }catch(Exception e){
            UL.INSTANCE.e("toDoGetIsAdminApp : "+e.getMessage()  );
        }

    }

    @JavascriptInterface
    public void toDoLoadUrlWithCloseBtn(String url){
        UL.INSTANCE.d("WebViewBridge toDoLoadUrlWithCloseBtn : "+url  );
        try {

            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN;
            msg.obj = url;
            mMainHandler.sendMessage(msg);

        }catch(Exception e){
            UL.INSTANCE.e("toDoLoadUrlWithCloseBtn : "+e.getMessage()  );
        }
    }

    /**
     * Packs url and title into a map under extra_return_url and webview_top_title, the keys the
     * handler has to read; a null title is stored as a null value.
     */
    @JavascriptInterface
    public void toDoLoadUrlWithCloseBtn(String url, String title){
        UL.INSTANCE.d("WebViewBridge toDoLoadUrlWithCloseBtn : "+url +" // "+title );
        try {
            HashMap map = new HashMap<String, String>();
            map.put("extra_return_url", url);
            map.put("webview_top_title", title);

            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN_ADD_TITLE;
            msg.obj = map;
            mMainHandler.sendMessage(msg);


        }catch(Exception e){
            UL.INSTANCE.e("toDoLoadUrlWithCloseBtn : "+e.getMessage()  );
        }
    }

    @JavascriptInterface
    public void toDoGetCallBackWithCloseBtn(String datas){


    }

    /**
     * Asks the handler to close the payment web view; no data is attached.
     */
    @JavascriptInterface
    public void toDoClosePayWeb(){
        UL.INSTANCE.d("WebViewBridge toDoClosePayWeb : ");
        try {

            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_CLOSE_PAYWEB;
            mMainHandler.sendMessage(msg);

        }catch(Exception e){
            UL.INSTANCE.e("toDoClosePayWeb : "+e.getMessage()  );
        }
    }
    //2021 결제창 닫기

    @JavascriptInterface
    public void toDoDeepLinkUrlClear(){

        // The deep-link clear request carries no data; an exception during sending is only logged.
        try {
            UL.INSTANCE.d("WebViewBridge toDoDeepLinkUrlClear : ");
            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_CLEAR_DEEP_LINK_URL;
            mMainHandler.sendMessage(msg);


        }catch(Exception e){
            UL.INSTANCE.e("toDoDeepLinkUrlClear : "+e.getMessage()  );
        }
    }
    /**
     * Has no effect beyond a debug log entry and returns nothing to the script.
     */
    @JavascriptInterface
    public void isAppCheck(){
        UL.INSTANCE.d("WebViewBridge isAppCheck : ");
    }
    @JavascriptInterface
    public void toDoOpenApp(String url){
        UL.INSTANCE.d("WebViewBridge toDoOpenApp : "+url);
        try {
            UL.INSTANCE.d("WebViewBridge toDoDeepLinkUrlClear : ");
            Message msg = new Message();
            msg.what = Constants.MSG_TO_DO_OPEN_APP;
            msg.obj = url;
            mMainHandler.sendMessage(msg);


        }catch(Exception e){
            UL.INSTANCE.e("toDoDeepLinkUrlClear : "+e.getMessage()  );
        }
    }

}
