/*
 * Shows a text message with a single confirm button, set up through the nested Builder. onCreate
 * inflates the layout with data binding. installContent then fills in the text, hooks up the
 * button and stores a Message template aimed at ButtonHandler. A click copies and sends that
 * template, so ButtonCallback.onConfirm runs later on the handler's looper. The click itself never
 * dismisses the dialog; dismissal comes from the callback, a back press or a touch outside, which
 * onCreate enables.
 */
package com.syvorio.bookclublounge.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.DialogCustomBinding;

/**
 * 내용과 확인 버튼 하나로 구성된 커스텀 다이얼로그
 */
public class CustomDialog extends Dialog {

    public static final int CONFIRM_BUTTON = 1;

    private Context context;
    private ButtonCallback mCallback;
    private Handler mHandler;

    /**
     * The builder constructor overwrites this default with the builder's value, which is null when
     * setContents was never called.
     */
    private String mContents = "";

    private DialogCustomBinding binding;

    private Message mConfirmButtonMessage;

    View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            // Without a callback the template stays null, and a click on the button has no effect
            // at all.
            if (v == binding.btnDialogBottom && mConfirmButtonMessage != null) {
                // A copy is sent because the looper recycles each delivered message, which keeps
                // the stored template reusable for later clicks.
                m = Message.obtain(mConfirmButtonMessage);
            }

            if (m != null)
                m.sendToTarget();
        }
    };

    /**
     * ButtonHandler Click Event Observer 정의
     */
    public static class ButtonCallback {
        /**
         * Does nothing by default; subclasses override it to react to the confirm button.
         */
        public void onConfirm(CustomDialog dialog) {
        }
    }

    /**
     * Button Click Event Handler 정의  (private)
     */
    private final class ButtonHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONFIRM_BUTTON:
                    ((ButtonCallback) msg.obj).onConfirm(CustomDialog.this);
                    break;
            }
        }
    }


    public CustomDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        // The no-argument Handler constructor binds to the creating thread's Looper, so the dialog
        // must be built on a looper thread, and onConfirm runs on that thread.
        mHandler = new ButtonHandler();
    }

    private CustomDialog(Builder builder, Context context) {
        this(context);
        mCallback = builder.mCallback;
        mContents = builder.strContents;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();

        // Inflating with a null parent and attachToRoot false yields a detached root for
        // setContentView; binding must be set before installContent, which skips all setup while
        // it is null.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_custom, null, false);
        setContentView(binding.getRoot());

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        installContent(this);
    }


    private void installContent(Dialog dialog) {
        if (binding != null) {
            binding.tvDialogContents.setText(mContents);
            binding.btnDialogBottom.setOnClickListener(mButtonHandler);
            setButton(CONFIRM_BUTTON, mCallback, null);
        }
    }

    /**
     * Button 별로 Click Event 정의.
     *
     * @param whichButton Button Id
     * @param callback    callback
     * @param msg         Message
     */
    private void setButton(int whichButton, ButtonCallback callback, Message msg) {
        if (msg == null && callback != null) {
            // what carries the button id and obj carries the callback, which ButtonHandler casts
            // back; with no callback the slot becomes null.
            msg = mHandler.obtainMessage(whichButton, callback);
        }
        switch (whichButton) {
            case CONFIRM_BUTTON:
                mConfirmButtonMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }


    /**
     * Builder Class CustomDialog Builder Class (public)
     */
    public static class Builder {
        private Context mContext;
        private String strContents;
        private ButtonCallback mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContents(String strContents) {
            this.strContents = strContents;
            return this;
        }

        /**
         * CustomDialog Button Click Observer 구현
         *
         * @param callback ButtonCallback
         * @return Builder
         */
        public Builder callback(ButtonCallback callback) {
            mCallback = callback;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this, mContext);
        }

        public CustomDialog show() {
            CustomDialog tmp = build();
            tmp.show();
            return tmp;
        }
    }
}
