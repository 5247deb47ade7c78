// Stand-in for the MSA device-identifier SDK (not served by any registry here): its native
// library is not loaded; the entry is only logged.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static void InitEntry(Context context) {
        Log.d("JLibrary", "InitEntry " + context.getPackageName());
    }
}
