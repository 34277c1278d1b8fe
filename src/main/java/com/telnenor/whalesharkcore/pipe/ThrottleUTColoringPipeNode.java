package com.telnenor.whalesharkcore.pipe;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;
import com.telnenor.whalesharkcore.util.WhaleSharkStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks the context to skip UT coloring if the same experiments were colored for the same store
 * key within getValidUTColoringInterval() seconds.
 */
public class ThrottleUTColoringPipeNode extends AbstractPipeNode {
    /**
     * Last coloring per store key and experiment ids, in epoch seconds.
     */
    private final Map<String, Long> lastColoringTimeDict = new HashMap<>();

    public static ThrottleUTColoringPipeNode getInstance() {
        return new ThrottleUTColoringPipeNode();
    }

    @Override
    public synchronized WhaleSharkABResult execute(WhaleSharkABResult result, WhaleSharkActivateContext context) {
        // Nothing to color yet: the async callback brings the result later.
        if (result == null || result.getShuntResultList() == null) {
            return result;
        }
        StringBuilder key = new StringBuilder(WhaleSharkStore.getSharedStore().getStoreKey(context));
        for (WhaleSharkABResult.ShuntResult shuntResult : result.getShuntResultList()) {
            key.append('|').append(shuntResult.getExperimentId());
        }
        long currentTime = System.currentTimeMillis() / 1000;
        Long lastColoringTime = lastColoringTimeDict.get(key.toString());
        if (lastColoringTime != null && currentTime - lastColoringTime < getValidUTColoringInterval()) {
            context.setForbidUTColoring(true);
            return result;
        }
        lastColoringTimeDict.put(key.toString(), currentTime);
        return result;
    }

    // Minimum interval between two colorings with the same experiments, in seconds
    public long getValidUTColoringInterval() {
        return 600;
    }
}
