/*
 * Keeps a static handle to the running application, a stack of live activities fed by lifecycle
 * callbacks, and the activity most recently created or resumed. onCreate must run before the
 * static accessors are useful, because it builds the stack, initialises SPHelper and LogDebug, and
 * registers the callbacks. Exit walks the stack from the top, finishing each activity, and can
 * also end the process.
 */
package com.braralia.dposagent.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.braralia.dposagent.utils.LogDebug;
import com.braralia.dposagent.utils.SPHelper;

import java.util.Stack;

public class App extends MultiDexApplication {
    private static App app;
    /**
     * Activity 堆栈
     */
    private static Stack<Activity> mActivitys;

    /**
     * 当前显示的Activity
     */
    private static Activity curActivity;

    public static boolean isShowToast;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        newActivityStack();
        SPHelper.init(this);
        LogDebug.isApkInDebug(this);
        // Created activities are pushed and become current, resumed ones become current, and
        // destroyed ones are removed. curActivity is only reassigned, never cleared, so after a
        // destroy it still holds the last created or resumed activity.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivitys.add(activity);
                curActivity = activity;
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivitys.remove(activity);
            }
        });
    }

    public static Activity getCurActivity() {
        return curActivity;
    }

    /**
     * 结束所有 Activity
     */
    private void finishAllActivity() {
        // Popping before finish() empties the stack as it goes, so the later onActivityDestroyed
        // remove finds nothing left to remove.
        while (!mActivitys.isEmpty()) {
            mActivitys.pop().finish();
        }
    }

    /**
     * 退出应用
     */
    public void exitApplication(boolean normalQuit) {
        finishAllActivity();
        // A false normalQuit also ends the process with System.exit(0), after every stacked
        // activity has been asked to finish.
        if (!normalQuit) {
            System.exit(0);
        }
    }

    /**
     * 管理一个栈,记录Activity
     */
    private void newActivityStack() {
        // Created at most once; a second onCreate keeps the existing stack.
        if (mActivitys == null) {
            mActivitys = new Stack<>();
        }
    }

    /**
     * 加入一个Activity入栈
     */
    public void addActivity(Activity activity) {
        // The contains check prevents a duplicate, since onActivityCreated has usually pushed the
        // activity already.
        if (!mActivitys.contains(activity)) {
            mActivitys.add(activity);
        }
    }

    /**
     * 得到Activity栈
     */
    public Stack<Activity> getActivityStack() {
        return mActivitys;
    }

    /**
     * 关闭Activity堆栈中 最后（顶部）的Activity
     */
    public void finishTop() {
        // The guard is needed because Stack.pop on an empty stack throws EmptyStackException.
        if (!mActivitys.isEmpty()) {
            mActivitys.pop().finish();
        }
    }

    /**
     * 移出 Activity
     */
    public void removeActivity(Activity activity) {
        if (mActivitys.contains(activity)) {
            mActivitys.remove(activity);
        }
    }




}
