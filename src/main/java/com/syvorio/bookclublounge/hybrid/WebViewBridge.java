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

    private WeakHandler mMainHandler;
    private Context mContext;

    public WebViewBridge(Context context, WeakHandler mainHandler) {
        this.mContext = context;
        this.mMainHandler = mainHandler;
    }

    @JavascriptInterface
    public void toDoVisiblePopup(int position) {

        Message msg = new Message();
        msg.what = 1013;
        msg.arg1 = position;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoInVisiblePopup() {
        mMainHandler.sendEmptyMessage(1014);
    }

    @JavascriptInterface
    public void toDoGetEmailList() {
        mMainHandler.sendEmptyMessage(1015);
    }

    @JavascriptInterface
    public void toDoMenuOpenLeft() {
        mMainHandler.sendEmptyMessage(1000);
    }

    @JavascriptInterface
    public void toDoMenuOpenRight() {
        mMainHandler.sendEmptyMessage(1012);
    }

    @JavascriptInterface
    public void toDoGoMain() {
        mMainHandler.sendEmptyMessage(1010);
    }

    @JavascriptInterface
    public void toDoMenuCloseLeft() {
        mMainHandler.sendEmptyMessage(1001);
    }

    @JavascriptInterface
    public void toDoNoHistory() {

        UL.INSTANCE.d("toDoNoHistory");
        mMainHandler.sendEmptyMessage(1011);
    }

    @JavascriptInterface
    public void toDoBackKey() {

        UL.INSTANCE.d("toDoBackKey");
        mMainHandler.sendEmptyMessage(1011);
    }

    @JavascriptInterface
    public void toDoRegist(String jsonInitModel) {

        InitModel initModel = getInitModel(jsonInitModel);
        UL.INSTANCE.d("toDoRegist : received");
        if (initModel != null) {

            if (initModel.authInfo != null) {

                AppPreference appPref = App.get().getAppPref();

                if (!TextUtils.isEmpty(initModel.authInfo.customerNumber)) {
                    appPref.setCustomerNumber(initModel.authInfo.customerNumber);
                    UL.INSTANCE.d("toDoRegist : " + initModel.authInfo.customerNumber);
                }

                if (!TextUtils.isEmpty(initModel.authInfo.customerName)) appPref.setUserName(initModel.authInfo.customerName);
                if (!TextUtils.isEmpty(initModel.authInfo.contractNumber)) appPref.setContractNumber(initModel.authInfo.contractNumber);
                if (!TextUtils.isEmpty(initModel.authInfo.deviceToken)) appPref.setDeviceToken(initModel.authInfo.deviceToken);

                appPref.setAutoLogin(initModel.authInfo.isAutoLogin ? "Y" : "N");
                if (!TextUtils.isEmpty(initModel.authInfo.email)) appPref.setUserEmail(initModel.authInfo.email);
                if (!TextUtils.isEmpty(initModel.authInfo.userSeq)) appPref.setUserSeq(initModel.authInfo.userSeq + "");
                if (!TextUtils.isEmpty(initModel.authInfo.barcode)) generatorBarcode(initModel.authInfo.barcode);
                if (!TextUtils.isEmpty(initModel.authInfo.phoneNo)) appPref.setPhoneNo(initModel.authInfo.phoneNo);
                appPref.setBarcodeUse(initModel.authInfo.isBarcodeVisible);

                Message msg = new Message();
                msg.obj = initModel;
                msg.what = 1002;
                mMainHandler.sendMessage(msg);
            }
        }
    }

    @JavascriptInterface
    public void toDoLogout() {

        UL.INSTANCE.d("toDoLogout : ");
        mMainHandler.sendEmptyMessage(1003);
    }

    @JavascriptInterface
    public void toDoEnlargeImageView(String url) {

        UL.INSTANCE.d("toDoEnlargeImageView url : " + url);
        Message msg = new Message();
        msg.what = 1019;
        msg.obj = url;
        mMainHandler.sendMessage(msg);
    }

    /**
     * 토큰값 얻기
     */
    @JavascriptInterface
    public void toDoGetToken(){

        UL.INSTANCE.d("WebViewBridge toDoGetToken");

        String savePushID = App.get().getAppPref().getUUID();
        if (TextUtils.isEmpty(savePushID)) {
            savePushID = AppUtil.makeDeviceID(mContext);
            App.get().getAppPref().setUUID(savePushID);
        }

        JSONObject jsonParam = new JSONObject();
        try {

            jsonParam.put("U_DEVICE_TOKEN", App.get().getAppPref().getDeviceToken());
            jsonParam.put("U_APP_NAME", mContext.getPackageName());
            jsonParam.put("U_PUSH_TOKEN", App.get().getAppPref().getGCMToken());
            jsonParam.put("U_UUID", App.get().getAppPref().getUUID());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 1004;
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
            msg.what = 1037;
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

            jsonParam.put("U_APP_VERSION", VersionUtils.getAppVersionName(mContext));
            msg.what = 1008;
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
            msg.what = 1016;
            msg.obj = jsonParam.toString();
            mMainHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toDoDeleteUserInfo() {
        UL.INSTANCE.d("WebViewBridge toDoDeleteUserInfo");
        mMainHandler.sendEmptyMessage(1009);
    }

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

        AppPreference appPref = App.get().getAppPref();
        if (!appPref.isBarcode()) {

            int barcodeWidth = 660;
            int barcodeHeight = 125;
            appPref.setBarcodeNo(barcodeNo);

            Writer writer = new Code128Writer();

            final File file = KFileUtils.createFile(KFileUtils.getRootPath(mContext) + "/barcode", "barcode.png");

            try {

                BitMatrix mBitmatrix = writer.encode(barcodeNo, BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight);
                Bitmap bitmap = Bitmap.createBitmap(barcodeWidth, barcodeHeight, Bitmap.Config.ARGB_8888);

                for (int i = 0; i < barcodeWidth; i++) {
                    for (int j = 0; j < barcodeHeight; j++) {
                        bitmap.setPixel(i, j, mBitmatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                    }
                }

                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();

                appPref.setBarcodeImg(file.getAbsolutePath());

            } catch (Exception e) {
                Logger.e("Barcode Generator Error => ", e);
            }
        }
    }

    @JavascriptInterface
    public void reload() {
        mMainHandler.sendEmptyMessage(1018);
    }

    @JavascriptInterface
    public void toDoDiaryWrite(String json) {

        Logger.d(json);
        WritePostInfoModel writePostModel = getWritePostModel(json);
        if (writePostModel != null) {

            Message msg = new Message();
            msg.what = 1025;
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
            msg.what = 1026;
            msg.obj = writePostModel;
            mMainHandler.sendMessage(msg);
        } else {
            Logger.e("WritePostInfoModel Object is Null");
        }
    }

    @JavascriptInterface
    public void toDoNolbalMain() {
        UL.INSTANCE.d(" WebViewBridge toDoNolbalMain");
        mMainHandler.sendEmptyMessage(1027);
    }

    @JavascriptInterface
    public void toDoNolbalContents(int id) {

        Message msg = new Message();
        msg.what = 1028;
        msg.arg1 = id;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoExternal(String url) {
        Message msg = new Message();
        msg.what = 1029;
        msg.obj = url;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoRefresh() {
        mMainHandler.sendEmptyMessage(1030);
    }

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
        msg.what = 1031;
        msg.obj = map;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoLoadPdfView(String url) {
        UL.INSTANCE.d(" WebViewBridge toDoLoadPdfView url : " + url);

        Message msg = new Message();
        msg.what = 1034;
        msg.obj = url;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoZoomImageView(String url) {
        UL.INSTANCE.d(" WebViewBridge toDoZoomImageView url : " + url);

        Message msg = new Message();
        msg.what = 1035;
        msg.obj = url;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoZoomImageView(String url, boolean isZoomIn) {
        UL.INSTANCE.d(" WebViewBridge toDoZoomImageView url : " + url);

        try {
            Message msg = new Message();

            if (isZoomIn){
                msg.what = 1035;
            } else {
                msg.what = 1036;
            }

            msg.obj = url;
            mMainHandler.sendMessage(msg);

        }catch (Exception e) {

            e.printStackTrace();

            DEBUG.e(e);
        }
    }

    @JavascriptInterface
    public void toDoReload() {
        Message msg = new Message();
        msg.what = 1024;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void userHabitFn(String data) {
        Message msg = new Message();
        msg.what = 1020;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoGoMessage(String data) {

        UL.INSTANCE.d("toDoGoMessage data : " + data);
        Message msg = new Message();
        msg.what = 1021;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoHIstoryClear() {
        UL.INSTANCE.d("toGoHistoryClear");
        Message msg = new Message();
        msg.what = 1022;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoQrReader() {
        Message msg = new Message();
        msg.what = 1023;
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

    private WritePostInfoModel getWritePostModel(String jsonInitModel) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(jsonInitModel, WritePostInfoModel.class);
        } catch (Exception e) {
            return null;
        }
    }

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

        mMainHandler.sendEmptyMessage(1032);
    }

    @JavascriptInterface
    public void toDoBadgeStatus() {
        UL.INSTANCE.d(" WebViewBridge toDoBadgeStatus");

        mMainHandler.sendEmptyMessage(1033);
    }

    //js 에서 호출한다.
    @JavascriptInterface
    public void toDoSetAudioList(String data){
        Log.d("dev1", "toDoSetAudioList: ");
        Message msg = new Message();
        msg.what = 2000;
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
        msg.what = 2011;
        msg.obj = data;
        mMainHandler.sendMessage(msg);

    }

    @JavascriptInterface
    public void toDoShowMusicPlayer() {

        Message msg = new Message();
        msg.what = 2012;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoHideMusicPlayer() {

        Message msg = new Message();
        msg.what = 2013;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoAudioRemove(String data) {

        Message msg = new Message();
        msg.what = 2001;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toDoAudioPlay(){

        mMainHandler.sendEmptyMessage(2002);
    }
    @JavascriptInterface
    public void toDoAudioPause(){

        mMainHandler.sendEmptyMessage(2003);
    }
    @JavascriptInterface
    public void toDoAudioStop(){
        mMainHandler.sendEmptyMessage(2004);
    }
    @JavascriptInterface
    public void toDoAudioClear(){

        mMainHandler.sendEmptyMessage(2005);
    }
    @JavascriptInterface
    public void toDoAudioPrev(){

        mMainHandler.sendEmptyMessage(2006);
    }
    @JavascriptInterface
    public void toDoAudioNext(){

        mMainHandler.sendEmptyMessage(2007);
    }

    @JavascriptInterface
    public void toDoAudioRemove(){
        mMainHandler.sendEmptyMessage(2008);
    }

    @JavascriptInterface
    public void toDoGetAudioList(){
        mMainHandler.sendEmptyMessage(2009);
    }

    @JavascriptInterface
    public void toDoAudioPlayKey(String data){
        Message msg = new Message();
        msg.what = 2010;
        msg.obj = data;
        mMainHandler.sendMessage(msg);
    }

    //토크 카운트 불러오는 메썻드
    @JavascriptInterface
    public void toDoChangeTalkCount(String data) {
        UL.INSTANCE.d("WebViewBridge toDoChangeTalkCount data : "+ data );
        Message msg = new Message();
        msg.what = 2016;
        msg.obj = data;
        mMainHandler.sendMessage(msg);

    }
    @JavascriptInterface
    public void toDoSetGallery(String data) {
        UL.INSTANCE.d("toDoSetGallery : "+ data );
        Message msg = new Message();
        msg.what = 2015;
        msg.obj = data;
        mMainHandler.sendMessage(msg);

    }




    @JavascriptInterface
    public void toDoShowLoading() {

    }

    @JavascriptInterface
    public void toDoHideLoading() {

    }

    @JavascriptInterface
    public void toDoGetIsAdminApp(){
        UL.INSTANCE.d("WebViewBridge toDoGetIsAdminApp ");

        try {


            Message msg = new Message();
            msg.what = 2017;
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
            msg.what = 2018;
            msg.obj = url;
            mMainHandler.sendMessage(msg);

        }catch(Exception e){
            UL.INSTANCE.e("toDoLoadUrlWithCloseBtn : "+e.getMessage()  );
        }
    }

    @JavascriptInterface
    public void toDoLoadUrlWithCloseBtn(String url, String title){
        UL.INSTANCE.d("WebViewBridge toDoLoadUrlWithCloseBtn : "+url +" // "+title );
        try {
            HashMap map = new HashMap<String, String>();
            map.put("extra_return_url", url);
            map.put("webview_top_title", title);

            Message msg = new Message();
            msg.what = 2019;
            msg.obj = map;
            mMainHandler.sendMessage(msg);


        }catch(Exception e){
            UL.INSTANCE.e("toDoLoadUrlWithCloseBtn : "+e.getMessage()  );
        }
    }

    @JavascriptInterface
    public void toDoGetCallBackWithCloseBtn(String datas){


    }

    @JavascriptInterface
    public void toDoClosePayWeb(){
        UL.INSTANCE.d("WebViewBridge toDoClosePayWeb : ");
        try {

            Message msg = new Message();
            msg.what = 2021;
            mMainHandler.sendMessage(msg);

        }catch(Exception e){
            UL.INSTANCE.e("toDoClosePayWeb : "+e.getMessage()  );
        }
    }
    //2021 결제창 닫기

    @JavascriptInterface
    public void toDoDeepLinkUrlClear(){

        try {
            UL.INSTANCE.d("WebViewBridge toDoDeepLinkUrlClear : ");
            Message msg = new Message();
            msg.what = 2022;
            mMainHandler.sendMessage(msg);


        }catch(Exception e){
            UL.INSTANCE.e("toDoDeepLinkUrlClear : "+e.getMessage()  );
        }
    }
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
            msg.what = 2024;
            msg.obj = url;
            mMainHandler.sendMessage(msg);


        }catch(Exception e){
            UL.INSTANCE.e("toDoDeepLinkUrlClear : "+e.getMessage()  );
        }
    }

}
