/*
 * Single-method listener that receives a ResultData through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(ResultData result);
}
