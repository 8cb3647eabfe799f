/*
 * Reads serialized objects and resolves their classes and proxy interfaces through a caller-given
 * class loader first, falling back to the default ObjectInputStream lookup when that loader fails.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.lang.reflect.Proxy;

public class ClassLoaderObjectInputStream extends ObjectInputStream {

  public final ClassLoader classLoader;

  public ClassLoaderObjectInputStream(ClassLoader classLoader, InputStream in)
      throws IOException, StreamCorruptedException {
    super(in);
    this.classLoader = classLoader;
  }

  @Override
  public Class<?> resolveClass(ObjectStreamClass objectStreamClass)
      throws IOException, ClassNotFoundException {
    try {
      // Loads the class without running its static initializers; a ClassNotFoundException here is
      // swallowed so that super can try its own lookup.
      return Class.forName(objectStreamClass.getName(), false, classLoader);
    } catch (ClassNotFoundException e) {
      // fall back to the default lookup
    }
    return super.resolveClass(objectStreamClass);
  }

  @Override
  public Class<?> resolveProxyClass(String[] interfaceNames)
      throws IOException, ClassNotFoundException {
    Class<?>[] interfaces = new Class<?>[interfaceNames.length];
    for (int i = 0; i < interfaceNames.length; i++) {
      // Interface names have no fallback: a single unknown name throws ClassNotFoundException out
      // of this method.
      interfaces[i] = Class.forName(interfaceNames[i], false, classLoader);
    }
    try {
      // Proxy.getProxyClass throws IllegalArgumentException, for instance when an interface is not
      // visible from the loader; the default lookup is tried in that case.
      return Proxy.getProxyClass(classLoader, interfaces);
    } catch (IllegalArgumentException e) {
      // fall back to the default lookup
    }
    return super.resolveProxyClass(interfaceNames);
  }
}
