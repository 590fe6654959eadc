/*
 * Searches groups by keyword near a location passed in the starting intent and lists the results
 * page by page in an XListView. A keyboard search, a pull-to-refresh and a load-more all go
 * through requestData. Type 1 starts over from page 1, and type 2 appends the next page. Results
 * land in datas, the list that GroupAdapter shows. Both response callbacks end in updataStatus,
 * which stops the list's spinners and turns the controls back on.
 */
package com.jalrarex.assist.ent_group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.customview.EditTextLimit;
import com.loopj.android.http.RequestParams;
import com.maxwin.view.XListView;

import java.util.LinkedList;
import java.util.List;

public class SeekGroupActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, TextView.OnEditorActionListener{
	
	public static final String TAG = "SeekGroupActivity";
	private TextView tv_seek;
	private EditTextLimit et_keyword;
	private TextView tv_noData;
	
	private XListView mXListView;
	private GroupAdapter mAdapter;
	private double latitude=0;//纬度
    private double longitude=0;//经度
    /**
     * Next page to request: it starts at 1 and goes up by one after each response with rows, so a
     * first page with rows makes load-more ask for page 2.
     */
    private int page = 1;// 分页显示
    /**
     * Set false only when a load-more returns no rows; updataStatus uses it to decide whether
     * load-more stays enabled.
     */
    private boolean hasMore = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_group);
		init();
	}
	
	private void init(){
		setLoadingView2TopHeight(70);
		datas = new LinkedList<NearInfo>();
		
		Intent intent=getIntent();
		// Missing extras leave both coordinates at 0, and those zeros are sent with each request.
		latitude=intent.getDoubleExtra("latitude", 0);
		longitude=intent.getDoubleExtra("longitude", 0);
		
        mXListView = (XListView) findViewById(R.id.xlv_seek_list);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);
        mAdapter = new GroupAdapter(this, datas);
        mXListView.setAdapter(mAdapter);
        tv_seek=(TextView) findViewById(R.id.tv_group_cancel);
        tv_seek.setOnClickListener(this);
        et_keyword=(EditTextLimit) findViewById(R.id.et_group_keyword);
        et_keyword.setOnEditorActionListener(this);
        tv_noData=(TextView) findViewById(R.id.tv_no_data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_group_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId==EditorInfo.IME_ACTION_SEARCH) {
			AppUtil.switchKeyboard(this);
			seekGroup();
		}
		// Returning false lets the editor still run its default handling of the action.
		return false;
	}
	String keyWord="";
	private void seekGroup(){
		// Turned back on by updataStatus when a response arrives; an empty keyword closes the
		// screen instead of searching.
		tv_seek.setClickable(false);
		keyWord=et_keyword.getText().toString();
		if (!TextUtils.isEmpty(keyWord)) {
			requestData(keyWord,1,1);
		}else {
			finish();
		}
	}
	
	int eid = 0;
	LinkedList<NearInfo> datas;
	List<NearInfo> groups;
	
	private void requestData(String str,int page1,final int type) {
		showLoadingView2();
		// Both pull gestures are off while a request runs; updataStatus turns refresh back on, and
		// turns load-more back on only when hasMore is true.
		mXListView.setPullLoadEnable(false);
		mXListView.setPullRefreshEnable(false);
		RequestParams params = new RequestParams();
		params.put("data", str);
		params.put("page", "" + page1);
		params.put("longitude", ""+longitude);
		params.put("latitude", ""+latitude);
		RequestClient.request(5001, C.php.ent_search, params, new AsyncHttpResponseHandler_Coustom(this) {
			@Override
			public void onSuccess(int rsp, String content) {
				super.onSuccess(rsp, content);
				hideLoadingView2();
				LogUtil.d(TAG, "[ents] content: " + content);
				try {
					EntNearbyInfo result = new Gson().fromJson(content, EntNearbyInfo.class);
					// Only ret 0 counts as success; any other ret, or no rows, shows the no-data text.
					if (result.ret == 0) {
						// A new search or a refresh drops the old rows and resets paging before
						// this page's rows are added.
						if (type == 1) {
							datas.clear();
							page = 1;
							hasMore = true;
							mXListView.setPullLoadEnable(true);
						}
						// Rows move page forward; an empty load-more marks the end, while an empty
						// first page leaves hasMore true.
						if (result.data != null && result.data.size() > 0) {
							page++;
							datas.addAll(result.data);
						} else if (type == 2) {
							hasMore = false;
							mXListView.setPullLoadEnable(false);
						}
						mAdapter.notifyDataSetChanged();
						// No rows at all is the empty result; rows show the list again.
						if (datas.isEmpty()) {
							setVisibility();
						} else {
							tv_noData.setVisibility(View.GONE);
							mXListView.setVisibility(View.VISIBLE);
						}
					}else {
						setVisibility();
					}
				} catch (JsonSyntaxException e) {
					// A body Gson cannot parse is handled like an empty result.
					LogUtil.e(TAG, "[getdev] Exception");
					setVisibility();
				}
				mAdapter.notifyDataSetChanged();
				updataStatus();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				AppUtil.makeText(SeekGroupActivity.this, getResources().getString(R.string.server_error));
				updataStatus();
				// On failure, rows already shown stay on screen and only the loading view is
				// hidden; with no rows, the no-data text appears.
				if (datas.isEmpty()) {
					setVisibility();
				} else {
					hideLoadingView2();
				}
			}
		});
	}
	/**
	 * Also hides the loading view, which onFailure relies on when no results are shown.
	 */
	private void setVisibility(){
		hideLoadingView2();
		tv_noData.setVisibility(View.VISIBLE);
		mXListView.setVisibility(View.GONE);
	}
	
	@Override
	public void onRefresh() {
		// Refresh repeats the last submitted keyword, starting from page 1.
		requestData(keyWord,1,1);
		Log.d("下拉更新----", "" + page);
	}

	@Override
	public void onLoadMore() {
		// Load-more asks for the page counter as it stood after the last response with rows.
		requestData(keyWord,page,2);
		Log.d("加载更多----", "" + page);
	}
	
	private void updataStatus() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		tv_seek.setClickable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setPullLoadEnable(hasMore);
	}
}
