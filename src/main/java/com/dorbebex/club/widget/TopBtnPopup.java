/*
 * Shows a floating back-to-top button in a PopupWindow over a scrollable view. The button is
 * hidden while the user touches or scrolls, and also when the content rests at its top; it is
 * shown once scrolling stops away from the top. Each constructor detects the view's kind, stores
 * it in type, and attaches touch and/or scroll listeners that drive showPopup and hidePopup and
 * write the shared isScroll flag. A click scrolls the view to its top, unless a TopActionCallback
 * claims the click, then calls the list2TopListener hook and hides the popup. When the activity is
 * a BaseActivity, stop dismisses the popup and destroy detaches listeners and drops references.
 */
package com.dorbebex.club.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.utils.LogUtil;

/**
 * The popup is its own click listener: inflating in initPop wires the top button to onClick.
 */
public class TopBtnPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Main-looper handler built by initHandler that hides the popup on MSG_DISMISS_POP; destroy
     * clears it to null, so every use checks for null first.
     */
    private Handler mMainHandler;

    /**
     * Values stored in type by the constructors; they select the scroll-to-top branch in onClick
     * and whether SCROLL_lISTENER polls. A view matching no case leaves type at 0, so onClick only
     * hides the popup.
     */
    private static final int SCROLLVIEW = 1;
    private static final int LISTVIEW = 2;
    private static final int GRIDVIEW = 3;
    private static final int RECYCLERVIEW = 4;
    private static final int NESTEDSCROLLVIEW = 5;

    private static final int MSG_DISMISS_POP = 1;
    /**
     * Milliseconds delayHidePop waits before sending MSG_DISMISS_POP, so the button hides 7
     * seconds after the last call.
     */
    public static final int DELAY = 7000;
    private ScrollView mScrollView;
    private ListView mListView;
    private GridView mGridView;

    public static final int HEIGHT_ADD_BUTTON = 100;
    public static final int WIDTH_ADD_BUTTON = 100;
    public static final int HEIGHT_MAIN_BOTTOM = 50;
    public static final int WIDTH_BACK_BUTTON = 38;
    public static final int HEIGHT_BACK_BUTTON = 38;
    public static final int HEIGHT_SPACE_16 = 16;
    public static final int WIDTH_SPACE_16 = 16;
    private int type;

    private Activity mActivity;

    /**
     * True only for the two-view constructor, which also fills mRecyclerView1.
     */
    private boolean is2view = false;
    /**
     * x1 and y1 receive the ACTION_DOWN position in SCROLL_lISTENER.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    protected list2TopListener mList2TopListener;
    /**
     * Anchor for showPopup: its window token gates showing and it is the parent for
     * showAtLocation. In the two-view constructor it is the outer scrollView, not scrollView_in.
     */
    private View mCurrentView;

    /**
     * Touch listener for ScrollView, NestedScrollView, ListView and GridView. It hides the button
     * while a finger is down or moving and shows it on lift. For the two scroll-view kinds it then
     * polls scrollY until movement stops. It always returns false, so the view still scrolls
     * normally.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener SCROLL_lISTENER = new View.OnTouchListener() {

        //上次记录的滚动距离
        private int lastY = 0;
        // The message what that marks poll messages, so handleMessage can tell them apart.
        private int touchEventId = -9983761;
        // Created without a looper, so it runs on the looper of the thread that builds the popup.
        // Each message carries the scroller being polled.
        @SuppressLint("HandlerLeak")
        @SuppressWarnings({"all"})
        private Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View scroller = (View) msg.obj;
                if (msg.what == touchEventId) {
                    // Example: the first check runs 300 ms after lift with lastY still 0. A
                    // scrollY of 450 differs, so the button is hidden, another check is queued and
                    // lastY becomes 450. When the next read is also 450, scrolling has stopped,
                    // and since 450 is not 0 the button is shown.
                    if (lastY == scroller.getScrollY()) {
                        //滚动已停止，在顶部时隐藏，否则显示
                        isScroll = true;
                        if(scroller.getScrollY()==0){
                            hidePopup();
                        }else{
                            showPopup();
                        }
                    } else {
                        //仍在滚动，稍后再检测
                        hidePopup();
                        isScroll = false;
                        // A 1 ms repost checks again on nearly every loop pass until two reads
                        // agree. lastY is stored after posting, but the queued check cannot run
                        // before this method returns, so it sees the new value.
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
                        lastY = scroller.getScrollY();
                    }
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    y1 = event.getY();
                    hidePopup();
                    break;
                // Returns at once, so moves never reach the polling code below.
                case MotionEvent.ACTION_MOVE:
                    hidePopup();
                    return false;
                // No break here: lift falls through into the cancel case, so both lift and cancel
                // start the first poll 300 ms later. ListView and GridView skip polling and rely
                // on LIST_GRID_LISTENER instead.
                case MotionEvent.ACTION_UP:
                    showPopup();
                    // 抬起与取消都继续检测滚动是否停止
                case MotionEvent.ACTION_CANCEL:
                    if (type == SCROLLVIEW || type == NESTEDSCROLLVIEW) {
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, (View) v), 300);
                    }
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Shared flag written by all three listeners and read through isSroll.
     */
    boolean isScroll = false;

    /**
     * Scroll-state listener for ListView and GridView. It hides the button while dragging or
     * flinging. At idle it decides by whether the very first item sits flush at the top.
     */
    private AbsListView.OnScrollListener LIST_GRID_LISTENER = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // True only during a fling; touch scrolling and idle both clear it.
            isScroll = (scrollState == SCROLL_STATE_FLING);
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Hidden only when position 0 is visible and its top is exactly 0. Example: a
                    // first child at top -20 means the list is partly scrolled, so the button
                    // shows. An empty list has no child at index 0 and also falls to showPopup.
                    if (view != null && view.getFirstVisiblePosition() == 0) {
                        View child = view.getChildAt(0);
                        if (child != null && child.getTop() == 0) {
                            hidePopup();
                        } else {
                            showPopup();
                        }
                    } else {
                        showPopup();
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    LogUtil.i("SCROLL_STATE_TOUCH_SCROLL");
                    hidePopup();
                    break;
                case SCROLL_STATE_FLING:
                    hidePopup();
                    break;
                default:
                    break;
            }
        }

        // Position changes are ignored; only the state changes above decide visibility.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * RecyclerView counterpart of LIST_GRID_LISTENER; dragging and settling hide the button and
     * idle decides.
     */
    private RecyclerView.OnScrollListener RECYCLER_LISTENER = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // True only while the RecyclerView is settling after a fling.
            isScroll = (newState == RecyclerView.SCROLL_STATE_SETTLING);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Reads the field rather than the callback argument. canScrollVertically(-1)
                    // is false when nothing lies above, meaning the list is at its top, so the
                    // button hides.
                    RecyclerView rv = mRecyclerView;
                    if(!rv.canScrollVertically(-1))
                        hidePopup();
                    else
                        showPopup();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    hidePopup();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    hidePopup();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Offsets passed to the constructors; showPopup treats -1 as not set.
     */
    private int skewX;

    private int skewY;

    private RecyclerView mRecyclerView;
    /**
     * Inner view from the two-view constructor. The cast there requires it to be a RecyclerView or
     * null, otherwise construction throws ClassCastException.
     */
    private RecyclerView mRecyclerView1;

    /**
     * When set and its onTopAction returns true, onClick skips the built-in scroll and the refresh
     * hook.
     */
    private TopActionCallback mTopActionCallback;

    private NestedScrollView mNestedScrollView;

    private void initHandler() {
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DISMISS_POP:
                        hidePopup();
                        break;
                    default:
                }
                // The dismiss is handled first, and then the message is passed to the base
                // Handler.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Order matters: mActivity must be set before initPop, because the layout is inflated from it.
     * initHandler runs last, so mMainHandler stays null until construction ends.
     */
    public TopBtnPopup(@NonNull Activity activity, View scrollView, int xSkew, int ySkew, list2TopListener list2TopListener) {
        mList2TopListener = list2TopListener;

        if (scrollView instanceof ScrollView) {
            mScrollView = (ScrollView) scrollView;
            // View.setOnTouchListener and AbsListView.setOnScrollListener replace any listener the
            // caller set earlier. RecyclerView.addOnScrollListener adds alongside others, and a
            // RecyclerView gets no touch listener, so only its scroll states drive visibility.
            mScrollView.setOnTouchListener(SCROLL_lISTENER);
            type = SCROLLVIEW;
        } else if (scrollView instanceof NestedScrollView) {
            mNestedScrollView = (NestedScrollView) scrollView;
            mNestedScrollView.setOnTouchListener(SCROLL_lISTENER);
            type = NESTEDSCROLLVIEW;
        } else if (scrollView instanceof ListView) {
            mListView = (ListView) scrollView;
            mListView.setOnScrollListener(LIST_GRID_LISTENER);
            mListView.setOnTouchListener(SCROLL_lISTENER);
            type = LISTVIEW;
        } else if (scrollView instanceof GridView) {
            mGridView = (GridView) scrollView;
            mGridView.setOnScrollListener(LIST_GRID_LISTENER);
            mGridView.setOnTouchListener(SCROLL_lISTENER);
            type = GRIDVIEW;
        } else if (scrollView instanceof RecyclerView){
            mRecyclerView = (RecyclerView) scrollView;
            mRecyclerView.addOnScrollListener(RECYCLER_LISTENER);
            type = RECYCLERVIEW;
        }
        mActivity = activity;
        // Lifecycle hooks are registered only for a BaseActivity; with any other activity,
        // dismissing and clearing are left to the caller.
        if(mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).addOnStopListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dismiss();
                }
            });
            ((BaseActivity) mActivity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    // Pending dismiss messages are removed first, so a delayed hide cannot run
                    // after teardown. Listeners are then detached from whichever view got them,
                    // and references are dropped so this popup no longer holds the views or
                    // activity.
                    if(mMainHandler != null) {
                        mMainHandler.removeCallbacksAndMessages(null);
                        mMainHandler = null;
                    }
                    dismiss();
                    if(mScrollView != null) {
                        mScrollView.setOnTouchListener(null);
                        mScrollView = null;
                    }
                    if(mNestedScrollView != null) {
                        mNestedScrollView.setOnTouchListener(null);
                        mNestedScrollView = null;
                    }
                    if(mListView != null) {
                        mListView.setOnScrollListener(null);
                        mListView.setOnTouchListener(null);
                        mListView = null;
                    }
                    if(mGridView != null) {
                        mGridView.setOnScrollListener(null);
                        mGridView.setOnTouchListener(null);
                        mGridView = null;
                    }
                    if(mRecyclerView != null) {
                        mRecyclerView.removeOnScrollListener(RECYCLER_LISTENER);
                        mRecyclerView = null;
                    }
                    mCurrentView = null;
                    // With mActivity null, any later showPopup returns at its first check.
                    mActivity = null;
                    mTopActionCallback = null;
                }
            });
        }

        skewX = xSkew;
        skewY = ySkew;
        mCurrentView = scrollView;
        initPop();
        initHandler();
    }

    /**
     * Same as the first constructor, except allowSetItemClickListener gates listeners. For
     * ListView it gates both listeners, for GridView only the scroll listener (the touch listener
     * is always attached), and for RecyclerView the scroll listener. ScrollView kinds ignore it.
     */
    public TopBtnPopup(Activity activity, View scrollView, int xSkew, int ySkew, list2TopListener list2TopListener, Boolean allowSetItemClickListener) {
        mList2TopListener = list2TopListener;

        if (scrollView instanceof ScrollView) {
            mScrollView = (ScrollView) scrollView;
            mScrollView.setOnTouchListener(SCROLL_lISTENER);
            type = SCROLLVIEW;
        } else if (scrollView instanceof NestedScrollView) {
            mNestedScrollView = (NestedScrollView) scrollView;
            mNestedScrollView.setOnTouchListener(SCROLL_lISTENER);
            type = NESTEDSCROLLVIEW;
        }else if (scrollView instanceof ListView) {
            mListView = (ListView) scrollView;
            // The Boolean is unboxed here, so a null argument throws NullPointerException for
            // list, grid and recycler views.
            if(allowSetItemClickListener) {
                mListView.setOnScrollListener(LIST_GRID_LISTENER);
                mListView.setOnTouchListener(SCROLL_lISTENER);
            }
            type = LISTVIEW;
        } else if (scrollView instanceof GridView) {
            mGridView = (GridView) scrollView;
            if(allowSetItemClickListener) {
                mGridView.setOnScrollListener(LIST_GRID_LISTENER);
            }
            mGridView.setOnTouchListener(SCROLL_lISTENER);
            type = GRIDVIEW;
        }  else if (scrollView instanceof RecyclerView){
            mRecyclerView = (RecyclerView) scrollView;
            if(allowSetItemClickListener) {
                mRecyclerView.addOnScrollListener(RECYCLER_LISTENER);
            }
            type = RECYCLERVIEW;
        }
        mActivity = activity;
        if(mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).addOnStopListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dismiss();
                }
            });
            ((BaseActivity) mActivity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    if(mMainHandler != null) {
                        mMainHandler.removeCallbacksAndMessages(null);
                        mMainHandler = null;
                    }
                    dismiss();
                    if(mScrollView != null) {
                        mScrollView.setOnTouchListener(null);
                        mScrollView = null;
                    }
                    if(mNestedScrollView != null) {
                        mNestedScrollView.setOnTouchListener(null);
                        mNestedScrollView = null;
                    }
                    if(mListView != null) {
                        mListView.setOnScrollListener(null);
                        mListView.setOnTouchListener(null);
                        mListView = null;
                    }
                    if(mGridView != null) {
                        mGridView.setOnScrollListener(null);
                        mGridView.setOnTouchListener(null);
                        mGridView = null;
                    }
                    if(mRecyclerView != null) {
                        mRecyclerView.removeOnScrollListener(RECYCLER_LISTENER);
                        mRecyclerView = null;
                    }
                    mCurrentView = null;
                    mActivity = null;
                    mTopActionCallback = null;
                }
            });
        }

        skewX = xSkew;
        skewY = ySkew;
        mCurrentView = scrollView;
        initPop();
        initHandler();
    }

    /**
     * Listeners, type and the anchor all follow scrollView. scrollView_in is only cast and stored
     * in mRecyclerView1, and is2view is set.
     */
    public TopBtnPopup(Activity activity, View scrollView_in, View scrollView, int xSkew, int ySkew, list2TopListener list2TopListener) {
        mList2TopListener = list2TopListener;

        if (scrollView instanceof ScrollView) {
            mScrollView = (ScrollView) scrollView;
            mScrollView.setOnTouchListener(SCROLL_lISTENER);
            type = SCROLLVIEW;
        } else if (scrollView instanceof NestedScrollView) {
            mNestedScrollView = (NestedScrollView) scrollView;
            mNestedScrollView.setOnTouchListener(SCROLL_lISTENER);
            type = NESTEDSCROLLVIEW;
        } else if (scrollView instanceof ListView) {
            mListView = (ListView) scrollView;
            mListView.setOnScrollListener(LIST_GRID_LISTENER);
            mListView.setOnTouchListener(SCROLL_lISTENER);
            type = LISTVIEW;
        } else if (scrollView instanceof GridView) {
            mGridView = (GridView) scrollView;
            mGridView.setOnScrollListener(LIST_GRID_LISTENER);
            mGridView.setOnTouchListener(SCROLL_lISTENER);
            type = GRIDVIEW;
        } else if (scrollView instanceof RecyclerView){
            mRecyclerView = (RecyclerView) scrollView;
            mRecyclerView.addOnScrollListener(RECYCLER_LISTENER);
            type = RECYCLERVIEW;
        }

        mActivity = activity;
        if(mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).addOnStopListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dismiss();
                }
            });
            ((BaseActivity) mActivity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    if(mMainHandler != null) {
                        mMainHandler.removeCallbacksAndMessages(null);
                        mMainHandler = null;
                    }
                    dismiss();
                    if(mScrollView != null) {
                        mScrollView.setOnTouchListener(null);
                        mScrollView = null;
                    }
                    if(mNestedScrollView != null) {
                        mNestedScrollView.setOnTouchListener(null);
                        mNestedScrollView = null;
                    }
                    if(mListView != null) {
                        mListView.setOnScrollListener(null);
                        mListView.setOnTouchListener(null);
                        mListView = null;
                    }
                    if(mGridView != null) {
                        mGridView.setOnScrollListener(null);
                        mGridView.setOnTouchListener(null);
                        mGridView = null;
                    }
                    if(mRecyclerView != null) {
                        mRecyclerView.removeOnScrollListener(RECYCLER_LISTENER);
                        mRecyclerView = null;
                    }
                    mCurrentView = null;
                    mActivity = null;
                    mTopActionCallback = null;
                }
            });
        }

        skewX = xSkew;
        skewY = ySkew;
        is2view = true;
        mRecyclerView1 = (RecyclerView) scrollView_in;
        mCurrentView = scrollView;
        initPop();

        initHandler();
    }

    /**
     * May be called at any time; onClick reads the callback fresh on every click.
     */
    public void setTopActionCallback(TopActionCallback topActionCallback){
        mTopActionCallback = topActionCallback;
    }

    /**
     * Sizes the popup to its content and sets the slide style. It must run after mActivity is
     * assigned, since the layout inflater comes from it.
     */
    private void initPop() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.popwindow_anim_style);
        // Inflated with a null root, so layout params on the root of the layout file are not
        // applied.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fans_top_btn_layout, null);
        contentView.findViewById(R.id.ib_top).setOnClickListener(this);
        // Gives screen readers a label for the image button.
        contentView.findViewById(R.id.ib_top).setContentDescription("返回顶部按钮");

        setContentView(contentView);
    }

    /**
     * Returns early when the activity is gone or finishing, and when the popup already shows, so
     * repeated scroll events do not re-add it. The position is fixed offsets from the bottom-right
     * corner.
     */
    public void showPopup() {
        if (null == mActivity) {
            return;
        }
        if(mActivity.isFinishing()){
            return;
        }
        if (!isShowing()) {
            int[] scrollLocation = new int[2];
            mCurrentView.getLocationOnScreen(scrollLocation);
            int scrollx = scrollLocation[0];
            int scrollwidth = mCurrentView.getMeasuredWidth();
            final int buttonWidth = FansCommon.dip2px(mActivity, 54);
            int scrolly = scrollLocation[1];
            int scrollheight = mCurrentView.getMeasuredHeight();
            final int buttonHeight = FansCommon.dip2px(mActivity, 92);

            if (is2view) {
                int screenHeight = FansCommon.getScreenHeight(mActivity);
                int buttonHeight2 = FansCommon.dip2px(mActivity, 92);
            }

            if (skewX != -1) {
                int x = scrollLocation[0];
                int w = mCurrentView.getMeasuredWidth() - skewX;
            }

            if (skewY != -1) {
                int y = scrollLocation[1];
                int h = mCurrentView.getMeasuredHeight() - skewY;
            }

            // Offsets in dp converted to pixels. Example: at density 3, the button sits 54 px from
            // the right edge and 420 px above the bottom.
            int xLeft1 = FansCommon.dip2px(mActivity, 18);
            int yText1 = FansCommon.dip2px(mActivity, 140);
            IBinder windowToken = mCurrentView.getWindowToken();
            // Shows only when the anchor is attached to a window and its token's binder is alive;
            // showing on a dead or missing token raises a bad-token error.
            if (null != windowToken&&windowToken.isBinderAlive()) {
                if (isShowing()) {
                    dismiss();
                }
                //以右下角为基准显示，避免被底部导航栏挡住
                showAtLocation(mCurrentView, Gravity.BOTTOM | Gravity.RIGHT,
                        xLeft1, yText1);

            }

        }
    }

    /**
     * Dismisses only when showing, so every touch or scroll event can call it cheaply.
     */
    public void hidePopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Removing the pending message first restarts the 7000 ms countdown instead of stacking hides.
     * After destroy, mMainHandler is null and the call does nothing.
     */
    private void delayHidePop() {
        if (null != mMainHandler) {
            mMainHandler.removeMessages(MSG_DISMISS_POP);
            mMainHandler.sendEmptyMessageDelayed(MSG_DISMISS_POP, DELAY);
        }
    }

    /**
     * Each branch posts its scroll to the view's queue so it runs after the current event. The
     * popup is hidden right away, before the posted work runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_top) {
            switch (type) {
                case SCROLLVIEW:
                    // Proceeds only when no callback is set or the callback returns false; a true
                    // return skips both the scroll and autoRefresh.
                    if(checkTopActionByCustom()) {
                        mScrollView.post(new Runnable() {
                            public void run() {
                                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                                if(mList2TopListener!=null){
                                    mList2TopListener.autoRefresh();
                                }
                            }
                        });
                    }
                    break;
                case NESTEDSCROLLVIEW:
                    if(checkTopActionByCustom()) {
                        mNestedScrollView.post(new Runnable() {
                            public void run() {
                                mNestedScrollView.fling(0);
                                mNestedScrollView.fullScroll(ScrollView.FOCUS_UP);
                                if(mList2TopListener!=null){
                                    mList2TopListener.autoRefresh();
                                }
                            }
                        });
                    }
                    break;
                case LISTVIEW:
                    if(checkTopActionByCustom()) {
                        mListView.post(new Runnable() {
                            public void run() {
                                mListView.setSelection(0);
                                // After the jump to item 0, a synthetic ACTION_CANCEL at (0,0)
                                // ends any touch the list is still tracking. If SCROLL_lISTENER is
                                // attached it receives the event too, but its cancel branch starts
                                // no poll for lists.
                                mListView.dispatchTouchEvent(MotionEvent
                                        .obtain(SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(),
                                                MotionEvent.ACTION_CANCEL, 0, 0, 0));
                                if(mList2TopListener!=null){
                                    mList2TopListener.autoRefresh();
                                }
                            }
                        });
                    }
                    break;
                case GRIDVIEW:
                    if(checkTopActionByCustom()) {
                        mGridView.post(new Runnable() {
                            public void run() {
                                mGridView.setSelection(0);
                                mGridView.dispatchTouchEvent(MotionEvent
                                        .obtain(SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(),
                                                MotionEvent.ACTION_CANCEL, 0, 0, 0));
                                if(mList2TopListener!=null){
                                    mList2TopListener.autoRefresh();
                                }
                            }
                        });
                    }
                    break;
                case RECYCLERVIEW:
                    if(checkTopActionByCustom()) {
                        mRecyclerView.post(new Runnable() {
                            public void run() {
                                // Handles LinearLayoutManager, including GridLayoutManager, which
                                // extends it, and StaggeredGridLayoutManager. Offset 0 puts item
                                // 0's top at the top edge. Any other manager gets no scroll, but
                                // autoRefresh still runs.
                                final RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                                if(manager instanceof LinearLayoutManager) {
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)manager;
                                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                                } else if(manager instanceof StaggeredGridLayoutManager) {
                                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)manager;
                                    staggeredGridLayoutManager.scrollToPositionWithOffset(0, 0);
                                }

                                if(mList2TopListener!=null){
                                    mList2TopListener.autoRefresh();
                                }
                                // Stops any remaining fling after the jump, so momentum does not
                                // carry the list back down.
                                mRecyclerView.stopScroll();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            hidePopup();
        }
    }

    /**
     * Example: with no callback it returns true and the built-in scroll runs. A callback that
     * returns true makes it false, so only the callback's own work happens. The callback is
     * invoked on every click.
     */
    private boolean checkTopActionByCustom() {
        return mTopActionCallback == null || !mTopActionCallback.onTopAction();
    }

    /**
     * Reports the shared isScroll flag, whose value is set by whichever listener fired last.
     */
    public boolean isSroll() {
        return isScroll;
    }

    /**
     * Lets a caller take over the top-button click; returning true suppresses the built-in scroll.
     */
    public interface TopActionCallback {
        /**
         * 定制化操作，例如：外面可以增加更新数据等操作，实现这个回调后，TopBtnPopup不再执行系统的滚动操作
         * @return true:定制化操作，false 执行系统操作
         */
        boolean onTopAction();
    }

    /**
     * Refresh hook run inside each posted scroll runnable after scrolling, and skipped when a
     * TopActionCallback handles the click; it may be null.
     */
    public interface list2TopListener{
        /***************
         * 回调，实现自己的自动刷新
         **************/
        void autoRefresh();
    }
}
