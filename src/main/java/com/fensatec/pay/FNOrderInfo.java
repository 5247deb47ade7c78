/*
 * Holds one order's ContentType, Title, Pid and Amount in fen, and FNOrderResult keeps the current
 * one. The tests expect 650 fen to be reported as 6 whole yuan.
 */
package com.fensatec.pay;

/**
 * One order of the game. Amount is in fen.
 */
public class FNOrderInfo {
    public String ContentType;
    public String Title;
    public String Pid;
    public int Amount;

    public FNOrderInfo(String contentType, String title, String pid, int amount) {
        ContentType = contentType;
        Title       = title;
        Pid         = pid;
        Amount      = amount;
    }

    @Override
    public String toString()
    {
        return "[ContentType:" + ContentType
                + ",Title:" + Title
                + ",Pid:" + Pid
                + ",Amount:" + Amount + "]";
    }
}
