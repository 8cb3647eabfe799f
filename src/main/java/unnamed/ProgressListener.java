/*
 * Receives progress reports for a font family.
 */
package unnamed;

public interface ProgressListener {

    void onProgress(final FontFamily fontFamily, int progress, float total);
}
