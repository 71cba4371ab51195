/*
 * A TextView that applies a custom font from its XML attributes in every constructor; the
 * code-only constructor passes null attributes. Measuring, setting gravity and setting text each
 * catch ArrayIndexOutOfBoundsException. After the exception, the view replaces its text with a
 * plain String copy and tries the call once more.
 */
package com.syvorio.bookclublounge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvorio.bookclublounge.utils.CustomFontUtils;

public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontUtils.applyCustomFont(this, context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontUtils.applyCustomFont(this, context, attrs);
    }

    public FontTextView(Context context) {
        super(context);
        CustomFontUtils.applyCustomFont(this, context, null);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }catch(ArrayIndexOutOfBoundsException e){
            // toString drops any spans, so the text is measured again as plain characters; if this
            // second measure throws too, the exception propagates.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        try{
            super.setGravity(gravity);
        }catch(ArrayIndexOutOfBoundsException e){
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        try{
            super.setText(text, type);
        }catch(ArrayIndexOutOfBoundsException e){
            // The single-argument setText passes the String back into this two-argument override
            // with the view's current buffer type.
            setText(text.toString());
        }
    }

}
