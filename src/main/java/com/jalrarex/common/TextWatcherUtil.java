package com.jalrarex.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Lazily created singleton. Each textViewTouch call replaces the views that later text changes are
 * checked against.
 */
public class TextWatcherUtil {
    private View button;
    private View[] views;
    private static TextWatcherUtil instantiation;

    public static TextWatcherUtil getInstantiation() {
        if (instantiation == null) instantiation = new TextWatcherUtil();
        return instantiation;
    }

    TextWatcher editable = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Index 0 is the button, so checking starts at 1. Any empty field disables the button;
            // it is enabled only when every field has text.
            for (int i = 1; i < views.length; i++) {
                if ("".equals(((TextView) views[i]).getText().toString())) {
                    button.setEnabled(false);
                    return;
                }
            }
            button.setEnabled(true);
            button.setFocusable(true);
        }
    };

    private TextWatcherUtil() {

    }

    /**
     * views[0] is the button to toggle, and views[1..] must be TextViews. All of them share the
     * one watcher.
     */
    public void textViewTouch(View... views) {
        this.views = views;
        this.button = (this.views[0]);
        for (int i = 1; i < views.length; i++) {
            TextView view = (TextView) views[i];
            view.addTextChangedListener(editable);
        }
    }
}
