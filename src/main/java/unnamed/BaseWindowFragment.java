/*
 * Template for page fragments: onCreateView asks the subclass for the root view, and onViewCreated
 * tags it, sets up the child views and then fills them with data, either at once or in
 * onActivityCreated when initDatatWithActivity returns true. A layout listener on the root reports
 * size changes of the root and of the activity's window. A connectivity receiver, registered from
 * onStart to onStop, reports when the network goes up or down. Every hook does nothing by default.
 */
package unnamed;

import com.dorbebex.club.base.fragment.BaseLogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * 页面碎片的底层模板：建根视图、初始化子视图、按数据刷新；根视图或窗口尺寸变化、分屏变化、
 * 网络连上或断开时回调对应的钩子。
 */
public abstract class BaseWindowFragment extends BaseLogFragment {

    /**
     * The root size last reported, starting at 0, so the first non-empty layout counts as a change
     * from 0 by 0.
     */
    private int lastWidth;
    private int lastHeight;
    private int lastWindowWidth;
    private int lastWindowHeight;
    /**
     * Null until the first broadcast, so the state found on registering is recorded without a
     * callback.
     */
    private Boolean lastConnected;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dispatchNetState(context);
        }
    };

    public abstract View initFragmentRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initFragmentSubViews(View view);

    /** 在根布局中查找子 view；没有根布局时为 null。 */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        View root = getView();
        // Looks only inside the fragment's root, so it gives null before onCreateView has returned
        // or after the view is destroyed.
        return root == null ? null : (T) root.findViewById(id);
    }

    /** 为 true 时等宿主页面创建好再加载数据。 */
    public boolean initDatatWithActivity() {
        return false;
    }

    public void updateSubViewsByData() {
    }

    public void onViewToSetTag(View view) {
    }

    public void onNetConnected() {
    }

    public void onNetUnConnect() {
    }

    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public void onWindowSizeChanged(int w, int h) {
    }

    public void onMultiWindowModeChangedByCheck(boolean isInMultiWindowMode) {
    }

    public void onFoldFoldableDeviceChanged(boolean folding) {
    }

    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> map) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initFragmentRootView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewToSetTag(view);
        initFragmentSubViews(view);
        // Added after initFragmentSubViews, so sizes are first reported on the first layout after
        // setup.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                dispatchSizes(v, right - left, bottom - top);
            }
        });
        // Data loads here only when it need not wait for the activity; otherwise onActivityCreated
        // loads it, so updateSubViewsByData runs once each time the view is created.
        if (!initDatatWithActivity()) {
            updateSubViewsByData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (initDatatWithActivity()) {
            updateSubViewsByData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (context != null) {
            // The sticky connectivity broadcast is delivered on registering. Because lastConnected
            // survives onStop, that delivery on a later start reports any change that happened
            // while the fragment was stopped.
            context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onStop() {
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(netReceiver);
        }
        super.onStop();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        onMultiWindowModeChangedByCheck(isInMultiWindowMode);
    }

    /** 网络状态变了才回调；第一次只记下状态。 */
    void dispatchNetState(Context context) {
        boolean connected = NetworkUtils.isNetworkAvailable(context);
        Boolean last = lastConnected;
        lastConnected = connected;
        // Skips the very first reading and any broadcast that shows no change, such as connected
        // followed by connected.
        if (last == null || last == connected) {
            return;
        }
        if (connected) {
            onNetConnected();
        } else {
            onNetUnConnect();
        }
    }

    private void dispatchSizes(View root, int w, int h) {
        // The old size is saved before the fields are updated, so the hook gets both; for example,
        // a change from 1080x1920 to 1080x1000 reports oldh 1920.
        if (w != lastWidth || h != lastHeight) {
            int oldw = lastWidth;
            int oldh = lastHeight;
            lastWidth = w;
            lastHeight = h;
            onRootViewSizeChanged(w, h, oldw, oldh);
        }
        // The window size is read from the decor view only when the root lays out, so a window
        // change that leaves the root's layout alone is not reported; without an activity this
        // check is skipped.
        View decor = getActivity() == null ? null : getActivity().getWindow().getDecorView();
        if (decor != null && (decor.getWidth() != lastWindowWidth || decor.getHeight() != lastWindowHeight)) {
            lastWindowWidth = decor.getWidth();
            lastWindowHeight = decor.getHeight();
            onWindowSizeChanged(lastWindowWidth, lastWindowHeight);
        }
    }
}
