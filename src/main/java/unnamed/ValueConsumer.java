package unnamed;

import android.annotation.SuppressLint;

public interface ValueConsumer<O> {

    /**
     * Consumes a value.
     *
     * @param o Value to consume.
     */
    void accept(@SuppressLint("UnknownNullness") O o);
}
