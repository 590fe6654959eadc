/*
 * Shows the shipping company and tracking number taken from the Intent extras "corporation" and
 * "code", queries the tracking records through Express, and lists them once a query succeeds.
 * onCreate binds the views before initData runs, because initData and the callbacks write to them.
 * No query is made when the code is missing or empty. The hint layout stays visible until a
 * successful result makes updateUi swap in the trace layout.
 */
package com.jalrarex.assist.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.CommonAdapter;
import base.ViewHolder;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.Express;
import com.jalrarex.assist.base.SetForExpress;
import com.jalrarex.assist.base.activity.BaseActivity;

/**
 * 物流查看
 */

public class LogisticsActivity extends BaseActivity implements View.OnClickListener {
    private TextView textView_corporation;
    private TextView textView_number;
    private RelativeLayout rl_logisticsHint;
    /**
     * The container for the tracking list; it is shown only after a successful query.
     */
    private LinearLayout ll_logisticsTracel;
    private ListView listView;
    //物流公司名字
    private String corporation;
    //物流单号
    private String logisticsCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        initView();
        initData();
    }

    /**
     * Sets up the title bar with its back button, reads the extras and starts the tracking query.
     */
    private void initData() {
        showTopView(true);
        setTopTitleText(getResources().getString(R.string.logistics_see));
        getTopLeftImageView().setOnClickListener(this);

        corporation=getIntent().getStringExtra("corporation");
        logisticsCode=getIntent().getStringExtra("code");
        // With a null or empty code, neither label is filled and no query starts, so the screen
        // keeps its hint layout.
        if(logisticsCode!=null&&!logisticsCode.equals("")) {
            textView_corporation.setText(corporation);
            textView_number.setText(String.valueOf(logisticsCode));
            Express e = new Express();
            e.QueryExpress(logisticsCode, new Express.QueryListener() {

                @Override
                public void onListener(boolean flag, SetForExpress ret) {
                    // A false flag drops the result, which leaves the hint layout in place.
                    if (flag) {
                        updateUi(ret);
                    }
                }

            });
        }
    }

    /**
     * Hides the hint, shows the trace container and attaches an adapter that renders each entry of
     * dataInfo.data as one timeline row.
     */
    private void updateUi(final SetForExpress dataInfo)  {
        rl_logisticsHint.setVisibility(View.GONE);
        ll_logisticsTracel.setVisibility(View.VISIBLE);


        listView.setAdapter(new CommonAdapter<SetForExpress.record_>(this,dataInfo.data,R.layout.view_item_logistics) {

            @Override
            protected void convert(ViewHolder holder,
                                   SetForExpress.record_ item,
                                   int position) {
                holder.setText(R.id.tv_conent, item.context);
                holder.setText(R.id.tv_date, item.ftime);
                // The first record in dataInfo.data, matched by reference, gets the theme colour,
                // icon_yuan1 and a hidden view1; every other record gets the gray colours and
                // icon_yuan2. Each branch sets all four attributes because rows are recycled, so a
                // reused row must not keep the other style.
                if(item==dataInfo.data.get(0)){
                    holder.setVisibility(R.id.view1,View.INVISIBLE);
                    // The colour resource is resolved to a colour value before it is passed to the
                    // holder.
                    holder.setTextColorResource(R.id.tv_conent,getResources().getColor(R.color.them_color));
                    holder.setTextColorResource(R.id.tv_date,getResources().getColor(R.color.them_color));
                    holder.setImageResource(R.id.iv_icon,R.drawable.icon_yuan1);
                } else {
                    holder.setVisibility(R.id.view1,View.VISIBLE);
                    holder.setTextColorResource(R.id.tv_conent,getResources().getColor(R.color.color_font_gray_666666));
                    holder.setTextColorResource(R.id.tv_date,getResources().getColor(R.color.color_font_gray_8f8f8f));
                    holder.setImageResource(R.id.iv_icon,R.drawable.icon_yuan2);
                }
            }

        });
    }

    /**
     * Looks up the views that initData and updateUi later fill in or toggle.
     */
    private void initView() {
        textView_corporation= (TextView) findViewById(R.id.tv_logistics_corporation);
        textView_number= (TextView) findViewById(R.id.tv_logistics_number);
        rl_logisticsHint=(RelativeLayout)findViewById(R.id.rl_logisticsHint);
        ll_logisticsTracel=(LinearLayout)findViewById(R.id.ll_logistics_trace);
        listView=(ListView)findViewById(R.id.listView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title bar's left image is the back button; tapping it closes this screen.
            case R.id.title_iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
