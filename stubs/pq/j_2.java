package pq;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Stand-in for EventBus's org.greenrobot.eventbus.Subscribe under the renamed name pq.j_2. EventBus
 * itself does not see it; subscribers registered through pq.c_2 get their j_2 methods called.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface j_2 {

    ThreadMode threadMode() default ThreadMode.POSTING;
}
