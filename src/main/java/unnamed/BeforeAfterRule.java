/*
 * Wraps a Statement so before() runs first and after() runs last, with subclasses overriding
 * either hook. apply simply delegates to the final wrapStatement.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BeforeAfterRule implements StatementDecorator {

    @Override
    public Statement apply(Statement base, Description description) {
        return wrapStatement(base);
    }

    public void before() throws Throwable {
        // Do nothing
    }

    public void after() {
        // Do nothing
    }

    public final Statement wrapStatement(final Statement base) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // before() sits outside the try, so if it throws, neither the base statement nor
                // after() runs.
                before();
                // Failures of the base statement and of after() are both collected, so an after()
                // failure cannot hide the base failure.
                List<Throwable> errors = new ArrayList<Throwable>();
                try {
                    base.evaluate();
                } catch (Throwable e) {
                    errors.add(e);
                } finally {
                    try {
                        after();
                    } catch (Throwable e) {
                        errors.add(e);
                    }
                }
                CompositeException.throwAll(errors);
            }
        };
    }
}
