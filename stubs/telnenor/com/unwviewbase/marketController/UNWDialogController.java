/* Stand-in for the maker's view module: the pop-up queue. Committed resources are shown one at a
 * time, highest priority value first; a resource outside its start/end time or within its
 * fatigue time of the last showing of the same uuid is dropped. An app BizInterrupt may drop a
 * resource or hold it in bizList; held ones are asked again each time a pop-up goes away. */
package telnenor.com.unwviewbase.marketController;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import telnenor.com.unwbase.interfaces.IResourceManager;

public class UNWDialogController implements IResourceManager.Recycle {
    public enum InterruptStyle {
        Interrupt, NOInterrupt, InterruptAndPut
    }

    private static final UNWDialogController INSTANCE = new UNWDialogController();

    /** Resources held back by the BizInterrupt, keyed by (type, priority). */
    public final Map<Pair<String, Integer>, IResourceManager> bizList = new LinkedHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IResourceManager> queue = new ArrayList<>();
    private final Map<String, Long> lastShown = new HashMap<>();
    private final Map<String, String> taskCategory = new HashMap<>();
    private BizInterrupt bizInterrupt;
    private IResourceManager current;

    public static UNWDialogController getInstance() {
        return INSTANCE;
    }

    public void setBizInterrupt(BizInterrupt bizInterrupt) {
        this.bizInterrupt = bizInterrupt;
    }

    public void commit(final IResourceManager resource) {
        if (resource == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> commit(resource));
            return;
        }
        long now = System.currentTimeMillis();
        if (!inTimeWindow(resource, now) || inFatigue(resource, now)) {
            return;
        }
        InterruptStyle style = bizInterrupt == null ? InterruptStyle.NOInterrupt
                : bizInterrupt.isInterrupt(taskCategory, resource);
        if (style == InterruptStyle.Interrupt) {
            return;
        }
        if (style == InterruptStyle.InterruptAndPut) {
            bizList.put(new Pair<>(resource.getType(), resource.getPriority()), resource);
            return;
        }
        queue.add(resource);
        showNext();
    }

    /** Dismisses the pop-up that is showing, if any. */
    public void close() {
        IResourceManager showing = current;
        if (showing != null) {
            showing.dismissResource();
            dismiss(showing, true);
        }
    }

    @Override
    public void dismiss(IResourceManager resource, boolean showNext) {
        if (resource == null) {
            return;
        }
        queue.remove(resource);
        if (resource != current) {
            return;
        }
        current = null;
        releaseHeld();
        if (showNext) {
            showNext();
        }
    }

    private void releaseHeld() {
        if (bizList.isEmpty()) {
            return;
        }
        Iterator<IResourceManager> it = bizList.values().iterator();
        while (it.hasNext()) {
            IResourceManager held = it.next();
            InterruptStyle style = bizInterrupt == null ? InterruptStyle.NOInterrupt
                    : bizInterrupt.isInterrupt(taskCategory, held);
            if (style == InterruptStyle.NOInterrupt) {
                it.remove();
                queue.add(held);
            } else if (style == InterruptStyle.Interrupt) {
                it.remove();
            }
        }
    }

    private void showNext() {
        while (current == null && !queue.isEmpty()) {
            IResourceManager next = queue.get(0);
            for (IResourceManager r : queue) {
                if (r.getPriority() > next.getPriority()) {
                    next = r;
                }
            }
            queue.remove(next);
            next.setRecycle(this);
            current = next;
            if (next.showResource()) {
                if (!TextUtils.isEmpty(next.getUuid())) {
                    lastShown.put(next.getUuid(), System.currentTimeMillis());
                }
            } else {
                current = null;
            }
        }
    }

    private boolean inFatigue(IResourceManager resource, long now) {
        if (resource.getFatigueTime() <= 0 || TextUtils.isEmpty(resource.getUuid())) {
            return false;
        }
        Long last = lastShown.get(resource.getUuid());
        return last != null && now - last < resource.getFatigueTime();
    }

    private static boolean inTimeWindow(IResourceManager resource, long now) {
        long start = parseTime(resource.getStartTime());
        long end = parseTime(resource.getEndTime());
        return (start <= 0 || now >= start) && (end <= 0 || now <= end);
    }

    /** Epoch milliseconds or seconds, a day "yyyyMMdd" (its local midnight), or
     * "yyyy-MM-dd HH:mm:ss"; anything else counts as unset. */
    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String t = time.trim();
        if (t.length() == 8 && TextUtils.isDigitsOnly(t)) {
            try {
                return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(t).getTime();
            } catch (Exception e) {
                return 0;
            }
        }
        if (TextUtils.isDigitsOnly(t)) {
            try {
                long value = Long.parseLong(t);
                return t.length() <= 10 ? value * 1000 : value;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
