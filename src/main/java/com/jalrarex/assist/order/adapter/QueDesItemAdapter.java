/*
 * Shows problem-description options as checkbox chips and lets the user tick at most maxSelect of
 * them. The chip background follows the pressColor given to the constructor. Each accepted tap
 * updates both the bean's select flag and tempList, which getSelectIds and getSelectSize read, and
 * then tells the optional listener.
 */
package com.jalrarex.assist.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalrarex.assist.R;
import com.jalrarex.assist.order.bean.QueDesBean;

import java.util.ArrayList;
import java.util.List;

public class QueDesItemAdapter extends BaseAdapter {
    /**
     * typeColor is compared with these two values; any other value keeps the layout's own
     * background.
     */
    public static final String orangeType = "ORANGE";
    public static final String greenType = "GREEN";

    private Context context;
    private List<QueDesBean> data;
    private OnItemTextClickListener listener;
    private int maxSelect = 3;
    private String typeColor ;
    private List<QueDesBean> tempList = new ArrayList<QueDesBean>();


    public QueDesItemAdapter(Context context , List<QueDesBean> data, int maxNum,String  pressColor) {
        this.context = context;
        this.data = data;
        this.maxSelect = maxNum;
        this.typeColor = pressColor;

    }

    @Override
    public int getCount() {
        // data must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_que_des, null);
            holder = new ViewHolder();
            holder.item_que_des_text_tv = (CheckBox) view.findViewById(R.id.item_que_des_text_tv);
            // The background is set only when a view is inflated; typeColor never changes, so
            // reused views already have the right one.
            if (orangeType.equals(typeColor)) {
                holder.item_que_des_text_tv.setBackgroundResource(R.drawable.item_que_des_background);

            } else if (greenType.equals(typeColor)) {
                holder.item_que_des_text_tv.setBackgroundResource(R.drawable.item_que_des_background_green);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.item_que_des_text_tv.setText(data.get(i).getName());
        if (data.get(i).isSelect()) {
            holder.item_que_des_text_tv.setChecked(true);
        } else {
            holder.item_que_des_text_tv.setChecked(false);
        }
        final ViewHolder holder1 = holder;
        holder.item_que_des_text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick sees the state after the toggle. Example: with maxSelect 2 and two chips
                // picked, a third tap checks the chip, this test sees 2 >= 2 and unchecks it
                // without telling the listener.
                if (tempList.size() >= maxSelect && holder1.item_que_des_text_tv.isChecked()) {
                    holder1.item_que_des_text_tv.setChecked(false);

                } else {
                    QueDesBean bean = data.get(i);
                    if (holder1.item_que_des_text_tv.isChecked()) {
                        tempList.add(bean);
                    } else {
                        tempList.remove(bean);
                    }
                    // Storing the new state on the bean lets the redraw from notifyDataSetChanged
                    // show the correct check.
                    bean.setIsSelect(holder1.item_que_des_text_tv.isChecked());
                    data.set(i, bean);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemTextClick(view, i);
                    }


                }


            }
        });

        return view;
    }


    class ViewHolder {
        CheckBox item_que_des_text_tv;
    }



    /**
     * Ids come back in tap order; an empty array means nothing is picked.
     */
    public int[] getSelectIds() {
        int[] ids = new int[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            ids[i] = tempList.get(i).getId();
        }
        return ids;

    }

    public int getSelectSize() {
        return tempList.size();
    }

    public interface OnItemTextClickListener {
        void onItemTextClick(View view, int position);
    }

    public void setOnItemTextCLickListener(OnItemTextClickListener listener) {
        this.listener = listener;
    }
}
