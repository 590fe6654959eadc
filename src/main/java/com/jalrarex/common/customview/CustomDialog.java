/*
 * Shows one confirm dialog at a time through static methods, built from the custom_dialog layout
 * with a title, a message and up to two buttons. Each showDialogue overload stores its arguments
 * in static fields, calls initDialog to inflate and show the dialog, then clears the context and
 * callback fields. The shown dialog stays in mLoadDialog, which dismiss and setUnCancelable act
 * on, and it is cleared when that same dialog is dismissed. The button handlers capture the dialog
 * and callback in locals, so a later call does not redirect an earlier dialog's buttons.
 */
package com.jalrarex.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.common.R;

public class CustomDialog {
    /**
     * The most recently created dialog, or null once it has been dismissed; shared by every
     * caller.
     */
    public static Dialog mLoadDialog;
    private static Context mContext;
    private static String mTitle;
    private static String mContent;
    private static String mOkText;
    private static String mCancelText;
    private static ButtonCallBack mButtonCallBack;
    public interface ButtonCallBack {
        /**
         * 取消按钮回调
         */
        public void onCancel(View view);

        /**
         * 确定按钮回调
         */
        public void onOk(View view);
    }

    /**
     * Uses the fixed labels 取消 and 确定, so both buttons are shown.
     */
    public static void showDialogue(Context context, String title, String content, ButtonCallBack bcb) {
        mContext = context;
        mTitle = title;
        mContent = content;
        mButtonCallBack = bcb;
        mCancelText = "取消";
        mOkText = "确定";
        initDialog();
        // Cleared after initDialog so the static field does not keep the caller's context; the
        // dialog built from it still holds it.
        mContext = null;
        mButtonCallBack = null;
    }

    /**
     * An empty or null cancelText or okText hides that button and the divider between the buttons.
     */
    public static void showDialogue(Context context, String title, String content, String cancelText, String okText, ButtonCallBack bcb) {
        mContext = context;
        mTitle = title;
        mContent = content;
        mButtonCallBack = bcb;
        mCancelText = cancelText;
        mOkText = okText;
        initDialog();
        mContext = null;
        mButtonCallBack = null;
    }

    /**
     * Reads the static fields set by showDialogue, so it must run only after they are assigned; a
     * null context returns without showing anything.
     */
    private static void initDialog() {

        //上下文受限且已有对话框显示时不再弹出
        if (mContext != null) {
            if (mContext.isRestricted() && mLoadDialog != null && mLoadDialog.isShowing()) {
                return;
            }
        } else {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View login_dialog = inflater.inflate(R.layout.custom_dialog, null);
        // Replaces mLoadDialog even if an older dialog is still showing, unless the
        // restricted-context check above has returned.
        mLoadDialog = new Dialog(mContext,
                R.style.loading_translucent_dialog);
        mLoadDialog.setCanceledOnTouchOutside(true);
        mLoadDialog.setCancelable(true);
        mLoadDialog.setContentView(login_dialog);
        // Local copies pin this dialog and callback for the listeners below, because the static
        // fields are changed by the next call or nulled right after this one.
        final Dialog dialog = mLoadDialog;
        final ButtonCallBack callBack = mButtonCallBack;
        mLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the shared field only if it still refers to this dialog, so a newer
                // dialog stored there is left alone.
                if (mLoadDialog == dialog) {
                    mLoadDialog = null;
                }
            }
        });
        TextView title_ = (TextView) login_dialog.findViewById(R.id.dialog_title);
        TextView content_ = (TextView) login_dialog.findViewById(R.id.dialog_content);
        View custom_dialog_line1 = login_dialog.findViewById(R.id.custom_dialog_line1);
        View custom_dialog_line2 = login_dialog.findViewById(R.id.custom_dialog_line2);
        LinearLayout top_title = (LinearLayout) login_dialog.findViewById(R.id.top_title);

        //如果标题为空则隐藏标题部分
        if (TextUtils.isEmpty(mTitle)) {
            custom_dialog_line1.setVisibility(View.GONE);
            top_title.setVisibility(View.GONE);
         } else {
            custom_dialog_line1.setVisibility(View.VISIBLE);
            top_title.setVisibility(View.VISIBLE);
            title_.setText(mTitle);
        }
        content_.setText(mContent);
        Button mCancel = (Button) login_dialog.findViewById(R.id.cancel);
        Button mOk = (Button) login_dialog.findViewById(R.id.ok);
        // Both buttons start hidden and are shown only when their label is non-empty.
        mCancel.setVisibility(View.GONE);
        mOk.setVisibility(View.GONE);
        custom_dialog_line2.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mCancelText)) {
            mCancel.setText(mCancelText);
            mCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A callback runs first. Dismissing clears mLoadDialog when it still points at
                    // this dialog.
                    if (callBack == null) {
                        dialog.dismiss();
                    } else {
                        callBack.onCancel(v);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (mLoadDialog == dialog) {
                            mLoadDialog = null;
                        }
                    }
                }

            });
            mCancel.setVisibility(View.VISIBLE);
        }else{
            // With only one button visible, the divider between the buttons is hidden.
            custom_dialog_line2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mOkText)) {
            mOk.setText(mOkText);
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack == null) {
                        dialog.dismiss();
                    } else {
                        callBack.onOk(v);
                        // Dismisses whether or not onOk has already done so.
                        dialog.dismiss();
                        if (mLoadDialog == dialog) {
                            mLoadDialog = null;
                        }
                    }
                }
            });
            mOk.setVisibility(View.VISIBLE);
        }else{
            custom_dialog_line2.setVisibility(View.GONE);
        }

        // An exception from show is printed and swallowed, so the caller is not told the dialog
        // failed to appear, and mLoadDialog still refers to it.
        try {
            mLoadDialog.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing runs the listener that sets mLoadDialog back to null.
     */
    public static void dismiss(){
        if(mLoadDialog != null){
                mLoadDialog.dismiss();
        }
    }

    /**
     * Affects only the current dialog, so it must be called after showDialogue; with no dialog it
     * does nothing.
     */
    public static void setUnCancelable() {
        if(mLoadDialog != null){
            mLoadDialog.setCanceledOnTouchOutside(false);
            mLoadDialog.setCancelable(false);
        }
    }
}
