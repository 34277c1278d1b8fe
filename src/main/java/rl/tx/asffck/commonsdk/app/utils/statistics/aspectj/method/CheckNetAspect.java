/*
 * Wraps each method carrying the CheckNet annotation so that its body runs only while NetworkInfo
 * reports a connection. When there is no connection, a short toast with the disconnect string is
 * shown and the call is skipped. The advice returns void and discards any value that proceed gives
 * back.
 */
package rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.method;

import com.blankj.utilcode.util.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import rl.tx.asffck.commonsdk.R;
import rl.tx.asffck.commonsdk.app.utils.deviceinfo.NetworkInfo;
import rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.annotation.CheckNet;

@Aspect
public class CheckNetAspect { // 切面注解

    private final String POINTCUT = "execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.CheckNet * *(..))";

    @Pointcut("execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.CheckNet * *(..))")
    public void onPointMethod(){} // 切入点注解

    @Around("onPointMethod() && @annotation(point)")
    public void doPointMethod(ProceedingJoinPoint joinPoint, CheckNet point) throws Throwable { // 通知注解
        //判断网络相关
        if (!NetworkInfo.INSTANCE.isNetworkConnect()) {
            // The wrapped method is never invoked on this branch, so none of its side effects
            // happen while offline.
            ToastUtils.showShort(R.string.public_network_disconnect);
        } else {
            joinPoint.proceed();
        }
    }

}
