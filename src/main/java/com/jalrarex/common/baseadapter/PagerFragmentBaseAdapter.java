/*
 * Serves a fixed list of fragments to a pager: the count is the list's size, the page at a
 * position is the fragment at that index, and its title is the string at the same index.
 */
package com.jalrarex.common.baseadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each titled by the title at its position.
 */
public class PagerFragmentBaseAdapter extends FragmentPagerAdapter {

	private final String[] titles;
	private final List<Fragment> fragments;

	public PagerFragmentBaseAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least as many entries as fragments, or asking for a later page's title
		// throws.
		return titles[position];
	}
}
