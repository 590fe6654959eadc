/*
 * Plain holder for one row's head image and three text labels.
 */
package com.jalrarex.assist.ent_group;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupHolder {
	public ImageView cli_head;
	public TextView tv_groupName;
	public TextView tv_memberNumber;
	public TextView tv_groupAddress;

}
