package com.telnenor.whalesharkcore.model;

import com.telnenor.whalesharkcore.WhaleSharkConfiguration;

/**
 * Server environment an activation asks for; the string value is sent as the "env" parameter.
 */
public enum WhaleSharkEnvEnum {
    ONLINE("online"),
    PRE("pre"),
    DAILY("daily");

    private final String stringValue;

    WhaleSharkEnvEnum(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * Matches the string value or the name, in any letter case. Unknown text gives the configured
     * default env, since the option's env must stay non-null.
     */
    public static WhaleSharkEnvEnum enumOf(String value) {
        for (WhaleSharkEnvEnum env : values()) {
            if (env.stringValue.equalsIgnoreCase(value) || env.name().equalsIgnoreCase(value)) {
                return env;
            }
        }
        return WhaleSharkConfiguration.getInstance().getDefaultEnv();
    }
}
