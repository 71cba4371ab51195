// Stand-in for uCrop's BitmapCropCallback (com.yalantis.ucrop.callback): the served uCrop 2.2.0
// has only the 3-argument onBitmapCropped, and activity/CropActivity implements the 5-argument
// one. Told the cropped file and the crop's place and size in the loaded image, or the failure.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
