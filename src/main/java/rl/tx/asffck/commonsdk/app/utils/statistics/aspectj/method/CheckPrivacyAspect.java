/*
 * Gates methods carrying the CheckPrivacy annotation on the privacy flag read through HawkValue.
 * Without that flag, the call is dropped and only a debug line is logged. With it, the method
 * runs. As in the other void advices here, any return value is discarded.
 */
package rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import rl.tx.asffck.commonsdk.app.utils.Logger;
import rl.tx.asffck.commonsdk.app.utils.cache.system.HawkValue;
import rl.tx.asffck.commonsdk.app.utils.statistics.aspectj.annotation.CheckPrivacy;

@Aspect
public class CheckPrivacyAspect { // 切面注解

    private final String POINTCUT = "execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.CheckPrivacy * *(..))";

    @Pointcut("execution(@com.telnenor.moon.commonsdk.app.utils.statistics.aspectj.annotation.CheckPrivacy * *(..))")
    public void onPointMethod() { // 切入点
    }

    @Around("onPointMethod() && @annotation(point)")
    public void doPointMethod(ProceedingJoinPoint joinPoint, CheckPrivacy point) throws Throwable { // 通知注解
        if (!HawkValue.INSTANCE.privacyCheck()){
            Logger.d("用户不允许隐私权限");
        } else {
            joinPoint.proceed();
        }
    }

}
