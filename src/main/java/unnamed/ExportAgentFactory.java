/*
 * Gets a link agent for an intent by calling the dispatcher's resolveAgentExisting through
 * reflection, passing the intercept flag set beforehand (false unless set). A missing class or
 * method, or one that cannot be accessed, gives null instead of an agent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import java.lang.reflect.InvocationTargetException;

/**
 * 为外部打开应用的 Intent 找到跳转代理：交给 ExportIntentDispatcher 的路由表。
 * 路由表引用了几乎所有页面，而这些页面又依赖启动页用到的这个工厂，所以按类名调用它，
 * 让启动页不必和全部页面一起编译；路由表不在构建里时没有代理（null）。
 */
public class ExportAgentFactory {

    static final String DISPATCHER = "com.dorbebex.club.utils.exporter.export_intent.ExportIntentDispatcher";

    private boolean interceptLink;

    public ExportAgentFactory setInterceptLink(boolean interceptLink) {
        this.interceptLink = interceptLink;
        return this;
    }

    public ExportIntentAgent create(Context context, Intent intent) {
        try {
            // The method is static, hence the null target. boolean.class matches a primitive
            // parameter, which Boolean.class would not.
            return (ExportIntentAgent) Class.forName(DISPATCHER)
                    .getMethod("resolveAgentExisting", Context.class, Intent.class, boolean.class)
                    .invoke(null, context, intent, interceptLink);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            // The dispatcher's own failure is unwrapped: a runtime exception is rethrown as it is,
            // and anything else, Errors included, is rethrown inside an IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
