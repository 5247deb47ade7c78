/*
 * Fans each game event out to the analysis providers. Factories are added first, FNContext's
 * application-create call turns each one into a provider, and every later event method passes its
 * arguments through each to all providers in build order. Both lists are guarded by the object's
 * lock, so adding, building and dispatching never interleave.
 */
package com.fensatec;

import android.content.Context;

import com.fensatec.pay.FNOrderResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The game's analysis calls: each one is passed to every provider built from the added factories.
 */
public class FNAnalysis {

    /** Builds a library's provider when the application is created. */
    public interface AnalysisFactory {
        BaseAnalysisProvider create(Context context);
    }

    private final List<AnalysisFactory> factories = new ArrayList<>();
    private final List<BaseAnalysisProvider> providers = new ArrayList<>();

    /**
     * A factory added after onLifecycleApplicationCreate gets no provider until that method runs
     * again.
     */
    public synchronized void addAnalysisFactory(AnalysisFactory factory) {
        factories.add(factory);
    }

    /**
     * Each call builds every listed factory again and appends the results, so a second call would
     * leave two providers per factory hearing each event. Providers are given the application
     * context, not the context passed in.
     */
    synchronized void onLifecycleApplicationCreate(Context context) {
        for (AnalysisFactory factory : factories) {
            BaseAnalysisProvider provider = factory.create(context.getApplicationContext());
            providers.add(provider);
            provider.onLifecycleApplicationCreate();
        }
    }

    /**
     * Runs the event on each provider while holding the lock. Before any provider is built the
     * list is empty and the event is dropped. A provider that throws keeps the remaining ones from
     * hearing the event.
     */
    private synchronized void each(Consumer<BaseAnalysisProvider> event) {
        for (BaseAnalysisProvider provider : providers) {
            event.accept(provider);
        }
    }

    public void onPrivacyAuthorization(boolean whetherAgree) {
        each(p -> p.onPrivacyAuthorization(whetherAgree));
    }

    public void onAccountRequestFinished() {
        each(BaseAnalysisProvider::onAccountRequestFinished);
    }

    public void onLifecycleActivityResume() {
        each(BaseAnalysisProvider::onLifecycleActivityResume);
    }

    public void onLifecycleActivityPause() {
        each(BaseAnalysisProvider::onLifecycleActivityPause);
    }

    public void onPlayerRegister(String roleId, String nickname) {
        each(p -> p.onPlayerRegister(roleId, nickname));
    }

    public void onRegistration() {
        each(BaseAnalysisProvider::onRegistration);
    }

    public void onPlayerLogin(String roleId, String roleName, int serviceId, int roleLevel, int level, boolean isChargePlayer) {
        each(p -> p.onPlayerLogin(roleId, roleName, serviceId, roleLevel, level, isChargePlayer));
    }

    public void onCreateRole(String roleId, int serviceId, String roleName) {
        each(p -> p.onCreateRole(roleId, serviceId, roleName));
    }

    public void onPlayerLevelUp(int level) {
        each(p -> p.onPlayerLevelUp(level));
    }

    public void onBindAccount(String platform, boolean bindState) {
        each(p -> p.onBindAccount(platform, bindState));
    }

    public void onGuideFinish() {
        each(BaseAnalysisProvider::onGuideFinish);
    }

    public void onOrder(FNOrderResult orderResult) {
        each(p -> p.onOrder(orderResult));
    }

    public void onSettle(FNOrderResult orderResult) {
        each(p -> p.onSettle(orderResult));
    }

    public void onPayFail(FNOrderResult orderResult) {
        each(p -> p.onPayFail(orderResult));
    }

    public void onPayCanceled(FNOrderResult orderResult) {
        each(p -> p.onPayCanceled(orderResult));
    }
}
