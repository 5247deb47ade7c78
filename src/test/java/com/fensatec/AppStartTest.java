/*
 * Checks start-up and the consent, account and activity events against the lines logged under tag
 * AppLog. At start, the application is FNContext's context and there is one JLibrary log line.
 * Resume and pause are each expected to give their own line.
 */
package com.fensatec;

import static com.fensatec.AppTestRunner.appLog;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensatec.user.FNUserinfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** Start, privacy consent, account, activity resume and pause. */
@RunWith(AppTestRunner.class)
public class AppStartTest {
    private final FNAnalysis analysis = FNContext.getInstance().getAnalysis();

    @Test
    public void startBuildsOneTouTiaoProvider() {
        assertTrue(FNContext.getInstance().getApplicationContext() instanceof FNApplication);
        assertEquals(1, ShadowLog.getLogsForTag("JLibrary").size());
        analysis.onLifecycleActivityResume();
        analysis.onLifecycleActivityPause();
        assertEquals(asList("onResume", "onPause"), appLog());
    }

    @Test
    public void privacyConsentInitialisesAppLogFromTheManifest() {
        analysis.onPrivacyAuthorization(false);
        assertEquals(asList(), appLog());
        // FN_TT_CHANNEL_ID is "default": the channel is FN_CHANNEL_ID.
        analysis.onPrivacyAuthorization(true);
        // Meta-data changes between the two consents, and each true consent initialises again. The
        // second init therefore reads an empty FN_TT_CHANNEL_ID and is expected with an empty
        // channel, while the refusal earlier logs nothing.
        AppTestRunner.setMetaData("FN_TT_CHANNEL_ID", "");
        AppTestRunner.setMetaData("FN_TT_DEBUG", "TRUE");
        analysis.onPrivacyAuthorization(true);
        assertEquals(asList("setEncryptAndCompress true",
                "init appId=164531 channel=fn_official uriConfig=0 enablePlay=true autoStart=true",
                "setEncryptAndCompress true",
                "init appId=164531 channel= uriConfig=0 enablePlay=true autoStart=true"), appLog());
    }

    @Test
    public void accountSetsTheAppLogUserId() throws Exception {
        // The account response stores login_type 2 on FNUserinfo, and the providers are expected
        // to take fn1 as the user id.
        FNContext.getInstance().onAccountRequestFinished(new JSONObject("{\"fn_uid\":\"fn1\",\"login_type\":2}"));
        assertEquals(2, FNUserinfo.getInstance().LoginType);
        assertEquals(asList("setUserUniqueID fn1"), appLog());
    }
}
