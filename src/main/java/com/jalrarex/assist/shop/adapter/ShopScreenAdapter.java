/*
 * Shows up to twelve filter options as checkboxes and keeps the chosen ones in tempList, from
 * which getSelectIds builds an id array. getView seeds tempList from options already marked
 * selected. Each click clears every selection before applying the clicked box's new state, so
 * after a click at most one option is selected, and clicking the selected one leaves none. Callers
 * can add defaults with addDefaultSelectId and clear with cleanSelectIds. OnItemTextClickListener
 * is called after the list has been told to refresh.
 */
package com.jalrarex.assist.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.domain.ShopScreenInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopScreenAdapter extends BaseAdapter{
    private Context context;
    private List<ShopScreenInfo.ScreenInfo> data;
    /**
     * Holds the selected options in the order they were added; getSelectIds and getSelectSize both
     * read from it.
     */
    private List<ShopScreenInfo.ScreenInfo> tempList = new ArrayList<>();

    private OnItemTextClickListener listener;

    public ShopScreenAdapter(Context context, List<ShopScreenInfo.ScreenInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Caps the visible options at 12, so 20 entries show only the first 12; the rest stay in
        // data and are still reset by resetCheckState.
        return data.size()<=12?data.size():12;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_screen_shop, null);
            holder = new ViewHolder();

            holder.item_que_des_text_tv = (CheckBox) view.findViewById(R.id.item_screen_shop_cb);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.item_que_des_text_tv.setText(data.get(position).getName());

        if(data.get(position).isSelect()) {//初始状态
            // The contains check keeps repeated binds of the same row from adding it twice.
            if(!tempList.contains(data.get(position))) {
                tempList.add(data.get(position));
            }
            holder.item_que_des_text_tv.setChecked(true);
        }else {
            holder.item_que_des_text_tv.setChecked(false);
        }

        final ViewHolder clickHolder = holder;
        holder.item_que_des_text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //以下做法等同于单选
                resetCheckState();//1.每次点击，先重置tempList，和data的选中状态都为false
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // gives the new state. If A is selected and an unchecked B is clicked, only B ends
                // up selected; clicking B again leaves nothing selected.
                ShopScreenInfo.ScreenInfo bean = data.get(position);
                bean.setIsSelect(clickHolder.item_que_des_text_tv.isChecked());//2.按checkbox当前状态修改data中的选中状态
                data.set(position,bean);
                if (bean.isSelect()) {
                    tempList.add(bean);//3.添加到选中list
                }
                // The refresh rebinds every row so that the other checkboxes show their cleared
                // state.
                notifyDataSetChanged();//4.刷新
                if(listener!=null){
                    listener.onItemTextClick(view, position);
                }
            }
        });
        return view;
    }

    /**
     * 重置check状态
     * */
    private void resetCheckState() {
        ShopScreenInfo.ScreenInfo info;
        // Walks all of data, not just the 12 rows shown.
        for (int i = 0; i < data.size(); i++) {
            info = data.get(i);
            info.setIsSelect(false);
            data.set(i, info);
        }
        tempList.clear();
    }

    /**
     * 获取选中项的id
     */
    public String[] getSelectIds(){
        // Returns an empty array when nothing is selected; the order follows tempList.
        String[] select_ids = new String[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            select_ids[i] = tempList.get(i).getId();
        }
        return select_ids;
    }

    /**
     * 初始化之后，添加默认的选中id
     */
    public void addDefaultSelectId(ShopScreenInfo.ScreenInfo info) {
        // Appends with no contains check, so adding the same option twice lists its id twice.
        tempList.add(info);
    }

    public void cleanSelectIds(){
        tempList.clear();
    }

    class ViewHolder {
        CheckBox item_que_des_text_tv;
    }
    public int getSelectSize() {
        return tempList.size();
    }
    public interface OnItemTextClickListener {
        void onItemTextClick(View view , int postion);
    }
    public void setOnItemTextClickListener(OnItemTextClickListener listener){
        this.listener = listener;
    }
}
