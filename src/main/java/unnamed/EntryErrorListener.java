/*
 * Volley error callback that forwards a failed request's error, with the parameters, key and type
 * it was sent with, to its entry's onPraseErrorResponse.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloud.classroom.entry.BaseEntry;

import java.util.HashMap;

//错误回调监听
public class EntryErrorListener implements Response.ErrorListener {

    private final HashMap params;
    private final String requestKey;
    private final String requestType;
    final BaseEntry entry;

    /**
     * The map, key and type are stored here so that they reach the entry together with the error.
     */
    public EntryErrorListener(BaseEntry lEntry, HashMap map, String key, String type) {
        entry = lEntry;
        params = map;
        requestKey = key;
        requestType = type;
    }

    @Override public void onErrorResponse(VolleyError error) {
        entry.onPraseErrorResponse(error, params,requestKey,requestType);
    }

}
