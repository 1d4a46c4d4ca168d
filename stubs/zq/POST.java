package zq;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Retrofit 2's retrofit2.http.POST under the renamed name zq.POST, which some service
 * interfaces write out in full (so no import can be repointed).
 * Retrofit itself does not read it: wq.r_2 reads it as it reads retrofit2.http.POST.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface POST {
    String value() default "";
}
