/*
 * Implements ServiceGateway by forwarding every call, with its arguments unchanged, to the
 * ServiceGatewayHelper.INSTANCE held in delegate.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ServiceGatewayImpl implements ServiceGateway {

    /**
     * Public and non-final, so assigning another helper redirects all six methods. It must not be
     * null when any method is called.
     */
    public ServiceGatewayHelper delegate = ServiceGatewayHelper.INSTANCE;

    @Override
    public void submit(Context context, String value) {
        delegate.submit(context, value);
    }

    @Override
    public boolean isReady(Context context) {
        return delegate.isReady(context);
    }

    @Override
    public void update(Context context, String value) {
        delegate.update(context, value);
    }

    @Override
    public void submitJson(Context context, JSONObject json) {
        delegate.submitJson(context, json);
    }

    @Override
    public boolean isEnabled(Context context) {
        return delegate.isEnabled(context);
    }

    @Override
    public void submitTime(Context context, long time) {
        delegate.submitTime(context, time);
    }
}
