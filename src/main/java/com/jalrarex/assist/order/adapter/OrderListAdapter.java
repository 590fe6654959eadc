/*
 * Draws one order row: a title that counts the order's devices by type, a list of device labels,
 * the creation time, a status text and icon chosen by order type, and the first device's
 * thumbnail. The type given to the constructor picks the extra line: 1 shows the orderer's name,
 * any other value the order number. getItem returns null and getItemId returns 0, so only the
 * position identifies a row.
 */
package com.jalrarex.assist.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.order.OrderList_Info;
import com.jalrarex.assist.order.OrderManager;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.ImageLocal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {
	private Activity activity;
	
	/**
	 * 1 shows the orderer's name; any other value shows the order number.
	 */
	private int type;
	
	private List<OrderList_Info.RptRelData> listData;
	
	public OrderListAdapter(Activity activity, List<OrderList_Info.RptRelData> listData, int type) {
		super();
		this.activity = activity;
		this.type = type;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		// listData must not be null.
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) { 
			holder = new ViewHolder(); 
			convertView = View.inflate(activity, R.layout.item_order_of_mine, null); 
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_device = (TextView) convertView.findViewById(R.id.devices);
			holder.tv_time = (TextView) convertView.findViewById(R.id.order_time);
			holder.tv_statu = (TextView) convertView.findViewById(R.id.status);
			holder.tv_otherInfo=(TextView) convertView.findViewById(R.id.other_info);
			holder.imageIcon = (ImageView) convertView.findViewById(R.id.typeImg);
			holder.imageview_pic = (ImageView) convertView.findViewById(R.id.imageview_pic);
			convertView.setTag(holder); 
		} else { 
			holder = (ViewHolder) convertView.getTag(); 
		}
		
		// Every field is cleared before binding because convert views are reused and would
		// otherwise show the previous order.
		OrderList_Info.RptRelData info = listData.get(position);
		
		// Rows with a null or empty repair_list are shown empty, with the placeholder picture.
		holder.tv_title.setText("");
		holder.tv_device.setText("");
		holder.tv_time.setText("");
		holder.tv_statu.setText("");
		holder.tv_otherInfo.setText("");
		holder.imageIcon.setImageDrawable(null);
		holder.imageview_pic.setImageResource(R.drawable.img_changpin180);
		if(null != info.repair_list){
			
			if (info.repair_list.size() != 0) {
				// Counts devices per type string. Example: types "1", "1", "2" give {"1": 2, "2":
				// 1} and a title of each type's description with " X 2" and " X 1", joined by a
				// space; HashMap order means the groups may come in any order.
				Map<String, Integer> typeDic = new HashMap<String, Integer>();
				for (int i = 0; i < info.repair_list.size(); i++) {
					String key = info.repair_list.get(i).type;
					if (typeDic.containsKey(key)) {
						int value = typeDic.get(key);
						typeDic.put(key, value + 1);
					} else {
						typeDic.put(key, 1);
					}
				}

				String text = "";
				Iterator<Map.Entry<String, Integer>> iter = typeDic.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
					String key = entry.getKey();
					int value = entry.getValue();
					// The string key is turned into an int with ByteUtil.convertToInt before the
					// description lookup.
					String typeName = ConfUtils.getTDevtypeOptionDescript(ByteUtil.convertToInt(key));
					if (!text.equals("")) {
						text += " ";
					}
					text = text + typeName + " X " + value;
				}
				holder.tv_title.setText(text);

				text = "";
				// Labels are joined with "、"; a named device shows its name, and an unnamed one
				// shows "brand-model", with "其他" when no brand description is found.
				for (OrderList_Info.RptRelDev dev : info.repair_list) {
					if (!TextUtils.isEmpty(text)) {
						text += "、";
					}
					if (TextUtils.isEmpty(dev.name)) {
						String brand = ConfUtils.getBrandDescript(ByteUtil.convertToInt(dev.type), ByteUtil.convertToInt(dev.brand));
						if (TextUtils.isEmpty(brand)) {
							brand = "其他";
						}
						
						text += brand;
						text += "-";
						text += dev.model;
					} else {
						text += dev.name;
					}
					
				}
				holder.tv_device.setText(text);
				
				// create_time must hold a number; anything else makes Long.parseLong throw
				// NumberFormatException.
				holder.tv_time.setText(DateUtil.getDateToStringWithFormat(Long.parseLong(info.create_time) , "yyyy-MM-dd HH:mm"));
				if (type == 1) {
					holder.tv_otherInfo.setText("下单人: " + info.name);
				} else {
					holder.tv_otherInfo.setText("订单号: " + info.rptno);
				}

				// 工单小类型
				int orderType = ByteUtil.convertToInt(info.type);
				holder.tv_statu.setText(OrderManager.getStatusPromptStr(info));

				// Below 3 gets the maintenance icon and 3 the repair icon. Type 5 gets the
				// installation icon and replaces the status text set above with the install
				// prompt. Type 4 and anything above 5 get the last icon.
				if (orderType < 3) {
					holder.imageIcon.setImageResource(R.drawable.img_bxxd_baoyang);
				} else if (orderType < 4) {
					holder.imageIcon.setImageResource(R.drawable.img_bxxd_weixiu);
				} else {
					if (orderType == 5) {
						holder.tv_statu.setText(OrderManager
								.getInstallStatusPromptStr(info));
						holder.imageIcon.setImageResource(R.drawable.img_fwdd_anzhuang);
					} else {
						holder.imageIcon.setImageResource(R.drawable.icon_fanxiu);
					}
				}

				// 显示订单中第一个设备的缩略图
				String urlpic = info.repair_list.get(0).pic;
				// With no picture, the view shows the placeholder.
				if (!TextUtils.isEmpty(urlpic)) {
					ImageLocal.LoadImage(
							ImageLocal.getSmallImagePath(urlpic),
							holder.imageview_pic);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_device;
		TextView tv_time;
		TextView tv_statu;
		TextView tv_otherInfo;
		ImageView imageview_pic;
		ImageView imageIcon;
	}
	
}
