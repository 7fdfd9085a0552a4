/*
 * Checks this app's process state by scanning ActivityManager.getRunningAppProcesses for an entry
 * whose process name equals the package name; the first match decides. The three methods differ in
 * meaning: Frontdesk is true for any importance other than FOREGROUND, isRunBackground only for
 * IMPORTANCE_BACKGROUND, and isRunForeground only for FOREGROUND. Each returns false when no
 * matching process is found, and only isRunForeground checks for a null list.
 */
package com.braralia.dposagent.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ActivityStateUtil {

    /**
     * 判断app是否不在前台运行
     */
    public static boolean Frontdesk(Context context){
        ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses=am.getRunningAppProcesses();
        // No null check here, so a null process list would throw.
        for(ActivityManager.RunningAppProcessInfo appProcess:appProcesses){

            if(appProcess.processName.equals(context.getPackageName())){

                Log.i(context.getPackageName(),"此appimportace ="+appProcess.importance+",context.getClass().getName()="+context.getClass().getName());
                // A VISIBLE or SERVICE importance also counts as background here, unlike
                // isRunBackground.
                if(appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){

                    Log.i(context.getPackageName(),"处于后台"+ appProcess.processName);
                    return true;
                }else{

                    Log.i(context.getPackageName(),"处于前台"+ appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前应用是否在后台运行
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                // For example, IMPORTANCE_VISIBLE gives false here, while Frontdesk would return
                // true for the same state.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {    // 后台程序
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前应用是否在前台运行
     */
    public static boolean isRunForeground(Context context) {
        // Uses the application context for both the service and the package name, so any Context
        // type gives the same lookup.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService (Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
