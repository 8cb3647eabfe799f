/*
 * Static helpers that rethrow. propagate always throws, while throwIfFatal throws only
 * virtual-machine and linkage errors and returns for everything else.
 */
package unnamed;

/**
 * Rethrows the errors that no operator may swallow.
 */
public final class Exceptions {

    private Exceptions() {
        throw new IllegalStateException("No instances!");
    }

    public static RuntimeException propagate(Throwable t) {
        // The return type only lets a caller write throw propagate(t) so the compiler accepts it;
        // this method never returns.
        throw ExceptionHelper.wrapOrThrow(t);
    }

    /**
     * VirtualMachineError and LinkageError end the program's hope; they are thrown on.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
