/*
 * Shows a read-only quote for the current order. It lists the travel distance, the travel fare,
 * the upkeep, a derived parts amount and the total, above an expandable list with one header per
 * repaired device and one row per quoted part. All device and price data is read from the static
 * Act_Order_Detail.mRptInfo, except the total, which arrives as the "sum" intent extra. onCreate
 * runs initViews before initData, because initData writes into the views and adapter that
 * initViews creates and uses the sum that initViews reads. The adapter reads mPartList and
 * mRptInfo.repair_list by the same index, so both must stay aligned.
 */
package com.jalrarex.assist.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.GybsExpandableListView;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.model.DevDiagnose;
import com.jalrarex.common.model.PartInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AffirmOfferDetailActivity extends BaseActivity{
	public static final String TAG = "AffirmOfferDetailActivity";
	private GybsExpandableListView mainlistview;								//配件列表
	private MyExpandableListAdapter myExAdapter;
	private RelativeLayout mToMaster;											//联系阿匠 
	private TextView mDistance;
	private TextView mCarFare;
	private TextView mUpkeep;
	private TextView mTotalPrice;	
	private TextView tv_parts_money;
	/**
	 * Overall amount from the "sum" extra, 0 when absent; the parts amount is derived from it
	 * rather than read from the report.
	 */
	private int sum;																//总价格	
	/**
	 * One entry per repair_list device, rebuilt by each initData call.
	 */
	private List<DevDiagnose> mPartList = new ArrayList<DevDiagnose>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.i(TAG, "onCreate()");
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.affirm_offer_detail);
		initViews();
		initData();
	}

	private void initData() {
		
		double dis = ByteUtil.convertToDouble(Act_Order_Detail.mRptInfo.distance);
		// Written as a negated test so that a NaN value also falls back: a distance of 0.04 or NaN
		// is shown as "0.1 公里".
		if (!(dis >= 0.1)) {
			dis = 0.1d;
		}
		mDistance.setText(dis+" 公里");
		int carefare = ByteUtil.convertToInt(Act_Order_Detail.mRptInfo.car_fare);
		int upkeep = ByteUtil.convertToInt(Act_Order_Detail.mRptInfo.upkeep);
		// The parts amount is the remainder of the total: with sum 15000, upkeep 3000 and fare
		// 2000 it is 10000, before formatting with 100.
		int parts = sum - upkeep - carefare;
		mCarFare.setText("¥"+AppUtil.formatNumber(carefare,100));
		mTotalPrice.setText("¥"+AppUtil.formatNumber(sum,100));		
		mUpkeep.setText("¥"+AppUtil.formatNumber(upkeep,100));
		tv_parts_money.setText(AppUtil.formatNumber(parts,100));
		// Clearing first keeps a second call, from onRestoreInstanceState, from appending
		// duplicate groups.
		mPartList.clear();
		for (int i = 0; i < Act_Order_Detail.mRptInfo.repair_list.size(); i++) {
			DevRepairInfo info = Act_Order_Detail.mRptInfo.repair_list.get(i);
			Gson gson = new Gson();
			// part_list holds JSON text. There is one DevDiagnose per repair_list entry, in the
			// same order, and getGroupView relies on this to match headers to children.
			// A device quoted without parts has "[]", as OrderManager.calTotalPartCost also reads it.
			DevDiagnose devDiagnose = "[]".equals(info.part_list) ? new DevDiagnose() : gson.fromJson(info.part_list, DevDiagnose.class);
			// An absent part list becomes empty so getChildrenCount can call size() on every
			// group.
			if (devDiagnose.part_list == null) {
				devDiagnose.part_list = new ArrayList<PartInfo>();
			}
			// devid and master_desc are taken from the repair entry, overriding whatever the
			// parsed JSON held.
			devDiagnose.devid = ByteUtil.convertToInt(Act_Order_Detail.mRptInfo.repair_list.get(i).devid);
			devDiagnose.master_desc = info.master_desc;
			mPartList.add(devDiagnose);
		}
		// Groups are expanded only after the adapter is notified, so indexes 0 to size-1 exist;
		// the group click listener then keeps them open.
		myExAdapter.notifyDataSetChanged();
		for (int i = 0; i < mPartList.size(); i++) {
			mainlistview.expandGroup(i);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {		
		super.onRestoreInstanceState(savedInstanceState);  		
		// Rebuilds the list from the static report after a restore; sum was already reread from
		// the intent in onCreate.
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private void initViews() {
		showTopView(true);
		setTopTitleText("报价清单");
		getTopLeftImageView().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getTopLeftImageView().setFocusable(true);
		getTopLeftImageView().setFocusableInTouchMode(true);
		getTopLeftImageView().requestFocus();
		mToMaster = (RelativeLayout) findViewById(R.id.call_masInfo);
		mCarFare = (TextView) findViewById(R.id.car_fare);
		mUpkeep = (TextView) findViewById(R.id.upkeep);
		mTotalPrice = (TextView) findViewById(R.id.tot_price1);
		mDistance = (TextView) findViewById(R.id.distance);
		tv_parts_money = (TextView) findViewById(R.id.tv_parts_money);
		mToMaster.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}});
		mainlistview = (GybsExpandableListView)findViewById(R.id.ex_list);		
		myExAdapter = new MyExpandableListAdapter();
		mainlistview.setAdapter(myExAdapter);
		// Returning true consumes group clicks, so the expanded groups cannot be collapsed by
		// tapping.
		mainlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {	
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
				return true;
			}
		});
		if (getIntent()!=null) {
			sum = getIntent().getIntExtra("sum",0);
		}
	}

	/**
	 * Builds rows straight from mPartList and repair_list; getChild and getGroup return null, and
	 * ids are the positions, reported as stable.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = View.inflate(AffirmOfferDetailActivity.this,R.layout.childs_equipment2, null);
			PartInfo pp = mPartList.get(groupPosition).part_list.get(childPosition);				
			TextView mName = (TextView) view.findViewById(R.id.name);
			TextView mNumber = (TextView) view.findViewById(R.id.number);
			TextView mPrice = (TextView) view.findViewById(R.id.price);
			mName.setText(pp.name);
			mNumber.setText("x"+pp.count);
			ImageView pic = (ImageView)view.findViewById(R.id.pic);
			ImageLoader.getInstance().displayImage(pp.url, pic);
			// The row price is quantity times unit price: count 2 at 1500 gives 3000, passed to
			// formatNumber with 100.
			String total = AppUtil.formatNumber(pp.count*pp.price,100);
			mPrice.setText("¥"+total);
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// An empty list or out-of-range position reports no children instead of throwing.
			if(mPartList.size() > 0 && groupPosition < mPartList.size()){
				return mPartList.get(groupPosition).part_list.size();
			}else{
				return 0;
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {			
			return mPartList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
			View view = View.inflate(AffirmOfferDetailActivity.this,R.layout.groups_equipment, null);
			TextView groups_equipment_comp_model = (TextView) view.findViewById(R.id.groups_equipment_comp_model);
			TextView groups_equipment_num = (TextView) view.findViewById(R.id.groups_equipment_num);
			DevRepairInfo dev = Act_Order_Detail.mRptInfo.repair_list.get(groupPosition);
			
			String brandDescript = ConfUtils.getBrandDescript(
					ByteUtil.convertToInt(dev.dev_type), ByteUtil.convertToInt(dev.brand));
			groups_equipment_comp_model.setText(brandDescript
					+ dev.model);
			// An empty or null serial number shows the placeholder 未填写 instead of a blank.
			if(TextUtils.isEmpty(dev.serial_no)){
				groups_equipment_num.setText("机器编号："+"未填写");
			} else {
				groups_equipment_num.setText("机器编号："+dev.serial_no);
			}
			return view;
		}

		@Override
		public boolean hasStableIds() {						
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}

}
