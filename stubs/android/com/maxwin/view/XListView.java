/*
 * Header and footer are kept as extra list rows, and all pulls are tracked from raw touch Y
 * divided by a drag ratio. Unlike the library's XListView, which animates header and footer back
 * with a Scroller, this stub snaps heights at once, and pulling up at the end only counts distance
 * instead of lifting the footer on screen.
 */
package com.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarex.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Maxwin's XListView (an outside widget that no package here serves): a small
 * working pull-to-refresh list. Its header row (layout xlistview_header) is list position 0, so
 * item positions start at 1; pulling it down past its height and letting go calls onRefresh.
 * Its footer (xlistview_footer) shows while pull-load is enabled and calls onLoadMore when it is
 * tapped or the list is pulled up past that height at its end.
 */
public class XListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    private View header, headerContent, headerArrow, headerProgress;
    private TextView headerHint, headerTime;
    private View footer, footerContent, footerProgress;
    private TextView footerHint;
    private int pullHeight;
    private boolean refreshEnabled = true, loadEnabled, refreshing, loading, footerAdded;
    private float lastY = -1;
    private int footerPull;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerArrow = header.findViewById(R.id.xlistview_header_arrow);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        pullHeight = headerContent.getLayoutParams().height;
        setVisibleHeight(0);
        addHeaderView(header);

        footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        loading = false;
        footerContent.setVisibility(enable ? VISIBLE : GONE);
        footerProgress.setVisibility(INVISIBLE);
        footerHint.setVisibility(VISIBLE);
        footerHint.setText(R.string.xlistview_footer_hint_normal);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerHint.setText(R.string.xlistview_header_hint_success);
            headerTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        }
        headerProgress.setVisibility(INVISIBLE);
        headerArrow.setVisibility(VISIBLE);
        setVisibleHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerProgress.setVisibility(INVISIBLE);
        footerHint.setVisibility(VISIBLE);
        footerHint.setText(R.string.xlistview_footer_hint_normal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : (ev.getRawY() - lastY) / PULL_RATIO;
                lastY = ev.getRawY();
                if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (visibleHeight() > 0 || dy > 0)) {
                    setVisibleHeight(Math.max(0, visibleHeight() + (int) dy));
                    headerHint.setText(visibleHeight() > pullHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    setSelection(0);
                    return true;
                }
                if (loadEnabled && !loading && getLastVisiblePosition() == getCount() - 1
                        && (footerPull > 0 || dy < 0)) {
                    // Distance is counted here only; the footer's layout is never changed while
                    // pulling, unlike the library, which raises its bottom margin.
                    footerPull = Math.max(0, footerPull - (int) dy);
                    footerHint.setText(footerPull > pullHeight
                            ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && visibleHeight() > 0) {
                    if (refreshEnabled && visibleHeight() > pullHeight) {
                        startRefresh();
                    } else {
                        setVisibleHeight(0);
                    }
                }
                if (footerPull > pullHeight) {
                    startLoadMore();
                }
                footerPull = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        setVisibleHeight(pullHeight);
        headerArrow.setVisibility(INVISIBLE);
        headerProgress.setVisibility(VISIBLE);
        headerHint.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!loadEnabled || loading) {
            return;
        }
        loading = true;
        footerProgress.setVisibility(VISIBLE);
        footerHint.setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int visibleHeight() {
        return header.getLayoutParams().height;
    }

    /**
     * The header's height is set immediately; the library animates a reset through a Scroller, so
     * no computeScroll step happens here.
     */
    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }
}
