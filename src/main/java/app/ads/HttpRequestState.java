/*
 * Holds the state of one HTTP request: its connection, output stream, URL, request and response
 * text, and the parsed JSON, which is null until set.
 */
package app.ads;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class HttpRequestState {
    public HttpURLConnection connection;
    public DataOutputStream outputStream;
    public String url;
    public StringBuilder requestBuilder;
    public StringBuilder responseBuilder;
    public JSONObject json = null;
}
