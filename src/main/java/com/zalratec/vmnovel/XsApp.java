/*
 * Application entry point that, in the process named after the package only, sets up crash
 * handling, TalkingData page and event tracking, a push SDK chosen by manufacturer, ads, Bugly and
 * a GPS location request. Each step's duration is logged along the way. It keeps process-wide
 * state on a static singleton: ad config, VIP flag, bookshelf list, system init data and a
 * reward-video countdown. A 10-second timer refreshes the ad config about every 300 seconds and
 * counts the reward countdown down, announcing both over EventBus. Other classes reach this state
 * through getInstance(), which is set first thing in onCreate.
 */
package com.zalratec.vmnovel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.DeviceUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.zalratec.vmnovel.data.rx.ApiSubscriber;
import com.zalratec.vmnovel.data.entity.AdBeanRefreshEvent;
import com.zalratec.vmnovel.data.entity.AdInfoResp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.RewardVideoEvent;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.data.entity.support.NightModelEvent;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.ui.activity.main.HomeAt;
import com.zalratec.vmnovel.ui.service.InitializeService;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.GPSUtils;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.manager.AdManager;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.crash.CaocConfig;

import org.greenrobot.eventbus.EventBus;

public class XsApp extends BaseApplication {
    /**
     * Set at the start of onCreate and never cleared here, so getInstance() returns null only when
     * called before onCreate runs.
     */
    private static XsApp instance;

    public static XsApp getInstance() {
        return instance;
    }

    /**
     * Replaced as a whole by the timer refresh when the response code counts as success. Until the
     * first such refresh it is null.
     */
    public HashMap<String, List<AdInfoResp.AdBean>> adInfoMap;
    /**
     * Derived rather than stored: set from user_info.is_vip() == 1 whenever system init data is
     * loaded or set. A null user_info leaves the previous value in place.
     */
    public static boolean isVip;
    /**
     * Written by the GPS callback in initApp; both stay 0 until the first location result arrives.
     */
    public double longitude = 0;
    public double latitude = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Taken in attachBaseContext, before onCreate, so the LaunchAt timing in the lifecycle
        // callbacks covers the multidex install and all of initApp.
        launchStartTime = System.currentTimeMillis();
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getInstance() already works during the base class
        // setup and in every init step below.
        instance = this;
        super.onCreate();
        // Every extra process of the app also creates this Application, but only the one named
        // exactly as the package runs the SDK setup. If the name lookup yields null, equals is
        // false and init is skipped.
        if (getPackageName().equals(getCurrentProcessName())) {
            initApp();
            BookApi.getInstance().updateHost();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HMSAgent.destroy();
    }

    /**
     * Pairs TCAgent page start in onActivityStarted with page end in onActivityStopped, both keyed
     * by the activity's simple class name. Each visible period of an activity is therefore timed
     * as one page view.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            TCAgent.onPageStart(activity, activity.getClass().getSimpleName());
            // The launch activity is matched by simple class name, so renaming that class silently
            // stops this startup-time log.
            if (activity.getClass().getSimpleName().equals("LaunchAt")) {
                MLog.d("耗时--" + "LaunchAt = " + (System.currentTimeMillis() - launchStartTime));
            }
            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            TCAgent.onPageEnd(activity, activity.getClass().getSimpleName());
            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Activity状态保存时调用
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            MLog.d("------->>> Lifecycle " + activity.getClass().getSimpleName() + " is onActivityDestroyed");
        }
    };

    private long launchStartTime; // 用于测量启动时间
    /**
     * Baseline for logTiming. It is shared by the main thread and the SDK worker thread in
     * initApp, so a figure logged by one thread may be measured from a mark set by the other.
     */
    private long lastTickTime; // 用于测量各初始化步骤耗时
    /**
     * Cache for getChannel; an empty string means the channel has not been read yet.
     */
    private String channel = "";

    // 实例初始化工作
    private void initApp() {
        me.goldze.mvvmhabit.utils.KLog.init(false);
        // Crash handling is configured before the other steps, so failures during later
        // initialization are handled by it.
        initCrashHandler();
        // Sets the first baseline, so the first logged figure covers only registering the
        // lifecycle callbacks.
        markTimestamp();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        logTiming("注册生命周期");
        TCAgent.init(this);
        logTiming("TD统计");
        InitializeService.start(this);
        logTiming("InitializeService");
        Utils.init(this);
        logTiming("Utilscode");
        // Ad, push and Bugly setup run on a separate thread, so onCreate does not wait for them.
        // The timer and the GPS request below start without waiting for this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.init(instance);// 广告
                logTiming("广告sdk");

                MLog.e("--机型--->" + DeviceUtils.getManufacturer());
                // Exact, case-sensitive match on the manufacturer string. Xiaomi devices get
                // MiPush, HUAWEI devices get HMS push, and every other value falls to JPush with
                // the build channel.
                switch (DeviceUtils.getManufacturer()) {
                    case "Xiaomi":
                        initXiaomiPush();
                        logTiming("小米推送");
                        // JPush is stopped where the vendor push is used, leaving a single push
                        // channel active.
                        JPushInterface.stopPush(getApplicationContext());
                        break;
                    case "HUAWEI":
                        HMSAgent.init(instance); // 华为推送
                        logTiming("华为推送");
                        LoadedApkHuaWei.hookHuaWeiVerifier(instance); // 华为检验
                        JPushInterface.stopPush(getApplicationContext());
                        break;
                    default:
                        JPushInterface.setDebugMode(false);
                        JPushInterface.init(instance);
                        // Reports the channel from the MTA_CHANNEL meta-data, or the fallback
                        // chosen in getChannel.
                        JPushInterface.setChannel(instance, getChannel());
                        logTiming("极光推送");
                }
                // Started last on the worker thread, so crashes during the ad and push setup
                // before it are not sent to Bugly.
                CrashReport.initCrashReport(getApplicationContext(), FunUtils.INSTANCE.getResourceString(com.zalratec.vmnovel.R.string.bugly_app_id), false); // bugly日志
                logTiming("Bugly");
            }
        }).start();
        startAdTimer();

        // Clears any listener left on the shared GPSUtils instance before registering this one.
        GPSUtils.getInstance(this).removeListener();
        GPSUtils.getInstance(this).getLngAndLat(new GPSUtils.OnLocationResultListener() {
            @Override
            public void onLocationResult(Location location) {
                // Each result overwrites the public fields; movement reported through
                // OnLocationChange is ignored.
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }

            @Override
            public void OnLocationChange(Location location) {
            }
        });
    }

    private void initXiaomiPush() {
        // 仅在主进程注册小米推送
        if (isMainProcess()) {
            MiPushClient.registerPush(this, FunUtils.INSTANCE.getResourceString(com.zalratec.vmnovel.R.string.xiaomi_app_id), FunUtils.INSTANCE.getResourceString(com.zalratec.vmnovel.R.string.xiaomi_app_key));
        }

        // 设置小米推送的日志接口
        Logger.setLogger(this, new LoggerInterface() {
            // The empty logger methods discard all MiPush log output.
            @Override
            public void setTag(String s) {
            }

            @Override
            public void log(String s, Throwable throwable) {
            }

            @Override
            public void log(String s) {
            }
        });
    }

    /**
     * 是否在主进程
     */
    private boolean isMainProcess() {
        // True only when the running-process list has an entry with this pid whose name equals the
        // package name. It is false if the ActivityManager is unavailable or no entry matches.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the name of the process entry with this pid. It returns null when the
     * ActivityManager is missing or nothing matches, and onCreate then treats the process as
     * non-main.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        return processName;
    }

    private void disableHiddenApiWarning() {
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the milliseconds since the last mark and moves the mark, so consecutive calls give
     * per-step costs. With a mark at 1000, calls at 1040 and 1100 log 40 and 60.
     */
    private void logTiming(String key) {
        MLog.e("耗时--" + key + " = " + (System.currentTimeMillis() - lastTickTime));
        markTimestamp();
    }

    private void markTimestamp() {
        lastTickTime = System.currentTimeMillis();
    }

    public String getAppName() {
        // Fallback label, returned if the package lookup throws NameNotFoundException.
        String applicationName = "小说";
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e("=========>>> " + e.getMessage());
        }
        return applicationName;
    }

    public int getVersionCode() {
        PackageManager manager = this.getPackageManager();
        // Stays -1 if the package lookup fails.
        int code = -1;
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Shared bookshelf list. The getter hands out this same list and the setter stores the
     * caller's list as given, so every holder sees later changes.
     */
    private List<Books.Book> bookshelfBooks = new ArrayList<>();

    public String getChannel() {
        // A non-empty cached channel is returned directly. If the MTA_CHANNEL entry is absent,
        // getString yields null, nothing is cached, and the lookup repeats on the next call.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else {
            try {
                channel = getInstance().getPackageManager()
                        .getApplicationInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MTA_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                // Fallback channel, used only when the package itself cannot be found.
                channel = "guan";
            }
            return channel;
        }
    }

    public static void setNightMode(boolean isNight) {
        PrefsManager.setNightModel(isNight);
        // Posts the value read back from PrefsManager rather than the argument, so subscribers see
        // what was stored.
        EventBus.getDefault().post(new NightModelEvent(PrefsManager.isNightModel()));
    }

    public void trackEvent(String eventLabel) {
        // Sends the event id with an empty label; trackEventWithValue supplies the label instead.
        TCAgent.onEvent(instance, eventLabel, "");
    }

    public void trackEventWithValue(String eventLabel, String value) {
        TCAgent.onEvent(instance, eventLabel, value);
    }

    /**
     * A start call and an end call with the same pageName are needed for TalkingData to time a
     * page; the lifecycle callbacks do this for activities on their own.
     */
    public void trackPage(String pageName, boolean isStart) {
        if (isStart) {
            TCAgent.onPageStart(instance, pageName);
        } else {
            TCAgent.onPageEnd(instance, pageName);
        }
    }

    public List<Books.Book> getBookshelfBooks() {
        return bookshelfBooks;
    }

    public void setBookshelfBooks(List<Books.Book> list) {
        this.bookshelfBooks = list;
    }

    private SysInitBean sysInitBean;

    public SysInitBean getSysInitBean() {
        // Loads from PrefsManager on first access and derives isVip and the reward countdown from
        // it. If nothing is stored, the field stays null and the load is retried on every call.
        if (sysInitBean == null) {
            sysInitBean = PrefsManager.getSysInitBean();
            if (sysInitBean != null) {
                if (sysInitBean.getUser_info() != null) {
                    isVip = sysInitBean.getUser_info().is_vip() == 1;
                }
                if (sysInitBean.getFree_time() != null) {
                    setRewardCountdown(sysInitBean.getFree_time().getFree_expire());
                }
            }
        }
        return sysInitBean;
    }

    public void setSysInitBean(SysInitBean sysInitBean) {
        this.sysInitBean = sysInitBean;
        // Same derivation as getSysInitBean. A bean carrying free_time overwrites the countdown
        // even while the timer is partway through counting it down.
        if (sysInitBean.getUser_info() != null) {
            isVip = sysInitBean.getUser_info().is_vip() == 1;
        }
        if (sysInitBean.getFree_time() != null) {
            setRewardCountdown(sysInitBean.getFree_time().getFree_expire());
        }
    }

    /**
     * Guarded by this XsApp's monitor: the synchronized accessors below and the timer's
     * synchronized block use the same lock.
     */
    private long rewardVideoCountdown = 0L;

    public synchronized void setRewardCountdown(long rewardCountdown) {
        this.rewardVideoCountdown = rewardCountdown;
    }

    public synchronized long getRewardCountdown() {
        return this.rewardVideoCountdown;
    }

    /**
     * Grows by 10 per timer run and resets once it reaches 300; only the timer thread touches it.
     */
    private int timerTicks = 0;
    public boolean adReady = false;
    /**
     * Checked at each refresh point. When false, the ad config fetch is skipped but the tick count
     * still resets.
     */
    public boolean adRefreshEnabled = true;

    // 每10秒执行一次：每满300刷新广告配置，并递减激励视频免广告倒计时
    private void startAdTimer() {
        // Runs on a Timer thread with no initial delay and a 10000 ms period. Ticks go 10, 20, and
        // so on, so the first refresh happens on the 30th run, 290 seconds after start, and every
        // 300 seconds after that.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTicks += 10;
                if (timerTicks >= 300) {
                    timerTicks = 0;
                    if (adRefreshEnabled) {
                        // On a success code, handleAdInfo swaps in the new map and posts
                        // AdBeanRefreshEvent; any other code leaves the old map in place.
                        BookApi.getInstance().getAdInfo().subscribe(new ApiSubscriber<AdInfoResp>() {
                            @Override
                            public void onSuccess(AdInfoResp data) {
                                handleAdInfo(data);
                            }

                            @Override
                            public Class<AdInfoResp> getClassType() {
                                return AdInfoResp.class;
                            }

                            public void handleAdInfo(AdInfoResp resp) {
                                if (FunUtils.INSTANCE.isSuccess(resp.getCode())) {
                                    XsApp.getInstance().adInfoMap = resp.getResult();
                                    EventBus.getDefault().post(new AdBeanRefreshEvent());
                                }
                            }
                        });
                    }
                }
                // Uses the same lock as setRewardCountdown, so a value set from another thread is
                // not lost mid-update. A zero countdown is idle; otherwise it drops by 10 per run
                // and is clamped at 0. For example, 25 becomes 15, then 5, then 0, at which point
                // RewardVideoEvent(false) is posted once.
                synchronized (XsApp.this) {
                    if (rewardVideoCountdown != 0L) {
                        rewardVideoCountdown -= 10L;
                        if (rewardVideoCountdown <= 0L) {
                            rewardVideoCountdown = 0L;
                            EventBus.getDefault().post(new RewardVideoEvent(false));
                        }
                    }
                }
            }
        }, 0, 10000);
    }

    /**
     * Runs early in initApp so the crash screen is in place before the SDK setup; its restart
     * button relaunches HomeAt.
     */
    private void initCrashHandler() {
        // 崩溃处理配置
        CaocConfig.Builder.create().backgroundMode(0).enabled(true).showErrorDetails(true).showRestartButton(true).trackActivities(true).minTimeBetweenCrashesMs(2000)
                .errorDrawable(com.zalratec.vmnovel.R.mipmap.icon).restartActivity(HomeAt.class).apply();
    }
}
