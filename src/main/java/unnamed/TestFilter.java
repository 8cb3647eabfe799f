/*
 * Decides which test descriptions run. ALL accepts everything and acts as the identity for and.
 * The and method builds a filter that needs both parts to accept, and forMethod matches one test
 * leaf while keeping any suite that contains it. The apply method hands the filter to a child that
 * is a ThrowingConsumer and otherwise does nothing.
 */
package unnamed;

public abstract class TestFilter {
    public static final TestFilter ALL = new TestFilter() {

        @Override
        public boolean shouldRun(Description description) {
            return true;
        }

        @Override
        public String describe() {
            return "all tests";
        }

        @Override
        public void apply(Object child) throws FilterException {
            // do nothing
        }

        // ALL accepts every description, so combining it with second behaves exactly like second.
        @Override
        public TestFilter and(TestFilter second) {
            return second;
        }
    };

    /**
     * 是否应该执行这个描述
     */
    public abstract boolean shouldRun(Description description);

    /**
     * 描述
     */
    public abstract String describe();

    /**
     * 应用到可过滤的对象
     *
     * @param child child
     * @throws FilterException 过滤失败
     */
    public void apply(Object child) throws FilterException {
        // Objects that are not a ThrowingConsumer are skipped without error.
        if (!(child instanceof ThrowingConsumer)) {
            return;
        }

        ((ThrowingConsumer) child).accept(this);
    }

    /**
     * 联合选择条件
     *
     * @param second Test Filter
     * @return Test Filter
     */
    public TestFilter and(final TestFilter second) {
        // Combining with itself or with ALL returns this unchanged with no wrapper. Otherwise
        // describe joins both texts, giving for example "Method a and Method b".
        if (second == this || second == ALL) { return this; }
        final TestFilter first = this;
        return new TestFilter() {
            @Override
            public boolean shouldRun(Description description) {
                return first.shouldRun(description) && second.shouldRun(description);
            }

            @Override
            public String describe() {
                return first.describe() + " and " + second.describe();
            }
        };
    }

    public static TestFilter forMethod(final Description method) {
        return new TestFilter() {
            @Override
            public boolean shouldRun(Description description) {
                // A leaf runs only if it equals method. A suite recurses into its children and
                // runs if any descendant matches, so a suite with no children is rejected.
                if (description.isTest()) {
                    return method.equals(description);
                }

                for (Description each : description.getChildren()) {
                    if (shouldRun(each)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public String describe() {
                return String.format("Method %s", method.getDisplayName());
            }
        };
    }
}
