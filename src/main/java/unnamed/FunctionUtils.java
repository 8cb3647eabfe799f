/*
 * Static helpers that chain IOFunction steps with each other, with plain java.util.function types,
 * and with suppliers and consumers. The then* and applyAfter* methods run both steps at once on an
 * input and return or hand on the result. The compose* and andThen* methods instead wrap the pair
 * in a function, supplier or consumer object for later use. Every method that builds an object
 * checks its second argument for null up front.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class FunctionUtils<T, R> {
  /**
   * Lazy: each call of the returned supplier pulls a fresh value from supplier and passes it
   * through function, so an IOException surfaces only at that call; a null supplier is rejected
   * now.
   */
  public static ScalarSupplier composeSupplier(final IOFunction function,
      final ScalarSupplier supplier) {
    Objects.requireNonNull(supplier);
    return () -> function.apply(supplier.get());
  }

  /**
   * Same as composeSupplier, but the source is a plain java.util.function.Supplier, which cannot
   * throw checked exceptions.
   */
  public static ScalarSupplier composeRawSupplier(final IOFunction function,
      final Supplier supplier) {
    Objects.requireNonNull(supplier);
    return () -> function.apply(supplier.get());
  }

  /**
   * Wraps the pair in a ComposedFunction; that class, not this method, decides the order in which
   * left and right run.
   */
  public static IOFunction compose(
      final IOFunction left,
      final IOFunction right) {
    Objects.requireNonNull(right);
    return new ComposedFunction(left, right);
  }

  public static IOFunction composeRaw(
      final IOFunction left,
      final Function right) {
    Objects.requireNonNull(right);
    return new ComposedRawFunction(left, right);
  }

  public static IOFunction andThen(
      final IOFunction left,
      final IOFunction right) {
    Objects.requireNonNull(right);
    return new AndThenFunction(left, right);
  }

  /**
   * Raw variants accept java.util.function types on the right, which cannot throw IOException
   * themselves.
   */
  public static IOFunction andThenRaw(
      final IOFunction left,
      final Function right) {
    Objects.requireNonNull(right);
    return new AndThenRawFunction(left, right);
  }

  /**
   * Returns a consumer object built from the pair; nothing is applied until that consumer is used.
   */
  public static Consumer2 composeConsumer(
      final IOFunction left,
      final Consumer2 right) {
    Objects.requireNonNull(right);
    return new ChainedConsumer(left, right);
  }

  public static Consumer2 composeRawConsumer(
      final IOFunction left,
      final Consumer right) {
    Objects.requireNonNull(right);
    return new ChainedRawConsumer(left, right);
  }

  /**
   * Applies left to input and passes the result to right; an IOException from either step reaches
   * the caller.
   */
  public static void thenAccept(final IOFunction left,
      final Consumer2 right, final Object input) throws IOException {
    right.accept(left.apply(input));
  }

  public static void thenAcceptRaw(final IOFunction left,
      final Consumer right, final Object input) throws IOException {
    right.accept(left.apply(input));
  }

  /**
   * Runs left first: with left adding 1 and right doubling, input 3 gives right(4) = 8.
   */
  public static Object thenApply(final IOFunction left,
      final IOFunction right, final Object input) throws IOException {
    return right.apply(left.apply(input));
  }

  public static Object thenApplyRaw(final IOFunction left,
      final Function right, final Object input) throws IOException {
    return right.apply(left.apply(input));
  }

  /**
   * Reverse of thenApply: right runs first, so the same left and right on input 3 give left(6) =
   * 7.
   */
  public static Object applyAfter(final IOFunction left,
      final IOFunction right, final Object input) throws IOException {
    return left.apply(right.apply(input));
  }

  public static Object applyAfterRaw(final IOFunction left,
      final Function right, final Object input) throws IOException {
    return left.apply(right.apply(input));
  }

  /**
   * Returns a new IdentityFunction on each call rather than a shared instance.
   */
  public static <T> IOFunction<T, T> identity() {
    return new IdentityFunction();
  }

  /**
   * Returns its argument unchanged; the body never throws despite the declared IOException.
   */
  public static Object identityValue(final Object t)
      throws IOException {
    return t;
  }
}
