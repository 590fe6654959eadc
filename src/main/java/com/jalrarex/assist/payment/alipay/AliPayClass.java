package com.jalrarex.assist.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/** Pays a signed Alipay order string; the SDK's raw result comes back to the handler as msg.obj. */
public class AliPayClass {

    public static void pay(final Activity activity, final String orderInfo, final Handler handler) {
        // PayTask.pay blocks until the user leaves Alipay, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = handler.obtainMessage();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
