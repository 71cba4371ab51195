// Part of the stand-in for pdfviewpager (es.voghdev.pdfviewpager.library), which the registry does
// not serve: a ViewPager that, when made, downloads the PDF at the URL into the cache directory
// (file name from FileUtil.extractFileNameFromURL) and reports progress, success or failure to the
// listener. The caller then sets a PDFPagerAdapter on it to page through the file.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class RemotePDFViewPager extends ViewPager {
    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        new DownloadFile(listener).download(url, destination.getAbsolutePath());
    }
}
