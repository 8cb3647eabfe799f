/*
 * Single-method callback that is handed a Result.
 */
package unnamed;

public interface ResultCallback3 {

    void onResult(Result result);
}
