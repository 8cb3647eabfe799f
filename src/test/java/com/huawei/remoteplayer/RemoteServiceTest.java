/*
 * Robolectric test of RemoteService's binding: onBind must hand out one binder carrying
 * ServiceBinder's descriptor and return that same binder on a second bind. After onUnbind returns
 * true and onRebind runs, binderConnector must still hold that binder, and destroying the service
 * must clear binderConnector.
 */
package com.huawei.remoteplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteServiceTest {
    @Test
    public void bindAnswersWithThePlayerBinderUntilTheServiceIsDestroyed() throws Exception {
        ServiceController<RemoteService> controller = Robolectric.buildService(RemoteService.class, new Intent()).create();
        RemoteService service = controller.get();
        IBinder first = service.onBind(new Intent());
        assertEquals(ServiceBinder.DESCRIPTOR, first.getInterfaceDescriptor());
        // The second bind must yield the very same instance, not a new binder.
        assertSame(first, service.onBind(new Intent()));

        // A client unbinds and another binds: the system calls onRebind and hands it the first
        // binder, which the service still holds.
        assertEquals(true, service.onUnbind(new Intent()));
        service.onRebind(new Intent());
        assertSame(first, service.binderConnector.getBinder());

        // destroy drives the service through onDestroy.
        controller.destroy();
        assertNull(service.binderConnector);
    }
}
