/*
 * Times named Flutter events. monitorStart stores a start time per key in a shared concurrent map
 * and starts an IRTMonitor timer. monitorEnd later finds that entry, computes the duration, ends
 * the timer through uploadLog when the duration is in range, and then removes the entry. A second
 * start for the same key overwrites the first. When the pre environment switch is on, monitor keys
 * get a debug prefix. Both public calls swallow any exception.
 */
package com.telnenor.moon.flutter

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IRTMonitor
import android.text.TextUtils
import android.util.Log
import com.telnenor.union.app.personalCenter.debug.DEVEnvironmentSwitch
import java.util.concurrent.ConcurrentHashMap

class FlutterPerformanceLogger {
    class FlutterLog {
        override fun toString(): String {
            return "FlutterLog(key='$key', startTime=$startTime, endTime=$endTime, duration=$duration)"
        }

        var key = ""
        var startTime = 0L
        var endTime = 0L
        var duration = 0L
    }

    companion object {
        private const val KEY_DEBUG_PREFIX = "flutter=debug_"
        private const val KEY_PREFIX = "flutter="
        @JvmField
        val mMap = ConcurrentHashMap<String, FlutterLog>()
        fun monitorStart(key: String, startTime: Long) {
            try {
                if (!TextUtils.isEmpty(key) && startTime > 0) {
                    val log = FlutterLog().also {
                        it.key = key
                        it.startTime = startTime
                    }
                    // Replaces any earlier unfinished entry for the same key, so only the latest
                    // start is timed.
                    mMap[key] = log

                    if (DEVEnvironmentSwitch.isSupportPre()) {
                        UNWManager.getInstance().getService(IRTMonitor::class.java)
                            ?.start(KEY_DEBUG_PREFIX + log.key, log.startTime)
                    } else {
                        UNWManager.getInstance().getService(IRTMonitor::class.java)
                            ?.start(KEY_PREFIX + log.key, log.startTime);
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * An empty key, a non-positive end time or a key with no stored start does nothing.
         */
        fun monitorEnd(key: String, endTime: Long) {
            try {
                if (!TextUtils.isEmpty(key) && endTime > 0) {
                    if (mMap.containsKey(key)) {
                        val log = mMap.get(key)
                        log?.let {
                            it.endTime = endTime
                            // Example: a start of 1000 and an end of 1350 give 350, which is
                            // uploaded; an end of 1000 gives 0 and an end of 11000 gives 10000,
                            // and neither is uploaded.
                            val duration: Long = endTime - it.startTime
                            // Only durations between 1 and 9999 ms are reported
                            if (duration in 1..9999) {
                                it.duration = endTime - it.startTime
                                uploadLog(it)
                            }
                        }
                        // The entry is removed whether or not the duration was uploaded, so a
                        // repeated end for the same key does nothing.
                        mMap.remove(key)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Reapplies the same prefix choice as monitorStart, so start and end share one monitor key
         * as long as the switch has not changed between the two calls.
         */
        private fun uploadLog(log: FlutterLog) {
            Log.d("NA flutter", "uploadLog: \n" + log)

            if (DEVEnvironmentSwitch.isSupportPre()) {
                UNWManager.getInstance().getService(IRTMonitor::class.java)
                    ?.end(KEY_DEBUG_PREFIX + log.key, log.endTime)
            } else {
                UNWManager.getInstance().getService(IRTMonitor::class.java)
                    ?.end(KEY_PREFIX + log.key, log.endTime);
            }
        }
    }
}
