package com.syvorio.bookclublounge.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.syvorio.bookclublounge.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The PDF screen downloads the document (from a loopback server) and shows it in its pager. */
@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    @Test
    public void downloadsThePdfIntoItsPager() throws Exception {
        byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/docs/guide.pdf", exchange -> {
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/guide.pdf";
            PdfActivity activity = Robolectric.buildActivity(PdfActivity.class,
                    new Intent(app, PdfActivity.class).putExtra("pdfUrl", url).putExtra("pdfTitle", "Guide"))
                    .setup().get();
            LinearLayout pdfLayout = activity.findViewById(R.id.pdf_layout);
            waitFor(() -> pdfLayout.getChildCount() > 0);

            RemotePDFViewPager pager = (RemotePDFViewPager) pdfLayout.getChildAt(0);
            assertTrue(pager.getAdapter() instanceof PDFPagerAdapter);
            assertArrayEquals(pdf, Files.readAllBytes(new File(app.getCacheDir(), "guide.pdf").toPath()));
        } finally {
            server.stop(0);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
