/*
 * Shows an order's status change history as a list grouped by day, newest first. initViews reads
 * the static Act_Order_Detail.mRptInfo, so that field must be set before this screen opens. It
 * parses the status_chg_table JSON into a time-ordered map and turns each status into a label
 * through OrderManager.getStatusString, with local overrides for repeated quotes and for
 * confirmations after arrival. The results go into groupList and mData. The inner adapter reads
 * those two collections with reversed indices, so the latest day and each day's latest entry come
 * first.
 */
package com.jalrarex.assist.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.Report;

public class OrderOptionRecordActivity extends BaseOrderActivity implements View.OnClickListener {
    public final static String TAG = "OrderDetailOps";
    private ExpandableListView exList;
    private MyExpandableListAdapter adapter;

    /**
     * Day keys in the order they are first met while walking the history, which is ascending time;
     * the adapter reads this list backwards.
     */
    List<String> groupList = new ArrayList<String>();

    /**
     * Maps each day key to that day's "HH:mm:ss label" lines, which are appended in ascending time
     * order.
     */
    private Map<String, List<String>> mData = new TreeMap<String, List<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate()");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_option_record);
        initViews();
    }

    private void initViews() {
        if(getIntent() != null) {
            getIntent().getIntExtra("orderid", 0);
        }
        // Without the shared report there is nothing to show, so a refresh prompt appears and the
        // activity closes before any view is wired.
        if(Act_Order_Detail.mRptInfo==null){
            AppUtil.makeText(this,"数据异常，请刷新！");
            finish();
            return;
        }

        showTopView(true);
        setTopTitleText("操作记录");
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Keys are the timestamp as a decimal string. Two changes with the same time therefore
        // collapse into one, and the status that comes later in the array wins.
        Map<String,Integer> tmpMap = new TreeMap<String, Integer>();
        try {
            JSONObject obj = new JSONObject(Act_Order_Detail.mRptInfo.status_chg_table);
            JSONArray jsonArray = new JSONArray(obj.getString("status_chg_table"));
            for(int i = 0;i<jsonArray.length();i++ ){
                JSONObject jobj = (JSONObject) jsonArray.get(i);
                tmpMap.put(""+jobj.getLong("time"), jobj.getInt("status"));
            }
            System.out.println(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The string keys sort lexicographically, which matches time order only while all
        // timestamps have the same number of digits.
        tmpMap = mapSortByKey(tmpMap);

        // Both values carry across the loop, so the labels depend on the entries being visited
        // oldest first.
        int offerTimes = 0;
        boolean isRepair = false;

        for(Map.Entry<String, Integer> entry : tmpMap.entrySet()){
            // Long.parseLong turns the string key back into the timestamp. The same value is
            // formatted again below as the time of day.
            String dd = DateUtil.getDateToStringWithFormat(Long.parseLong(entry.getKey()), "yyyy-MM-dd");
            List<String> listDate = mData.get(dd);
            if(listDate==null){
                listDate = new ArrayList<String>();
                groupList.add(dd);
            }

            String mmm;
            // Once an arrival has been seen, any later quote confirmation is labelled as the start
            // of repair instead of the generic confirmed text.
            if(entry.getValue()== Report.report_status.report_status_master_arrived.getNumber()){
                isRepair = true;
            }

            if(entry.getValue()== Report.report_status.report_status_confirm_part.getNumber()){
                if(isRepair){
                    mmm = "报价确认，开始维修";
                }else{
                    mmm = OrderManager.getStatusString(entry.getValue());
                }
            }else if(entry.getValue()== Report.report_status.report_status_submit_part.getNumber()){
                // Counts quote submissions so far: the first gets the ordinary quoted label, and
                // the second and later ones get the requote label. Example: submissions at 09:00
                // and 11:00 give quoted, then requoted.
                offerTimes++;
                if (offerTimes >= 2) {
                    mmm = "重新报价，待确认";
                }else {
                    mmm = "已报价，待确认";
                }
            }else{
                mmm = OrderManager.getStatusString(entry.getValue());
            }

            listDate.add(  DateUtil.getDateToStringWithFormat(Long.parseLong(entry.getKey()), "HH:mm:ss") + " " +mmm  );
            // Stores the list for a new day; for a day already present it puts back the same list.
            mData.put(dd,listDate);
        }

        exList = (ExpandableListView) findViewById(R.id.ex_list);
        adapter = new MyExpandableListAdapter();
        exList.setAdapter(adapter);
        //展开所有的item
        for (int i = 0; i < groupList.size(); i++) {
            exList.expandGroup(i);
        }
    }

    //使用sortedMap 按照sortedMap的key进行排序
    private SortedMap<String,Integer> mapSortByKey(Map<String,Integer> unsort_map){
        TreeMap<String,Integer> result = new TreeMap<String,Integer>();
        Object[] unsort_key = unsort_map.keySet().toArray();
        Arrays.sort(unsort_key);
        for(int i = 0;i<unsort_key.length;i++){
            result.put(unsort_key[i].toString(), unsort_map.get(unsort_key[i]));
        }
        if(result.isEmpty()){
            return result;
        }
        return result.tailMap(result.firstKey());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_title_left_btn:
                finish();
                break;
        }
    }



    /**
     * Mirrors every group and child position against the list sizes. Example: with days [d1, d2,
     * d3], group 0 shows d3, and child 0 of a day is its latest entry.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // 拿到对应的分组是哪个 转置
            String key = groupList.get(groupList.size() - 1 - groupPosition);
            List<String> lll = mData.get(key);
            return lll.get(lll.size() - 1 -childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids equal the positions.
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            String key = groupList.get(groupList.size() - 1-groupPosition);
            // Relies on every groupList key having a list in mData, which the building loop
            // ensures by adding both together.
            return mData.get(key).size();

        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call; convertView is never reused.
            View view = View.inflate(OrderOptionRecordActivity.this, R.layout.item_order_detail_ops2, null);
            View lt = view.findViewById(R.id.l_t);
            View lb = view.findViewById(R.id.l_b);
            ImageView view1 =(ImageView) view.findViewById(R.id.l_m);
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(getChild(groupPosition, childPosition).toString());

            // Hides the l_t view on a day's first row and the l_b view on its last row; a day with
            // one entry hides both.
            if(childPosition==0){

                lt.setVisibility(View.INVISIBLE);
            }
            if(isLastChild==true){
                lb.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupList.size() - 1 -groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = View.inflate(OrderOptionRecordActivity.this, R.layout.item_order_detail_ops1, null);
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(getGroup(groupPosition).toString());
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }


}
