package com.fensatec;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.fensatec.conf.GameConf;
import com.fensatec.user.FNUserinfo;

import org.json.JSONObject;

/**
 * The FN SDK's process-wide context: the application, the UI and background handlers, and the
 * analysis that forwards the game's events to every provider.
 */
public class FNContext {
    private static final String Tag = "FNContext";
    private static FNContext instance;

    public static String subChannelId;

    private final FNAnalysis analysis = new FNAnalysis();
    private Application application;
    private Handler uiThreadHandler;
    private Handler bgThreadHandler;

    public static synchronized FNContext getInstance() {
        if (instance == null) {
            instance = new FNContext();
        }
        return instance;
    }

    public Context getApplicationContext() {
        return application;
    }

    public FNAnalysis getAnalysis() {
        return analysis;
    }

    public synchronized Handler getUiThreadHandler() {
        if (uiThreadHandler == null) {
            uiThreadHandler = new Handler(Looper.getMainLooper());
        }
        return uiThreadHandler;
    }

    public synchronized Handler getBgThreadHandler() {
        if (bgThreadHandler == null) {
            HandlerThread thread = new HandlerThread("FNBgThread");
            thread.start();
            bgThreadHandler = new Handler(thread.getLooper());
        }
        return bgThreadHandler;
    }

    /** Keeps the application, then builds the providers of the factories added so far. */
    public void onLifecycleApplicationCreate(Application application) {
        Log.d(Tag, "onLifecycleApplicationCreate");
        this.application = application;
        analysis.onLifecycleApplicationCreate(application);
    }

    /** Takes the FN account server's response to the game's sign-in. */
    public void onAccountRequestFinished(JSONObject account) {
        Log.d(Tag, "onAccountRequestFinished: " + account);
        FNUserinfo.getInstance().FnUid = account.optString("fn_uid", null);
        FNUserinfo.getInstance().LoginType = account.optInt("login_type");
        GameConf.postbackTtl = account.optInt("postback_ttl", -1);
        GameConf.delayPayList = account.optJSONArray("delay_pay_list");
        analysis.onAccountRequestFinished();
    }
}
