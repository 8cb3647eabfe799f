/*
 * A base fragment that can register itself on an event bus from onActivityCreated until
 * onDestroyView. It hands non-null normal and sticky events to hooks that subclasses can override.
 * It keeps a tag for each instance, taken from the saved Bundle under a key specific to the class,
 * or made new, and writes the tag back in onSaveInstanceState. A network flag is seeded in
 * onActivityCreated. receiveNetEvent posts connect and disconnect handling through
 * postMainRunnable with no delay, and the abstract callbacks fire only when the flag actually
 * changes.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.club.base.fragment.BaseThreadFragment;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

import org.greenrobot.eventbus.ThreadMode;

public abstract class EventBusFragment extends BaseThreadFragment {
    private String eventTag;
    private boolean hasActiveNetwork;

    public abstract void onNetConnected();

    public abstract void onNetUnConnect();

    /**
     * Subclasses return true to opt in. The answer must be the same at onActivityCreated and at
     * onDestroyView, so that register and unregister pair up.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Reusing the saved tag keeps it stable when the fragment is recreated. A missing or empty
     * value falls back to a fresh tag, which is the class name followed by the current millisecond
     * time.
     */
    private final void createEventTag(Bundle bundle) {
        if (bundle != null) {
            String string = bundle.getString(ForumEventUtils.getExtraOfEventTag(getClass()));
            if (!StringUtils.isEmpty(string)) {
                this.eventTag = string;
                return;
            }
        }
        this.eventTag = getClass().getName() + String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Seeding the flag here means a connect event that arrives while the device is already
        // online does not call onNetConnected.
        hasActiveNetwork = NetUtil.isNetworkAvailable(getContext());
        if (useEventBus()) {
            BusFactory.getBus().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        createEventTag(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (useEventBus()) {
            BusFactory.getBus().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        bundle.putString(ForumEventUtils.getExtraOfEventTag(getClass()), getEventTag());
        super.onSaveInstanceState(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusMain(Event event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    public void receiveEvent(Event event) {
    }

    public void receiveStickyEvent(Event event) {
    }

    public final void receiveNetEvent(Event event) {
        // Codes other than connect and disconnect are ignored. The flag is checked inside each
        // posted runnable, so repeated connect events give one onNetConnected until a disconnect
        // flips the flag back.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
                postMainRunnable(new Runnable() {

                    @Override
                    public void run() {
                        if (hasActiveNetwork) {
                            return;
                        }
                        hasActiveNetwork = true;
                        onNetConnected();
                    }
                }, 0L);
                return;
            case CommonEvent.EventCode.CODE_NETWORK_DISCONNECT:
                postMainRunnable(new Runnable() {

                    @Override
                    public void run() {
                        if (!hasActiveNetwork) {
                            return;
                        }
                        hasActiveNetwork = false;
                        onNetUnConnect();
                    }
                }, 0L);
                return;
            default:
                return;
        }
    }

    public final String getEventTag() {
        return this.eventTag;
    }
}
