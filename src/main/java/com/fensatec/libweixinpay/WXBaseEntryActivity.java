/*
 * Hands WeChat's returned intent to an API object built from meta-data FN_WX_APP_ID. The API calls
 * back onReq or onResp, and each of these logs and finishes the activity. An intent the API
 * refuses finishes the activity directly, returning to the game.
 */
package com.fensatec.libweixinpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fensatec.util.FNUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this with its login or share result: the intent goes to the WeChat API, and the
 * activity finishes, back to the game.
 */
public class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String Tag = "WXEntry";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches the newest WeChat result rather
        // than the one that created the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String appId = FNUtils.getApplicationMetaData("FN_WX_APP_ID");
        if (!WXAPIFactory.createWXAPI(this, appId).handleIntent(intent, this)) {
            Log.d(Tag, "handleIntent refused: " + intent);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(Tag, "onReq type:" + req.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(Tag, "onResp type:" + resp.getType() + ",errCode:" + resp.errCode + ",errStr:" + resp.errStr);
        finish();
    }
}
