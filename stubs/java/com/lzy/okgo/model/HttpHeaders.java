// Stand-in for OkGo 3 (com.lzy.okgo), not served: own code written from the app's callers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Request headers, one value per name. A null name or value is ignored.
 */
public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            for (String key : headers.headersMap.keySet()) {
                put(key, headers.headersMap.get(key));
            }
        }
    }
}
