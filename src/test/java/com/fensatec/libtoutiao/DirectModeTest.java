/*
 * Runs with client postback off. It checks that each game event gives its AppLog lines at once,
 * that registration sends reg_postbacked, and the custom register mode turned on by a non-negative
 * postback_ttl. Each test starts with consent and an fn1 account with login_type 2 and no
 * postback_ttl, so GameConf keeps -1 and the mode is off. account clears the logs after each
 * response.
 */
package com.fensatec.libtoutiao;

import static com.fensatec.AppTestRunner.appLog;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensatec.FNAnalysis;
import com.fensatec.FNContext;
import com.fensatec.AppTestRunner;
import com.fensatec.pay.FNOrderInfo;
import com.fensatec.pay.FNOrderResult;
import com.fensatec.server.FNServerStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Events reported at once, with FN_CLIENT_POSTBACK false as the manifest has it. */
@RunWith(AppTestRunner.class)
public class DirectModeTest {
    private static FNServerStub server;
    private final FNAnalysis analysis = FNContext.getInstance().getAnalysis();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new FNServerStub(8090, 0);
    }

    @Before
    public void signIn() throws Exception {
        analysis.onPrivacyAuthorization(true);
        account("{\"fn_uid\":\"fn1\",\"login_type\":2}");
    }

    private void account(String json) throws Exception {
        FNContext.getInstance().onAccountRequestFinished(new JSONObject(json));
        ShadowLog.clear();
    }

    private void assertRegMission() throws InterruptedException {
        // The 10 second poll allows time for the send on the background thread.
        assertEquals("/reg_postbacked {\"fn_uid\":\"fn1\"}", server.missions.poll(10, TimeUnit.SECONDS));
    }

    private void login() {
        analysis.onPlayerLogin("role1", "Egg", 3, 10, 10, false);
    }

    @Test
    public void registrationReportsAndSendsTheMission() throws Exception {
        // Outside the custom mode, each of the two register calls sends its own reg mission at
        // once.
        analysis.onPlayerRegister("role1", "Egg");
        assertRegMission();
        analysis.onRegistration();
        assertRegMission();
        assertEquals(asList("register [role1, true]", "register [wechat, true]"), appLog());
    }

    @Test
    public void customRegisterModeReportsAfterTheLastLoginsTtl() throws Exception {
        // postback_ttl 5 turns the mode on: the register calls report nothing yet, and each login
        // restarts the wait. With logins at 0 s and 3 s, nothing has appeared by 6 s. The single
        // report comes at 8 s, five seconds after the last login, with one mission only.
        account("{\"fn_uid\":\"fn1\",\"login_type\":2,\"postback_ttl\":5}");
        analysis.onPlayerRegister("role1", "Egg");
        analysis.onRegistration();
        login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(asList(), appLog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertRegMission();
        assertNull(server.missions.poll(1, TimeUnit.SECONDS));
        // The mode has ended: the next login is a plain login event.
        login();
        // The delayed register and its login lines show 2, the account's login_type, while the
        // ordinary login after them shows role1. With login_type 1 below, they show 1.
        assertEquals(asList("register [2, true]", "log_in [2, true]", "log_in [role1, true]"), appLog());

        // A postback_ttl of 0 keeps the mode on with no wait, so the register lines and the
        // mission follow the next login without advancing the clock.
        account("{\"fn_uid\":\"fn1\",\"login_type\":1,\"postback_ttl\":0}");
        login();
        assertEquals(asList("register [1, true]", "log_in [1, true]"), appLog());
        assertRegMission();
    }

    @Test
    public void gameProgressReportsOneEventEach() {
        analysis.onCreateRole("role1", 3, "Egg");
        analysis.onPlayerLevelUp(12);
        analysis.onBindAccount("phone", true);
        analysis.onGuideFinish();
        assertEquals(asList("create_gamerole [role1]", "update_level [12]", "access_account [phone, true]",
                "quest [, , , 0, true, ]"), appLog());
    }

    @Test
    public void paymentEventsAreReportedInWholeYuan() {
        FNOrderResult order = FNOrderResult.getInstance();
        order.info = new FNOrderInfo("gem", "60 gems", "pid6", 650);
        order.payMethod = "wechat";
        analysis.onOrder(order);
        analysis.onSettle(order);
        // 650 fen is expected as 6 in every line. onOrder gives the checkout, settle and fail give
        // purchase true and false, and onPayCanceled adds nothing.
        analysis.onPayFail(order);
        analysis.onPayCanceled(order);
        assertEquals(asList("checkout [gem, 60 gems, pid6, 1, true, , , true, 6]",
                "purchase [gem, 60 gems, pid6, 1, wechat, ¥, true, 6]",
                "purchase [gem, 60 gems, pid6, 1, wechat, ¥, false, 6]"), appLog());
    }
}
