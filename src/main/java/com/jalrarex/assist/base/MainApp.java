/*
 * Sets up the app once per process and then serves as a shared state holder reached through
 * getInstance(). onCreate starts things in a fixed order: logging and crash catching, the account,
 * notify and table managers, the bundled option config, the image loader, the in-memory message
 * list, JPush, the database, and the share platforms. Screens then read and write state held here,
 * including incoming messages (kept newest first and also written to a per-user table), the open
 * activities, location values, and the home screen reference. A JPush alias is set through
 * mHandler, and mAliasCallback retries the same alias after a minute when the push service reports
 * a timeout.
 */
package com.jalrarex.assist.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.jalrarex.assist.ent_group.EntGroupFragment;
import com.jalrarex.assist.greendao.DbCore;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.message.AssistMessageInfo;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.CrashCatcher;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.MD5;
import com.jalrarex.common.TableManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MainApp extends MultiDexApplication {
    public static final String TAG = "MainApp";

    /**
     * Message code that mHandler treats as a request to set the JPush alias; setJPushAlias sends
     * it.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Public key kept as Base64 text split into segments, each ending in a carriage return.
     */
    public static final String PUBLIC_KEY = "MIGJAoGBAO+w9I9xtNjbi+puHQh/gmfsU93VlQz3IXn082i4rJBvpNbLuc2ymNQz\r" +
            "OgYgdbdK8K/M/+N1y6UZtQXd9KY+kNBinbyW1ydFXZdUxFmlRhRM+ymNungO2dqd\r" +
            "QKc9Z0FZZCJqGtkaOQLJsYvhFOAgsPGBI2GjBwdlUptEWQJFiM+zAgMBAAE=\r";

    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MainApp instance = null;

    /**
     * Gives code without a Context, such as MessageProtocol, access to the application for
     * preferences and shared state.
     */
    public static MainApp getInstance() {
        return instance;
    }

    /*首保、常规保养*/
    public static final String[] maintainOptions = {"首保", "常规保养"};

    /*整机清洗、散热器清洗、油路清洗*/
    public static final String[] cleanOptions = {"整机清洗", "散热器清洗", "油路清洗"};

    /*消息*/
    private LinkedList<AssistMessageInfo> MessageList;

    /*新消息(底部菜单消息显示标志位)*/
    private boolean isNewMessage;

    /*由城市搜索而来的城市名字编码*/
    private String locationCity = "";
    /**
     * Set and read through setCityCode/getCityCode; starts empty rather than null.
     */
    private String cityCode = "";

    /* 压缩过的图片路径*/
    private String  filePath = "";

    /**
     * Plain flag stored and returned by setIsRichScan/getIsRichScan; nothing in this class acts on
     * it.
     */
    private boolean isRichScan = false;

    /* 纬度*/
    private double latitude;

    /* 经度*/
    private double longitude;

    /* 实例秒数*/
    private Long recordDate = 0L;

    /* 企业分组Fragment*/
    private EntGroupFragment groupFragment;

    @Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so classes in secondary dex files are
		// already reachable when startup code loads them.
		MultiDex.install(this);
	}

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else in onCreate so that the managers initialized below can
        // already reach the application through getInstance.
        instance = this;

        // Logging is initialized first so that the crash catcher and every later step can write to
        // the log.
        LogUtil.init(this, C.dir.logDir, 3);

        CrashCatcher.getInstance().init();

        LogUtil.i(TAG, "onCreate");
        // The application object is created once in each process of the app, so process id, thread
        // id and process name are logged to tell the processes apart.
        LogUtil.i(TAG, "" + android.os.Process.myPid());
        LogUtil.i(TAG, "thread: " + Thread.currentThread().getId());
        LogUtil.i(TAG, AppUtil.getCurrentProcessName(this));
        LogUtil.i(TAG, AppUtil.getVersionName(this));
        // Only the main process has a name equal to the package name. This branch affects logging
        // only, and all the setup below runs in every process.
        if (AppUtil.getCurrentProcessName(this).equals(getPackageName())) {
            LogUtil.i(TAG, "is main thread");

        } else {
            LogUtil.i(TAG, "is second thread");
        }

        // AccountManager must be initialized before saveConf, which reads and stores the config
        // through it.
        AccountManager.getInstance().init(this);
        ProcessNotify.getInstance().init(this);
        TableManager.getInstance().init(this);
        // Parses the bundled config and stores it only when it differs from the stored one, so a
        // normal launch leaves the stored config untouched.
        saveConf();
        LogUtil.i(TAG, "onCreate finish!");

        initImageLoader();

        // Every message method below uses this list, so it has to exist before any message
        // arrives.
        MessageList = new LinkedList<AssistMessageInfo>();

        /*极光*/
        JPushInterface.setDebugMode(Constant.mIsTest);  //定义JPush日志开关
        // JPush debug mode is set on the line above, before init, so the log switch applies from
        // the start.
        JPushInterface.init(this);

        /* 初始化数据库*/
        DbCore.init(this);

        /* 如果工作在调试模式则开启数据库调试日志*/
        if (Constant.mIsTest) {
            // Query builder logging for the database is turned on only in test mode, after DbCore
            // has been initialized.
            DbCore.enableQueryBuilderLog();
        }

        /*初始化友盟分享*/
        initUMeng();
    }

    /**
     * The option tables that ConfUtils reads come with the app in the asset gybs_cfg.json; they
     * are stored when its create_time differs from the stored one's.
     */
    private void saveConf() {
        try {
            // Reads the asset as UTF-8 JSON straight into UserConfInfo. If the asset cannot be
            // opened, the IOException is logged and the stored config stays as it was.
            UserConfInfo conf = new Gson().fromJson(new InputStreamReader(
                    getAssets().open(TableManager.fileName), "UTF-8"), UserConfInfo.class);
            // create_time is compared as a string for equality, so any difference replaces the
            // stored config, whether the bundled value is older or newer.
            if (!conf.create_time.equals(AccountManager.getInstance().getConfInfo().create_time)) {
                AccountManager.getInstance().saveConf(conf);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "saveConf: " + e);
        }
    }

    public void setIsRichScan(boolean isRichScan) {
        this.isRichScan = isRichScan;
    }

    public boolean getIsRichScan() {
        return this.isRichScan;

    }
    /**
     * 分享初始化
     */
    private void initUMeng() {

        // Registers the credentials of each share platform before any share is started.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // Log output of the share library follows the same test switch as JPush and the database.
        com.umeng.socialize.utils.Log.LOG = Constant.mIsTest;

        Config.IsToastTip = false;  // 取消默认的toast样式

        Config.REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"; // 设置微博的redirectURL
    }

    /**
     * @param currentDate_ 实例秒数
     */
    public void setCurrentDate(Long currentDate_) {
        // The value is stored as given (it may be null) and returned as is by getCurrentDate.
        this.recordDate = currentDate_;
    }

    /**
     * @return 实例秒数
     */
    public Long getCurrentDate() {
        return recordDate;
    }

    //缓存EntGroupFragment
    public void setEntGroupFragment(EntGroupFragment fragment) {
        // Keeps a reference to the fragment so that other code can reach it through
        // getGroupFragment until it is replaced.
        groupFragment = fragment;
    }

    public EntGroupFragment getGroupFragment() {
        return groupFragment;
    }

    /**
     * Activities are appended in the order they register, so the last element is the most recently
     * added activity that has not yet been removed.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * getHomeActivity casts this to HomeActivity, so setting any other Activity type makes that
     * getter throw ClassCastException.
     */
    public Activity homeActivity;
    public void setHomeActivity (Activity homeActivity_) {
        homeActivity = homeActivity_;
    }
    public HomeActivity getHomeActivity() {
        return (HomeActivity)homeActivity;
    }
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
    public Activity getCurActivity() {
        // Returns the last activity added that is still in the list. On an empty list the index is
        // -1 and get throws IndexOutOfBoundsException.
        return activityList.get(activityList.size() -1);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;

    }
    public String getCityCode() {
        return cityCode;

    }
    /*完全退出程序*/
    public void exit() {
        // Calls finish on every registered activity. The list itself is not cleared here, so
        // entries leave it only through removeActivity.
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    /*退出程序*/
    public void exit(String actStr) {
        for (Activity activity : activityList) {
            // getLocalClassName gives the class name relative to the app package, so actStr must
            // use that form. The matching activity stays open and every other one is finished.
            if (!activity.getLocalClassName().equals(actStr)) {
                activity.finish();
            }
        }
    }

    public void setFilePath(String path) {
        filePath = path;

    }
    public String getFilePath() {
        return filePath;

    }

    public void setLocationCity(String city) {
        locationCity = city;

    }
    public String getLocationCity() {
        return locationCity;

    }

    public void setLatitude(double latitude) {

        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {

        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /*添加一条新消息到链表中*/
    public void addMessageList(int tag, List<AssistMessageInfo> list) {
        /*查询消息是否已存在*/
        for (AssistMessageInfo info : list) {
            // An incoming message counts as already present only if time, body and title match a
            // stored one and its op is non-empty and equal. A message with an empty op is
            // therefore never treated as a duplicate.
            boolean isContain = false;
            for (int i = 0; i < MessageList.size(); i++) {
                AssistMessageInfo msginfo = MessageList.get(i);
                if ((msginfo.time.equals(info.time))
                        && msginfo.body.equals(info.body)
                        && msginfo.title.equals(info.title)) {

                    // An empty op skips the comparison, which leaves isContain false. As a result,
                    // msginfo.op is compared only when the incoming op has text.
                    if (!TextUtils.isEmpty(info.op)) {
                        if (msginfo.op.equals(info.op)) {
                            isContain = true;
                            break;
                        }
                    }
                }
            }
            // A new message is added whatever the tag is. A non-zero tag also highlights the home
            // icon and stores the message in the database, while tag 0 keeps it in memory only.
            if (!isContain) {
                if (tag != 0) {
                    /*首页消息按钮高亮*/
                    if(homeActivity != null) {
                        ((HomeActivity) homeActivity).setMessageNewIcon(true);
                        // The new-message flag is set only when a home activity is registered. The
                        // database insert below happens either way.
                        MainApp.getInstance().setNewMessage(true);
                    }

                    ContentValues cv = new ContentValues();
                    cv.put("auth", info.auth);
                    cv.put("uid", info.uid);
                    cv.put("eid", info.eid);
                    cv.put("orderid", info.orderid);
                    cv.put("type", info.type);
                    cv.put("time", info.time);
                    cv.put("body", info.body);
                    cv.put("title", info.title);
                    cv.put("op", info.op);

                    // Each user has a separate table named msmq followed by the current uid, so
                    // messages of different accounts are kept apart.
                    AppSQLite.getInstantiation(this).insertFileSet(
                            "msmq" + (AccountManager.getInstance().getUser().uid),
                            cv);
                }
                // Each new message goes to the head of the list. Given new messages A then B, the
                // list becomes B, A, followed by the older entries, and a repeat of A later in the
                // same input is caught by the check above.
                MessageList.addFirst(info);
            }
        }
    }

    /*新消息call*/
    public void setNewMessage(boolean b) {
        isNewMessage = b;

    }
    public boolean isNewMessage() {
        return isNewMessage;
    }

    /*按消息类型删除消息
    *@param typeId 消息类型数组*/
    public void byIdclearMessageList(String[] typeId) {
        /*删除同一类MSMQ*/
        for (Iterator<AssistMessageInfo> it = MessageList.iterator(); it.hasNext(); ) {
            AssistMessageInfo msg = it.next();
            for (String type : typeId) {
                // After one type matches, the break stops the type loop, so a message is removed
                // at most once.
                if (msg.type.equals(type)) {
                    // Removed through the iterator, so every matching message leaves the list.
                    it.remove();
                    break;
                }
            }
        }
        // The same type array is passed on, so matching rows are deleted from the current user's
        // stored table as well as from memory.
        AppSQLite.getInstantiation(this).deleteTableData(
                "msmq" + (AccountManager.getInstance().getUser().uid), typeId);
    }

    /*清空所有消息到链表中*/
    public void clearMessageList() {
        // Clears memory only. Rows in the msmq table and the new-message flag are left unchanged.
        MessageList.clear();

    }

    /*@return MessageList链表*/
    public List<AssistMessageInfo> getMessageList() {
        // Returns the live list rather than a copy, so changes made by callers also change the
        // list this class uses for duplicate checks.
        return MessageList;
    }

    @Override
    public void onTerminate() {
        // Lifecycle callbacks here only log, with the process id, and then pass on to the
        // superclass.
        LogUtil.i(TAG, "onTerminate");
        LogUtil.i(TAG, "" + android.os.Process.myPid());

        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i(TAG, "onConfigurationChanged");
        LogUtil.i(TAG, "" + android.os.Process.myPid());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        LogUtil.i(TAG, "onLowMemory");
        LogUtil.i(TAG, "" + android.os.Process.myPid());
        super.onLowMemory();
    }

    @TargetApi(11)
    private void setStrictMode() {
        if (Build.VERSION.SDK_INT > 3) {
            LogUtil.i(TAG, "Enabling StrictMode policy over Sample application");
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build()
            );
        }
    }

    private void initImageLoader() {

        // Images are decoded at a power-of-two down-sampling and cached in memory by default.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true)
                .build();
        // Lower thread priority keeps image loading behind UI work. One size per image is kept in
        // memory, half of the available memory goes to the cache, disk cache file names are MD5
        // hashes, and the most recently queued request is served first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(50)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /*播放默认通知提示音*/
    public static void playSound(Context mContext) {
        // Plays the device's default notification sound once, using the given Context.
        Uri mUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone mRingtone = RingtoneManager.getRingtone(mContext, mUri);
        mRingtone.play();
    }

    /*极光推送*/
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // msg.obj is converted with String.valueOf, so a null alias turns into the
                    // text "null" before it is hashed.
                    String alias = MD5.getMessageDigest(String.valueOf(msg.obj).getBytes());

                    // The hex digest is uppercased and prefixed with usr_d_ in test mode or usr_p_
                    // otherwise. For example, a digest of ab12 becomes usr_p_AB12 in a production
                    // build.
                    if (!TextUtils.isEmpty(alias)) {
                        if (Constant.mIsTest) {
                            alias = "usr_d_" + alias.toUpperCase();

                        } else {
                            alias = "usr_p_" + alias.toUpperCase();
                        }
                    }
                    //调用JPush 的api设置别名
                    JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * Receives the JPush result for each alias request, including the delayed retries it posts
     * itself.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
                    LogUtil.i(TAG, logs);

                    // Only a successful result sets this flag, and nothing in this class resets
                    // it.
                    isSetJPushAlias = true;
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    LogUtil.i(TAG, logs);

                    if (AppUtil.isNetworkConnected(getApplicationContext())) {
                        final String sameAlias = alias;
                        // On a timeout with network available, the same alias is sent again after
                        // 60000 ms. Its result comes back here, so the retry repeats for as long
                        // as timeouts continue.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JPushInterface.setAliasAndTags(getApplicationContext(), sameAlias, null, mAliasCallback);
                            }
                        }, 1000 * 60);
                    } else {
                        LogUtil.i(TAG, "No network");
                    }
                    break;
                // Any other code is only logged, without a retry, and the alias flag is left as it
                // was.
                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtil.e(TAG, logs);
            }
        }
    };

    public boolean isSetJPushAlias = false; // 别名是否已设置成功

    public void setJPushAlias(String alias) {
        // Hands the alias to mHandler so that hashing and the JPush call run on the handler's
        // thread.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
