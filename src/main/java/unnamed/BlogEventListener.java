/*
 * getShareUrl supplies the link; the two callbacks report a finished share or copy.
 */
package unnamed;

/**
 * Results of the share dialog that the details fragment acts on.
 */
public interface BlogEventListener {
    void onShareSuccess(long fid, String title);

    void onShareCopy(String url);

    String getShareUrl();
}
