/*
 * Holds an options bundle, which may be null, to pass along with a request.
 */
package unnamed;

import android.os.Bundle;

/**
 * Options handed with a request (an activity options bundle); may be absent.
 */
public class ProtocolOptions {
    public final Bundle bundle;

    public ProtocolOptions(Bundle bundle) {
        this.bundle = bundle;
    }
}
