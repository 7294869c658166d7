/*
 * Volley success callback: onResponse passes the response body through deliverResponse to the
 * static BaseEntry.forwardResponse, together with the entry and the request's parameters, key and
 * type.
 */
package unnamed;

import com.android.volley.Response;
import com.cloud.classroom.entry.BaseEntry;

import java.util.HashMap;

//回调监听
public class EntryResponseListener implements Response.Listener<String> {

    private final HashMap params;
    private final String requestKey;
    private final String requestType;
    final BaseEntry entry;

    public EntryResponseListener(BaseEntry rEntry, HashMap map, String key, String type) {
        entry = rEntry;
        params = map;
        requestKey = key;
        requestType = type;
    }

    /**
     * Public, so a response string can also be pushed through the same forwarding path that a
     * network reply takes.
     */
    public void deliverResponse(String response) {
        BaseEntry.forwardResponse(entry, response, params, requestKey, requestType);
    }

    @Override public void onResponse(String response) {
        deliverResponse(response);
    }

}
