/*
 * Shows a full-screen translucent menu for one playlist item, with a bookmark label that reflects
 * its current state, a delete action and a close button, and forwards each tap to one registered
 * listener. Callers reach a shared instance through getInstance, which holds the listener and the
 * dialog most recently shown. The listener is read when a button is tapped, so the most recently
 * registered one receives the event. Each show call builds a fresh Dialog and replaces mDialog,
 * and that dialog's dismissal clears mDialog only if it still points to the same dialog.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvorio.bookclublounge.R;

public class BebePlaylistInfoDialog {
    private onDialogListenner onDialogListenner;
    private Dialog mDialog;
    /**
     * Created lazily on the first getInstance call and reused by every later call.
     */
    public static BebePlaylistInfoDialog mBebePlaylistInfoDialog;

    public static BebePlaylistInfoDialog getInstance() {
        if (mBebePlaylistInfoDialog == null) {
            mBebePlaylistInfoDialog = new BebePlaylistInfoDialog();
        }
        return mBebePlaylistInfoDialog;
    }

    /**
     * Each callback runs on a button tap, before that dialog is dismissed.
     */
    public interface onDialogListenner {
        void onAddToBookmark();
        void onDeleteItem();
        void onDismissDialog();
    }
    public void setBebePlaylistInfoDialogEvent(BebePlaylistInfoDialog.onDialogListenner event) {
        onDialogListenner = event;
    }
    public void showBebePlaylistInfoDialog(Activity ctx, int isAddedBookmark) {
        // A previously shown dialog is not dismissed here; mDialog simply moves to the new one.
        mDialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
        // The handlers capture this local copy, so they dismiss their own dialog even after a
        // later call has replaced mDialog.
        final Dialog dialog = mDialog;
        dialog.setOnDismissListener(d -> {
            // Without this check, an older dialog being dismissed would clear the reference to a
            // newer one that is still showing.
            if (mDialog == dialog) {
                mDialog = null;
            }
        });
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_bebe_playlist_info);

        TextView playListAdd = mDialog.findViewById(R.id.play_list_add);
        TextView playInfoDelete = mDialog.findViewById(R.id.play_info_delete);
        ImageView btnClose = mDialog.findViewById(R.id.btn_close);

        // Only the value 1 means the item is already bookmarked; 0 or any other value shows the
        // add label.
        if (isAddedBookmark == 1) {
            playListAdd.setText(ctx.getString(R.string.dialog_bebe_added_txt));
        } else {
            playListAdd.setText(ctx.getString(R.string.dialog_bebe_add_txt));
        }

        playListAdd.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onAddToBookmark();
            }
            dialog.dismiss();
        });
        playInfoDelete.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onDeleteItem();
            }
            dialog.dismiss();
        });
        btnClose.setOnClickListener(v -> {
            if (onDialogListenner != null) {
                onDialogListenner.onDismissDialog();
            }
            dialog.dismiss();
        });
        // Back presses and taps outside are ignored, so only the three buttons can close the
        // dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
}
