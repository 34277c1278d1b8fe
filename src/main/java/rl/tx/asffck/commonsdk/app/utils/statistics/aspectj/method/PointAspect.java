/*
 * Sends a click statistics event for each method carrying the Point annotation, then runs the
 * method. The event id is the annotation's pid. When pid is 0.0, it is instead taken from
 * pidArray, using the method's first argument as the index.
 */
package rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import rl.tx.asffck.commonsdk.app.utils.DebugUtils;
import rl.tx.asffck.commonsdk.app.utils.Logger;
import rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.annotation.Point;
import rl.tx.asffck.commonsdk.app.utils.statistics.point.DevicesEvent;

@Aspect
public class PointAspect { // 切面注解

    private final String POINTCUT = "execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.Point * *(..))";

    @Pointcut("execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.Point * *(..))")
    public void onPointMethod(){} // 切入点注解

    @Around("onPointMethod() && @annotation(point)")
    public void doPointMethod(ProceedingJoinPoint joinPoint, Point point) throws Throwable { // 通知注解
        double pid = point.pid();
        String value = point.value();
        double[] pidArray = point.pidArray();
        Object[] args = joinPoint.getArgs();
        // For example, with pid 0.0, pidArray {11, 12, 13} and first argument 1, the id sent is
        // 12. An argument of 5, or one that isInteger rejects, leaves pid at 0.0, and that value
        // is still sent.
        if (pid == 0.0 && args.length > 0) {
            Object o = args[0];
            if (DebugUtils.INSTANCE.isInteger(o.toString())) {
                long position = Long.parseLong(o.toString());
                if (position >= 0 && position <= pidArray.length - 1){ // 超出埋点数组范围时 pid 保持为 0
                    pid = pidArray[(int) position];
                }
            }
        }
        // The event goes out before proceed, so it is recorded even if the method then throws.
        DevicesEvent.sendSingleClickEventLogRequest(pid);
        Logger.d("click mark >>>"+ pid+" ， click >>>" + value);
        joinPoint.proceed();
    }

}
