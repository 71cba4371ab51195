/*
 * Drives the audio, studio and toddler (bebe) endpoints of RetrofitService against a StandInServer
 * started once for the class, through DefaultRestClient. Each test gets a client bound to its own
 * token, and the like test shows that the server keeps state per token. A play report with status
 * START returns a pid that opens a session. The validity calls then flag a duplicate for requests
 * without that pid and clear it for requests naming it. A finished or replaced pid is refused with
 * 409. The helpers build the JSON or plain-text bodies, the play reports and the validity requests
 * used throughout.
 */
package com.syvorio.bookclublounge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvorio.bookclublounge.newaudio.BebMusicPlayListInfoModel;
import com.syvorio.bookclublounge.newaudio.BebePidModel;
import com.syvorio.bookclublounge.newaudio.BebebookValidModel;
import com.syvorio.bookclublounge.newaudio.DefaultRestClient;
import com.syvorio.bookclublounge.newaudio.GroupMyModel;
import com.syvorio.bookclublounge.newaudio.MusicGroupInfoModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoModel;
import com.syvorio.bookclublounge.newaudio.MusicListThumbnailRequestModel;
import com.syvorio.bookclublounge.newaudio.MusicListValidModel;
import com.syvorio.bookclublounge.newaudio.PidModel;
import com.syvorio.bookclublounge.newaudio.ResponseBebeValidModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.SavePlayListModel;
import com.syvorio.bookclublounge.newaudio.StudioInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.StudioInfoModel;
import com.syvorio.bookclublounge.newaudio.StudioListModel;
import com.syvorio.bookclublounge.newaudio.StudioValidModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import standin.StandInServer;

/**
 * The audio and toddler APIs, answered by the stand-in (stubs/server) through the app's own
 * newaudio.DefaultRestClient, with request bodies built as the player screens build them.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioServerTest {

    /**
     * Started before the first test and stopped after the last; server.audio() reads back what the
     * server recorded.
     */
    private static StandInServer server;
    /**
     * Builds the Retrofit services. getApiClient and getBebeApiClient take a token,
     * postFileApiClient serves the multipart upload, and getClient sends no token, which the
     * server answers with 401.
     */
    private final DefaultRestClient<RetrofitService> client = new DefaultRestClient<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Serializes the model with Gson into an application/json body, the form every JSON endpoint
     * here takes.
     */
    private static RequestBody json(Object model) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(model));
    }

    /** as newaudio.Utils.toRequestBody */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Builds a play report. In these tests status is START, PAUSE or COMPLETE; pid is empty on
     * START and the session's pid afterwards; time is the reported position.
     */
    private static PidModel report(long productId, String status, String pid, int time) {
        PidModel m = new PidModel();
        m.setProductId(productId);
        m.setStatus(status);
        m.setPid(pid);
        m.setTime(time);
        return m;
    }

    /**
     * Asks for the validity of one product and returns the first entry of the answer. Retrofit's
     * body() is null for a non-2xx answer, so a refused request surfaces here as a
     * NullPointerException rather than an assertion failure.
     */
    private static MusicListInfoListValidModel.MusicListValidVO valid(RetrofitService api, int productId, String pid) throws IOException {
        MusicListValidModel m = new MusicListValidModel();
        m.setProductId(new ArrayList<>(Collections.singletonList(productId)));
        m.setServiceTypeId(1);
        m.setPid(pid);
        return api.getMusicListValidInfo(json(m)).execute().body().getBody().get(0);
    }

    @Test
    public void playReportOpensASessionTheOthersMustName() throws IOException {
        RetrofitService api = client.getApiClient(RetrofitService.class, "jwt-player");
        MusicListInfoModel ask = new MusicListInfoModel();
        ask.setProductIds(new ArrayList<>(Arrays.asList("101", "102")));
        // Products are asked for by id as strings and come back in the order asked, so index 1 is
        // 102.
        MusicListInfoListModel list = api.getMusicListInfo(json(ask)).execute().body();
        assertEquals(200, list.getCode());
        assertEquals("102", list.getBody().get(1).getProductId());
        assertEquals("N", list.getBody().get(1).getPlayable()); // preview only

        // Before any START the product has no open session, so no duplicate is flagged.
        assertEquals("N", valid(api, 101, "").getDuplicate());
        // START with an empty pid and time 0 opens a session and returns its pid as the body.
        String pid = api.getProductPid(json(report(101, "START", "", 0))).execute().body().getBody();
        // Another device of the same listener, without the pid, is told of the open session.
        assertEquals("Y", valid(api, 101, "").getDuplicate());
        // Naming the open pid marks the request as the session's own, so the duplicate flag
        // clears.
        assertEquals("N", valid(api, 101, pid).getDuplicate());

        // A PAUSE for the open session returns the same pid and records the position, which the
        // next line reads back as time 2.
        assertEquals(pid, api.getProductPid(json(report(101, "PAUSE", pid, 2))).execute().body().getBody());
        assertEquals(2, valid(api, 101, pid).getTime());
        // COMPLETE at time 3 closes the session; the repeated report below shows the pid cannot be
        // reused.
        assertEquals(200, api.getProductPid(json(report(101, "COMPLETE", pid, 3))).execute().body().getCode());
        // The session is over: a report naming it, or a made-up pid, is refused.
        assertEquals(409, api.getProductPid(json(report(101, "COMPLETE", pid, 3))).execute().code());
        assertEquals(409, api.getProductPid(json(report(101, "PAUSE", "P-made-up", 1))).execute().code());
        // An item the catalog withdrew is not played.
        assertEquals("N", valid(api, 103, "").getUsable());
        // A START for the withdrawn item is refused with 403 instead of being given a pid.
        assertEquals(403, api.getProductPid(json(report(103, "START", "", 0))).execute().code());
    }

    @Test
    public void newSessionOnAnotherDeviceSupersedesTheFirst() throws IOException {
        RetrofitService api = client.getApiClient(RetrofitService.class, "jwt-two-devices");
        // Two STARTs for 102 under one token act as two devices; the second returns a new pid and
        // replaces the first.
        String first = api.getProductPid(json(report(102, "START", "", 0))).execute().body().getBody();
        String second = api.getProductPid(json(report(102, "START", "", 0))).execute().body().getBody();
        assertFalse(first.equals(second));
        // The replaced pid is refused with 409, while a report naming the newer pid is still
        // answered with that pid.
        assertEquals(409, api.getProductPid(json(report(102, "PAUSE", first, 5))).execute().code());
        assertEquals(second, api.getProductPid(json(report(102, "PAUSE", second, 5))).execute().body().getBody());
    }

    @Test
    public void likeTogglesAndIsReportedBack() throws IOException {
        RetrofitService api = client.getApiClient(RetrofitService.class, "jwt-liker");
        // setUserLike toggles: the first call answers Y and the second answers N. Both the list
        // info and the validity call report the current state.
        assertEquals("Y", api.setUserLike("101").execute().body().getBody());
        MusicListInfoModel ask = new MusicListInfoModel();
        ask.setProductIds(new ArrayList<>(Collections.singletonList("101")));
        assertEquals("Y", api.getMusicListInfo(json(ask)).execute().body().getBody().get(0).getIsLiked());
        assertEquals("N", api.setUserLike("101").execute().body().getBody());
        assertEquals("N", valid(api, 101, "").getIsLiked());
        // another listener's likes are their own
        assertEquals("N", valid(client.getApiClient(RetrofitService.class, "jwt-other"), 101, "").getIsLiked());
    }

    @Test
    public void savedPlaylistIsListedAfterwards() throws IOException {
        RetrofitService api = client.getApiClient(RetrofitService.class, "jwt-lists");
        // Takes the listener's first group and saves products 101 and 102 into it.
        GroupMyModel.ListVO mine = api.getGroupMy().execute().body().getBody().get(0);
        SavePlayListModel save = new SavePlayListModel();
        save.setGroupId(mine.getId());
        save.setProductIds(Arrays.asList(101, 102));
        // The body is untyped, and Gson reads JSON numbers inside it as Double, hence the
        // comparison with 2.0.
        Map<?, ?> counts = (Map<?, ?>) api.savePlayList(json(save)).execute().body().getBody();
        assertEquals(2.0, counts.get("inserted"));

        MusicGroupInfoModel group = new MusicGroupInfoModel();
        group.setGroupId(String.valueOf(mine.getId()));
        MusicListInfoListModel listed = api.getGroupListInfo(json(group)).execute().body();
        // The group lists the saved products in the order they were saved.
        assertEquals(Arrays.asList("101", "102"), Arrays.asList(listed.getBody().get(0).getProductId(), listed.getBody().get(1).getProductId()));

        // Saving 101 again is counted as one duplicate and inserts nothing.
        save.setProductIds(Collections.singletonList(101));
        counts = (Map<?, ?>) api.savePlayList(json(save)).execute().body().getBody();
        assertEquals(1.0, counts.get("duplicate"));
        assertEquals(0.0, counts.get("inserted"));
        // without the page's token there is no listener
        assertEquals(401, client.getClient(RetrofitService.class).getGroupMy().execute().code());
    }

    @Test
    public void studioPartsValidateReportAndHaveThumbnails() throws IOException {
        RetrofitService api = client.getApiClient(RetrofitService.class, "jwt-studio");
        StudioInfoModel book = new StudioInfoModel();
        book.setStudioBookIds(Collections.singletonList("30"));
        StudioListModel parts = api.getStudioMusicList(json(book)).execute().body();
        // Studio book 30 answers with two parts. The first part's product id serves as the studio
        // book id for validity, reports and thumbnails.
        assertEquals(2, parts.getBody().size());
        long part = parts.getBody().get(0).getProductId();

        StudioValidModel v = new StudioValidModel();
        v.setStudioBookId(part);
        v.setPid("");
        // With an empty pid and no open session there is no duplicate; once getStudioPid opens a
        // session, the same request answers Y.
        StudioInfoListValidModel valid = api.getStudioValidInfo(json(v)).execute().body();
        assertEquals("N", valid.getBody().getDuplicate());
        String pid = api.getStudioPid(json(report(part, "START", "", 0))).execute().body().getBody();
        assertEquals("Y", api.getStudioValidInfo(json(v)).execute().body().getBody().getDuplicate());
        // Checks on the server side that the returned pid names an open session.
        assertTrue(server.audio().isOpen(pid));

        MusicListThumbnailRequestModel t = new MusicListThumbnailRequestModel();
        t.setId(part);
        t.setType("studio");
        Map<String, String> thumbs = api.getThumbnailUrl(json(Collections.singletonList(t))).execute().body().getBody();
        // Thumbnails come back as a map keyed by type followed by id, so part 7 would be keyed
        // studio7. The one request yields exactly one entry.
        assertEquals(Collections.singleton("studio" + part), thumbs.keySet());
    }

    @Test
    public void bebeBooksPlayAndBookmarkToggles() throws IOException {
        // The bebe endpoints use their own client, built by getBebeApiClient.
        RetrofitService bebe = client.getBebeApiClient(RetrofitService.class, "jwt-bebe");
        // the JsonArray DdalgicongActivity.setBebePlayListInfo builds
        JsonArray request = new JsonArray();
        JsonObject plain = new JsonObject();
        plain.addProperty("material", 501);
        JsonObject stepped = new JsonObject();
        stepped.addProperty("groupType", "MOMEDITER");
        stepped.addProperty("material", 502);
        stepped.addProperty("step", 2);
        stepped.addProperty("contentListId", 77);
        // The plain entry has only a material; the stepped one adds group type, step and content
        // list id. The answer keeps the two entries in request order.
        request.add(plain);
        request.add(stepped);
        ArrayList<BebMusicPlayListInfoModel.BebeMusicListInfoVO> books = bebe.getBebebookContentPlayer(request).execute().body().getBody();
        assertEquals(1, books.get(0).getContentsTypeId());
        assertTrue(books.get(0).getServiceUrl().endsWith("/audio/bebe-501.wav"));
        // For the stepped entry the returned id is its contentListId 77, and the step comes back
        // as the string 2.
        assertEquals("77", books.get(1).getId());
        assertEquals("2", books.get(1).getStep());

        Map<String, String> mark = new HashMap<>();
        mark.put("typeId", "501");
        // setUserBookmark toggles and answers with the strings 1 and 0. Between the two calls,
        // getBebeMusicInfo reports favoriteFlag as the int 1.
        assertEquals("1", bebe.setUserBookmark(mark).execute().body().getBody());
        assertEquals(1, bebe.getBebeMusicInfo(501).execute().body().getBody().favoriteFlag);
        assertEquals("0", bebe.setUserBookmark(mark).execute().body().getBody());

        BebebookValidModel v = new BebebookValidModel();
        v.setMaterialId("503");
        v.setPid("");
        ResponseBebeValidModel valid = bebe.getBebebookValidInfo(json(v)).execute().body();
        // Material 503 is not playable, so the session flow below uses 501.
        assertEquals("N", valid.getBody().getPlayable());
        BebePidModel start = new BebePidModel();
        start.setMaterialId(501L);
        start.setStatus("START");
        start.setPid("");
        // getBebebookActiveInfo opens a session for material 501 and returns its pid. After that,
        // validity without the pid is a duplicate and validity with it is not.
        String pid = bebe.getBebebookActiveInfo(json(start)).execute().body().getBody();
        v.setMaterialId("501");
        assertEquals("Y", bebe.getBebebookValidInfo(json(v)).execute().body().getBody().getDuplicate());
        v.setPid(pid);
        assertEquals("N", bebe.getBebebookValidInfo(json(v)).execute().body().getBody().getDuplicate());
    }

    @Test
    public void uploadedRecordingIsKept() throws IOException {
        // postFileApiClient builds the client used for the multipart record upload.
        RetrofitService api = client.postFileApiClient(RetrofitService.class, "jwt-recorder");
        // the parts DdalgicongActivity.setRecordSave sends
        Map<String, RequestBody> params = new HashMap<>();
        // Each text field goes as its own text/plain part, keyed by the field name in the map.
        params.put("tbStudioContentId", text("301"));
        params.put("title", text("우리 가족 낭독"));
        params.put("nickName", text("하나"));
        params.put("duration", text("31"));
        params.put("usable", text("Y"));
        // The file part holds 2048 zero bytes, which the server records as the count 2048.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "rec.m4a",
                RequestBody.create(MediaType.parse("audio/*"), new byte[2048]));
        Response<com.syvorio.bookclublounge.newaudio.RecordModel> saved = api.setRecordSave(params, file).execute();
        assertEquals(200, saved.body().getCode());
        // Reads the first recording the server kept; this is the only upload in the class.
        Map<String, String> kept = server.audio().recordings().get(0);
        assertEquals("우리 가족 낭독", kept.get("title"));
        assertEquals("2048", kept.get("bytes"));
    }
}
