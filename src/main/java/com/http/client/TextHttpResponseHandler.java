package com.http.client;

import http.core.message.headers.HttpHeader;

import java.io.UnsupportedEncodingException;

/**
 * Response handler that decodes the response body into a string.
 */
public abstract class TextHttpResponseHandler extends BaseResponseHandler {

    /**
     * Creates a new TextHttpResponseHandler with given encoding charset
     *
     * @param encoding the name of the charset to be used, e.g. "UTF-8" or "UTF-16"
     */
    public TextHttpResponseHandler(String encoding) {
        setCharset(encoding);
    }

    /**
     * Attempts to decode response bytes as a string of the given charset, dropping a leading byte order mark
     *
     * @param charset      charset to create string with
     * @param stringBytes response bytes
     * @return decoded string or null
     */
    public static String decodeString(byte[] stringBytes, String charset) {
        try {
            String toReturn = stringBytes == null ? null : new String(stringBytes, charset);
            if (toReturn != null && toReturn.startsWith("\ufeff")) {
                return toReturn.substring(1);
            } else {
                return toReturn;
            }
        } catch (UnsupportedEncodingException e) {
            AsyncHttpClient.log.e("TextHttpRH", "Encoding response into string failed", e);
            return null;
        }
    }

    abstract public void onSuccess(int statusCode, HttpHeader[] headers, String responseString);

    abstract public void onFailure(int statusCode, HttpHeader[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, HttpHeader[] headers, byte[] responseBytes) {
        onSuccess(statusCode, headers, decodeString(responseBytes, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, HttpHeader[] headers, byte[] responseBytes, Throwable error) {
        onFailure(statusCode, headers, decodeString(responseBytes, getCharset()), error);
    }

}
