/*
 * Shows a dialog with one image loaded from a URL and two captioned buttons, set up through the
 * nested Builder. The private constructor copies the Builder's values into the dialog. onCreate
 * then inflates the layout, binds the views and attaches the shared click listener. For each
 * non-empty caption it stores a Message template aimed at ButtonHandler. A click copies and sends
 * that template, so the ButtonCallback method runs later on the handler's looper, while the dialog
 * is dismissed at once inside the click.
 */
package com.syvorio.bookclublounge.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syvorio.bookclublounge.R;

public class BigImageDialog extends Dialog {
    /**
     * These button ids also serve as Message.what codes; setButton and ButtonHandler both switch
     * on these two values, and setButton rejects any other value.
     */
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;
    private Context context;
    /**
     * Nothing in this class changes this flag, so every button click dismisses the dialog.
     */
    private boolean mAutoDismiss = true;
    private ButtonCallback mCallback;
    private Handler mHandler;
    private String mLeftButtonCaption;
    private String mRightButtonCaption;

    @BindView(R.id.btnLeftCancle)
    Button btnLeft;

    @BindView(R.id.btnRightStart)
    Button btnRight;

    @BindView(R.id.ivBigImage)
    ImageView ivImage;

    private String mImageUrl;

    /**
     * Templates built by setButton. One stays null when its caption was empty or no callback was
     * given, and a click on that button then only dismisses.
     */
    private Message mLeftButtonMessage;
    private Message mRightButtonMessage;

    /**
     * Button이 Click 되었을 때 실행되는 Handler (private)
     */
    View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == btnLeft && mLeftButtonMessage != null) {
                // Message.obtain(Message) sends a copy, because a delivered message is recycled by
                // the looper and the stored template must stay usable for the next click.
                m = Message.obtain(mLeftButtonMessage);
            } else if (v == btnRight && mRightButtonMessage != null) {
                m = Message.obtain(mRightButtonMessage);
            }

            if (m != null)
                m.sendToTarget();

            // dismiss() runs here before the queued message reaches ButtonHandler, so onLeft and
            // onRight receive a dialog that has already been dismissed.
            if (mAutoDismiss) {
                dismiss();
            }
        }
    };

    /**
     * ButtonHandler Click Event Observer 정의
     */
    public static class ButtonCallback {
        @Override
        protected final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public final boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        protected final void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public final String toString() {
            return super.toString();
        }

        public void onLeft(BigImageDialog dialog) {
        }

        public void onRight(BigImageDialog dialog) {
        }
    }

    /**
     * Button Click Event Handler 정의  (private)
     */
    private final class ButtonHandler extends Handler {
        public void handleMessage(Message msg) {
            // msg.obj is the callback that setButton put in through obtainMessage, so the cast
            // holds for messages built there; any other what value is ignored.
            switch (msg.what) {
                case LEFT_BUTTON:
                    ((ButtonCallback) msg.obj).onLeft(BigImageDialog.this);
                    break;
                case RIGHT_BUTTON:
                    ((ButtonCallback) msg.obj).onRight(BigImageDialog.this);
                    break;
            }
        }
    }

    /**
     * Constructor
     *
     * @param context Context (Activity or Fragment)
     */
    public BigImageDialog(Context context) {
        super(context, R.style.ChattingDialogStyle);
        this.context = context;
        // The no-argument Handler constructor binds to the calling thread's Looper, so the dialog
        // must be constructed on a looper thread, and the callbacks run on that thread.
        mHandler = new ButtonHandler();
    }

    /**
     * Constructor (Private Only Builder Class에서 생성가능 하도록 함.)
     *
     * @param builder Builder Class
     * @param context Context (Activity or Fragment)
     */
    private BigImageDialog(Builder builder, Context context) {
        // Runs the public constructor first so the style and handler are in place before the
        // builder's captions, callback and URL are copied.
        this(context);
        mCallback = builder.mCallback;

        mLeftButtonCaption = builder.mLeftButtonCaption;
        mRightButtonCaption = builder.mRightButtonCaption;
        mImageUrl = builder.mImageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog Contents
        setContentView(R.layout.big_image_dialog_layout);
        // Binding must follow setContentView, because the binding searches the window's decor
        // view, which has none of these views before the content is set.
        ButterKnife.bind(this);
        setupButtons();

        // With a null or empty caption the button keeps the layout's text and gets no message, so
        // clicking it still dismisses but calls nothing.
        if (!TextUtils.isEmpty(mLeftButtonCaption)) {
            btnLeft.setText(mLeftButtonCaption);
            setButton(LEFT_BUTTON, mCallback, null);
        }
        if (!TextUtils.isEmpty(mRightButtonCaption)) {
            btnRight.setText(mRightButtonCaption);
            setButton(RIGHT_BUTTON, mCallback, null);
        }

        // The image is requested as a bitmap only for a non-null URL; Glide loads it
        // asynchronously into ivImage, with the request tied to the stored context.
        if (mImageUrl != null) {
            Glide.with(context).asBitmap()
                    .load(mImageUrl)
                    .into(ivImage);

        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Button이 두개 일 때 각 Button 별로 Click Event 정의.
     *
     * @param whichButton Button Id
     * @param callback    callback
     * @param msg         Message
     */
    private void setButton(int whichButton, ButtonCallback callback, Message msg) {
        // A caller-supplied message wins; otherwise one is built with what set to the button id
        // and obj set to the callback. If both are null, the slot is set to null.
        if (msg == null && callback != null) {
            msg = mHandler.obtainMessage(whichButton, callback);
        }

        switch (whichButton) {
            case LEFT_BUTTON:
                mLeftButtonMessage = msg;
                break;
            case RIGHT_BUTTON:
                mRightButtonMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Button에 대한 Event Handler 정의
     */
    private void setupButtons() {
        btnLeft.setOnClickListener(mButtonHandler);
        btnRight.setOnClickListener(mButtonHandler);
    }


    /**
     * Collects captions, callback and image URL for the private constructor; each setter returns
     * the builder for chaining, and unset values stay null.
     */
    public static class Builder {
        private String mLeftButtonCaption;
        private String mRightButtonCaption;
        private ButtonCallback mCallback;
        private Context mContext;
        private String mImageUrl;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setLeftButton(String caption) {
            mLeftButtonCaption = caption;
            return this;
        }

        public Builder setRightButton(String caption) {
            mRightButtonCaption = caption;
            return this;
        }

        public BigImageDialog build() {
            return new BigImageDialog(this, mContext);
        }

        /**
         * Builds and shows in one step, returning the dialog so the caller can dismiss it later.
         */
        public BigImageDialog show() {
            BigImageDialog tmp = build();
            tmp.show();
            return tmp;
        }

        public Builder callback(ButtonCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder setImgUrl(String url) {
            mImageUrl = url;
            return this;
        }
    }
}
