/*
 * Callback contract for a load: start, progress messages, success with a result, failure and
 * finish.
 */
package unnamed;

public interface LoadCallback {

    void onSuccess(LoadResult result);

    void onStart();

    void onFinish();

    void onProgress(String message);

    void onFailure(Exception exception);
}
