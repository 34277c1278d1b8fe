/*
 * Runs each method carrying the HawkCache annotation and stores its result in Hawk under the
 * annotation's key before returning it, so later reads of that key see the newest value, including
 * null.
 */
package rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.method;

import com.orhanobut.hawk.Hawk;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import rl.tx.asffck.commonsdk.app.utils.Logger;
import rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.annotation.HawkCache;

@Aspect
public class HawkCacheAspect { // 切面注解

    private final String POINTCUT = "execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.HawkCache * *(..))";

    @Pointcut("execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.HawkCache * *(..))")
    public void onHawkCacheMethod(){} // 切入点注解

    @Around("onHawkCacheMethod() && @annotation(cache)")
    public Object doHawkCacheMethod(ProceedingJoinPoint joinPoint, HawkCache cache) throws Throwable { // 通知注解
        try {
            Object o = joinPoint.proceed();
            Hawk.put(cache.key(), o);
            return o;
        }catch (Exception e){
            Logger.d(e.toString());
        }
        return null;
    }

}
