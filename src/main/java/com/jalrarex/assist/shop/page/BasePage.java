/*
 * Base for pages that build their View in initView and fill it in initData; updateFlag starts as
 * true.
 */
package com.jalrarex.assist.shop.page;

import android.content.Context;
import android.view.View;

public abstract class BasePage {

    protected View view;

    private boolean updateFlag = true;

    protected Context context;

    public BasePage(Context context) {
        super();
        this.context = context;
        // initView runs inside this constructor, before a subclass's field initializers and
        // constructor body. It therefore cannot use subclass constructor arguments, and fields it
        // assigns must not have initializers, or those initializers would overwrite them.
        initView();
    }

    public View getView() {
        return view;
    }

    public boolean getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public abstract void initView();

    public abstract void initData();

}
