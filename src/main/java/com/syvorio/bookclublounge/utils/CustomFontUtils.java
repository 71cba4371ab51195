/*
 * Picks a typeface for a text view from its layout attributes and loads it through FontCache.
 * applyCustomFont reads the font name from the FontTextView styleable and the android textStyle,
 * then passes both to selectTypeface. When nothing matches it falls back to the system default.
 */
package com.syvorio.bookclublounge.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvorio.bookclublounge.R;

public class CustomFontUtils {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
    private static final String DEFAULT_NORMAL_FONT_FILENAME = "HeummGothic152.ttf";
    /**
     * Names the same file as the normal font, so bold and normal styles load one typeface.
     */
    private static final String DEFAULT_NORMAL_BOLD_FILENAME = "HeummGothic152.ttf";

    public static Typeface getCustomFontFaceWithNormal(Context context) {
        return FontCache.getTypeface(DEFAULT_NORMAL_FONT_FILENAME, context);
    }

    public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);

        // first attribute of FontTextView holds the font name
        String fontName = attributeArray.getString(0);
        // Read from the raw attribute set, so a textStyle given only through a style or theme is
        // not seen here and NORMAL is used.
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);

        Typeface customFont = selectTypeface(context, fontName, textStyle);
        if (customFont == null) {
            // Reached both for an unknown font name and when FontCache fails to load the asset.
            customFontTextView.setTypeface(null, Typeface.NORMAL);
        } else {
            customFontTextView.setTypeface(customFont);
        }

        // Recycled after use because TypedArray instances are pooled by the framework.
        attributeArray.recycle();
    }

    private static Typeface selectTypeface(Context context, String fontName, int textStyle) {
        // Only the name held in R.string.otf_heumm_gothic is recognised. A null fontName fails
        // equals and returns null.
        if (context.getString(R.string.otf_heumm_gothic).equals(fontName)) {
            switch (textStyle) {
                case Typeface.BOLD:
                    return FontCache.getTypeface(DEFAULT_NORMAL_BOLD_FILENAME, context);
                case Typeface.NORMAL:
                default:
                    return FontCache.getTypeface(DEFAULT_NORMAL_FONT_FILENAME, context);
            }
        }

        return null;
    }
}
