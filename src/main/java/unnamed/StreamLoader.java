/*
 * Opens a stream lazily through the subclass's openStream and caches it, so later getStream calls
 * reuse it. closeStream closes that cached stream quietly.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

@Deprecated
public abstract class StreamLoader {

    public final Context context;

    public InputStream stream;

    public StreamLoader( Context context ) {
        this.context = context;
    }

    public abstract InputStream openStream( Context context );

    public InputStream getStream(){
        // If openStream returns null, the next call tries again.
        if ( stream == null ){
            stream = openStream( context );
        }

        return stream;
    }

    public final void closeStream(){
        FileUtils2.closeQuietly( stream );
    }

}
