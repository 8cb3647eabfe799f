/*
 * Gathers assertion failures instead of stopping at the first one. Checks run through
 * runCollecting or checkThrows, each failure is appended to errors, and verify raises them all
 * together through ErrorLists.assertEmpty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.hamcrest.Matcher;

public class FailureCollector extends VerifierBase {
    public List<Throwable> errors = new ArrayList<Throwable>();

    /**
     * Null is rejected with NullPointerException. An AssumptionViolation is wrapped in an
     * AssertionError with the same message and the original as its cause, so a failed assumption
     * counts as a failure instead of a skip.
     */
    public void addError(Throwable error) {
        if (error == null) {
            throw new NullPointerException("Error cannot be null");
        }
        if (!(error instanceof AssumptionViolation)) {
            errors.add(error);
        } else {
            Throwable assertionError = new AssertionError(error.getMessage());
            assertionError.initCause(error);
            errors.add(assertionError);
        }
    }

    /**
     * Returns the callable's result, or null after recording whatever it threw, so a null result
     * cannot tell failure from a callable that returned null.
     */
    public <T> T runCollecting(Callable<T> callable) {
        try {
            return callable.call();
        } catch (AssumptionViolation e) {
            Throwable assertionError = new AssertionError(
                    "Callable threw AssumptionViolatedException");
            assertionError.initCause(e);
            addError(assertionError);
        } catch (Throwable e) {
            addError(e);
        }
        return null;
    }

    /**
     * Only AssertionError is collected; anything else thrown here propagates to the caller.
     */
    public void checkThrows(final Class<? extends Throwable> expected, wg4 throwingRunnable) {
        try {
            MatcherAssertions.assertThrows(expected, throwingRunnable);
        } catch (AssertionError e) {
            addError(e);
        }
    }

    @Override
    public void verify() throws Throwable {
        ErrorLists.assertEmpty(errors);
    }

    public <T> void checkThat(T value, Matcher<T> matcher) {
        checkThat("", value, matcher);
    }

    public <T> void checkThat(final String reason, final T value, final Matcher<T> matcher) {
        runCollecting(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                MatcherAssertions.assertThat(reason, value, matcher);
                return value;
            }
        });
    }
}
