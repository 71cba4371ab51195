/*
 * Keeps Typeface objects loaded from assets in a static table keyed by asset file name. The table
 * is shared across the app, so each font file is read once per process.
 */
package com.syvorio.bookclublounge.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(String filename, Context context) {
        Typeface typeface = fontCache.get(filename);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), filename);
            } catch (Exception e) {
                // A failed load is not cached, so the next call retries the asset; callers must
                // handle null.
                return null;
            }
            fontCache.put(filename, typeface);
        }

        return typeface;
    }
}
