package com.http.client;

import http.core.message.headers.HttpHeader;

/**
 * Receives the outcome of a request on the main thread: onStart, then onSuccess or onFailure,
 * then onFinish.
 */
public abstract class BaseResponseHandler {

    public static final String DEFAULT_CHARSET = "UTF-8";

    private String responseCharset = DEFAULT_CHARSET;

    public void setCharset(String charset) {
        this.responseCharset = charset;
    }

    public String getCharset() {
        return responseCharset == null ? DEFAULT_CHARSET : responseCharset;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(int statusCode, HttpHeader[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, HttpHeader[] headers, byte[] responseBody, Throwable error);
}
