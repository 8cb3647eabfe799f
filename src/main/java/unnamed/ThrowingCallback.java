package unnamed;

@FunctionalInterface
public interface ThrowingCallback<T> {
    void accept(@NonNullArg ValueEmitter<T> emitter) throws Throwable;
}
