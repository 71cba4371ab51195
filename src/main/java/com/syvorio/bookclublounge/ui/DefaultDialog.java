/*
 * Shows a general dialog whose title, message, optional custom layout, help text and one or two
 * buttons are chosen through the nested Builder. The private constructor copies the builder's
 * values, and onCreate calls installContent. installContent inflates the layout, binds the views,
 * picks one of two text layouts and wires the buttons. A button click copies a stored Message
 * template and sends it to ButtonHandler, which later calls onNegative or onPositive on the
 * handler's looper. The click also dismisses the dialog when auto-dismiss is on. Back presses go
 * to BackPressedCallback when one is set.
 */
package com.syvorio.bookclublounge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvorio.bookclublounge.R;

/**
 * 기본 다이얼로그
 */
public class DefaultDialog extends Dialog{
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;
    /**
     * Sentinel for mLinearLayoutId; installContent inflates a custom layout only when the id
     * differs from it.
     */
    private static final int NO_CUSTOM_LAYOUT = -1;
    @BindView(R.id.layoutTitle) RelativeLayout layoutTitle;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.type1) RelativeLayout type1;
    @BindView(R.id.tvDesc1) TextView tvDesc1;
    @BindView(R.id.type2) RelativeLayout type2;
    @BindView(R.id.tvDesc2) TextView tvDesc2;
    @BindView(R.id.line1) View line1;
    @BindView(R.id.layoutCustomPanel) LinearLayout layoutCustomPanel;
    @BindView(R.id.btnLeft) Button btnLeft;
    @BindView(R.id.subLine) View subLine;
    @BindView(R.id.btnRight) Button btnRight;
    @BindView(R.id.tvHelpDesk) TextView tvHelpDesk;

    private Context context;
    private ButtonCallback mCallback;
    private BackPressedCallback mBackPressedCallback;
    private Handler mHandler;

    // DialogHeaderButton
    private String mLeftButtonCaption;
    private String mRightButtonCaption;

    private String mTitle;
    private String mMessage;
    private int mLinearLayoutId = NO_CUSTOM_LAYOUT;
    private View mCustomView;
    private boolean mError;

    /**
     * For a dialog made with the public constructor these flags stay false, whereas the builder
     * defaults cancelable and auto-dismiss to true and the private constructor copies them over.
     */
    private boolean mCancelable;
    private boolean mAutoDismiss;
    private boolean mIsMessageCenter = false;

    // ListView
    private ListDialogAdapter mAdapter;
    private ListView mListView;
    private ListCallback mListCallback;

    private Message mLeftButtonMessage;
    private Message mRightButtonMessage;

    View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == btnLeft && mLeftButtonMessage != null) {
                // A copy is sent because delivered messages are recycled, which keeps the stored
                // template reusable for the next click.
                m = Message.obtain(mLeftButtonMessage);
            } else if (v == btnRight && mRightButtonMessage != null) {
                m = Message.obtain(mRightButtonMessage);
            }

            if (m != null)
                m.sendToTarget();

            // dismiss() runs before the queued message is delivered, so the callback sees a
            // dismissed dialog; with auto-dismiss off, the callback has to dismiss the dialog
            // itself.
            if (mAutoDismiss) {
                dismiss();
            }
        }
    };

    /**
     * Both hooks do nothing by default; the Object methods are final, so subclasses can override
     * only these two, and equality stays by identity.
     */
    public static class ButtonCallback {
        public void onNegative(DefaultDialog dialog) {}

        public void onPositive(DefaultDialog dialog) {}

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
    }

    public static class BackPressedCallback {
        public void onDialogBackPressed(DefaultDialog dialog) {}
    }

    private final class ButtonHandler extends Handler {
        public void handleMessage(Message msg) {
            // The left button maps to onNegative and the right to onPositive; msg.obj is the
            // callback that setButton stored.
            switch (msg.what) {
                case LEFT_BUTTON:
                    ((ButtonCallback) msg.obj).onNegative(DefaultDialog.this);
                    break;
                case RIGHT_BUTTON:
                    ((ButtonCallback) msg.obj).onPositive(DefaultDialog.this);
                    break;
            }
        }
    }

    public DefaultDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        // The no-argument Handler constructor binds to the creating thread's Looper, so the dialog
        // must be built on a looper thread, and the callbacks run there.
        mHandler = new ButtonHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        installContent();
    }

    @Override
    public void onBackPressed() {
        // Without a callback, back dismisses directly whatever mCancelable says; with one, the
        // callback decides, and the dialog stays open unless the callback dismisses it.
        if (mBackPressedCallback == null) {
            dismiss();
        } else {
            mBackPressedCallback.onDialogBackPressed(this);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public View getCustomView() {
        return mCustomView;
    }

    public int getSelectedPosition() {
        // Returns 0 when no adapter is set; otherwise it asks the adapter for its own selected
        // position.
        if (mAdapter != null) {
            return mAdapter.getSelectedPosition();
        }
        return 0;
    }

    //Custom View 안에 있는 View에 Click Listener 설정
    public void setOnClickListener(int id, View.OnClickListener listener){
        // Acts only after a custom layout has been inflated. The id is searched across the whole
        // dialog window, so it must name a view present there.
        if(mCustomView == null){
            return;
        }

        findViewById(id).setOnClickListener(listener);
    }

    private void installContent() {
        setContentView(R.layout.dialog_default);
        ButterKnife.bind(this);

        if (mLinearLayoutId != NO_CUSTOM_LAYOUT) {
            // Inflating against layoutCustomPanel with attachToRoot false gives the view the
            // panel's layout params; the view is then added explicitly and the panel made visible.
            mCustomView = getLayoutInflater().inflate(mLinearLayoutId, layoutCustomPanel, false);
            layoutCustomPanel.addView(mCustomView);
            layoutCustomPanel.setVisibility(View.VISIBLE);
        }

        boolean titleType = false;
        // A non-empty title selects the type1 block with title and message; otherwise type2 shows
        // only the message. For example, setMessageCenter("x") with no title centers tvDesc2.
        if(!TextUtils.isEmpty(mTitle)){
            titleType = true;
            type2.setVisibility(View.GONE);
            type1.setVisibility(View.VISIBLE);

            tvTitle.setText(mTitle);
            tvDesc1.setText(mMessage);

            if(mIsMessageCenter){
                tvDesc1.setGravity(Gravity.CENTER);
            }

        }else{
            type1.setVisibility(View.GONE);
            type2.setVisibility(View.VISIBLE);

            tvDesc2.setText(mMessage);

            if(mIsMessageCenter){
                tvDesc2.setGravity(Gravity.CENTER);
            }
        }

        // The help text shows only for an error dialog that has a title; INVISIBLE rather than
        // GONE keeps the space it takes in the layout.
        if (titleType && mError) {
            tvHelpDesk.setVisibility(View.VISIBLE);
        } else {
            tvHelpDesk.setVisibility(View.INVISIBLE);
        }

        // Dismisses first, then uses the stored context to start an ACTION_VIEW intent for a fixed
        // tel: URI.
        tvHelpDesk.setOnClickListener(v -> {
            dismiss();
            Uri number = Uri.parse("tel:555-0100");
            Intent callIntent = new Intent(Intent.ACTION_VIEW, number);
            context.startActivity(callIntent);
        });

        setupButtons();

        // A missing caption hides that button together with the divider subLine, so the divider
        // shows only when both captions are set.
        if (!TextUtils.isEmpty(mLeftButtonCaption)) {
            btnLeft.setText(mLeftButtonCaption);
            setButton(LEFT_BUTTON, mCallback, null);
        } else {
            btnLeft.setVisibility(View.GONE);
            subLine.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mRightButtonCaption)) {
            btnRight.setText(mRightButtonCaption);
            setButton(RIGHT_BUTTON, mCallback, null);
        } else {
            btnRight.setVisibility(View.GONE);
            subLine.setVisibility(View.GONE);
        }

        setCancelable(mCancelable);
        // Cancelability follows the builder, but a touch outside never cancels this dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * A caller-supplied message wins; otherwise what is the button id and obj the callback. With
     * both null the slot becomes null, and clicks then only dismiss when auto-dismiss is on; ids
     * other than the two button ids throw.
     */
    private void setButton(int whichButton, ButtonCallback callback, Message msg) {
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

    private void setupButtons() {
        btnLeft.setOnClickListener(mButtonHandler);
        btnRight.setOnClickListener(mButtonHandler);
    }

    private DefaultDialog(Builder builder, Context context) {
        // Runs the public constructor first for the style and handler, then copies every builder
        // value before onCreate reads them.
        this(context);
        mLeftButtonCaption = builder.mLeftButtonCaption;
        mRightButtonCaption = builder.mRightButtonCaption;

        mCallback = builder.mCallback;
        mBackPressedCallback = builder.mBackPressedCallback;

        mTitle = builder.mTitle;
        mMessage = builder.mMessage;
        mLinearLayoutId = builder.mLinearLayoutId;
        mError = builder.mError;

        mCancelable = builder.mCancelable;
        mAutoDismiss = builder.mAutoDismiss;

        mIsMessageCenter = builder.mIsMessageCenter;

        mAdapter = builder.mAdapter;
        mListCallback = builder.mListCallback;
    }

    /**
     * 외부에서 소스를 Builder 패턴을 이용해서 쉽게 생성 할 수 있게 처리
     */
    public static class Builder {
        private String mLeftButtonCaption;
        private String mRightButtonCaption;

        private ButtonCallback mCallback;
        private BackPressedCallback mBackPressedCallback;

        private String mTitle;
        private String mMessage;
        private int mLinearLayoutId = NO_CUSTOM_LAYOUT;
        private boolean mError;

        private boolean mCancelable = true;
        private boolean mAutoDismiss = true;
        private boolean mIsMessageCenter = false;
        private Context mContext;

        // ListView
        private ListDialogAdapter mAdapter;

        private ListCallback mListCallback;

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

        public Builder setError(boolean isError) {
            mError = isError;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String msg) {
            mMessage = msg;
            return this;
        }

        /**
         * Sets the message and turns centering on; a later setMessage keeps the centering because
         * it does not reset the flag.
         */
        public Builder setMessageCenter(String msg) {
            mIsMessageCenter = true;
            mMessage = msg;
            return this;
        }

        /**
         * Takes a layout resource id for installContent to inflate into the custom panel;
         * getCustomView and setOnClickListener only see it once the dialog has been created.
         */
        public Builder setCustomView(int layoutId) {
            mLinearLayoutId = layoutId;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setListCallback(ListCallback listCallback) {
            mListCallback = listCallback;
            return this;
        }

        public Builder setBackPressed(BackPressedCallback backPressedCallback) {
            mBackPressedCallback = backPressedCallback;
            return this;
        }

        public DefaultDialog build() {
            return new DefaultDialog(this, mContext);
        }

        /**
         * Builds and shows in one step, returning the dialog so the caller can read its custom
         * view or dismiss it later.
         */
        public DefaultDialog show() {
            DefaultDialog tmp = build();
            tmp.show();
            return tmp;
        }
    }

    public interface ListCallback {
        void onSelection(DefaultDialog dialog, View view, int which, long id);
    }
}
