/*
 * Tracks what the user sees on each Activity page and reports three kinds of result: exposure
 * events per view, action records per child of a registered view, and a page report for a page
 * entered within 5 s of a selection on the page that just exited. Public entry points only capture
 * a timestamp and weak references, then post the work to one background HandlerThread, which owns
 * the event maps, the pending-view list and the page fields. Steps that touch views, such as
 * adding or removing the scroll listener and reading a WebView's size, are sent to the UI thread
 * with runOnUiThread. A scan request walks the view tree, passes the visible views to
 * ViewScanRunnable on the UI thread, which posts PostScanRunnable back to the handler to close and
 * extend exposure events; scrolling schedules a debounced action scan. On page exit every open
 * event and record is closed at the exit time, then flattened, sorted, sent to the listener and to
 * m.b(), and cleared, and the scroll listeners are removed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.k;
import com.baidu.mobstat.m;
import com.baidu.mobstat.p;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Used through INSTANCE. Its fields and the static helpers at the end are public so the two scan
 * runnables can drive it. The maps, pendingViews and page fields are only touched from tasks on
 * the handler thread, while registeredViews and the scroll listener are also used on the UI
 * thread.
 */
@NBSInstrumented
public class FeedViewCrawler {

    /**
     * Created when the class loads, which also starts the background thread.
     */
    public static final FeedViewCrawler INSTANCE = new FeedViewCrawler();

    /**
     * Bound to the looper of feedViewCrawlerThread, so posted tasks run one at a time in posting
     * order; every method that reads or writes the event and record maps is reached only from such
     * tasks.
     */
    public Handler handler;
    /**
     * Non-empty "title" entry of p.j0 for the selected element's parent; reportPageExposure sends
     * nothing while it is empty.
     */
    public String pageTitle;
    /**
     * Value of p.S for the activity where the last accepted selection happened; set to empty by
     * resetPageState.
     */
    public String lastPageName;
    /**
     * Value of p.S for the activity that exited last; set in finishPage and compared against by
     * startPage and isQuickBounce.
     */
    public String currentPageName;

    /**
     * Time of the last accepted selection in ms. It is 0 after a reset or after a different page
     * exits, and then the 5000 ms window in isQuickBounce cannot be met by wall-clock enter times.
     */
    public long pageStartTime = 0;
    /**
     * p.H of the selected element; reportPageExposure needs it non-empty.
     */
    public String viewKey;

    /**
     * Application context taken in startPage and used for the dp conversions and the m.b() calls;
     * null until the first page start.
     */
    public Context appContext;
    /**
     * Enter time of the current page; it starts the page-report duration and the 50 ms dwell
     * check.
     */
    public long activityStartTime;
    /**
     * True while the current page qualifies for a page report. It is decided at each page start
     * that passes the p.t check and read when the page exits.
     */
    public boolean hasPendingBatch = false;
    /**
     * One listener object for all registered views, so the object removed on exit is the same one
     * that was added.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Set by onPageEnter and cleared by the first PostScanRunnable after it runs one immediate
     * action scan; onPageExit clears it too.
     */
    public boolean enabled = true;
    /**
     * Views carrying the scroll listener. Synchronized because the UI thread adds and clears
     * entries while the handler thread reads and prunes them.
     */
    public List<WeakReference<View>> registeredViews = Collections.synchronizedList(new ArrayList<WeakReference<View>>());
    /**
     * Volatile because setTrackMode writes it on the caller's thread without posting, while
     * isIgnored reads it on the handler and UI threads.
     */
    public volatile TrackConfig.TrackMode trackMode = TrackConfig.TrackMode.TRACK_ALL;
    /**
     * Size candidates for the page report: the largest area first, the decor view last. Built once
     * per pending page.
     */
    public List<WeakReference<View>> pendingViews = new ArrayList<WeakReference<View>>();

    /**
     * Weak reference to the most recently started activity; the scroll listener and the back-key
     * handler read it when they fire.
     */
    public WeakReference<Activity> activityRef;
    /**
     * p.i0 of the selected element; it is copied into the page report.
     */
    public boolean pageFlag;
    /**
     * Exposure events per view. WeakReference does not override equals, so keys only match
     * themselves, and lookups scan the referents with findEventEntry instead of calling get.
     */
    public HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEvents = new HashMap<WeakReference<View>, ArrayList<ViewEvent>>();
    /**
     * Action records per view, grouped under the key from buildRecordKey; looked up the same way
     * through findViewEntry.
     */
    public HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> actionRecords = new HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>>();

    public long lastEventTime;
    /**
     * Keeps later scans of the same pending page from rebuilding pendingViews; reset after the
     * page report.
     */
    public boolean listBuilt;
    /**
     * Last delayed scan posted by postScrollScan, kept so a newer scroll can cancel it.
     */
    public Runnable pendingScrollRunnable = null;
    /**
     * Optional; all three of its methods are called on the handler thread.
     */
    public CrawlListener callback;
    /**
     * Output of buildElementDesc for the selected element, copied into the page report.
     */
    public String elementDesc;
    /**
     * Written on the UI thread by fetchWebContentSize and read by getContentSize, both under
     * webLock. The values persist between fetches.
     */
    public float contentHeight = 0;
    public float contentScale = 0;
    public Object webLock = new Object();

    /**
     * Starts the dedicated HandlerThread; the handler on its looper is the queue for all
     * bookkeeping.
     */
    public FeedViewCrawler() {
        HandlerThread handlerThread = new HandlerThread("feedViewCrawlerThread");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }

    public static FeedViewCrawler getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the enter time on the caller's thread so queue delay does not shift it. The posted
     * task sets enabled again, so the next PostScanRunnable runs an immediate action scan, and
     * then calls startPage. The weak reference keeps the queued task from holding the activity; if
     * the activity is gone, only enabled is set.
     */
    public void onPageEnter(final Activity activity) {
        if (activity == null) {
            return;
        }
        final WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        final long timestamp = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                enabled = true;
                Activity activity = weakReference.get();
                if (activity == null) {
                    return;
                }
                startPage(activity, timestamp);
            }
        });
    }

    /**
     * Queues a view-tree scan stamped with the request time; every event this scan produces uses
     * that one timestamp.
     */
    public void onPageScanRequested(final Activity activity) {
        if (activity == null) {
            return;
        }
        final WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        final long timestamp = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = weakReference.get();
                if (activity == null) {
                    return;
                }
                collectVisibleViews(activity, timestamp);
            }
        });
    }

    /**
     * Queues exit handling with the exit time. enabled is cleared even when the activity has
     * already been collected, but finishPage is then skipped and open events stay open.
     */
    public void onPageExit(Activity activity) {
        if (activity == null) {
            return;
        }
        final WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        final long timestamp = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                enabled = false;
                Activity activity = weakReference.get();
                if (activity == null) {
                    return;
                }
                finishPage(activity, timestamp);
            }
        });
    }

    /**
     * Queues updatePageInfo stamped with the selection time; the task is dropped when either weak
     * reference has been cleared by the time it runs.
     */
    public void onViewSelected(final View view, Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        final WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        final WeakReference<View> viewRef = new WeakReference<View>(view);
        final long timestamp = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = weakReference.get();
                if (activity == null) {
                    return;
                }
                View target = viewRef.get();
                if (target == null) {
                    return;
                }
                updatePageInfo(view, activity, timestamp);
            }
        });
    }

    /**
     * Acts only when the back key is released. On the handler thread, if the last selection was
     * made on the activity now in activityRef, that selection is forgotten, so backing out of its
     * page cannot start a page report from it.
     */
    public void onBackKey(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return;
        }
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return;
        }
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activityRef == null) {
                    return;
                }
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                String pageName = p.S(activity);
                if (TextUtils.isEmpty(lastPageName)) {
                    return;
                }
                if (lastPageName.equals(pageName)) {
                    resetPageState();
                }
            }
        });
    }

    /**
     * Applies at once without posting. Views that already carry the listener keep it, but
     * collectViews, addScrollListener and scanViews check isIgnored again on each pass.
     */
    public void setTrackMode(TrackConfig.TrackMode trackMode) {

        this.trackMode = trackMode;
    }

    /**
     * Parses the area configuration on the handler thread after any work already queued there. The
     * action scans and record merging that read the configuration run on that same thread, so it
     * cannot change while one of them is running.
     */
    public void recordCustomEvent(final String config) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CloseAreaConfig.getInstance().parseConfig(config);
            }
        });
    }

    public boolean isTrackingNone() {
        return trackMode == TrackConfig.TrackMode.TRACK_NONE;
    }

    /**
     * Always records the context, activity and enter time. Only when p.t returns true for the new
     * name and the last exited name does it recompute hasPendingBatch from isQuickBounce;
     * otherwise the previous flag is kept.
     */
    public final void startPage(Activity activity, long timestamp) {
        appContext = activity.getApplicationContext();
        activityRef = new WeakReference<Activity>(activity);
        activityStartTime = timestamp;
        String name = p.S(activity);
        if (p.t(name, currentPageName) == false) {
            return;
        }
        hasPendingBatch = false;
        // Example: an element on page A was selected at 10000 ms, A exited, and B starts at 12500
        // ms. 12500 − 10000 = 2500 is inside the window, so B becomes pending. A start at 15000
        // gives exactly 5000 and does not qualify.
        if (isQuickBounce(name, lastPageName, currentPageName, pageStartTime, activityStartTime, activity)) {
            hasPendingBatch = true;
        }
    }

    /**
     * The exiting page's name becomes currentPageName for the next startPage. A pending page is
     * reported, then every open event and record is closed at the exit time, dispatched and
     * cleared. Listener removal is sent to the UI thread, where ViewScanRunnable added the
     * listeners.
     */
    public final void finishPage(Activity activity, long timestamp) {
        lastEventTime = timestamp;
        currentPageName = p.S(activity);
        // A selection made on a page other than the one exiting loses its time. Example: selection
        // on A, B entered as pending, B exits; pageStartTime becomes 0, so the page after B sees a
        // wall-clock difference far above 5000 ms and cannot qualify from that selection.
        if (TextUtils.isEmpty(lastPageName) == false && lastPageName.equals(currentPageName) == false) {
            pageStartTime = 0;
        }
        // The dwell is the startPage enter time to this exit time. listBuilt is reset so the next
        // pending page builds its own candidate list.
        if (hasPendingBatch) {
            reportPageExposure(activity, activityStartTime, lastEventTime, pendingViews);
            pendingViews.clear();
            listBuilt = false;
        }

        // The order matters: records must be closed before dispatch reads them, and the clears
        // must come last because dispatch flattens from these same maps.
        finishAllEvents(viewEvents, actionRecords, timestamp);
        dispatchEvents(viewEvents);
        clearEvents(viewEvents);
        dispatchActions(actionRecords);
        clearActionRecords(actionRecords);

        // removeScrollListeners also empties registeredViews, so the next page starts with no
        // registered views.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeScrollListeners(registeredViews, getScrollListener());
                }
            });
        }
    }

    /**
     * The handler-thread half of a scan. It walks the decor tree once, builds the candidate size
     * list for a pending page, and hands the visible and scan lists to the UI thread through
     * ViewScanRunnable with the request time.
     */
    public final void collectVisibleViews(Activity activity, long timestamp) {
        HashMap<View, Integer> cacheAreaViews = new HashMap<View, Integer>();
        ArrayList<View> currentVisibleViews = new ArrayList<View>();
        ArrayList<View> needScanViews = new ArrayList<View>();
        View decorView = p.c(activity);
        collectViews(activity, decorView, cacheAreaViews, currentVisibleViews, needScanViews);

        // The list is built on the first scan made more than 50 ms after entry. Earlier scans
        // leave it unbuilt, and later ones leave it untouched while listBuilt is true.
        if (hasPendingBatch && listBuilt == false) {
            if (isDwellExceeded(activityStartTime, timestamp)) {
                List<WeakReference<View>> pending = sortViewsByArea(cacheAreaViews);
                // Appended after the sorted views, so reportPageExposure falls back to the decor
                // view when every larger candidate has been collected.
                pending.add(new WeakReference<View>(decorView));
                pendingViews = pending;
                listBuilt = true;
            }
        }

        if (activity != null) {
            activity.runOnUiThread(new ViewScanRunnable(this, needScanViews, timestamp, currentVisibleViews, activity));
        }
    }

    /**
     * Depth-first walk that fills three outputs: views to record as exposed (visible, not ignored,
     * p.Q true), views to attach the scroll listener to (every visible one), and views with a
     * non-zero area as size candidates. Children are walked even under parents that are not
     * visible.
     */
    public final void collectViews(Activity activity, View root, HashMap<View, Integer> cacheAreaViews, ArrayList<View> currentVisibleViews, ArrayList<View> needScanViews) {
        if (root == null) {
            return;
        }
        // When p.L is true, the whole subtree is skipped, not just this view.
        if (p.L(activity, root)) {
            return;
        }
        boolean visible = p.d0(root);
        if (visible && isIgnored(root) == false && p.Q(root)) {
            currentVisibleViews.add(root);
        }
        if (visible) {
            needScanViews.add(root);
        }
        // WebView and ScrollView stay size candidates even when p.d0 reports them not visible. A
        // view with zero width or height is never a candidate; for example, 1080 × 1920 stores
        // 2073600.
        if (visible || root instanceof WebView || root instanceof ScrollView) {
            int area = root.getWidth() * root.getHeight();
            if (area != 0) {
                cacheAreaViews.put(root, area);
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int index = 0; index < group.getChildCount(); index++) {
                // A failure on one child is printed and the walk continues with the next sibling.
                try {
                    View child = group.getChildAt(index);
                    collectViews(activity, child, cacheAreaViews, currentVisibleViews, needScanViews);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only for more than 50 ms. Example: entry at 1000 and scan at 1051 gives 51, true; a
     * scan at 1050 gives false, and so does a scan stamped before entry.
     */
    public final boolean isDwellExceeded(long pageEnterTime, long viewEnterTime) {
        long dwellDuration = viewEnterTime - pageEnterTime;
        if (dwellDuration > 0 && dwellDuration > 50L) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether the page being entered gets a page report. All three names must be
     * non-empty, the new page must differ from the page where the selection was made, that page
     * must be the one that exited last, the activity must not be an ExcludedActivity, and the time
     * from selection to entry must be strictly between 0 and 5000 ms.
     */
    public final boolean isQuickBounce(String currentPage, String lastPage, String activityName, long fragmentStart, long activityStart, Activity activity) {
        if (TextUtils.isEmpty(currentPage)) {
            return false;
        }
        if (TextUtils.isEmpty(lastPage)) {
            return false;
        }
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        if (currentPage.equals(lastPage)) {
            return false;
        }
        if (lastPage.equals(activityName) == false) {
            return false;
        }
        if (activity instanceof ExcludedActivity) {
            return false;
        }
        long duration = activityStart - fragmentStart;
        if (duration > 0 && duration < 5000L) {
            return true;
        }
        return false;
    }

    /**
     * Records the selected element as the source of a later page report. p.d and p.e0 resolve the
     * view to a target. When there is none, or the track mode ignores it, the earlier selection is
     * cleared unless a page is pending, because that page's report still needs pageTitle and
     * viewKey.
     */
    public final void updatePageInfo(View view, Activity activity, long timestamp) {
        View parentView = p.d(view, activity);
        View targetView = p.e0(parentView);
        if (targetView == null) {
            if (hasPendingBatch == false) {
                resetPageState();
            }
            return;
        }

        if (isIgnored(targetView)) {
            if (hasPendingBatch == false) {
                resetPageState();
            }
            return;
        }
        // These two values are what isQuickBounce tests on the next page start.
        pageStartTime = timestamp;
        lastPageName = p.S(activity);
        // Reset first, so a parent without a non-empty "title" entry leaves the title empty, which
        // later suppresses the report.
        pageTitle = "";
        Map<String, String> textMap = p.j0(parentView);
        if (textMap != null && textMap.size() > 0) {

            String title = textMap.get("title");
            if (TextUtils.isEmpty(title) == false) {
                pageTitle = textMap.get("title");
            }
        }


        viewKey = p.H(targetView, lastPageName);
        pageFlag = p.i0(targetView);

        elementDesc = buildElementDesc(activity, parentView, targetView);
    }

    /**
     * Drops references that are null or cleared, or whose view has no live ViewTreeObserver. The
     * references to drop are collected first and then removed in one removeAll, which matches them
     * by identity.
     */
    public final void pruneDeadViews(List<WeakReference<View>> views) {
        if (views == null) {
            return;
        }
        if (views.size() == 0) {
            return;
        }
        List<WeakReference<View>> validReferences = new ArrayList<WeakReference<View>>();
        for (int index = 0; index < views.size(); index++) {
            WeakReference<View> viewRef = null;
            // The UI thread may shrink the list between the size check and this read; the failed
            // get leaves the reference null, and it is then dropped.
            try {
                viewRef = views.get(index);
            } catch (Exception e) {

            }
            if (viewRef == null) {
                validReferences.add(viewRef);
                continue;
            }
            View view = viewRef.get();
            if (view == null) {
                validReferences.add(viewRef);
                continue;
            }
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer == null) {
                validReferences.add(viewRef);
                continue;
            }
            if (observer.isAlive() == false) {
                validReferences.add(viewRef);
                continue;
            }
        }
        views.removeAll(validReferences);
    }

    /**
     * Adds or extends the exposure event of one visible view at the scan time. Views failing p.Q
     * record nothing, and addEvent also drops events whose p.H name is empty.
     */
    public final void recordViewExposure(View target, Activity activity, long timestamp) {
        if (target == null) {
            return;
        }
        if (p.Q(target) == false) {
            return;
        }
        String elementName = p.H(target, p.S(activity));
        boolean singleton = p.i0(target);
        ViewEvent event = new ViewEvent(elementName, timestamp, timestamp, timestamp, singleton);
        addEvent(viewEvents, target, event);
    }

    /**
     * Closes every still-open exposure event at the scan time before new exposures are added. An
     * event is open while getLastTime equals getEndTime, which holds right after it is created or
     * extended. Closing moves getEndTime to the timestamp and leaves getLastTime at the last scan
     * that recorded the view.
     */
    public final void finishEvents(HashMap<WeakReference<View>, ArrayList<ViewEvent>> eventMap, long timestamp) {
        if (eventMap == null) {
            return;
        }
        if (eventMap.size() == 0) {
            return;
        }
        for (Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> entry : eventMap.entrySet()) {
            ArrayList<ViewEvent> eventList = entry.getValue();
            if (eventList == null) {
                continue;
            }
            if (eventList.size() == 0) {
                continue;
            }
            for (ViewEvent event : eventList) {
                long startTime = event.getEndTime();
                long lastStartTime = event.getLastTime();
                if (lastStartTime == startTime) {
                    event.setEndTime(timestamp);
                }
            }
        }
    }

    /**
     * Merges an exposure into the view's list. A record with the same name and isSingleton flag is
     * reused if it is still open (getLastTime ≥ getEndTime) or was closed at this same time.
     * Example: created at 100 (end 100, last 100); the scan at 200 closes it (end 200, last 100);
     * seen at 200, end 200 matches and last becomes 200. If it is missed at 200 and seen at 300,
     * 200 ≠ 300 and 100 < 200, so a new event starts.
     */
    public final void addEvent(HashMap<WeakReference<View>, ArrayList<ViewEvent>> eventMap, View target, ViewEvent newEvent) {
        String elementName = newEvent.getName();
        long initialTime = newEvent.getEndTime();
        long eventTime = newEvent.getLastTime();
        boolean patternFlag = newEvent.isSingleton();
        // Events with an empty name are never stored.
        if (TextUtils.isEmpty(elementName)) {
            return;
        }

        LinkedHashMap<WeakReference<View>, ArrayList<ViewEvent>> entry = findEventEntry(eventMap, target);
        WeakReference<View> weakReference = null;
        ArrayList<ViewEvent> records = null;
        if (entry != null && entry.size() > 0) {
            Iterator<Map.Entry<WeakReference<View>, ArrayList<ViewEvent>>> iterator = entry.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> firstEntry = iterator.next();
                weakReference = firstEntry.getKey();
                records = firstEntry.getValue();
            }
        }
        ViewEvent matchedEvent = null;
        if (records != null) {
            for (ViewEvent record : records) {
                String recordName = record.getName();
                long recordInitialTime = record.getEndTime();
                long recordEventTime = record.getLastTime();
                boolean recordPatternFlag = record.isSingleton();

                if (elementName.equals(recordName) && patternFlag == recordPatternFlag && (recordEventTime >= recordInitialTime || recordInitialTime == initialTime)) {
                    matchedEvent = record;
                    break;
                }
            }
        }
        if (matchedEvent == null) {
            if (records == null) {
                records = new ArrayList<ViewEvent>();
            }
            records.add(newEvent);
            if (weakReference == null) {
                weakReference = new WeakReference<View>(target);
            }
            // Reusing the found key keeps one entry per view; a fresh WeakReference would not
            // equal the existing key and would add a second entry.
            eventMap.put(weakReference, records);
            return;
        }
        matchedEvent.setEndTime(initialTime);
        matchedEvent.setLastTime(eventTime);
    }

    /**
     * Linear scan by referent identity that skips cleared references. It returns the matching key
     * and list as a one-entry map so the caller gets both, or null when the view has no entry.
     */
    public final LinkedHashMap<WeakReference<View>, ArrayList<ViewEvent>> findEventEntry(HashMap<WeakReference<View>, ArrayList<ViewEvent>> eventMap, View target) {
        for (Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> entry : eventMap.entrySet()) {
            WeakReference<View> weakReference = entry.getKey();
            if (weakReference == null) {
                continue;
            }
            View view = weakReference.get();
            if (view == null) {
                continue;
            }
            if (view == target) {
                LinkedHashMap<WeakReference<View>, ArrayList<ViewEvent>> matched = new LinkedHashMap<WeakReference<View>, ArrayList<ViewEvent>>(1);
                matched.put(weakReference, entry.getValue());
                return matched;
            }
        }
        return null;
    }

    /**
     * Merges an action record into the target view's groups. Records with an empty k() or m() are
     * dropped. A candidate from any of the view's groups that is equal under isSameRecord, and
     * whose r() is at least its q() or whose q() equals the new record's q(), is updated in place.
     * Otherwise the record is appended under its buildRecordKey group, and the view entry or the
     * group is created as needed.
     */
    public final void addActionRecord(HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> actionMap, View target, k record) {
        if (target == null) {
            return;
        }
        long recordTime = record.r();
        long highPriorityTime = record.q();
        String type = record.k();
        String elementName = record.m();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (TextUtils.isEmpty(elementName)) {
            return;
        }
        HashMap<String, ArrayList<k>> groupRecords = null;
        LinkedHashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> targetRecord = findViewEntry(actionMap, target);
        WeakReference<View> weakReference = null;
        if (targetRecord != null && targetRecord.size() > 0) {
            Iterator<Map.Entry<WeakReference<View>, HashMap<String, ArrayList<k>>>> iterator = targetRecord.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<WeakReference<View>, HashMap<String, ArrayList<k>>> firstEntry = iterator.next();
                weakReference = firstEntry.getKey();
                groupRecords = firstEntry.getValue();
            }
        }
        k matchedRecord = null;
        if (groupRecords != null) {
            for (Map.Entry<String, ArrayList<k>> entry : groupRecords.entrySet()) {
                ArrayList<k> records = entry.getValue();
                if (records == null) {
                    continue;
                }
                if (records.size() == 0) {
                    continue;
                }
                for (k candidate : records) {
                    long candidateRecordTime = candidate.r();
                    long candidateHighPriorityTime = candidate.q();
                    if (isSameRecord(candidate, record) == false) {
                        continue;
                    }
                    if (candidateRecordTime >= candidateHighPriorityTime || candidateHighPriorityTime == record.q()) {
                        matchedRecord = candidate;
                        break;
                    }
                }
            }
        }
        if (matchedRecord == null) {
            // A record whose group key is empty is not stored at all.
            String groupKey = buildRecordKey(record);
            if (TextUtils.isEmpty(groupKey)) {
                return;
            }
            if (groupRecords == null) {
                groupRecords = new HashMap<String, ArrayList<k>>();
                ArrayList<k> recordList = new ArrayList<k>();
                recordList.add(record);
                groupRecords.put(groupKey, recordList);
                if (weakReference == null) {
                    weakReference = new WeakReference<View>(target);
                }
                actionMap.put(weakReference, groupRecords);
            } else {
                ArrayList<k> recordList = groupRecords.get(groupKey);
                if (recordList == null) {
                    recordList = new ArrayList<k>();
                    recordList.add(record);
                    groupRecords.put(groupKey, recordList);
                } else {
                    recordList.add(record);
                }
            }
        } else {
            // The candidate receives the new record's q() and r() values through e and h, then f
            // with its own q() minus p() as text, read after e.
            matchedRecord.e(highPriorityTime);
            matchedRecord.h(recordTime);
            matchedRecord.f(String.valueOf(matchedRecord.q() - matchedRecord.p()));
        }
    }

    /**
     * k.b receives the same seven fields that isSameRecord compares, in the order a, g, j, k, l,
     * m, n.
     */
    public final String buildRecordKey(k info) {
        String keyValue = k.b(info.a(), info.g(), info.j(), info.k(), info.l(), info.m(), info.n());
        return keyValue;
    }

    /**
     * The same identity lookup as findEventEntry, for the action map.
     */
    public final LinkedHashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> findViewEntry(HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> actionMap, View target) {
        for (Map.Entry<WeakReference<View>, HashMap<String, ArrayList<k>>> entry : actionMap.entrySet()) {
            WeakReference<View> weakReference = entry.getKey();
            if (weakReference == null) {
                continue;
            }
            View view = weakReference.get();
            if (view == null) {
                continue;
            }
            if (view == target) {
                LinkedHashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> matched = new LinkedHashMap<WeakReference<View>, HashMap<String, ArrayList<k>>>();
                matched.put(weakReference, entry.getValue());
                return matched;
            }
        }
        return null;
    }

    /**
     * Equal only when all seven fields match: the strings through isSameString, the path arrays
     * through isSameArray, and n() directly. Every comparison is symmetric, so the argument order
     * does not matter.
     */
    public final boolean isSameRecord(k current, k candidate) {
        String candidateText = candidate.a();
        String candidateViewId = candidate.g();
        JSONArray candidatePath = candidate.j();
        String candidateType = candidate.k();
        String candidateTitle = candidate.l();
        String candidateName = candidate.m();
        boolean candidateSingleton = candidate.n();

        String currentText = current.a();
        String currentViewId = current.g();
        JSONArray currentPath = current.j();
        String currentType = current.k();
        String currentTitle = current.l();
        String currentName = current.m();
        boolean currentSingleton = current.n();

        if (isSameString(currentText, candidateText) == false) {
            return false;
        }
        if (isSameString(currentViewId, candidateViewId) == false) {
            return false;
        }
        if (isSameArray(currentPath, candidatePath) == false) {
            return false;
        }
        if (isSameString(currentType, candidateType) == false) {
            return false;
        }
        if (isSameString(currentTitle, candidateTitle) == false) {
            return false;
        }
        if (isSameString(currentName, candidateName) == false) {
            return false;
        }
        if (currentSingleton != candidateSingleton) {
            return false;
        }
        return true;
    }

    /**
     * The same reference, including both null, counts as equal. Otherwise a null or empty side
     * makes the pair unequal; for example, null against an empty string gives false.
     */
    public final boolean isSameString(String current, String candidate) {
        if (current == candidate) {
            return true;
        }
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(candidate)) {
            return false;
        }
        return current.equals(candidate);
    }

    /**
     * Compares the arrays by their string form, so different objects with the same elements in the
     * same order match. Both null match; one null does not.
     */
    public final boolean isSameArray(JSONArray current, JSONArray candidate) {
        if (current == null && candidate == null) {
            return true;
        } else if (current != null && candidate != null) {
            String currentStr = NBSJSONArrayInstrumentation.toString(current);
            String candidateStr = NBSJSONArrayInstrumentation.toString(candidate);
            return isSameString(currentStr, candidateStr);
        } else {
            return false;
        }
    }

    /**
     * The page-exit form of finishEvents and finishActionRecords together. It closes open exposure
     * events the same way, and for each action record whose r() equals q() it calls e with the
     * exit time and f with q() − p() as text. Unlike those two, it has no guard for null maps.
     */
    public final void finishAllEvents(HashMap<WeakReference<View>, ArrayList<ViewEvent>> eventMap, HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> actionMap, long timestamp) {
        for (Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> entry : eventMap.entrySet()) {
            ArrayList<ViewEvent> events = entry.getValue();
            if (events == null) {
                continue;
            }
            if (events.size() == 0) {
                continue;
            }
            for (ViewEvent event : events) {
                long startTime = event.getEndTime();
                long lastStartTime = event.getLastTime();
                if (lastStartTime == startTime) {
                    event.setEndTime(timestamp);
                }
            }
        }

        for (Map.Entry<WeakReference<View>, HashMap<String, ArrayList<k>>> entry : actionMap.entrySet()) {
            HashMap<String, ArrayList<k>> groupRecords = entry.getValue();
            if (groupRecords == null) {
                continue;
            }
            if (groupRecords.size() == 0) {
                continue;
            }
            for (Map.Entry<String, ArrayList<k>> subEntry : groupRecords.entrySet()) {
                ArrayList<k> records = subEntry.getValue();
                if (records == null) {
                    continue;
                }
                if (records.size() == 0) {
                    continue;
                }
                for (k record : records) {
                    long startTime = record.r();
                    long lastStartTime = record.q();
                    if (startTime == lastStartTime) {
                        record.e(timestamp);
                        record.f(String.valueOf(record.q() - record.p()));
                    }
                }
            }
        }
    }

    /**
     * Runs at the start of each action scan, so records left open by the previous scan are closed
     * at this scan's time before new ones are merged.
     */
    public final void finishActionRecords(HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> actionMap, long timestamp) {
        if (actionMap == null) {
            return;
        }
        if (actionMap.size() == 0) {
            return;
        }
        for (Map.Entry<WeakReference<View>, HashMap<String, ArrayList<k>>> entry : actionMap.entrySet()) {
            HashMap<String, ArrayList<k>> groupRecords = entry.getValue();
            if (groupRecords == null) {
                continue;
            }
            for (Map.Entry<String, ArrayList<k>> subEntry : groupRecords.entrySet()) {
                ArrayList<k> records = subEntry.getValue();
                if (records == null) {
                    continue;
                }
                if (records.size() == 0) {
                    continue;
                }
                for (k record : records) {
                    long startTime = record.r();
                    long lastStartTime = record.q();
                    if (lastStartTime == startTime) {
                        record.e(timestamp);
                        record.f(String.valueOf(record.q() - record.p()));
                    }
                }
            }
        }
    }

    /**
     * Empties the per-view lists and then the map. reportEvents copied the events into its own
     * list, so the list handed to the listener keeps its contents.
     */
    public final void clearEvents(HashMap<WeakReference<View>, ArrayList<ViewEvent>> eventMap) {
        for (Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> entry : eventMap.entrySet()) {
            ArrayList<ViewEvent> events = entry.getValue();
            if (events != null) {
                events.clear();
            }
        }
        eventMap.clear();
    }

    /**
     * Clears each group list, each group map, and then the action map. The list built by
     * reportActions is a separate ArrayList and is unaffected.
     */
    public final void clearActionRecords(HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> actionMap) {
        for (Map.Entry<WeakReference<View>, HashMap<String, ArrayList<k>>> entry : actionMap.entrySet()) {
            HashMap<String, ArrayList<k>> groupRecords = entry.getValue();
            if (groupRecords == null) {
                continue;
            }
            for (Map.Entry<String, ArrayList<k>> subEntry : groupRecords.entrySet()) {
                subEntry.getValue().clear();
            }
            groupRecords.clear();
        }
        actionMap.clear();
    }

    /**
     * Builds one page report for a pending page. It measures the first live view in the list,
     * converts the content and window sizes from px to dp, and raises the content size to at least
     * the window size. It reports only when a selection title and key exist and both sizes are
     * non-zero; the duration is exit time minus enter time.
     */
    public final void reportPageExposure(Activity activity, long enterTime, long exitTime, List<WeakReference<View>> views) {
        if (views == null) {
            return;
        }
        // An empty list gets the decor view so there is something to measure; this adds to the
        // caller's list.
        if (views.size() == 0) {
            View decorView = p.c(activity);
            views.add(new WeakReference<View>(decorView));
        }
        View validView = null;
        for (WeakReference<View> reference : views) {
            if (reference == null) {
                continue;
            }
            View view = reference.get();
            if (view != null) {
                validView = view;
                break;
            }
        }

        // Checked before any measuring, so a missing title or key never costs a WebView wait.
        if (TextUtils.isEmpty(pageTitle)) {
            return;
        }
        String elementCode = viewKey;
        if (TextUtils.isEmpty(elementCode)) {
            return;
        }
        String pageName = p.S(activity);
        String extraInfo = p.T(activity);
        ArrayList<Integer> scrollSize = getContentSize(activity, validView);
        int scrollWidth = DensityUtil.pxToDp(appContext, ((Integer) scrollSize.get(0)).intValue());
        int scrollHeight = DensityUtil.pxToDp(appContext, ((Integer) scrollSize.get(1)).intValue());

        ArrayList<Integer> windowSize = p.C(activity, validView);
        int windowWidth = DensityUtil.pxToDp(appContext, ((Integer) windowSize.get(0)).intValue());
        int windowHeight = DensityUtil.pxToDp(appContext, ((Integer) windowSize.get(1)).intValue());
        // Example: content that converts to 300 dp high in a 640 dp window gives a scroll height
        // of 640, so the content size never falls below the window.
        if (windowWidth > scrollWidth) {
            scrollWidth = windowWidth;
        }
        if (windowHeight > scrollHeight) {
            scrollHeight = windowHeight;
        }
        // With no live view, getContentSize gives 0 × 0 and the window size alone decides; both
        // being zero sends nothing.
        if (scrollWidth != 0 && scrollHeight != 0) {
            PageReport report = new PageReport(pageName, extraInfo, pageTitle, exitTime - enterTime, enterTime, windowWidth, windowHeight, scrollWidth, scrollHeight, elementCode, pageFlag, elementDesc);
            notifyPageReport(appContext, report);
        }
    }

    /**
     * Hands the report to the optional listener first and then to m.b().h, both on the calling
     * thread. A null report goes to neither.
     */
    public final void notifyPageReport(Context context, PageReport report) {
        if (report == null) {
            return;
        }
        if (callback != null) {
            callback.onPageReport(report);
        }
        m.b().h(context, report);
    }

    /**
     * Attaches the shared listener once per view. Views already tracked, views the track mode
     * ignores, and views without a live observer are skipped. The add and the tracking entry share
     * one try block, so a view whose add throws is not recorded, and finishPage only removes the
     * listener from recorded views.
     */
    public final void addScrollListener(View target, ViewTreeObserver.OnScrollChangedListener listener, List<WeakReference<View>> trackedViews) {
        if (target == null) {
            return;
        }
        if (containsView(trackedViews, target)) {
            return;
        }
        if (isIgnored(target)) {
            return;
        }
        ViewTreeObserver observer = target.getViewTreeObserver();
        if (observer == null) {
            return;
        }
        if (observer.isAlive() == false) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (trackedViews == null) {
            return;
        }
        try {
            observer.addOnScrollChangedListener(listener);
            trackedViews.add(new WeakReference<View>(target));
        } catch (Exception e) {

        }
    }

    /**
     * Identity match against each referent. The catch covers the list shrinking on the other
     * thread between the size check and the read.
     */
    public final boolean containsView(List<WeakReference<View>> views, View target) {
        if (views == null) {
            return false;
        }
        if (views.size() > 0) {
            for (int index = 0; index < views.size(); index++) {
                WeakReference<View> reference = null;
                try {
                    reference = views.get(index);
                } catch (Exception e) {

                }
                if (reference == null) {
                    continue;
                }
                if (target == reference.get()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * TRACK_ALL ignores nothing. TRACK_SINGLE keeps only views for which p.l0 is true. Any other
     * mode, TRACK_NONE included, ignores every view, which stops exposure recording, listener
     * attachment and action scans.
     */
    public final boolean isIgnored(View view) {
        if (trackMode == TrackConfig.TrackMode.TRACK_ALL) {
            return false;
        }
        if (trackMode == TrackConfig.TrackMode.TRACK_SINGLE) {
            if (p.l0(view)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the UI thread. It removes the listener from each view that is still alive, then
     * empties the list, including entries whose view is gone or whose observer is dead.
     */
    public final void removeScrollListeners(List<WeakReference<View>> views, ViewTreeObserver.OnScrollChangedListener listener) {
        if (views == null) {
            return;
        }
        if (views.size() <= 0) {
            return;
        }
        // The size is read once. If the handler thread prunes entries meanwhile, the failing get
        // is caught and that index is skipped.
        int size = views.size();
        for (int index = 0; index < size; index++) {
            WeakReference<View> reference = null;
            try {
                reference = views.get(index);
            } catch (Exception e) {

            }
            if (reference == null) {
                continue;
            }
            View view = reference.get();
            removeScrollListener(view, listener);
        }
        views.clear();
    }

    public final void removeScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        if (view == null) {
            return;
        }
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer == null) {
            return;
        }
        if (observer.isAlive() == false) {
            return;
        }
        if (listener == null) {
            return;
        }
        observer.removeOnScrollChangedListener(listener);
    }

    /**
     * Forgets the last selection. hasPendingBatch and pendingViews are left alone, but a pending
     * page whose selection is reset here sends no report, because reportPageExposure needs
     * pageTitle.
     */
    public final void resetPageState() {
        pageStartTime = 0;
        lastPageName = "";
        pageTitle = "";
        viewKey = "";
        pageFlag = false;
        elementDesc = "";
    }

    /**
     * Action scan over the registered views. It first closes the open action records at this time,
     * then records each p.Q-passing direct child of every live, p.Q-passing, non-ignored
     * registered ViewGroup. It runs from the first PostScanRunnable of a page and from the
     * debounced scroll task.
     */
    public final void scanViews(Activity activity, long timestamp) {
        finishActionRecords(actionRecords, timestamp);
        if (registeredViews == null) {
            return;
        }
        if (registeredViews.size() <= 0) {
            return;
        }
        // Read by index because the UI thread may add to the list during the loop; size() is read
        // again each round, and a failed get is caught and skipped.
        for (int index = 0; index < registeredViews.size(); index++) {
            WeakReference<View> reference = null;
            try {
                reference = registeredViews.get(index);
            } catch (Exception e) {

            }
            if (reference == null) {
                continue;
            }
            View source = reference.get();
            if (source == null) {
                continue;
            }
            if (p.Q(source) == false) {
                continue;
            }
            if (isIgnored(source)) {
                continue;
            }
            // Only direct children are inspected, not deeper descendants.
            if (source instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) source;
                for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++) {
                    View sub = parent.getChildAt(childIndex);
                    if (sub == null) {
                        continue;
                    }
                    if (p.Q(sub) == false) {
                        continue;
                    }
                    recordAction(source, sub, activity, timestamp);
                }
            }
        }
    }

    /**
     * Builds one action record for a child of a registered view and merges it through
     * addActionRecord. Children rejected by p.r against the CloseAreaConfig area rules are
     * skipped. The texts come from the non-empty "title" and "content" entries of p.j0 and default
     * to empty.
     */
    public final void recordAction(View target, View sub, Activity activity, long timestamp) {
        if (target == null) {
            return;
        }
        if (sub == null) {
            return;
        }
        if (p.r(sub, CloseAreaConfig.getInstance().getAreaRules()) == false) {
            return;
        }
        String validatedText = "";
        String contentDesc = "";
        Map<String, String> textMap = p.j0(sub);
        if (textMap != null && textMap.size() > 0) {
            String title = textMap.get("title");
            if (TextUtils.isEmpty(title) == false) {
                validatedText = textMap.get("title");
            }
            String desc = textMap.get("content");
            if (TextUtils.isEmpty(desc) == false) {
                contentDesc = textMap.get("content");
            }
        }
        String viewCode = p.k0(sub);
        String pageName = p.S(activity);
        boolean singleton = p.i0(target);
        String elementCode = p.H(target, p.S(activity));
        JSONArray elementJson = p.o(activity, sub);
        String elementDesc = p.i(sub, p.y(target));
        // Both times are the scan timestamp, so durationValue is always "0".
        long highPriorityTime = timestamp;
        long recordTime = timestamp;
        long duration = highPriorityTime - recordTime;
        String durationValue = String.valueOf(duration);
        JSONArray hierarchy = new JSONArray();
        k record = new k(viewCode, pageName, elementJson, validatedText, contentDesc, elementDesc, elementCode, singleton, 1, highPriorityTime, recordTime, timestamp, durationValue, "", hierarchy);
        m.b().H(contentDesc);
        addActionRecord(actionRecords, target, record);
    }

    /**
     * Flattens the lists in the viewEvents field into one list sorted by getStartTime. The list
     * goes to the listener and then to m.b().l.
     */
    public final void reportEvents(HashMap<WeakReference<View>, ArrayList<ViewEvent>> eventMap) {
        ArrayList<ViewEvent> flattenEvents = new ArrayList<ViewEvent>();
        for (Map.Entry<WeakReference<View>, ArrayList<ViewEvent>> entry : viewEvents.entrySet()) {
            ArrayList<ViewEvent> events = entry.getValue();
            if (events == null) {
                continue;
            }
            if (events.size() == 0) {
                continue;
            }
            flattenEvents.addAll(events);
        }
        // Returns the sign of the long difference instead of casting it to int, which could
        // overflow and flip the order. Collections.sort is stable, so equal start times keep map
        // iteration order.
        Collections.sort(flattenEvents, new Comparator<ViewEvent>() {
            @Override
            public int compare(ViewEvent left, ViewEvent right) {
                long leftTime = left.getStartTime();
                long rightTime = right.getStartTime();
                long delta = leftTime - rightTime;
                if (delta > 0) {
                    return 1;
                } else if (delta < 0) {
                    return -1;
                }
                return 0;
            }
        });
        if (callback != null) {
            callback.onEventsReport(flattenEvents);
        }
        m.b().l(appContext, flattenEvents);
    }

    /**
     * Reduces each group of each view to one merged record through mergeRecordGroup, sorts all
     * results by p() ascending, and sends the list to the listener and to m.b().C. A group with no
     * record left after the duration filter contributes nothing.
     */
    public final void reportActions(HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> actionMap) {
        ArrayList<k> flattenRecords = new ArrayList<k>();
        for (Map.Entry<WeakReference<View>, HashMap<String, ArrayList<k>>> entry : actionMap.entrySet()) {
            HashMap<String, ArrayList<k>> groupRecords = entry.getValue();
            ArrayList<k> merged = flattenRecords(groupRecords);
            flattenRecords.addAll(merged);
        }
        Collections.sort(flattenRecords, new Comparator<k>() {
            @Override
            public int compare(k left, k right) {
                long leftTime = left.p();
                long rightTime = right.p();
                long delta = leftTime - rightTime;
                if (delta > 0) {
                    return 1;
                } else if (delta < 0) {
                    return -1;
                }
                return 0;
            }
        });
        if (callback != null) {
            callback.onActionsReport(flattenRecords);
        }
        m.b().C(appContext, flattenRecords);
    }

    /**
     * One result per group key; null results from mergeRecordGroup are left out.
     */
    public final ArrayList<k> flattenRecords(HashMap<String, ArrayList<k>> groupRecords) {
        ArrayList<k> merged = new ArrayList<k>();
        for (Map.Entry<String, ArrayList<k>> entry : groupRecords.entrySet()) {
            ArrayList<k> records = entry.getValue();
            k head = mergeRecordGroup(records);
            if (head != null) {
                merged.add(head);
            }
        }
        return merged;
    }

    /**
     * Folds one group into its earliest kept record. Records are sorted by p(), records below the
     * configured duration are skipped, and the head receives the "|"-joined durations through f,
     * the "|"-joined offsets from its own p() through i, and the summed o() through d. Example:
     * kept p() 1000, 1400, 2600 with s() "500", "300", "800" and o() 1 each give "500|300|800",
     * "0|400|1600" and 3. It returns null when nothing is kept.
     */
    public final k mergeRecordGroup(ArrayList<k> records) {
        if (records == null) {
            return null;
        }
        if (records.size() == 0) {
            return null;
        }
        // Sorts the stored group list itself, so the group keeps this order afterwards.
        Collections.sort(records, new Comparator<k>() {
            @Override
            public int compare(k left, k right) {
                long delta = left.p() - right.p();
                if (delta > 0) {
                    return 1;
                } else if (delta < 0) {
                    return -1;
                }
                return 0;
            }
        });
        k head = null;
        long baseTime = 0;
        StringBuilder offsetBuilder = new StringBuilder();
        StringBuilder durationBuilder = new StringBuilder();
        int totalFrequency = 0;
        for (k record : records) {
            long highPriorityTime = record.p();
            String durationValue = record.s();
            try {
                // A record whose s() parses below getDurationMs is dropped. A value that does not
                // parse as a long is kept, because the exception is swallowed and the loop goes on
                // to the append.
                if (Long.valueOf(durationValue) < CloseAreaConfig.getInstance().getDurationMs()) {
                    continue;
                }
            } catch (Exception e) {

            }
            // The first kept record becomes the head, and its p() becomes the offset base; a
            // baseTime of 0 means no head has been chosen yet.
            if (baseTime == 0) {
                baseTime = highPriorityTime;
                head = record;
            }
            long offset = highPriorityTime - baseTime;
            if (offset < 0) {
                offset = 0;
            }
            if (TextUtils.isEmpty(durationBuilder.toString())) {
                durationBuilder.append(durationValue);
            } else {
                durationBuilder.append("|" + durationValue);
            }
            if (TextUtils.isEmpty(offsetBuilder.toString())) {
                offsetBuilder.append(offset + "");
            } else {
                offsetBuilder.append("|" + String.valueOf(offset));
            }
            int frequency = record.o();
            totalFrequency += frequency;
        }
        if (head != null) {
            head.f(durationBuilder.toString());
            head.i(offsetBuilder.toString());
            head.d(totalFrequency);
        }
        return head;
    }

    public final void dispatchEvents(HashMap<WeakReference<View>, ArrayList<ViewEvent>> eventMap) {
        reportEvents(eventMap);
    }

    public final void dispatchActions(HashMap<WeakReference<View>, HashMap<String, ArrayList<k>>> actionMap) {
        reportActions(actionMap);
    }

    /**
     * Created once and reused, so removeScrollListener is given the same object that was added. A
     * scroll on any registered view schedules a scan of whatever activity activityRef holds at
     * that moment.
     */
    public final ViewTreeObserver.OnScrollChangedListener getScrollListener() {
        if (scrollListener == null) {
            scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    postScrollScan(activityRef);
                }
            };
        }
        return scrollListener;
    }

    /**
     * Debounces scrolling. Each call cancels the previously queued scan and queues a new one 350
     * ms later, so scroll callbacks 100 ms apart end in a single scan 350 ms after the last one.
     * The timestamp is the time of that last scroll, not the time the scan runs.
     */
    public void postScrollScan(final WeakReference<Activity> weakReference) {
        if (weakReference == null) {
            return;
        }
        final long timestamp = System.currentTimeMillis();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Activity activity = weakReference.get();
                if (activity == null) {
                    return;
                }
                scanViews(activity, timestamp);
            }
        };
        if (pendingScrollRunnable != null) {
            handler.removeCallbacks(pendingScrollRunnable);
        }
        pendingScrollRunnable = runnable;
        handler.postDelayed(runnable, 350);
    }

    /**
     * Called from PostScanRunnable; a cleared reference or a collected activity skips the scan.
     */
    public final void scanActivity(WeakReference<Activity> weakReference, long timestamp) {
        if (weakReference == null) {
            return;
        }
        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        scanViews(activity, timestamp);
    }

    /**
     * Returns the content size of the view as [width, height] in px, starting from the view's own
     * size and replacing it with any non-zero measured content size. It is reached from finishPage
     * on the handler thread; for a WebView it blocks that thread for up to 5 s while the UI thread
     * reads the size. On the UI thread the fetch would run inline and the wait would last the full
     * 5 s.
     */
    public ArrayList<Integer> getContentSize(Activity activity, View target) {
        ArrayList<Integer> sizeList = new ArrayList<Integer>();
        if (target == null || activity == null) {
            sizeList.add(0);
            sizeList.add(0);
            return sizeList;
        }
        int scrollWidth = target.getWidth();
        int scrollHeight = target.getHeight();
        // a measured size of zero keeps the view's own size
        int measuredWidth = 0;
        int measuredHeight = 0;
        if (target instanceof WebView) {
            // The lock is taken before the fetch is posted and released only inside wait, so the
            // notifyAll on the UI thread cannot run before this thread is waiting.
            synchronized (webLock) {
                WebView webView = (WebView) target;
                fetchWebContentSize(activity, webView);
                try {
                    // After 5000 ms without a notify, the stored contentHeight and contentScale
                    // are used. These are 0 before the first fetch, and a height of 0 keeps the
                    // view's own size.
                    webLock.wait(5000);
                } catch (Exception e) {
                }
                // Example: a content height of 2000 at scale 2.5 gives 5000; the float product is
                // truncated to int.
                measuredHeight = (int) (contentHeight * contentScale);
            }
        } else if (target instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) target;
            if (scrollView.getChildCount() > 0) {
                measuredWidth = scrollView.getChildAt(0).getWidth();
                measuredHeight = scrollView.getChildAt(0).getHeight();
            }
        } else if (target instanceof ListView) {
            ListView listView = (ListView) target;
            measuredHeight = p.b(listView);
        } else if (target instanceof GridView) {
            GridView gridView = (GridView) target;
            measuredHeight = p.a(gridView);
        } else if (p.h0(target)) {
            try {
                RecyclerView recyclerView = (RecyclerView) target;
                measuredWidth = recyclerView.computeHorizontalScrollRange();
                measuredHeight = recyclerView.computeVerticalScrollRange();
            } catch (Exception e2) {

            }
        }
        if (measuredWidth != 0) {
            scrollWidth = measuredWidth;
        }
        if (measuredHeight != 0) {
            scrollHeight = measuredHeight;
        }
        // Negative sizes are reported as 0.
        if (scrollWidth <= 0) {
            scrollWidth = 0;
        }
        if (scrollHeight <= 0) {
            scrollHeight = 0;
        }
        sizeList.add(scrollWidth);
        sizeList.add(scrollHeight);
        return sizeList;
    }

    /**
     * Reads the WebView's content height and scale on the UI thread and wakes the handler thread
     * waiting in getContentSize.
     */
    public final void fetchWebContentSize(Activity activity, final WebView webView) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (webLock) {
                    contentHeight = webView.getContentHeight();
                    contentScale = webView.getScale();
                    webLock.notifyAll();
                }
            }
        });
    }

    /**
     * Orders the size candidates by area, largest first. Ties keep HashMap iteration order, which
     * is unspecified. Example: areas 500, 2000 and 1200 give 2000, 1200, 500.
     */
    public final ArrayList<WeakReference<View>> sortViewsByArea(HashMap<View, Integer> views) {
        List<Map.Entry<View, Integer>> orderedList = new ArrayList<Map.Entry<View, Integer>>(views.entrySet());
        Collections.sort(orderedList, new Comparator<Map.Entry<View, Integer>>() {
            @Override
            public int compare(Map.Entry<View, Integer> left, Map.Entry<View, Integer> right) {
                return right.getValue().compareTo(left.getValue());
            }
        });
        ArrayList<WeakReference<View>> references = new ArrayList<WeakReference<View>>(orderedList.size());
        for (Map.Entry<View, Integer> entry : orderedList) {
            references.add(new WeakReference<View>(entry.getKey()));
        }
        return references;
    }

    /**
     * Builds the description copied into the page report using the same k.b that buildRecordKey
     * uses. Its inputs are the parent's non-empty "title" entry, p.k0 of the parent, the page
     * name, p.o's path for the parent, p.i of the parent with p.y of the target, and p.H and p.i0
     * of the target.
     */
    public String buildElementDesc(Activity activity, View parentView, View target) {
        String titleText = "";
        Map<String, String> textDesc = p.j0(parentView);
        if (textDesc != null && textDesc.size() > 0) {
            String title = textDesc.get("title");
            if (TextUtils.isEmpty(title) == false) {
                titleText = textDesc.get("title");
            }
        }

        String nameText = p.k0(parentView);
        String pageName = p.S(activity);
        boolean singleton = p.i0(target);
        String pageTitle = p.H(target, p.S(activity));
        JSONArray elementPath = p.o(activity, parentView);
        String offsetText = p.i(parentView, p.y(target));
        String description = k.b(nameText, pageName, elementPath, titleText, offsetText, pageTitle, singleton);
        return description;
    }

    /**
     * Static pass-throughs used by ViewScanRunnable and PostScanRunnable; they add no checks of
     * their own.
     */
    public static void finishEventsFor(FeedViewCrawler crawler, HashMap<WeakReference<View>, ArrayList<ViewEvent>> eventMap, long timestamp) {
        crawler.finishEvents(eventMap, timestamp);
    }

    public static void pruneViewsFor(FeedViewCrawler crawler, List<WeakReference<View>> views) {
        crawler.pruneDeadViews(views);
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setTracking(FeedViewCrawler crawler, boolean enabled) {
        crawler.enabled = enabled;
        return enabled;
    }

    public static ViewTreeObserver.OnScrollChangedListener scrollListenerOf(FeedViewCrawler crawler) {
        return crawler.getScrollListener();
    }

    public static void recordExposureOf(FeedViewCrawler crawler, View view, Activity activity, long timestamp) {
        crawler.recordViewExposure(view, activity, timestamp);
    }

    public static WeakReference<Activity> activityRefOf(FeedViewCrawler crawler) {
        return crawler.activityRef;
    }

    public static List<WeakReference<View>> viewRefsOf(FeedViewCrawler crawler) {
        return crawler.registeredViews;
    }

    public static boolean isTrackingOf(FeedViewCrawler crawler) {
        return crawler.enabled;
    }

    public static HashMap<WeakReference<View>, ArrayList<ViewEvent>> viewEventsOf(FeedViewCrawler crawler) {
        return crawler.viewEvents;
    }

    public static void addListenerOf(FeedViewCrawler crawler, View view, ViewTreeObserver.OnScrollChangedListener listener, List<WeakReference<View>> views) {
        crawler.addScrollListener(view, listener, views);
    }

    public static Handler handlerOf(FeedViewCrawler crawler) {
        return crawler.handler;
    }

    public static void scanActivityOf(FeedViewCrawler crawler, WeakReference<Activity> weakReference, long timestamp) {
        crawler.scanActivity(weakReference, timestamp);
    }

    /**
     * Receives the three report types. Every call comes from the handler thread, so an
     * implementation that touches views is running off the UI thread.
     */
    public interface CrawlListener {

        void onPageReport(PageReport report);

        void onActionsReport(ArrayList<k> records);

        void onEventsReport(ArrayList<ViewEvent> events);
    }
}
