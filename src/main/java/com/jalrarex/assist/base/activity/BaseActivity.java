/*
 * Base for the app's screens. onCreate installs a shared shell layout, and a subclass's
 * setContentView call adds its own layout into the shell's content frame instead of replacing the
 * window content. The optional parts of the shell (the top title bar and two loading overlays) sit
 * in ViewStubs and are inflated by whichever method first needs them; each stub field, once set,
 * marks that part as inflated. One loading dialog is created on first use and dismissed in
 * onDestroy. Clicks that reach onClick are throttled by a timestamp kept in MainApp and dropped
 * when there is no network before they reach processClick.
 */
package com.jalrarex.assist.base.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.TitleRelativeLayout;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.DateUtil;

/**
 * Activity基础类，负责处理共用的视图部分
 *
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/*********************************************************************************
	 ******************************************************************************** 定义常量与变量
	 *********************************************************************************/
	private TitleRelativeLayout base_activity_top_layout;// 顶部主界面
	/**
	 * Host frame for the subclass layout; it is hidden while the full-screen loading overlay
	 * shows.
	 */
	private FrameLayout base_activity_content_view;// 子视图层级
	private FrameLayout base_activity_menu_view;// 菜单视图层级
	private RelativeLayout base_activity_loading_rl;// 共用加载
	private RelativeLayout base_activity_loading2_rl;// 共用加载
	private Dialog loadingDialog;
	public DrawerLayout drawerLayout;

	/**
	 * Each stub stays null until first inflated, because ViewStub.inflate may be called only once.
	 */
	private ViewStub base_activity_top_layout_stub;
	private ViewStub base_activity_loading_layout_stub;
	private ViewStub base_activity_loading2_layout_stub;

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super is called so the shell layout becomes the window content; the overridden
		// setContentView below would instead nest it in a frame that does not yet exist.
		super.setContentView(R.layout.activity_base);
		initView();
	}

	/**
	 * 重置视图层
	 * 
	 * @param layoutResID
	 *            视图资源ID
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// Inflates the subclass layout with no parent and appends it to the content frame, so a
		// second call stacks another layout on top.
		View viewLayout = View.inflate(this.getApplicationContext(),
				layoutResID, null);
		base_activity_content_view.addView(viewLayout);
		// The drawer is kept closed and cannot be swiped open, so the right menu opens only if
		// code unlocks or opens it.
		drawerLayout = (DrawerLayout) getViewById(R.id.base_drawer_layout);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	public void setRightMenuView(@LayoutRes int layoutResID) {
		View viewLayout = View.inflate(this.getApplicationContext(),
				layoutResID, null);
		base_activity_menu_view.addView(viewLayout);
	}

	/**
	 * 通过View的ID获得控件实例，供子类调用
	 * 
	 * @param id
	 *            视图ID
	 * @param <VT>
	 *            视图类型
	 * @return
	 */
	protected <VT extends View> VT getViewById(@IdRes int id) {
		return (VT) findViewById(id);
	}

	/**
	 * 解决状态栏与上面tab重叠的问题 版本兼容：4.4 以后兼容
	 */
	private void initView() {
		// Must run after the shell layout is set, or these lookups return null.
		base_activity_content_view = getViewById(R.id.base_activity_content_view);
		base_activity_menu_view = getViewById(R.id.base_activity_menu_view);
		// Android4.4以后兼容 -start

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// On Lollipop and later the translucent flag set above is cleared again; the layout is
		// instead drawn full screen under a transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		// Android4.4以后兼容 -end
	}

	/**
	 * 显示全屏加载
	 */
	public void showLoadingView() {
		// Inflate the overlay on first use. The hide method repeats this check, so hiding before
		// showing also works.
		if (base_activity_loading_layout_stub == null) {
			base_activity_loading_layout_stub = getViewById(R.id.base_activity_loading_layout_stub);
			base_activity_loading_layout_stub.inflate();

			base_activity_loading_rl = (RelativeLayout) getViewById(R.id.base_activity_loading_rl);
		}
		base_activity_loading_rl.setVisibility(View.VISIBLE);
		// The content is removed from layout, not just covered, until hideLoadingView runs.
		base_activity_content_view.setVisibility(View.GONE);
	}

	/**
	 * 隐藏全屏加载
	 */
	public void hideLoadingView() {
		if (base_activity_loading_layout_stub == null) {
			base_activity_loading_layout_stub = getViewById(R.id.base_activity_loading_layout_stub);
			base_activity_loading_layout_stub.inflate();

			base_activity_loading_rl = (RelativeLayout) getViewById(R.id.base_activity_loading_rl);
		}
		base_activity_loading_rl.setVisibility(View.GONE);
		base_activity_content_view.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示兼容加载1
	 */
	public void showLoadingView2() {
		if (base_activity_loading2_layout_stub == null) {
			base_activity_loading2_layout_stub = getViewById(R.id.base_activity_loading2_layout_stub);
			base_activity_loading2_layout_stub.inflate();

			base_activity_loading2_rl = (RelativeLayout) getViewById(R.id.base_activity_loading2_rl);
		}
		// Unlike the full-screen overlay, this one leaves the content visible underneath.
		base_activity_loading2_rl.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏兼容加载1
	 */
	public void hideLoadingView2() {
		if (base_activity_loading2_layout_stub == null) {
			base_activity_loading2_layout_stub = getViewById(R.id.base_activity_loading2_layout_stub);
			base_activity_loading2_layout_stub.inflate();

			base_activity_loading2_rl = (RelativeLayout) getViewById(R.id.base_activity_loading2_rl);
		}
		base_activity_loading2_rl.setVisibility(View.GONE);
	}

	/**
	 * 显示兼容加载2
	 */
	public void showLoadingDialog() {
		if (loadingDialog == null) {
			// The dialog is built once and reused. Back can close it, but a touch outside cannot.
			loadingDialog = new Dialog(this, R.style.loading_translucent_dialog);
			loadingDialog.setContentView(R.layout.layout_base_loadingview3);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(true);
		}
		// The isShowing check makes repeated calls harmless, so nested loads do not stack dialogs.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 隐藏兼容加载2 加载
	 */
	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 销毁时关闭加载对话框
	 */
	@Override
	protected void onDestroy() {
		// Dismissed before super so its window does not stay attached to the finishing activity.
		hideLoadingDialog();
		super.onDestroy();
	}

	/**
	 * 调整兼容LoadingViewTop高度
	 */
	public void setLoadingView2TopHeight(int height) {
		if (base_activity_loading2_layout_stub == null) {
			base_activity_loading2_layout_stub = getViewById(R.id.base_activity_loading2_layout_stub);
			base_activity_loading2_layout_stub.inflate();

			base_activity_loading2_rl = (RelativeLayout) getViewById(R.id.base_activity_loading2_rl);
		}

		// The overlay gets new match-parent params offset from the top by height in dp; for
		// example, 48 dp at density 2.0 gives a 96 px margin.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, height, getResources()
						.getDisplayMetrics());
		base_activity_loading2_rl.setLayoutParams(layoutParams);
	}

	/**
	 * 设置标题文本
	 * 
	 * @param title
	 *            标题文本
	 */
	public void setTopTitleText(String title) {
		// Requires an earlier showTopView call, since the title bar field is assigned only there.
		base_activity_top_layout.getTitleText().setText(title);
	}

	/**
	 * 设置标题文本
	 * 
	 * @param titleID
	 *            标题文本
	 */
	public void setTopTitleText(int titleID) {
		base_activity_top_layout.getTitleText().setText(titleID);
	}

	/**
	 * 显示 or 隐藏顶部布局
	 * 
	 * @param isShow
	 *            显示or隐藏
	 */
	public void showTopView(boolean isShow) {
		// Inflates the title bar once; after that the call only toggles its visibility.
		if (base_activity_top_layout_stub == null) {
			base_activity_top_layout_stub = getViewById(R.id.base_activity_top_layout_stub);
			base_activity_top_layout_stub.inflate();

			base_activity_top_layout = getViewById(R.id.base_activity_top_layout);
		}

		if (isShow) {
			base_activity_top_layout.setVisibility(View.VISIBLE);
		} else {
			base_activity_top_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取标题右侧控件
	 * 
	 * @return 标题右侧控件
	 */
	public TextView getTopRightTextView() {
		return base_activity_top_layout.getTitleRight();
	}

	/**
	 * 获取ImageView标题右侧按钮
	 * 
	 * @return 标题右侧ImageView按钮
	 */
	public ImageView getTopRightImageView() {
		return base_activity_top_layout.getImageViewRight();
	}

	/**
	 * 获取ImageView标题左侧按钮
	 * 
	 * @return 标题左侧ImageView按钮
	 */
	public ImageView getTopLeftImageView() {
		return base_activity_top_layout.getTitleLeft();
	}

	/**
	 * Subclasses override this to handle clicks that pass the throttle and network checks in
	 * onClick.
	 */
	public void processClick(View v) {
	}

	/**
	 * Invoked when a view is clicked.
	 * 
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		// 防止连续点击，并在有网络时才处理点击
		long current = Long.parseLong(DateUtil.getCurrentDate1());
		// Clicks count only when the parsed current time exceeds the last accepted value by at
		// least 10. That value is stored in MainApp, so the window is shared by every activity.
		if (current - MainApp.getInstance().getCurrentDate() >= 10) {
			MainApp.getInstance().setCurrentDate(current);
			// The timestamp is already updated, so a click with no network still starts a new
			// throttle window.
			if (!AppUtil.NetWorkStatus(BaseActivity.this)) {
				AppUtil.makeText(BaseActivity.this, getResources().getString(R.string.network));
			} else {
				processClick(v);
			}
		}
	}

}
