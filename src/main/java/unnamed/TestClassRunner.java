/*
 * Base runner for a test class whose children run one by one. Construction validates the class and
 * throws InitializationError on any collected problem. getChildren loads the children once, and
 * filter, accept and sort replace that list. run builds a statement chain with methodBlock and
 * reports suite start and finish around it; runChildren hands each child to the current scheduler,
 * and subclasses run it through runChild. The volatile filteredChildren list is read without the
 * lock, but every write to it happens while holding lock.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class TestClassRunner<T> extends ChildRunner implements ThrowingConsumer, Orderable {

    /**
     * Shared by every instance; validateTestClass runs each checker in this single-element list.
     */
    public static final List<ErrorChecker> validators = Collections.singletonList(new DefaultErrorChecker());

    public final RequestData testClass;

    /**
     * The lock is reentrant, so getChildren can take it again while filter, accept or sort already
     * hold it.
     */
    public final Lock lock = new ReentrantLock();

    /**
     * Null until the first getChildren call. After that it is always an unmodifiable list,
     * replaced whole rather than changed in place.
     */
    public volatile List<T> filteredChildren = null;

    /**
     * The default scheduler runs each child synchronously on the calling thread, in list order,
     * and needs no cleanup.
     */
    public volatile ChildScheduler runnerScheduler = new ChildScheduler() {
        @Override
        public void schedule(Runnable childStatement) {
            childStatement.run();
        }

        @Override
        public void finished() {
            // ignore
        }
    };

    public TestClassRunner(Class<?> clazz) throws InitializationError {
        this.testClass = createTestClass(clazz);
        // Validation runs inside the constructor, so a class with any collected error never yields
        // a runner.
        validate();
    }

    public TestClassRunner(RequestData klass) throws InitializationError {
        this.testClass = Checks.checkNotNull(klass);
        validate();
    }

    /**
     * Returns the children, loading them once through {@link #loadChildren()}.
     */
    public final List<T> getChildren() {
        // Double-checked loading: the unlocked null test keeps later calls lock-free. The second
        // test under the lock stops two threads from both calling loadChildren. volatile makes the
        // published list visible to other threads, and copying into a new ArrayList detaches it
        // from the list loadChildren returned.
        if (filteredChildren == null) {
            lock.lock();
            try {
                if (filteredChildren == null) {
                    filteredChildren = Collections.unmodifiableList(new ArrayList<T>(loadChildren()));
                }
            } finally {
                lock.unlock();
            }
        }
        return filteredChildren;
    }

    /**
     * Returns the children of this runner.
     */
    public abstract List<T> loadChildren();

    /**
     * Returns a {@link ClassKey} for a single child
     *
     * @return a ClassKey representing the testing details when run over a child.
     */
    public abstract ClassKey describeChild(T child);

    /**
     * Runs a single child, reporting to {@code notifier}.
     *
     * @param child    The child to run.
     * @param notifier The {@link KeyVisitor} to report to
     */
    public abstract void runChild(T child, KeyVisitor notifier);

    /**
     * @param child the child to check
     * @return {@code true} if this child is ignored when determining if the
     * parent should be ignored.
     */
    public boolean isChildIgnored(T child) {
        // By default no child counts as ignored, so areAllIgnored is true only for an empty child
        // list.
        return false;
    }

    @Override
    public void run(final KeyVisitor notifier) {
        // createKey describes every child, which loads the children before the statement is built.
        TestEventNotifier testNotifier = new TestEventNotifier(notifier, createKey());
        testNotifier.startSuite();
        try {
            Statement statement = methodBlock(notifier);
            statement.evaluate();
        } catch (AssumptionViolation e) {
            testNotifier.addAssumptionFailure(e);
        } catch (RunStoppedException e) {
            // A stop request propagates instead of being recorded as a failure; the finally block
            // still finishes the suite first.
            throw e;
        } catch (Throwable e) {
            testNotifier.addFailure(e);
        } finally {
            testNotifier.finishSuite();
        }
    }

    public Statement methodBlock(KeyVisitor notifier) {
        Statement statement = childStatement(notifier);
        // When every child is ignored, including when there are no children, the class-level
        // before, after and rule wrappers are skipped. Otherwise interrupt clearing is outermost,
        // then class rules, then befores, then afters around the children statement.
        if (!areAllIgnored()) {
            statement = withInterruptClearing(
                withClassRules(withBefores(withAfters(statement)))
            );
        }
        return statement;
    }

    /**
     * Returns a statement which runs all the children of this runner.
     */
    public Statement childStatement(KeyVisitor notifier) {
        return new Statement() {
            @Override
            public void evaluate() {
                // Children run only when the statement is evaluated, not when it is built.
                runChildren(notifier);
            }
        };
    }

    public final Statement withInterruptClearing(final Statement statement) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // The finally clears the interrupt flag even when the wrapped statement throws, so
                // an interrupt raised during the run does not carry over to later work on this
                // thread.
                try {
                    statement.evaluate();
                } finally {
                    // this clears all stale interruptions from the thread
                    Thread.interrupted();
                }
            }
        };
    }

    public Statement withBefores(Statement statement) {
        // With no BeforeChildren methods, the statement is returned untouched rather than wrapped.
        List<AnnotatedMethod> befores = testClass.getAnnotatedMethods(
            BeforeChildren.class);
        return befores.isEmpty() ? statement :
            new AfterRunningStatement(statement, befores, null);
    }

    public Statement withAfters(Statement statement) {
        List<AnnotatedMethod> afters = testClass.getAnnotatedMethods(AfterChildren.class);
        return afters.isEmpty() ? statement :
            new ChainedNotifier(statement, afters, null);
    }

    public final Statement withClassRules(Statement statement) {
        // Rules arrive sorted from getTestRules; with none, the statement is returned as is.
        // createKey is called again here, describing every child.
        List<StatementDecorator> classRules = getTestRules();
        return classRules.isEmpty() ? statement :
            new DecoratedStatement(statement, classRules, createKey());
    }

    public List<StatementDecorator> getTestRules() {
        // Methods and fields annotated with OrderedRule that yield a StatementDecorator go into
        // one collector, with null passed as the target. This way all of them are sorted together
        // regardless of where they came from.
        RuleCollector collector = new RuleCollector();
        testClass.collectMethodValues(null, OrderedRule.class, StatementDecorator.class, collector);
        testClass.collectFieldValues(null, OrderedRule.class, StatementDecorator.class, collector);
        return collector.getSortedRules();
    }

    public static class RuleCollector implements MemberValueConsumer<StatementDecorator> {
        public final List<RuleOrdering.Entry> entries
            = new ArrayList<RuleOrdering.Entry>();

        @Override
        public void addRule(Member<?> member, StatementDecorator decorator) {
            // order is null when the member lacks OrderedRule, and the entry then carries null as
            // its order value.
            final OrderedRule order
                = member.getAnnotation(OrderedRule.class);
            entries.add(new RuleOrdering.Entry(decorator, 1,
                order != null ? order.order() : null));
        }

        public List<StatementDecorator> getSortedRules() {
            // Sorts the collector's own list in place, so the entries stay sorted afterwards; each
            // value is then cast back to StatementDecorator in that order.
            Collections.sort(entries, RuleOrdering.ENTRY_ORDER);
            final List<StatementDecorator> sorted
                = new ArrayList<StatementDecorator>(entries.size());
            for (RuleOrdering.Entry entry : entries) {
                sorted.add((StatementDecorator) entry.value);
            }
            return sorted;
        }
    }

    /**
     * Collect validation errors in {@code errors}
     */
    public void collectValidationErrors(List<Throwable> errors) {
        // Errors accumulate across all four checks and nothing is thrown here; validate decides by
        // whether the list is empty.
        validateAnnotated(AfterChildren.class, true, errors);
        validateAnnotated(BeforeChildren.class, true, errors);
        validateStaticRules(errors);
        validateTestClass(errors);
    }


    @Override
    public ClassKey createKey() {
        Class<?> k = getTestClass().getJavaClass();
        ClassKey testClassKey;
        // The class name is compared with getName, so a subclass that overrides getName gets a
        // name-based key. A null Java class also falls to the name-based branch.
        if (k != null && k.getName().equals(getName())) {
            // This is the class itself
            testClassKey = ClassKey.ofClass(k, getClassAnnotations());
        } else {
            testClassKey = ClassKey.ofName(getName(), getClassAnnotations());
        }
        // Every call builds a fresh key and describes each child, loading the children if needed.
        for (T child : getChildren()) {
            testClassKey.addChild(describeChild(child));
        }
        return testClassKey;
    }

    @Override
    public void filter(ChildOrderer filter) throws OrderingException {
        // An ignored runner keeps its children untouched.
        if (isIgnored()) {
            return;
        }
        lock.lock();
        try {
            final List<T> children = getChildren();
            // LinkedHashMap keeps keys in first-seen order and groups children with equal keys.
            // Example: children a, b, c with keys K1, K2, K1 give {K1: [a, c], K2: [b]}; if order
            // returns [K2, K1], the result is [b, a, c].
            final Map<ClassKey, List<T>> map = new LinkedHashMap<>(children.size());

            for (T each : children) {
                final ClassKey key = describeChild(each);
                List<T> valueList = map.get(key);
                if (valueList == null) {
                    valueList = new ArrayList<>(1);
                    map.put(key, valueList);
                }
                valueList.add(each);
                filter.apply(each);
            }

            // Only the children of keys present in the returned list end up in the new list, in
            // that key order.
            List<ClassKey> resultList = filter.order(map.keySet());
            final List<T> actualChildren = new ArrayList<>(children.size());
            for (ClassKey k : resultList) {
                actualChildren.addAll(map.get(k));
            }
            filteredChildren = Collections.unmodifiableList(actualChildren);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void accept(TestFilter filter) throws NoChildrenLeftException {
        lock.lock();
        try {
            // Works on a copy because filteredChildren is unmodifiable. A child is dropped when
            // the filter rejects its key, or when applying the filter to it throws
            // NoChildrenLeftException.
            List<T> children = new ArrayList<T>(getChildren());
            for (Iterator<T> iter = children.iterator(); iter.hasNext(); ) {
                T each = iter.next();
                if (shouldRun(filter, each)) {
                    try {
                        filter.apply(each);
                    } catch (NoChildrenLeftException e) {
                        iter.remove();
                    }
                } else {
                    iter.remove();
                }
            }
            // The empty list is stored before the exception is thrown, so a failing accept still
            // leaves the runner with no children. Unlike filter and sort, this also runs for an
            // ignored runner.
            filteredChildren = Collections.unmodifiableList(children);
            if (filteredChildren.isEmpty()) {
                throw new NoChildrenLeftException();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void sort(final ChildSorter sorter) {
        if (isIgnored()) {
            return;
        }
        lock.lock();
        try {
            // Every child receives the sorter before any comparison is made.
            for (T each : getChildren()) {
                sorter.apply(each);
            }
            List<T> sortedChildren = new ArrayList<T>(getChildren());
            // Collections.sort is stable, so children whose keys compare equal keep their current
            // relative order.
            Collections.sort(sortedChildren, childComparator(sorter));
            filteredChildren = Collections.unmodifiableList(sortedChildren);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Validates each method annotated with {@code annotation}, adding the
     * problems found to {@code errors}.
     *
     * @param annotation the annotation
     * @param result     the flag passed on to each method's validation
     * @param errors     the List to which the errors are added
     */
    public void validateAnnotated(Class<? extends Annotation> annotation,
                                  boolean result, List<Throwable> errors) {
        List<AnnotatedMethod> members = getTestClass().getAnnotatedMethods(annotation);
        for (AnnotatedMethod member : members) {
            // The flag is forwarded unchanged; both callers in collectValidationErrors pass true.
            member.validate(result, errors);
        }
    }

    public final void validateStaticRules(List<Throwable> errors) {
        // The field and method rule checks both run against the same class and append to the same
        // list.
        RuleValidator.FIELD_RULES.validate(getTestClass(), errors);
        RuleValidator.METHOD_RULES.validate(getTestClass(), errors);
    }

    public Annotation[] getClassAnnotations() {
        return testClass.getAnnotations();
    }

    public final void validateTestClass(List<Throwable> errors) {
        RequestData klass = getTestClass();

        // With no Java class there is nothing for the checkers to inspect, so they are skipped.
        if (klass.getJavaClass() != null) {
            for (ErrorChecker validator : validators) {
                errors.addAll(validator.check(klass));
            }
        }
    }

    public final boolean isIgnored() {
        // Checks the Ignored annotation on the key from createKey, which loads and describes every
        // child on each call.
        return createKey().getAnnotation(Ignored.class) != null;
    }

    public final boolean areAllIgnored() {
        // Returns true for an empty child list, since the loop then never finds a non-ignored
        // child.
        for (T child : getChildren()) {
            if (!isChildIgnored(child)) {
                return false;
            }
        }
        return true;
    }

    public final boolean shouldRun(TestFilter filter, T each) {
        // The decision is made on the child's key, not on the child object.
        return filter.shouldRun(describeChild(each));
    }

    public final RequestData getTestClass() {
        return testClass;
    }

    /**
     * Returns the name that describes this Runner. Not necessarily a class name.
     */
    public String getName() {
        return testClass.getName();
    }

    public final void validate() throws InitializationError {
        List<Throwable> errors = new ArrayList<Throwable>();
        collectValidationErrors(errors);
        // All collected errors are reported together in one exception, with the Java class
        // attached.
        if (!errors.isEmpty()) {
            throw new InvalidTestClassException(testClass.getJavaClass(), errors);
        }

    }

    @Deprecated
    public RequestData createTestClass(Class<?> testClass) {
        return new RequestData(testClass);
    }

    /**
     * Hands a run of each child to the scheduler, then tells the scheduler
     * that it has finished.
     */
    public final void runChildren(final KeyVisitor notifier) {
        // The volatile scheduler is read once, so a setScheduler call during the loop cannot split
        // schedule and finished across two schedulers. finished runs even if scheduling throws.
        final ChildScheduler currentScheduler = runnerScheduler;
        try {
            for (final T each : getChildren()) {
                currentScheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        runChild(each, notifier);
                    }
                });
            }
        } finally {
            currentScheduler.finished();
        }
    }

    public final Comparator<? super T> childComparator(final ChildSorter sorter) {
        return new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // describeChild runs for both children on every comparison.
                return sorter.compare(describeChild(o1), describeChild(o2));
            }
        };
    }

    /**
     * Sets the scheduler that runs the children.
     */
    public void setScheduler(ChildScheduler scheduler) {
        // Takes effect at the next runChildren call; a loop already in progress keeps the
        // scheduler it read.
        this.runnerScheduler = scheduler;
    }


    public final void runLeaf(Statement statement, ClassKey runClassKey, KeyVisitor notifier) {
        // Reports one statement as its own test under runClassKey. start is called before, finish
        // always runs, and assumption violations are kept apart from other failures. Unlike run,
        // no exception from the statement is rethrown.
        TestEventNotifier eachNotifier = new TestEventNotifier(notifier, runClassKey);
        eachNotifier.start();
        try {
            statement.evaluate();
        } catch (AssumptionViolation e) {
            eachNotifier.addAssumptionFailure(e);
        } catch (Throwable e) {
            eachNotifier.addFailure(e);
        } finally {
            eachNotifier.finish();
        }
    }
}
