/*
 * An EditText that strips characters matching a regex as the user types, sets its cursor drawable
 * by reflection and adds nothing to the context menu. The text watcher filters each change, writes
 * the cleaned text back and notifies the FilterSymbol listener. Through the isIllegal and
 * isIllegal_ flags it then moves the cursor to the end of the cleaned text.
 */
package com.jalrarex.common.customview;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarex.common.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextLimit extends EditText {
    private boolean isIllegal = false;
    private boolean isIllegal_ = true;
    /**
     * A character class in which each matching character is removed, so "a b;c" becomes "abc".
     */
    private String str_limit1 = "[=':;'\\[\\]/—；’ ]";//过滤规则

    private FilterSymbol onlistener;

    public EditTextLimit(Context context) {
        super(context);
        initEditText();
    }

    public EditTextLimit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public EditTextLimit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText();
    }

    /**
     * Compiles the pattern on every call, so a pattern set through setSymbolLimit takes effect at
     * the next change.
     */
    public String StringFilterSymbol(String strSrc) {
        Pattern p = Pattern.compile(str_limit1);
        Matcher m = p.matcher(strSrc);
        return m.replaceAll("");
    }

    public interface FilterSymbol {
        /**
         * 过滤后提示提示框
         */
        public void afterFilterPrompt();
    }

    public void onSetFilterSymbolListener(FilterSymbol listener) {
        onlistener = listener;
    }

    /**
     * src is used as a regex and every match is deleted, so it can remove whole sequences and not
     * only single characters.
     */
    public void setSymbolLimit(String src){
        str_limit1 = src;
    }

    private void initEditText() {
        try {
            // If the field can't be found or set, the stack trace is printed and the default
            // cursor stays.
            Field fied = TextView.class.getDeclaredField("mCursorDrawableRes");
            fied.setAccessible(true);
            fied.set(this, R.drawable.edittext_cursor_color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String editable = s.toString();
                if (!TextUtils.isEmpty(editable)) {
                    String str = StringFilterSymbol(editable);

                    if (!editable.equals(str)) {
                        isIllegal = true;
                        isIllegal_ = false;
                        // setText re-enters this watcher with the clean text; there isIllegal_ is
                        // false, so isIllegal stays true, and afterTextChanged moves the cursor to
                        // the end and sets isIllegal_ back to true.
                        setText(str);
                        if (onlistener != null) {
                            onlistener.afterFilterPrompt();
                        }
                    } else {
                        // On ordinary edits isIllegal_ is true, so the flag is cleared and the
                        // cursor is left where the user put it.
                        if (isIllegal_) {
                            isIllegal = false;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
                if (isIllegal) {
                    Selection.setSelection(text, text.length());
                    isIllegal_ = true;
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Does not call super, so this view adds no items of its own to the context menu.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {

    }
}
