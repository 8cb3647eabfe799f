/*
 * Resources wrapper that passes each loaded drawable, with its id and the context, to vq3.h().x.
 * It holds the context only weakly, so the wrapper does not keep it alive.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Resources wrapper that holds its context through a weak reference.
 *
 */
public class WeakContextResources extends gr3 {

    public final WeakReference<Context> contextRef;


    public WeakContextResources(@NonNull Context context, @NonNull Resources resources) {
        super(resources);
        contextRef = new WeakReference<>(context);
    }


    @Override
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        Drawable drawable = super.getDrawable(id);
        Context context = contextRef.get();
        // If the context has been collected or the drawable is null, the drawable is returned
        // without that call.
        if (drawable != null && context != null) {
            vq3.h().x(context, id, drawable);
        }
        return drawable;
    }
}
