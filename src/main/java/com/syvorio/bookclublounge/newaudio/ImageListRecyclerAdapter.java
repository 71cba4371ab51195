/*
 * Binds gallery items to square thumbnails, showing a selection-order badge on chosen items and a
 * m:ss duration on videos. Selection order is kept in two places that must agree: each item's
 * 1-based orderSelected string and its position in selectedItems. changeSelection updates both and
 * renumbers the later items when one is removed. Clicks are gated by isClickAble, which a click
 * clears and which is set again 100 ms after a selection change or by reChangeClickAble. fileSize
 * holds the length of the file most recently toggled.
 */
package com.syvorio.bookclublounge.newaudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.CustomGalleryItemBinding;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageListRecyclerAdapter extends RecyclerView.Adapter<ImageListRecyclerAdapter.VerticalItemHolder> {

    public interface EventListener {
        void onItemClickListener(int position, VerticalItemHolder verticalItemHolder);
    }

    /**
     * Length in bytes of the last file passed to calculateFileSize, which is 0 for a missing file.
     */
    private long fileSize = 0;
    private long totalFileSize = 0;

    private final ImageLoader imageLoader;
    private ArrayList<CustomGallery> items = new ArrayList<>();
    private ArrayList<CustomGallery> selectedItems = new ArrayList<>();
    /**
     * Selected items in the order they appear in items, rebuilt by updateGalleryItem;
     * changeSelection leaves it unchanged.
     */
    private ArrayList<CustomGallery> tempSelectedItems = new ArrayList<>();
    private EventListener mEventListener;
    private boolean isClickAble = true;
    private final DisplayImageOptions imageOptions;
    private Handler handler = new Handler();
    private Activity mActivity;

    public ImageListRecyclerAdapter(Activity activity) {
        this.mActivity = activity;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(activity.getApplicationContext()).build());
        // Thumbnails are cached on disk and in memory and decoded as RGB_565, which uses 2 bytes
        // per pixel instead of 4. A load that fails, has an empty URI or is still pending shows
        // ic_no_media.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ic_no_media)
                .showImageForEmptyUri(R.drawable.ic_no_media)
                .showImageOnFail(R.drawable.ic_no_media).build();
    }

    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }

    public ArrayList<CustomGallery> getSelectedList() {
        return selectedItems;
    }

    public ArrayList<CustomGallery> getItems() {
        return items;
    }

    public void setTotalFileSize(long size) {
        totalFileSize = size;
    }

    /**
     * Replaces the contents in place, so lists returned earlier by getItems() stay valid. Both
     * selection lists are cleared in place and rebuilt from the selected items.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateGalleryItem(ArrayList<CustomGallery> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        selectedItems.clear();
        tempSelectedItems.clear();
        for (CustomGallery customGallery : this.items) {
            if (customGallery.isSelected) {
                selectedItems.add(customGallery);
                tempSelectedItems.add(customGallery);
            }
        }
        // Puts selectedItems into selection order. For example, items A (order "2") and B (order
        // "1") are collected as [A, B], then A goes to index 1 and B to index 0, giving [B, A].
        // This requires the orders to be distinct numeric strings from 1 to the number of selected
        // items.
        for (CustomGallery selectedItem : tempSelectedItems) {
            int index = Integer.parseInt(selectedItem.orderSelected) - 1;
            selectedItems.set(index, selectedItem);
        }
        notifyDataSetChanged();
    }

    public ArrayList<CustomGallery> getTempSelected() {
        return tempSelectedItems;
    }

    /**
     * When an item is selected, it is appended and its order becomes the new list size: with two
     * already chosen, it gets "3". When it is deselected, that item and every later one are
     * decremented and rebound; with A1, B2 and C3, removing B makes C "2" before B is dropped and
     * its order is nulled.
     */
    public void changeSelection(VerticalItemHolder holder, int position) {
        UL.INSTANCE.d(" changeSelection : " + position);
        items.get(position).isSelected = !items.get(position).isSelected;
        if (items.get(position).isSelected) {
            UL.INSTANCE.d(" changeSelection isSelected : true -> " + position);
            selectedItems.add(items.get(position));
            items.get(position).orderSelected = String.valueOf(selectedItems.size());
            // Records this file's length so that getFileSelectedSize reports the size that was
            // just added.
            calculateFileSize(items.get(position).sdcardPath);
            holder.tvNumberSelected.setVisibility(View.VISIBLE);
            holder.tvNumberSelected.setText(items.get(position).orderSelected);
            holder.background.setVisibility(View.VISIBLE);
            // Re-enables clicks after 100 ms, which suppresses rapid repeated toggles.
            handler.postDelayed(mUpdateClickAble, 100);
        } else {
            UL.INSTANCE.d(" changeSelection isSelected : false -> " + position);
            for (int i = selectedItems.indexOf(items.get(position)); i < selectedItems.size(); i++) {
                int newOrderValue = Integer.parseInt(selectedItems.get(i).orderSelected) - 1;
                selectedItems.get(i).orderSelected = String.valueOf(newOrderValue);
                this.notifyItemChanged(items.indexOf(selectedItems.get(i)));
            }
            // Records the length of the file being deselected, so getFileSelectedSize reports the
            // size that was just removed.
            calculateFileSize(items.get(position).sdcardPath);
            selectedItems.remove(items.get(position));
            items.get(position).orderSelected = null;
            holder.tvNumberSelected.setVisibility(View.GONE);
            holder.background.setVisibility(View.GONE);
            holder.tvNumberSelected.setText(null);
            handler.postDelayed(mUpdateClickAble, 100);
        }
    }

    public void reChangeClickAble() {
        this.isClickAble = true;
    }

    private final Runnable mUpdateClickAble = () -> isClickAble = true;

    private void calculateFileSize(String path) {
        File file = new File(path);
        fileSize = file.length();
    }

    public long getFileSelectedSize() {
        return fileSize;
    }

    @NonNull
    @Override
    public VerticalItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gallery_item, parent, false);
        return new VerticalItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalItemHolder holder, @SuppressLint("RecyclerView") int position) {
        // Position and state are re-applied on every bind, because recycled holders keep the badge
        // and duration views from earlier items.
        CustomGallery item = items.get(position);
        holder.setImage(item.sdcardPath);
        if (item.isSelected) {
            holder.tvNumberSelected.setVisibility(View.VISIBLE);
            holder.tvNumberSelected.setText(item.orderSelected);
            holder.background.setVisibility(View.VISIBLE);

        } else {
            holder.tvNumberSelected.setVisibility(View.GONE);
            holder.background.setVisibility(View.GONE);
            holder.tvNumberSelected.setText(null);
        }
        if (item.isVideo) {
            holder.tvVideoDuration.setVisibility(View.VISIBLE);
            // Prepares a MediaPlayer synchronously during binding just to read the duration, and
            // always releases it in finally.
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(mActivity, Uri.parse(item.sdcardPath));
                mp.prepare();
                // The duration is in milliseconds and is shown as m:ss; for example, 125000 ms
                // gives 125 s, which is shown as "2:05". A non-positive result shows "0:00", and
                // an IOException hides the label.
                int durationInSec = mp.getDuration() / 1000;
                if (durationInSec <= 0) {
                    String strDur = "0:" + "00";
                    holder.tvVideoDuration.setText(strDur);
                } else {
                    String strDur = String.valueOf(durationInSec / 60) +
                            ":" + String.format("%02d", durationInSec % 60);
                    holder.tvVideoDuration.setText(strDur);
                }
            } catch (IOException e) {
                holder.tvVideoDuration.setText(null);
                holder.tvVideoDuration.setVisibility(View.GONE);
                e.printStackTrace();
                UL.INSTANCE.d("ImageListRecyclerAdapter MediaPlayer Duration Exception : " + e.getMessage());
            } finally {
                mp.release();
            }
        } else {
            holder.tvVideoDuration.setVisibility(View.GONE);
        }

        // The click clears the gate and cancels any pending re-enable. Clicks then stay blocked
        // until changeSelection's delayed task or reChangeClickAble runs, or at once if no
        // listener is set.
        holder.container.setOnClickListener(v -> {
            if (isClickAble) {
                handler.removeCallbacks(mUpdateClickAble);
                this.isClickAble = false;
                if (mEventListener != null) {
                    mEventListener.onItemClickListener(position, holder);
                } else {
                    isClickAble = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public CustomGallery getItem(int position) {
        return items.get(position);
    }

    public class VerticalItemHolder extends RecyclerView.ViewHolder {
        CustomGalleryItemBinding binding;
        TextView tvNumberSelected;
        LinearLayout container;
        View background;
        TextView tvVideoDuration;

        VerticalItemHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            tvNumberSelected = binding.tvNumberSelected;
            container = binding.container;
            background = binding.background;
            tvVideoDuration = binding.tvVideoDuration;
            Utils.setSquareForView(mActivity, binding.container, 119);
        }

        public void setImage(String path) {
            imageLoader.displayImage("file://" + path, binding.imgGallery, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }
            });
        }
    }


}
