/*
 * AlertDialog that shows a title and a message with either one confirm button or a confirm and
 * cancel pair, built and shown by showCommonDialog. The constructor only stores values; the views
 * are inflated and filled in onCreate through initXml, which runs when the dialog is first shown.
 * Every close is reported through OnCommonCloseListener: "Y" for the two-button confirm, and ""
 * for cancel, the single confirm and the back key. The dialog dismisses itself only when a
 * listener is set, so without one none of the buttons or back will close it. On the bebe book tab
 * the confirm buttons are tinted orange.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.R;

public class CommonPopup extends AlertDialog  {

    private int viewType; //100 : 확인, 그 외 : 확인/취소
    private String title;
    private String content;
    private boolean isBebeBookTab;

    private TextView tvTitle;
    private LinearLayout llOneButton;
    private LinearLayout llTwoButton;
    private LinearLayout llBodyMessage;

    private Button btCancel, btConfirm;
    private TextView btOneConfirm;

    private Button btPassClear;
    private TextView tvMessage;

    private Context mContext;
    private TextView tvPass;
    private EditText etPass;
    private EditText warehousing;

    public interface OnCommonCloseListener{
        /**
         * The argument is "Y" only for the two-button confirm; every other close passes "".
         */
        void OnCommonClose(String showNextPopup);
    }
    private OnCommonCloseListener commonCloseListener;

    public OnCommonCloseListener getCommonCloseListener() {
        return commonCloseListener;
    }

    public void setCommonCloseListener(OnCommonCloseListener commonCloseListener) {
        this.commonCloseListener = commonCloseListener;
    }

    /**
     * The listener and the no-title feature are set before show, because show triggers onCreate
     * and window features must be requested before the content view is set.
     */
    public static void showCommonDialog(Context context, int _viewType, String _title, String _content, boolean isBebeBookTab, OnCommonCloseListener commonCloseListener){
        CommonPopup commonPopup = new CommonPopup(context, _viewType, _title, _content, isBebeBookTab);
        commonPopup.setCommonCloseListener(commonCloseListener);
        commonPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own drawn area show.
        commonPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        commonPopup.show();
    }

    public CommonPopup(Context context, int type, String titles, String content, boolean isBebeBooktab) {
        super(context);
        this.mContext = context;
        this.title = titles;
        viewType = type;
        this.content = content;
        this.isBebeBookTab = isBebeBooktab;

    }

    /**
     * The fields this constructor leaves unset keep their defaults: null title and content, type
     * 0, and no orange tint.
     */
    public CommonPopup(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_common);
        initXml();
    }

    @Override
    public void onBackPressed() {
        // Back is reported as "", the same as cancel, and is ignored entirely when no listener is
        // set.
        if (commonCloseListener != null){
            commonCloseListener.OnCommonClose("");
            dismiss();
        }
    }

    private void initXml(){
        // Combined with the onBackPressed override, only the buttons or back with a listener set
        // can close the dialog.
        setCanceledOnTouchOutside(false);

        // allow focus and soft keyboard input in the dialog
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Both layouts are looked up every time; viewType decides only which one is visible.
        llOneButton = findViewById(R.id.llOneButton);
        llTwoButton = findViewById(R.id.llTwoButton);
        llBodyMessage = findViewById(R.id.llBodyMessage);
        btConfirm = findViewById(R.id.btConfirm);
        btCancel = findViewById(R.id.btCancel);
        btOneConfirm = findViewById(R.id.btOneConfirm);

        tvMessage = findViewById(R.id.tvMessage);
        tvTitle = findViewById(R.id.tvTitle);

        tvTitle.setText(title);

        // TYPE_ALERT shows a single confirm button; any other value shows confirm and cancel.
        if(viewType == Constants.TYPE_ALERT){
            llOneButton.setVisibility(View.VISIBLE);
            llTwoButton.setVisibility(View.GONE);
            llBodyMessage.setVisibility(View.VISIBLE);
        }else {
            llOneButton.setVisibility(View.GONE);
            llTwoButton.setVisibility(View.VISIBLE);
            llBodyMessage.setVisibility(View.VISIBLE);
        }

        tvMessage.setText(content);

        if(btPassClear != null){
            btPassClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etPass.setText("");
                }
            });
        }

        // The null checks skip buttons the inflated layout does not contain.
        if(btCancel != null){
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(commonCloseListener != null) {
                        commonCloseListener.OnCommonClose("");
                        CommonPopup.this.dismiss();
                    }
                }
            });
        }

        if(btConfirm != null){
            if(isBebeBookTab){
                // A plain colour fill replaces the button's background drawable.
                btConfirm.setBackgroundColor(mContext.getColor(R.color.bebe_savebookmark_orange));

            }
            btConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(commonCloseListener != null) {
                        // "Y" is the only value that lets the listener tell a confirm apart from
                        // other ways of closing.
                        commonCloseListener.OnCommonClose("Y");
                        CommonPopup.this.dismiss();
                    }
                }
            });
        }

        if (btOneConfirm != null) {
            if(isBebeBookTab){
                btOneConfirm.setBackgroundColor(mContext.getColor(R.color.bebe_savebookmark_orange));
            }

            // The whole one-button row reacts to taps as well, with the same result as the button
            // itself.
            llOneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(commonCloseListener != null) {
                        commonCloseListener.OnCommonClose("");
                        CommonPopup.this.dismiss();
                    }
                }
            });
            btOneConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(commonCloseListener != null) {
                        commonCloseListener.OnCommonClose("");
                        CommonPopup.this.dismiss();
                    }
                }
            });
        }

    }
}
