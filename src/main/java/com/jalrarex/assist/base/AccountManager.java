/*
 * Process-wide singleton that holds the logged-in user, that user's enterprise data and the user
 * config in static fields, each mirrored to a private file through ByteUtil. The enterprise data
 * is an EntInfo when eid_type is 0 and a ConcealEnt when it is 1. init(Context) must run before
 * the other calls, because every file and cookie call uses the stored context. init restores state
 * from the files, but only while the PersistentCookieStore holds at least one cookie. The save
 * methods replace a field and rewrite its file, and setLogout rewrites the files with empty
 * objects and clears cookies and client state.
 */
package com.jalrarex.assist.base;

import android.content.Context;

import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.ent_group.ConcealEnt;
import com.jalrarex.assist.ent_group.EntInfo;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class AccountManager {


    public static final int AUTH_ADMINISTOR = 1;
    public static final int AUTH_FINANCE = 2;

    public static final String TAG = AccountManager.class.getSimpleName();
    private static final String saveUserPath = "user";
    private static final String saveEntPath = "ent";
    private static final String saveConcealEntPath = "concealent";
    private static final String saveUserConf = "conf";

    private Context m_ctx;

    public boolean isLogin = false;
    public boolean haveEnt = false;

    /**
     * Static and preset to empty objects, so the getters return non-null values until a save call
     * stores null.
     */
    public static UserData user = new UserData();
    public static EntInfo entInfo = new EntInfo();
    public static ConcealEnt concealEnt = new ConcealEnt();
    public static UserConfInfo conf = new UserConfInfo();

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {

    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * True only for a logged-in user with eid_type 0; the catch turns a null user into false.
     */
    public boolean getEidType(){
        boolean ret = false;
        try{
            if((isLogin) && (user.eid_type == 0)){
                ret = true;
            }
        }catch(Exception e){
        }
        return ret;

    }
    /**
     * Sets m_ctx before the reads because they depend on it; readUserInfo decides isLogin, and
     * only then is the matching enterprise file loaded.
     */
    public void init(Context ctx) {
        m_ctx = ctx;
        isLogin = readUserInfo();
        if (isLogin && (user.eid_type == 0)) {
            LogUtil.i(TAG, "[init]user.uid: "+user.uid);
            readEntInfo();  // Enterprise Group user
        }else if(isLogin && (user.eid_type == 1)){
            readConcealEnt();  //ConcealEnt Group User
        }
        readConfInfo();
    }

    public boolean getLoginStatus() {
        return isLogin;
    }

    public boolean getEntStatus() {
        return haveEnt;
    }

    /**
     * Falls back to a file read only when the field has been set to null, for example by
     * saveUserInfo(null).
     */
    public UserData getUser() {
        if (user == null) {
            readUserInfo();
        }
        return user;
    }

    public EntInfo getEntInfo() {
        if (entInfo == null) {
            readEntInfo();
        }
        return entInfo;
    }
    
    public  ConcealEnt getConcealEntInfo(){
        if(concealEnt == null){
            readConcealEnt();
        }
        return concealEnt;
    }

    /**
     * Relies on MainApp already holding a home activity; MessageProtocol request numbering,
     * cookies, the ClientManage connection and the message list are all reset along with the saved
     * files.
     */
    public void setLogout() {
        clearUserInfo();
        clearEntInfo();
        clearConcealEnt();
        isLogin = false;
        haveEnt = false;
        AppUtil.putString(m_ctx, "", "password");
        MessageProtocol.initReqsIndex();
        clearCookie();
        ClientManage.getInstance().onExit();
        MainApp.getInstance().clearMessageList();
        MainApp.getInstance().getHomeActivity().setMessageNewIcon(false);
    }

    /**
     * Stores an empty object rather than null, so the static field stays non-null and the file is
     * overwritten.
     */
    public void clearUserInfo() {
        saveUserInfo(new UserData());
    }

    public void clearEntInfo() {
        saveEntInfo(new EntInfo());
    }
    public void clearConcealEnt(){
        saveConcealEntInfo(new ConcealEnt());
    }

    /**
     * Any non-null user counts as logged in; eid_type 0 sets haveEnt, and any other type leaves
     * haveEnt at its previous value.
     */
    public void saveUserInfo(UserData userInfo) {
        isLogin = (userInfo != null);
        if (!isLogin) {
            haveEnt = false;
        } else {
            if (userInfo.eid_type == 0) {
                haveEnt = true;
            }
        }
        user = userInfo;
        ByteUtil.writeFile(saveUserPath, ByteUtil.toBytes(userInfo), m_ctx);
    }

    /**
     * Only a null argument clears haveEnt; non-null data never sets it, and readEntInfo sets it
     * instead.
     */
    public void saveEntInfo(EntInfo newEntInfo) {

        if (newEntInfo == null) {
            haveEnt = false;
        }
        entInfo = newEntInfo;
        ByteUtil.writeFile(saveEntPath, ByteUtil.toBytes(newEntInfo), m_ctx);
    }

    public void saveConcealEntInfo(ConcealEnt newConcealEnt){
        concealEnt = newConcealEnt;
        ByteUtil.writeFile(saveConcealEntPath, ByteUtil.toBytes(newConcealEnt), m_ctx);
    }

    public void saveConf(UserConfInfo confInfo) {
        conf = confInfo;
        ByteUtil.writeFile(saveUserConf, ByteUtil.toBytes(conf), m_ctx);
    }

    public UserConfInfo getConfInfo() {
        if (conf == null) {
            readConfInfo();
        }
        return conf;
    }

    /**
     * Returns true only when the file parses and create_time is non-empty. A missing or empty file
     * resets conf to a new object, and a parse exception is logged and gives false.
     */
    public boolean readConfInfo() {
        try {
            byte[] data = ByteUtil.readFile(saveUserConf, m_ctx);
            if ((data != null) && (data.length > 0)) {
                conf = ByteUtil.parseFromBytes(data, conf);
                if ((conf == null) || conf.create_time.equals("")) {
                    LogUtil.e(TAG, "[saveUserConf] auto login");
                    return false;
                } else {
                    return true;
                }
            } else {
                conf = new UserConfInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "[saveUserConf] err: " + e.toString());
        }
        return false;
    }

    /**
     * With no stored cookies it returns false without reading the file, so a saved user without a
     * session counts as logged out; a parsed uid of 0 is also treated as not logged in.
     */
    private boolean readUserInfo() {
        int cookie_size = getCookie().size();
        if(cookie_size == 0){
            return false;
        }
        try {
            byte[] data = ByteUtil.readFile(saveUserPath, m_ctx);
            if ((data != null) && (data.length > 0)) {
                user = ByteUtil.parseFromBytes(data, user);
                if ((user == null) || (user.uid == 0)) {
                    LogUtil.e(TAG, "[readUserInfo] auto login");
                    return false;
                }
                return true;
            } else {
                user = new UserData();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "[readUserInfo] err: " + e.toString());
            return false;
        }
    }

    /**
     * Sets haveEnt only when the saved eid is a non-empty string; with no cookies, fields and
     * flags stay as they were.
     */
    private void readEntInfo() {
        int cookie_size = getCookie().size();
        if(cookie_size == 0){
            return;
        }
        try {
            byte[] data = ByteUtil.readFile(saveEntPath, m_ctx);
            if ((data != null) && (data.length > 0)) {
                entInfo = ByteUtil.parseFromBytes(data, entInfo);
                if ((entInfo == null) || entInfo.eid.equals("")) {
                    return;
                } else {
                    haveEnt = true;
                    LogUtil.e(TAG, "[readUserInfo] auto login");
                    return;
                }
            } else {
                entInfo = new EntInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "[readUserInfo] err: " + e.toString());
        }

    }

    /**
     * Here eid is numeric and 0 means no enterprise; unlike readEntInfo this method never touches
     * haveEnt.
     */
    private void readConcealEnt(){
        int cookie_size = getCookie().size();
        if(cookie_size == 0){
            return;
        }
        try{
            byte[] data = ByteUtil.readFile(saveConcealEntPath, m_ctx);
            if((data != null) && (data.length > 0)){
                concealEnt = ByteUtil.parseFromBytes(data, concealEnt);
                if((concealEnt == null) || concealEnt.eid == 0){
                    return;
                }
                else{
                    LogUtil.e(TAG, "[readUserInfo] auto login");
                    return;
                }
            }else{
                concealEnt = new ConcealEnt();
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.e(TAG, "[readUserInfo] err: " + e.toString());
        }
    }

    /**
     * True for any logged-in user with eid_type 1, or when entInfo.auth is 1 or 3; a null user or
     * entInfo lands in the catch and gives false.
     */
    public boolean haveEqAuth() {
        try {
            if ((isLogin) && (user.eid_type == 1)) {
                return true;
            }
            if ((isLogin) && (entInfo.auth == 1)) {
                return true;
            }
            if ((isLogin) && (entInfo.auth == 3)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks only at eid_type, ignoring both isLogin and the haveEnt flag.
     */
    public boolean isHaveEnt() {
        return (user.eid_type == 0);
    }

    /**
     * Gives the client a store backed by m_ctx, so session cookies survive restarts and the cookie
     * checks in the read methods can see them.
     */
    protected void saveCookie(AsyncHttpClient client) {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(m_ctx);
        client.setCookieStore(myCookieStore);
    }

    /**
     * The client argument is not used; it clears the persisted store exactly as clearCookie does.
     */
    protected void removeCookie(AsyncHttpClient client) {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(m_ctx);
        myCookieStore.clear();
    }

    /**
     * Each call opens a new store over the persisted cookies, so the count reflects what is on
     * disk.
     */
    protected java.util.List<Cookie> getCookie() {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(m_ctx);
        List<Cookie> cookie = myCookieStore.getCookies();
        // only the count is logged, cookie values hold the session
        LogUtil.i(TAG,"[getCookie] count: "+cookie.size());
        return cookie;
    }
    public void clearCookie(){
        PersistentCookieStore myCookieStore = new PersistentCookieStore(m_ctx);
        myCookieStore.clear();
    }

}
