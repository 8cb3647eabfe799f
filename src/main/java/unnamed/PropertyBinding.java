/*
 * Documented meta-annotation, kept at runtime and allowed only on other annotation types, that
 * names a class and a list of property names.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface PropertyBinding {
    Class<?> clazz();

    String[] props();
}
