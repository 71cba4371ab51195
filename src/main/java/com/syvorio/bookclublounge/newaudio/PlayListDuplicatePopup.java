/*
 * Shows one non-cancellable confirm dialog built from popup_bebe_valid and reports the result to a
 * single registered listener. getInstance returns one shared instance, so every caller shares the
 * listener set with setDuplicatePopupEvent and the last Dialog shown. Confirm calls onConfirm with
 * the name given to showDuplicatePopup, cancel and close call onDismissDialog, and each button
 * then dismisses its own dialog.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.syvorio.bookclublounge.R;

public class PlayListDuplicatePopup {
    private onDialogListenner onDialogListenner;
    /**
     * Starts true and is read and written only through isShowFlag and setShowFlag.
     */
    private boolean showFlag = true;


    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    private Dialog mDialog;

    public static PlayListDuplicatePopup mPlayListDuplicatePopup = null;

    public interface onDialogListenner {
        public void onDismissDialog();

        void onConfirm(String name);
    }

    public static PlayListDuplicatePopup getInstance() {

        if (mPlayListDuplicatePopup == null) {
            mPlayListDuplicatePopup = new PlayListDuplicatePopup();
        }

        return mPlayListDuplicatePopup;
    }

    /**
     * Notifies the listener, then dismisses the most recently shown dialog. Calling it before any
     * showDuplicatePopup throws NullPointerException, because mDialog is still null.
     */
    public void duplicatePopupDialog() {
        if (onDialogListenner != null) {
            onDialogListenner.onDismissDialog();
        }
        mDialog.dismiss();
    }


    public void setDuplicatePopupEvent(PlayListDuplicatePopup.onDialogListenner onDialogListenner) {
        this.onDialogListenner = onDialogListenner;
    }

    public void showDuplicatePopup(Activity activity, String name,String message) {

        // The button lambdas capture the local dialog, so each button closes the dialog it belongs
        // to even after a later show replaces mDialog.
        Dialog dialog = mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_bebe_valid);
        Button cancelButton = (Button) mDialog.findViewById(R.id.btCancel);
        Button confirmButton = (Button) mDialog.findViewById(R.id.btConfirm);
        ImageView btnClose = mDialog.findViewById(R.id.btn_close);

        // The name "BEBEBOOK" selects the alternate confirm background. name must not be null,
        // since equals is called on it.
        if(name.equals("BEBEBOOK")){

            confirmButton.setBackgroundResource(R.drawable.rectangle_popup_confirm1);
        }else{
            confirmButton.setBackgroundResource(R.drawable.rectangle_popup_confirm);
        }

        cancelButton.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onDismissDialog();
            }
            dialog.dismiss();
        });

        confirmButton.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onConfirm(name);
            }
            dialog.dismiss();
        });

        btnClose.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onDismissDialog();
            }
            dialog.dismiss();
        });

        // Back presses and touches outside do not close it, so the three buttons and
        // duplicatePopupDialog are the only ways to close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
}
