/*
 * Application subclass that prepares the process at startup: attachBaseContext turns off
 * XGPushConfig auto-init when that class is present, and onCreate runs JLibrary.InitEntry and then
 * raises the one-time application-created event on the FNContext singleton.
 */
package com.fensatec;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;

import java.lang.reflect.Method;

public class FNApplication extends Application {
    private static String Tag = "FNApplication";
    /**
     * Static guard so the FNContext application-create event fires at most once per process, even
     * though the public onApplicationCreate can be reached from more than one caller.
     */
    private static boolean isApplicationOnCreateCalled = false;

    @Override
    public void onCreate() {
        Log.d(Tag, "onCreate");
        super.onCreate();
        try {
            JLibrary.InitEntry(this);
        }catch (Exception e){
            Log.d(Tag, String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        FNApplication.onApplicationCreate(this);
    }

    public static void onApplicationCreate(Application application) {
        if (!isApplicationOnCreateCalled) {
            isApplicationOnCreateCalled = true;
            Log.d(Tag, "FN application created");
            //触发完成onApplicationCreate事件
            FNContext.getInstance().onLifecycleApplicationCreate(application);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        Log.d(Tag, "attachBaseContext");
        //如存在信鸽推送，关闭其自动初始化
        try {
            Class<?> tpClz = Class.forName("com.tencent.android.tpush.XGPushConfig");
            Method initMethod = tpClz.getMethod("setAutoInit",boolean.class);
            // Invoked with a null target because setAutoInit is called as a static method; a
            // missing class or method ends in the catch and startup continues.
            initMethod.invoke(null, false);
            Log.d(Tag, "attachBaseContext XGPushConfig exist");
        }catch (Exception e){
            Log.d(Tag, "attachBaseContext XGPushConfig not exist");
            e.printStackTrace();
        }

    }
}
