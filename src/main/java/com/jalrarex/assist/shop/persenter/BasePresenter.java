package com.jalrarex.assist.shop.persenter;

/**
 * Holds the presenter's view between attach and detach; callbacks check mView before use.
 */
public class BasePresenter<V> {
    protected V mView;

    public void attach(V view) {
        this.mView = view;
    }

    public void detach() {
        this.mView = null;
    }
}
