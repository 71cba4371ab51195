/*
 * Crops a list of images one at a time into square JPEG files and returns their URIs to the
 * caller. handleIntent loads the paths, and populateViews empties the temporary upload folder and
 * opens the first image. Each Apply press crops and saves the current image, then opens the next
 * one or finishes with RESULT_OK and the CROP_FILES list. cropCount holds how many images are
 * still to be cropped, counting the one on screen, and it drives both which image opens and the
 * button label. Backing out asks for confirmation, then ends with RESULT_CANCELED.
 */
package com.syvorio.bookclublounge.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.KFileUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class CropActivity extends AppCompatActivity {
    private static final String TEMP_FOLDER = ".upload";

    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureTypes {
    }

    public static final int ALL = 3;
    /**
     * Output settings for each saved crop; crop reads them through mCompressFormat and
     * mCompressQuality.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;

    @BindView(R.id.layoutBack)
    LinearLayout layoutBack;
    @BindView(R.id.crop_view)
    UCropView cropView;
    @BindView(R.id.button_apply)
    TextView buttonApply;

    private GestureCropImageView gestureCropImageView;
    private OverlayView overlayView;
    private LoadingBar mLoadingBar;

    private ArrayList<String> selectionImg = new ArrayList<>();
    private ArrayList<Uri> cropImgs = new ArrayList<>();
    /**
     * For 3 images this starts at 3, drops to 2 when Apply is pressed on the first image, and
     * reaches 0 on the last.
     */
    private int cropCount = 0;

    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;

    private int[] mAllowedGestures = new int[]{SCALE, ROTATE, ALL};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        handleIntent();
        populateViews();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // SELECTION_IMAGES must hold at least one file path, because nextCrop indexes into this
        // list.
        selectionImg.addAll(intent.getStringArrayListExtra("SELECTION_IMAGES"));

        cropCount = selectionImg.size();
    }

    private void populateViews() {
        updateButton();

        mLoadingBar = new LoadingBar(this);
        layoutBack.setOnClickListener(v -> {
            onBackPressed();
        });
        // Old crops in the temporary folder are removed first, since each output is written there
        // under its source file's name.
        KFileUtils.deleteFolderOrFile(new File(KFileUtils.getTempDir(this, TEMP_FOLDER)));
        nextCrop();

        buttonApply.setOnClickListener(v -> {
            // The count drops before cropping, so the success callback sees 0 on the last image.
            cropCount--;
            crop();
        });
    }

    private void nextCrop() {
        // Resetting replaces the crop image view, so the overlay and image view are fetched again.
        // The listener, the square ratio and the disabled rotation are then reapplied for each
        // image.
        cropView.resetCropImageView();
        cropView.setBackgroundColor(getResources().getColor(R.color.black));
        overlayView = cropView.getOverlayView();
        gestureCropImageView = cropView.getCropImageView();
        gestureCropImageView.setRotateEnabled(false);

        gestureCropImageView.setTransformImageListener(transformImageListener);
        gestureCropImageView.setTargetAspectRatio(1);
        updateButton();

        // The index is the list size minus the remaining count: with 3 images, cropCount 3, 2, 1
        // opens positions 0, 1, 2. A failure to load the image is only printed.
        File file = new File(selectionImg.get(selectionImg.size() - cropCount));
        Uri originalUri = Uri.fromFile(file);
        try {
            gestureCropImageView.setImageUri(originalUri, Uri.fromFile(new File(KFileUtils.getTempDir(this, TEMP_FOLDER), file.getName())));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateButton(){
        // The label reads done on the last image (cropCount 1) and next otherwise.
        if(cropCount == 1 )
            buttonApply.setText("완료");
        else
            buttonApply.setText("다음");
    }

    @Override
    public void onBackPressed() {
        showExitDlg();
    }

    private void showExitDlg() {
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage("편집중인 이미지는 저장되지 않습니다. 이미지 편집을 취소하시겠습니까?")
                .setLeftButton(getString(R.string.title_btn_cancel))
                .setRightButton(getString(R.string.title_btn_ok))
                .setCancelable(false)
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();
                        // Confirming drops everything cropped so far and ends with RESULT_CANCELED
                        // and no data.
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onNegative(DefaultDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private TransformImageView.TransformImageListener transformImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view in over 300 ms once the image has loaded.
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(Exception e) {

        }
    };

    private void crop() {
        mLoadingBar.show();
        gestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality,
                new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                        // Results are added in crop order, so CROP_FILES follows the order of
                        // SELECTION_IMAGES.
                        mLoadingBar.dismiss();
                        cropImgs.add(resultUri);
                        if(cropCount == 0){
                            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("CROP_FILES", cropImgs));
                            finish();
                        }
                        else{
                            nextCrop();
                        }
                    }

                    @Override
                    public void onCropFailure(Throwable t) {
                        mLoadingBar.dismiss();
                        // Restores the count taken in the Apply handler, so the same image stays
                        // on screen for another try.
                        cropCount++;
                        Toast.makeText(CropActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
