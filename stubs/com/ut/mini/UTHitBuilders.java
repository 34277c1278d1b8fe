/* Stand-in for the user-tracking SDK's hit builders: a hit is a plain map of fields. */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    static final String FIELD_PAGE = "page";
    static final String FIELD_EVENT = "event";
    static final String FIELD_ARG1 = "arg1";

    public static class UTControlHitBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public UTControlHitBuilder(String page, String control) {
            fields.put(FIELD_PAGE, page);
            fields.put(FIELD_EVENT, "control");
            fields.put(FIELD_ARG1, control);
        }

        public UTControlHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
