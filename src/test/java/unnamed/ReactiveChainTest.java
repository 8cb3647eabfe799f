/*
 * Checks the app's own stream operators for value order, threads, error delivery and cancellation.
 * chain builds the pipeline from the request suppliers, and subscribeInBackground subscribes to it
 * from the background thread. It then drains the single-thread pool and idles the main looper, so
 * all work has run before the test asserts. Recorder keeps whatever reaches the subscriber and the
 * looper it arrived on. requestThreads logs one thread name per supplier that actually ran.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Publisher;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chain of a request: replies fetched one after another, parsed (mapped), each looked up
 * (flat-mapped), worked on a background scheduler and handed to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReactiveChainTest {

    private ExecutorService pool;
    private Scheduler background;
    private Scheduler main;
    private final List<String> requestThreads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // The pool has a single thread named background. Each request's thread can therefore be
        // checked by name, and submitting an empty task and waiting for it drains everything
        // queued before it.
        pool = Executors.newSingleThreadExecutor(r -> new Thread(r, "background"));
        background = Scheduler.from(pool);
        // Main-thread delivery posts to a Handler on the main looper, so nothing reaches the
        // recorder until the test idles that looper.
        main = Scheduler.from(new Handler(Looper.getMainLooper())::post);
    }

    @After
    public void tearDown() {
        pool.shutdownNow();
    }

    /**
     * Records the thread name when the supplier is pulled, which lets the tests count how many
     * requests were really made and where they ran.
     */
    private Supplier<String> reply(String body) {
        return () -> {
            requestThreads.add(Thread.currentThread().getName());
            return body;
        };
    }

    @SafeVarargs
    private final SingleObserveOn<List<String>> chain(Supplier<String>... requests) {
        @SuppressWarnings("unchecked")
        Publisher<String>[] replies = new Publisher[requests.length];
        for (int i = 0; i < requests.length; i++) {
            replies[i] = new FlowableFromSupplier<>(requests[i]);
        }
        FlowableSource<Integer> ids = new FlowableMapOptional<String, Integer>(
                new ConcatArrayPublisher<>(replies, false),
                body -> body.isEmpty() ? Optional.empty() : Optional.of(Integer.parseInt(body)));
        FlowableSource<String> titles = new FlatMapFlowable<Integer, String>(ids, id -> new MaybeJust<>("post " + id), false);
        FlowableSource<String> worked = new SubscribeOnOperator<>(titles, background);
        // The seed list is filled in place and returned by the accumulator. Subscribing the same
        // chain twice would therefore keep adding to one list, which is why each test builds a new
        // chain.
        FlowableReduceSeed<String, List<String>> list = new FlowableReduceSeed<>(worked, new ArrayList<>(),
                (all, title) -> {
                    all.add(title);
                    return all;
                });
        return new SingleObserveOn<>(list, main);
    }

    private void subscribeInBackground(SingleObserveOn<List<String>> chain, Recorder recorder) throws Exception {
        background.scheduleDirect(() -> chain.subscribe(recorder));
        // Waits until the background work is done, then runs what it posted to the main thread.
        pool.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chainDeliversValuesInOrderOnTheMainThread() throws Exception {
        Recorder recorder = new Recorder();
        // The empty second reply is dropped by the map, so four requests give three titles, in
        // request order: post 3, post 1, post 2.
        subscribeInBackground(chain(reply("3"), reply(""), reply("1"), reply("2")), recorder);

        assertEquals(Arrays.asList(Arrays.asList("post 3", "post 1", "post 2")), recorder.values);
        assertTrue(recorder.errors.isEmpty());
        assertSame(Looper.getMainLooper(), recorder.looper);
        // All four suppliers ran on the background thread, including the empty one that produced
        // no title.
        assertEquals(Arrays.asList("background", "background", "background", "background"), requestThreads);
    }

    @Test
    public void errorReachesOnErrorOnceAndStopsTheChain() throws Exception {
        IOException failure = new IOException("server down");
        Recorder recorder = new Recorder();
        // This Supplier may throw a checked exception. The thrown IOException must reach onError
        // as the same instance, because Throwable equality is identity.
        subscribeInBackground(chain(reply("1"), () -> {
            throw failure;
        }, reply("2")), recorder);

        assertEquals(Arrays.asList(failure), recorder.errors);
        // No list is delivered once the error has ended the chain.
        assertTrue(recorder.values.isEmpty());
        // The request after the failing one is never made.
        assertEquals(Arrays.asList("background"), requestThreads);
    }

    @Test
    public void cancellingStopsDelivery() throws Exception {
        // The first request blocks the background thread on this latch until after the
        // subscription has been disposed.
        CountDownLatch replyReady = new CountDownLatch(1);
        Recorder recorder = new Recorder();
        SingleObserveOn<List<String>> chain = chain(() -> {
            replyReady.await();
            return "1";
        }, reply("2"));
        background.scheduleDirect(() -> chain.subscribe(recorder));
        // dispose can only be called after onSubscribe has stored the Disposable in the recorder.
        recorder.subscribed.await(5, TimeUnit.SECONDS);

        recorder.upstream.dispose();
        replyReady.countDown();
        // The pool is drained twice. The first empty task waits for the unblocked subscribe task
        // to finish. The second waits for anything that task queued on the pool after the first
        // empty task was submitted. Only then is the main looper idled.
        pool.submit(() -> { }).get(5, TimeUnit.SECONDS);
        pool.submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.upstream.isDisposed());
        assertTrue(recorder.values.isEmpty());
        assertTrue(recorder.errors.isEmpty());
        // looper stays null because neither onSuccess nor onError ran.
        assertNull(recorder.looper);
    }

    /**
     * Callbacks may arrive on the background or the main thread while the test thread reads the
     * results. That is why the lists are copy-on-write and the fields are volatile. looper holds
     * the looper of the last terminal callback.
     */
    static final class Recorder implements SingleObserver<List<String>> {
        final List<List<String>> values = new CopyOnWriteArrayList<>();
        final List<Throwable> errors = new CopyOnWriteArrayList<>();
        final CountDownLatch subscribed = new CountDownLatch(1);
        volatile Disposable upstream;
        volatile Looper looper;

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            subscribed.countDown();
        }

        @Override
        public void onSuccess(List<String> value) {
            looper = Looper.myLooper();
            values.add(value);
        }

        @Override
        public void onError(Throwable e) {
            looper = Looper.myLooper();
            errors.add(e);
        }
    }
}
