/*
 * Builds a FeatureManager backed by DefaultLoader for an Android Context.
 */
package unnamed;

import android.content.Context;

public class LoaderFactory {

  public static FeatureManager create(Context context) {
    // Only create rejects a null context; createByType passes the context on unchecked.
    if (context == null) {
      throw new IllegalArgumentException("config must not be null");
    }
    return new DefaultLoader(context);
  }

  public static FeatureManager createByType(Context context, int type) {
    FeatureManager loader = null;
    // Types 1, 2 and 3 all yield a DefaultLoader; any other value leaves loader null and throws
    // below.
    switch (type) {
      case 1:
      case 2:
        loader = new DefaultLoader(context);
        break;
      case 3:
        loader = new DefaultLoader(context);
        break;
    }

    if (loader == null) {
      throw new IllegalArgumentException("invalid loader type");
    }
    return loader;
  }

}
