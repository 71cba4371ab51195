/*
 * Serves a hand-built three-page PDF from a loopback HttpServer and opens PdfActivity with its URL
 * and title. It checks that the RemotePDFViewPager and the thumbnail list both have three entries,
 * and that the marked thumbnail follows the page in both directions. Two shadows replace the
 * native PdfRenderer. ShadowPdfRenderer counts the page objects in the downloaded file and opens
 * pages through Page's own constructor. ShadowPage turns that constructor into a no-op, gives
 * every page a fixed size and renders nothing. Page counts therefore come from the PDF text
 * itself.
 */
package com.syvorio.bookclublounge.activity;

import static com.syvorio.bookclublounge.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.syvorio.bookclublounge.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * toDoLoadPdfView("url:::title"): the PDF screen downloads the document from a loopback server,
 * pages through it and follows the page in its thumbnails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfActivityTest.ShadowPdfRenderer.class, PdfActivityTest.ShadowPage.class})
public class PdfActivityTest {

    /**
     * The device's PDF engine (native, absent under Robolectric): counts the document's page
     * objects; each page is 200 x 300 points and renders blank.
     */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * The renderer this shadow belongs to, passed to the Page constructor as its first
         * argument.
         */
        @RealObject private PdfRenderer real;
        /**
         * The page count found at construction, returned by getPageCount.
         */
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // Reads the whole file. ISO-8859-1 maps each byte to one char, so binary bytes survive
            // the regex scan.
            String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // The negative lookahead skips /Type/Pages, the page-tree node. In the test document
            // that leaves three matches, one each for objects 3 to 5.
            Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
            while (page.find())
                pages++;
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Reflection reaches Page's constructor with the renderer and index, and ShadowPage
            // replaces that constructor's body.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        }

        /**
         * Nothing was opened natively, so close has nothing to release.
         */
        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // 200 x 300 matches the MediaBox of each page in the test PDF.
            return 200;
        }

        @Implementation
        protected int getHeight() {
            return 300;
        }

        /**
         * Leaves the bitmap untouched, so every page renders blank.
         */
        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    public void pagesThroughTheDownloadedPdf() throws Exception {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R 5 0 R]/Count 3>>endobj\n");
        // Objects 3, 4 and 5 are the Kids listed in object 2, each one a Page.
        for (int i = 3; i <= 5; i++)
            pdf.append(i).append(" 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n");
        // US-ASCII turns the text into bytes one for one; the file has no xref table, and the
        // shadow reads only the text.
        byte[] bytes = pdf.append("trailer<</Root 1 0 R>>\n%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/docs/guide.pdf", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // as ActMain sends "url:::title" (msg 1034)
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/guide.pdf";
            PdfActivity activity = Robolectric.buildActivity(PdfActivity.class,
                    new Intent(app, PdfActivity.class).putExtra("pdfUrl", url).putExtra("pdfTitle", "Guide"))
                    .setup().get();
            assertEquals("Guide", ((TextView) activity.findViewById(R.id.pdfTitle)).getText().toString());
            LinearLayout pdfLayout = activity.findViewById(R.id.pdf_layout);
            RecyclerView thumbnails = activity.findViewById(R.id.recycler);
            // The pager and the thumbnail adapter appear only after the download completes, so
            // waitFor polls until both exist.
            waitFor(() -> pdfLayout.getChildCount() > 0 && thumbnails.getAdapter() != null);

            RemotePDFViewPager pager = (RemotePDFViewPager) pdfLayout.getChildAt(0);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(3, thumbnails.getAdapter().getItemCount());

            // a tap on the third thumbnail turns to that page and marks it
            shadowOf(Looper.getMainLooper()).idle();
            // Idling first lays out the thumbnails so that a view holder exists at position 2; the
            // click must move the pager to index 2.
            thumbnails.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv).performClick();
            assertEquals(2, pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idle();
            // Opaque red (0xFFFF0000) marks the selected thumbnail.
            assertEquals(0xFFFF0000, ((ColorDrawable) thumbnails.findViewHolderForAdapterPosition(2).itemView.getBackground()).getColor());

            // turning the page in the pager moves the mark along
            pager.setCurrentItem(1, true);
            // The animated page change reaches the thumbnails later, so the wait polls until
            // position 1 has a holder and that holder carries the red mark.
            waitFor(() -> thumbnails.findViewHolderForAdapterPosition(1) != null
                    && ((ColorDrawable) thumbnails.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor() == 0xFFFF0000);
        } finally {
            server.stop(0);
        }
    }
}
