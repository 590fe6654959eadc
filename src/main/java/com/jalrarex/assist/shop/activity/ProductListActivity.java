/*
 * Shows a paged list of products for a category, a screened category, new items, good items or a
 * search, chosen by the "cateGoryType" intent extra. Pull-to-refresh and load-more both go through
 * initData, which sends the current page and appends or replaces rows in productList. When
 * categoryId is "2" or "3", a right-side drawer holds three linked grids of screening options.
 * These are filled first from a cached JSON row and then from the server. Confirming the drawer
 * builds screenCategoryId from the selected ids, switches the mode to "ScreenCategory" and reloads
 * from page 1.
 */
package com.jalrarex.assist.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.greendao.Cache;
import com.jalrarex.assist.greendao.CacheService;
import com.jalrarex.assist.greendao.DbUtil;
import com.jalrarex.assist.shop.adapter.ProductListActivityLvAdapter;
import com.jalrarex.assist.shop.adapter.ShopScreenAdapter;
import com.jalrarex.assist.shop.adapter.ShopScreenAdapter.OnItemTextClickListener;
import com.jalrarex.assist.shop.domain.ProductListInfo;
import com.jalrarex.assist.shop.domain.ProductListInfo.Data;
import com.jalrarex.assist.shop.domain.ShopScreenInfo;
import com.jalrarex.assist.shop.domain.ShopScreenInfo.ScreenInfo;
import com.jalrarex.assist.shop.utils.GsonTools;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.maxwin.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ProductListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

	private XListView productlist_activity_lv;
	/**
	 * Same list instance the list adapter was built with, so it is only changed in place and
	 * followed by notifyDataSetChanged.
	 */
	private List<Data> productList;
	/**
	 * Next page number to request. updateUI advances it only when a response carries items, and
	 * refresh and confirm reset it to 1.
	 */
	private int page = 1;
	/**
	 * Sent as page_count on every request.
	 */
	private int pageNumber = 10;
	private String categoryName;
	private ProductListActivityLvAdapter lvAdapter;
	private TextView productlist_activity_nodata_tv;
	// 如果是首页分类标示
	private String cateGoryType;
	/**
	 * Intent extra with several uses: category_id for HomeCategory, search_value in the search
	 * branch, the id matched against top-level screening entries, and the prefix of
	 * screenCategoryId.
	 */
	private String categoryId;
	/**
	 * Level titles from the screening data. While twoTypeName or threeTypeName is empty, the click
	 * handlers leave that level's title and line untouched.
	 */
	private String oneTypeName;
	private String twoTypeName;
	private String threeTypeName;

	private int lastPosition = 0;
	/**
	 * Runs the delayed load-more and refresh callbacks on the main thread.
	 */
	private Handler handler = new Handler();
	// 筛选
	private Button productlist_screen_btn_confirm;
	private GridView productlist_screen_gv_1;
	private GridView productlist_screen_gv_2;
	private GridView productlist_screen_gv_3;
	private TextView productlist_screen_type1;
	private TextView productlist_screen_type2;
	private TextView productlist_screen_type3;
	private View productlist_screen_line1;
	private View productlist_screen_line2;
	private View productlist_screen_line3;
	private View productlist_screen_view1;
	private View productlist_screen_view2;

	private ShopScreenAdapter shopScreenAdapter1;
	private ShopScreenAdapter shopScreenAdapter2;
	private ShopScreenAdapter shopScreenAdapter3;

	/**
	 * Backing lists of the three screening adapters. Levels 2 and 3 are refilled from the children
	 * of the item tapped one level up.
	 */
	private List<ScreenInfo> shopScreenInfos1 = new ArrayList<ScreenInfo>();
	private List<ScreenInfo> shopScreenInfos2 = new ArrayList<ScreenInfo>();
	private List<ScreenInfo> shopScreenInfos3 = new ArrayList<ScreenInfo>();
	private CacheService cacheService;
	/**
	 * CACHE_TYPE key under which the screening JSON is stored and read back; only the first
	 * matching row is used.
	 */
	private final String CacheTypeStr = "ProductListActivity";
	// 获取列表参数时间
	private long update_time = 0;
	/**
	 * Filled only by the confirm button and sent as category_id in ScreenCategory mode.
	 */
	private String screenCategoryId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productlist_activity_layout);
		setRightMenuView(R.layout.productlist_activity_menu);
		// initView must come first: it reads the intent extras and creates the adapter that
		// initData's callbacks fill.
		initView();
		initData(false);

	}

	private void initView() {
		// Needed before getCache is called further down in this method.
		cacheService = DbUtil.getCacheService();
		productlist_activity_lv = (XListView) findViewById(R.id.productlist_activity_lv);
		productlist_activity_lv.setOnItemClickListener(this);
		// 加载更多
		productlist_activity_lv.setXListViewListener(this);
		productList = new ArrayList<Data>();
		lvAdapter = new ProductListActivityLvAdapter(this, productList);
		// Load-more starts enabled; initData turns it off when a page returns fewer than 10 items.
		productlist_activity_lv.setPullLoadEnable(true);
		productlist_activity_lv.setAdapter(lvAdapter);
		cateGoryType = getIntent().getStringExtra("cateGoryType");
		categoryId = getIntent().getStringExtra("categoryId");

		categoryName = getIntent().getStringExtra("categoryName");
		productlist_activity_nodata_tv = (TextView) getViewById(R.id.productlist_activity_nodata_tv);
		productlist_screen_btn_confirm = (Button) getViewById(R.id.productlist_screen_btn_confirm);
		productlist_screen_btn_confirm.setOnClickListener(this);
		showTopView(true);

		setTopTitleText(categoryName);

		getTopLeftImageView().setOnClickListener(this);

		showLoadingView();
		// Only this branch assigns the drawer views and screening adapters, so the confirm handler
		// in onClick relies on it having run.
		if ("2".equals(categoryId) || "3".equals(categoryId)) {
			getTopRightTextView().setText("筛选");
			getTopRightTextView().setVisibility(View.VISIBLE);
			getTopRightTextView().setCompoundDrawablePadding(5);
			getTopRightTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_shaixuan, 0);
			getTopRightTextView().setOnClickListener(this);

			// 筛选
			productlist_screen_gv_1 = (GridView) getViewById(R.id.productlist_screen_gv_1);
			productlist_screen_gv_2 = (GridView) getViewById(R.id.productlist_screen_gv_2);
			productlist_screen_gv_3 = (GridView) getViewById(R.id.productlist_screen_gv_3);
			productlist_screen_type1 = (TextView) getViewById(R.id.productlist_screen_type1);
			productlist_screen_type2 = (TextView) getViewById(R.id.productlist_screen_type2);
			productlist_screen_type3 = (TextView) getViewById(R.id.productlist_screen_type3);
			productlist_screen_line1 = getViewById(R.id.productlist_screen_line1);
			productlist_screen_line2 = getViewById(R.id.productlist_screen_line2);
			productlist_screen_line3 = getViewById(R.id.productlist_screen_line3);
			productlist_screen_view1 = getViewById(R.id.productlist_screen_view1);
			productlist_screen_view2 = getViewById(R.id.productlist_screen_view2);

			shopScreenAdapter1 = new ShopScreenAdapter(getApplicationContext(), shopScreenInfos1);
			shopScreenAdapter2 = new ShopScreenAdapter(getApplicationContext(), shopScreenInfos2);
			shopScreenAdapter3 = new ShopScreenAdapter(getApplicationContext(), shopScreenInfos3);
			productlist_screen_gv_1.setAdapter(shopScreenAdapter1);

			// 点击第一个listener
			shopScreenAdapter1.setOnItemTextClickListener(new OnItemTextClickListener() {

				@Override
				public void onItemTextClick(View v, int position) {
					ScreenInfo info = (ScreenInfo) shopScreenAdapter1.getItem(position);
					shopScreenInfos2.clear();
					shopScreenInfos3.clear();
					shopScreenAdapter2.cleanSelectIds();
					shopScreenAdapter3.cleanSelectIds();
					if (info.getList() != null && info.isSelect()) {
						shopScreenInfos2.addAll(info.getList());
						productlist_screen_gv_2.setVisibility(View.VISIBLE);
						// 设置线和标题可见
						if (!TextUtils.isEmpty(twoTypeName)) {
							productlist_screen_type2.setVisibility(View.VISIBLE);
							productlist_screen_line2.setVisibility(View.VISIBLE);
						}
						productlist_screen_view1.setVisibility(View.VISIBLE);
					} else {
						shopScreenAdapter2.cleanSelectIds();
						shopScreenAdapter3.cleanSelectIds();
						productlist_screen_gv_2.setVisibility(View.INVISIBLE);
						productlist_screen_gv_3.setVisibility(View.INVISIBLE);
						// 设置线和标题不可见
						if (!TextUtils.isEmpty(twoTypeName)) {
							productlist_screen_type2.setVisibility(View.INVISIBLE);
							productlist_screen_type3.setVisibility(View.INVISIBLE);
							productlist_screen_line2.setVisibility(View.INVISIBLE);
							productlist_screen_line3.setVisibility(View.INVISIBLE);
						}
						// 设置view 不可见
						productlist_screen_view1.setVisibility(View.INVISIBLE);
						productlist_screen_view2.setVisibility(View.INVISIBLE);

					}
					shopScreenAdapter2.notifyDataSetChanged();
					shopScreenAdapter3.notifyDataSetChanged();
				}
			});
			productlist_screen_gv_2.setAdapter(shopScreenAdapter2);

			// 点击第二个listener
			shopScreenAdapter2.setOnItemTextClickListener(new OnItemTextClickListener() {

				@Override
				public void onItemTextClick(View v, int position) {
					ScreenInfo info = (ScreenInfo) shopScreenAdapter2.getItem(position);
					shopScreenInfos3.clear();
					shopScreenAdapter3.cleanSelectIds();
					if (info.getList() != null && info.isSelect()) {
						shopScreenInfos3.addAll(info.getList());
						productlist_screen_gv_3.setVisibility(View.VISIBLE);
						if (info.getList().size() > 0) {
							// 设置线和标题可见
							if (!TextUtils.isEmpty(threeTypeName)) {
								productlist_screen_line3.setVisibility(View.VISIBLE);
								productlist_screen_type3.setVisibility(View.VISIBLE);
							}
							// 设置view 可见
							productlist_screen_view2.setVisibility(View.VISIBLE);
						}
					} else {
						shopScreenAdapter3.cleanSelectIds();
						productlist_screen_gv_3.setVisibility(View.INVISIBLE);
						// 设置线和标题不可见
						if (!TextUtils.isEmpty(threeTypeName)) {
							productlist_screen_type3.setVisibility(View.INVISIBLE);
							productlist_screen_line3.setVisibility(View.INVISIBLE);
						}
						// 设置view 不可见
						productlist_screen_view2.setVisibility(View.INVISIBLE);
					}
					shopScreenAdapter3.notifyDataSetChanged();
				}
			});
			productlist_screen_gv_3.setAdapter(shopScreenAdapter3);
			// 加载网络数据之前先加载缓存
			String content = getCache();
			if (content.length() > 0) {
				updateScreenUI(content, false);
			}
			requestScreenData();
		}

	}

	/**
	 * 保存缓存
	 * 
	 * @param content
	 */
	private void saveCache(String content, long update_time) {

		// Updates the first row with this cache type, or else builds a new row. A new row gets 0L
		// as its update time; the update_time argument is written only onto an existing row.
		List<Cache> caches = cacheService
				.query("where CACHE_TYPE = ?", CacheTypeStr);
		Cache cache = null;
		if (caches != null && caches.size() > 0) {
			cache = caches.get(0);
			cache.setCacheJson(content);
			cache.setUpdateTime(update_time);
		} else {
			cache = new Cache(null, content, CacheTypeStr, 0L);
		}
		cacheService.saveOrUpdate(cache);
	}

	/**
	 * 获取缓存
	 */
	private String getCache() {

		// Returns "" when no row exists, so the caller's length check skips parsing.
		List<Cache> caches = cacheService
				.query("where CACHE_TYPE = ?", CacheTypeStr);
		String cache = "";
		if (caches != null && caches.size() > 0) {
			cache = caches.get(0).getCacheJson();
		} 
		return cache;
	}

	/**
	 * isRefresh only decides whether updateUI replaces or appends rows and which XListView
	 * indicator is stopped afterwards.
	 */
	private void initData(final boolean isRefresh) {
		String addressUrl = "";
		RequestParams requestParams = new RequestParams();
		// The user id is sent as "" when no user is logged in.
		if ("HomeCategory".equals(cateGoryType)) {
			requestParams.put(
					"user_id",
					AccountManager.getInstance().getUser() == null ? ""
							: AccountManager.getInstance().getUser().uid + "");
			requestParams.put("user_type", "1");// 写死
			requestParams.put("page", String.valueOf(page));
			requestParams.put("page_count", String.valueOf(pageNumber));
			requestParams.put("category_id", categoryId);
			addressUrl = C.php.HOME_PRODUCT_LIST;
		} else if ("ScreenCategory".equals(cateGoryType)) {
			addressUrl = C.php.SCREEN_CATEGORY_LIST;
			requestParams.put("page", String.valueOf(page));
			requestParams.put("page_count", String.valueOf(pageNumber));
			// Screening mode sends the joined id built on confirm, not categoryId.
			requestParams.put("category_id", screenCategoryId);
			
		} else if ("NewCategory".equals(cateGoryType)) {
			addressUrl = C.php.SHOP_NEW_PRODUCT_LIST;
			requestParams.put("page", String.valueOf(page));
			requestParams.put("page_count", String.valueOf(pageNumber));
			requestParams.put("user_type", "1");// 写死
		} else if("GoodCategory".equals(cateGoryType)){
			addressUrl = C.php.SHOP_GOOD_PRODUCT_LIST;
			requestParams.put("page", String.valueOf(page));
			requestParams.put("page_count", String.valueOf(pageNumber));
			requestParams.put("user_type", "1");// 写死
		} else{
			// Any other or missing cateGoryType falls through to a product search with categoryId
			// as the search value.
			requestParams.put(
					"user_id",
					AccountManager.getInstance().getUser() == null ? ""
							: AccountManager.getInstance().getUser().uid + "");
			requestParams.put("user_type", "1");// 写死
			requestParams.put("page", String.valueOf(page));
			requestParams.put("page_count", String.valueOf(pageNumber));
			requestParams.put("search_flag", "1");
			requestParams.put("search_value", categoryId);
			addressUrl =  C.php.SEARCH_PRODUCT_LIST;
		}
		RequestClient.request(5001, addressUrl, requestParams,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						try {
							ProductListInfo productListInfo = GsonTools.changeGsonToBean(content,
									ProductListInfo.class);
							// ret 0 is success. A page with fewer than 10 items, or none, disables
							// load-more; for example, 7 items returned turns off the pull-up
							// footer.
							if (productListInfo.ret == 0) {
								hideLoadingView();
								updateUI(productListInfo, isRefresh);
								if (productListInfo.data == null || productListInfo.data.size() < 10) {
									productlist_activity_lv.setPullLoadEnable(false);
								}
							} else {
								AppUtil.makeText(ProductListActivity.this, getResources().getString(R.string.server_error));
							}
						} catch (JsonSyntaxException e) {
							AppUtil.makeText(ProductListActivity.this, getResources().getString(R.string.server_error));
						}
						// Runs after both the success and the parse-error paths, so the refresh or
						// load-more indicator is always stopped once a reply arrives.
						hideLoadingView();
						if (isRefresh) {
							productlist_activity_lv.stopRefresh();
						} else {
							productlist_activity_lv.stopLoadMore();
						}
					};

					public void onFailure(Throwable error, String content) {
						if (isRefresh) {
							productlist_activity_lv.stopRefresh();
						} else {
							productlist_activity_lv.stopLoadMore();
						}
					}

				});
	}

	/**
	 * 请求筛选条件
	 */
	private void requestScreenData() {
		RequestParams params = new RequestParams();
		LogUtil.e("shop_screen_data", update_time + "");
		// Sends the last stored screening time, which stays 0 until screening data has been parsed
		// once.
		params.put("update_time", update_time + "");
		RequestClient.request(5001, C.php.SHOP_SCREEN_GET, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				LogUtil.e("shop_screen_data", content);
				// A network reply is parsed and, if its result is "OK", written to the cache.
				updateScreenUI(content, true);
			}

			public void onFailure(Throwable error, String content) {
				LogUtil.e("shop_screen_data", content);
			}
		});
	}

	private void updateUI(ProductListInfo productListInfo, boolean isRefresh) {
		// An empty page leaves page unchanged, so the next load-more asks for the same page again.
		if (productListInfo.data != null && productListInfo.data.size() > 0) {
			if (isRefresh) {
				productList.clear();
			}
			page++;
			productList.addAll(productListInfo.data);
			lvAdapter.notifyDataSetChanged();

		}
		// The empty-list text is shown only for HomeCategory. When productList is not empty, it
		// is hidden.
		if (productList.size() <= 0) {
			if ("HomeCategory".equals(cateGoryType)) {
				productlist_activity_nodata_tv.setVisibility(View.VISIBLE);
				productlist_activity_nodata_tv.setText("暂无" + categoryName + "商品~");
			} else {
				productlist_activity_nodata_tv.setVisibility(View.GONE);
			}

		} else {
			productlist_activity_nodata_tv.setVisibility(View.GONE);
		}

	}

	/**
	 * Accepts content only when its result is "OK". It takes the top-level entry whose id equals
	 * categoryId and puts its children into level 1 and the first child's children into level 2.
	 * It also preselects the first level-1 item. Any exception, including bad JSON, is only
	 * printed.
	 */
	private void updateScreenUI(String content, boolean isSaveCache) {
		try {
			ShopScreenInfo shopScreenInfo = GsonTools.changeGsonToBean(content, ShopScreenInfo.class);
			if (shopScreenInfo != null && "OK".equals(shopScreenInfo.getResult())) {
				// Stored even when the content came from the cache, so the following
				// requestScreenData call sends the cached time.
				update_time = shopScreenInfo.getData().getTime();
				// 请求成功保存缓存
				if (isSaveCache) {
					saveCache(content, update_time);
				}
				oneTypeName = shopScreenInfo.getData().getFirst_class_name();
				twoTypeName = shopScreenInfo.getData().getTwo_level_classification();
				threeTypeName = shopScreenInfo.getData().getThree_level_classification();
				if (!TextUtils.isEmpty(oneTypeName)) {
					productlist_screen_type1.setText(oneTypeName);
					productlist_screen_type1.setVisibility(View.VISIBLE);
					productlist_screen_line1.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(twoTypeName)) {
					productlist_screen_type2.setText(twoTypeName);
					productlist_screen_type2.setVisibility(View.VISIBLE);
					productlist_screen_line2.setVisibility(View.VISIBLE);
				}
				// The third title only gets its text here; the level-2 click handler makes it
				// visible.
				if (!TextUtils.isEmpty(threeTypeName)) {
					productlist_screen_type3.setText(threeTypeName);
				}
				List<ScreenInfo> screenInfos = shopScreenInfo.getData().getList();
				// Every entry is checked, so if several share categoryId, the last one fills the
				// grids.
				for (int i = 0; i < screenInfos.size(); i++) {
					if (categoryId.equals(screenInfos.get(i).getId())) {
						shopScreenInfos1.clear();
						shopScreenInfos1.addAll(screenInfos.get(i).getList());
						if (screenInfos.get(i).getList().size() > 0) {
							shopScreenInfos2.clear();
							shopScreenInfos2.addAll(screenInfos.get(i).getList()
									.get(0).getList());
							shopScreenAdapter2.notifyDataSetChanged();
							// 默认显示第二层
							ScreenInfo screenInfo = shopScreenInfos1.get(0);
							screenInfo.setIsSelect(true);
							shopScreenInfos1.set(0, screenInfo);
							shopScreenAdapter1.addDefaultSelectId(screenInfo);
						}
						shopScreenAdapter1.notifyDataSetChanged();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list's header row, so position p maps to productList.get(p - 1).
		// Positions past the last product are ignored.
		if (position > 0 && position <= productList.size()) {
			Intent intent = new Intent(this, ProductDetailActivity.class);
			intent.putExtra("productId", productList.get(position - 1).goods_id);
			startActivity(intent);
		}
	}

	private void test() {
		// Reads a bundled JSON asset and feeds it through updateUI as an appended page, without
		// any network request.
		String json = ShopUtils.readAssertFile(this, "product_list_data_test.json");
		ProductListInfo productListInfo = GsonTools.changeGsonToBean(json, ProductListInfo.class);
		updateUI(productListInfo, false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_tv_right:
			// The right title text, set up as the screening button, opens the drawer.
			drawerLayout.openDrawer(Gravity.END);
			break;
		case R.id.productlist_screen_btn_confirm:
			showLoadingView();
			// From here on, every refresh and load-more uses screenCategoryId, because initData
			// branches on this field.
			cateGoryType = "ScreenCategory";
			// 确定
			screenCategoryId = categoryId;
			if (shopScreenAdapter1.getSelectSize() > 0) {
				screenCategoryId = screenCategoryId + "_" + shopScreenAdapter1.getSelectIds()[0];
				if (shopScreenAdapter2.getSelectSize() > 0) {
					screenCategoryId = screenCategoryId + "_" + shopScreenAdapter2.getSelectIds()[0];
					if (shopScreenAdapter3.getSelectSize() > 0) {
						screenCategoryId = screenCategoryId + "_"
								+ shopScreenAdapter3.getSelectIds()[0];
					}
				}
			}
			// Page, footer and rows are reset before the request, so the screened results replace
			// the old list rather than being appended.
			page = 1;
			productlist_activity_lv.setPullLoadEnable(true);
			productList.clear();
			lvAdapter.notifyDataSetChanged();
			initData(true);
			drawerLayout.closeDrawer(Gravity.END);
			break;
		case R.id.title_iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and leaves the activity only when the drawer is closed.
		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(Gravity.END);
		} else {
			super.onBackPressed();
		}
	}

	// 上啦加载
	@Override
	public void onLoadMore() {
		// Loads the current page after a one-second delay and appends it, since isRefresh is
		// false.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initData(false);
			}
		}, 1000);

	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Restarts paging at page 1, replaces all rows and re-enables load-more, which an
				// earlier short page may have turned off.
				page = 1;
				initData(true);
				productlist_activity_lv.setPullLoadEnable(true);
			}
		}, 1000);
	}
}
