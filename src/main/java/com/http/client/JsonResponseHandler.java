package com.http.client;

import http.core.message.headers.HttpHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a successful response as a JSON object; a body that is not one goes to onFailure.
 */
public class JsonResponseHandler extends TextHttpResponseHandler {

    public JsonResponseHandler() {
        super(DEFAULT_CHARSET);
    }

    public void onSuccess(int statusCode, HttpHeader[] headers, JSONObject response) {
    }

    @Override
    public void onFailure(int statusCode, HttpHeader[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, HttpHeader[] headers, String responseString) {
        JSONObject response;
        try {
            response = new JSONObject(responseString);
        } catch (JSONException e) {
            onFailure(statusCode, headers, responseString, e);
            return;
        }
        onSuccess(statusCode, headers, response);
    }
}
