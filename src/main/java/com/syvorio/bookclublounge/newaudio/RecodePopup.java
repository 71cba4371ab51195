/*
 * Shows a non-cancellable dialog from popup_recode whose confirm and close buttons both notify the
 * shared listener with onDismissDialog and then close the dialog. getInstance returns one shared
 * instance, so every caller shares the listener and the current dialog.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.syvorio.bookclublounge.R;

public class RecodePopup {

    private onDialogListenner onDialogListenner;
    private boolean showFlag = true;

    private Dialog mDialog;

    public static RecodePopup mDuplicatePopup = null;

    public interface onDialogListenner {
        public void onDismissDialog();

    }

    public static RecodePopup getInstance() {

        if (mDuplicatePopup == null) {
            mDuplicatePopup = new RecodePopup();
        }

        return mDuplicatePopup;
    }


    public void setRecordPopupEvent(RecodePopup.onDialogListenner onDialogListenner) {
        this.onDialogListenner = onDialogListenner;
    }

    public void showRecordPopup(Activity activity) {

        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_recode);
        Button confirmButton = (Button) mDialog.findViewById(R.id.btConfirm);
        ImageView btnClose = mDialog.findViewById(R.id.btn_close);

        // Both buttons do the same thing: they notify the listener first, then dismiss.
        confirmButton.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onDismissDialog();
            }
            mDialog.dismiss();
        });

        btnClose.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onDismissDialog();
            }
            mDialog.dismiss();
        });

        // Back presses and touches outside are ignored, so the two buttons are the only way to
        // close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
}
