/*
 * Collects names with a Builder and fixes them into a ModuleNames. build() rejects an empty
 * builder with IllegalStateException. The constructor copies the builder's items into a new
 * ArrayList, so adds made to the builder afterwards do not change an instance already built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ModuleNames {
    public final List names;

    public ModuleNames(Builder builder) {
        this.names = new ArrayList<>();
        this.names.addAll(Builder.getItems(builder));
    }

    public List getNames() {
        return this.names;
    }

    public static Builder builder() {
        return new Builder<>();
    }

    public static class Builder<T> {
        public final List<T> items;

        public Builder() {
            this.items = new ArrayList();
        }

        public static List getItems(Builder builder) {
            return builder.items;
        }

        public Builder add(T item) {
            this.items.add(item);
            return this;
        }

        public ModuleNames build() {
            if (this.items.size() == 0) {
                throw new IllegalStateException("Request module names is null");
            }
            return new ModuleNames(this);
        }
    }
}
