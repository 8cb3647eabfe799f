/*
 * Callback that receives the Exception of a failed operation through onFailure.
 */
package unnamed;

public interface FailureListener {

    void onFailure(Exception e);
}
