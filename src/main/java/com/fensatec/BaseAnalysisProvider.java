/*
 * Declares the callbacks a library's provider must implement for each FN event. FNAnalysis builds
 * one provider per added factory and forwards every game event to it, in the order the providers
 * were built.
 */
package com.fensatec;

import android.content.Context;

import com.fensatec.pay.FNOrderResult;

/**
 * A library's receiver of the FN lifecycle, account and payment events.
 */
public abstract class BaseAnalysisProvider {
    protected Context appCtx;

    public BaseAnalysisProvider(FNContext ctx) {
        // Read from FNContext, which stores the application just before building providers, so a
        // provider built then gets a non-null context; one built earlier would get null.
        appCtx = ctx.getApplicationContext();
    }

    public abstract void onLifecycleApplicationCreate();

    public abstract void onPrivacyAuthorization(boolean whetherAgree);

    public abstract void onAccountRequestFinished();

    public abstract void onLifecycleActivityResume();

    public abstract void onLifecycleActivityPause();

    public abstract void onPlayerRegister(String roleId, String nickname);

    public abstract void onRegistration();

    public abstract void onPlayerLogin(String roleId, String roleName, int serviceId, int roleLevel, int level, boolean isChargePlayer);

    public abstract void onCreateRole(String roleId, int serviceId, String roleName);

    public abstract void onPlayerLevelUp(int level);

    public abstract void onBindAccount(String platform, boolean bindState);

    public abstract void onGuideFinish();

    public abstract void onOrder(FNOrderResult orderResult);

    public abstract void onSettle(FNOrderResult orderResult);

    public abstract void onPayFail(FNOrderResult orderResult);

    public abstract void onPayCanceled(FNOrderResult orderResult);
}
