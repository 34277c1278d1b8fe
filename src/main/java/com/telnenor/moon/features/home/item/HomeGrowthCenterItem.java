/*
 * Turns one JSON payload into a typed growth-center record. The constructor wraps the payload in
 * SafeJSONObject and takes the first entry of its "data" array. It copies the img, src and key
 * strings, then hands the "process", "taskInfo" and "subscription" sub-objects to three nested
 * classes that copy their own string fields. Every getter and setter, outer and nested alike,
 * first checks a static $ipChange hook: when one is installed the call goes through ipc$dispatch,
 * otherwise the field is read or written directly.
 */
package com.telnenor.moon.features.home.item;

import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.alimamaunion.common.listpage.CommonBaseItem;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

/**
 * Extends CommonBaseItem, so the raw payload reaches the superclass constructor before any parsing
 * here. The nested classes are non-static inner classes, so each instance is tied to the item that
 * created it.
 */
public class HomeGrowthCenterItem extends CommonBaseItem {
    /**
     * Stays null unless something assigns it; while null, instanceof is false and every accessor
     * falls through to plain field access. Being static, one assignment redirects the accessors of
     * every instance at once.
     */
    public static transient volatile IpChange $ipChange;
    public String img;
    public String key;
    /**
     * Inside this class the name Process means the nested type below, which shadows
     * java.lang.Process; code here that needs the system type has to use its full name.
     */
    public Process process;
    public String src;
    public Subscription subscription;
    public TaskInfo taskInfo;

    /**
     * Holds the three strings of the "process" sub-object, copied once at construction. Nothing
     * re-reads the JSON afterwards, so later changes happen only through the setters.
     */
    public class Process {
        public static transient volatile IpChange $ipChange;
        public String processDescription;
        public String status;
        public String statusDesc;

        /**
         * Each key is read with optString on the wrapper, so a missing or non-string entry yields
         * whatever SafeJSONObject returns for it; no check is made here.
         */
        public Process(SafeJSONObject safeJSONObject) {
            this.processDescription = safeJSONObject.optString("processDescription");
            this.status = safeJSONObject.optString("status");
            this.statusDesc = safeJSONObject.optString("statusDesc");
        }

        /**
         * Like each accessor in the nested classes, this reads the nested class's own $ipChange,
         * not the outer one. A hook set on HomeGrowthCenterItem therefore does not redirect these
         * calls.
         */
        public String getProcessDescription() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The dispatch key is the method name, a dot, then its JVM descriptor (no
                // arguments, returning String); the Object array carries the receiver first. The
                // result is cast back to String, so a hook returning another type fails with
                // ClassCastException.
                return (String) ipChange.ipc$dispatch("getProcessDescription.()Ljava/lang/String;", new Object[]{this});
            }
            return this.processDescription;
        }

        public void setProcessDescription(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // In the hooked branch the field is left untouched unless the hook itself sets it;
                // the array holds the receiver followed by the new value.
                ipChange.ipc$dispatch("setProcessDescription.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.processDescription = str;
            }
        }

        public String getStatus() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this});
            }
            return this.status;
        }

        public void setStatus(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.status = str;
            }
        }

        public String getStatusDesc() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getStatusDesc.()Ljava/lang/String;", new Object[]{this});
            }
            return this.statusDesc;
        }

        public void setStatusDesc(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setStatusDesc.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.statusDesc = str;
            }
        }
    }

    /**
     * Mirrors Process for the "subscription" sub-object and adds notice. Its status and statusDesc
     * are separate fields from those in Process, even though the JSON keys share names.
     */
    public class Subscription {
        public static transient volatile IpChange $ipChange;
        public String notice;
        public String status;
        public String statusDesc;

        /**
         * Reads from the object passed in by the outer constructor, so it depends on the
         * "subscription" lookup there producing a usable wrapper.
         */
        public Subscription(SafeJSONObject safeJSONObject) {
            this.status = safeJSONObject.optString("status");
            this.notice = safeJSONObject.optString("notice");
            this.statusDesc = safeJSONObject.optString("statusDesc");
        }

        public String getStatus() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this});
            }
            return this.status;
        }

        public void setStatus(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.status = str;
            }
        }

        public String getNotice() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getNotice.()Ljava/lang/String;", new Object[]{this});
            }
            return this.notice;
        }

        public void setNotice(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setNotice.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.notice = str;
            }
        }

        public String getStatusDesc() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getStatusDesc.()Ljava/lang/String;", new Object[]{this});
            }
            return this.statusDesc;
        }

        public void setStatusDesc(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setStatusDesc.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.statusDesc = str;
            }
        }
    }

    /**
     * Copies seven task strings from the "taskInfo" sub-object. Ids, types and periods are stored
     * as text exactly as read, with no parsing or validation here.
     */
    public class TaskInfo {
        public static transient volatile IpChange $ipChange;
        public String taskDescription;
        public String taskHighlightDesc;
        public String taskId;
        public String taskName;
        public String taskPeriod;
        public String taskType;
        public String taskTypeDesc;

        /**
         * The fields are filled in a fixed order, but none depends on another, so reordering these
         * lines changes nothing.
         */
        public TaskInfo(SafeJSONObject safeJSONObject) {
            this.taskId = safeJSONObject.optString("taskId");
            this.taskDescription = safeJSONObject.optString("taskDescription");
            this.taskHighlightDesc = safeJSONObject.optString("taskHighlightDesc");
            this.taskName = safeJSONObject.optString("taskName");
            this.taskType = safeJSONObject.optString("taskType");
            this.taskTypeDesc = safeJSONObject.optString("taskTypeDesc");
            this.taskPeriod = safeJSONObject.optString("taskPeriod");
        }

        public String getTaskId() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTaskId.()Ljava/lang/String;", new Object[]{this});
            }
            return this.taskId;
        }

        public void setTaskId(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTaskId.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.taskId = str;
            }
        }

        /**
         * Same routing as the other accessors; the key string must stay in step with the method's
         * name and descriptor for a hook to recognise the call.
         */
        public String getTaskType() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTaskType.()Ljava/lang/String;", new Object[]{this});
            }
            return this.taskType;
        }

        public void setTaskType(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTaskType.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.taskType = str;
            }
        }

        public String getTaskDescription() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTaskDescription.()Ljava/lang/String;", new Object[]{this});
            }
            return this.taskDescription;
        }

        public void setTaskDescription(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTaskDescription.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.taskDescription = str;
            }
        }

        public String getTaskHighlightDesc() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTaskHighlightDesc.()Ljava/lang/String;", new Object[]{this});
            }
            return this.taskHighlightDesc;
        }

        public void setTaskHighlightDesc(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTaskHighlightDesc.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.taskHighlightDesc = str;
            }
        }

        public String getTaskName() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTaskName.()Ljava/lang/String;", new Object[]{this});
            }
            return this.taskName;
        }

        public void setTaskName(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTaskName.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.taskName = str;
            }
        }

        public String getTaskTypeDesc() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTaskTypeDesc.()Ljava/lang/String;", new Object[]{this});
            }
            return this.taskTypeDesc;
        }

        public void setTaskTypeDesc(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTaskTypeDesc.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.taskTypeDesc = str;
            }
        }

        /**
         * taskPeriod is returned as the raw string; any interpretation of it is left to callers.
         */
        public String getTaskPeriod() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getTaskPeriod.()Ljava/lang/String;", new Object[]{this});
            }
            return this.taskPeriod;
        }

        public void setTaskPeriod(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setTaskPeriod.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.taskPeriod = str;
            }
        }
    }

    /**
     * super runs first with the untouched payload; parsing then uses a fresh SafeJSONObject
     * wrapper around the same JSONObject.
     */
    public HomeGrowthCenterItem(String str, int i, JSONObject jSONObject) {
        super(str, i, jSONObject);
        SafeJSONArray optJSONArray = new SafeJSONObject(jSONObject).optJSONArray("data");
        // A missing "data" array, or one of length 0, returns early and leaves img, src, key,
        // process, taskInfo and subscription null. Getters can then return null, so callers need
        // to check.
        if (optJSONArray == null || optJSONArray.length() == 0) {
            return;
        }
        // Only index 0 is used. For "data": [{"img":"a"},{"img":"b"}], img becomes "a" and the
        // second entry is ignored. The length check above guarantees that index 0 exists.
        SafeJSONObject optJSONObject = optJSONArray.optJSONObject(0);
        this.img = optJSONObject.optString("img");
        this.src = optJSONObject.optString("src");
        this.key = optJSONObject.optString("key");
        // The three nested objects are built in this order, each from its own key; as inner
        // classes, they are bound to this item when created here.
        this.process = new Process(optJSONObject.optJSONObject("process"));
        this.taskInfo = new TaskInfo(optJSONObject.optJSONObject("taskInfo"));
        this.subscription = new Subscription(optJSONObject.optJSONObject("subscription"));
    }

    /**
     * Returns the value taken from the first "data" entry, or the last one set through setImg.
     */
    public String getImg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getImg.()Ljava/lang/String;", new Object[]{this});
        }
        return this.img;
    }

    public void setImg(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImg.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.img = str;
        }
    }

    /**
     * Returns src as read from the first "data" entry, or as last set; no processing is applied to
     * it.
     */
    public String getSrc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSrc.()Ljava/lang/String;", new Object[]{this});
        }
        return this.src;
    }

    public void setSrc(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSrc.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.src = str;
        }
    }

    /**
     * key comes from the same first "data" entry as img and src.
     */
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
        }
        return this.key;
    }

    public void setKey(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setKey.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.key = str;
        }
    }

    /**
     * Returns the live nested object, not a copy, so changes a caller makes through its setters
     * show up in this item.
     */
    public Process getProcess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The descriptor names the nested type in binary form, HomeGrowthCenterItem$Process,
            // which is how the JVM spells nested class names.
            return (Process) ipChange.ipc$dispatch("getProcess.()Lcom/telnenor/moon/features/home/item/HomeGrowthCenterItem$Process;", new Object[]{this});
        }
        return this.process;
    }

    /**
     * No null check is made, so a later getProcess returns whatever was passed here, null
     * included.
     */
    public void setProcess(Process process) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProcess.(Lcom/telnenor/moon/features/home/item/HomeGrowthCenterItem$Process;)V", new Object[]{this, process});
        } else {
            this.process = process;
        }
    }

    /**
     * Returns the live TaskInfo reference, shared with anyone else who fetched it.
     */
    public TaskInfo getTaskInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TaskInfo) ipChange.ipc$dispatch("getTaskInfo.()Lcom/telnenor/moon/features/home/item/HomeGrowthCenterItem$TaskInfo;", new Object[]{this});
        }
        return this.taskInfo;
    }

    /**
     * Replaces the reference only; an object obtained earlier from getTaskInfo keeps its own
     * values.
     */
    public void setTaskInfo(TaskInfo taskInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTaskInfo.(Lcom/telnenor/moon/features/home/item/HomeGrowthCenterItem$TaskInfo;)V", new Object[]{this, taskInfo});
        } else {
            this.taskInfo = taskInfo;
        }
    }

    /**
     * Returns null under the same condition as the other nested objects: an absent or empty "data"
     * array.
     */
    public Subscription getSubscription() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Subscription) ipChange.ipc$dispatch("getSubscription.()Lcom/telnenor/moon/features/home/item/HomeGrowthCenterItem$Subscription;", new Object[]{this});
        }
        return this.subscription;
    }

    public void setSubscription(Subscription subscription) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSubscription.(Lcom/telnenor/moon/features/home/item/HomeGrowthCenterItem$Subscription;)V", new Object[]{this, subscription});
        } else {
            this.subscription = subscription;
        }
    }

    // Hot-patch entry for super calls; this class has none to dispatch
    public static Object ipc$super(HomeGrowthCenterItem item, String str, Object... objArr) {
        try {
            // hashCode is called first, so a null name throws NullPointerException here, and the
            // catch passes that on as well.
            str.hashCode();
            // No case matches any name, so every non-null call ends in InstantReloadException. Its
            // message carries the name, its hash code and this class's path.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/features/home/item/HomeGrowthCenterItem"));
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught Throwable itself; the throw keyword here only satisfies
            // the compiler, since rethrow$ never returns.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Generic erasure makes the cast to T unchecked, so any Throwable, checked or not, leaves
     * without being declared. The RuntimeException return type is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
