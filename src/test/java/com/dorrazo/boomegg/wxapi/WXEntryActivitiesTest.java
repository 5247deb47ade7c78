/*
 * Replays WeChat's results into the app's wxapi activities through the WeChat SDK's own send
 * channel. It checks the AppLog lines the providers are expected to produce and that each activity
 * finishes. Before each response, the pay tests set the shared current order to 650 fen paid by
 * wechat, so the purchase line shows 6.
 */
package com.dorrazo.boomegg.wxapi;

import static com.fensatec.AppTestRunner.appLog;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fensatec.AppTestRunner;
import com.fensatec.pay.FNOrderInfo;
import com.fensatec.pay.FNOrderResult;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** WeChat returns its results to the wxapi activities of the manifest. */
@RunWith(AppTestRunner.class)
public class WXEntryActivitiesTest {

    /** Sends resp the way WeChat does, through the SDK's own channel, and starts the activity. */
    private static <T extends Activity> T returnFromWeChat(Class<T> activity, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // resp writes its fields into the bundle, and the target package and class name pick the
        // activity to start. send must succeed, and the intent it starts is then read back from
        // the shadow application.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup drives the activity from creation to resumed, so onCreate has handled the intent
        // before the activity is returned.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static PayResp pay(int errCode) {
        FNOrderResult order = FNOrderResult.getInstance();
        order.info = new FNOrderInfo("gem", "60 gems", "pid6", 650);
        order.payMethod = "wechat";
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void paySuccessSettlesTheCurrentOrder() {
        Activity activity = returnFromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_OK));
        assertEquals(asList("purchase [gem, 60 gems, pid6, 1, wechat, ¥, true, 6]"), appLog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payCancelReportsNothingAndOtherErrorsFail() {
        // A cancelled payment is expected to add no AppLog line, so after the ERR_COMM failure
        // that follows, the log holds only the failed purchase marked false.
        assertTrue(returnFromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_USER_CANCEL)).isFinishing());
        returnFromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_COMM));
        assertEquals(asList("purchase [gem, 60 gems, pid6, 1, wechat, ¥, false, 6]"), appLog());
    }

    @Test
    public void loginResponseFinishesBackToTheGame() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "081AbcDef";
        assertTrue(returnFromWeChat(WXEntryActivity.class, resp).isFinishing());
        // The login result is expected to be logged by the base onResp as the first WXEntry entry.
        assertEquals("onResp type:1,errCode:0,errStr:null", ShadowLog.getLogsForTag("WXEntry").get(0).msg);
    }
}
