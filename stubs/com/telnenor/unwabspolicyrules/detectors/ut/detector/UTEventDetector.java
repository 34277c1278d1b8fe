/* Stand-in for the maker's policy-rules module: matches a tracking event against the rules kept
 * under its event id. */
package com.telnenor.unwabspolicyrules.detectors.ut.detector;

import android.text.TextUtils;

import com.telnenor.unwabspolicyrules.detectors.ut.model.UTBehaviorDataModel;
import com.telnenor.unwabspolicyrules.detectors.ut.model.UTBehaviorRuleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UTEventDetector {
    public List<UTBehaviorRuleModel> doMatchRule(UTBehaviorDataModel dataModel,
            HashMap<String, List<UTBehaviorRuleModel>> ruleModels) {
        List<UTBehaviorRuleModel> matched = new ArrayList<>();
        if (dataModel == null || ruleModels == null) {
            return matched;
        }
        List<UTBehaviorRuleModel> rules = ruleModels.get(dataModel.eventId);
        if (rules == null) {
            return matched;
        }
        for (UTBehaviorRuleModel rule : rules) {
            if (rule != null && fits(rule.pageName, dataModel.pageName) && fits(rule.arg1, dataModel.arg1)) {
                matched.add(rule);
            }
        }
        return matched;
    }

    private static boolean fits(String ruleValue, String value) {
        return TextUtils.isEmpty(ruleValue) || TextUtils.equals(ruleValue, value);
    }
}
