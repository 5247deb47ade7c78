package com.fensatec.conf;

import com.fensatec.util.FNUtils;

import org.json.JSONArray;

/**
 * Game settings from the manifest and the account response.
 */
public class GameConf {
    /** The account's delayed purchase reports, replayed at login in client postback mode. */
    public static JSONArray delayPayList;
    /** Seconds before the custom register report; negative when that mode is off. */
    public static int postbackTtl = -1;

    private static boolean clientPostback;

    /** Client postback mode is on when meta-data FN_CLIENT_POSTBACK is "true", in any case. */
    public static void setClientPostback() {
        clientPostback = "true".equalsIgnoreCase(FNUtils.getApplicationMetaData("FN_CLIENT_POSTBACK"));
    }

    public static boolean IsClientPostback() {
        return clientPostback;
    }
}
