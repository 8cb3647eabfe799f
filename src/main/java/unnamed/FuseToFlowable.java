/*
 * Implemented by operators that can be exposed as a Flowable source.
 */
package unnamed;

/**
 * A source that can hand out the same work as a Flowable.
 */
public interface FuseToFlowable<T> {

    FlowableSource<T> fuseToFlowable();
}
