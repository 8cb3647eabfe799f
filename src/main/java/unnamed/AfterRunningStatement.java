/*
 * Wraps another n84 so its a() runs first, then every nb1 in afterRunners runs against target even
 * if that call threw. Throwables from all of them are collected in order and passed to ro2.a once
 * every runner has run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 先执行语句，再依次执行全部后续方法，并汇总收集到的异常
 */
public class AfterRunningStatement extends n84 {
    public final List<nb1> afterRunners;
    public final Object target;
    public final n84 statement;

    public AfterRunningStatement(n84 next, List<nb1> runs, Object target) {
        this.statement = next;
        this.afterRunners = runs;
        this.target = target;
    }

    @Override
    public void a() throws Throwable {
        List<Throwable> errors = new ArrayList();
        try {
            //先执行测试方法，如果有异常，则添加到errors中
            statement.a();
        } catch (Throwable e) {
            errors.add(e);
        } finally {
            //最后执行afterRunners列表中的方法
            for (nb1 each : afterRunners) {
                try {
                    // A catch around each runner lets later runners still run after one fails.
                    runAfter(each);
                } catch (Throwable e) {
                    errors.add(e);
                }
            }
        }
        ro2.a(errors);
    }

    public void runAfter(nb1 afterRunner) throws Throwable {
        afterRunner.n(target);
    }
}
