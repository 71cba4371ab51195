/*
 * Serves two PNGs, 120x90 and 160x90, from a loopback HttpServer and opens ActImageZoom with both
 * URLs joined by a comma and downloading turned off. It checks that the pager's adapter and the
 * dot indicator each have two entries and that the download button is gone. It then waits until
 * both pages' PhotoViews have drawables and tells the pages apart by aspect ratio. The server is
 * stopped in finally whatever the outcome.
 */
package com.syvorio.bookclublounge.activity;

import static com.syvorio.bookclublounge.Waiting.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.sun.net.httpserver.HttpServer;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.imagezoom.ImageZommViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/** toDoZoomImageView: the zoom pager shows each image of the comma-separated list it is sent. */
@RunWith(RobolectricTestRunner.class)
public class ImageZoomTest {

    @Test
    public void pagerShowsTheSentImages() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (int width : new int[]{120, 160}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, 90, BufferedImage.TYPE_INT_RGB), "png", png);
            // Each context captures its own png stream, so /img/120.png and /img/160.png answer
            // with different images; the length is sent before the body.
            server.createContext("/img/" + width + ".png", exchange -> {
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            });
        }
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
            Application app = RuntimeEnvironment.getApplication();
            // as ActMain sends it for msg 1036 (no download)
            Intent intent = new Intent(app, ActImageZoom.class)
                    .putExtra("imageUrl", base + "120.png," + base + "160.png")
                    .putExtra("canDownload", false);
            ActImageZoom activity = Robolectric.buildActivity(ActImageZoom.class, intent).setup().get();

            ImageZommViewPager pager = activity.findViewById(R.id.zoompager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(2, ((ViewGroup) activity.findViewById(R.id.dotsIndicator)).getChildCount());
            assertEquals(View.GONE, activity.findViewById(R.id.btnDown).getVisibility());
            // The wait requires both pages to be attached and loaded; the adapter count alone is
            // known before any image arrives.
            waitFor(() -> pager.getChildCount() == 2 && loaded(pager, 0) && loaded(pager, 1));
            // pages are added in page order: each shows its own image (Glide fits it to the page)
            assertEquals(120 / 90f, aspect(pager, 0), 0.01f);
            assertEquals(160 / 90f, aspect(pager, 1), 0.01f);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Returns the drawable's intrinsic width over its height; the float cast avoids integer
     * division, which would give 1 for 120/90.
     */
    private static float aspect(ViewGroup pager, int page) {
        Drawable image = ((PhotoView) pager.getChildAt(page)).getDrawable();
        return image.getIntrinsicWidth() / (float) image.getIntrinsicHeight();
    }

    private static boolean loaded(ViewGroup pager, int page) {
        return ((PhotoView) pager.getChildAt(page)).getDrawable() != null;
    }
}
