/*
 * Gathers one or more causes into a checked exception. All three constructors end in the list
 * constructor, and getExceptions returns whatever list reached it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class InitializationError extends Exception {
    private static final long serialVersionUID = 1L;
    private final List<Throwable> fErrors;

    public InitializationError(List<Throwable> errors){
        // The list is stored as given and not copied, so later changes by the caller show through
        // getExceptions.
        fErrors = errors;
    }

    public InitializationError(Throwable error) {
        // Arrays.asList gives a fixed-size list, so add and remove on getExceptions throw for this
        // constructor.
        this(Arrays.asList(error));
    }

    /**
     * The message becomes a plain Exception inside the list. This exception's own getMessage stays
     * null, because no message is passed to Exception's constructor.
     */
    public InitializationError(String message) {
        this(new Exception(message));
    }

    public List<Throwable> getExceptions(){
        return fErrors;
    }
}
