/*
 * Both public calls go through request, which sends a GET with the current user's eid and hands
 * the reply body to a Parser. The parser decodes the JSON, saves accepted data into AccountManager
 * and returns it, and request maps that result to the listener. The listener therefore hears of
 * success only after the store has been updated.
 */
package com.jalrarex.assist.base;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.ent_group.AssistConcealEnt;
import com.jalrarex.assist.ent_group.AssistEntInfo;
import com.jalrarex.common.Constant;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

/**
 * 取用户的企业圈信息 (EntInfo, eid_type 0) 或个人简版企业圈 (ConcealEnt, 其它), 存入 AccountManager
 * 后交给监听者.
 */
public class HttpDataInit {

    private static final String TAG = "HttpDataInit";
    /**
     * Created eagerly; it holds no state, so all callers share it.
     */
    private static final HttpDataInit instance = new HttpDataInit();

    public interface OnResultListener {
        void onSuccess(Object info);

        void onFailure(Throwable error, String content);
    }

    public static HttpDataInit getInstantiation() {
        return instance;
    }

    /** 企业圈信息 → AccountManager.saveEntInfo */
    public void initExpEntData(final OnResultListener listener) {
        request(C.php.ent_getprofile, new Parser() {
            @Override
            public Object parse(String content) {
                AssistEntInfo info = new Gson().fromJson(content, AssistEntInfo.class);
                // A non-zero ret, or a reply without data, becomes a null result, which request
                // turns into onFailure with a null error.
                if (info == null || info.ret != 0 || info.data == null) {
                    return null;
                }
                AccountManager.getInstance().saveEntInfo(info.data);
                return info.data;
            }
        }, listener);
    }

    /** 个人简版企业圈信息 → AccountManager.saveConcealEntInfo */
    public void initConEntData(final OnResultListener listener) {
        request(C.php.usr_get_per_entinfo, new Parser() {
            @Override
            public Object parse(String content) {
                AssistConcealEnt info = new Gson().fromJson(content, AssistConcealEnt.class);
                if (info == null || info.ret != 0 || info.data == null) {
                    return null;
                }
                AccountManager.getInstance().saveConcealEntInfo(info.data);
                return info.data;
            }
        }, listener);
    }

    private interface Parser {
        Object parse(String content);
    }

    private void request(final String url, final Parser parser, final OnResultListener listener) {
        RequestParams params = new RequestParams();
        // The user must be loaded first, since eid is read directly. Concatenation with "" turns
        // the number into text, so an eid of 12 becomes "12".
        params.put("eid", "" + AccountManager.getInstance().getUser().eid);
        RequestClient.request(Constant.REQUEST_GET, url, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Lets the base handler run before parsing.
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG, url + " content: " + content);
                Object info;
                try {
                    // Only JsonSyntaxException is caught; other runtime exceptions from the parser
                    // or from AccountManager reach the HTTP callback. An empty body makes Gson
                    // return null, which is handled as a failure.
                    info = parser.parse(content);
                } catch (JsonSyntaxException e) {
                    listener.onFailure(e, content);
                    return;
                }
                if (info != null) {
                    listener.onSuccess(info);
                } else {
                    // error is null here, so listeners must accept a null Throwable.
                    listener.onFailure(null, content);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                listener.onFailure(error, content);
            }
        });
    }
}
