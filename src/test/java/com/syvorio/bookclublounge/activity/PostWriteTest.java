/*
 * Drives the post-writing screen end to end against a loopback HTTP server that records each
 * request under its path and answers every request with the JSON currently held in response. The
 * first test makes two PNG files, picks both in the picker activity and passes them through the
 * crop screen, then submits the post. It then checks the result intent, the page the main screen
 * loads from it, and the multipart fields and file names the server received. The second test
 * opens the screen in edit mode with one server photo and checks that the photo's view is removed
 * only when the delete reply carries code 000. startServer must run before each test because it
 * points the App's api field at the server and sets the user seq the save request carries.
 */
package com.syvorio.bookclublounge.activity;

import static com.syvorio.bookclublounge.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.imagepicker.FakeMediaStore;
import com.syvorio.bookclublounge.imagepicker.ui.MatisseActivity;
import com.syvorio.bookclublounge.rest.Api;
import com.syvorio.bookclublounge.rest.WritePostInfoModel;
import com.syvorio.bookclublounge.ui.DeletableImageView;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/** toDoDiaryWrite/Modify: the post screen, started with the extras ActMain sends (msg 1025/1026). */
@RunWith(RobolectricTestRunner.class)
public class PostWriteTest {
    /**
     * The tests reach into this App for its preferences and to replace its api field.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Each value is the request's Content-Type header, a newline, then the body. A second request
     * to the same path overwrites the first, so the edit test removes the entry after each round.
     */
    private final Map<String, String> requests = new HashMap<>();
    /**
     * Read by the handler when a request arrives, so a test must set it before triggering that
     * request.
     */
    private String response;

    @Before
    public void startServer() throws Exception {
        // the lounge REST server, on loopback: keeps each request body by path
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context matches every path under its prefix, so the save and image-delete calls both
        // reach this handler.
        server.createContext("/diary/", exchange -> {
            // The Content-Type is kept on the first line because parseMultipart reads the
            // multipart boundary from it.
            requests.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type")
                    + "\n" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = response.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent with the 200 before the body is written, and close
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Replaces the App's api field with a client on the server's port, so every call the
        // screens make lands on the handler above; Jackson parses the JSON replies.
        ReflectionHelpers.setField(app, "api", new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                .addConverterFactory(JacksonConverterFactory.create())
                .build().create(Api.class));
        // This seq comes back as the userSeq field of the save request.
        app.getAppPref().setUserSeq("1001");
        app.getAppPref().setUserName("Kim");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void newPostWithTwoCroppedPhotosReachesTheServer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        List<String> gallery = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File picture = new File(app.getCacheDir(), name);
            // Each photo is a blank 400 by 300 RGB PNG in the cache dir; the names are what the
            // save request's file parts must carry.
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
            gallery.add(picture.getPath());
        }
        FakeMediaStore.install(gallery);
        // The URL in this reply is what the screen hands back in its result intent.
        response = "{\"RESP_CD\":\"000\",\"URL\":\"/diary/diaryView.wjthb?diarySeq=77\"}";

        PostWriteActivity post = Robolectric.buildActivity(PostWriteActivity.class, writeIntent()).setup().get();
        post.findViewById(R.id.btnCamera).performClick();

        // the picker: both photos
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(0);
        for (int position : new int[]{0, 1}) {
            // Running the main looper before each tap lets the grid bind its view holders; without
            // a bound holder the lookup below returns null.
            shadowOf(Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        picker.findViewById(R.id.button_apply).performClick();
        // The picker's result is fed back with the original intent so the screen sees the request
        // it sent.
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // the crop screen: "next", then "done"
        ShadowActivity.IntentForResult cropping = shadowOf(post).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping.intent).setup().get();
        TextView apply = crop.findViewById(R.id.button_apply);
        UCropView cropView = crop.findViewById(R.id.crop_view);
        // The crop view loads its image asynchronously, so the first tap waits until a drawable is
        // set.
        waitFor(() -> cropView.getCropImageView().getDrawable() != null);
        apply.performClick();
        // After the first photo the button's label changes and the second photo loads; both must
        // happen before the final tap can save and finish.
        waitFor(() -> "완료".contentEquals(apply.getText()) && cropView.getCropImageView().getDrawable() != null);
        apply.performClick();
        waitFor(crop::isFinishing);
        shadowOf(post).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        LinearLayout images = post.findViewById(R.id.layoutImages);
        // One image view per cropped photo.
        assertEquals(2, images.getChildCount());

        ((TextView) post.findViewById(R.id.editContent)).setText("우리 아이 첫 책");
        post.findViewById(R.id.btnWrite).performClick();
        // The screen finishes only after the save request has been answered.
        waitFor(post::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        assertEquals("/diary/diaryView.wjthb?diarySeq=77", shadowOf(post).getResultIntent().getStringExtra("URL"));
        // the main screen that asked for the post loads its page under the web host
        ActMain main = Robolectric.buildActivity(ActMain.class, new Intent(app, ActMain.class)).setup().get();
        // The request code is read by reflection and onActivityResult is called directly, the way
        // the main screen would receive the post screen's result.
        main.onActivityResult(ReflectionHelpers.getStaticField(ActMain.class, "REQ_POST_WRITE"), Activity.RESULT_OK, shadowOf(post).getResultIntent());
        // The relative URL from the save reply is loaded under the web host.
        assertEquals("https://lounge3.bookclub.example/diary/diaryView.wjthb?diarySeq=77", shadowOf((WebView) main.findViewById(R.id.web_main)).getLastLoadedUrl());
        Map<String, String> fields = new HashMap<>();
        List<String> files = new ArrayList<>();
        // Reads the body the save call sent, splitting it into text fields and file names.
        parseMultipart(requests.get("/diary/diarySave.wjthb"), fields, files);
        assertEquals("우리 아이 첫 책", fields.get("contents"));
        // eventSeq and prodCode come from the single ProdFilter, age from the AgeFilter in
        // writeIntent.
        assertEquals("E1", fields.get("eventSeq"));
        assertEquals("P1", fields.get("prodCode"));
        assertEquals("A1", fields.get("age"));
        // The two tag codes 3 and 7 are sent joined by a comma.
        assertEquals("3,7", fields.get("tagCodes"));
        assertEquals("1001", fields.get("userSeq"));
        // The test never sets viewYn for a new post; the screen sends Y on its own.
        assertEquals("Y", fields.get("viewYn"));
        // File parts keep the picked files' names, in pick order.
        assertEquals(Arrays.asList("a.png", "b.png"), files);
    }

    @Test
    public void editRemovesAServerPhotoOnlyWhenTheServerAgrees() throws Exception {
        // Edit mode data for post 77; the fields mirror what an existing post carries.
        WritePostInfoModel.PostWriteData data = new WritePostInfoModel.PostWriteData();
        data.diarySeq = "77";
        data.prodCode = "P1";
        data.age = "A1";
        data.contents = "old";
        data.viewYn = "N";
        data.noticeYn = "Y";
        WritePostInfoModel.PostImageData photo = new WritePostInfoModel.PostImageData();
        photo.photoSeq = "501";
        photo.diarySeq = "77";
        photo.imgFileUrl = "http://127.0.0.1:9/p/501.jpg";
        // The modify flag switches the screen to edit mode, filled from the data and image extras.
        Intent intent = writeIntent()
                .putExtra("extra_write_post_modify", true)
                .putExtra("extra_write_post_data", data)
                .putParcelableArrayListExtra("extra_write_post_image", new ArrayList<>(Arrays.asList(photo)));
        PostWriteActivity post = Robolectric.buildActivity(PostWriteActivity.class, intent).setup().get();
        LinearLayout images = post.findViewById(R.id.layoutImages);
        // The one server photo is shown as one view.
        assertEquals(1, images.getChildCount());

        // refused: the photo stays; accepted: it goes
        for (String answer : new String[]{"999", "000"}) {
            // The rounds run refused first: the view must survive that round for the accepted
            // round to tap it again.
            response = "{\"RESP_CD\":\"" + answer + "\"}";
            ((DeletableImageView) images.getChildAt(0)).performClick();
            // Tapping the photo opens a confirm dialog; its right button sends the delete request.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Waits until the server has seen the delete and either a dialog is up (the refusal)
            // or the view is gone (the acceptance).
            waitFor(() -> requests.containsKey("/diary/diaryImgDel.wjthb") && (ShadowDialog.getLatestDialog().isShowing() || images.getChildCount() == 0));
            // Dismissed so the next round's getLatestDialog check is not satisfied by this dialog.
            ShadowDialog.getLatestDialog().dismiss();
            // The delete is sent as JSON naming the photo's seq; removing the entry makes the next
            // round wait for a fresh request.
            assertTrue(requests.remove("/diary/diaryImgDel.wjthb").contains("\"photoSeq\":\"501\""));
            assertEquals(answer.equals("000") ? 0 : 1, images.getChildCount());
        }
    }

    /** The extras ActMain.mHandler puts for msg 1025 (toDoDiaryWrite). */
    private static Intent writeIntent() {
        // Builds one product filter, one age filter and two hashtags, the filters the screen
        // expects on start.
        WritePostInfoModel.ProdFilter prod = new WritePostInfoModel.ProdFilter();
        prod.eventSeq = "E1";
        prod.filterCode = "P1";
        prod.filterName = "북클럽";
        WritePostInfoModel.AgeFilter age = new WritePostInfoModel.AgeFilter();
        age.filterCode = "A1";
        age.filterName = "3세";
        ArrayList<WritePostInfoModel.HashTagInfo> tags = new ArrayList<>();
        // Codes 3 and 7 become the tagCodes value "3,7" in the save request.
        for (String code : new String[]{"3", "7"}) {
            WritePostInfoModel.HashTagInfo tag = new WritePostInfoModel.HashTagInfo();
            tag.tagCode = code;
            tag.tagName = "#tag" + code;
            tags.add(tag);
        }
        return new Intent(RuntimeEnvironment.getApplication(), PostWriteActivity.class)
                .putParcelableArrayListExtra("extra_write_post_info_age", new ArrayList<>(Arrays.asList(age)))
                .putParcelableArrayListExtra("extra_write_post_info_prod", new ArrayList<>(Arrays.asList(prod)))
                .putParcelableArrayListExtra("extra_write_post_info_hash_tag", tags);
    }

    /**
     * The boundary is cut from the stored first line, from just after the nine characters of
     * "boundary=" up to the first newline. The body is split on "--" plus the boundary, quoted so
     * its characters are not read as a regex. A part with a filename adds only that name to files;
     * any other named part maps its name to the text between the blank line and the part's last
     * CRLF, for example age to A1. Pieces without a name, such as the header line and the closing
     * "--", are skipped.
     */
    private static void parseMultipart(String request, Map<String, String> fields, List<String> files) {
        String boundary = request.substring(request.indexOf("boundary=") + 9, request.indexOf('\n'));
        Pattern name = Pattern.compile("name=\"([^\"]+)\"(; filename=\"([^\"]+)\")?");
        for (String part : request.split("--" + Pattern.quote(boundary))) {
            Matcher m = name.matcher(part);
            if (!m.find())
                continue;
            if (m.group(3) != null)
                files.add(m.group(3));
            else
                fields.put(m.group(1), part.substring(part.indexOf("\r\n\r\n") + 4, part.lastIndexOf("\r\n")));
        }
    }
}
