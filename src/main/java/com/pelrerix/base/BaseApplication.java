/*
 * Keeps process-wide state: a static instance set in onCreate, the current activity, a stack of
 * live activities, and a server address cached in memory and persisted to SharedPreferences.
 * Activities register through pushStack and removeStack, and the lookup and finish helpers walk
 * that stack from the most recently pushed entry. getInstance returns null until onCreate has run.
 */
package com.pelrerix.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class BaseApplication extends Application{

    private static BaseApplication instance;
    private BaseActivity currentActivity;
    private String serverAddress;

    /**
     * LinkedList.push adds at the head, so getFirst and iteration start with the most recently
     * pushed activity.
     */
    private LinkedList<BaseActivity> activityStack = new LinkedList<BaseActivity>();


    public static BaseApplication getInstance() {
        return instance;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public abstract int getAppIconResId();
    public abstract int getAppNameResId();

    /**
     * Finishes each stacked activity, newest first; entries leave the stack only through
     * removeStack or finishActivityStackUntil.
     */
    public void exitSafe() {
        for(BaseActivity activity : activityStack) {
            activity.finish();
        }
    }

    public void pushStack(BaseActivity baseActivity) {
        activityStack.push(baseActivity);
    }

    public void removeStack(BaseActivity baseActivity) {
        activityStack.remove(baseActivity);
    }

    /**
     * Returns the newest stacked activity that is an instance of the given class, subclasses
     * included, or null when there is none.
     */
    public <T extends BaseActivity> T getActivityFromStack(Class<T> baseActivityClass) {
        Iterator<BaseActivity> iterator = activityStack.iterator();
        BaseActivity activity;
        while(iterator.hasNext()) {
            activity = iterator.next();
            if(baseActivityClass.isInstance(activity)) {
                return (T) activity;
            }
        }
        return null;
    }

    /**
     * Pops and finishes from the top until a stopActivityClass instance is on top; that one stays.
     * With none present, every activity is finished.
     */
    public void finishActivityStackUntil(Class<? extends BaseActivity> stopActivityClass) {
        if(activityStack.isEmpty()) {
            return;
        }
        BaseActivity ba = activityStack.getFirst();
        while (!stopActivityClass.isInstance(ba)) {
            ba = activityStack.pop();
            ba.finish();
            if(activityStack.isEmpty()) {
                return;
            }
            ba = activityStack.getFirst();
        }
    }

    public String getServerAddress() {
        // Preferences are read only while the cached value is null, and the null default keeps it
        // null for a missing key, so a later call reads again.
        if(serverAddress == null) {
            SharedPreferences sp = getSharedPreferences("serverAddress", 0);
            serverAddress = sp.getString("serverAddress", serverAddress);
        }
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        // apply writes asynchronously, but the field is updated at once, so getServerAddress
        // returns the new value right away.
        getSharedPreferences("serverAddress", 0).edit().putString("serverAddress", serverAddress).apply();
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getInstance already returns this object during
        // startup.
        instance = this;
        super.onCreate();
        // 从 manifest 的 meta-data 中读取服务器地址
        try {
            // With no meta-data bundle, metaData is null and getString throws; the catch below
            // then leaves any previously persisted address in place.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            String serverAddress = appInfo.metaData.getString("com.shuashuatingche.api");
            setServerAddress(serverAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析响应内容，子类可覆盖
     * @param response 响应内容
     * @return 默认返回 false
     */
    public boolean parseResponseContent(String response) {
        return false;
    }
}
