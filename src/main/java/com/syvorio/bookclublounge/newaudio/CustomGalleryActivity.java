/*
 * Lets the user pick images, and videos if requested, from device media shown newest first in a
 * three-column grid, and hands the picks back through mGallerySingleton. Intent extras give how
 * many media the caller already holds, their total size in bytes, and whether videos are listed.
 * Each tap is checked against limits before it toggles an item: 20 media, 50 MB total for images,
 * and a single video of at most 100 MB. Finishing replaces the singleton's selected list with the
 * adapter's selection and returns RESULT_OK; closing goes through onBackPressed and leaves the
 * singleton untouched.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityCustomGalleryBinding;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.io.File;
import java.util.ArrayList;

public class CustomGalleryActivity extends BaseActivity implements View.OnClickListener {

    ImageListRecyclerAdapter imageListRecyclerAdapter;
    private ActivityCustomGalleryBinding binding;
    private final ArrayList<CustomGallery> images = new ArrayList<>();
    Handler handler;
    /**
     * Media the caller already holds, from the "numberSelectedImage" extra; 0 when the extra is
     * absent.
     */
    private int currentNumberMedia;
    /**
     * Upper bound on the adapter's selected list in this screen.
     */
    private int mediaCountNumber;
    /**
     * Running total in bytes: it starts at the caller's "totalSize" and moves up or down as items
     * are toggled.
     */
    private long totalFileSize;
    private boolean isVideoVisible = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_gallery);
        binding.setActivity(this);
        if (getIntent() != null) {
            currentNumberMedia = getIntent().getIntExtra("numberSelectedImage", 0);
            totalFileSize = getIntent().getLongExtra("totalSize", 0);
            isVideoVisible = getIntent().getBooleanExtra("isVideoVisible", false);
            UL.INSTANCE.d("CustomGalleryActivity onCreate >> currentNumberMedia : " + currentNumberMedia + " , totalFileSize : " + totalFileSize + " , isVideoVisible : " + isVideoVisible);
        }
        init();
    }
    private void init() {
        handler = new Handler();
        Utils.setHeightForView(this, binding.topBarLayer, 50);
        // Items already in the singleton list are added back because they reappear marked selected
        // in the grid. For example, 5 held with 2 of them in the singleton list gives 20 - 5 + 2 =
        // 17.
        mediaCountNumber = 20 - currentNumberMedia + mGallerySingleton.getListSelectedImage().size();

        imageListRecyclerAdapter = new ImageListRecyclerAdapter(this);
        imageListRecyclerAdapter.setTotalFileSize(totalFileSize);
        imageListRecyclerAdapter.setEventListener((position, holder) -> {
            // Tapping a selected item always deselects it, and the size the adapter reports for
            // that file is subtracted.
            if (imageListRecyclerAdapter.getItems().size() > position && imageListRecyclerAdapter.getItem(position).isSelected) {
                if (imageListRecyclerAdapter.getItem(position).isVideo){
                    // Clearing the flag allows another video to be chosen.
                    mGallerySingleton.setVideoSelected(false);
                }
                imageListRecyclerAdapter.changeSelection(holder, position);
                totalFileSize-=imageListRecyclerAdapter.getFileSelectedSize();
            } else {
                if (imageListRecyclerAdapter.getItem(position).isVideo){
                    // Only one video may be selected at a time across the screen.
                    if (!mGallerySingleton.isVideoSelected()){
                        final File file = new File(imageListRecyclerAdapter.getItem(position).sdcardPath);
                        // 100 * 1024 * 1024 is 104,857,600 bytes. Videos skip the 20-item and 50
                        // MB checks that images go through.
                        if (file.length() <= 100*1024*1024) {
                            mGallerySingleton.setVideoSelected(true);
                            imageListRecyclerAdapter.changeSelection(holder, position);
                            totalFileSize+=imageListRecyclerAdapter.getFileSelectedSize();
                        }else {
                            // A rejected tap calls reChangeClickAble and shows a toast instead of
                            // toggling the item.
                            imageListRecyclerAdapter.reChangeClickAble();
                            Utils.toastShowing(mCtx, getString(R.string.message_100mb_warning));
                        }
                    }else {
                        imageListRecyclerAdapter.reChangeClickAble();
                        Utils.toastShowing(mCtx, getString(R.string.message_video_warning));
                    }
                }else {
                    // 50 * 1024 * 1024 is 52,428,800 bytes, which fits in an int.
                    // currentNumberMedia never changes here, so the first test depends only on the
                    // extra.
                    if (currentNumberMedia < 20 && totalFileSize < 50 * 1024 * 1024) {
                        if (imageListRecyclerAdapter.getSelectedList().size() < mediaCountNumber) {
                            imageListRecyclerAdapter.changeSelection(holder, position);
                            totalFileSize += imageListRecyclerAdapter.getFileSelectedSize();
                            // Select first, then undo if over the limit: with 48 MB selected, a 6
                            // MB image brings the total to 54 MB, so the item is toggled back, its
                            // size subtracted again, and a warning shown.
                            if (totalFileSize > 50 * 1024 * 1024) {
                                imageListRecyclerAdapter.changeSelection(holder, position);
                                totalFileSize -= imageListRecyclerAdapter.getFileSelectedSize();
                                Utils.toastShowing(mCtx, getString(R.string.message_50mb_warning));
                            }
                        } else {
                            imageListRecyclerAdapter.reChangeClickAble();
                            // The warning names whichever limit caused the rejection, and the size
                            // limit wins when both apply.
                            if (totalFileSize > 50 * 1024 * 1024) {
                                Utils.toastShowing(mCtx, getString(R.string.message_50mb_warning));
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.message_20_images_warning));
                            }
                        }
                    } else {
                        imageListRecyclerAdapter.reChangeClickAble();
                        if (totalFileSize > 50 * 1024 * 1024) {
                            Utils.toastShowing(mCtx, getString(R.string.message_50mb_warning));
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.message_20_images_warning));
                        }
                    }
                }
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(imageListRecyclerAdapter);
        // This runs once per onCreate, so the grid is filled exactly once.
        updateImagesForGallery();
    }
    private void updateImagesForGallery() {
        // The query appends to images without clearing it first, and loads synchronously on the
        // calling thread.
        getGallery();
        imageListRecyclerAdapter.updateGalleryItem(images);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                onBackPressed();
                break;
            case R.id.btn_finish:
                onSelectedImagesFinish();
                break;
        }
    }

    private void onSelectedImagesFinish() {
        // The previous list is emptied and then replaced by the adapter's selection, so the result
        // holds exactly what is marked in the grid, including preselected items still marked.
        if (mGallerySingleton.getListSelectedImage() != null) {
            mGallerySingleton.getListSelectedImage().clear();
        }
        mGallerySingleton.setListSelectedImage(imageListRecyclerAdapter.getSelectedList());
        Intent intent = new Intent();
        // Tells the caller that the result is in the singleton; the intent itself carries no
        // paths.
        intent.putExtra("isSelectMultiple", true);
        setResult(RESULT_OK, intent);
        finish();
    }
    private void getGallery() {
        UL.INSTANCE.d("getGallery() start ");
        Cursor cursorImage = null;
        try {
            String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE};

            UL.INSTANCE.d("getGallery() 1111 ");
            String selection = "";
            // With videos visible, rows of either image or video media type match; otherwise only
            // images match.
            if (isVideoVisible){
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            }else {
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            }

            Uri queryUri = MediaStore.Files.getContentUri("external");
            // Rows come back sorted newest-added first, which sets the grid order.
            CursorLoader cursorLoader = new CursorLoader(this, queryUri, projection, selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");

            UL.INSTANCE.d("getGallery() 22222 ");

            // Calling loadInBackground directly runs the query on the current thread and returns
            // the cursor.
            cursorImage = cursorLoader.loadInBackground();

            UL.INSTANCE.d("getGallery() 3333 ");

            if (cursorImage != null && cursorImage.getCount() > 0) {
                while (cursorImage.moveToNext()) {
                    CustomGallery item = new CustomGallery();
                    int dataColumn = cursorImage.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    item.sdcardPath = cursorImage.getString(dataColumn);
                    // A row counts as a video when its path contains ".mp4" or ".MP4", not by its
                    // MEDIA_TYPE column.
                    if (cursorImage.getString(dataColumn).contains(".mp4") || cursorImage.getString(dataColumn).contains(".MP4")){
                        item.isVideo = true;
                    }
                    // 이미 선택되어있는 사진인지 체크 후 변경
                    for (CustomGallery customGal : mGallerySingleton.getListSelectedImage()) {
                        // Linear scan per row; a matching path copies the earlier selected state
                        // and its order onto the new item.
                        if (customGal.sdcardPath.equals(item.sdcardPath)) {
                            item.isSelected = customGal.isSelected;
                            item.orderSelected = customGal.orderSelected;
                            break;
                        }
                    }
                    images.add(item);
                }
            }
        } catch (Exception ex) {
            // Any failure is logged, and images keeps the rows added before the error.
            Log.e(CustomGalleryActivity.class.getName(), ex.getMessage(), ex);
        } finally {
            // The cursor is closed on both success and failure.
            if (cursorImage != null) {
                cursorImage.close();
            }
        }
    }
}
