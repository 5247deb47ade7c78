/*
 * Mutable holder for one delayed payment report, filled by PayPostbackCutDown.parsePayList and
 * read when the report is sent; toString feeds the log lines.
 */
package com.fensatec.libtoutiao;

public class ReportPayInfo {
    public int ReportId;
    public String ContentType;
    public String Title;
    public String Pid;
    public String Paymethod;
    /**
     * Price in fen; PayPostbackCutDown divides it by 100 for the SDK events.
     */
    public int Amount;
    /**
     * Delay in milliseconds before this entry is reported; zero or less means report at once.
     */
    public int Ttl;

    public ReportPayInfo(  int reportId,
                    String contentType,
                    String title,
                    String pid,
                    String paymethod,
                    int amount,
                    int ttl)
    {
        ReportId    = reportId;
        ContentType = contentType;
        Title       = title;
        Pid         = pid;
        Paymethod   = paymethod;
        Amount      = amount;
        Ttl         = ttl;
    }
    @Override
    public String toString()
    {
        return "[ReportId:" + ReportId
                + ",ContentType:" + ContentType
                + ",Title:" + Title
                +",Pid:" + Pid
                + ",Paymethod:" + Paymethod
                +",Amount:" + Amount
                + ",Ttl:" + Ttl + "]";
    }
}
