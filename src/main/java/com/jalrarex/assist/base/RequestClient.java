/*
 * Wraps one shared AsyncHttpClient for the app's requests. request adds the common parameters,
 * hands the client to AccountManager.saveCookie for the login, register and login_auth_code URLs,
 * and copies the stored account cookies into the client through attachCookie. Type 5001 selects
 * GET and any other type selects POST. Each response handler is kept in a bounded list until the
 * library delivers its reply. Timeouts, the SSL factory and the cookie store live on the static
 * client, so each setting stays in force for every later request.
 */
package com.jalrarex.assist.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalrarex.assist.account.UserData;
import com.jalrarex.common.LogUtil;
import org.apache.http.conn.ssl.SSLSocketFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class RequestClient {
    public static final String TAG = "RequestClient";

    /**
     * httpclient keeps each execution's state (its connection among it) in the context it runs
     * with, so each request gets a context of its own over the client's, which holds the cookie
     * store.
     */
    private static AsyncHttpClient mClient = new AsyncHttpClient() {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    private static List<Cookie> cookies;
    /**
     * Version code cached on the first getCommonParams call.
     */
    private static String version=null;
    /**
     * Set on the first getCommonParams call, which also installs the SSL socket factory once.
     */
    private static Context ctx = null;
    /**
     * android-async-http 1.4.4 hands a reply to the main thread through a handler that holds the
     * response handler only weakly, so a garbage collection before the main thread runs it drops
     * the reply. The last handlers are held here until then.
     */
    private static final LinkedList<AsyncHttpResponseHandler> sent = new LinkedList<AsyncHttpResponseHandler>();

    /**
     * Keeps at most the last 64 handlers; adding a 65th drops the oldest.
     */
    private static void keep(AsyncHttpResponseHandler handler) {
        synchronized (sent) {
            sent.add(handler);
            if (sent.size() > 64) {
                sent.removeFirst();
            }
        }
    }

    /**
     * Unlike request, this adds no common parameters.
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (params != null) {
            LogUtil.i(TAG,"[get]:" + url + "?" + params.toString());
        }
        attachCookie(url);
        keep(responseHandler);
        mClient.get(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (params != null) {
            LogUtil.i(TAG,"[post]:" + url + "?" + params.toString());
        }
        attachCookie(url);
        keep(responseHandler);
        mClient.post(url, params, responseHandler);
    }

    /**
     * Builds a fresh store from the account's cookies and replaces the client's store. Cookies
     * held only in the old store are dropped. With no stored cookies, the previous store stays in
     * place.
     */
    private static void attachCookie(String url) {
        // 登录和注册请求不附带cookie
        if (!url.equals(C.php.login) && !url.equals(C.php.register)) {
            List<Cookie> cks = AccountManager.getInstance().getCookie();
            if (cks.size() != 0) {
                ArrayList<BasicClientCookie> strCk = new ArrayList<BasicClientCookie>();

                for (int i=0; i<cks.size(); i++) {
                    BasicClientCookie bs = new BasicClientCookie(cks.get(i).getName(), cks.get(i).getValue());
                    bs.setValue(cks.get(i).getValue());
                    bs.setDomain(cks.get(i).getDomain());
                    bs.setPath(cks.get(i).getPath());
                    bs.setVersion(cks.get(i).getVersion());

                    strCk.add(bs);
                }
                BasicCookieStore bcs = new BasicCookieStore();
                bcs.addCookies(strCk.toArray(new BasicClientCookie[cks.size()]));
                mClient.setCookieStore(bcs);
            }
        }
    }

    public static void setTimeout(int value) {
        mClient.setTimeout(value);
    }

    public static void setConnectTimeout(int value) {
        mClient.setTimeout(value);
    }

    /**
     * Adds uid when logged in, plus os, app_ver, push_id and a timestamp, to the caller's params.
     */
    public static void getCommonParams(RequestParams params) {
        if(ctx==null){
            ctx = MainApp.getInstance();
            mClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }
            if (version == null) {
                try {
                    PackageManager pm = ctx.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 8192);
                    version = String.valueOf(packageInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

        if (AccountManager.getInstance().isLogin) {
            UserData info = AccountManager.getInstance().getUser();
            params.put("uid", "" + info.uid);
        }

        params.put("os", "2");
        params.put("app_ver", version);
        params.put("push_id", "10010");
        // Seconds since the epoch: 12345678 ms becomes "12345".
        params.put("timestamp", "" + System.currentTimeMillis() / 1000);
    }

    public static void request(int type, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // The timeouts are set on the shared client for every call, so they also apply to later
        // get and post calls.
        setTimeout(10000);
        setConnectTimeout(10000);

        getCommonParams(params);

        // For these URLs the client goes to AccountManager.saveCookie before the request is sent.
        // attachCookie below still skips login and register, but not login_auth_code.
        if (url.equals(C.php.login)||url.equals(C.php.register)||url.equals(C.php.login_auth_code)) {
            AccountManager.getInstance().saveCookie(mClient);
        }

        attachCookie(url);

        if (type == 5001) {
            LogUtil.i(TAG, "[get]:" + url + "?" + params.toString());
            keep(handler);
            mClient.get(url, params, handler);
        } else {
            LogUtil.i(TAG, "[post]:" + url + "?" + params.toString());
            keep(handler);
            mClient.post(url, params, handler);
        }
    }
    /**
     * Sends the params as given, without common parameters or a cookie refresh; the cookie store
     * the client last got stays in use.
     */
    public static void requestForUrl(int type, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        setTimeout(10000);
        setConnectTimeout(10000);

        if (type == 5001) {
            LogUtil.i(TAG, "[get]:" + url + "?" + params.toString());
            keep(handler);
            mClient.get(url, params, handler);
        } else {
            LogUtil.i(TAG, "[post]:" + url + "?" + params.toString());
            keep(handler);
            mClient.post(url, params, handler);
        }
    }

}
