/*
 * Hook that receives a page jump's target info, URI and extras, and answers with a boolean
 * decision.
 */
package com.telnenor.unionwl.base.jumpcenter.intercept;

import android.net.Uri;
import android.os.Bundle;

import com.telnenor.unionwl.base.jumpcenter.PageInfo;

public interface JumpInterceptor {
    /**
     * 跳转拦截
     */
    boolean onIntercept(PageInfo pageInfo, Uri uri, Bundle extra);
}
