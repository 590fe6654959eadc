/*
 * Shows the first product-detail page: an image carousel, name, slogan, prices, merchant name and
 * a quantity selector. The owner passes a ProductDetailInfo to setData before calling initData,
 * which copies its fields into the views that initView inflated. The selector's buttons are
 * handled here, with increases capped by the stock count. getProductInfo and getPayInfo later
 * combine the same info with the selector's current number to build a ProductInfo, or a PayInfo
 * holding one company with one product.
 */
package com.jalrarex.assist.shop.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.activity.ImageArrayBrowserActivity;
import com.jalrarex.assist.shop.domain.CompanyInfo;
import com.jalrarex.assist.shop.domain.PayInfo;
import com.jalrarex.assist.shop.domain.ProductDetailInfo;
import com.jalrarex.assist.shop.domain.ProductInfo;
import com.jalrarex.assist.shop.ui.NumSelector;
import com.jalrarex.assist.shop.ui.RollViewPager;
import com.jalrarex.assist.shop.utils.ShopUtils;
import com.jalrarex.common.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailSubPage1 extends BasePage implements NumSelector.OnNumItemClickListener {

    private TextView productdetail_activity_page1_name, productdetail_activity_page1_propaganda, productdetail_activity_page1_price, productdetail_activity_page1_commanyname,
            productdetail_activity_page1_originalprice;
    private RollViewPager productdetail_activity_page1_rv;
    private LinearLayout productdetail_activity_page1_ll_dots,  productdetail_activity_page1_shopnum_ll;
    private NumSelector productdetail_activity_page1_numselector;
    /**
     * Set only through setData. initData, the add button, the carousel click and getProductInfo
     * all read it without checking it, so it and its data must be non-null before they run. Only
     * getPayInfo tolerates null.
     */
    private ProductDetailInfo productDetailInfo;

    /**
     * Created once in initView and refilled by initData, so calling initData again replaces the
     * images instead of appending them.
     */
    private ArrayList<String> advertList;

    public ProductDetailSubPage1(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        view = View.inflate(context, R.layout.productdetail_subpage1_layout, null);
        productdetail_activity_page1_rv = (RollViewPager) view.findViewById(R.id.productdetail_activity_page1_rv);
        productdetail_activity_page1_ll_dots = (LinearLayout) view.findViewById(R.id.productdetail_activity_page1_ll_dots);
        productdetail_activity_page1_name = (TextView) view.findViewById(R.id.productdetail_activity_page1_name);
        productdetail_activity_page1_propaganda = (TextView) view.findViewById(R.id.productdetail_activity_page1_propaganda);
        productdetail_activity_page1_price = (TextView) view.findViewById(R.id.productdetail_activity_page1_price);
        productdetail_activity_page1_commanyname = (TextView) view.findViewById(R.id.productdetail_activity_page1_commanyname);
        productdetail_activity_page1_numselector = (NumSelector) view.findViewById(R.id.productdetail_activity_page1_numselector);
        productdetail_activity_page1_originalprice = (TextView) view.findViewById(R.id.productdetail_activity_page1_originalprice);
        productdetail_activity_page1_shopnum_ll=(LinearLayout)view.findViewById(R.id.productdetail_activity_page1_shopnum_ll);
        // The strike-through flag marks the market price as the old price, and anti-aliasing keeps
        // the line smooth.
        productdetail_activity_page1_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productdetail_activity_page1_originalprice.getPaint().setAntiAlias(true);
        // This page receives both selector buttons, so every quantity change goes through the two
        // OnNumItem methods below.
        productdetail_activity_page1_numselector.setOnNumItemClickListener(this);
        advertList = new ArrayList<String>();
    }

    @Override
    public void initData() {
        // With no ad images, the carousel is left unconfigured and is not started.
        if (productDetailInfo.data.ad_img != null && productDetailInfo.data.ad_img.size() > 0) {
            advertList.clear();
            advertList.addAll(productDetailInfo.data.ad_img);
            productdetail_activity_page1_rv.setIntentImageList(advertList);
            productdetail_activity_page1_rv.setDots(advertList.size(), productdetail_activity_page1_ll_dots);
            productdetail_activity_page1_rv.startRoll();
            // The listener reads the productDetailInfo field when tapped, so it opens the images
            // from the latest setData, starting at the tapped position.
            productdetail_activity_page1_rv.setOnClickItemListener(new RollViewPager.OnClickItemListener() {
                @Override
                public void onItemClick(int position) {
                    Intent photoIntent = new Intent(context, ImageArrayBrowserActivity.class);
                    // The full image list is passed as a String array, and the index tells the
                    // browser which image to show first.
                    photoIntent.putExtra("urls", arrayConvert(productDetailInfo.data.ad_img));
                    photoIntent.putExtra("index", position);
                    context.startActivity(photoIntent);
                }
            });
        }
        productdetail_activity_page1_name.setText(productDetailInfo.data.goods_name);
        productdetail_activity_page1_propaganda.setText(productDetailInfo.data.ad_words);
        // The sell price is formatted by ShopUtils and prefixed with the yuan sign.
        productdetail_activity_page1_price.setText("¥" + ShopUtils.getFormatPrice(productDetailInfo.data.sell_price));
        productdetail_activity_page1_commanyname.setText("商家" + "  " + productDetailInfo.data.sp_name);
        // When market_price is null, empty or "0", the struck-through original price is hidden.
        if (!TextUtils.isEmpty(productDetailInfo.data.market_price) && !"0".equals(productDetailInfo.data.market_price)) {
            productdetail_activity_page1_originalprice.setVisibility(View.VISIBLE);
            productdetail_activity_page1_originalprice.setText("¥" +  ShopUtils.getFormatPrice(productDetailInfo.data.market_price));
        } else {
            productdetail_activity_page1_originalprice.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the list into a new array in the same order, because the intent extra is a String
     * array. Null in gives null out, and an empty list gives a zero-length array. Example: [a, b]
     * becomes {a, b}.
     */
    public String[] arrayConvert(List<String> arrayList) {
        String[] urls = null;
        if (arrayList == null) {
            urls = null;
        } else {
            urls = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                urls[i] = arrayList.get(i);
            }
        }
        return urls;
    }

    @Override
    public void OnNumItemAccClick(NumSelector view, int number) {
        // Decrease button: shows one less than the number the selector passed in.
        view.setBuyNumber(number - 1);
    }

    @Override
    public void OnNumItemAddClick(NumSelector view, int number) {
        // Stock arrives as a string and is converted by ByteUtil.convertToInt, and the count may
        // only grow while it is below that value. Example: with store_count "3", a click at 2 sets
        // 3, while a click at 3 shows the out-of-stock toast and keeps 3.
        if (number >= ByteUtil.convertToInt(productDetailInfo.data.store_count)) {
            ShopUtils.showToast(context, "库存不足,无法继续添加");
            return;
        }
        view.setBuyNumber(number + 1);
    }

    /**
     * Only stores the reference; the views change on the next initData.
     */
    public void setData(ProductDetailInfo productDetailInfo) {
        this.productDetailInfo = productDetailInfo;
    }

    /**
     * Hides the quantity row, but getProductInfo and getPayInfo still read the selector's buy
     * number.
     */
    public void hideShopNumLL(){
        productdetail_activity_page1_shopnum_ll.setVisibility(View.GONE);
    }

    /**
     * Carries only the goods id and the selector's current count, as a string such as "2".
     */
    public ProductInfo getProductInfo(){
        ProductInfo productInfo=new ProductInfo();
        productInfo.productId=productDetailInfo.data.goods_id;
        productInfo.productNumber=String.valueOf(productdetail_activity_page1_numselector.getBuyNumber());
        return productInfo;
    }

    /**
     * Returns null until info with data has been set. Otherwise it holds one CompanyInfo named by
     * sp_name, with one ProductInfo carrying the selector count, sell price, mini image, big_type
     * and brand id.
     */
    public PayInfo getPayInfo(){
        PayInfo orderInfo=null;
        if(productDetailInfo!=null&&productDetailInfo.data!=null) {
            orderInfo = new PayInfo();
            List<CompanyInfo> companyInfoList = new ArrayList<CompanyInfo>();
            CompanyInfo companyInfo = new CompanyInfo();
            companyInfo.companyName = productDetailInfo.data.sp_name;
            companyInfo.productInfoList = new ArrayList<ProductInfo>();
            ProductInfo productInfo = new ProductInfo();
            productInfo.productName = productDetailInfo.data.goods_name;
            productInfo.productId = productDetailInfo.data.goods_id;
            productInfo.productNumber = String.valueOf(productdetail_activity_page1_numselector.getBuyNumber());
            productInfo.productImageUrl = productDetailInfo.data.mini_img;
            productInfo.productPrice = productDetailInfo.data.sell_price;
            productInfo.big_type  = productDetailInfo.data.big_type;
            productInfo.brand=productDetailInfo.data.brand_id;
            companyInfo.productInfoList.add(productInfo);
            companyInfoList.add(companyInfo);
            orderInfo.companyInfoList = companyInfoList;
        }
        return orderInfo;
    }
}
