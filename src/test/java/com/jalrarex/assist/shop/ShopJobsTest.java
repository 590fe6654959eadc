/*
 * Drives the app's shop screens from end to end under Robolectric. Each test opens the home
 * activity on a tab, clicks real views, and waits for server replies by turning the main looper
 * until a condition holds. The helpers all follow one pattern: start or click something, take the
 * started activity with next, then poll with until, because replies arrive on other threads and
 * views change only when the looper runs. signedIn registers a fresh user in the server state and
 * logs in through the password screen, so tests that need an account call it after opening a tab.
 * order and the ShopApi and PayApi calls set server data directly, skipping the screens that would
 * otherwise create it.
 */
package com.jalrarex.assist.shop;

import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarex.assist.TestSupport;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.account.PasswordLoginActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.order.Act_Order_Address;
import com.jalrarex.assist.payment.PayChannelActivity;
import com.jalrarex.assist.shop.activity.LogisticsActivity;
import com.jalrarex.assist.shop.activity.ProductCollectionActivity;
import com.jalrarex.assist.shop.activity.ProductConfirmOrderActivity;
import com.jalrarex.assist.shop.activity.ProductDetailActivity;
import com.jalrarex.assist.shop.activity.ProductListActivity;
import com.jalrarex.assist.shop.activity.ProductOrderDetailActivity;
import com.jalrarex.assist.shop.activity.ProductOrderListActivity;
import com.jalrarex.assist.shop.activity.SearchActivity;
import com.jalrarex.assist.shop.activity.ShoppingCartActivity;
import com.jalrarex.assist.shop.domain.PayInfo;
import com.jalrarex.assist.shop.ui.FlowLayout;
import com.jalrarex.assist.shop.utils.SharePrefUtil;
import com.jalrarex.assist.wxapi.WXPayEntryActivity;
import com.jalrarex.common.LoadMoreListView;
import com.jalrarex.common.customview.CustomDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.billing.StubBilling;
import stubs.server.PayApi;
import stubs.server.ShopApi;
import stubs.server.State;

/** Each shop job as a user runs it from the shop tab (orders: the group tab), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Seeded from the clock, so each run starts its phone numbers at a different point; signedIn
     * increments it before each use and keeps only its last eight digits.
     */
    private static long phones = System.nanoTime() % 100000000L;

    static <T extends Activity> T next(Class<T> cls) {
        // Hands TestSupport.next this class's until as the way to wait.
        return TestSupport.next(cls, ShopJobsTest::until);
    }

    static HomeActivity tab(int id) {
        server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The click switches tabs; idle(0) then runs the tasks it queued on the main looper
        // without moving the looper's clock, so the tab's views exist when the caller looks them
        // up.
        home.findViewById(id).performClick();
        idle(0);
        return home;
    }

    static HomeActivity shopTab() {
        return tab(R.id.home_tab_shop);
    }

    /** A new user, signed in on the password screen; the screens it leads to are passed over. */
    static long signedIn() {
        // Builds an 11-digit number from 137 and the counter's last eight digits, zero-padded: a
        // counter at 12345678 becomes 12345679 and gives 13712345679, and once the counter passes
        // 99999999 the digits wrap back to 00000000.
        String phone = "137" + String.format("%08d", ++phones % 100000000L);
        State.User u;
        // The state is locked so that no other thread reading it sees the new user before its
        // password is set.
        synchronized (server().state) {
            u = server().state.newUser(phone);
            u.pw = "secret1";
        }
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.pwd_login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_login_pwd_et)).setText("secret1");
        click(login, R.id.pwd_login_login_btn);
        // Waits for the login screen to finish after a successful reply; drain then empties the
        // started-activity queue, so a later next in the test does not pick up a screen that login
        // opened.
        until(login::isFinishing);
        drain();
        return u.uid;
    }

    /**
     * Runs the main looper, its clock moving on 10 ms a turn, until done holds (at most TestSupport.WAIT_MS): a
     * pending layout pass holds back the replies queued behind it until its frame is due.
     */
    static void until(BooleanSupplier done) {
        // The deadline is wall-clock time, not the looper's clock, so work done on other threads,
        // such as network replies, gets real time in which to arrive.
        long end = System.currentTimeMillis() + TestSupport.WAIT_MS;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            // Each turn advances the paused looper 10 ms and then sleeps 10 ms of real time,
            // letting background replies post to the main queue before the next turn.
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the deadline still bounds the
                // loop.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Forgets the screens started so far. */
    static void drain() {
        // Each call to getNextStartedActivity removes one intent from the application's queue of
        // started activities, so the loop empties that queue; the body has nothing else to do.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    static void idle(long ms) {
        // The paused main looper runs only when told to: this runs every task due now, then
        // advances the clock by ms and runs the tasks that fall due along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View v) {
        // Throws ClassCastException for a view that is not a TextView; EditText and Button qualify
        // because they extend it.
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static void click(Activity a, int id) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // a tap on a view that does nothing.
        assertTrue(a.findViewById(id).performClick());
    }

    static String toast() {
        // Returns the latest toast shown so far, not necessarily one raised by the last action, so
        // each assertion directly follows the action that should raise its toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows of a list, headers and footers left out. */
    static int rows(ListView lv) {
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter, whose
        // count includes them; the wrapped adapter counts data rows only. For example, ten
        // products plus a load-more footer count 11 outside and 10 inside.
        return lv.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() : lv.getAdapter().getCount();
    }

    /** Row i of a list or grid, as its adapter draws it. */
    static View row(android.widget.AbsListView lv, int i) {
        // ListView positions count headers first, so data row i sits at i plus the header count; a
        // GridView has no headers. A null convertView makes the adapter build a new row rather
        // than return the one on screen.
        int head = lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0;
        return lv.getAdapter().getView(i + head, null, lv);
    }

    /** Taps the i-th product of the home's section s. */
    static ProductDetailActivity product(HomeActivity home, int s, int i) {
        ViewGroup sections = home.findViewById(R.id.fragment_shop_ll);
        // The home shows three category sections once its reply is drawn; s indexes them from 0 to
        // 2.
        until(() -> sections.getChildCount() == 3);
        row((GridView) sections.getChildAt(s).findViewById(R.id.fragment_shop_gorycate_gv), i).performClick();
        ProductDetailActivity d = next(ProductDetailActivity.class);
        // The detail counts as ready once the product name is filled in from the reply.
        until(() -> !text(d, R.id.productdetail_activity_page1_name).isEmpty());
        return d;
    }

    /** An order as the confirm screen submits it, made on the server for the user. */
    static String order(long uid, String goods, int count, String... coupon) throws Exception {
        // Posts the same form the confirm screen sends, straight over HTTP: goodsList as
        // URL-encoded JSON, fixed consignee fields, and c_id only when a coupon id is passed.
        // Writing to the output stream turns the request into a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(C.php.COMMIT_ORDER + "?user_id=" + uid + "&user_type=1").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("commit_info=" + URLEncoder.encode("{\"goodsList\":[{\"goods_id\":\"" + goods
                + "\",\"goods_count\":\"" + count + "\"}]}", "UTF-8") + "&name=Li&tel=13800000000&address=Changsha&type=1"
                + (coupon.length > 0 ? "&c_id=" + coupon[0] : "")).getBytes("UTF-8"));
        // Reading the input stream sends the request and blocks until the reply arrives; an error
        // status throws here and fails the test. data.order_id of the reply is returned.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data").getString("order_id");
    }

    static ProductOrderDetailActivity orderDetail(String orderId) {
        // Opens the detail directly with the orderId extra instead of through a list; the state
        // label being filled in marks the reply as drawn.
        ProductOrderDetailActivity d = Robolectric.buildActivity(ProductOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        until(() -> !text(d, R.id.productorderdetail_activity_orderstate).isEmpty());
        return d;
    }

    @Test
    public void homeShowsBannerAndOneSectionPerCategoryThenFromCacheFirst() {
        HomeActivity home = shopTab();
        ViewGroup sections = home.findViewById(R.id.fragment_shop_ll);
        // Waits for the three category sections, then checks the second section's title and the
        // first section's first product, whose price is shown with two decimals.
        until(() -> sections.getChildCount() == 3);
        assertEquals("配件", text(sections.getChildAt(1).findViewById(R.id.fragment_shop_gorycate_name)));
        View first = row((GridView) sections.getChildAt(0).findViewById(R.id.fragment_shop_gorycate_gv), 0);
        assertEquals("剪叉式高空作业平台 SJY0.3-8", text(first.findViewById(R.id.fragment_shop_category_gv_item_name)));
        assertEquals("¥88000.00", text(first.findViewById(R.id.fragment_shop_category_gv_item_currentprice)));
        // The banner's indicator holds three dots.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.fragment_shop_ll_dots)).getChildCount());

        // Opened again, the tab draws the saved home before any reply.
        ViewGroup again = shopTab().findViewById(R.id.fragment_shop_ll);
        // This is asserted without waiting, so a count of 3 here can only come from what the first
        // visit left behind.
        assertEquals(3, again.getChildCount());
    }

    @Test
    public void categoryListPagesTenAtATime() {
        click(shopTab(), R.id.fragment_shop_tv2);
        ProductListActivity list = next(ProductListActivity.class);
        ListView lv = list.findViewById(R.id.productlist_activity_lv);
        // The first page holds ten rows; the second load adds six more, for sixteen in all.
        until(() -> rows(lv) == 10);
        assertEquals("配件", text(list, R.id.title_tv_textview));
        // The struck-through original price keeps its anti-aliasing.
        TextView original = row(lv, 0).findViewById(R.id.productlist_activity_lv_item_originalprice);
        assertEquals("¥24.00", text(original));
        assertTrue((original.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
        // The footer asks for the next page, after its one-second pause.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        // Advances the looper past the footer's pause before polling for the reply.
        idle(1000);
        until(() -> rows(lv) == 16);
    }

    @Test
    public void filterNarrowsTheListAndAnUntickedLevelIsDropped() {
        click(shopTab(), R.id.fragment_shop_tv2);
        ProductListActivity list = next(ProductListActivity.class);
        ListView lv = list.findViewById(R.id.productlist_activity_lv);
        GridView one = list.findViewById(R.id.productlist_screen_gv_1);
        GridView two = list.findViewById(R.id.productlist_screen_gv_2);
        GridView three = list.findViewById(R.id.productlist_screen_gv_3);
        // Waits for both the first page and the first filter level's two options, since ticking
        // options before they load would click rows that do not exist yet.
        until(() -> rows(lv) == 10 && one.getAdapter().getCount() == 2);
        // title_tv_right opens the filter panel.
        click(list, R.id.title_tv_right);
        // 液压件 is ticked at first; its kinds are 油缸 and 液压泵, 油缸's sizes 小型 and 大型.
        row(two, 0).performClick();
        row(three, 1).performClick();
        click(list, R.id.productlist_screen_btn_confirm);
        until(() -> rows(lv) == 2);
        assertEquals("大型油缸 A型", text(row(lv, 0).findViewById(R.id.productlist_activity_lv_item_name)));

        // A second tap on the same size unticks it, so the confirmed filter falls back to the kind
        // alone and shows four products.
        row(three, 1).performClick();
        click(list, R.id.productlist_screen_btn_confirm);
        until(() -> rows(lv) == 4);
    }

    @Test
    public void searchByHotWordPagesAndRefusesBlankAndShowsNoResult() {
        click(shopTab(), R.id.fragment_shop_et);
        SearchActivity s = next(SearchActivity.class);
        FlowLayout words = s.findViewById(R.id.search_activity_fl);
        // The flow layout holds nine hot words once they load.
        until(() -> words.getChildCount() == 9);
        EditText field = s.findViewById(R.id.search_activity_et);
        field.setText("  ");
        // Only a key-up of ENTER starts the search; the two spaces in the field count as blank.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索内容不能为空!", toast());

        LoadMoreListView lv = s.findViewById(R.id.search_activity_lv);
        // The hot word is found by its text rather than by its position.
        for (int i = 0; i < words.getChildCount(); i++) {
            if ("油缸".equals(text(words.getChildAt(i)))) {
                words.getChildAt(i).performClick();
            }
        }
        until(() -> rows(lv) == 4);
        // search_activity_center_ll is visible while a search has results; the search with no
        // match at the end hides it.
        assertEquals(View.VISIBLE, s.findViewById(R.id.search_activity_center_ll).getVisibility());

        field.setText("型");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        until(() -> rows(lv) == 10);
        // Selecting position 10, just past the ten loaded rows, brings the list's end into view so
        // it asks for page two; the looper is then advanced a second, in two steps, before waiting
        // for twenty rows.
        lv.setSelection(10);
        idle(500);
        idle(500);
        until(() -> rows(lv) == 20);

        field.setText("挖掘机");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // search_activity_rl appears for a search with no match, while the results area is hidden.
        until(() -> s.findViewById(R.id.search_activity_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s.findViewById(R.id.search_activity_center_ll).getVisibility());
    }

    @Test
    public void detailShowsTheProductAndKeepsTheQuantityWithinStock() {
        ProductDetailActivity d = product(shopTab(), 1, 0);
        assertEquals("小型油缸 A型", text(d, R.id.productdetail_activity_page1_name));
        assertEquals("¥20.00", text(d, R.id.productdetail_activity_page1_price));
        assertEquals("¥24.00", text(d, R.id.productdetail_activity_page1_originalprice));
        assertEquals("商家  长沙液压配件行", text(d, R.id.productdetail_activity_page1_commanyname));
        // The count field reads 3, the same figure the selector below stops at.
        assertEquals("3", text(d, R.id.productdetail_activity_page1_tv_numcount));
        ListView params = d.findViewById(R.id.productdetail_activity_page3_lv);
        // The parameter list gets its adapter only once its reply arrives, hence the wait on the
        // adapter rather than on a row count.
        until(() -> params.getAdapter() != null);
        assertEquals(4, rows(params));

        // Stock is 3: two more, then the third is refused.
        for (int i = 0; i < 3; i++) {
            click(d, R.id.number_selector_tv_3);
        }
        // number_selector_tv_2 holds the quantity; tv_3 is the plus button and tv_1 the minus
        // button, as the cart test also uses them.
        assertEquals("3", text(d, R.id.number_selector_tv_2));
        assertEquals("库存不足,无法继续添加", toast());
    }

    @Test
    public void collectBehindLoginThenTheFavouritesListThenUncollect() {
        HomeActivity home = shopTab();
        // Logged out first, so the collect tap leads to the login screen instead of the server.
        AccountManager.getInstance().setLogout();
        ProductDetailActivity d = product(home, 1, 1);
        click(d, R.id.productdetail_activity_collection);
        // next only checks that a LoginActivity was started; that screen is left as it is, and
        // signedIn logs in on its own screen.
        next(LoginActivity.class);

        signedIn();
        d = product(home, 1, 1);
        click(d, R.id.productdetail_activity_collection);
        // Copied into an effectively final local so the lambdas can read it, since d is reassigned
        // above.
        ProductDetailActivity detail = d;
        until(() -> "已收藏".equals(text(detail, R.id.productdetail_activity_collection)));
        assertEquals("收藏成功", toast());

        click(home, R.id.fragment_shop_tv4);
        ProductCollectionActivity favourites = next(ProductCollectionActivity.class);
        ListView lv = favourites.findViewById(R.id.productcollection_activity_lv);
        until(() -> rows(lv) == 1);
        assertEquals("小型油缸 B型", text(row(lv, 0).findViewById(R.id.productcollection_activity_lv_name)));
        // Opened while a detail screen's reload flag is still set, the list loads its first page once.
        SharePrefUtil.saveBoolean(favourites, "ProductCollectionActivityUpdateFlag", true);
        click(home, R.id.fragment_shop_tv4);
        ListView again = next(ProductCollectionActivity.class).findViewById(R.id.productcollection_activity_lv);
        // Waiting a further second after the first row appears gives any second load time to land,
        // so the check of exactly one row would catch a duplicate.
        long settled = System.currentTimeMillis() + 1000;
        until(() -> rows(again) > 0 && System.currentTimeMillis() > settled);
        assertEquals(1, rows(again));

        // d still reads 已收藏, so this tap removes the favourite and the label returns to 收藏.
        click(d, R.id.productdetail_activity_collection);
        until(() -> "收藏".equals(text(detail, R.id.productdetail_activity_collection)));
    }

    @Test
    public void cartPerSellerTotalsQuantityDeleteAndCheckoutOfTheTicked() throws Exception {
        HomeActivity home = shopTab();
        signedIn();
        // Adds products 2 and 3 of section 1; the cart badge on the detail reads i - 1, so 1 and
        // then 2.
        for (int i = 2; i <= 3; i++) {
            ProductDetailActivity d = product(home, 1, i);
            click(d, R.id.productdetail_activity_add_shoppingcart);
            String count = String.valueOf(i - 1);
            until(() -> count.equals(text(d, R.id.productdetail_shop_cart_count)));
            assertEquals("加入购物车成功", toast());
        }
        click(home, R.id.fragment_shop_cart);
        ShoppingCartActivity cart = next(ShoppingCartActivity.class);
        ViewGroup sellers = cart.findViewById(R.id.shoppingcart_activity_ll);
        // The two products belong to different sellers, so the cart draws one section for each.
        until(() -> sellers.getChildCount() == 2);
        GridView first = sellers.getChildAt(0).findViewById(R.id.shoppingcart_activity_ll_item_gv);
        GridView second = sellers.getChildAt(1).findViewById(R.id.shoppingcart_activity_ll_item_gv);

        View a = row(first, 0);
        ((android.widget.CheckBox) a.findViewById(R.id.shoppingcart_activity_ll_item_gv_item_cb)).setChecked(true);
        // One ticked item at ¥50.00 gives a total of ¥50.00 and a checkout count of 1.
        assertEquals("¥50.00", text(cart, R.id.shoppingcart_activity_totalPrice));
        assertEquals("去结算(1)", text(cart, R.id.shoppingcart_activity_totalSpecies));
        assertTrue(cart.findViewById(R.id.shoppingcart_activity_totalSpecies).isEnabled());
        Thread.sleep(500);
        assertTrue(a.findViewById(R.id.number_selector_tv_3).performClick());
        // The doubled total shows only after the tap is handled, so it is polled for: 2 × ¥50.00 =
        // ¥100.00.
        until(() -> "¥100.00".equals(text(cart, R.id.shoppingcart_activity_totalPrice)));
        assertEquals("2", text(a.findViewById(R.id.number_selector_tv_2)));

        // Checkout takes a copy of the cart without the unticked: the cart keeps them.
        click(cart, R.id.shoppingcart_activity_totalSpecies);
        // The confirm intent carries a serialized PayInfo holding only the ticked seller, with a
        // product count of 2, the quantity just set.
        PayInfo pay = (PayInfo) next(ProductConfirmOrderActivity.class).getIntent().getSerializableExtra("payInfo");
        assertEquals(1, pay.companyInfoList.size());
        assertEquals("2", pay.companyInfoList.get(0).productInfoList.get(0).productNumber);
        View b = row(second, 0);
        ((android.widget.CheckBox) b.findViewById(R.id.shoppingcart_activity_ll_item_gv_item_cb)).setChecked(true);
        // ¥100.00 plus the second seller's ticked item at ¥65.00.
        assertEquals("¥165.00", text(cart, R.id.shoppingcart_activity_totalPrice));
        click(cart, R.id.shoppingcart_activity_totalSpecies);
        ProductConfirmOrderActivity confirm = next(ProductConfirmOrderActivity.class);
        assertEquals(2, ((PayInfo) confirm.getIntent().getSerializableExtra("payInfo")).companyInfoList.size());
        // The confirm screen's payable total matches the cart total for both sellers.
        assertEquals("¥165.00", text(confirm, R.id.productconfirm_order_activity_pay_totalprice));

        // At one, minus asks to delete; the seller's section goes and the total drops.
        Thread.sleep(500);
        // With b at one, minus opens the shared static dialog, and its ok button confirms the
        // deletion.
        assertTrue(b.findViewById(R.id.number_selector_tv_1).performClick());
        assertTrue(CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick());
        until(() -> sellers.getChildCount() == 1);
        assertEquals("删除成功", toast());
        // Only the first seller's two items remain, ¥100.00 in all.
        assertEquals("¥100.00", text(cart, R.id.shoppingcart_activity_totalPrice));

        HomeActivity again = shopTab();
        // A new home shows the cart badge, since an item is still in the cart.
        until(() -> again.findViewById(R.id.fragment_shop_cart_count).getVisibility() == View.VISIBLE);
    }

    @Test
    public void buyNowConfirmWithAddressAndDefaultCouponThenPay() {
        HomeActivity home = shopTab();
        long uid = signedIn();
        // Opened without its type, the screen refuses and closes.
        assertTrue(Robolectric.buildActivity(ProductConfirmOrderActivity.class).setup().get().isFinishing());
        // Grants the new user a coupon worth 500, which the confirm screen later shows as -¥5.00.
        PayApi.grant(uid, 500, 0, 30);
        ProductDetailActivity d = product(home, 2, 0);
        // One tap on plus makes two of section 2's first product, ¥100.00 in total.
        click(d, R.id.number_selector_tv_3);
        click(d, R.id.productdetail_activity_add_pay);
        ProductConfirmOrderActivity confirm = next(ProductConfirmOrderActivity.class);
        assertEquals("¥100.00", text(confirm, R.id.productconfirm_order_activity_total_price));
        click(confirm, R.id.productconfirm_order_activity_commit);
        assertEquals("请选择收货地址!", toast());

        click(confirm, R.id.productconfirm_order_activity_address_add_rl);
        // The address tap starts the chooser for a result; its intent is kept so that the result
        // can be delivered against the same request.
        Intent chooser = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(Act_Order_Address.class.getName(), chooser.getComponent().getClassName());
        // The consignee screen keeps what was typed when it is turned.
        ActivityController<Act_Order_Address> consignee = Robolectric.buildActivity(Act_Order_Address.class, chooser).setup();
        ((EditText) consignee.get().findViewById(R.id.TextView_contact)).setText("李四");
        // recreate runs the destroy-and-create cycle of a configuration change, carrying the saved
        // state across.
        consignee.recreate();
        assertEquals("李四", text(consignee.get(), R.id.TextView_contact));
        Intent address = new Intent().putExtra("address", "长沙市岳麓区").putExtra("tel", "13800000000")
                .putExtra("people", "李四").putExtra("longitude", "112.9").putExtra("latitude", "28.2");
        // Delivers the address extras as the chooser's answer with result code 1.
        shadowOf(confirm).receiveResult(chooser, 1, address);
        drain();
        until(() -> "-¥5.00".equals(text(confirm, R.id.productconfirm_order_activity_preferential_price)));
        // ¥100.00 less the ¥5.00 coupon leaves ¥95.00 to pay.
        assertEquals("¥95.00", text(confirm, R.id.productconfirm_order_activity_pay_totalprice));

        click(confirm, R.id.productconfirm_order_activity_commit);
        PayChannelActivity pay = next(PayChannelActivity.class);
        String orderId = pay.getIntent().getStringExtra("orderId");
        // The server recorded the order with the discount of 500 granted above.
        assertEquals(500, ShopApi.orders.get(orderId).discount);

        // Cancelled in Alipay: the order stays unpaid, the confirm screen closes on the result and
        // the order's detail opens, from where it is paid.
        click(pay, R.id.btn_confirm);
        until(confirm::isFinishing);
        ProductOrderDetailActivity detail = next(ProductOrderDetailActivity.class);
        until(() -> "待支付".equals(text(detail, R.id.productorderdetail_activity_orderstate)));
        assertEquals("¥95.00", text(detail, R.id.productorderdetail_activity_pay_price));
        click(detail, R.id.productorderdetail_activity_action2);
        // Set just before the second confirm; the first confirm, made without it, left the order
        // unpaid.
        StubBilling.payNextAsPaid();
        click(next(PayChannelActivity.class), R.id.btn_confirm);
        until(() -> ShopApi.orders.get(orderId).status == 2);

        // Paid with WeChat: its answer comes back to the payment screen, which opens the paid order's detail.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // installPackage registers the package with the shadow package manager, so any check for
        // it on the device now finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        drain();
        click(product(home, 2, 0), R.id.productdetail_activity_add_pay);
        ProductConfirmOrderActivity again = next(ProductConfirmOrderActivity.class);
        click(again, R.id.productconfirm_order_activity_address_add_rl);
        // The same address flow as above, reusing the first order's extras.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, 1, address);
        drain();
        click(again, R.id.productconfirm_order_activity_commit);
        Intent[] paying = new Intent[1];
        // The payment screen is taken as a raw intent rather than through next, so that it can be
        // built under an ActivityController and later handed a new intent.
        until(() -> (paying[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<PayChannelActivity> wx = Robolectric.buildActivity(PayChannelActivity.class, paying[0]).setup();
        // rl_wx selects the WeChat channel before the confirm.
        click(wx.get(), R.id.rl_wx);
        StubBilling.payNextAsPaid();
        click(wx.get(), R.id.btn_confirm);
        next(WXPayEntryActivity.class);
        // newIntent on the controller calls the payment screen's onNewIntent with the intent that
        // the WeChat entry screen started.
        wx.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        until(again::isFinishing);
        ProductOrderDetailActivity paid = next(ProductOrderDetailActivity.class);
        until(() -> "待收货".equals(text(paid, R.id.productorderdetail_activity_orderstate)));
        // The payment screen has closed by the time the paid order's detail opens.
        assertTrue(wx.get().isFinishing());
    }

    @Test
    public void aCouponPastTheDaysLimitStillLeadsToPayment() throws Exception {
        HomeActivity home = shopTab();
        long uid = signedIn();
        // The first coupon is spent on an order made directly on the server, so the second, picked
        // below, runs into the limit on commit.
        order(uid, "124", 1, String.valueOf(PayApi.grant(uid, 300, 0, 30)));
        long spent = PayApi.grant(uid, 500, 0, 30);
        ProductDetailActivity d = product(home, 2, 1);
        click(d, R.id.productdetail_activity_add_pay);
        ProductConfirmOrderActivity confirm = next(ProductConfirmOrderActivity.class);
        click(confirm, R.id.productconfirm_order_activity_address_add_rl);
        Intent chooser = shadowOf(confirm).getNextStartedActivityForResult().intent;
        shadowOf(confirm).receiveResult(chooser, 1, new Intent().putExtra("address", "长沙市").putExtra("tel", "13800000000")
                .putExtra("people", "王五").putExtra("longitude", "112.9").putExtra("latitude", "28.2"));
        click(confirm, R.id.productconfirm_order_activity_coupon_no);
        Intent picker = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // Answers the coupon picker with RESULT_OK and the chosen coupon's id, amount and prompt.
        shadowOf(confirm).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("RESULT_KEY_ID", String.valueOf(spent))
                .putExtra("RESULT_KEY_MONEY", "500").putExtra("RESULT_KEY_PROMPT", "立减5.00"));
        drain();
        // The picked coupon is applied on the screen at once; the server turns it down only on
        // commit.
        assertEquals("-¥5.00", text(confirm, R.id.productconfirm_order_activity_preferential_price));
        click(confirm, R.id.productconfirm_order_activity_commit);
        PayChannelActivity pay = next(PayChannelActivity.class);
        assertEquals("当天使用次数已满，优惠券失效", toast());
        // The server took the order without the coupon: the full price is due.
        assertEquals("6500", pay.getIntent().getStringExtra("payTotalPrice"));
    }

    @Test
    public void ordersByTabThenCancelAndConfirmReceiptFromTheDetail() throws Exception {
        // The order list is reached from the group tab, not the shop tab.
        HomeActivity home = tab(R.id.home_tab_group);
        long uid = signedIn();
        String unpaid = order(uid, "121", 1);
        String paid = order(uid, "122", 2);
        // The second order holds two of goods 122 and is marked paid on the server.
        ShopApi.paid(paid);
        click(home, R.id.ll_commodity_order);
        ProductOrderListActivity list = next(ProductOrderListActivity.class);
        ListView all = list.findViewById(R.id.prodcutorderlist_subpage_lv);
        // The newest order, the paid one, comes first.
        until(() -> rows(all) == 2);
        View newest = row(all, 0);
        assertEquals("待收货", text(newest.findViewById(R.id.productorderlistsubpage_lv_item_paystate)));
        assertEquals("共2件商品", text(newest.findViewById(R.id.productorderlistsubpage_lv_item_totalnumber)));
        // ¥160.00 for the two items.
        assertEquals("¥160.00", text(newest.findViewById(R.id.productorderlistsubpage_lv_item_totalprice)));
        assertEquals("确认收货", text(newest.findViewById(R.id.productorderlistsubpage_lv_item_payaction)));
        // The 待支付 tab loads on its first selection.
        ViewGroup pager = list.findViewById(R.id.productorderlist_activity_pager);
        ((ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        ViewGroup pages = (ViewGroup) pager.getChildAt(2);
        // Pages are built as their tabs are selected, so the poll first waits for the page at
        // index 1 to exist.
        until(() -> pages.getChildCount() > 1 && rows((ListView) pages.getChildAt(1).findViewById(R.id.prodcutorderlist_subpage_lv)) == 1);
        assertEquals("待支付", text(row((ListView) pages.getChildAt(1).findViewById(R.id.prodcutorderlist_subpage_lv), 0)
                .findViewById(R.id.productorderlistsubpage_lv_item_paystate)));

        ProductOrderDetailActivity d = orderDetail(unpaid);
        assertEquals("待支付", text(d, R.id.productorderdetail_activity_orderstate));
        // On an unpaid order action1 cancels, once the shared dialog's ok is pressed.
        click(d, R.id.productorderdetail_activity_action1);
        assertTrue(CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick());
        until(() -> "已取消".equals(text(d, R.id.productorderdetail_activity_orderstate)));
        // The detail's productorderdetail_activity_ll block is hidden once the order is cancelled.
        assertEquals(View.GONE, d.findViewById(R.id.productorderdetail_activity_ll).getVisibility());
        // The list behind reloads on the detail's word.
        until(() -> rows(all) == 2 && "已取消".equals(text(row(all, 1).findViewById(R.id.productorderlistsubpage_lv_item_paystate))));

        ProductOrderDetailActivity p = orderDetail(paid);
        assertEquals("待收货", text(p, R.id.productorderdetail_activity_orderstate));
        // On a paid order action2 confirms receipt through the same dialog; the server status then
        // reads 6.
        click(p, R.id.productorderdetail_activity_action2);
        assertTrue(CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick());
        until(() -> "已完成".equals(text(p, R.id.productorderdetail_activity_orderstate)));
        assertEquals(6, ShopApi.orders.get(paid).status);
    }

    @Test
    public void trackingAShippedOrderListsItsTracesNewestFirst() throws Exception {
        shopTab();
        long uid = signedIn();
        String id = order(uid, "123", 1);
        ShopApi.paid(id);
        // Paid and shipped directly on the server with a carrier and a tracking number, so action1
        // on the detail opens tracking.
        ShopApi.ship(id, "顺丰速运", "SF1234567");
        ProductOrderDetailActivity d = orderDetail(id);
        click(d, R.id.productorderdetail_activity_action1);
        LogisticsActivity l = next(LogisticsActivity.class);
        assertEquals("SF1234567", text(l, R.id.tv_logistics_number));
        ListView traces = l.findViewById(R.id.listView);
        until(() -> traces.getAdapter() != null);
        // Two traces, the newest first.
        assertEquals(2, rows(traces));
        assertEquals("快件已到达 长沙转运中心", text(row(traces, 0).findViewById(R.id.tv_conent)));
        // A row drawn again for an older trace loses the newest one's marks.
        View reused = traces.getAdapter().getView(1, row(traces, 0), traces);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.view1).getVisibility());
        // rl_logisticsHint stays hidden while traces are listed.
        assertEquals(View.GONE, l.findViewById(R.id.rl_logisticsHint).getVisibility());
    }
}
