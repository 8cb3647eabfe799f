/*
 * Single-method callback that receives a Task2 through onComplete.
 */
package unnamed;

public interface OnTaskCompleteListener<TResult> {
    void onComplete(Task2<TResult> task);
}
