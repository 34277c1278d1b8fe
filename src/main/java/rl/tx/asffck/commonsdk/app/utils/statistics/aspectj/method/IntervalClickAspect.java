/*
 * Drops calls to methods carrying the IntervalClick annotation that come within the annotation's
 * interval of the last accepted call. The advice first copies that interval into the static
 * diffTime. isIntervalClick then compares the elapsed time against it and moves lastClickTime only
 * when a call is accepted.
 */
package rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import rl.tx.asffck.commonsdk.app.utils.Logger;
import rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.annotation.IntervalClick;

@Aspect
public class IntervalClickAspect {

    private final String POINTCUT = "execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.IntervalClick * *(..))";
    private long lastClickTime = 0; // 上次点击时间
    public static int diffTime = 500; // 间隔时间

    @Pointcut("execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.IntervalClick * *(..))")
    public void onPointMethod(){} // 切入点注解

    @Around("onPointMethod() && @annotation(point)")
    public void doPointMethod(ProceedingJoinPoint joinPoint, IntervalClick point) throws Throwable { // 通知注解
        diffTime = point.interval();
        if (isIntervalClick()) {
            Logger.d("重复点击 >>>>> ");
        } else {
            Logger.d("未重复点击 >>>>> ");
            joinPoint.proceed();
        }
    }

    /**
     * With diffTime 500 and the last accepted call at 1000 ms, a call at 1500 ms is rejected
     * because the check is strictly greater. A call at 1501 ms is accepted and moves the mark to
     * 1501.
     */
    public boolean isIntervalClick() {
        if (System.currentTimeMillis() - lastClickTime > diffTime) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

}
