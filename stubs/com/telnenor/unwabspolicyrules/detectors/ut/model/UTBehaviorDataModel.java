/* Stand-in for the maker's policy-rules module: one user-tracking event to check against rules. */
package com.telnenor.unwabspolicyrules.detectors.ut.model;

import java.util.Map;

public class UTBehaviorDataModel {
    public String eventId;
    public String pageName;
    public String arg1;
    public Map<String, String> args;
}
