/*
 * Wraps a base statement in every given decorator once, at construction, and evaluate just runs
 * the resulting chain.
 */
package unnamed;

/**
 * Holds the decorated test statements.
 */
public class DecoratedStatement extends Statement {

    public final Statement next;

    public DecoratedStatement(Statement base, Iterable<StatementDecorator> decorators, Description description) {
        this.next = decorate(base, decorators, description);
    }

    public static Statement decorate(Statement base, Iterable<StatementDecorator> decorators, Description description) {
        Statement statement = base;
        // Each decorator wraps the previous result, so the last one in iteration order ends up
        // outermost; with no decorators the base statement runs as is.
        for (StatementDecorator decorator : decorators) {
            statement = decorator.decorate(statement, description);
        }
        return statement;
    }

    @Override
    public void evaluate() throws Throwable {
        this.next.evaluate();
    }
}
