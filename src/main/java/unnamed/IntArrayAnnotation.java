/*
 * Parameter annotation carrying an int array, kept at runtime and marked as processed by
 * Processor2.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ProcessedBy(Processor2.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface IntArrayAnnotation {

    int[] ints();
}
