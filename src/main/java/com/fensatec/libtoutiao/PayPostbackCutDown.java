/*
 * Replays delayed payment reports to the AppLog GameReportHelper. Orders come from a server reply
 * (onResponse) or from GameConf.delayPayList at login (onLogin) and are parsed into a FIFO queue.
 * startTimer schedules the head entry on the FNContext background handler after its ttl.
 * handleReport then dequeues it and re-arms the timer for the next entry. postbackPay sends a
 * check-out event, waits a few seconds, sends a purchase event and reports through FNMissions.
 */
package com.fensatec.libtoutiao;

import android.util.Log;

import com.bytedance.applog.GameReportHelper;
import com.fensatec.FNContext;
import com.fensatec.conf.GameConf;
import com.fensatec.missions.FNMissions;
import com.fensatec.missions.FNResponseHandler;

import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPostbackCutDown implements FNResponseHandler {
    private static final String Tag = "TouTiaoPay";

    /**
     * Orders still waiting to be reported, head first; replaced wholesale by each parsePayList
     * call and null until the first one.
     */
    private ArrayBlockingQueue<ReportPayInfo> postbackList;

    @Override
    public void onResponse(boolean isSuccess, String content) throws JSONException {
        Log.d(Tag, "onResponse:" + content);
        JSONObject jsonObj = new JSONObject(content);
        // 0=需要回调计费 其他=无需回调计费
        int ret = jsonObj.getInt("ret");
        if (ret != 0) {
            Log.d(Tag, "do not need postback");
            return;
        }
        parsePayList(jsonObj.getJSONArray("delay_pay_list"));
        startTimer();
    }

    public void onLogin() {
        Log.d(Tag, "onLogin:");
        // Nothing stored for delayed reporting, so no queue is built and no timer starts.
        if (GameConf.delayPayList == null || GameConf.delayPayList.length() == 0) {
            Log.d(Tag, "onLogin: length 0");
            return;
        }
        parsePayList(GameConf.delayPayList);
        startTimer();
        // Cleared after scheduling so a later login does not replay the same orders.
        GameConf.delayPayList = null;
    }

    public void parsePayList(JSONArray orders) {
        Log.d(Tag, "parsePayList: length " + orders.length());
        postbackList = new ArrayBlockingQueue<ReportPayInfo>(orders.length());
        for (int i = 0; i < orders.length(); i++) {
            try {
                // An entry that fails to parse is skipped and the remaining entries are still
                // read; absent fields fall back to empty strings, zero, or "0" for the pay method.
                JSONObject currentOrder = orders.getJSONObject(i);
                String contentType = currentOrder.has("content_type") ? currentOrder.getString("content_type") : "";
                String title = currentOrder.has("title") ? currentOrder.getString("title") : "";
                String pid = currentOrder.has("pid") ? currentOrder.getString("pid") : "";
                int reportId = currentOrder.has("report_id") ? currentOrder.getInt("report_id") : 0;
                int amount = currentOrder.has("amount") ? currentOrder.getInt("amount") : 0;
                // ttl arrives in seconds and is stored in milliseconds for postDelayed, e.g. 30
                // becomes 30000.
                int ttl = currentOrder.has("ttl") ? currentOrder.getInt("ttl") * 1000 : 0;
                String payMethod = currentOrder.has("paymethod") ? currentOrder.getString("paymethod") : "0";

                ReportPayInfo reportPayInfo = new ReportPayInfo(reportId, contentType, title, pid, payMethod, amount, ttl);

                postbackList.put(reportPayInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void startTimer() {
        Log.d(Tag, "startTimer: ");
        if(postbackList == null || postbackList.size() == 0) {
            Log.d(Tag, "startTimer: postbackList length 0");
            return;
        }

        ReportPayInfo reportPayInfo = postbackList.peek();
        // A head entry with no delay is reported straight away on the calling thread instead of
        // through the handler.
        if(reportPayInfo.Ttl <= 0) {
            Log.d(Tag, "startTimer: ttl < 0");
            handleReport();
            return;
        }

        Runnable myTask = new Runnable() {
            @Override
            public void run() {
                Log.d(Tag, "startTimer postbackPay 2");
                handleReport();
            }
        };

        // 将定时任务提交给Android Handler
        Log.d(Tag, "startTimer: " + reportPayInfo.toString());
        // Delays chain: each entry's ttl counts from when the previous entry was taken, so ttls of
        // 5 and 10 seconds fire at about 5 s and 15 s.
        FNContext.getInstance().getBgThreadHandler().postDelayed(myTask, reportPayInfo.Ttl);
    }

    public void handleReport() {
        Log.d(Tag, "handleReport() ");
        // Guards take() below, which would otherwise block on an empty queue.
        if(postbackList.size() == 0) {
            Log.d(Tag, "handleReport size 0");
            return;
        }

        try {
            final ReportPayInfo payInfo = postbackList.take();
            // The next entry's timer is armed before this one is posted, so its ttl starts
            // counting now rather than after postbackPay finishes.
            startTimer();

            FNContext.getInstance().getBgThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    Log.d(Tag, "handleReport postbackPay, " + payInfo.toString());
                    postbackPay(payInfo);
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void postbackPay(ReportPayInfo payInfo) {
        Log.d(Tag, "postbackPay, report order:" + payInfo.toString());
        // 分转元
        int Amount = payInfo.Amount / 100;
        postbackTTOrder(payInfo,Amount);
        Log.d(Tag, "postbackPay, report order finished :" + payInfo.toString());

        // 随机间隔3~7秒，单位毫秒
        long milliseconds = (new Random().nextInt(5) + 3) * 1000;
        try {
            // This sleep blocks the background handler thread, so other tasks posted to it wait
            // until it ends.
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(Tag,  "postbackPay, sleep finished  report pay :" + payInfo.toString());
        postbackTTPay(payInfo, Amount);
        Log.d(Tag,  "postbackPay, report pay finished  report to server :" + payInfo.toString());

        // The server report uses the original amount in fen, not the divided value, together with
        // the order's report id.
        FNMissions.reportPayPostbackMission(payInfo.Amount, payInfo.ReportId);
    }

    public void postbackTTOrder(final ReportPayInfo payInfo,final int Amount) {
        Log.d(Tag,  "postbackTTOrder:" + payInfo.toString());
        // SDK calls are posted to the UI handler, so the event goes out after this method returns,
        // not during it.
        FNContext.getInstance().getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.d(Tag,  "postbackTTOrder run:" + payInfo.toString());
                GameReportHelper.onEventCheckOut(
                        payInfo.ContentType,
                        payInfo.Title,
                        payInfo.Pid,
                        1,
                        true,
                        "",
                        "",
                        true,
                        Amount
                );
            }
        });
    }

    public void postbackTTPay(final ReportPayInfo payInfo, final int Amount) {
        Log.d(Tag,  "postbackTTPay:" + payInfo.toString());
        // Same UI-thread posting as postbackTTOrder, reporting a successful purchase with the
        // stored pay method and a yuan currency sign.
        FNContext.getInstance().getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.d(Tag,  "postbackTTPay run:" + payInfo.toString());
                GameReportHelper.onEventPurchase(
                        payInfo.ContentType,
                        payInfo.Title,
                        payInfo.Pid,
                        1,
                        payInfo.Paymethod,
                        "¥",
                        true,
                        Amount
                );
            }
        });
    }
}
