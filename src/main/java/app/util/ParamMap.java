/*
 * Wraps a String-to-Object map with chainable put calls and key/value iteration through a
 * callback.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public final class ParamMap {
    private Map<String, Object> values;

    public ParamMap() {
        this(new HashMap());
    }

    public ParamMap(Map<String, Object> values) {
        // The given map is wrapped, not copied, so writes made here and by the caller are visible
        // to both.
        this.values = values;
    }

    /**
     * Visits entries in the map's own order, which a HashMap does not define.
     */
    public void forEach(ParamConsumer consumer) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            consumer.accept(entry.getKey(), entry.getValue());
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public ParamMap put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * Copies every entry, overwriting values for keys already present, and returns this for
     * chaining.
     */
    public ParamMap putAll(Map<String, String> m) {
        values.putAll(m);
        return this;
    }

    public interface ParamConsumer {
        void accept(String key, Object value);
    }
}
