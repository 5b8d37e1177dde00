package com.http.client;

import http.core.message.headers.HttpHeader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends requests on a worker thread through HttpURLConnection and reports to the handler on the
 * main thread.
 */
public class AsyncHttpClient {

    public static final LogInterface log = new LogInterface();

    public static class LogInterface {
        public void e(String tag, String message, Throwable error) {
            Log.e(tag, message, error);
        }
    }

    /** POSTs the params as a form body to the url, which may carry a query of its own. */
    public void post(Context context, final String url, final RequestParams params, final BaseResponseHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                HttpHeader[] headers = new HttpHeader[0];
                byte[] body = null;
                IOException error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(params.toString().getBytes("UTF-8"));
                    out.close();
                    status = connection.getResponseCode();
                    List<HttpHeader> headerList = new ArrayList<HttpHeader>();
                    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                        if (header.getKey() == null) {
                            continue; // the status line
                        }
                        for (String value : header.getValue()) {
                            headerList.add(new HttpHeader(header.getKey(), value));
                        }
                    }
                    headers = headerList.toArray(headers);
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? new byte[0] : readAll(in);
                    if (status < 200 || status >= 300) {
                        error = new IOException("HTTP status " + status + " from " + url);
                    }
                } catch (IOException e) {
                    error = new IOException(e.toString(), e);
                }
                final int statusCode = status;
                final HttpHeader[] responseHeaders = headers;
                final byte[] responseBody = body;
                final IOException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            handler.onSuccess(statusCode, responseHeaders, responseBody);
                        } else {
                            handler.onFailure(statusCode, responseHeaders, responseBody, failure);
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
