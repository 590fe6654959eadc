package com.jalrarex.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Lazily created singleton. Each textViewTouch call gives its views their own watcher, which checks
 * only those views.
 */
public class TextWatcherUtil {
    private static TextWatcherUtil instantiation;

    public static TextWatcherUtil getInstantiation() {
        if (instantiation == null) instantiation = new TextWatcherUtil();
        return instantiation;
    }

    private static class Watcher implements TextWatcher {
        private final View button;
        private final View[] views;

        Watcher(View[] views) {
            this.views = views;
            this.button = views[0];
        }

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
    }

    private TextWatcherUtil() {

    }

    /**
     * views[0] is the button to toggle, and views[1..] must be TextViews. All of them share one
     * watcher.
     */
    public void textViewTouch(View... views) {
        TextWatcher editable = new Watcher(views);
        for (int i = 1; i < views.length; i++) {
            TextView view = (TextView) views[i];
            view.addTextChangedListener(editable);
        }
    }
}
