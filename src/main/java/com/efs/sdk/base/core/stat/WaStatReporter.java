/*
 * Collects SDK health statistics. Page-view, log-lag, request-success and flow-limit figures are
 * kept in a HealthPrefs store and later turned into StatEvents by flush, while config coverage is
 * sent at once. The constructor builds the store, a StatCounter over it and a StatSender over that
 * counter, so all three work on the same preferences file. Each reporting method does nothing
 * unless the WPKReporter's config has mEnableWaStat set, and it is forwarded to ipc$dispatch
 * instead when the static $ipChange is set.
 */
package com.efs.sdk.base.core.stat;

import android.app.Application;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.WPKReporter;
import com.efs.sdk.base.log.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class WaStatReporter implements Logger2 {
    public static transient volatile IpChange $ipChange;

    private HealthPrefs store;
    private StatCounter cache;
    private StatSender sender;
    private WPKReporter reporter;

    public WaStatReporter(String ak, String chnl, Application app, WPKReporter wpkReporter) {
        this.store = new HealthPrefs(ak, app);
        this.cache = new StatCounter(this.store);
        this.sender = new StatSender(this.cache, wpkReporter);
        this.reporter = wpkReporter;
        // The channel is a process-wide static, so the value from the most recently constructed
        // reporter wins.
        ServerConfig.channel = chnl;
    }

    @Override
    public final void reportPv() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.reporter.getConfig().mEnableWaStat) {
            StatCounter statCounter = this.cache;
            // Adds one to a stored total that stays in place until flush sends it.
            statCounter.store.setCount("pvuv", statCounter.store.getCount("pvuv") + 1);
        }
    }

    @Override
    public final void reportLogLag(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(i)});
        } else if (this.reporter.getConfig().mEnableWaStat) {
            // Overwrites rather than adds, so only the latest lag value is kept until flush.
            this.cache.store.setCount("log_lag", i);
        }
    }

    @Override
    public final void reportConfigCoverage(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (this.reporter.getConfig().mEnableWaStat) {
            StatSender statSender = this.sender;
            // Sent immediately as a config_coverage event with the version in cver; nothing is
            // stored.
            StatEvent statEvent = new StatEvent("efs_core", "config_coverage", statSender.appKey);
            statEvent.put("cver", str);
            statSender.reporter.send(statEvent);
        }
    }

    @Override
    public final void reportRequestSuccess(String str, String str2, String str3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2, str3});
        } else if (this.reporter.getConfig().mEnableWaStat) {
            StatCounter statCounter = this.cache;
            // The key joins the three arguments with backticks, so a, b and c give
            // req_succ_rate`a`b`c. flush does not scan these keys.
            String str4 = "req_succ_rate`" + str + "`" + str2 + "`" + str3;
            statCounter.store.setCount(str4, statCounter.store.getCount(str4) + 1);
        }
    }

    @Override
    public final void reportFlowLimit(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (this.reporter.getConfig().mEnableWaStat) {
            StatCounter statCounter = this.cache;
            // String.valueOf turns a null code into the text null, so the key still has the
            // backtick form.
            String str2 = "flow_limit_type`".concat(String.valueOf(str));
            statCounter.store.setCount(str2, statCounter.store.getCount(str2) + 1);
        }
    }

    @Override
    public final void flush() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.reporter.getConfig().mEnableWaStat) {
            StatSender statSender = this.sender;
            int count = statSender.counter.store.getCount("pvuv");
            int count2 = statSender.counter.store.getCount("log_lag");
            // An event goes out when either count is non-zero. Only positive values are put into
            // it and cleared afterwards, so a negative count is sent as an empty event and stays
            // stored.
            if (count != 0 || count2 != 0) {
                StatEvent statEvent = new StatEvent("efs_core", "pvuv", statSender.appKey);
                if (count > 0) {
                    statEvent.put("cnt", Integer.valueOf(count));
                }
                if (count2 > 0) {
                    statEvent.put("cache_cnt", Integer.valueOf(count2));
                }
                statSender.reporter.send(statEvent);
                if (count > 0) {
                    StatCounter statCounter = statSender.counter;
                    // Subtracts the amount that was sent instead of zeroing it. Page views counted
                    // between the read and this write survive: if 4 are sent while one more
                    // arrives, 1 is left.
                    statCounter.store.setCount("pvuv", statCounter.store.getCount("pvuv") - count);
                }
                if (count2 > 0) {
                    // log_lag holds the latest value rather than a running total, so it is simply
                    // reset.
                    statSender.counter.store.setCount("log_lag", 0);
                }
            }
            StatSender statSender2 = this.sender;
            StatCounter statCounter2 = statSender2.counter;
            Set<String> keySet = statCounter2.store.getAll().keySet();
            // Positive flow-limit counts are gathered into hashMap before any event is sent or any
            // stored count is lowered.
            HashMap hashMap = new HashMap();
            for (String str : keySet) {
                if (!TextUtils.isEmpty(str) && str.startsWith("flow_limit_type")) {
                    int count3 = statCounter2.store.getCount(str);
                    if (count3 > 0) {
                        hashMap.put(str, Integer.valueOf(count3));
                    }
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                int intValue = ((Integer) entry.getValue()).intValue();
                if (intValue > 0) {
                    // keys have the form flow_limit_type`<code>
                    String[] split = ((String) entry.getKey()).split("`");
                    // A key without a backtick splits into one part and is skipped, so its count
                    // stays stored. flow_limit_type`x sends code x with its count, then lowers the
                    // stored value by that count.
                    if (split.length >= 2) {
                        String str2 = split[1];
                        StatEvent statEvent2 = new StatEvent("efs_core", "flow_limit_type", statSender2.appKey);
                        statEvent2.put("code", str2);
                        statEvent2.put("cnt", Integer.valueOf(intValue));
                        statSender2.reporter.send(statEvent2);
                        statCounter2.decrease((String) entry.getKey(), intValue);
                    }
                }
            }
            // This is the last step, after the pvuv and flow-limit events have been sent.
            this.sender.flushPending();
        }
    }

    @Override
    public final void setOverseasMode(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(z)});
        } else {
            // Unlike the other methods, this one is not gated by mEnableWaStat. It changes the
            // shared ServerConfig statics for every reader, not just for this reporter.
            ServerConfig.switchServer(z);
        }
    }
}
