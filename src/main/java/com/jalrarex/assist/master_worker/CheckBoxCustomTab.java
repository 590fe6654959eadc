/*
 * This grid of tappable options inflates a GridView and fills its cells with the descript text of
 * each question option through a CommonAdapter. Tapping any cell flips one isChecked flag that the
 * whole view shares, not a flag for each option. setDatas replaces the list and builds a new
 * adapter so that the grid shows it. Only the XML constructor inflates the layout and sets up the
 * grid.
 */
package com.jalrarex.assist.master_worker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import base.CommonAdapter;
import base.ViewHolder;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.UserConfInfo;

import java.util.List;

public class CheckBoxCustomTab extends LinearLayout {

    /**
     * One flag for the whole view, not one for each cell; any tapped cell toggles it.
     */
    private boolean isChecked;
    private GridView mGridView;
    private CommonAdapter<UserConfInfo.TQuestionOptionEntity> mAdapter;
    private List<UserConfInfo.TQuestionOptionEntity>  datas;
    private OnCheckedStatusListener listener;

    /**
     * Inflates nothing, so mGridView stays null and setDatas must not be used on a view built this
     * way.
     */
    public CheckBoxCustomTab(Context context) {
        super(context);
    }

    public CheckBoxCustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        initData(context);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout directly inside this view.
        View view = inflater.inflate(R.layout.layout_radiogroup_customtab,this);
        mGridView = (GridView)view.findViewById(R.id.gridview);

    }

    private void initData(Context context) {
        // The adapter is built from the current datas, which is still null at construction;
        // setDatas builds it again.
        mAdapter = new CommonAdapter<UserConfInfo.TQuestionOptionEntity>(context,datas,R.layout.customtab_gridview_item) {
            @Override
            protected void convert(ViewHolder holder, UserConfInfo.TQuestionOptionEntity item, int position) {
                holder.setText(R.id.textView, item.descript);
                // A new listener is set each time a cell is bound, so recycled cells don't keep an
                // old one.
                holder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBoxCustomTab.this.isChecked = !CheckBoxCustomTab.this.isChecked;
                    }
                });
            }
        };
        mGridView.setAdapter(mAdapter);
    }

    public void setOnCheckedStatusListener(OnCheckedStatusListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<UserConfInfo.TQuestionOptionEntity> datas) {
        this.datas = datas;
        // Rebuilds the adapter instead of updating it, so the grid draws the new list from the
        // start.
        initData(getContext());
    }

    public UserConfInfo.TQuestionOptionEntity getCheckedData() {
        return null;
    }

    public interface OnCheckedStatusListener {
        public void onCheckedStatus(boolean isChecked);
    }
}
