/*
 * Resolves only the one class whose name DeviceInfo2.getAllowedClassName returns; every other
 * class descriptor read from the stream makes resolution fail with ClassNotFoundException. Names
 * are compared as exact strings.
 */
package com.dorbebex.club.bean;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import unnamed.DeviceInfo2;

public class HWObjectInputStream extends ObjectInputStream {
    public HWObjectInputStream() throws SecurityException, IOException {
    }

    public HWObjectInputStream(InputStream input) throws IOException {
        super(input);
    }

    // Only the single allowed class may be deserialized.
    @Override
    public Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (desc.getName().equals(DeviceInfo2.getAllowedClassName())) {
            return super.resolveClass(desc);
        }
        throw new ClassNotFoundException(desc.getName() + "not find");
    }
}
