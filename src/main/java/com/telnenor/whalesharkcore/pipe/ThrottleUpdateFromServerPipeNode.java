/*
 * Gate placed before the server update: it remembers, per store key, the time in seconds when it
 * last let an update through. Within 600 seconds of that time it sets the context's forbid flag,
 * and UpdateFromServerPipeNode then sends nothing. The result passes through unchanged on every
 * path. The context's skip flag bypasses the check and records no time.
 */
package com.telnenor.whalesharkcore.pipe;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;
import com.telnenor.whalesharkcore.util.WhaleSharkStore;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class ThrottleUpdateFromServerPipeNode extends AbstractPipeNode {
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the epoch second of the last allowed update for each store key. It is only written
     * when an update is allowed, so blocked calls never extend the window.
     */
    private final Map<String, Long> lastUpdateTimeDict = new HashMap();

    public static ThrottleUpdateFromServerPipeNode getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ThrottleUpdateFromServerPipeNode) ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/whalesharkcore/pipe/ThrottleUpdateFromServerPipeNode;", new Object[0]);
        }
        return new ThrottleUpdateFromServerPipeNode();
    }

    @Override // com.telnenor.whalesharkcore.pipe.AbstractPipeNode
    public synchronized WhaleSharkABResult execute(WhaleSharkABResult result, WhaleSharkActivateContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkABResult) ipChange.ipc$dispatch("execute.(Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateContext;)Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;", new Object[]{this, result, context});
        }
        if (context.isSkipThrottleUpdateFromServer()) {
            // Skipping also leaves the stored time untouched.
            return result;
        }
        String storeKey = WhaleSharkStore.getSharedStore().getStoreKey(context);
        // Integer division truncates to whole seconds.
        long currentTime = System.currentTimeMillis() / 1000;
        Long lastUpdateTime = this.lastUpdateTimeDict.get(storeKey);
        // Example: last allowed at 1000 and now 1599 gives 599 < 600, so the update is forbidden.
        // At 1600 the difference is 600, so it is allowed and 1600 is recorded. If the clock moves
        // backwards, the difference is negative and the update is forbidden.
        if (lastUpdateTime != null && currentTime - lastUpdateTime.longValue() < getValidUpdateFromServerInterval()) {
            context.setForbidUpdateFromServer(true);
            return result;
        }
        // Recorded before any request goes out, so a request that later fails still starts the
        // window.
        this.lastUpdateTimeDict.put(storeKey, Long.valueOf(currentTime));
        return result;
    }

    public static Object ipc$super(ThrottleUpdateFromServerPipeNode node, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/whalesharkcore/pipe/ThrottleUpdateFromServerPipeNode"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Minimum interval between server updates, in seconds
    public long getValidUpdateFromServerInterval() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getValidUpdateFromServerInterval.()J", new Object[]{this})).longValue();
        }
        // 600 seconds, or ten minutes; subclasses can override this to change the window.
        return 600;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
