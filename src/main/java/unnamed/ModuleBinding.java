package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation that binds an annotation type to a module class.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ModuleBinding {
    /**
     * Kept at runtime so reflection can read the bound Module class; only annotation types may
     * carry this.
     */
    Class<? extends Module> value();
}
