/*
 * Adds eight callbacks to BlogDetailView and MediaStateView: surface visibility, layout, focus,
 * player state, window stop, track start, seek completion and renderer state changes.
 */
package unnamed;

public interface MediaEventListener extends BlogDetailView, MediaStateView {
    void onVisibilityChanged(Surface surface, boolean visible);
    void onLayoutChanged(Surface surface, int i, int i2);
    void onFocusChanged(BooleanCheck booleanCheck, boolean z);
    void onPlayerStateChanged(BooleanCheck booleanCheck, boolean playWhenReady, float f, int state, int i2, int i3);
    void onWindowStopped(Surface surface, int i, int i2);
    void onTrackStart(BooleanCheck booleanCheck, int i, int i2);
    void onSeekCompleted(BooleanCheck booleanCheck, int i, int i2);
    void onRendererStateChanged(Surface surface, boolean z, float f, int i, int i2, int i3);
}
