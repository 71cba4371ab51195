// Part of the stand-in for pdfviewpager (es.voghdev.pdfviewpager.library), which the registry does
// not serve: the local file name a downloaded URL is kept under (its last path segment, without
// query or fragment). RemotePDFViewPager saves the download under that name in the cache
// directory, where PDFPagerAdapter finds it.
package es.voghdev.pdfviewpager.library.util;

public final class FileUtil {
    private FileUtil() {
    }

    public static String extractFileNameFromURL(String url) {
        String path = url;
        int end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
