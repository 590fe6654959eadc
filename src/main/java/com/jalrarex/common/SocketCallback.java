/*
 * Delivers socket results to overridable hooks: producers call sendStartMessage,
 * sendSuccessMessage or sendFailureMessage, which pack the payload into a Message and pass it
 * through sendMessage to handleMessage. handleMessage unpacks it and calls onSended, onSuccess or
 * onFailure. When the object is built on a thread that has a Looper, a Handler bound to that
 * thread queues the Message, so hooks run later on that thread; otherwise each hook runs at once
 * on the calling thread.
 */
package com.jalrarex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.protobuf.GeneratedMessage;

public class SocketCallback {
    /**
     * Failure codes meant for sendFailureMessage, which hands them on unchanged to onFailure.
     */
    public static final int FAILED_DISCONNECT=1;
    public static final int FAILED_BUSY=2;
    public static final int FAILED_TIMEOUT = 3;
    public static final int DATA_NULL = 4;

    /**
     * Message.what values that handleMessage switches on; any other value is ignored.
     */
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int SENDED_MESSAGE = 2;

    private Handler handler;

    public SocketCallback() {

        if (Looper.myLooper() != null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    SocketCallback.this.handleMessage(msg);
                }
            };
        }
    }

    protected void onSended() {
    }

    public void  onSuccess(GeneratedMessage head, byte[] body){

    }
    protected void onFailure(int code){

    }

    protected void handleMessage(Message msg) {
        Object[] response;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                // The success payload is the two-element array {head, body} built by
                // sendSuccessMessage, so index 0 is the header and index 1 the body bytes.
                response = (Object[]) msg.obj;
                onSuccess((GeneratedMessage)response[0], (byte[])response[1]);
                break;
            case FAILURE_MESSAGE:
                response = (Object[]) msg.obj;
                // The failure payload is a one-element array holding the boxed code, unboxed here
                // for onFailure.
                onFailure((Integer) response[0]);
                break;
            case SENDED_MESSAGE:
                onSended();
                break;

        }
    }

    protected void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    /**
     * Without a handler, a pooled Message is taken and what and obj are filled by hand, giving the
     * same fields handler.obtainMessage would set.
     */
    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg;
        if (handler != null) {
            msg = handler.obtainMessage(responseMessage, response);
        } else {
            msg = Message.obtain();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }

    public void sendSuccessMessage(GeneratedMessage head, byte[] body) {
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{head, body}));
    }

    public void sendFailureMessage(int code) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{code}));
    }

    public void sendStartMessage() {
        sendMessage(obtainMessage(SENDED_MESSAGE, null));
    }


}
