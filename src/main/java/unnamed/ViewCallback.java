/*
 * Listener for a task's start, its progress reports with a text and an integer, and its finish.
 */
package unnamed;

public interface ViewCallback {
    void onStart();

    void onProgress(String text, int progress);

    void onFinish();
}
