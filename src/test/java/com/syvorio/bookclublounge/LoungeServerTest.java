/*
 * Sends the lounge requests through App.get().getApi() to a StandInServer started once for the
 * class, then asserts both the answers and what the server holds afterwards. Calls between
 * requests change the server's minimum version, TRUST_YN and maintenance flag to steer the
 * answers. server.lounge() signs members in and exposes the push tokens, diaries and photos the
 * server kept. Member 1001 is the signed-in member throughout; the other user, contract and device
 * values are ones the server does not know.
 */
package com.syvorio.bookclublounge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.rest.Api;
import com.syvorio.bookclublounge.rest.ContractModel;
import com.syvorio.bookclublounge.rest.DiaryPostResult;
import com.syvorio.bookclublounge.rest.InitModel;
import com.syvorio.bookclublounge.rest.PMChecker;
import com.syvorio.bookclublounge.rest.PMInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import standin.StandInServer;

/**
 * The lounge API, the maintenance file and the integrity-check server, answered by the stand-in
 * (stubs/server) through the app's own Retrofit client (App.getApi()).
 */
@RunWith(RobolectricTestRunner.class)
public class LoungeServerTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Uses the Api instance that App holds, the same one the screens use.
     */
    private static Api api() {
        return App.get().getApi();
    }

    /**
     * Pairs the arguments as key, value, key, value, so params("A", "1", "B", "2") gives {A=1,
     * B=2}. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key
     * keeps its last value.
     */
    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            p.put(kv[i], kv[i + 1]);
        return p;
    }

    @Test
    public void initForcesUpdateBelowMinimumAndHandsOutTrustSettings() throws IOException {
        // The setters chain. The minimum of 3.1.0 makes the 3.0.9 sent below a forced update.
        server.setMinimumVersion("3.1.0").setTrustYn("Y");
        // No device token is sent, so the member is not auto-logged in.
        InitModel.AuthInfo old = api().restInit(params("U_APP_NAME", BuildConfig.APPLICATION_ID, "U_APP_VERSION", "3.0.9")).execute().body().authInfo;
        assertTrue(old.isForceUpdate);
        assertEquals("Y", old.trustYn);
        assertEquals(server.trustUrl(), old.trustUrl);
        assertFalse(old.isAutoLogin);

        // A device the member signed in on is known again; TRUST_YN follows the configuration.
        String device = server.lounge().signIn("1001");
        server.setTrustYn("N");
        // With the current version and the known device, the answer succeeds, forces no update,
        // auto-logs in and names member 1001. TRUST_YN is now N because the server was set to it.
        InitModel current = api().restInit(params("U_APP_NAME", BuildConfig.APPLICATION_ID,
                "U_APP_VERSION", BuildConfig.VERSION_NAME, "U_DEVICE_TOKEN", device)).execute().body();
        assertTrue(current.result);
        assertFalse(current.authInfo.isForceUpdate);
        assertEquals("N", current.authInfo.trustYn);
        assertTrue(current.authInfo.isAutoLogin);
        assertEquals("1001", current.authInfo.userSeq);

        // Without U_APP_VERSION the init answer carries result false.
        assertFalse(api().restInit(params("U_APP_NAME", BuildConfig.APPLICATION_ID)).execute().body().result);
    }

    @Test
    public void membershipChangeIsListedAfterwards() throws IOException {
        ContractModel before = api().getContractList(params("USER_SEQ", "1001")).execute().body();
        assertTrue(before.infos.get(0).isMaster);
        // The second contract is not the master; switching to it moves the master flag from the
        // first entry to the second.
        ContractModel.ContractInfo second = before.infos.get(1);

        assertTrue(api().setChangeMembership(params("USER_SEQ", "1001", "CONTRACT_NUMBER", second.contractNumber,
                "CUSTOMER_NUMBER", second.customerNumber)).execute().body().result);
        // getSettingData answers with the contracts after the change, the affiliates after
        // LAST_IDX, and a non-empty menu list.
        ContractModel after = api().getSettingData(params("LAST_IDX", "4", "USER_SEQ", "1001", "OS_TYPE", "ANDROID")).execute().body();
        assertFalse(after.infos.get(0).isMaster);
        assertTrue(after.infos.get(1).isMaster);
        assertEquals(2, after.affiliates.size()); // those after LAST_IDX 4 of 6
        assertTrue(after.menuInfos.size() > 0);

        // A contract number the member does not hold is refused, and so is the contract list of
        // unknown member 999.
        assertFalse(api().setChangeMembership(params("USER_SEQ", "1001", "CONTRACT_NUMBER", "CN-OTHER",
                "CUSTOMER_NUMBER", second.customerNumber)).execute().body().result);
        assertFalse(api().getContractList(params("USER_SEQ", "999")).execute().body().result);
    }

    @Test
    public void affiliatesAndChannelTalkFollowTheRequest() throws IOException {
        // Without LAST_IDX all 6 affiliates come back; with LAST_IDX 3, only the 3 after it come
        // back.
        assertEquals(6, api().getAffliateModel(params("USER_SEQ", "1001")).execute().body().affiliates.size());
        assertEquals(3, api().getAffliateModel(params("USER_SEQ", "1001", "LAST_IDX", "3")).execute().body().affiliates.size());
        // The chat bot is enabled for member 1001 and not for member 42.
        assertEquals("Y", api().getChannelTalkMenuInfo(params("USER_SEQ", "1001")).execute().body().chattingBotIsEnable);
        assertEquals("N", api().getChannelTalkMenuInfo(params("USER_SEQ", "42")).execute().body().chattingBotIsEnable);
    }

    @Test
    public void pushTokenIsKeptForTheMembersDevice() throws IOException {
        String device = server.lounge().signIn("1001");
        // the body LoungeFirebaseMessagingService.sendRegistrationToServer sends
        HashMap<String, String> p = params("userSeq", "1001", "deviceToken", device, "appName", BuildConfig.APPLICATION_ID,
                "pushToken", "push-abc", "appOS", "android");
        // The server stores the push token under the device token, and pushTokenOf reads it back.
        assertTrue(api().updateFcmToken(p).execute().body().result);
        assertEquals("push-abc", server.lounge().pushTokenOf(device));

        // The same body with a device token the server never issued is refused.
        p.put("deviceToken", "DT-unknown");
        assertFalse(api().updateFcmToken(p).execute().body().result);
    }

    @Test
    public void diaryIsKeptAndItsImageDeletedOnce() throws IOException {
        // the multipart body PostWriteActivity.postWrite builds
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("eventSeq", "7").addFormDataPart("userSeq", "1001").addFormDataPart("userName", "김하나")
                .addFormDataPart("prodCode", "P1").addFormDataPart("contents", "오늘 읽은 책").addFormDataPart("viewYn", "Y")
                .addFormDataPart("noticeYn", "N").addFormDataPart("age", "5").addFormDataPart("tagCodes", "3,7")
                .addFormDataPart("diaryFile", "crop1.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3}))
                .build();
        // The one diaryFile part becomes one photo, so the kept diary records photos as 1.
        DiaryPostResult saved = api().postWrite(body).execute().body();
        assertTrue(saved.result);
        // a path: ActMain puts its web host before it
        assertTrue(saved.url, saved.url.startsWith("/diary/diaryDetail.wjthb?diarySeq="));
        // Takes what follows diarySeq=, skipping its 9 characters, so a url ending in diarySeq=12
        // gives 12.
        String seq = saved.url.substring(saved.url.indexOf("diarySeq=") + 9);
        Map<String, String> kept = server.lounge().diaries().get(seq);
        assertEquals("오늘 읽은 책", kept.get("contents"));
        assertEquals("1", kept.get("photos"));

        String photo = server.lounge().photosOf(seq).get(0);
        // The delete body is JSON built by hand, with the photo and diary numbers as strings.
        String json = "{\"photoSeq\":\"" + photo + "\",\"diarySeq\":\"" + seq + "\"}";
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        assertTrue(api().deleteImage(RequestBody.create(type, json)).execute().body().result);
        // The photo is gone after the first delete, so repeating the delete answers result false.
        assertFalse(api().deleteImage(RequestBody.create(type, json)).execute().body().result);
    }

    @Test
    public void maintenanceWindowShowsOnlyWhileOn() throws IOException {
        // PMChecker on Constants.BASE_DOWN_URL, as the intro builds it
        PMChecker checker = new Retrofit.Builder().baseUrl(Constants.BASE_DOWN_URL)
                .addConverterFactory(JacksonConverterFactory.create()).build().create(PMChecker.class);
        // Maintenance is switched on and off on the server. While it is on, the answer flags it
        // and gives a time text; once it is off, the flag is false.
        server.setMaintenance(true);
        PMInfo on = checker.checkPM().execute().body();
        assertTrue(on.isPMS());
        assertTrue(on.getPmTime().contains("부터"));
        server.setMaintenance(false);
        assertFalse(checker.checkPM().execute().body().isPMS());
    }

    @Test
    public void integrityCheckServerRefuses() throws IOException {
        // Any POST to the integrity-check URL is answered with 403, whatever the body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.trustUrl()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("anything".getBytes());
        assertEquals(403, c.getResponseCode());
    }
}
