/*
 * Subscribes a hand-written Recorder to ConcatArrayPublisher, FlatMapFlowable and FlowableTake
 * built over FlowableFromSupplier sources, and requests by hand so each emission can be matched to
 * demand. Each supplier counts its runs in a shared AtomicInteger. Errors that cannot reach a
 * subscriber go to RxJavaPlugins.errorHandler, which one test points at undeliverable and tearDown
 * resets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Request accounting: no operator emits more than was requested, and demand left over moves on
 * to the next source.
 */
public class FlowableSourceTest {

    private final List<Throwable> undeliverable = new ArrayList<>();

    @After
    public void tearDown() {
        // errorHandler is static, so leaving the test's handler in place would send errors from
        // later tests into this instance's list.
        RxJavaPlugins.errorHandler = null;
    }

    /**
     * Builds one source per body, and each supplier increments calls when it runs. calls therefore
     * shows how many suppliers were actually run.
     */
    private static Publisher<String>[] replies(AtomicInteger calls, String... bodies) {
        @SuppressWarnings("unchecked")
        Publisher<String>[] sources = new Publisher[bodies.length];
        for (int i = 0; i < bodies.length; i++) {
            // Copying the body to a local gives the lambda an effectively final value for this
            // slot.
            String body = bodies[i];
            sources[i] = new FlowableFromSupplier<>(() -> {
                calls.incrementAndGet();
                return body;
            });
        }
        return sources;
    }

    @Test
    public void concatAndFlatMapEmitNoMoreThanRequested() {
        AtomicInteger calls = new AtomicInteger();
        Recorder<String> concat = new Recorder<>();
        new ConcatArrayPublisher<>(replies(calls, "a", "b", "c"), false).subscribe(concat);

        // Recorder never requests on its own, so nothing flows until this request of 2, which
        // yields a and then b and leaves c pending.
        concat.upstream.request(2);
        assertEquals(Arrays.asList("a", "b"), concat.values);
        assertFalse(concat.completed);
        // The third source is subscribed, but holds its value until it is requested.
        concat.upstream.request(1);
        assertEquals(Arrays.asList("a", "b", "c"), concat.values);
        assertTrue(concat.completed);
        // Each of the three suppliers ran exactly once across both requests.
        assertEquals(3, calls.get());

        Recorder<String> flat = new Recorder<>();
        new FlatMapFlowable<String, String>(new ConcatArrayPublisher<>(replies(calls, "x", "y"), false),
                body -> new MaybeJust<>(body + "!"), false).subscribe(flat);
        // A request of 1 lets only x! through. y! waits for the Long.MAX_VALUE request, which
        // Reactive Streams treats as unbounded, and the stream then completes.
        flat.upstream.request(1);
        assertEquals(Arrays.asList("x!"), flat.values);
        assertFalse(flat.completed);
        flat.upstream.request(Long.MAX_VALUE);
        assertEquals(Arrays.asList("x!", "y!"), flat.values);
        assertTrue(flat.completed);
    }

    @Test
    public void takeCapsTheRequestAndANonPositiveRequestIsReported() {
        RxJavaPlugins.errorHandler = undeliverable::add;
        AtomicInteger calls = new AtomicInteger();
        Recorder<String> take = new Recorder<>();
        new FlowableTake<>(new FlowableHide<>(new FlowableFromSupplier<>(() -> {
            calls.incrementAndGet();
            return "only";
        })), 1).subscribe(take);

        // Reactive Streams forbids request(n) with n <= 0. The violation arrives at the plugin
        // handler as an IllegalArgumentException, and nothing is emitted.
        take.upstream.request(0);
        assertTrue(take.values.isEmpty());
        assertEquals(1, undeliverable.size());
        assertTrue(undeliverable.get(0) instanceof IllegalArgumentException);

        // take(1) caps total demand at 1, so two requests of 5 still run the supplier once and the
        // stream completes after "only".
        take.upstream.request(5);
        take.upstream.request(5);
        assertEquals(Arrays.asList("only"), take.values);
        assertTrue(take.completed);
        assertEquals(1, calls.get());
    }

    /**
     * Stores the Subscription without requesting anything, so every request in the tests is
     * explicit. The assertions read the fields directly.
     */
    static final class Recorder<T> implements Subscriber<T> {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        Subscription upstream;
        boolean completed;

        @Override
        public void onSubscribe(Subscription s) {
            upstream = s;
        }

        @Override
        public void onNext(T t) {
            values.add(t);
        }

        @Override
        public void onError(Throwable t) {
            errors.add(t);
        }

        @Override
        public void onComplete() {
            completed = true;
        }
    }
}
