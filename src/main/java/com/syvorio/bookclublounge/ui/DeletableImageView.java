/*
 * Shows a picture in a 65×60 dp box with a small close icon tinted red in its top-right corner,
 * and loads the picture with Glide from either a Uri or a URL string. Each constructor runs init,
 * which sets the layout size and start margin, inflates the child layout into this view and only
 * then looks up the two child views. The setImage methods keep the source they were given so
 * callers can read it back later. A sequence string and a crop flag are only stored here and
 * returned to callers.
 */
package com.syvorio.bookclublounge.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.syvorio.bookclublounge.R;

public class DeletableImageView extends RelativeLayout {
    private ImageView deleteIcon;
    private ImageView imageView;
    private String imageSeq;
    private Uri contentUri;
    private String contentURL;
    private boolean isCropFile;

    public DeletableImageView(Context context) {
        super(context);
        init(context);
    }

    public DeletableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeletableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPixel(65), dpToPixel(60));
        params.setMarginStart(dpToPixel(20));
        setLayoutParams(params);
        // Inflating must come before populateViews, because findViewById there only finds children
        // that have already been added to this view.
        inflate(context, R.layout.deletable_image, this);
        populateViews();
    }

    private void populateViews() {
        imageView = findViewById(R.id.cropImage);
        deleteIcon = findViewById(R.id.cropClose);
        setIconColor(deleteIcon, 0xfff04d61);

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(dpToPixel(20), dpToPixel(20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Keeps the existing left and bottom margins and sets top and right to 3 dp, so the icon
        // sits just inside the top-right corner.
        layoutParams.setMargins(layoutParams.leftMargin, dpToPixel(3), dpToPixel(3), layoutParams.bottomMargin);
        deleteIcon.setLayoutParams(layoutParams);
    }

    public int dpToPixel(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast to round to the nearest pixel; for example, at density 2.75, 65
        // dp gives 178.75 + 0.5 = 179.25, which becomes 179 px.
        return (int) (dp * density + 0.5f);
    }

    public void setIconColor(ImageView imageView, int color){
        Drawable drawable=imageView.getDrawable();
        // SRC_ATOP paints the colour only where the icon's own pixels are opaque, so the icon's
        // shape stays and only its colour changes.
        PorterDuffColorFilter filter=new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imageView.setColorFilter(filter);
        imageView.setImageDrawable(drawable);
    }

    public void setImage(Uri uri){
        contentUri = uri;
        // Each setter records only its own source field, so a Uri set earlier stays readable
        // through getContentUri after a URL is loaded, and the reverse.
        Glide.with(this).asBitmap().load(contentUri).into(imageView);
    }

    public void setImage(String url){
        contentURL = url;
        Glide.with(this).asBitmap().load(contentURL).into(imageView);
    }

    public boolean isCropFile() {
        return isCropFile;
    }

    public void setCropFile(boolean cropFile) {
        isCropFile = cropFile;
    }

    public Uri getContentUri() { return  contentUri; }

    public String getCotentURL(){ return contentURL; }

    public String getImageSeq() {
        return imageSeq;
    }

    public void setImageSeq(String imageSeq) {
        this.imageSeq = imageSeq;
    }
}
