/*
 * Backs a tabbed ViewPager in which each page is the view of the BasePage at that index and each
 * tab title is the entry of titles at the same index. The page count is the list's size, so titles
 * needs at least that many entries.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarex.assist.shop.page.BasePage;

import java.util.List;

/**
 * Pages of a ViewPager, each a BasePage's view, titled from titles.
 */
public class ProductDetailActivityPagerAdapter extends PagerAdapter {
    private Context context;
    private String[] titles;
    private List<BasePage> pages;

    public ProductDetailActivityPagerAdapter(Context context, String[] titles, List<BasePage> pages) {
        this.context = context;
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page's view is added to the container and also returned. That makes the view itself
        // the key that isViewFromObject compares by identity and that destroyItem removes.
        View view = pages.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
