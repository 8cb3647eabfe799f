/*
 * Static notify methods matching the ExoPlayer DownloadManager.Listener events: initialization,
 * download change, pause state, error, idle, requirement changes and waiting for requirements.
 * Each takes the listener, the manager and the event data, but every body is empty, so no call
 * reaches the listener or has any effect.
 */
package unnamed;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

public final class DownloadListenerDispatcher {
    public static void notifyInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void notifyDownloadChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
    }

    public static void notifyDownloadsPausedChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean z) {
    }

    /**
     * The exception parameter is marked Nullable, so an error event may carry no exception.
     */
    public static void notifyDownloadError(DownloadManager.Listener listener, DownloadManager downloadManager, Download download, @Nullable Exception exception) {
    }


    public static void notifyIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void notifyRequirementsChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Requirements requirements, int i) {
    }

    public static void notifyWaitingForRequirements(DownloadManager.Listener listener, DownloadManager downloadManager, boolean z) {
    }
}
