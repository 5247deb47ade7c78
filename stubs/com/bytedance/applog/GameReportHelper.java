// Stand-in for TouTiao's AppLog SDK (not served by any registry here): each game event is
// written to the log under the tag "AppLog", as its name and the values it was given.
package com.bytedance.applog;

import android.util.Log;

import java.util.Arrays;

/**
 * Unlike the SDK's helper, which hands each game event to AppLog for upload, this stub sends
 * nothing; report only logs one line, so onEventUpdateLevel(5) writes "update_level [5]" under the
 * tag "AppLog".
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        report("register", method, isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        report("log_in", method, isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        report("create_gamerole", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        report("update_level", level);
    }

    public static void onEventAccessAccount(String accountType, boolean isSuccess) {
        report("access_account", accountType, isSuccess);
    }

    public static void onEventQuest(String questId, String questType, String questName, int questNo, boolean isSuccess, String description) {
        report("quest", questId, questType, questName, questNo, isSuccess, description);
    }

    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                       boolean isVirtualCurrency, String virtualCurrency, String currency,
                                       boolean isSuccess, int currencyAmount) {
        report("checkout", contentType, contentName, contentId, contentNumber, isVirtualCurrency, virtualCurrency,
                currency, isSuccess, currencyAmount);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        report("purchase", contentType, contentName, contentId, contentNumber, paymentChannel, currency, isSuccess,
                currencyAmount);
    }

    private static void report(String event, Object... values) {
        Log.i(AppLog.TAG, event + " " + Arrays.toString(values));
    }
}
