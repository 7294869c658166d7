/*
 * Sends one voice evaluation request as a streamed multipart POST and collects the reply.
 * newInstance stores the request fields, connect opens the connection with the session headers,
 * and setVoice wraps the audio in an HttpBody. tick copies the next piece of that body to the
 * request stream until it returns zero or less. flush closes the request stream to finish the
 * upload, getResponse reads status and body into a map keyed by the Integer constants, and close
 * releases everything.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class HttpConnection {

    /**
     * The placeholder is replaced by the host passed to connect.
     */
    static final String ENDPOINT_TEMPLATE = "http://_HOST_TBR_/eval/opus";

    /**
     * Keys of the map returned by getResponse.
     */
    public static final Integer PLAY_URL = 1;
    public static final Integer EVAL_RESULT = 2;
    public static final Integer ERROR = 3;
    public static final Integer CODE = 4;

    private HttpURLConnection urlConnection;
    private String boundary;
    private String text;
    private String mode;
    private int connectTimeout;
    private int readTimeout;
    private OutputStream outputStream;
    private HttpBody body;

    private String sessionId;
    private String appKey;
    private String deviceId;

    public static HttpConnection newInstance(final int connectTimeout,
            final int readTimeout, String deviceId, String appKey, final String text, final String mode,
            final String sessionId) {
        final HttpConnection instance = new HttpConnection();
        // The boundary is the session id without hyphens, so a-b-c gives abc; a null session id
        // throws NullPointerException here.
        instance.boundary = sessionId.replaceAll("-", "");
        instance.text = text;
        instance.mode = mode;
        instance.connectTimeout = connectTimeout;
        instance.readTimeout = readTimeout;
        instance.deviceId = deviceId;
        instance.appKey = appKey;
        instance.sessionId = sessionId;
        return instance;
    }

    public void close() {
        // Each release sits in its own try, so a failure, or a null field when connect or setVoice
        // never ran, does not skip the later steps.
        try {
            outputStream.close();
        } catch (Exception e) {
        }
        try {
            body.close();
        } catch (Exception e) {
        }
        try {
            urlConnection.disconnect();
        } catch (Exception e) {
        }

        outputStream = null;
        body = null;
        urlConnection = null;
    }

    public void connect(final String host) throws IOException {
        URL url = new URL(ENDPOINT_TEMPLATE.replace("_HOST_TBR_", host));
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(connectTimeout);
        urlConnection.setReadTimeout(readTimeout);
        urlConnection.setDoOutput(true);
        // Chunked streaming sends the body as it is written, without knowing its total length
        // first.
        urlConnection.setChunkedStreamingMode(1);
        urlConnection.setRequestProperty("session-id", sessionId);
        urlConnection.setRequestProperty("device-id", deviceId);
        urlConnection.setRequestProperty("appkey", appKey);
        urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        urlConnection.connect();
        outputStream = urlConnection.getOutputStream();
    }

    public void flush() {
        try {
            outputStream.close();
        } catch (Exception e) {
        }
    }

    public HttpBody getBody() {
        return body;
    }
    
    public HashMap<Integer,Object> getResponse() throws IOException{
        HashMap<Integer, Object> resultMap = new HashMap<Integer, Object>(4);
        resultMap.put(CODE, urlConnection.getResponseCode());
        // The session-id response header is kept under PLAY_URL only for a 200 reply with a
        // non-empty value.
        if(200 == urlConnection.getResponseCode()){
            String playurl = urlConnection.getHeaderField("session-id");
            if(!TextUtils.isEmpty(playurl)){
                resultMap.put(PLAY_URL, playurl);
            }
        }
        
        InputStream responseStream = null;
        try {
            // getInputStream throws for error statuses, and then only the entries gathered so far
            // are returned.
            responseStream = urlConnection.getInputStream();
            if(null == responseStream){
                return resultMap;
            }
        } catch (Exception e) {
            return resultMap;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
        int length = -1;
        byte[] buffer = new byte[1024];
        while(true){
            length = responseStream.read(buffer);
            if (length > 0) {
                baos.write(buffer, 0, length);
            }
            // Once the stream ends the whole body is decoded with the default charset; text
            // starting with { goes under EVAL_RESULT, anything else, including an empty body,
            // under ERROR.
            if(length <= 0){
                String data = new String(baos.toByteArray());
                if (!data.startsWith("{")) {
                    resultMap.put(ERROR, data);
                } else {
                    resultMap.put(EVAL_RESULT, data);
                }
                try {
                    responseStream.close();
                } catch (Exception e) {
                }
                return resultMap;
            }
        }
    }

    public void setVoice(final InputStream voiceStream) {
        body = new HttpBody(boundary, text, mode, voiceStream);
    }

    public int tick(final int bufferSize) throws IOException {
        // Allocates a fresh buffer on every call.
        return this.tick(new byte[bufferSize]);
    }

    public int tick(final byte[] buffer) throws IOException {
        // Needs setVoice and connect to have run; a result of zero or less means the body is
        // exhausted and nothing is written.
        int result = body.read(buffer);
        if (result <= 0) {
            return result;
        }
        outputStream.write(buffer, 0, result);
        return result;
    }

}
