/*
 * Subclass of LiveData whose overrides of n and q only forward to the superclass while declaring
 * both methods public.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class MutableLiveData<T> extends LiveData<T> {
    public MutableLiveData(T value) {
        super(value);
    }

    public MutableLiveData() {
    }

    @Override
    public void n(T value) {
        super.n(value);
    }

    @Override
    public void q(T value) {
        super.q(value);
    }
}
