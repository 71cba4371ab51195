/*
 * The picker screen. On creation it reads the shared SelectionSpec, queries the media store for
 * images of the spec's mime types, most recently modified first, and shows them in a three-column
 * grid. Tapping a cell toggles it in mSelected, subject to the maximum count and the spec's
 * filters. Every change rebinds the grid and refreshes the apply button. Apply returns the
 * selected file paths and content Uris in two extras, in selection order, and finishes.
 */
package com.syvorio.bookclublounge.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityMatisseBinding;
import com.syvorio.bookclublounge.imagepicker.MimeType;
import com.syvorio.bookclublounge.imagepicker.filter.Filter;
import com.syvorio.bookclublounge.imagepicker.internal.entity.Item;
import com.syvorio.bookclublounge.imagepicker.internal.entity.SelectionSpec;
import com.syvorio.bookclublounge.imagepicker.internal.ui.widget.CheckView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The picker screen: a grid of the device's images (newest first, from the media store), of
 * which the user selects up to {@link SelectionSpec#maxSelectable}. "Apply" returns the chosen
 * file paths in {@link #EXTRA_RESULT_SELECTION_PATH}, in the order they were selected.
 */
public class MatisseActivity extends AppCompatActivity {
    /**
     * Holds the content Uris of the selection, in the same order as the paths extra.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * Number of grid columns; cells are also made square at screen width divided by this.
     */
    private static final int SPAN_COUNT = 3;

    private ActivityMatisseBinding mBinding;
    private SelectionSpec mSpec;
    /**
     * Every queried image, in grid order; loadImages fills it once, in onCreate.
     */
    private final List<Item> mItems = new ArrayList<>();
    /**
     * Selected items in tap order. An item's index here plus one is its number in countable mode.
     * Item does not override equals, so lookups match by reference against the instances in
     * mItems.
     */
    private final List<Item> mSelected = new ArrayList<>();
    private MediaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMatisseBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The spec that SelectionSpec's static instance currently holds, which SelectionCreator
        // replaced before starting this screen.
        mSpec = SelectionSpec.getInstance();

        mBinding.layoutBack.setOnClickListener(v -> onBackPressed());
        // This screen does not use the layout's preview and original-size controls.
        mBinding.buttonPreview.setVisibility(View.GONE);
        mBinding.originalLayout.setVisibility(View.GONE);
        mBinding.buttonApply.setOnClickListener(v -> applySelection());

        // The grid is built in code and placed in the layout's container.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new MediaAdapter();
        recyclerView.setAdapter(mAdapter);
        mBinding.container.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must run after mAdapter exists, because loadImages notifies it. The query runs
        // synchronously on the main thread.
        loadImages();
        // With nothing selected yet, this disables the apply button and gives it its default text.
        updateBottomToolbar();
    }

    private void loadImages() {
        List<String> args = new ArrayList<>();
        for (MimeType type : mSpec.mimeTypes)
            args.add(type.toString());
        // One ? placeholder per mime type. For example, 5 types give "mime_type IN (?,?,?,?,?)",
        // and the type strings are bound as selection args in the same order.
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN ("
                + TextUtils.join(",", Collections.nCopies(args.size(), "?")) + ")";
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};

        // try-with-resources closes the cursor and accepts a null resource.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, args.toArray(new String[0]),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor adds nothing, so the grid stays empty and the empty view is shown.
            if (cursor != null) {
                while (cursor.moveToNext())
                    mItems.add(Item.valueOf(cursor));
            }
        }
        mAdapter.notifyDataSetChanged();

        // With no images, the empty view replaces the grid.
        boolean empty = mItems.isEmpty();
        mBinding.container.setVisibility(empty ? View.GONE : View.VISIBLE);
        mBinding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * The checks run in order: a selected item can always be deselected, then the count limit
     * applies, then the filters, where the first failing filter's message is shown.
     */
    private void onItemClicked(Item item) {
        // remove succeeds only for an item that is already selected, so a second tap deselects it.
        // In countable mode, the numbers of later selections then shift down by one, which is why
        // the whole grid rebinds.
        if (mSelected.remove(item)) {
            mAdapter.notifyDataSetChanged();
            updateBottomToolbar();
            return;
        }
        // For example, with maxSelectable 1 and one item selected, tapping another item only shows
        // the over-count toast; the first must be deselected before the second can be chosen.
        if (mSelected.size() >= mSpec.maxSelectable) {
            Toast.makeText(this, getString(R.string.picker_error_over_count, mSpec.maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        }
        // Filters run only when an item is added, never on items that are already selected.
        for (Filter filter : mSpec.filters) {
            String cause = filter.filter(this, item);
            if (cause != null) {
                Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mSelected.add(item);
        mAdapter.notifyDataSetChanged();
        updateBottomToolbar();
    }

    private void updateBottomToolbar() {
        int count = mSelected.size();
        // The button is disabled while nothing is selected, so it never returns an empty result.
        mBinding.buttonApply.setEnabled(count > 0);
        mBinding.buttonApply.setText(count > 0
                ? getString(R.string.picker_button_apply, count)
                : getString(R.string.picker_button_apply_default));
    }

    /**
     * Both lists are built in the same loop, so index i of the paths matches index i of the Uris.
     */
    private void applySelection() {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : mSelected) {
            paths.add(item.path);
            uris.add(item.uri);
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        setResult(RESULT_OK, result);
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumbnail;
            final CheckView checkView;

            Holder(FrameLayout cell, ImageView thumbnail, CheckView checkView) {
                super(cell);
                this.thumbnail = thumbnail;
                this.checkView = checkView;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Square cells one third of the screen width in pixels, for example 1080 / 3 = 360;
            // integer division drops any remainder.
            int size = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // 1dp of padding truncated to whole pixels (density 2.75 gives 2px) leaves a gap
            // between thumbnails.
            int gap = (int) getResources().getDisplayMetrics().density;
            cell.setPadding(gap, gap, gap, gap);

            ImageView thumbnail = new ImageView(parent.getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(thumbnail, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            CheckView checkView = new CheckView(parent.getContext());
            // The check mark sits in the cell's top-end corner at its own measured size.
            cell.addView(checkView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            return new Holder(cell, thumbnail, checkView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Item item = mItems.get(position);
            // The thumbnail is requested at the cell's full width from its layout params, not at
            // the padded inner size.
            int size = holder.itemView.getLayoutParams().width;
            mSpec.imageEngine.loadThumbnail(holder.itemView.getContext(), size,
                    new ColorDrawable(Color.LTGRAY), holder.thumbnail, item.uri);

            // indexOf gives the selection order: -1 means not selected, and index 0 shows as 1.
            int index = mSelected.indexOf(item);
            // The mode and state are set on every bind because holders are recycled between items.
            holder.checkView.setCountable(mSpec.countable);
            if (mSpec.countable)
                holder.checkView.setCheckedNum(index < 0 ? CheckView.UNCHECKED : index + 1);
            else
                holder.checkView.setChecked(index >= 0);
            // The listener captures this position's item; rebinding a recycled holder replaces it.
            holder.itemView.setOnClickListener(v -> onItemClicked(item));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
