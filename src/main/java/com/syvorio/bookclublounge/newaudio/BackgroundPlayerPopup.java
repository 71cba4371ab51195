/*
 * Shows a full-screen, non-cancelable confirmation dialog through a lazily created shared instance
 * and reports which of its three controls was pressed. A caller registers one listener with
 * setBackgroundPopupEvent and then calls showPopup. Each control invokes its callback when a
 * listener is set, then dismisses the dialog. The string given to showPopup picks the confirm
 * button's background and is handed back unchanged to onConfirm. showFlag is a plain stored flag
 * for callers.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.syvorio.bookclublounge.R;

public class BackgroundPlayerPopup {
    public static BackgroundPlayerPopup mBackgroundPopup;

    private onDialogListenner onDialogListenner;
    private Dialog mDialog;
    private boolean showFlag = true;

    public static BackgroundPlayerPopup getInstance() {
        if (mBackgroundPopup == null) {
            mBackgroundPopup = new BackgroundPlayerPopup();
        }

        return mBackgroundPopup;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public interface onDialogListenner {
        void onCancel();

        void onConfirm(String str);
        void onDismissDialog();
    }

    public void setBackgroundPopupEvent(BackgroundPlayerPopup.onDialogListenner onDialogListenner) {
        this.onDialogListenner = onDialogListenner;
    }

    public void showPopup(Activity activity, String str) {
        mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // The final local copy lets each click handler dismiss the dialog it was built with, even
        // if a later showPopup call replaces mDialog.
        final Dialog dialog = mDialog;
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_background_player);
        Button btCancel = (Button) mDialog.findViewById(R.id.btCancel);
        Button btConfirm = (Button) mDialog.findViewById(R.id.btConfirm);
        ImageView ivClose = mDialog.findViewById(R.id.btn_close);

        // str must be non-null here; only the exact value "BEBEBOOK" selects the alternate confirm
        // background.
        if (str.equals("BEBEBOOK")) {
            btConfirm.setBackgroundResource(R.drawable.rectangle_popup_confirm1);
        } else {
            btConfirm.setBackgroundResource(R.drawable.rectangle_popup_confirm);
        }

        btCancel.setOnClickListener(v -> {  // 닫기
            if (onDialogListenner != null) {
                onDialogListenner.onCancel();
            }
            dialog.dismiss();
        });
        btConfirm.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onConfirm(str);
            }
            dialog.dismiss();
        });

        ivClose.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onDismissDialog();
            }
            dialog.dismiss();
        });

        // Neither back nor outside taps close the dialog, so only the three controls can end it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
}
