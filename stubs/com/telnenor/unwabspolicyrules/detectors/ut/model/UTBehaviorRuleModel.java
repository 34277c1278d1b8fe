/* Stand-in for the maker's policy-rules module: a rule an event can match; an empty page name
 * or arg1 matches any. */
package com.telnenor.unwabspolicyrules.detectors.ut.model;

public class UTBehaviorRuleModel {
    public String ruleId;
    public String eventId;
    public String pageName;
    public String arg1;
}
