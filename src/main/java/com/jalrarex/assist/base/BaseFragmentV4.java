/*
 * Runs the same three hooks in onCreateView as BaseFragment and calls onUserVisible on a re-show
 * or page selection, but extends the support-library Fragment.
 */
package com.jalrarex.assist.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基础类 (support v4 Fragment, 用于 ViewPager 与子 Fragment): 子类在 initView 里 setContentView 并取控件, initEvent 设监听,
 * initData 载入数据; 再次可见(标签页重新显示)时调用 onUserVisible.
 */
public abstract class BaseFragmentV4 extends Fragment {

    protected Context context;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setContentView uses these fields, so calling it before the first onCreateView throws
        // NullPointerException.
        this.inflater = inflater;
        this.container = container;
        // Order matters: initView must inflate through setContentView, because initEvent and
        // initData look views up in contentView, and a null contentView would be returned as the
        // fragment's view.
        initView(savedInstanceState);
        initEvent();
        initData(savedInstanceState);
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs on each show after a hide, when the view already exists.
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before onCreateView; the contentView check skips that call, so
        // onUserVisible runs only once the views exist.
        if (isVisibleToUser && contentView != null) {
            onUserVisible();
        }
    }

    protected void setContentView(@LayoutRes int layoutResID) {
        contentView = inflater.inflate(layoutResID, container, false);
    }

    protected <VT extends View> VT getViewById(@IdRes int id) {
        // Unchecked cast to the caller's type; a wrong type throws ClassCastException at the
        // assignment.
        return (VT) contentView.findViewById(id);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initEvent();

    protected abstract void initData(Bundle savedInstanceState);

    /** 已载入后再次对用户可见 */
    protected abstract void onUserVisible();
}
