/*
 * Decides which inline video in a scrolling AbsListView, or in a RecyclerView with a
 * LinearLayoutManager, should start or stop. It measures each tagged AutoPlayVideoView against
 * horizontal bands set at fixed fractions of the list's visible height. The autoPlay path checks
 * the stored preference, the network and the callback, and gives up if a tagged video is already
 * playing. Otherwise it starts the first candidate that findPlayableVideo finds overlapping the
 * play band. The refresh path only stops videos: it stops every tagged video when forceStop is
 * set, and otherwise asks shouldDefer whether the current one should stop. The class keeps no
 * mutable state, so what is playing is read back from the views on each call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.photograph.widget.UniversalVideoView;
import com.dorbebex.club.view.AutoPlayVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放控制帮助类
 *
 */

public class AutoPlayHelper {
    
    /**
     * Fractions of the list's visible height. After the getters below clamp them, the defaults
     * give a base of 0.45, a play band from 0.2925 to 0.6075 and a scroll band from about 0.2425
     * to 0.63.
     */
    public static final float VISIBLE_RATIO = 0.45f;
    public static final float TOP_MARGIN_RATIO = 0.1575f;
    public static final float THRESHOLD_RATIO = 0.17999999f;
    
    /**
     * Computed once, when the class is initialized, by DensityUtils.dpToPx from 80;
     * PLAY_BUTTON_SIZE uses the same input.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(80f);
    
    public static final int PLAY_BUTTON_SIZE = DensityUtils.dpToPx(80f);
    
    
    /**
     * Absolute value of VISIBLE_RATIO clamped to [0.15, 0.5], so 0.45 comes back unchanged. Every
     * other ratio getter starts from this base.
     */
    public static float getBaseRatio() {
        float baseRatio = Math.abs(VISIBLE_RATIO);
        if (baseRatio > 0.5f)
            baseRatio = 0.5f;
        else if (baseRatio < 0.15f)
            baseRatio = 0.15f;
        return baseRatio;
    }
    
    /**
     * Base plus |TOP_MARGIN_RATIO|, capped at 0.85: 0.45 + 0.1575 = 0.6075. It is the larger-y
     * edge of the play band.
     */
    public static float getUpperRatio() {
        float upperRatio = getBaseRatio() + Math.abs(TOP_MARGIN_RATIO);
        if (upperRatio > 0.85f)
            upperRatio = 0.85f;
        return upperRatio;
    }
    
    /**
     * Base minus |TOP_MARGIN_RATIO|, floored at 0.15: 0.45 - 0.1575 = 0.2925. It is the smaller-y
     * edge of the play band and never exceeds the base.
     */
    public static float getLowerRatio() {
        float upperRatio = getBaseRatio() - Math.abs(TOP_MARGIN_RATIO);
        if (upperRatio < 0.15f)
            upperRatio = 0.15f;
        return upperRatio;
    }
    
    /**
     * Larger-y edge of the scroll band: base + |THRESHOLD_RATIO| = 0.45 + 0.18 ≈ 0.63. It is
     * raised to upper + 0.05 only when it would not lie beyond the play band, then capped at 0.9.
     * Since upper is at most 0.85, the result always exceeds getUpperRatio.
     */
    public static float getMaxRatio() {
        float baseRatio = getBaseRatio();
        float upperRatio = getUpperRatio();
        float maxRatio = baseRatio + Math.abs(THRESHOLD_RATIO);
        if (maxRatio <= upperRatio) {
            maxRatio = upperRatio + 0.05f;
        }
        
        if (maxRatio > 0.90f)
            maxRatio = 0.90f;
        return maxRatio;
    }
    
    /**
     * Smaller-y edge of the scroll band. Base plus a non-negative amount is never below
     * getLowerRatio, so the branch always fires. The result is therefore lower - 0.05, floored at
     * 0.1: 0.2925 - 0.05 = 0.2425.
     */
    public static float getMinRatio() {
        float baseRatio = getBaseRatio();
        float lowerRatio = getLowerRatio();
        float minRatio = baseRatio + Math.abs(THRESHOLD_RATIO);
        if (minRatio >= lowerRatio) {
            minRatio = lowerRatio - 0.05f;
        }
        if (minRatio < 0.1f)
            minRatio = 0.1f;
        return minRatio;
    }
    
    /**
     * 0.8 of the base ratio: 0.45 * 0.8 = 0.36.
     */
    public static float getScrollRatio() {
        return getBaseRatio() * 0.8f;
    }
    
    
    /**
     * 自动播放ListView中的视频
     */
    public static void autoPlayListView(Activity activity, AbsListView absListView, int autoPlayVideoViewId, AutoPlayCallback callback) {
        // Starts at most one video per call. A stored setting of 2 turns this off, 1 allows it
        // only on Wi-Fi, and any other value allows it on every network.
        if (activity == null) return;
        int autoPlaySetting = AppPrefs.getInstance().getAutoPlay();
        if (autoPlaySetting == 2) {
            return;
        } else if (autoPlaySetting == 1 && !NetworkUtils.isWifi(activity)) {
            return;
        }
        // A blocked callback vetoes starting, and it is checked before any view is measured.
        if (callback != null)
            if (callback.isBlocked()) return;
        if (absListView == null) return;
        ListAdapter adapter = absListView.getAdapter();
        if (adapter == null) return;
        
        List<VideoCandidate> candidateList = new ArrayList<>();
        // The bands are placed in the list's visible rect, in the same coordinates as each video's
        // rect. For example, top 0 and height 2000 give baseLine 900, baseLineMin 585 and
        // baseLineMax 1215.
        Rect nestScrollParentRect = ViewTextUtils.getGlobalVisibleRect(absListView);
        int baseLine = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getBaseRatio());
        int baseLineMin = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getLowerRatio());
        int baseLineMax = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getUpperRatio());
        int minVideoCenterHeight = Integer.MAX_VALUE;
        // Walks only the attached children in child-index order, so candidateList keeps that order
        // and findPlayableVideo favours the earliest child.
        for (int i = 0, childCount = absListView.getChildCount(); i < childCount; i++) {
            View childView = absListView.getChildAt(i);
            if (childView == null) continue;
            AutoPlayVideoView autoPlayVideoView = childView.findViewById(autoPlayVideoViewId);
            if (autoPlayVideoView != null) {
                // Pixel distance between the base line and the centre of the video's visible rect.
                // A video centred at y 1000 with baseLine 900 gets 100.
                int centerPointRatio = Math.abs(baseLine - ViewTextUtils.getGlobalVisibleRect(autoPlayVideoView).centerY());
                minVideoCenterHeight = Math.min(centerPointRatio, minVideoCenterHeight);
                // Only a view whose tag is Boolean true takes part. A null tag skips the view, and
                // a tag of any other type makes the cast throw ClassCastException.
                if (autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                    
                    // Returning here starts nothing, so this path does not add a second video
                    // beside a tagged one that is already playing.
                    if (autoPlayVideoView.isVideoPlaying()) {
                        return;
                    }
                    
                    candidateList.add(new VideoCandidate(autoPlayVideoView, centerPointRatio));
                }
            }
        }
        
        // The choice is made by band overlap in child order, not by the smallest distance. A null
        // result means no tagged, idle video overlaps the band, so nothing starts.
        VideoCandidate maxChosenVideoCandidate = findPlayableVideo(candidateList, baseLineMin, baseLineMax);
        if (maxChosenVideoCandidate != null && VideoCandidate.viewOf(maxChosenVideoCandidate) != null) {
            VideoCandidate.viewOf(maxChosenVideoCandidate).startPlay();
            // onPlayChanged(true) is reported only after startPlay has been called.
            if (callback != null)
                callback.onPlayChanged(true);
        }
    }
    
    
    /**
     * 自动播放RecyclerView中的视频
     */
    public static void autoPlayRecyclerView(Activity activity, RecyclerView recyclerView, int autoPlayVideoViewId, AutoPlayCallback callback) {
        // Same gates and selection as autoPlayListView, applied to a RecyclerView.
        if (activity == null) return;
        int autoPlaySetting = AppPrefs.getInstance().getAutoPlay();
        if (autoPlaySetting == 2) {
            return;
        } else if (autoPlaySetting == 1 && !NetworkUtils.isWifi(activity)) {
            return;
        }
        if (callback != null)
            if (callback.isBlocked()) return;
        if (recyclerView == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        // The visible-range lookups below come from LinearLayoutManager, so only it and its
        // subclasses are handled; any other manager ends the call.
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Both positions include partly visible items. With no children, both are
        // RecyclerView.NO_POSITION (-1), and the single pass for -1 finds no view.
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        
        List<VideoCandidate> candidateList = new ArrayList<>();
        Rect nestScrollParentRect = ViewTextUtils.getGlobalVisibleRect(recyclerView);
        int baseLine = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getBaseRatio());
        int baseLineMin = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getLowerRatio());
        int baseLineMax = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getUpperRatio());
        int minVideoCenterHeight = Integer.MAX_VALUE;
        
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View childView = linearLayoutManager.findViewByPosition(i);
            if (childView == null) continue;
            AutoPlayVideoView autoPlayVideoView = childView.findViewById(autoPlayVideoViewId);
            int centerPointRatio = Math.abs(baseLine - ViewTextUtils.getGlobalVisibleRect(autoPlayVideoView).centerY());
            minVideoCenterHeight = Math.min(centerPointRatio, minVideoCenterHeight);
            if (autoPlayVideoView != null && autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                
                // As in the list version, a playing tagged video ends the call without starting
                // another.
                if (autoPlayVideoView.isVideoPlaying()) {
                    return;
                }
                
                candidateList.add(new VideoCandidate(autoPlayVideoView, centerPointRatio));
            }
        }
        
        VideoCandidate maxChosenVideoCandidate = findPlayableVideo(candidateList, baseLineMin, baseLineMax);
        if (maxChosenVideoCandidate != null && VideoCandidate.viewOf(maxChosenVideoCandidate) != null) {
            VideoCandidate.viewOf(maxChosenVideoCandidate).startPlay();
            if (callback != null)
                callback.onPlayChanged(true);
        }
    }
    
    /**
     * Returns the first candidate in list order whose visible rect overlaps the band [baseLineMin,
     * baseLineMax] as closed ranges. Returns null if none does or the list is empty.
     */
    @Nullable
    public static VideoCandidate findPlayableVideo(List<VideoCandidate> candidateList, int baseLineMin, int baseLineMax) {
        ListUtils.checkNotNull(candidateList);
        for (int i = 0, size = ListUtils.getSize(candidateList); i < size; i++) {
            VideoCandidate candidate = candidateList.get(i);
            AutoPlayVideoView autoPlayVideoView = VideoCandidate.viewOf(candidate);
            int[] location = ViewTextUtils.getLocationOnScreen(autoPlayVideoView);
            Rect rect = ViewTextUtils.getGlobalVisibleRect(autoPlayVideoView);
            // The two comparisons together require location[1] == rect.top. The y from
            // getLocationOnScreen must equal the top of the visible rect, or the candidate is
            // never chosen.
            if (location[1] <= rect.top && location[1] >= rect.top) {
                // The three tests together cover every overlap: the rect spans a band edge, or its
                // top or its bottom lies inside the band. With band 585..1215, a rect of 100..600
                // passes the first test, 700..900 passes the second, and 1300..1800 passes none.
                boolean result = rect.top <= baseLineMin && baseLineMin <= rect.bottom || rect.top <= baseLineMax && baseLineMax <= rect.bottom;
                if (result) return candidate;

                result = baseLineMin <= rect.top && rect.top <= baseLineMax;
                if (result) return candidate;

                result = baseLineMin <= rect.bottom && rect.bottom <= baseLineMax;
                if (result) return candidate;
            }
            
        }
        return null;
    }
    
    /**
     * There is no preference, network or activity gate here. Only a null list or adapter ends the
     * call early, and activity is used only by the release listener and the recursive call.
     */
    public static void refreshListVideos(final Activity activity, AbsListView absListView, int autoPlayVideoViewId, boolean forceStop, AutoPlayCallback callback) {
        if (absListView == null) return;
        
        ListAdapter adapter = absListView.getAdapter();
        if (adapter == null) return;
        
        // One builder is made per call and passed to each stopVideo below. Its listener decides
        // how the MediaPlayer given to onRelease is released.
        UniversalVideoView.Builder builder = new UniversalVideoView.Builder()
                .setReleaseListener(new UniversalVideoView.PlayerReleaseListener() {
                    @Override
                    public boolean onRelease(final MediaPlayer mp) {
                        if (mp == null) return false;
                        // Returns true only when release was queued on a BaseActionActivity
                        // through postToQueueUnique. A null player or any other activity returns
                        // false without releasing.
                        if (activity != null && activity instanceof BaseActionActivity) {
                            ((BaseActionActivity) activity).postToQueueUnique(new Runnable() {
                                public void run() {
                                    mp.release();
                                }
                            });
                            return true;
                        }
                        return false;
                    }
                });
        
        // Stops every tagged child, whether playing or not, then reports false once even if
        // nothing was playing.
        if (forceStop) {
            for (int i = 0, childCount = absListView.getChildCount(); i < childCount; i++) {
                View childView = absListView.getChildAt(i);
                if (childView == null) continue;
                AutoPlayVideoView autoPlayVideoView = childView.findViewById(autoPlayVideoViewId);
                if (autoPlayVideoView != null && autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                    autoPlayVideoView.stopVideo(builder);
                }
            }
            if (callback != null)
                callback.onPlayChanged(false);
        } else {
            List<VideoCandidate> candidateList = new ArrayList<>();
            Rect nestScrollParentRect = ViewTextUtils.getGlobalVisibleRect(absListView);
            int baseLine = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getBaseRatio());
            int baseLineMin = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getLowerRatio());
            int baseLineMax = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getUpperRatio());
            int scrollBaseLineMin = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getMinRatio());
            int scrollBaseLineMax = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getMaxRatio());
            int minVideoCenterHeight = Integer.MAX_VALUE;
            VideoCandidate prevChosenVideoCandidate = null;
            for (int i = 0, childCount = absListView.getChildCount(); i < childCount; i++) {
                View childView = absListView.getChildAt(i);
                if (childView == null) continue;
                AutoPlayVideoView autoPlayVideoView = childView.findViewById(autoPlayVideoViewId);
                if (autoPlayVideoView != null && autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                    
                    int centerPointRatio = Math.abs(baseLine - ViewTextUtils.getGlobalVisibleRect(autoPlayVideoView).centerY());
                    // minVideoCenterHeight counts only tagged children here, so shouldDefer
                    // compares the current video against those alone.
                    minVideoCenterHeight = Math.min(centerPointRatio, minVideoCenterHeight);
                    VideoCandidate candidate = new VideoCandidate(autoPlayVideoView, centerPointRatio);
                    // A video counts as current when it is playing or merely started. If several
                    // qualify, the last one in child order becomes prevChosenVideoCandidate.
                    if (autoPlayVideoView.isVideoPlaying() || autoPlayVideoView.isPlayStarted()) {
                        prevChosenVideoCandidate = candidate;
                    }
                    candidateList.add(candidate);
                }
            }
            
            // When nothing is playing and the callback is blocked, one recursive pass with
            // forceStop true stops all tagged children and reports false. That branch does not
            // recurse again.
            if (prevChosenVideoCandidate == null) {
                if (callback != null)
                    if (callback.isBlocked())
                        refreshListVideos(activity, absListView, autoPlayVideoViewId, true, callback);
            } else {
                // Only the current video is ever stopped here; starting a replacement is left to
                // the autoPlay path.
                if (shouldDefer(candidateList, prevChosenVideoCandidate, baseLineMin, baseLineMax, scrollBaseLineMin, scrollBaseLineMax, minVideoCenterHeight)) {
                    VideoCandidate.viewOf(prevChosenVideoCandidate).stopVideo(builder);
                    if (callback != null)
                        callback.onPlayChanged(false);
                }
            }
            
            
        }
    }
    
    /**
     * RecyclerView counterpart of refreshListVideos, limited to LinearLayoutManager positions from
     * the first to the last visible item.
     */
    public static void refreshRecyclerVideos(final Activity activity, RecyclerView recyclerView, int autoPlayVideoViewId, boolean forceStop, AutoPlayCallback callback) {
        if (recyclerView == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        
        UniversalVideoView.Builder builder = new UniversalVideoView.Builder()
                .setReleaseListener(new UniversalVideoView.PlayerReleaseListener() {
                    @Override
                    public boolean onRelease(final MediaPlayer mp) {
                        if (mp == null) return false;
                        if (activity != null && activity instanceof BaseActionActivity) {
                            ((BaseActionActivity) activity).postToQueueUnique(new Runnable() {
                                public void run() {
                                    // Any exception from release is swallowed, so the queued job
                                    // cannot throw.
                                    try {
                                        mp.release();
                                    } catch (
                                            Exception ignore
                                    ) {
                                    }
                                }
                            });
                            return true;
                        }
                        return false;
                    }
                });
        
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // The forced stop covers only positions inside the first-to-last visible range.
        if (forceStop) {
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View childView = linearLayoutManager.findViewByPosition(i);
                if (childView == null) continue;
                AutoPlayVideoView autoPlayVideoView = childView.findViewById(autoPlayVideoViewId);
                if (autoPlayVideoView != null && autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                    autoPlayVideoView.stopVideo(builder);
                }
            }
            
            if (callback != null)
                callback.onPlayChanged(false);
        } else {
            
            List<VideoCandidate> candidateList = new ArrayList<>();
            Rect nestScrollParentRect = ViewTextUtils.getGlobalVisibleRect(recyclerView);
            int baseLine = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getBaseRatio());
            int baseLineMin = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getLowerRatio());
            int baseLineMax = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getUpperRatio());
            int scrollBaseLineMin = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getMinRatio());
            int scrollBaseLineMax = nestScrollParentRect.top + Math.round(nestScrollParentRect.height() * getMaxRatio());
            int minVideoCenterHeight = Integer.MAX_VALUE;
            
            VideoCandidate prevChosenVideoCandidate = null;
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View childView = linearLayoutManager.findViewByPosition(i);
                if (childView == null) continue;
                AutoPlayVideoView autoPlayVideoView = childView.findViewById(autoPlayVideoViewId);
                if (autoPlayVideoView != null && autoPlayVideoView.getTag() != null && (boolean) autoPlayVideoView.getTag()) {
                    
                    int centerPointRatio = Math.abs(baseLine - ViewTextUtils.getGlobalVisibleRect(autoPlayVideoView).centerY());
                    minVideoCenterHeight = Math.min(centerPointRatio, minVideoCenterHeight);
                    VideoCandidate candidate = new VideoCandidate(autoPlayVideoView, centerPointRatio);
                    if (autoPlayVideoView.isVideoPlaying() || autoPlayVideoView.isPlayStarted()) {
                        prevChosenVideoCandidate = candidate;
                    }
                    candidateList.add(candidate);
                }
            }
            
            // Same single extra forceStop pass as the list version when nothing plays and the
            // callback is blocked.
            if (prevChosenVideoCandidate == null) {
                if (callback != null)
                    if (callback.isBlocked())
                        refreshRecyclerVideos(activity, recyclerView, autoPlayVideoViewId, true, callback);
            } else {
                if (shouldDefer(candidateList, prevChosenVideoCandidate, baseLineMin, baseLineMax, scrollBaseLineMin, scrollBaseLineMax, minVideoCenterHeight)) {
                    VideoCandidate.viewOf(prevChosenVideoCandidate).stopVideo(builder);
                    if (callback != null)
                        callback.onPlayChanged(false);
                }
            }
        }
    }
    
    /**
     * 当前视频应停止：有更靠近基线的候选视频，或它已移出滚动区域
     */
    public static boolean shouldDefer(List<VideoCandidate> candidateList, VideoCandidate prevVideoCandidate, int baseLineMin, int baseLineMax, int scrollBaseLineMin, int scrollBaseLineMax, int minVideoCenterHeight) {
        // A null current video never stops. Otherwise it stops when findPlayableVideo picks a
        // different candidate at least 11 px nearer the base line. With the current video at 300,
        // a pick at 285 stops it (285 < 290), but a pick at 295 does not.
        boolean shouldSuspend = prevVideoCandidate != null;
        if (shouldSuspend) {
            VideoCandidate maxChosenVideoCandidate = findPlayableVideo(candidateList, baseLineMin, baseLineMax);
            shouldSuspend = maxChosenVideoCandidate != null && maxChosenVideoCandidate != prevVideoCandidate && VideoCandidate.distanceOf(maxChosenVideoCandidate) < VideoCandidate.distanceOf(prevVideoCandidate) - 10;
            if (!shouldSuspend) {
                AutoPlayVideoView prevAutoPlayVideoView = VideoCandidate.viewOf(prevVideoCandidate);
                // Failing that, a video that is the nearest of all tagged children stops once its
                // visible rect lies wholly outside the scroll band. With band 485..1260, a rect of
                // 0..480 stops (480 ≤ 485) and a rect of 0..500 keeps playing. A video that is
                // neither nearest nor outdone keeps playing.
                if (VideoCandidate.distanceOf(prevVideoCandidate) == minVideoCenterHeight) {
                    Rect rect = ViewTextUtils.getGlobalVisibleRect(prevAutoPlayVideoView);
                    shouldSuspend = rect.bottom <= scrollBaseLineMin || scrollBaseLineMax <= rect.top;
                }
            }
        }
        return shouldSuspend;
    }
    
    /**
     * These entry points fix the view id to R.id.auto_play_video_view. The refresh pair passes
     * forceStop false and the release pair passes true.
     */
    public static void autoPlayList(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        autoPlayListView(activity, absListView, R.id.auto_play_video_view, callback);
    }
    
    public static void autoPlayRecycler(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        autoPlayRecyclerView(activity, recyclerView, R.id.auto_play_video_view, callback);
    }
    
    public static void refreshList(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        refreshListVideos(activity, absListView, R.id.auto_play_video_view, false, callback);
    }
    
    public static void refreshRecycler(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        refreshRecyclerVideos(activity, recyclerView, R.id.auto_play_video_view, false, callback);
    }
    
    public static void releaseListVideos(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        refreshListVideos(activity, absListView, R.id.auto_play_video_view, true, callback);
    }
    
    public static void releaseRecyclerVideos(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        refreshRecyclerVideos(activity, recyclerView, R.id.auto_play_video_view, true, callback);
    }
    
    
    // While the list scrolls: the video in view plays.
    public static void autoPlay(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        autoPlayList(activity, absListView, callback);
    }

    public static void autoPlay(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        autoPlayRecycler(activity, recyclerView, callback);
    }

    /**
     * Further aliases of autoPlayList or autoPlayRecycler; they add no logic.
     */
    public static void handleScroll(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        autoPlayList(activity, absListView, callback);
    }

    public static void handleScroll(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        autoPlayRecycler(activity, recyclerView, callback);
    }

    public static void onScroll(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        autoPlayList(activity, absListView, callback);
    }

    public static void onScroll(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        autoPlayRecycler(activity, recyclerView, callback);
    }

    public static void onScrolled(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        autoPlayList(activity, absListView, callback);
    }

    public static void onScrolled(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        autoPlayRecycler(activity, recyclerView, callback);
    }

    public static void onScrolling(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        autoPlayList(activity, absListView, callback);
    }

    public static void onScrolling(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        autoPlayRecycler(activity, recyclerView, callback);
    }

    public static void onListScroll(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        autoPlayList(activity, absListView, callback);
    }

    public static void onListScroll(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        autoPlayRecycler(activity, recyclerView, callback);
    }

    public static void onListScrolled(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        autoPlayList(activity, absListView, callback);
    }

    public static void onListScrolled(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        autoPlayRecycler(activity, recyclerView, callback);
    }

    // When the list stops: the video in view plays, the others stop.
    public static void handleScrollIdle(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        // Forward to refreshList or refreshRecycler with forceStop false.
        refreshList(activity, absListView, callback);
    }

    public static void handleScrollIdle(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        refreshRecycler(activity, recyclerView, callback);
    }

    public static void onScrollIdle(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        refreshList(activity, absListView, callback);
    }

    public static void onScrollIdle(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        refreshRecycler(activity, recyclerView, callback);
    }

    public static void onScrollStateIdle(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        refreshList(activity, absListView, callback);
    }

    public static void onScrollStateIdle(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        refreshRecycler(activity, recyclerView, callback);
    }

    public static void playOnScrollIdle(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        refreshList(activity, absListView, callback);
    }

    public static void playOnScrollIdle(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        refreshRecycler(activity, recyclerView, callback);
    }

    // When the page hides or pauses: every video stops.
    public static void handleHideVideo(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        // Forward to the release methods, so they take the forceStop pass, which also reports
        // onPlayChanged(false).
        releaseListVideos(activity, absListView, callback);
    }

    public static void handleHideVideo(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        releaseRecyclerVideos(activity, recyclerView, callback);
    }

    public static void hideVideo(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        releaseListVideos(activity, absListView, callback);
    }

    public static void hideVideo(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        releaseRecyclerVideos(activity, recyclerView, callback);
    }

    public static void hideVideoView(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        releaseListVideos(activity, absListView, callback);
    }

    public static void hideVideoView(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        releaseRecyclerVideos(activity, recyclerView, callback);
    }

    public static void pause(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        releaseListVideos(activity, absListView, callback);
    }

    public static void pause(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        releaseRecyclerVideos(activity, recyclerView, callback);
    }

    public static void stopPlay(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        releaseListVideos(activity, absListView, callback);
    }

    public static void stopPlay(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        releaseRecyclerVideos(activity, recyclerView, callback);
    }

    public static void stopVideoPlay(Activity activity, AbsListView absListView, AutoPlayCallback callback) {
        releaseListVideos(activity, absListView, callback);
    }

    public static void stopVideoPlay(Activity activity, RecyclerView recyclerView, AutoPlayCallback callback) {
        releaseRecyclerVideos(activity, recyclerView, callback);
    }

    /**
     * Lets the caller veto autoplay and be told when a start or stop is made.
     */
    public interface AutoPlayCallback {
        /**
         * True makes autoPlay return before measuring, and makes a refresh with nothing playing
         * force-stop all tagged videos.
         */
        boolean isBlocked();
        
        /**
         * Receives true after startPlay and false after a stop performed by these helpers.
         */
        void onPlayChanged(boolean isVideoPlaying);
    }
    
    /**
     * Pairs a view with its distance from the base line; compareTo orders candidates by that
     * distance, ascending.
     */
    public static class VideoCandidate implements Comparable {
        public final AutoPlayVideoView view;
        public final int distance;
        
        
        public VideoCandidate(AutoPlayVideoView view, int distance) {
            this.view = view;
            this.distance = distance;
        }
        
        /**
         * The static accessors dereference the wrapper, so passing a null candidate throws
         * NullPointerException.
         */
        public static AutoPlayVideoView viewOf(VideoCandidate wrapper) {
            return wrapper.view;
        }
        
        public static int distanceOf(VideoCandidate wrapper) {
            return wrapper.distance;
        }
        
        @Override
        public int compareTo(Object other) {
            // A null or non-candidate argument returns 1, which ranks this candidate after it.
            if (other == null) return 1;
            if (!(other instanceof VideoCandidate)) return 1;
            return Integer.compare(this.distance, ((VideoCandidate) other).distance);
        }
    }
}
