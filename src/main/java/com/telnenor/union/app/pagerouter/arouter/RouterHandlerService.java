/*
 * The contract each ARouter url handler implements, and the handlers can then be looked up by
 * route path.
 */
package com.telnenor.union.app.pagerouter.arouter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 转换器基类 所有的url转换器都实现此类
 */
public interface RouterHandlerService extends IProvider {
    /**
     * Handles one routed url. The implementations shown always return true.
     */
    Object handle(String url, Bundle extra, Context context);
}
