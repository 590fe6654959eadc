/*
 * Message tab fragment that previews the first entry of the shared assist message list and shows a
 * new-message dot. initData reads the list from MainApp on every onResume and whenever a broadcast
 * with action "2001" arrives. The receiver is registered on the application context in
 * onCreateView and unregistered in onDestroy, and receiverRegistered keeps the two calls paired.
 * Tapping the assist row while logged in clears MainApp's new-message flag and the home icon
 * before opening AssistMessageActivity; a logged-out user is sent to LoginActivity instead.
 */
package com.jalrarex.assist.message;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.common.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 消息界面
 *
 */
public class MessageFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Set from getActivity in onCreateView; it is used to build intents and to reach the
	 * application context for the receiver.
	 */
	private Context context;
    private List<AssistMessageInfo> messageList;
    private View v_circle;
    private TextView tv_assistBody;
    private TextView tv_assistTime;
    private String bodyText = "";
    /**
     * Prevents a second registration when onCreateView runs again on the same retained instance;
     * onDestroy resets it.
     */
    private boolean receiverRegistered = false;
     /**
     * 广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "2001" action triggers a refresh; the filter registers no other action.
            if(intent.getAction().equals("2001")){
            	initData();
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps receiverRegistered and the receiver object across activity
        // recreation, so the registration guard still works after a rotation.
        this.setRetainInstance(true);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		context=getActivity();
		view.findViewById(R.id.rl_nearby).setOnClickListener(this);
        view.findViewById(R.id.rl_assist).setOnClickListener(this);
        tv_assistBody= ((TextView) view.findViewById(R.id.tv_assist_body));
        tv_assistTime= ((TextView) view.findViewById(R.id.tv_assist_time));
        v_circle= view.findViewById(R.id.v_circle);
        // Registered once on the application Context and paired with the unregister call in onDestroy.
        registerBoradcastReceiver();
		return view;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.rl_nearby:
			// The nearby row only acts for logged-out users, opening login; for logged-in users
			// this tap does nothing.
			if(!AccountManager.getInstance().getLoginStatus()){
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		case R.id.rl_assist:
			if(AccountManager.getInstance().getLoginStatus()) {
                // The flag is cleared before the next screen opens, so the onResume that follows
                // the return reads isNewMessage as false and keeps the dot hidden.
                MainApp.getInstance().setNewMessage(false);
                v_circle.setVisibility(View.INVISIBLE);
                MainApp.getInstance().getHomeActivity().setMessageNewIcon(false);
                startActivity(new Intent(context, AssistMessageActivity.class));
            }else{
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void  initData(){
            messageList = MainApp.getInstance().getMessageList();
            // A null or empty list shows the fixed welcome text and hides the dot, and leaves the
            // time view unchanged.
            if(messageList != null&&messageList.size()>=1) {
                // The first list element is the entry used for the preview.
                AssistMessageInfo assistMessageInfo = messageList.get(0);
                tv_assistBody.setText(assistMessageInfo.body);
                String time;
                // time holds seconds, so it is multiplied by 1000 for Date; today's messages show
                // "HH:mm" and older ones "yy/MM/dd", with the raw seconds value passed to
                // DateUtil.
                if(DateUtil.isToday(new Date(assistMessageInfo.time*1000L))){
                    time = DateUtil.getDateToStringWithFormat(assistMessageInfo.time, "HH:mm");
                }else {
                    time = DateUtil.getDateToStringWithFormat(assistMessageInfo.time, "yy/MM/dd");

                }
                tv_assistTime.setText(time);
                // The dot and the home activity's icon are shown only while MainApp's new-message
                // flag is set.
                if (MainApp.getInstance().isNewMessage()) {
                    MainApp.getInstance().getHomeActivity().setMessageNewIcon(true);
                    v_circle.setVisibility(View.VISIBLE);
                } else {
                    v_circle.setVisibility(View.INVISIBLE);
                }
            }else{
                v_circle.setVisibility(View.INVISIBLE);
                tv_assistBody.setText("欢迎加入工业帮手");

            }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when registered avoids the IllegalArgumentException Android throws
        // for an unknown receiver; it uses the same application context as the registration.
        if (receiverRegistered) {
            context.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
            receiverRegistered = false;
        }
    }

    /**注册广播*/
    public void registerBoradcastReceiver(){
        if (receiverRegistered) {
            return;
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("2001");
        // Registering on the application context ties the registration to the app rather than to
        // the hosting activity, which is why the unregister call must use that context too.
        context.getApplicationContext().registerReceiver(mBroadcastReceiver, myIntentFilter);
        receiverRegistered = true;
    }
}
