package com.fensatec.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fensatec.FNContext;

public class FNUtils {

    /** The application's meta-data value as a String, or null when it is absent. */
    public static String getApplicationMetaData(String key) {
        Context ctx = FNContext.getInstance().getApplicationContext();
        try {
            Bundle metaData = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // aapt stores "true" and numbers as Boolean and Integer.
            return metaData == null || !metaData.containsKey(key) ? null : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
