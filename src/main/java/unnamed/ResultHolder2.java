/*
 * Holds a result value that can be set and read at any time, plus a fixed throwable and a handled
 * flag. The one-argument constructor marks the throwable as not handled.
 */
package unnamed;

public class ResultHolder2 implements ValueHolder2 {
    //结果值
    public Object value;

    //异常值
    public final Throwable throwable;

    public final boolean isHandled;

    public ResultHolder2(Throwable throwable) {
        this.throwable = throwable;
        this.isHandled = false;
    }

    public ResultHolder2(Throwable throwable, boolean isHandled) {
        this.throwable = throwable;
        this.isHandled = isHandled;
    }

    /**
     * 结果值
     */
    @Override
    public Object get() {
        return value;
    }

    @Override
    public void set(Object val) {
        value = val;
    }

    /**
     * Returns the exception.
     */
    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isHandled() {
        return isHandled;
    }
}
