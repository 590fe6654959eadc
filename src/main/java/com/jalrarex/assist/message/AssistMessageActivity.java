/*
 * Lists the messages held by MainApp and keeps the view current. A broadcast with action "2001"
 * and every return to the screen both redraw the list. Both also clear the unread flag and the
 * home badge. A tap opens a screen chosen from the message's type and op, and other messages do
 * nothing when tapped.
 */
package com.jalrarex.assist.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import base.CommonAdapter;
import base.ViewHolder;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.order.Act_Order_Detail;
import com.jalrarex.common.DateUtil;

import java.util.List;

import message.Message;

/**
 * 帮手消息列表
 * Shows MainApp's message list as it is kept, newest first: order messages (type "2") open the
 * order's detail, join requests (type "3", op cmd_joinent_push_to_manager) the applicant's page.
 */
public class AssistMessageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * onItemClick reads rows from this list by position, so it has to be the list the adapter
     * shows.
     */
    private List<AssistMessageInfo> messageList;
    private CommonAdapter<AssistMessageInfo> mAdapter;

    /**
     * "2001" is sent by ProcessNotify after new messages were added to the list.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // New messages arriving while the screen is open are seen at once, so they count as
            // read.
            clearNewMessage();
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist_message);
        showTopView(true);
        setTopTitleText(R.string.message_assist);
        getTopLeftImageView().setOnClickListener(this);

        messageList = MainApp.getInstance().getMessageList();
        mAdapter = new CommonAdapter<AssistMessageInfo>(this, messageList, R.layout.item_assist_message) {
            @Override
            protected void convert(ViewHolder viewHolder, AssistMessageInfo item, int position) {
                viewHolder.setText(R.id.tv_title, item.title);
                viewHolder.setText(R.id.tv_body, item.body);
                // Shown to the minute, with a two-digit year.
                viewHolder.setText(R.id.tv_time, DateUtil.getDateToStringWithFormat(item.time, "yy/MM/dd HH:mm"));
            }
        };
        ListView listView = (ListView) findViewById(R.id.lv_message);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // Registered for the whole life of the screen, not only while it is visible. Messages that
        // arrive in the background still redraw the list and clear the badge.
        registerReceiver(mBroadcastReceiver, new IntentFilter("2001"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers messages that arrived while another screen was in front.
        clearNewMessage();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, before the base class tears down.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * The messages are read here: the new-message flag and the home tab's badge go off.
     */
    private void clearNewMessage() {
        MainApp.getInstance().setNewMessage(false);
        // When the home screen is not registered, only the flag changes.
        if (MainApp.getInstance().homeActivity != null) {
            MainApp.getInstance().getHomeActivity().setMessageNewIcon(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_iv_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AssistMessageInfo info = messageList.get(position);
        // Types are compared as strings, so a null type matches neither branch and the tap does
        // nothing.
        if ("2".equals(info.type)) {
            Intent intent = new Intent(this, Act_Order_Detail.class);
            // The order id is passed as text, for example 1052 becomes "1052".
            intent.putExtra("orderid", "" + info.orderid);
            startActivity(intent);
        } else if ("3".equals(info.type)
                && Message.ent_auth_ctrl_op.cmd_joinent_push_to_manager.toString().equals(info.op)) {
            // Type "3" messages with any other op are ignored.
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("uid", info.uid);
            startActivity(intent);
        }
    }
}
