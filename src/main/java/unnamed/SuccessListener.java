/*
 * Single callback method that receives a result of type TResult.
 */
package unnamed;

public interface SuccessListener<TResult> {
    void onSuccess(TResult result);
}
