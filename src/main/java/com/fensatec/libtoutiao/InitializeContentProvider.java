/*
 * Content provider whose creation registers a factory for TouTiaoAnalysisProvider with FNContext's
 * analysis module, then continues with the base provider's setup.
 */
package com.fensatec.libtoutiao;

import android.util.Log;

import com.fensatec.BaseInitializeContentProvider;
import com.fensatec.FNContext;

public class InitializeContentProvider extends BaseInitializeContentProvider {

    @Override
    public boolean onCreate() {
        Log.d("provider", "TouTiao provider");
        // The factory ignores its context argument and binds the new provider to the FNContext
        // singleton.
        FNContext.getInstance().getAnalysis().addAnalysisFactory(context -> {
            Log.d("[FN]","[libTouTiao][InitializeContentProvider]onCreate");
            return new TouTiaoAnalysisProvider(FNContext.getInstance());
        });
        return super.onCreate();
    }
}
