/*
 * Supplies one shared TraceConfig named "mtj.autotrace" whose isEnabled check always answers
 * false.
 */
package unnamed;

public class AutoTraceConfig extends TraceConfig {

    public static AutoTraceConfig INSTANCE = new AutoTraceConfig();

    public static AutoTraceConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public String getName() {
        return "mtj.autotrace";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
