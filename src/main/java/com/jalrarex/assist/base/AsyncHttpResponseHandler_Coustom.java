/*
 * Response handler that reads the integer "ret" from a successful JSON body. When ret equals MATCH
 * (20008), it logs the account out through AccountManager and opens PasswordLoginActivity. Any
 * other value, and any body that is not such JSON, is silently ignored.
 */
package com.jalrarex.assist.base;

import android.content.Context;
import android.content.Intent;

import com.jalrarex.assist.account.PasswordLoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

public class AsyncHttpResponseHandler_Coustom extends AsyncHttpResponseHandler{
	
	private Context mContext;
	static final int MATCH = 20008;

	public AsyncHttpResponseHandler_Coustom(Context context) {
		super();
		mContext=context;
	}
	@Override
	public void onSuccess(int statusCode, String response) {
		JSONObject jObj;
		try {
			jObj = new JSONObject(response);
			int result=jObj.getInt("ret");
			if(result==MATCH){
				AccountManager.getInstance().setLogout();
				Intent intent = null ;
				if(mContext != null){
					intent = new Intent(mContext, PasswordLoginActivity.class);
					// NEW_TASK lets startActivity work when the stored context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		} catch (Exception e) {
			
		}
		
		
	}
	
	
}
