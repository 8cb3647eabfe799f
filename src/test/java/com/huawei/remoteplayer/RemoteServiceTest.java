/*
 * Checks RemoteService's binder lifecycle through a Robolectric ServiceController. onBind returns
 * a binder whose interface descriptor is ServiceBinder.DESCRIPTOR, and repeated binds share that
 * binder. onUnbind clears binderConnector, so the next bind makes a new one.
 */
package com.huawei.remoteplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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
    public void bindAnswersWithThePlayerBinderAndUnbindReleasesIt() throws Exception {
        ServiceController<RemoteService> controller = Robolectric.buildService(RemoteService.class, new Intent()).create();
        RemoteService service = controller.get();
        IBinder first = service.onBind(new Intent());
        assertEquals(ServiceBinder.DESCRIPTOR, first.getInterfaceDescriptor());
        // A second bind without an unbind in between returns the same object, so clients bound at
        // the same time share one binder.
        assertSame(first, service.onBind(new Intent()));

        // onUnbind asks for onRebind and drops the binder, so the next bind builds a new one.
        assertEquals(true, service.onUnbind(new Intent()));
        assertNull(service.binderConnector);
        assertNotSame(first, service.onBind(new Intent()));
        // destroy runs the end of the service lifecycle while the binder from the last bind is
        // still held.
        controller.destroy();
    }
}
