/*
 * Contract for a report data source: it is first handed the configuration, a context and a
 * storage, then returns fields keyed by CrashReportField plus free-form string pairs.
 */
package com.alibaba.motu.crashreporter.builder.collectorService;

import android.content.Context;

import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.crashreporter.global.CrashReportField;
import com.alibaba.motu.crashreporter.store.ICrashReportStorage;

import java.util.Map;

public interface ICollector {

	void initCollector(ReporterConfigure rc, Context context, ICrashReportStorage inMemoryStorage);
	
    /**
     * 获取内部数据
     * 
     * @return {@link CrashReportField}
     */
    Map<CrashReportField, String> getInternalData();

    /**
     * 获取外部数据
     */
    Map<String, String> getExternalData();

}
