/*
 * Volley string request that sends the map given at construction as its form parameters and adds
 * fixed Accept, Accept-Language and Accept-Charset headers; the response and any error go to the
 * listeners passed to the constructor.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cloud.classroom.entry.BaseEntry;

import java.util.HashMap;
import java.util.Map;

//自定义请求类
public class EntryStringRequest extends StringRequest {

    private final HashMap params;

    final BaseEntry entry;

    public EntryStringRequest(BaseEntry lEntry, int method, String url, Response.Listener<String> listener,
                              Response.ErrorListener errorListener, HashMap map) {
        super(method, url, listener, errorListener);
        entry = lEntry;
        params = map;
    }

    /**
     * Returns the stored map itself, so any change made to it before the body is built also
     * changes what gets sent.
     */
    protected HashMap<String, String> getParamMap() {
        return params;
    }


    @Override public Map<String, String> getHeaders() {
        // A fresh header map is built on each call, so every request carries the same three
        // headers.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "text/xml;application/json");
        headers.put("Accept-Language", "zh-CN");
        headers.put("Accept-Charset", "application/json");

        return headers;
    }

    /**
     * Volley reads this when it builds the POST or PUT body; the value comes from getParamMap.
     */
    @Override protected Map getParams() {
        return getParamMap();
    }
}
