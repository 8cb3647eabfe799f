package unnamed;

import java.util.Arrays;
import java.util.List;

public class CompositeException extends Exception {
    private static final long serialVersionUID = 1L;
    private final List<Throwable> fErrors;

    public CompositeException(List<Throwable> errors){
        // The list is stored as given and not copied, so later changes by the caller show through
        // getExceptions.
        fErrors = errors;
    }

    public CompositeException(Throwable error) {
        // Arrays.asList gives a fixed-size list, so add and remove on getExceptions throw for this
        // constructor.
        this(Arrays.asList(error));
    }

    public CompositeException(String message) {
        this(new Exception(message));
    }

    public List<Throwable> getExceptions(){
        return fErrors;
    }
}
