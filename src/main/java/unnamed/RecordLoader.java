/*
 * Abstract loader that turns a ParameterInfo into ArgumentResolvers.
 */
package unnamed;

import java.util.List;

public abstract class RecordLoader {

    public abstract List<ArgumentResolver> load(ParameterInfo parameterInfo) throws Throwable;
}
