package zq;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Retrofit 2's retrofit2.http.PartMap under the renamed name zq.r_2.
 * Retrofit itself does not read it: wq.r_2 reads it as it reads retrofit2.http.PartMap.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface r_2 {
}
