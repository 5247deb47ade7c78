/*
 * Schedules a delayed registration report to GameReportHelper on one shared Handler. Each new
 * delayed call cancels a still-pending earlier one. OnRegister then sends the register and login
 * events and records the postback through FNMissions.
 */
package com.fensatec.libtoutiao;

import android.os.Handler;
import android.util.Log;

import com.bytedance.applog.GameReportHelper;
import com.fensatec.conf.GameConf;
import com.fensatec.missions.FNMissions;
import com.fensatec.user.FNUserinfo;

public class RegCutDown {

    private static final String Tag = "RegCutDown";

    private static Handler handler;
    private static Runnable runnable;
    private static boolean isFired;

    public static void ReportRegister(int delaySec) {
        Log.d(Tag, "ReportRegister(" + delaySec + ")");
        if (delaySec < 0) {
            Log.d(Tag, "ReportRegister not delay");
            return;
        }
        if (delaySec == 0) {
            Log.d(Tag, "ReportRegister instant");
            OnRegister();
            return;
        }
        if (handler != null && runnable != null && !isFired) {
            Log.d(Tag, "ReportRegister remove prev");
            handler.removeCallbacks(runnable);
        }
        if (handler == null) {
            // Created lazily on the first delayed call with the no-argument constructor, so it
            // binds to that thread's Looper.
            handler = new Handler();
        }
        isFired = false;
        runnable = new Runnable() {
            @Override
            public void run() {
                Log.d(Tag, "ReportRegister timer fired");
                OnRegister();
            }
        };
        // Seconds to milliseconds, e.g. 30 becomes 30000.
        int intervalTimer = delaySec * 1000;
        Log.d(Tag, "Register timer  " + intervalTimer);
        handler.postDelayed(runnable, intervalTimer);
    }
    public static void OnRegister(){
        Log.d(Tag, "OnRegister fired");
        // Setting -1 makes isRegCustomReport false in TouTiaoAnalysisProvider, so later logins
        // take the normal reporting path.
        GameConf.postbackTtl = -1;
        String LoginTypeStr = "" + FNUserinfo.getInstance().LoginType;
        GameReportHelper.onEventRegister(LoginTypeStr, true);
        GameReportHelper.onEventLogin(LoginTypeStr, true);
        FNMissions.addRegPostbackedMission();
    }
}
