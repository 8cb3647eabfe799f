/*
 * Checked exception whose message names the annotation and member, e.g. Deprecated, member foo and
 * "must be public" give "The @Deprecated 'foo' must be public".
 */
package unnamed;

import java.lang.annotation.Annotation;

public class InvalidAnnotationException extends Exception {
  private static final long serialVersionUID = 3176511008672645574L;

  public InvalidAnnotationException(Member<?> member, Class<? extends Annotation> clazz, String msg) {
    super(String.format("The @%s '%s' %s", clazz.getSimpleName(), member.getName(), msg));
  }
}
