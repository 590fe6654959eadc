/*
 * Backs an expandable list of members grouped under named sections. Each name in the parent list
 * keys a member list in the map. Group rows show the name and an arrow for the expanded state, and
 * child rows show an avatar, a name and a masked phone. Tapping a member row opens MemberActivity,
 * then collapses every group through the list view held since construction. The constructor reads
 * the first group's list, so the parent list must not be empty and its first name must be a key in
 * the map.
 */
package com.jalrarex.assist.ent_group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.common.CircularImage;
import com.jalrarex.common.Constant;
import com.jalrarex.common.ImageLocal;

import java.util.List;
import java.util.Map;

public class PersonnelAdapter extends BaseExpandableListAdapter {
	public PersonnelAdapter(Context context, List<String> parent,
			Map<String, List<MemberInfo>> map,ExpandableListView elv_list) {
		this.context = context;
		this.parent = parent;
		this.map = map;
		inflater = LayoutInflater.from(context);
		this.elv_list=elv_list;
		// Counted once here, so later changes to group 0's list do not change the number passed to
		// MemberActivity.
		adminNumber=map.get(parent.get(0)).size();
	}
	private Context context;
	private List<String> parent;
	private Map<String, List<MemberInfo>> map;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getGroupView call, so it refers only to the divider of the last group
	 * row built.
	 */
	View cuf_1dp;
	private int adminNumber;
	private ExpandableListView elv_list;
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String key = this.parent.get(groupPosition);
		final MemberInfo data = map.get(key).get(childPosition);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.personnel_item, null);
			holder.iv_head = (CircularImage) convertView
					.findViewById(R.id.iv_personnel_head);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_personnel_name);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_personnel_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A group with exactly one member hides the row separator; larger groups show it on each
		// of their rows.
		if (map.get(key).size()==1) {
			convertView.findViewById(R.id.view_cut_).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.view_cut_).setVisibility(View.VISIBLE);
		}

		holder.tv_name.setText(data.name);
		// Keeps the characters at index 0 to 2 and 7 to 10 and masks the middle, so 12345678901
		// becomes 123****8901; a phone shorter than 11 characters makes substring throw.
		holder.tv_phone.setText(data.phone.substring(0, 3) + "****"
					+ data.phone.substring(7, 11));
		String fileName = data.uid + ".jpg";
		String pic = Constant.user_image_url + fileName;
		ImageLocal.LoadImage(context, fileName, pic, holder.iv_head);
		// The listener sits on rl_item because isChildSelectable returns false; data is final, so
		// each listener keeps its own row's member.
		convertView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,MemberActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("PersonneData", data);
				intent.putExtra("bundle", bundle);
				intent.putExtra("adminNumber",adminNumber);
				context.startActivity(intent);
				// Runs after startActivity, so the list is collapsed when the user comes back.
				setCollapseGroupAll();
			}
		});
		return convertView;
	}
	/**
	 * 全部闭合一级列表
	 */
	private void setCollapseGroupAll(){
		// Posts to the looper of the calling click thread with a 100 ms delay, then collapses each
		// group by index.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < parent.size(); i++) {
					elv_list.collapseGroup(i);
				}
			}
		}, 100);

	}
	@Override
	public int getChildrenCount(int groupPosition) {
		int len = 0;
		// A null or empty map gives zero children for every group instead of a key lookup.
		if (map != null && map.size() > 0) {
			String key = parent.get(groupPosition);
			len = map.get(key).size();
		}
		return len;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String key = parent.get(groupPosition);
		return map.get(key).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.personnel_parent_item, null);

		// This group's 1dp divider, hidden below while the group shows member rows.
		cuf_1dp=convertView.findViewById(R.id.parent_cut_1dp);
		View cuf_10dp=convertView.findViewById(R.id.parent_cut_10dp);
		TextView tv_parentName = (TextView) convertView
				.findViewById(R.id.tv_parent_name);
		ImageView iv_arrows=(ImageView) convertView
				.findViewById(R.id.iv_arrows);
		if (groupPosition==1) {
			cuf_1dp.setVisibility(View.GONE);
		}
		// Group 2 shows the 10dp gap; any other group, including 1, ends with the 1dp divider
		// shown (unless its member rows show) and the 10dp gap hidden.
		if (groupPosition==2) {
			cuf_10dp.setVisibility(View.VISIBLE);
		}else {
			cuf_1dp.setVisibility(View.VISIBLE);
			cuf_10dp.setVisibility(View.GONE);
		}
		// An expanded group with no members keeps its 1dp divider, because no rows sit beneath it.
		if (isExpanded && getChildrenCount(groupPosition) > 0) {
			cuf_1dp.setVisibility(View.GONE);
		}

		tv_parentName.setText(this.parent.get(groupPosition));
		if (isExpanded) {
			iv_arrows.setImageResource(R.drawable.icon_qiyequan_zhankai);
		}else {
			iv_arrows.setImageResource(R.drawable.icon_qiyequan_jinru);
		}
		return convertView;
	}

	@Override
	public int getGroupCount() {
		return (parent != null) ? parent.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parent.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * One holder is shared by all rows; getChildView overwrites it before each use.
	 */
	ViewHolder holder = null;

	class ViewHolder {
		TextView tv_name;
		TextView tv_phone;
		CircularImage iv_head;
	}
}
