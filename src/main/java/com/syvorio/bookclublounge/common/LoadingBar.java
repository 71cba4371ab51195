/*
 * Shows a modal loading dialog with an animated frame image over a dimmed background. show starts
 * the frame animation and dismiss stops it, and both act only while the given context is an
 * Activity that is not finishing.
 */
package com.syvorio.bookclublounge.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvorio.bookclublounge.R;

public class LoadingBar extends Dialog {
    private android.content.Context context;
    private ImageView iv;

    public LoadingBar(Context context) {
        this(context, R.drawable.ico_loading_01);
    }

    public LoadingBar(Context context, int resId) {
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Dims the content behind the dialog to half strength.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        this.context = context;
        setContentView(R.layout.progress_dialog);
        iv = (ImageView) findViewById(R.id.ivImage);
        // show and dismiss cast this background to AnimationDrawable, so the drawable must stay a
        // frame animation.
        iv.setBackgroundResource(R.drawable.loading_animation);
        setTitle(null);
        setOnCancelListener(null);
    }

    @Override
    public void show() {
        // With a non-Activity context, or a finishing Activity, the dialog is never shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();
            AnimationDrawable anim = (AnimationDrawable) iv.getBackground();
            anim.start();

        }
    }

    @Override
    public void dismiss() {
        // The same guard applies here: when the Activity is already finishing, the dialog is not
        // dismissed and the animation is not stopped.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AnimationDrawable anim = (AnimationDrawable) iv.getBackground();
            anim.stop();
            super.dismiss();
        }
    }
}
