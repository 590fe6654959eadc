/*
 * Shows a popup listing provinces parsed from the City.xml asset. Tapping a province fills the
 * shared citys list with its cities and swaps the ListView to a city adapter. Tapping a city
 * reports province and city through OnCoallBack and closes the popup. An optional location row
 * reports the located city directly. selectCity carries the chosen province from the first tap to
 * the second.
 */
package com.jalrarex.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.SaxCityParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CitySelect {
	/**
	 * The popup is width by height minus offset, centred and shifted down by offset.
	 */
	int width, height, offset;
	private List<String> citys;
	/**
	 * Maps each province name to its city names; rebuilt from the asset on every showDialog call.
	 */
	private Map<String, List<String>> regions;
	private PopupWindow popupWindow;
	/**
	 * Holds the tapped province, then the province and city joined once a city is tapped.
	 */
	private String selectCity = "";
	private TextView tv_cityName;
	private ListView mListView;
	RegionsAdapter adapter;
	/**
	 * Called without a null check from the location row and city clicks, so it must be set before
	 * the popup is shown.
	 */
	OnCoallBack mCoallBack = null;
	private Context context;
	private String[] provinces;

	public CitySelect(Context context, int width, int height, int offset) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.offset = offset;
		this.citys = new ArrayList<String>();
	}

	public interface OnCoallBack {
		public void succeed(String posistion);
	}

	public void setOnCoallBack(OnCoallBack onCoallBack) {
		mCoallBack = onCoallBack;
	}

	/**
	 * locationCity must be non-null; an empty string hides both the location row and the name
	 * header.
	 */
	public void showDialog(final View view, final String locationCity) {
		View popuView = View.inflate(context, R.layout.pop_choice_region, null);
		ImageView iv_Back = (ImageView) popuView.findViewById(R.id.iv_title_back);
		iv_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_cityName = (TextView) popuView.findViewById(R.id.tv_city_name);
		mListView = (ListView) popuView.findViewById(R.id.lv_city);
		if (locationCity.equals("")) {
			tv_cityName.setVisibility(View.GONE);
			popuView.findViewById(R.id.rl_city).setVisibility(View.GONE);
		}
		tv_cityName.setText(locationCity);
		popuView.findViewById(R.id.rl_city).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCoallBack.succeed(locationCity);
				dismiss();
			}
		});
		// Parse errors are only logged.
		try {
			InputStream is = context.getAssets().open("City.xml");
			SaxCityParser parser = new SaxCityParser();
			regions = parser.parse(is);
		} catch (Exception e) {
			LogUtil.e("", e.getMessage());
		}
		// Province order follows the key iteration order of the map the parser returns.
		Object[] objects = regions.keySet().toArray();
		provinces = new String[objects.length];
		for (int i = 0; i < objects.length; i++) {
			provinces[i] = objects[i].toString();
		}

		adapter = new RegionsAdapter(provinces);
		mListView.setAdapter(adapter);
		showFullPopupWindow(view, popuView);
	}

	/**
	 * Replaces the adapter so the same ListView now lists citys.
	 */
	private void showCity() {
		CityAdapter mCityAdapter = new CityAdapter();
		mListView.setAdapter(mCityAdapter);
		adapter.notifyDataSetChanged();
	}

	private void showFullPopupWindow(View v, View view) {
		// The ColorDrawable background together with outside-touchable lets a touch outside the
		// popup dismiss it.
		popupWindow = new PopupWindow(view, width, height - offset, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.showAtLocation(v, Gravity.CENTER,0,offset);
	}

	/**
	 * Nulls the window so repeated calls do nothing.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * getView reads the outer provinces array, which is the same array passed in as strings, so
	 * counts and rows agree.
	 */
	class RegionsAdapter extends BaseAdapter {
		String[] strings;

		public RegionsAdapter(String[] provinceses) {
			this.strings = provinceses;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			final String province = provinces[i];
			View view1 = View.inflate(context, R.layout.city_list_item1, null);
			TextView tv_city = (TextView) view1.findViewById(R.id.tv_city);
			tv_city.setText(province);
			view1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Resets selectCity to the bare province so that the city tap builds a fresh
					// pair.
					selectCity = province;
					tv_cityName.setText(province);
					citys.clear();
					// The province came from the keys of regions, so this lookup finds its list.
					Object[] objects = regions.get(province).toArray();
					for (Object ob : objects) {
						citys.add(ob.toString());
					}
					showCity();
				}
			});
			return view1;
		}

		@Override
		public int getCount() {

			return strings == null ? 0 : strings.length;
		}

		@Override
		public Object getItem(int i) {
			return strings[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
	}

	class CityAdapter extends BaseAdapter {
		public CityAdapter() {
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			final String province = citys.get(i);
			View view1 = View.inflate(context, R.layout.city_list_item1, null);
			TextView tv_city = (TextView) view1.findViewById(R.id.tv_city);
			tv_city.setText(province);
			view1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Joins with a backspace character: province A and city B give "A\bB".
					selectCity = String.format("%s\b%s", selectCity, province);
					mCoallBack.succeed(selectCity);
					dismiss();
				}
			});
			return view1;
		}

		@Override
		public int getCount() {

			return citys == null ? 0 : citys.size();
		}

		@Override
		public Object getItem(int i) {
			return citys.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
	}
}
