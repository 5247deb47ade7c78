package com.fensatec.user;

/**
 * The signed-in FN account, filled from the account response.
 */
public class FNUserinfo {
    private static final FNUserinfo instance = new FNUserinfo();

    public String FnUid;
    public int LoginType;

    public static FNUserinfo getInstance() {
        return instance;
    }
}
