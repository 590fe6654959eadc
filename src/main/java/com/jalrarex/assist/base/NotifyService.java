/*
 * Shows one system notification for an order event. Callers start the service with an Intent
 * carrying the extras "order_message" and "orderId". onStartCommand hands that Intent to
 * createInform, which picks the title and text from the message code and opens the order detail
 * screen on tap. It relies on the context set in onCreate, which the system runs before
 * onStartCommand.
 */
package com.jalrarex.assist.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.jalrarex.assist.R;
import com.jalrarex.assist.order.Act_Order_Detail;

/**
 *
 * @说明:显示通知栏的
 */
public class NotifyService extends Service {
    //定义全局通知栏id
    private int id=112233;
    /**
     * Application context from onCreate, used to build the intents and the notification.
     */
    Context context;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
    }

    /**
     * Builds and posts the notification, then turns it into a platform notification on a channel
     * where the OS needs one.
     */
    public void createInform(Intent intent) throws Exception {
        // Missing extras read as 0, and a message code of 0 matches no case below.
        int messageid = intent.getIntExtra("order_message",0);
        int orderid = intent.getIntExtra("orderId",0);
        Intent resultIntent = new Intent(context, Act_Order_Detail.class);
        // The detail screen gets the id as a String, so 57 is passed as "57".
        resultIntent.putExtra("orderid",""+orderid);
        // Request code 0 and the same target activity give the same PendingIntent on every call,
        // and FLAG_UPDATE_CURRENT replaces its extras with the latest orderid.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        // Only these four codes set an icon, a title, text and a tap action; any other code leaves
        // the builder without them.
        switch (messageid){
            case 10010:
                mBuilder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("取消订单")
                .setContentText("订单号"+orderid+",用户已取消本次订单，工业帮手期待您再次使用。")
                .setContentIntent(resultPendingIntent);
            break;
            case 10011:
                mBuilder.setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("同意报价")
                        .setContentText("订单号"+orderid+",用户已同意报价。")
                        .setContentIntent(resultPendingIntent);
                break;
            case 10013:
                mBuilder.setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("去支付")
                        .setContentText("订单号"+orderid+",验收通过，请支付服务费用")
                        .setContentIntent(resultPendingIntent);
                break;
            case 10014:
                mBuilder.setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("订单完成")
                        .setContentText("订单号"+orderid+",用户支付成功，该订单已完成。")
                        .setContentIntent(resultPendingIntent);

                break;
        }

        // 点击后取消
        mBuilder.setAutoCancel(true);
        // DEFAULT_ALL turns on the system's default sound, vibration and lights for this
        // notification.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        NotificationManager nManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // Since Android 8 a notification shows only on a channel, which this builder cannot name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nManager.createNotificationChannel(new NotificationChannel("order",
                    getString(R.string.order_channel), NotificationManager.IMPORTANCE_DEFAULT));
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("order").build();
        }
        // The id is fixed, so each call replaces the notification already showing and only the
        // latest order event stays visible.
        nManager.notify(id, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any failure while building or posting is only printed and does not stop the service.
        try {
            createInform(intent);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);

    }
}
