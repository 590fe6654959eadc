/*
 * Binds cancel-reason options to checkbox rows and lets the user tick at most maxSelect of them.
 * Each accepted tap updates both the option's isSelect flag and tempList, the selection that
 * getSelectIds and getSelectSize report. The optional listener is told only after a change is
 * accepted.
 */
package com.jalrarex.assist.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.UserConfInfo;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderItemAdapter extends BaseAdapter {

    private Context context;
    private List<UserConfInfo.TCancelReasonOptionEntity.DataEntity> data;
    private OnItemTextClickListener listener;
    /**
     * The constructor always replaces this default with maxNum.
     */
    private int maxSelect = 3;
    /**
     * Keeps tap order, which getSelectIds follows. It starts empty, so options passed in with
     * isSelect already true are shown checked but not counted.
     */
    private List<UserConfInfo.TCancelReasonOptionEntity.DataEntity> tempList = new ArrayList<UserConfInfo.TCancelReasonOptionEntity.DataEntity>();


    public CancelOrderItemAdapter(Context context, List<UserConfInfo.TCancelReasonOptionEntity.DataEntity> data, int maxNum) {
        this.context = context;
        this.data = data;
        this.maxSelect = maxNum;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data != null ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cancel_order, null);
            holder = new ViewHolder();
            holder.item_cancel_order_cb = (CheckBox) view.findViewById(R.id.item_cancel_order_cb);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.item_cancel_order_cb.setText(data.get(i).descript);
        // The checked state is set again on every bind because a reused row carries the previous
        // option's state.
        if (data.get(i).isSelect) {
            holder.item_cancel_order_cb.setChecked(true);
        } else {
            holder.item_cancel_order_cb.setChecked(false);
        }
        final ViewHolder holder1 = holder;
        holder.item_cancel_order_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked() is the
                // new state. Example: with maxSelect 3 and three picked, a tap on a fourth checks
                // it, this test sees 3 >= 3 and unchecks it, and the listener is not called.
                if (tempList.size() >= maxSelect && holder1.item_cancel_order_cb.isChecked()) {
                    holder1.item_cancel_order_cb.setChecked(false);

                } else {
                    UserConfInfo.TCancelReasonOptionEntity.DataEntity bean = data.get(i);
                    if (holder1.item_cancel_order_cb.isChecked()) {
                        tempList.add(bean);
                    } else {
                        // Removes the first entry equal to bean.
                        tempList.remove(bean);
                    }
                    bean.isSelect = holder1.item_cancel_order_cb.isChecked();
                    data.set(i, bean);
                    // Redraws all rows so the checked states follow isSelect.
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
        CheckBox item_cancel_order_cb;
    }


    /**
     * Returns ids in tap order, or an empty array when nothing is picked.
     */
    public int[] getSelectIds() {
        int[] ids = new int[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            ids[i] = tempList.get(i).id;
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
