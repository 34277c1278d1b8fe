/* Stand-in for the in-process event bus's handler annotation. A handler takes one parameter.
   filter: empty for events fired by type, else the filter the event is fired with.
   thread: 0 the firing thread, 1 a background thread, 2 the main thread. */
package com.alibaba.taffy.bus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    String filter() default "";

    int thread() default 0;
}
