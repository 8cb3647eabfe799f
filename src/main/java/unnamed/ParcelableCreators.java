/*
 * Adapts a parcel-reading callback to Android's Parcelable.ClassLoaderCreator. Both
 * createFromParcel variants and newArray go to the one wrapped delegate.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelableCreators {

    @Deprecated
    public static <T> Parcelable.Creator<T> wrap(ParcelCreator<T> delegate) {
        return new DelegatingCreator<>(delegate);
    }

    public static class DelegatingCreator<T> implements Parcelable.ClassLoaderCreator<T> {
        /**
         * The callback that does all the work; each method of this creator forwards to it.
         */
        public final ParcelCreator<T> delegate;

        public DelegatingCreator(ParcelCreator<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T[] newArray(int size) {
            return this.delegate.newArray(size);
        }

        @Override
        public T createFromParcel(Parcel source, ClassLoader loader) {
            return this.delegate.createFromParcel(source, loader);
        }

        @Override
        public T createFromParcel(Parcel source) {
            // Used when no class loader is supplied; the delegate receives null as the loader.
            return this.delegate.createFromParcel(source, null);
        }
    }
}
