/*
 * Shows a non-cancelable confirm or cancel dialog and reports the user's choice to a single
 * listener. getInstance creates one shared instance on first use, so the listener and showFlag are
 * shared by every caller. showFlag is only stored and returned here. The listener is read when a
 * button is clicked, so calling setDuplicatePopupEvent again also changes where already-open
 * dialogs report.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.syvorio.bookclublounge.R;

public class MainDuplicatePopup {

    public static MainDuplicatePopup mDuplicatePopup;

    public static MainDuplicatePopup getInstance()
    {
        if (mDuplicatePopup == null)
            return mDuplicatePopup = new MainDuplicatePopup();
        return mDuplicatePopup;
    }

    private onDialogListenner onDialogListenner;
    private boolean showFlag = true;

    private Dialog mDialog;

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setDuplicatePopupEvent(final onDialogListenner listenner) {
        this.onDialogListenner = listenner;
    }

    /**
     * Each call builds a new Dialog, and mDialog points to the latest one. "BEBEBOOK" only changes the
     * confirm background, and type is handed back through onConfirm.
     */
    public void showDuplicatePopup(final Activity activity, final String type, String msg) {

        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // Each button dismisses the dialog it belongs to, even after a later call points mDialog
        // at a newer dialog.
        final Dialog shown = mDialog;
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_bebe_valid);
        Button btCancel = mDialog.findViewById(R.id.btCancel);
        Button btConfirm = mDialog.findViewById(R.id.btConfirm);
        ImageView btClose = mDialog.findViewById(R.id.btn_close);

        // The type must not be null, since equals is called on it.
        if (type.equals("BEBEBOOK")) {
            btConfirm.setBackgroundResource(R.drawable.rectangle_popup_confirm1);
        } else {
            btConfirm.setBackgroundResource(R.drawable.rectangle_popup_confirm);
        }

        btCancel.setOnClickListener(view -> {
            if (onDialogListenner != null)
                onDialogListenner.onDismissDialog();

            shown.dismiss();
        });

        btConfirm.setOnClickListener(view -> {
            if (onDialogListenner != null)
                onDialogListenner.onConfirm(type);
            shown.dismiss();

        });

        btClose.setOnClickListener(view -> {
            if (onDialogListenner != null)
                onDialogListenner.onDismissDialog();

            shown.dismiss();

        });

        // Back and outside touches are ignored, so only the three buttons close the dialog, and
        // each of them tells the listener first.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();

    }

    //다이얼로그
    public interface onDialogListenner {
        /**
         * Receives the type that was passed to showDuplicatePopup; cancel and close both call
         * onDismissDialog instead.
         */
        void onConfirm(String mode);

        void onDismissDialog();
    }
}
