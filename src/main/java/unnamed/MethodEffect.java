/*
 * Marks a method or constructor with a free-text effect, a description of what it mutates, and a
 * purity flag. CLASS retention keeps it in class files but not readable through reflection at run
 * time.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface MethodEffect {
    String value() default "";

    String mutates() default "";

    /**
     * Whether the method is pure.
     */
    boolean pure() default false;
}
