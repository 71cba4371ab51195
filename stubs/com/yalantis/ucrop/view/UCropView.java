// Stand-in for uCrop's UCropView (com.yalantis.ucrop.view); the served uCrop 2.2.0 has no
// resetCropImageView(), which activity/CropActivity calls before each image. A FrameLayout with a
// GestureCropImageView under an OverlayView, the two wired so that the image always fills the
// overlay's crop frame. resetCropImageView() puts a fresh image view in place of the old one.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    private GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayView = new OverlayView(context);
        cropImageView = new GestureCropImageView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wire();
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    public void resetCropImageView() {
        removeView(cropImageView);
        cropImageView = new GestureCropImageView(getContext());
        addView(cropImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wire();
    }

    private void wire() {
        GestureCropImageView image = cropImageView;
        image.overlayView = overlayView;
        overlayView.onCropRectChanged = image::onImageLaidOut;
    }
}
