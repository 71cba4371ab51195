/*
 * Shows a PDF whose URL and title arrive in the launching intent. The RemotePDFViewPager is given
 * the URL and this activity as its listener; onSuccess attaches a PDFPagerAdapter for the file and
 * puts the pager into the layout, while onFailure shows a toast. On success a background task also
 * draws every page as a small bitmap for a horizontal thumbnail strip. Settled page changes and
 * thumbnail taps keep the pager and the strip in step and log an analytics event holding the title
 * and the 1-based page number. A loading bar is shown from onCreate until either callback fires.
 */
package com.syvorio.bookclublounge.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.adapter.PdfimageAdapter;
import com.syvorio.bookclublounge.common.LoadingBar;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

public class PdfActivity extends AppCompatActivity implements DownloadFile.Listener {
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter pdfPagerAdapter;
    private LinearLayout pdfLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String strTitle;
    private LoadingBar mLoadingBar;
    private RecyclerView recyclerView;
    private PdfimageAdapter pdfimageAdapter;
    /**
     * Stays null until the thumbnail task's onPostExecute, which sets it together with
     * pdfimageAdapter, so the page listener checks this field before it uses the adapter.
     */
    private ArrayList<Bitmap> imageModelArrayList;
    private TextView pdfTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        pdfLayout = findViewById(R.id.pdf_layout);
        mLoadingBar = new LoadingBar(this);
        recyclerView = findViewById(R.id.recycler);

        String url = getIntent().getStringExtra("pdfUrl");
        // The pager is not in the layout yet; updateLayout adds it only after a successful
        // download.
        remotePDFViewPager = new RemotePDFViewPager(this, url, this);
        strTitle = getIntent().getStringExtra("pdfTitle");

        pdfTitle = findViewById(R.id.pdfTitle);
        pdfTitle.setText(strTitle);

        remotePDFViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // By the settling state the pager has already chosen its target page, so
                // getCurrentItem() is the page being moved to.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    // The thumbnails load asynchronously, so page-change logging and strip
                    // highlighting only start once the adapter exists. For example, settling on
                    // item 2 logs "<title>_3p".
                    if (imageModelArrayList != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", strTitle + "_" + String.valueOf(remotePDFViewPager.getCurrentItem() + 1) + "p");
                        mFirebaseAnalytics.logEvent("momtkink_pdf_AOS", bundle);
                        pdfimageAdapter.setPageItem(remotePDFViewPager.getCurrentItem());
                    }
                    recyclerView.smoothScrollToPosition(remotePDFViewPager.getCurrentItem());
                }
            }
        });

        // Hidden again by onSuccess or onFailure, whichever the download reports.
        showLoading();

        ImageButton btnPdfClose = findViewById(R.id.btnPdfClose);
        btnPdfClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showLoading() {
        // The bar is not shown once the activity is finishing.
        if (!isFinishing()) {
            if (mLoadingBar != null && !mLoadingBar.isShowing()) {
                mLoadingBar.show();
            }
        }
    }

    private void hideLoading() {
        // mLoadingBar is assigned in onCreate, before any download callback can call this method.
        if (!isFinishing() && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The adapter is created only in onSuccess, so it is null if the download failed or never
        // finished.
        if (pdfPagerAdapter != null) {
            pdfPagerAdapter.close();
        }

    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter and the thumbnail task both open the file by the name taken from the URL,
        // not by destinationPath. That name has no leading "/", so getSeekableFileDescriptor looks
        // it up in the cache directory unless it exists as given.
        pdfPagerAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(pdfPagerAdapter);
        updateLayout();

        // render page thumbnails for the image adapter
        new DownloadFilesTask().execute(FileUtil.extractFileNameFromURL(url));
        // The loading bar goes away while thumbnails are still rendering, and the strip fills in
        // later in onPostExecute.
        hideLoading();
    }

    private void updateLayout() {
        pdfLayout.addView(remotePDFViewPager, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        Bundle bundle = new Bundle();
        // The pager starts on item 0, so the first view is logged as page 1 without waiting for a
        // page change.
        bundle.putString("content", strTitle + "_" + String.valueOf(1) + "p");
        mFirebaseAnalytics.logEvent("momtkink_pdf_AOS", bundle);
    }

    @Override
    public void onFailure(Exception e) {
        // The pager is never added to the layout on this path, so only the toast shows the error.
        e.printStackTrace();
        hideLoading();
        Toast.makeText(this, R.string.msg_error_server, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    /**
     * Takes the file name as params[0], renders the pages off the main thread and hands the list
     * to onPostExecute on the main thread. The progress type is never published.
     */
    private class DownloadFilesTask extends AsyncTask<String, ArrayList<Bitmap>, ArrayList<Bitmap>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Bitmap> doInBackground(String... params) {
            // This list is returned even after an exception, so the strip gets the pages rendered
            // before the failure, or nothing if the file could not be opened.
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            try {
                ParcelFileDescriptor descriptor = getSeekableFileDescriptor(params[0]);
                PdfRenderer renderer = null;
                try {
                    // PdfRenderer takes ownership of the descriptor and closes it when the
                    // renderer is closed.
                    renderer = new PdfRenderer(descriptor);

                    Bitmap bitmap;
                    final int pageCount = renderer.getPageCount();
                    for (int i = 0; i < pageCount; i++) {
                        // PdfRenderer allows only one open page at a time, so each page is closed
                        // in the finally block before the next openPage.
                        PdfRenderer.Page page = renderer.openPage(i);
                        try {
                            // Every page is drawn into a bitmap of this fixed size; the
                            // destination Rect covers the whole bitmap.
                            int width = 62;
                            int height = 88;
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            // render draws the page content over the existing pixels, so filling
                            // white first gives the thumbnail an opaque background.
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(bitmap, 0, 0, null);
                            page.render(bitmap, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                            bitmaps.add(bitmap);
                        } finally {
                            page.close();
                        }
                    }
                } finally {
                    // The descriptor is closed directly only when the renderer was never created,
                    // for example when the PdfRenderer constructor threw; otherwise closing the
                    // renderer closes it.
                    if (renderer != null) {
                        renderer.close();
                    } else if (descriptor != null) {
                        descriptor.close();
                    }
                }

            } catch (Exception e) {
                // Any failure stops rendering, but the thumbnails already made are still returned.
                e.printStackTrace();
            }
            return bitmaps;
        }

        @Override
        protected void onPostExecute(final ArrayList<Bitmap> bitmaps) {
            // Once set, this field lets the pager's settle handler log pages and move the strip
            // highlight.
            imageModelArrayList = bitmaps;
            pdfimageAdapter = new PdfimageAdapter(PdfActivity.this, imageModelArrayList);
            recyclerView.setAdapter(pdfimageAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            RecyclerDecoration spaceDecoration = new RecyclerDecoration(20);
            recyclerView.addItemDecoration(spaceDecoration);

            // The pager may have moved while the pages were rendering, so the highlight starts at
            // its current page, not at 0.
            pdfimageAdapter.setPageItem(remotePDFViewPager.getCurrentItem());
            pdfimageAdapter.setOnItemClickListener(new PdfimageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", strTitle + "_" + String.valueOf(position + 1) + "p");
                    mFirebaseAnalytics.logEvent("momtkink_pdf_AOS", bundle);
                    // With no animation the pager skips the settling state, so the page listener
                    // does not log this jump a second time; this tap's own event covers it.
                    remotePDFViewPager.setCurrentItem(position, false);
                }
            });
        }
    }

    /**
     * Adds horizontal space around each thumbnail.
     */
    public class RecyclerDecoration extends RecyclerView.ItemDecoration {

        /**
         * Applied as a left and right inset in pixels.
         */
        private final int divHeight;

        public RecyclerDecoration(int divHeight) {
            this.divHeight = divHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each item gets a right inset and every item but the last also gets a left one. With
            // 20 and three items, items 0 and 1 get left 20 and right 20, the last gets left 0 and
            // right 20, so neighbours sit 40 apart.
            if (!(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)) {
                outRect.left = divHeight;
            }
            outRect.right = divHeight;
        }
    }

    /**
     * Chooses one of three ways to open the file. A path that exists is opened read-only as given.
     * A missing path without a leading "/" is opened read-only under the cache directory. A
     * missing absolute path is opened through the content resolver as a file URI in "rw" mode.
     */
    protected ParcelFileDescriptor getSeekableFileDescriptor(String filePath) throws IOException {
        ParcelFileDescriptor descriptor;

        File file;
        if ((file = new File(filePath)).exists()) {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } else if (isAnAsset(filePath)) {
            // relative paths are resolved against the cache directory
            descriptor = ParcelFileDescriptor.open(new File(getCacheDir(), filePath), ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            URI uri = URI.create(String.format("file://%s", filePath));
            descriptor = getContentResolver().openFileDescriptor(Uri.parse(uri.toString()), "rw");
        }

        return descriptor;
    }

    protected boolean isAnAsset(String filePath) {
        // Any path that does not start with "/" is treated as relative.
        return !filePath.startsWith("/");
    }
}
