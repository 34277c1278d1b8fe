/*
 * Reads the forbid flag that ThrottleUTColoringPipeNode sets on the context, and passes through
 * unchanged any null result or result without a shunt list. Otherwise it records the experiments
 * for coloring under the store key that WhaleSharkStore derives, and returns the result as it
 * came.
 */
package com.telnenor.whalesharkcore.pipe;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;
import com.telnenor.whalesharkcore.ut.WhaleSharkColoringUTPlugin;
import com.telnenor.whalesharkcore.util.WhaleSharkStore;

/**
 * Hands the experiments of the result to the UT coloring plugin, under the activation's namespace,
 * unless ThrottleUTColoringPipeNode forbade it.
 */
public class UTColoringPipeNode extends AbstractPipeNode {

    public static UTColoringPipeNode getInstance() {
        return new UTColoringPipeNode();
    }

    @Override
    public WhaleSharkABResult execute(WhaleSharkABResult result, WhaleSharkActivateContext context) {
        if (result == null || result.getShuntResultList() == null || context.isForbidUTColoring()) {
            return result;
        }
        // colorExperiments replaces any list stored earlier for this namespace and store key.
        WhaleSharkColoringUTPlugin.getSharedInstance().colorExperiments(context.getActivateNamespace(),
                WhaleSharkStore.getSharedStore().getStoreKey(context), result.getShuntResultList());
        return result;
    }
}
