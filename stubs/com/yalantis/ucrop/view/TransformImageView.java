// Stand-in for uCrop's TransformImageView (com.yalantis.ucrop.view); the served uCrop 2.2.0 lacks
// what activity/CropActivity calls elsewhere (see UCropView). An ImageView drawn through a matrix
// that loads its image from a Uri on a background thread (scaled down to at most MAX_SIDE pixels a
// side, turned upright by its EXIF orientation) and tells its TransformImageListener when the
// image is loaded or could not be, and when the matrix's scale or angle changes.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TransformImageView extends AppCompatImageView {
    /**
     * This stub caps the longer side at a fixed 2048 pixels, whereas uCrop's TransformImageView
     * works out its maximum bitmap size from the display size and the GPU's largest texture.
     */
    private static final int MAX_SIDE = 2048;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final Matrix currentImageMatrix = new Matrix();
    private final float[] values = new float[9];
    protected Bitmap bitmap;
    protected Uri imageOutputUri;
    protected TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /** Loads the image at inputUri; the crop will be written to outputUri. */
    public void setImageUri(Uri inputUri, Uri outputUri) {
        imageOutputUri = outputUri;
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            try {
                Bitmap loaded = decode(context, inputUri);
                mainHandler.post(() -> {
                    bitmap = loaded;
                    setImageBitmap(loaded);
                    onImageLaidOut();
                    if (transformImageListener != null) {
                        transformImageListener.onLoadComplete();
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (transformImageListener != null) {
                        transformImageListener.onLoadFailure(e);
                    }
                });
            }
        }, "ucrop-load").start();
    }

    /** Places a newly loaded image: fitted into the view and centred. */
    protected void onImageLaidOut() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        currentImageMatrix.setScale(scale, scale);
        currentImageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onImageLaidOut();
    }

    protected float getCurrentScale() {
        currentImageMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    protected float getCurrentAngle() {
        currentImageMatrix.getValues(values);
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    /** Shows currentImageMatrix and tells the listener its scale and angle. */
    protected void applyMatrix() {
        setImageMatrix(currentImageMatrix);
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
            transformImageListener.onRotate(getCurrentAngle());
        }
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream in = open(context, uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("cannot decode " + uri);
        }
        int degrees;
        try (InputStream in = open(context, uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return decoded;
        }
        Matrix rotation = new Matrix();
        rotation.setRotate(degrees);
        return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotation, true);
    }

    static InputStream open(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    static OutputStream openOutput(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        }
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot write " + uri);
        }
        return out;
    }
}
