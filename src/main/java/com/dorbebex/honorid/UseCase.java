/*
 * A use case keeps its request values and a result callback as settable state. execute passes the
 * stored values to the subclass's runRequest, so setRequestValues should come first or runRequest
 * receives null.
 */
package com.dorbebex.honorid;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class UseCase<Q extends UseCase.RequestValues> {
    public Q requestValues;
    /**
     * Results and errors travel as Bundles. Nothing in this class invokes the callback, so
     * subclasses must call it themselves.
     */
    public interface Callback {
        void onSuccess(Bundle info);
        void onFailure(Bundle errorInfo);
    }
    public Callback callback;
    public Q getRequestValues() {
        return requestValues;
    }

    public UseCase.Callback getCallback() {
        return callback;
    }

    public void execute(){
        runRequest(requestValues);
    }

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract void runRequest(Q values);

    public static abstract class RequestValues implements Parcelable {
    }
}
