/*
 * Shows one service record for a device order: the order, its id and a status come from the
 * launching intent, and a socket request then fetches the repair result text and photo links. The
 * response JSON lists photo URLs, and each URL is sorted by a substring in its path either into
 * the two-element imageUrl array, shown in the two fixed image views, or into the two-slot
 * imgFilePaths list behind the grid adapter. The grid adapter holds a reference to that same list,
 * so changes made in the callback appear after notifyDataSetChanged. Any tapped image opens
 * ImageArrayBrowserActivity with the whole URL set and the tapped index.
 */
package com.jalrarex.assist.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.Base;

import com.google.gson.Gson;
import com.google.protobuf.GeneratedMessage;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.activity.ImageArrayBrowserActivity;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.assist.shop.ui.MyGridView;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.SocketCallback;
import com.jalrarex.common.model.Attachment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import report.Report;

public class Act_Order_Device_Detail extends Act_Order_Base implements View.OnClickListener{
    private final String  TAG="Act_Order_Device_Detail";
    private String mPhotoPath;
    private ImageView     image_photo_before,image_photo_name;
    private LinearLayout  linear_image,linear_diagnosis;
    private TextView      mText_reason;
    private DevNewOrder   mOrder;
    private int           mOrderId;
    private int           mModestatus;
    private MyGridView    que_des_image_gv ;
    private ImageGridViewAdapter iamgeGridViewAdapter;
    /**
     * Backing list shared by reference with the grid adapter; it is kept at two slots, where slot
     * 0 holds a "_b_" photo and slot 1 a "/5_" or "_m_" photo, and null marks a slot with no
     * photo.
     */
    private ArrayList<String> imgFilePaths = new ArrayList<String>();
    private ArrayList<String>    mImgUrl   = new ArrayList<String>();
    /**
     * Holds the two top photos: index 0 for a "_f_" URL shown in image_photo_before, index 1 for a
     * "/6_" URL shown in image_photo_name; unset entries stay null.
     */
    private String[] imageUrl=new String[2];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_device_detail);
        // The order matters: the views must exist before the callback writes to them, and initData
        // must set mOrder first because the download reads mOrder.devid.
        initView();
        initData();
        onDownLoadWrongDescription();
    }
    private void initView(){
        showTopView(true);
        setTopTitleText("服务记录");
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Act_Order_Device_Detail.this.finish();
            }
        });
        image_photo_before = (ImageView) findViewById(R.id.image_photo_before);
        image_photo_name   = (ImageView) findViewById(R.id.image_photo_name);;
        image_photo_before.setOnClickListener(this);
        image_photo_name.setOnClickListener(this);
        linear_image       = (LinearLayout)findViewById(R.id.linear_image);
        linear_diagnosis   = (LinearLayout)findViewById(R.id.linear_diagnosis);
        mText_reason = (TextView)findViewById(R.id.textview_reason);
        Button btn_detail_fault = (Button)findViewById(R.id.but_detail_fault);
        btn_detail_fault.setOnClickListener(this);
        // Two null entries make the grid show two placeholder cells before the server has
        // answered.
        imgFilePaths.add(null);
        imgFilePaths.add(null);
        que_des_image_gv = (MyGridView)findViewById(R.id.que_des_image_gv1);
        iamgeGridViewAdapter = new ImageGridViewAdapter(imgFilePaths,this);
        que_des_image_gv.setAdapter(iamgeGridViewAdapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.but_detail_fault:
                Intent  mIntent=new Intent(this, Act_Order_Detail_Fault.class);
                mIntent.putExtra("device",mOrder);
                mIntent.putExtra("rptid",mOrderId);
                startActivity(mIntent);
                break;
            case R.id.image_photo_before:
                Intent intent=new Intent(this,ImageArrayBrowserActivity.class);
                // The full two-element array is passed even when an entry is null, and the index
                // picks which photo the browser opens first.
                intent.putExtra("urls",imageUrl);
                intent.putExtra("index",0);
                startActivity(intent);
                break;
            case R.id.image_photo_name:
                Intent  mIntent1=new Intent(this,ImageArrayBrowserActivity.class);
                mIntent1.putExtra("urls",imageUrl);
                mIntent1.putExtra("index",1);
                startActivity(mIntent1);
                break;
            default:
                break;
        }
    }
    /**
     * Restores the saved fields and rebuilds the grid list from the saved copy, then calls
     * initData, which assigns mOrder, mOrderId and mModestatus again from the intent's extras, or
     * null and 0 when an extra is absent.
     */
    protected  void onRestoreInstanceState(Bundle savedInstanceState) {
        mOrder = (DevNewOrder)savedInstanceState.getSerializable("order");
        mPhotoPath = savedInstanceState.getString("photopath");
        mOrderId = savedInstanceState.getInt("orderid");
        mModestatus=savedInstanceState.getInt("status");
        imgFilePaths.clear();
        List<String>img=savedInstanceState.getStringArrayList("imgFilePaths");
        if (img!=null)
            imgFilePaths.addAll(img);
        super.onRestoreInstanceState(savedInstanceState);
        initData();
    }
    /**
     * Saves the same keys that onRestoreInstanceState reads back, including the grid's URL slots.
     */
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("order", mOrder);
        outState.putString("photopath", mPhotoPath);
        outState.putInt("orderid", mOrderId);
        outState.putStringArrayList("imgFilePaths",imgFilePaths);
        outState.putInt("status",mModestatus);
        super.onSaveInstanceState(outState);

    }
    private void initData(){
        if(getIntent() != null){
            mOrder = (DevNewOrder) getIntent().getSerializableExtra("device");
            // Both ints fall back to 0 when the intent carries no such extra.
            mOrderId = getIntent().getIntExtra( "rptid",0);
            mModestatus = getIntent().getIntExtra( "status",0);
        }
        if( mOrder != null){

        }else{

        }

    }
    private void onDownLoadWrongDescription(){
        // Asks for the maintenance result of this device under this order id; the callback reports
        // what happens next.
        ClientManage.getInstance().Send_get_master_maintenance_result(mOrder.devid, mOrderId, new SocketCallback() {
            @Override
            public void onSended() {

            }

            @Override
            public void onSuccess(GeneratedMessage head, byte[] body) {
                LogUtil.i(TAG,"Success");
                Base.gybs_rsp_head hd = (Base.gybs_rsp_head)head;
                // Only a return code of 0 is handled here; any other code leaves the screen
                // unchanged and shows no message.
                if(hd.getRet() == 0){
                    try {
                        // The diagnosis section is made visible before parsing, so it stays
                        // visible even if parsing then throws.
                        linear_diagnosis.setVisibility(View.VISIBLE);
                        Report.get_master_maintenance_result_rsp bd = Report.get_master_maintenance_result_rsp.parseFrom(body);
                        LogUtil.i(TAG, "pic:" + bd.getPicUrl());
                        LogUtil.i(TAG, "content:" + bd.getResult());
                        LogUtil.i(TAG, "deviceid:" + bd.getDevid());
                        Gson gson = new Gson();
                        // The picture field holds JSON, which Gson maps to an Attachment whose pic
                        // list carries the URLs.
                        Attachment atta = gson.fromJson(bd.getPicUrl(), Attachment.class);
                        imgFilePaths.clear();
                        // Right after clear() the size is 0, so the loop below adds exactly two
                        // nulls and the grid goes back to two empty slots.
                        int temp=imgFilePaths.size();
                        for (int i=temp;i<2;i++){
                            imgFilePaths.add(null);
                        }
                        for (int i=0;i<atta.pic.size();i++) {
                            String url=atta.pic.get(i).url;
                            // Skips empty URLs and those of two characters or fewer.
                            if(!TextUtils.isEmpty(url)&&url.length()>2){
                                // indexOf(...) > 0 needs the marker to appear after the first
                                // character. The checks are tried in order and the first match
                                // wins, so ".../x_f_b_.jpg" goes to imageUrl[0]. For
                                // ".../6_a.jpg", imageUrl[1] is set. When two URLs match the same
                                // slot, the later one replaces the earlier one.
                                if(url.indexOf("_f_")>0){
                                    imageUrl[0]=url;
                                }else if(url.indexOf("_b_")>0){
                                    imgFilePaths.set(0,url);
                                }else if(url.indexOf("/6_")>0){
                                    imageUrl[1]=url;
                                }else if(url.indexOf("/5_")>0){
                                    imgFilePaths.set(1,url);
                                }else if(url.indexOf("_m_")>0){
                                    imgFilePaths.set(1,url);
                                }
                            }
                        }
                        String content = bd.getResult();
                        mText_reason.setText(content);
                        // Each top photo is loaded only if a matching URL arrived; otherwise the
                        // view keeps whatever it already shows.
                        if(!TextUtils.isEmpty(imageUrl[0])){
                            ImageLoader.getInstance().displayImage(imageUrl[0],image_photo_before);
                        }
                        if(!TextUtils.isEmpty(imageUrl[1])){
                            ImageLoader.getInstance().displayImage(imageUrl[1],image_photo_name);
                        }
                        // Redraws the grid from the slots filled above.
                        iamgeGridViewAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        iamgeGridViewAdapter.notifyDataSetChanged();
                        AppUtil.makeText(Act_Order_Device_Detail.this, getResources().getString(R.string.server_error));
                    }

                }
            }
            @Override
            public void onFailure(int error_id) {
                // Error ids 1 and 2 both show the same server error message; other ids show
                // nothing.
                if(error_id == 2){
                    AppUtil.makeText(Act_Order_Device_Detail.this, getResources().getString(R.string.server_error));
                }
                if(error_id == 1){
                    AppUtil.makeText(Act_Order_Device_Detail.this, getResources().getString(R.string.server_error));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Copies the list into an array in the same order, nulls included, and returns null for a null
     * list; for example, [url, null] becomes a two-element array whose second entry is null.
     */
    public String[] arrayConvert(List<String> arrayList){
        String[] strs = null;
        if( arrayList == null){
            strs = null;
        }else{
            strs = new String[arrayList.size()];
            for(int i = 0; i < arrayList.size(); i++){
                strs[i] = arrayList.get(i);
            }
        }
        return strs;
    }
    /**
     * GridView
     */
    class ImageGridViewAdapter extends BaseAdapter{
        private ArrayList<String> listData;
        private Context context;

        /**
         * Labels for grid positions 0 and 1, matching the two URL slots.
         */
        private String[] names = {"服务后","更多"};
        public ImageGridViewAdapter(ArrayList<String> listData,Context context){
            this.listData = listData;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Reuses a recycled cell when one is given and looks up its cached views from the tag,
            // inflating the layout only when no cell exists yet.
            if( convertView == null){
                holder = new Holder();
                convertView = View.inflate(context, R.layout.item_order_detail_image, null);
                holder.photo = (ImageView)convertView.findViewById(R.id.item_que_des_image_iv_photo);
                holder.name = (TextView)convertView.findViewById(R.id.item_que_des_image_tv_name);
                convertView.setTag( holder);
            }else{
                holder = (Holder)convertView.getTag();
            }
            // Only the first two positions get a label; a cell at any later position keeps
            // whatever text its view already had.
            if(position >=0 && position < 2){
                holder.name.setText(names[position]);
            }
            String item=listData.get(position);
            // A null or empty slot shows the placeholder drawable as the background instead of
            // loading an image.
            if (!TextUtils.isEmpty(item)) {
                ImageLoader.getInstance().displayImage(item, holder.photo);
            } else {
                holder.photo.setVisibility(View.VISIBLE);
                holder.photo.setBackgroundResource(R.drawable.img_changpin180);
            }
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageArrayBrowserActivity.class);
                    // The list is converted when the image is tapped, not when the cell is built,
                    // so the browser gets the slots as they stand at tap time.
                    intent.putExtra("urls", arrayConvert(listData));
                    intent.putExtra("index", position);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }


        /**
         * Caches a cell's image and label views so a recycled cell needs no new findViewById
         * calls.
         */
        private class Holder{
            ImageView photo;
            TextView name;

        }

    }
}
