package unnamed;

/**
 * This class is used to record internal results and provide read/ write method interface
 */
public class ResultHolder<T> {
    /**
     * No synchronization. code starts at 0, and value and error start as null until set.
     */
    public int code;
    public T value;
    public Exception error;

    public ResultHolder() {
    }

    public int getCode() {
        return code;
    }

    public Exception getError() {
        return error;
    }

    public T getValue() {
        return value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setValue(T t) {
        this.value = t;
    }
}
