/*
 * A ListView that drives paged loading. setLoadMoreAdapter adds a footer with loading, failure and
 * end views, and onScroll calls loadMore once the footer row becomes visible. isLoading gates
 * those calls: loadMoreStart and loadMoreFail reopen the gate, and loadMoreEnd closes it. An
 * attached SwipeRefreshLayout is enabled only while the list sits at its top. setLoadMoreAdapter
 * must run before any state method.
 */
package com.jalrarex.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class LoadMoreListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * When true, onScroll does not call loadMore; it is set while a load is pending and after
	 * loadMoreEnd.
	 */
	private boolean isLoading = false;
	private LinearLayout loading;
	private TextView loadend, loadingfailure;
	private LinearLayout loadmorefooter;
	private Context context;
	private LoadMoreListener loadMoreListener;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Expected page length; loadMoreState treats any shorter page as the last one.
	 */
	private int pageSize = 10;
	private HandleScrollTop scrollTopHandler = null;
	
	public void setRefreshLayout(SwipeRefreshLayout layout){
		refreshLayout = layout;
	}
	
	public void setPageSize(int size) {
		pageSize = size;
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void removeFooter() {
		removeFooterView(loadmorefooter);
	}

	/**
	 * The footer is added before setAdapter, as older ListView versions require.
	 */
	public void setLoadMoreAdapter(BaseAdapter baseAdapter) {
		loadmorefooter = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.loadmorefooter, null, true);
		loading  = (LinearLayout) loadmorefooter.findViewById(R.id.loading);
		loading.setClickable(false);
		loadingfailure = (TextView) loadmorefooter
				.findViewById(R.id.loadingfailure);
		// Tapping the failure text shows the spinner and retries at once, without waiting for a
		// scroll.
		loadingfailure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMoreStart();
				loadMoreListener.loadMore();
			}
		});
		loadend = (TextView) loadmorefooter.findViewById(R.id.loadend);
		loadend.setClickable(false);
		addFooterView(loadmorefooter, null, true);
		setAdapter(baseAdapter);
		setOnScrollListener(this);
	}

	public interface LoadMoreListener {
		public void loadMore();
	}

	/**
	 * pageNum is the size of the page just loaded. With pageSize 10, a value of 7 ends paging and
	 * hides the whole footer while keeping the gate closed; a value of 10 shows the spinner and
	 * reopens the gate.
	 */
	public void loadMoreState(int pageNum) {
		if (pageSize > pageNum) {
			loadMoreEnd();
			HintAll();
		}else {
			loadMoreStart();
		}
	}

	/**
	 * Hides all three footer views without changing isLoading.
	 */
	public void HintAll() {
		loading.setVisibility(View.GONE);
		loadingfailure.setVisibility(View.GONE);
		loadend.setVisibility(View.GONE);
	}

	/**
	 * Reopens the gate so the next scroll to the bottom loads again.
	 */
	public void loadMoreStart() {
		isLoading = false;
		loading.setVisibility(View.VISIBLE);
		loadingfailure.setVisibility(View.GONE);
		loadend.setVisibility(View.GONE);
	}

	public void loadMoreFail() {
		isLoading = false;
		loading.setVisibility(View.GONE);
		loadingfailure.setVisibility(View.VISIBLE);
		loadend.setVisibility(View.GONE);
	}

	public void loadMoreEnd() {
		isLoading = true;
		loading.setVisibility(View.GONE);
		loadingfailure.setVisibility(View.GONE);
		loadend.setVisibility(View.VISIBLE);
	}

	/**
	 * The context is kept for inflating the footer.
	 */
	public LoadMoreListView(Context context) {
		super(context, null);
		this.context = context;
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
	}

	public void loadendText(String string) {
		loadend.setText(string);
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last row, which is the footer once setLoadMoreAdapter has run. With 10 rows
		// plus the footer it is 10, and loading starts when getLastVisiblePosition reaches 10. A
		// list holding only the footer gives 0 and is skipped, refresh toggling included.
		int count = totalItemCount - 1;
		if (this.scrollTopHandler != null) { // 回调给主界面设置返回状态
			this.scrollTopHandler.handleScrollTop(getLastVisiblePosition());
		}
		if (count > 0) {
			if (count <= getLastVisiblePosition() && !isLoading) {
				// The gate is closed before the call so later scroll events don't request the same
				// page again.
				isLoading = true;
				loadMoreListener.loadMore();
			}
			// 判断view是否完全在屏幕中
			View firstView = absListView
					.getChildAt(firstVisibleItem);
			// getChildAt takes a child index, which equals firstVisibleItem only when it is 0, the
			// one case the test uses. Refresh is enabled only when the first row's top lies at the
			// top padding.
			if(refreshLayout != null){
				if (firstVisibleItem == 0
						&& (firstView == null || firstView.getTop() == getPaddingTop())) {
					refreshLayout.setEnabled(true);
				} else {
					refreshLayout.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {

	}

	public void setHandleScrollTop(HandleScrollTop hander) {
		this.scrollTopHandler = hander;
	}

	public interface HandleScrollTop { // 滚动事件回调
		public void handleScrollTop(int position);
	}
	
}
