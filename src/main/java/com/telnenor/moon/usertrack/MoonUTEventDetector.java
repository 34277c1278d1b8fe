/*
 * Subclasses UTEventDetector without changing its rule matching: doMatchRule returns what the
 * superclass returns for the data model and the map of rule lists. The exception is when the
 * static $ipChange field holds an IpChange; then the call goes to ipc$dispatch with this instance
 * first in the argument array. ipc$super and super$doMatchRule let code outside the class reach
 * the superclass implementation for a given detector, since a super call cannot be made on another
 * object.
 */
package com.telnenor.moon.usertrack;

import com.telnenor.unwabspolicyrules.detectors.ut.detector.UTEventDetector;
import com.telnenor.unwabspolicyrules.detectors.ut.model.UTBehaviorDataModel;
import com.telnenor.unwabspolicyrules.detectors.ut.model.UTBehaviorRuleModel;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;

public class MoonUTEventDetector extends UTEventDetector {
    public static transient volatile IpChange $ipChange;

    @Override
    public List<UTBehaviorRuleModel> doMatchRule(UTBehaviorDataModel dataModel, HashMap<String, List<UTBehaviorRuleModel>> ruleModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("doMatchRule.(Lcom/telnenor/unwabspolicyrules/detectors/ut/model/UTBehaviorDataModel;Ljava/util/HashMap;)Ljava/util/List;", new Object[]{this, dataModel, ruleModels});
        }
        return super.doMatchRule(dataModel, ruleModels);
    }

    // Routes super calls of patched code by the hash code of the method name
    public static Object ipc$super(MoonUTEventDetector detector, String methodName, Object... args) {
        // Only the method name whose hash code equals the constant is accepted, and it runs the
        // superclass doMatchRule with args[0] and args[1] cast to their types. Any other name
        // throws InstantReloadException naming the method name, its hash and this class.
        try {
            if (methodName.hashCode() != -2036026031) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/usertrack/MoonUTEventDetector"));
            }
            return detector.super$doMatchRule((UTBehaviorDataModel) args[0], (HashMap) args[1]);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws the caught Throwable unchanged: the cast to the type parameter T is unchecked and
     * erased, so checked exceptions leave ipc$super without being wrapped. The RuntimeException
     * return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private List super$doMatchRule(UTBehaviorDataModel dataModel, HashMap ruleModels) {
        return super.doMatchRule(dataModel, ruleModels);
    }
}
