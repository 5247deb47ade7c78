// Stand-in for TouTiao's HumeSDK (not served by any registry here): the real one reads the
// sub-channel that a distribution writes into the APK; the APK here carries none.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
