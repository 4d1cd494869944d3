/*
 * Makes one blocking form POST to the web service and returns the string result. The parameters
 * become an application/x-www-form-urlencoded body, and the method name is appended to SERVER_URL.
 * Any status other than 200 throws. Otherwise the reply is parsed as XML and the root element's
 * text is returned, so callers such as the Gson parsing in the activities receive the payload the
 * service wrapped in it.
 */
package com.leaf.burma.net;

import com.leaf.burma.context.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Calls a method of the ASMX web service at AppConfig.SERVER_URL with HTTP POST.
 */
public class NetClient {

    /**
     * Posts the params as form fields to SERVER_URL/method and returns the text of the
     * <string xmlns="http://tempuri.org/"> result, unescaped. Blocks, so call it off the UI thread.
     */
    public static String getResponseString(String method, HashMap<String, Object> params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // An '&' goes before every pair except the first, e.g. {a=1, b=2} gives a=1&b=2,
                // in the HashMap's iteration order.
                if (body.length() > 0) body.append('&');
                Object value = entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            }
        }
        // The byte count, not the character count, feeds the fixed-length mode below, so non-ASCII
        // values still get the right Content-Length.
        byte[] bytes = body.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.SERVER_URL + "/" + method).openConnection();
        try {
            conn.setConnectTimeout(AppConfig.CONNECT_TIMEOUT_MILLIS);
            conn.setReadTimeout(AppConfig.READ_TIMEOUT_MILLIS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Error statuses throw before the body is read, and SyncDataTask turns the throw
                // into onFailed.
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            try {
                // getTextContent joins all text under the root and already has XML escapes such as
                // &amp; resolved by the parser.
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getDocumentElement().getTextContent();
            } finally {
                in.close();
            }
        } finally {
            // Runs after the return value is computed, so the connection is released both on
            // success and on any exception.
            conn.disconnect();
        }
    }
}
