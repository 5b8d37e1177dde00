package com.peldafen.superlatest.desivideos;

import static org.junit.Assert.assertEquals;

import com.http.client.AsyncHttpClient;
import com.http.client.JsonResponseHandler;
import com.http.client.RequestParams;

import http.core.message.headers.HttpHeader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AsyncHttpClientTest extends WithAppServer {

    final List<String> events = new ArrayList<>();

    final JsonResponseHandler recorder = new JsonResponseHandler() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(int statusCode, HttpHeader[] headers, JSONObject response) {
            events.add(statusCode + " " + response);
        }

        @Override
        public void onFailure(int statusCode, HttpHeader[] headers, String responseString, Throwable throwable) {
            events.add(statusCode + " " + throwable.getClass().getSimpleName() + (throwable.getMessage() == null ? " without message" : ""));
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    };

    private List<String> post(String url, RequestParams params) throws Exception {
        events.clear();
        new AsyncHttpClient().post(RuntimeEnvironment.getApplication(), url, params, recorder);
        waitFor(() -> events.contains("finish"));
        return events;
    }

    @Test
    public void postsFormAndDeliversJson() throws Exception {
        RequestParams params = new RequestParams();
        params.put("package", "com.example");
        params.put("deviceID", "d 1&2=3");
        params.put("status", 1);

        assertEquals(Arrays.asList("start", "200 {\"status\":\"200\"}", "finish"), post("http://videos.example/android_app/ads/user.php?tag=update", params));
        assertEquals("package=com.example&deviceID=d+1%262%3D3&status=1", params.toString());
        assertEquals("update", server.devices.get("com.example/d 1&2=3").get("tag"));
        assertEquals("1", server.devices.get("com.example/d 1&2=3").get("status"));
    }

    @Test
    public void errorStatusNonJsonBodyAndNoConnectionFail() throws Exception {
        assertEquals(Arrays.asList("start", "404 IOException", "finish"), post("http://appserver.example/android_app/none.php", new RequestParams()));
        assertEquals(Arrays.asList("start", "200 JSONException", "finish"), post("http://appserver.example/android_app/images/v1.png", new RequestParams()));
        assertEquals(Arrays.asList("start", "0 IOException", "finish"), post("http://127.0.0.1:1/", new RequestParams()));
    }

    @Test
    public void bodyInHandlersCharsetDropsByteOrderMark() throws Exception {
        recorder.setCharset("UTF-16LE");
        recorder.onSuccess(200, new HttpHeader[0], "\ufeff{\"title\":\"D\u00e9si\"}".getBytes("UTF-16LE"));
        assertEquals(Arrays.asList("200 {\"title\":\"D\u00e9si\"}"), events);
    }
}
