/*
 * Checked exception whose only content is the wrapped throwable, passed on as its cause.
 */
package unnamed;

public class ClubWrappedException extends Exception {
    private static final long serialVersionUID = 1L;

    public ClubWrappedException(Throwable exception) {
        super(exception);
    }
}
