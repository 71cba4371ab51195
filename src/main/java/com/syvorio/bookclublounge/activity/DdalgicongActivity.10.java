package com.syvorio.bookclublounge.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import com.gun0912.tedpermission.PermissionListener;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBinding;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.ChromeClient;
import com.syvorio.bookclublounge.newaudio.CommonPopup;
import com.syvorio.bookclublounge.newaudio.CustomGallery;
import com.syvorio.bookclublounge.newaudio.CustomGalleryActivity;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDdalgicongBinding binding;
    private String returnUrl;
    private ChromeClient chromeClient;
    private WebClient webClient;
    private HashMap<String, String> header;
    private WebView popupView;
    private CommonPopup mCommonPopup;
    /**
     * -1 means no popup WebView is attached to mainLayer.
     */
    private int popupIndex = -1;

    private int audioIndex = 0;
    private ListMusicPidModel listMusicPidModel;
    private DdalgicongActivity instance;
    private boolean isAppFinish = false;

    private View mCustomView;
    private FrameLayout mFullscreenContainer;
    private int originalOrientation;
    /**
     * Fills the parent in both directions and is shared by the fullscreen holder and the view it
     * wraps.
     */
    private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;
    private boolean isMultipleSelected = false;
    private boolean isVideoVisible = false;
    private ArrayList<Uri> listUri = new ArrayList<>();
    private long totalFileSize = 0;
    private int totalNumberOfFile = 0;
    private long oldTotalFileSize = 0;
    private int oldNumberOfFile = 0;
    private File photoFile = null;
    private String imageFileName;

    /**
     * Writes a rotation-corrected JPEG copy of the image at uri into the shared Pictures folder
     * and appends it to the singleton's selected-image list. A null uri does nothing.
     */
    private void saveFileO(Uri uri) {
        if (uri != null) {
            String fileName = imageFileName + ".jpg";
            OutputStream outputStream = null;
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);

                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
                Bitmap rotateImage = rotateImageIfRequired(mCtx, bitmap, uri);
                File f = new File("/storage/emulated/0/Pictures/" + fileName);
                f.createNewFile();
                outputStream = new FileOutputStream(f);
                // Quality 80 on the 0–100 JPEG scale.
                rotateImage.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                inputStream.close();
                // Asks the media scanner to index the new file so gallery apps can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This runs in finally, so the entry is appended even when decoding or writing
                // threw. Its index string is the list size plus one, so the new item is numbered
                // from 1.
                ArrayList<CustomGallery> customGalleries = new ArrayList<>();
                if (mGallerySingleton.getListSelectedImage().size() > 0) {
                    for (int i = 0; i < mGallerySingleton.getListSelectedImage().size(); i++) {
                        customGalleries.add(mGallerySingleton.getListSelectedImage().get(i));
                    }
                }
                CustomGallery customGallery = new CustomGallery("/storage/emulated/0/Pictures/" + fileName, String.valueOf(mGallerySingleton.getListSelectedImage().size() + 1), true);
                customGalleries.add(customGallery);
                mGallerySingleton.setListSelectedImage(customGalleries);
            }
        }
    }

    private Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        ExifInterface ei;
        // Above SDK 23 EXIF is read from the content stream; older versions read it from the URI
        // path instead.
        if (Build.VERSION.SDK_INT > 23) {
            ei = new ExifInterface(inputStream);
        } else {
            ei = new ExifInterface(uri.getPath());
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return rotate(bitmap, exifOrientationToDegrees(orientation));
    }

    /**
     * Returns source unchanged when the angle is 0 or source is null. When a new bitmap is made,
     * the old one is recycled, so callers must use only the returned bitmap.
     */
    public Bitmap rotate(Bitmap source, int angle) {
        if (angle == 0 || source == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, (float) source.getWidth() / 2, (float) source.getHeight() / 2);
        try {
            Bitmap retVal = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (source != retVal) {
                source.recycle();
                source = retVal;
            }
            return source;
        } catch (OutOfMemoryError e) {
            return source;
        }
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks, so the array is as large as the
     * content.
     */
    public byte[] getBytes(Uri val) throws IOException {
        ContentResolver cr = getContentResolver();
        InputStream inputStream = cr.openInputStream(val);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // imageFileName is kept for saveFileO. createTempFile adds its own suffix to this prefix,
        // so the saved copy's name differs from photoFile's name.
        imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    private ArrayList<Uri> getResultListUri(ArrayList<CustomGallery> list) {
        ArrayList<Uri> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // sdcardPath is a plain path; the "file:" prefix makes it a file URI for the WebView
            // callback.
            result.add(Uri.parse("file:" + list.get(i).sdcardPath));
        }
        return result;
    }

    private Uri getResultUri(Intent data) {
        // A result with no data string is taken to be a camera capture, so the URI comes from the
        // file prepared for the camera, matching the SDK split used when the intent was built.
        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            if (Build.VERSION.SDK_INT > 29) {
                return Uri.fromFile(photoFile);
            } else {
                return Uri.parse(mCameraPhotoPath);
            }
        } else {
            return Uri.parse(data.getDataString());
        }
    }

    private void init() {
        webClient = new WebClient(mCtx);
        webClient.registerCallback(webClientCallback);

        chromeClient = new ChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                permissonCheck(permissionListener, permissionList);

                // A callback still pending from an earlier chooser is answered with null first, so
                // each callback gets exactly one answer before the new one is kept.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                UL.INSTANCE.d("onShowFileChooser getUrl : " + binding.webView.getUrl());
                // Multiple selection and video visibility depend only on the page URL at the
                // moment the chooser opens.
                isMultipleSelected = binding.webView.getUrl().contains(Constants.WRITING_PATH) || binding.webView.getUrl().contains(Constants.EDIT_PATH);
                isVideoVisible = binding.webView.getUrl().contains(Constants.CHALLENGE_VIDEO);

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The capture file is created before the chooser opens so the camera has somewhere
                // to write; if creation fails, the camera option is dropped and only the gallery
                // or picker is offered.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e(getClass().getName(), "Unable to create Image File", ex);
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // Above SDK 29 the camera gets a FileProvider content URI. Below that it
                        // gets a file: URI, and mCameraPhotoPath records it for getResultUri.
                        if (Build.VERSION.SDK_INT > 29) {
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(DdalgicongActivity.this,
                                            getApplicationContext().getPackageName() + ".fileprovider",
                                            photoFile));
                        } else {
                            mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        }
                    } else {
                        takePictureIntent = null;
                    }
                }

                if (isMultipleSelected) {
                    // On the edit page, counts and sizes from earlier (oldNumberOfFile,
                    // oldTotalFileSize) are added to the current selection, so the limits cover
                    // the whole post.
                    if (binding.webView.getUrl().contains(Constants.EDIT_PATH)) {
                        totalFileSize = 0;
                        totalNumberOfFile = 0;
                        for (int i = 0; i < mGallerySingleton.getListSelectedImage().size(); i++) {
                            totalFileSize += Utils.getFileLength(mGallerySingleton.getListSelectedImage().get(i).sdcardPath);
                        }
                        totalNumberOfFile = mGallerySingleton.getListSelectedImage().size();
                        totalNumberOfFile = totalNumberOfFile + oldNumberOfFile;
                        totalFileSize = totalFileSize + oldTotalFileSize;
                    } else {
                        totalFileSize = 0;
                        totalNumberOfFile = 0;
                        for (int i = 0; i < mGallerySingleton.getListSelectedImage().size(); i++) {
                            totalFileSize += Utils.getFileLength(mGallerySingleton.getListSelectedImage().get(i).sdcardPath);
                        }
                        totalNumberOfFile = mGallerySingleton.getListSelectedImage().size();
                    }
                }

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                if (isMultipleSelected) {
                    // Limits are 20 files or 50 * 1024 * 1024 = 52,428,800 bytes. The size message
                    // appears only when that byte count is strictly exceeded; otherwise the
                    // 20-image message is shown.
                    if (totalNumberOfFile >= 20 || totalFileSize >= 50 * 1024 * 1024) {
                        if (totalFileSize > 50 * 1024 * 1024) {
                            Utils.toastShowing(mCtx, getString(R.string.message_50mb_warning));
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.message_20_images_warning));
                        }
                        // At the limit no chooser opens, so the callback is answered right away
                        // with listUri and cleared, leaving the page ready for the next request.
                        mFilePathCallback.onReceiveValue(listUri.toArray(new Uri[0]));
                        mFilePathCallback = null;
                    } else {
                        Intent galleryIntent = new Intent(mCtx, CustomGalleryActivity.class);
                        galleryIntent.putExtra("numberSelectedImage", totalNumberOfFile);
                        galleryIntent.putExtra("totalSize", totalFileSize);
                        galleryIntent.putExtra("isVideoVisible", isVideoVisible);
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                        startActivityForResult(chooserIntent, 1);
                    }
                } else {
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("image/*");

                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                    startActivityForResult(chooserIntent, 1);
                }

                // Returning true tells the WebView that this client now owns mFilePathCallback and
                // will answer it.
                return true;
            }

            private void setFullscreen(boolean enabled) {
                // Sets or clears only the FLAG_FULLSCREEN bit, leaving the other window flags as
                // they are.
                Window win = instance.getWindow();
                WindowManager.LayoutParams winParams = win.getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (enabled) {
                    winParams.flags |= bits;
                } else {
                    winParams.flags &= ~bits;
                    if (mCustomView != null) {
                        mCustomView.setSystemUiVisibility(0);
                    }
                }
                win.setAttributes(winParams);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Only one custom view can be shown at a time; a second request is dismissed
                // straight away.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                // The current orientation is saved so onHideCustomView can restore it after
                // forcing landscape.
                originalOrientation = instance.getRequestedOrientation();
                FrameLayout decor = (FrameLayout) instance.getWindow().getDecorView();
                mFullscreenContainer = new ActMain.FullScreenHolder(instance);
                mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
                mCustomView = view;
                setFullscreen(true);
                instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                // The requested orientation is ignored; every custom view goes landscape through
                // the two-argument overload.
                onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Nothing to undo if no custom view is showing.
                if (mCustomView == null) {
                    return;
                }
                setFullscreen(false);
                FrameLayout decor = (FrameLayout) instance.getWindow().getDecorView();
                decor.removeView(mFullscreenContainer);
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                mFullscreenContainer = null;
                mCustomView = null;
                instance.setRequestedOrientation(originalOrientation);
            }

        };

        chromeClient.registerCallback(chromeClientCallback);

        mCommonPopup = new CommonPopup(mCtx, 101, "", "", mBebeBookSingleton.isPlayingBebeBook());
        setWebView(binding.webView);
        registerForContextMenu(binding.webView);
        // Extra headers are sent only when header was set; otherwise the plain load is used.
        if (header != null) {
            UL.INSTANCE.d("DdalgicongActivity add header : " + header + returnUrl);
            binding.webView.loadUrl(returnUrl, header);
        } else {
            UL.INSTANCE.d("DdalgicongActivity returnUrl " + returnUrl);
            binding.webView.loadUrl(returnUrl);
        }
    }

    private void setWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        binding.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
        // Fixed at 100 so the system font scale does not resize page text.
        settings.setTextZoom(100);
        // Pages reach WebViewBridge as the JavaScript object "android".
        webView.addJavascriptInterface(new WebViewBridge(), "android");

        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);

        webView.setVerticalScrollbarOverlay(true);
    }

    private void closePopup() {

        if (popupView != null) {
            popupView.loadUrl("javascript:self.close();");

            popupView = null;

            // If the stored index no longer matches a child of mainLayer, the index is reset and
            // back navigation takes over.
            try {
                binding.mainLayer.removeViewAt(popupIndex);
            } catch (Exception e) {
                popupIndex = -1;
                onBackPressed();
            }
        }

        popupIndex = -1;
        binding.webView.bringToFront();
    }

    private void appClosePopup() {
        // Set before the pause report so later handling can tell that the app is closing.
        isAppFinish = true;
        if (mediaPlayerUtil.isPlaying) {
            if (mBebeBookSingleton.isPlayingBebeBook()) {
                // Playback position is sent in whole seconds, for example 125,400 ms becomes 125.
                // In this branch finish() is not called directly.
                getBebebookPid("PAUSE", false, 3, (int) (mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000));
            } else {
                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                    Log.d("audiolog4", "onPlaybackStateChanged: " + mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                    getProductPid("PAUSE", false, 3, (int) (mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000));
                } else {
                    getStudioPid("PAUSE", false, 3, (int) (mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000));
                }
            }
        } else finish();
    }

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
        }
    };

}
