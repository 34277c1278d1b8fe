/*
 * Fills one report field with logcat output, picked by the field given at construction. The system
 * log passes an empty buffer name and false, while events and radio pass their named buffers and
 * true.
 */
package com.alibaba.motu.crashreporter.builder.collectorService.collector.CollectorService;

import com.alibaba.motu.crashreporter.builder.collectorService.collector.InternalCollector;
import com.alibaba.motu.crashreporter.builder.collectorService.collector.logcat.LogcatService;
import com.alibaba.motu.crashreporter.global.CrashReportField;
import com.pnf.dex2jar0;

import java.util.Map;

public class LogCollector implements InternalCollector {

	/**
	 * Fixed at construction, so each instance serves exactly one log field.
	 */
	private final CrashReportField field;

	public LogCollector(CrashReportField field) {
		this.field = field;
	}

	@Override
	public void collect(Map<CrashReportField, String> collectedData) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		// The comparisons call equals on the constants, so a null or any other field falls through
		// every branch and leaves the map unchanged.
		if (CrashReportField.SYS_LOG.equals(field)) {
			collectedData.put(field, LogcatService.logcat("", false));
		} else if (CrashReportField.EVENTS_LOG.equals(field)) {
			collectedData.put(field, LogcatService.logcat("events", true));
		} else if (CrashReportField.RADIO_LOG.equals(field)) {
			collectedData.put(field, LogcatService.logcat("radio", true));
		}
	}
}
