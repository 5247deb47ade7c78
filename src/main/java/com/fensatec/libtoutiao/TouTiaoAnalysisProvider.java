/*
 * Bridges the FN framework's lifecycle, account, role and payment callbacks to the AppLog
 * game-reporting SDK. AppLog is initialized only once the user agrees to the privacy terms, with
 * the app id and channel read from manifest metadata. Two GameConf switches change the flow. A
 * non-negative postbackTtl defers the register event to RegCutDown until login. Client-postback
 * mode suppresses direct order and purchase events and hands settled orders to FNMissions and
 * PayPostbackCutDown instead.
 */
package com.fensatec.libtoutiao;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.fensatec.BaseAnalysisProvider;
import com.fensatec.FNContext;
import com.fensatec.conf.GameConf;
import com.fensatec.missions.FNMissions;
import com.fensatec.pay.FNOrderInfo;
import com.fensatec.pay.FNOrderResult;
import com.fensatec.user.FNUserinfo;
import com.fensatec.util.FNUtils;

public class TouTiaoAnalysisProvider extends BaseAnalysisProvider {
    private static final String TAG = "FnTouTiao";

    public TouTiaoAnalysisProvider(FNContext ctx) {
        super(ctx);
    }

    @Override
    public void onLifecycleApplicationCreate() {
    }

    /**
     * Custom registration mode is on while postbackTtl is zero or more; RegCutDown.OnRegister sets
     * it to -1 to leave it.
     */
    private boolean isRegCustomReport() {
        return GameConf.postbackTtl >= 0;
    }

    @Override
    public void onPrivacyAuthorization(boolean whetherAgree) {
        Log.d(TAG, "onPrivacyAuthorization: 1");

        // Without consent AppLog is never initialized and GameConf.setClientPostback is not
        // called.
        if(!whetherAgree){
            Log.d(TAG, "onPrivacyAuthorization: false");
            return;
        }
        GameConf.setClientPostback();

        //初始化appLog
        FNContext.subChannelId = HumeSDK.getChannel(FNContext.getInstance().getApplicationContext());

        //从metaData读取appId和渠道
        String appIdStr = FNUtils.getApplicationMetaData("FN_TT_APP_ID");
        // A channel of "default", in any case, falls back to the shared FN_CHANNEL_ID; null or
        // empty becomes an empty string for InitConfig.
        String channelIdStr = FNUtils.getApplicationMetaData("FN_TT_CHANNEL_ID");
        if("default".equalsIgnoreCase(channelIdStr)){
            channelIdStr = FNUtils.getApplicationMetaData("FN_CHANNEL_ID");
        }
        if(TextUtils.isEmpty(channelIdStr)){
            channelIdStr = "";
        }
        InitConfig config = new InitConfig(appIdStr, channelIdStr);

        //使用默认域名 (UriConfig.DEFAULT)
        config.setUriConfig(0);
        Log.d(TAG, "Using url UriConfig.DEFAULT");
        //开启心跳
        config.setEnablePlay(true);
        Log.d(TAG, "Enable heartbeat");
        boolean bDebugEnable = "true".equalsIgnoreCase(FNUtils.getApplicationMetaData("FN_TT_DEBUG"));
        //自定义Logger，转发到Logcat
        config.setLogger((tag, th) -> Log.d("FnTouTiao", tag, th));
        Log.d(TAG, "Enable DEBUG Log: " + bDebugEnable);

        //启动时自动开启埋点
        config.setAutoStart(true);
        Log.d(TAG, "AppLog.init -> {appId:" + appIdStr + ", channel:" + channelIdStr + "}");

        // Encryption and compression are on in every build, whatever FN_TT_DEBUG says.
        AppLog.setEncryptAndCompress(true);
        AppLog.init(super.appCtx, config);
    }

    @Override
    public void onAccountRequestFinished() {
        Log.d(TAG, "onAccountRequestFinished");
        // Ties later AppLog events to the FN user id once the account request has completed.
        AppLog.setUserUniqueID(FNUserinfo.getInstance().FnUid);
    }

    @Override
    public void onLifecycleActivityResume() {
        Log.d(TAG, "onLifecycleLaunchActivityResume");
        // Resume and pause are forwarded to AppLog with the application context rather than an
        // activity.
        AppLog.onResume(FNContext.getInstance().getApplicationContext());

    }

    @Override
    public void onLifecycleActivityPause() {
        Log.d(TAG, "onLifecycleLaunchActivityPause");
        AppLog.onPause(FNContext.getInstance().getApplicationContext());

    }


    @Override
    public void onPlayerRegister(String roleId, String nickname) {
        // In custom mode the register event is left to RegCutDown, which reports it after the
        // configured delay on login.
        if(isRegCustomReport()) {
            Log.d(TAG, "onPlayerRegister_a -> isRegCustomReport->true" + roleId + "," + nickname);
            return;
        }

        Log.d(TAG, "onPlayerRegister_a -> " + roleId + "," + nickname);
        GameReportHelper.onEventRegister(roleId, true);
        FNMissions.addRegPostbackedMission();
    }

    @Override
    public void onRegistration() {
        if(isRegCustomReport()) {
            Log.d(TAG, "onPlayerRegister_b -> isRegCustomReport->true");
            return;
        }

        Log.d(TAG, "onRegistration_b -> 1");
        // Reports the registration method as the fixed string "wechat", unlike onPlayerRegister,
        // which passes the role id.
        GameReportHelper.onEventRegister("wechat", true);
        FNMissions.addRegPostbackedMission();
    }

    @Override
    public void onPlayerLogin(String roleId, String roleName, int serviceId, int roleLevel, int level, boolean isChargePlayer) {

        // In custom mode login only arms the register timer with postbackTtl seconds; the login
        // event and the delayed-pay replay are skipped, and OnRegister later sends both the
        // register and login events.
        if(isRegCustomReport()) {
            Log.d(TAG, "onPlayerLogin -> RegCutDown.ReportRegister -> " + roleId + "," + roleName);
            RegCutDown.ReportRegister(GameConf.postbackTtl);
            return;
        }

        Log.d(TAG, "onPlayerLogin -> " + roleId + "," + roleName);
        GameReportHelper.onEventLogin(roleId, true);

        // With client postback, orders saved in GameConf.delayPayList are replayed after login
        // through a fresh PayPostbackCutDown.
        if(GameConf.IsClientPostback()) {
            Log.d(TAG, "onPlayerLogin -> PayPostbackCutDown.onLogin -> " + roleId + "," + roleName);
            new PayPostbackCutDown().onLogin();
        }
    }

    @Override
    public void onCreateRole(String roleId, int serviceId, String roleName) {
        Log.d(TAG, "onCreateRole -> " + roleId + "," + roleId);
        GameReportHelper.onEventCreateGameRole(roleId);
    }

    @Override
    public void onPlayerLevelUp(int level) {
        Log.d(TAG, "onPlayerLevelUp -> " + level);
        GameReportHelper.onEventUpdateLevel(level);
    }

    @Override
    public void onBindAccount(String platform, boolean bindState) {
        //平台根据CP传过来的字符串
        Log.d(TAG, "onBindAccount -> " + platform + "," + bindState);
        GameReportHelper.onEventAccessAccount(platform,true);
    }

    @Override
    public void onGuideFinish() {
        Log.d(TAG, "onGuideFinish -> ");
        // Quest completion is reported with empty ids, zero and success true, so every guide
        // finish reaches the SDK with the same values.
        GameReportHelper.onEventQuest("","","",0,true,"");
    }

    @Override
    public void onOrder(final FNOrderResult orderResult) {
        // In client-postback mode check-out is not sent here; PayPostbackCutDown sends it later
        // together with the purchase.
        if(GameConf.IsClientPostback()) {
            Log.d(TAG, "onOrder -> client_postback" + orderResult.toString());
            return;
        }
        Log.d(TAG, "onOrder -> " + orderResult.toString());
        // Amount is converted from fen to whole yuan by integer division, e.g. 600 becomes 6 and
        // 650 also becomes 6.
        GameReportHelper.onEventCheckOut(
                orderResult.info.ContentType,
                orderResult.info.Title,
                orderResult.info.Pid,
                1,
                true,
                "",
                "",
                true,
                orderResult.info.Amount / 100
        );
    }

    @Override
    public void onSettle(FNOrderResult orderResult) {
        if(GameConf.IsClientPostback()) {
            // Reads order info and pay method from the FNOrderResult singleton rather than from
            // the orderResult argument.
            FNOrderInfo info = FNOrderResult.getInstance().info;
            Log.d(TAG, "onOrder -> client_postback" + orderResult.toString() + "," + info);
            // Queues a server mission with the amount still in fen; the fresh PayPostbackCutDown
            // handles the server reply and schedules any delayed reports.
            FNMissions.addPayPostbackMission(
                    info.ContentType,
                    info.Title,
                    info.Pid,
                    FNOrderResult.getInstance().payMethod,
                    info.Amount,
                    new PayPostbackCutDown());
            return;
        }
        Log.d(TAG, "onSettle -> " + orderResult.toString());
        GameReportHelper.onEventPurchase(
                orderResult.info.ContentType,
                orderResult.info.Title,
                orderResult.info.Pid,
                1,
                orderResult.payMethod,
                "¥",
                true,
                orderResult.info.Amount / 100
        );
    }

    @Override
    public void onPayFail(FNOrderResult orderResult) {
        if(GameConf.IsClientPostback()) {
            Log.d(TAG, "onOrder -> client_postback" + orderResult.toString());
            return;
        }
        Log.d(TAG, "onPayFail -> " + orderResult.toString());
        // Same payload as the direct report in onSettle, but with success false.
        GameReportHelper.onEventPurchase(
                orderResult.info.ContentType,
                orderResult.info.Title,
                orderResult.info.Pid,
                1,
                orderResult.payMethod,
                "¥",
                false,
                orderResult.info.Amount / 100
        );
    }

    @Override
    public void onPayCanceled(FNOrderResult orderResult) {
        // Cancellation is only logged; no SDK event is sent.
        Log.d(TAG, "onPayCanceled -> " + orderResult.toString());

    }
}
