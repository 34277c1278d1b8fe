package com.telnenor.whalesharkcore.model;

/**
 * When a stored result is read again: once per cold start (kept in memory afterwards) or on every
 * activate call.
 */
public enum WhaleSharkUpdatePeriodEnum {
    PER_COLD_START,
    PER_ACTIVATE_CALL;

    /**
     * Matches the name in any letter case. Unknown text gives PER_COLD_START, the option's
     * default.
     */
    public static WhaleSharkUpdatePeriodEnum enumOf(String value) {
        for (WhaleSharkUpdatePeriodEnum period : values()) {
            if (period.name().equalsIgnoreCase(value)) {
                return period;
            }
        }
        return PER_COLD_START;
    }
}
