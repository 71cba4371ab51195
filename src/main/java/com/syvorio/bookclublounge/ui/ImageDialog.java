/*
 * A top-aligned dialog that shows an optional title, bitmap and description and closes from its
 * close button or the back key. Callers configure a Builder; build copies the three values into a
 * new dialog through the private constructor. The views are only filled when the dialog's onCreate
 * runs, on the first show, by inflating the layout, binding views and copying any non-null values
 * into them. Builder.show builds the dialog, moves its window to the top and shows it.
 */
package com.syvorio.bookclublounge.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorio.bookclublounge.R;

import java.util.Objects;

public class ImageDialog extends Dialog {
    @BindView(R.id.iv_dialog_barcode)
    ImageView ivBarcode;
    @BindView(R.id.tv_dialog_header)
    TextView tvHeader;
    @BindView(R.id.tv_dialog_description)
    TextView tvDescription;

    private String mTitle;
    private String mDescription;
    private Bitmap mBarcodeBitmap;

    public ImageDialog(@NonNull Context context) {
        // Every instance, including those from the Builder, uses the ImageDialogStyle theme.
        super(context, R.style.ImageDialogStyle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs on the first show, so the values copied from the Builder are always in place before
        // the views are filled.
        installContent();
    }

    @Override
    public void onBackPressed() {
        // Calls dismiss directly rather than cancel, so the back key closes the dialog and no
        // cancel listener is invoked.
        dismiss();
    }

    private ImageDialog(Builder builder, @NonNull Context context) {
        // Goes through the public constructor so the dialog style is still applied.
        this(context);
        this.mTitle = builder.mTitle;
        this.mBarcodeBitmap = builder.mBarcodeBitmap;
        this.mDescription = builder.mDescription;
    }

    private void installContent() {
        setContentView(R.layout.barcode_dialog_layout);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        // Each null value leaves the matching view with what the layout defines.
        if(mTitle!=null){
            tvHeader.setText(mTitle);
        }
        if(mBarcodeBitmap!=null){
            ivBarcode.setImageBitmap(mBarcodeBitmap);
        }
        if(mDescription!=null){
            tvDescription.setText(mDescription);
        }
    }

    /**
     * The binding class attaches this handler to the close button through a debouncing click
     * listener.
     */
    @OnClick(R.id.ib_dialog_close)
    public void OnClickClose(View view){
        dismiss();
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mDescription;
        private Bitmap mBarcodeBitmap;

        public Builder(@NonNull Context context) {
            this.mContext = context;
        }

        /**
         * Only creates the dialog; the caller still has to show it, unlike show below.
         */
        public ImageDialog build() {
            return new ImageDialog(this, this.mContext);
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }
        public Builder setDescription(String description) {
            this.mDescription = description;
            return this;
        }

        public Builder setBitmap(Bitmap barcodeBitmap) {
            this.mBarcodeBitmap = barcodeBitmap;
            return this;
        }

        public ImageDialog show() {
            ImageDialog dialog = build();
            // requireNonNull throws NullPointerException if the window is missing; the gravity is
            // set before the dialog is shown.
            Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.TOP);
            dialog.show();
            return dialog;
        }
    }

}
