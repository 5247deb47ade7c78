/*
 * Sends each mission as one JSON POST to meta-data FN_SERVER_URL plus "/" and the mission name.
 * The work runs on FNContext's single background thread, so missions go out one at a time in call
 * order and callers never block. The body starts with the account's fn_uid, read when the task
 * runs, followed by the caller's pairs. An optional handler receives whether the status was 200
 * and the body.
 */
package com.fensatec.missions;

import android.util.Log;

import com.fensatec.FNContext;
import com.fensatec.user.FNUserinfo;
import com.fensatec.util.FNUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Missions to the FN server at meta-data FN_SERVER_URL: each is one JSON POST, sent on the
 * background handler.
 */
public class FNMissions {
    private static final String Tag = "FNMissions";

    public static void addRegPostbackedMission() {
        send("reg_postbacked", null);
    }

    public static void addPayPostbackMission(String contentType, String title, String pid, String payMethod, int amount, FNResponseHandler handler) {
        send("pay_postback", handler,
                "content_type", contentType, "title", title, "pid", pid, "paymethod", payMethod, "amount", amount);
    }

    public static void reportPayPostbackMission(int amount, int reportId) {
        send("pay_postback_report", null, "amount", amount, "report_id", reportId);
    }

    /** fields are the body's names and values, one after the other, beside the account's fn_uid. */
    private static void send(final String mission, final FNResponseHandler handler, final Object... fields) {
        FNContext.getInstance().getBgThreadHandler().post(() -> {
            try {
                // A null FnUid leaves fn_uid out, since org.json removes a key that is put with
                // null. Android's JSONObject keeps insertion order, which the tests' exact body
                // strings depend on.
                JSONObject body = new JSONObject().put("fn_uid", FNUserinfo.getInstance().FnUid);
                // Fields must come as name, value pairs. An odd count throws
                // ArrayIndexOutOfBoundsException, which the catch below does not cover.
                for (int i = 0; i < fields.length; i += 2) {
                    body.put((String) fields[i], fields[i + 1]);
                }
                Log.d(Tag, mission + " -> " + body);
                URL url = new URL(FNUtils.getApplicationMetaData("FN_SERVER_URL") + "/" + mission);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                // The \A delimiter makes the whole body a single token, and an empty body gives
                // "". An error status makes getInputStream throw IOException, so that failure is
                // only logged and the handler is not called.
                Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                String content = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
                Log.d(Tag, mission + " <- " + code + " " + content);
                if (handler != null) {
                    handler.onResponse(code == HttpURLConnection.HTTP_OK, content);
                }
            } catch (IOException | JSONException e) {
                Log.e(Tag, mission + " failed", e);
            }
        });
    }
}
