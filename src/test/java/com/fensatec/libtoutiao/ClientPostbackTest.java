/*
 * Runs with FN_CLIENT_POSTBACK true. It checks that a settle is posted to the server as a
 * pay_postback mission and that its events are reported only later, and that the account's delayed
 * pay list is replayed at login. Each test starts signed in as fn1 with one delayed report of id 7
 * and the 650 fen wechat order current. Logs are cleared first, so appLog shows only the test's
 * own lines.
 */
package com.fensatec.libtoutiao;

import static com.fensatec.AppTestRunner.appLog;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensatec.AppTestRunner;
import com.fensatec.FNAnalysis;
import com.fensatec.FNContext;
import com.fensatec.pay.FNOrderInfo;
import com.fensatec.pay.FNOrderResult;
import com.fensatec.server.FNServerStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Delayed pay reports, after settle and at login, with FN_CLIENT_POSTBACK true. */
@RunWith(AppTestRunner.class)
public class ClientPostbackTest {
    private static FNServerStub server;
    private final FNAnalysis analysis = FNContext.getInstance().getAnalysis();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new FNServerStub(8090, 30);
    }

    @Before
    public void signIn() throws Exception {
        AppTestRunner.setMetaData("FN_CLIENT_POSTBACK", "true");
        analysis.onPrivacyAuthorization(true);
        FNContext.getInstance().onAccountRequestFinished(new JSONObject("{\"fn_uid\":\"fn1\",\"delay_pay_list\":"
                + "[{\"report_id\":7,\"content_type\":\"gem\",\"title\":\"60 gems\",\"pid\":\"pid6\",\"amount\":650}]}"));
        FNOrderResult.getInstance().info = new FNOrderInfo("gem", "60 gems", "pid6", 650);
        FNOrderResult.getInstance().payMethod = "wechat";
        ShadowLog.clear();
    }

    /** Runs the background handler's work, the 3-7 s wait included, then the UI thread's. */
    private static void idle(int seconds) {
        ShadowLooper background = shadowOf(FNContext.getInstance().getBgThreadHandler().getLooper());
        // Runs queued background tasks first, then advances that looper's clock by the given
        // seconds to release delayed ones, and last runs whatever the main looper has queued.
        background.idle();
        background.idleFor(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settleIsPostedBackAndReportedAfterTheTtl() throws Exception {
        FNOrderResult order = FNOrderResult.getInstance();
        analysis.onOrder(order);
        // Neither onOrder nor onPayFail is expected to log anything at once, and the settle's
        // pay_postback is the first mission the server receives.
        analysis.onPayFail(order);
        analysis.onSettle(order);
        assertEquals("/pay_postback {\"fn_uid\":\"fn1\",\"content_type\":\"gem\",\"title\":\"60 gems\",\"pid\":\"pid6\","
                + "\"paymethod\":\"wechat\",\"amount\":650}", server.missions.poll(10, TimeUnit.SECONDS));
        // After 29 seconds nothing is logged yet. One more second releases checkout and purchase,
        // followed by a report mission with report_id 1 and amount 650.
        idle(29);
        assertEquals(asList(), appLog());
        idle(1);
        assertEquals(asList("checkout [gem, 60 gems, pid6, 1, true, , , true, 6]",
                "purchase [gem, 60 gems, pid6, 1, wechat, ¥, true, 6]"), appLog());
        assertEquals("/pay_postback_report {\"fn_uid\":\"fn1\",\"amount\":650,\"report_id\":1}",
                server.missions.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void answerOtherThanRetZeroReportsNothing() throws Exception {
        // The handler is driven directly with ret 1. Neither a log line nor a report mission for
        // report_id 8 is expected.
        new PayPostbackCutDown().onResponse(true, "{\"ret\":1,\"delay_pay_list\":[{\"report_id\":8}]}");
        idle(0);
        assertEquals(asList(), appLog());
        assertNull(server.missions.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void loginReplaysTheAccountsDelayedPayList() throws Exception {
        analysis.onPlayerLogin("role1", "Egg", 3, 10, 10, false);
        idle(0);
        // The login line comes first, then the replayed checkout and purchase of id 7 from the
        // account's delayed list, then a report mission for 7.
        assertEquals(asList("log_in [role1, true]", "checkout [gem, 60 gems, pid6, 1, true, , , true, 6]",
                "purchase [gem, 60 gems, pid6, 1, 0, ¥, true, 6]"), appLog());
        assertEquals("/pay_postback_report {\"fn_uid\":\"fn1\",\"amount\":650,\"report_id\":7}",
                server.missions.poll(10, TimeUnit.SECONDS));
    }
}
