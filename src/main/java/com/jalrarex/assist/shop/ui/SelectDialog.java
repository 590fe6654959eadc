package com.jalrarex.assist.shop.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The shop's confirm dialog type; the screens now confirm through CustomDialog and keep only
 * fields of this type.
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Context context) {
        super(context);
    }
}
