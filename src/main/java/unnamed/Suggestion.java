package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解在方法上，
 * 建议用户使用替代的元素来代替被注解的方法。
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface Suggestion {
    /**
     * 建议使用的类，方法或域
     */
    String suggest() default "";
}
