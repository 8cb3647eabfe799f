/*
 * Runtime-retained method annotation with one flag, nullsAccepted, defaulting to true and readable
 * through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NullsAllowed {
  boolean nullsAccepted() default true;
}
