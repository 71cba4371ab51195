/*
 * A pager adapter that creates a PhotoView for each page on demand, has Glide load that page's
 * image URL into it, adds it to the pager, and removes it when the pager destroys the page. The
 * page object returned to the pager is the view itself.
 */
package com.syvorio.bookclublounge.imagezoom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

/**
 * One zoomable page (PhotoView) per image; Glide loads each image's URL.
 */
public class ImageZoomPager extends PagerAdapter {
    private final Context context;
    private final ArrayList<imageModel> imageModels;

    public ImageZoomPager(Context context, ArrayList<imageModel> imageModels) {
        this.context = context;
        this.imageModels = imageModels;
    }

    @Override
    public int getCount() {
        return imageModels.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        // Glide fills the view asynchronously, so the page can appear before its image does.
        Glide.with(context).load(imageModels.get(position).getImageUrl()).into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is returned as the page key, so destroyItem can cast it back to remove it, and
        // isViewFromObject can compare by identity.
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
