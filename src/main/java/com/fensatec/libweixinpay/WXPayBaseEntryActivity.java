/*
 * Maps a WeChat pay response onto the providers: ERR_OK settles, ERR_USER_CANCEL cancels and any
 * other code fails. All three use the shared current FNOrderResult, so whatever order was set
 * before payment is the one reported.
 */
package com.fensatec.libweixinpay;

import com.fensatec.FNAnalysis;
import com.fensatec.FNContext;
import com.fensatec.pay.FNOrderResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat opens this with its pay result: the providers hear of the current order's settle, cancel
 * or failure.
 */
public class WXPayBaseEntryActivity extends WXBaseEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            FNAnalysis analysis = FNContext.getInstance().getAnalysis();
            FNOrderResult order = FNOrderResult.getInstance();
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                analysis.onSettle(order);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                analysis.onPayCanceled(order);
            } else {
                analysis.onPayFail(order);
            }
        }
        // Non-pay responses skip reporting, and every response still reaches the base class to be
        // logged and to finish.
        super.onResp(resp);
    }
}
