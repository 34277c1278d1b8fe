/*
 * Pipeline step that yields the stored AB result, writes it into the context and, if one is found,
 * completes the pending async callback. How the result is found depends on the option's update
 * period. PER_ACTIVATE_CALL reads the shared store every time. PER_COLD_START remembers each store
 * lookup per key in this node, including misses, which it marks with NullResult. getInstance
 * returns a new node on each call, so that memory lasts only as long as the caller keeps the node.
 */
package com.telnenor.whalesharkcore.pipe;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;
import com.telnenor.whalesharkcore.model.WhaleSharkUpdatePeriodEnum;
import com.telnenor.whalesharkcore.util.WhaleSharkStore;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class GetResultPipeNode extends AbstractPipeNode {
    public static transient volatile IpChange $ipChange;
    /**
     * Maps a store key to either a WhaleSharkABResult or a NullResult miss marker. It is a plain
     * HashMap and execute is not synchronized.
     */
    private final Map<String, Object> resultCache = new HashMap();

    public static GetResultPipeNode getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (GetResultPipeNode) ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/whalesharkcore/pipe/GetResultPipeNode;", new Object[0]);
        }
        return new GetResultPipeNode();
    }

    @Override // com.telnenor.whalesharkcore.pipe.AbstractPipeNode
    public WhaleSharkABResult execute(WhaleSharkABResult result, WhaleSharkActivateContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkABResult) ipChange.ipc$dispatch("execute.(Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateContext;)Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;", new Object[]{this, result, context});
        }
        WhaleSharkABResult finalResult = _execute(result, context);
        // Runs even when the result is null, so a miss overwrites any earlier result in the
        // context.
        context.setAbResult(finalResult);
        if (!(finalResult == null || context.getAsyncActivateCallback() == null)) {
            // The callback is cleared right after it fires. UpdateFromServerPipeNode only calls it
            // when non-null, so a later server response is then only saved, not reported again.
            context.getAsyncActivateCallback().onComplete(true, finalResult, context, new HashMap());
            context.setAsyncActivateCallback(null);
        }
        return finalResult;
    }

    public WhaleSharkABResult _execute(WhaleSharkABResult input, WhaleSharkActivateContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkABResult) ipChange.ipc$dispatch("_execute.(Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateContext;)Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;", new Object[]{this, input, context});
        }
        WhaleSharkUpdatePeriodEnum updatePeriod = context.getOption().getUpdatePeriod();
        // No memo here: every call reads the store again.
        if (updatePeriod == WhaleSharkUpdatePeriodEnum.PER_ACTIVATE_CALL) {
            return WhaleSharkStore.getSharedStore().getStoredABResult(context);
        }
        if (updatePeriod == WhaleSharkUpdatePeriodEnum.PER_COLD_START) {
            String storeKey = WhaleSharkStore.getSharedStore().getStoreKey(context);
            Object obj = this.resultCache.get(storeKey);
            // Fails both for a NullResult marker and for an absent key.
            if (obj instanceof WhaleSharkABResult) {
                return (WhaleSharkABResult) obj;
            }
            // A NullResult falls through to return null without consulting the store.
            if (obj == null) {
                WhaleSharkABResult storedResult = WhaleSharkStore.getSharedStore().getStoredABResult(context);
                if (storedResult != null) {
                    // Example: the first call for key K finds stored R and memoizes it. Later
                    // calls keep returning R even after saveABResult stores a newer result, until
                    // a new node is used.
                    this.resultCache.put(storeKey, storedResult);
                    return storedResult;
                }
                // Remember the miss so the store is only consulted once per cold start
                this.resultCache.put(storeKey, new NullResult());
            }
        }
        // Reached on a miss or for any update period other than the two above.
        return null;
    }

    /**
     * Always throws InstantReloadException carrying the method name and its hash code. A null name
     * throws NullPointerException at the hashCode call instead.
     */
    public static Object ipc$super(GetResultPipeNode node, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/whalesharkcore/pipe/GetResultPipeNode"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, be rethrown without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Marker for a recorded miss. Its private constructor means only the enclosing class creates
     * it.
     */
    public static class NullResult {
        public static transient volatile IpChange $ipChange;

        private NullResult() {
        }
    }
}
