/*
 * Base fragment that wires pages to the event bus and keeps a per-instance event tag across
 * recreation. It also offers main-thread posting, a loading dialog, login checks and view-size
 * callbacks. onCreate builds the tag and onActivityCreated registers with the bus when
 * useEventBus() is true; onDestroyView and onDetach unregister. Posted events reach receiveEvent
 * and sticky ones reach receiveStickyEvent, both on the main thread. Runnables from
 * postMainRunnable are dropped when the host activity is destroyed, but only a BaseActionActivity
 * host accepts the callback that does this.
 */
package com.dorbebex.club.base.fragment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.ItemSizeHelper;
import unnamed.TagUiCallback;
import unnamed.PermissionUtils;
import java.util.Map;
import unnamed.DialogUtils;
import unnamed.ViewTextUtils;
import unnamed.LoginRequester;
import android.app.Dialog;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.BaseFragment;
import unnamed.ActivityLifecycleCallbacksAdapter;
import unnamed.StringUtils;
import unnamed.NonNull;
import unnamed.BusManager;
import unnamed.Nullable;
import unnamed.Subscribe;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BaseActionFragment extends BaseFragment {

	private static final String TAG_BASE = "BaseActionFragment";

	/**
	 * One HandlerThread shared by every instance and subclass, started in the static block below.
	 */
	private static final HandlerThread M_WORKER_THREAD = new HandlerThread(TAG_BASE);
	/**
	 * @Description 工作线程Hanlder，非UI线程
	 */
	public static Handler M_WORKER_HANDLER = null;
	/**
	 * @Description UI线程Hanlder
	 */
	public static final Handler M_MAIN_HANDLER = new Handler(Looper.getMainLooper());

	static {
		// getLooper blocks until the started thread has a Looper and returns null only if the
		// thread is not alive; in that case work falls back to the main thread.
		M_WORKER_THREAD.start();
		// 工作线程没有Looper时退回到主线程
		if (M_WORKER_THREAD.getLooper() != null) {
			M_WORKER_HANDLER = new Handler(M_WORKER_THREAD.getLooper());
		} else {
			M_WORKER_HANDLER = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Identifies this instance; onSaveInstanceState and createEventTag keep it across recreation.
	 */
	private String eventTag;

	/**
	 * A saved non-empty tag is reused so a recreated page keeps its identity; otherwise the tag is
	 * the class name followed by the current millisecond clock.
	 */
	private final void createEventTag(Bundle savedInstanceState) {
		if (null != savedInstanceState) {
			String eventTag = savedInstanceState.getString(ForumEventUtils.getExtraOfEventTag(getClass()));

			if (!StringUtils.isEmpty(eventTag)) {
				this.eventTag = eventTag;
			} else {
				this.eventTag = getClass().getName() + System.currentTimeMillis();
			}
		} else {
			this.eventTag = getClass().getName() + System.currentTimeMillis();
		}
	}

    /**
     * Only a live BaseActionActivity host accepts the callback; with no host, a destroyed host or
     * another activity type, the callback is silently dropped.
     */
    public final void addLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        final Activity act = getActivity();
        if (null != act && !act.isDestroyed()
                && act instanceof BaseActionActivity) {
            ((BaseActionActivity)act).addLifecycleCallback(callbacks);
        }
    }

    /**
     * Null agents are ignored; the agent removes itself at ON_DESTROY.
     */
    public final void addLifecycleEventObserver(LifecycleEventObserverAgent agent) {
        if (null == agent) {
            return;
        }
        this.getLifecycle().addObserver(agent);
    }

	public final String getEventTag() {
		return this.eventTag;
	}

	/**
	 * Having no host activity counts as destroyed, so callers can treat both cases the same.
	 */
	public boolean isActivityDestroyed() {
		if (null == getActivity()) {
			return true;
		}
		return getActivity().isDestroyed();
	}

	@Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerEventBus is called right after registration so subclasses can act once
        // subscribed.
        if (useEventBus()) {
            BusFactory.getBus().register(this);
            registerEventBus();
        }
    }

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createEventTag(savedInstanceState);
    }

	@Override
    public void onDestroyView() {
        super.onDestroyView();
        if (useEventBus()) {
            // Unregistering when the view goes keeps events from reaching a page that has no
            // views.
            BusFactory.getBus().unregister(this);
        }
    }

	@Override
    public void onDetach() {
        // A second bus from BusManager is unregistered at detach whether or not useEventBus is
        // true.
        BusManager.unregister(BusManager.get().getBus(), this);
        super.onDetach();
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(Event event) {
        // Null events are ignored; both subscribers run on the main thread, so overrides can touch
        // views.
        if (null != event) {
            receiveEvent(event);
        }
    }

	@Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Logger.Debug.log("onSaveInstanceState---->"+getClass().getName()+this);
        // Saved under a key built from the class, which createEventTag reads back on recreation.
        outState.putString(ForumEventUtils.getExtraOfEventTag(getClass()), getEventTag());
        super.onSaveInstanceState(outState);
    }

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusMain(Event event) {
        if (null != event) {
            receiveStickyEvent(event);
        }
    }

	/**
	 * Each call makes a fresh main-looper Handler; a delay of 0 or less posts at once, while e.g.
	 * 300 posts after 300 ms.
	 */
	public void postMainRunnable(Runnable runnable, long delayed) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (delayed > 0) {
			handler.postDelayed(runnable, delayed);
        } else {
			handler.post(runnable);
		}
        // When the host activity is destroyed, this handler's queue is cleared so a pending
        // runnable does not run; without a BaseActionActivity host, no such cleanup is registered.
        addLifecycleCallback(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                if (null != handler) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

	/**
	 * @param event 最终回调这个方法完成事件的接收
	 */
    public void receiveEvent(Event event) {

    }

	/**
	 * @param stickyEvent 最终回调这个方法完成粘性事件的接收
	 */
    public void receiveStickyEvent(Event stickyEvent) {

    }

	/**
	 * @return 是否启用事件总线处理事件
	 */
	public boolean useEventBus() {
        // Off by default; subclasses return true to be put on the bus.
        return false;
    }

	/**
	 * Forwards lifecycle events to a delegate given through the chainable setDelegate.
	 */
	public static final class LifecycleEventObserverAgent implements LifecycleEventObserver {
        private LifecycleEventObserver delegate;

        public LifecycleEventObserverAgent setDelegate(LifecycleEventObserver delegate) {
            this.delegate = delegate;
            return this;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (null == delegate) {
                return;
            }
            delegate.onStateChanged(source, event);
            // After forwarding ON_DESTROY, the agent drops its delegate and removes itself, so
            // nothing stays referenced once the lifecycle ends.
            if (event == Lifecycle.Event.ON_DESTROY) {
                setDelegate(null);
                source.getLifecycle().removeObserver(this);
            }
        }
    }

    /**
     * Kept so that show can skip while the dialog is showing and hide can dismiss it.
     */
    private Dialog loadingDialog;

    public View getRootView() {
        return getView();
    }

    /** Network up and a user logged in; otherwise a toast or the login page, and false. */
    public boolean checkNetAndLoginState() {
        return ViewTextUtils.checkLogin(null);
    }

    /** The same check; after a login the requester is told the result. */
    public boolean checkNetAndLoginState(LoginRequester requester) {
        return ViewTextUtils.checkLogin(requester);
    }

    /** The host activity when it is one of the app's own activities, else null. */
    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public boolean isSelf(long userId) {
        return ViewTextUtils.isCurrentUser(userId);
    }

    public final void showLoadingProgressDialog() {
        // Without an activity, or while a dialog is already showing, nothing new is created.
        if (getActivity() == null || DialogUtils.isDialogShowing(loadingDialog)) {
            return;
        }
        loadingDialog = DialogUtils.createLoadingDialog(getActivity());
        DialogUtils.show(loadingDialog);
    }

    public final void hideLoadingProgressDialog() {
        DialogUtils.dismiss(loadingDialog);
        // Cleared so the next show builds a new dialog.
        loadingDialog = null;
    }

    /** Result of a permission request that this page started; pages that ask for one override it. */
    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> permissionResults) {
    }

    /** The page's activity, for the lists and pictures that this page's adapters load. */
    public final TagUiCallback.Holder uiCallback = new TagUiCallback.Holder().setProvider(new TagUiCallback.ActivityProvider() {
        @Override
        public Activity getActivity() {
            return BaseActionFragment.this.getActivity();
        }
    });

    /** The size of this page's root view, which the rows of its lists are sized from. */
    public final ItemSizeHelper.SizeCallback sizeCallback = new ItemSizeHelper.SizeCallback().setDelegate(new ItemSizeHelper() {
        @Override
        public int getHeight() {
            return BaseActionFragment.this.getRootViewHeight();
        }

        @Override
        public int getWidth() {
            return BaseActionFragment.this.getRootViewWidth();
        }
    });

    public TagUiCallback.Holder getTagForUICallback() {
        return uiCallback;
    }

    public ItemSizeHelper.SizeCallback getSizeCallback() {
        return sizeCallback;
    }

    /**
     * Returns 0 when the fragment has no view yet or no longer has one; a view not yet laid out
     * also reports 0.
     */
    public int getRootViewWidth() {
        View root = getRootView();
        return root != null ? root.getWidth() : 0;
    }

    public int getRootViewHeight() {
        View root = getRootView();
        return root != null ? root.getHeight() : 0;
    }

    /** Told once the page is on the event bus. */
    public void registerEventBus() {
    }

    /** Whether the network was up at the last network event; the page starts online. */
    public boolean hasActiveNetwork = true;

    /**
     * Network events (CODE_NETWORK_CONNECT up, CODE_NETWORK_DISCONNECT down) become onNetConnected
     * / onNetUnConnect on the main thread, only when the state flips.
     */
    public void receiveNetEvent(Event event) {
        if (event.getCode() == CommonEvent.EventCode.CODE_NETWORK_CONNECT) {
            // The flag is checked and flipped inside the posted runnable on the main thread, so
            // repeated events of one kind cause one callback; e.g. two disconnects in a row call
            // onNetUnConnect once.
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    if (!hasActiveNetwork) {
                        hasActiveNetwork = true;
                        onNetConnected();
                    }
                }
            }, 0L);
        } else if (event.getCode() == CommonEvent.EventCode.CODE_NETWORK_DISCONNECT) {
            postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    if (hasActiveNetwork) {
                        hasActiveNetwork = false;
                        onNetUnConnect();
                    }
                }
            }, 0L);
        }
    }
}
