package com.fensatec.missions;

import org.json.JSONException;

/**
 * Gets the FN server's answer to a mission: isSuccess is HTTP 200, content the body.
 */
public interface FNResponseHandler {
    void onResponse(boolean isSuccess, String content) throws JSONException;
}
