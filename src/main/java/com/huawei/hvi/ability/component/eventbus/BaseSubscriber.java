package com.huawei.hvi.ability.component.eventbus;

import android.content.IntentFilter;

import com.huawei.hvi.ability.component.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Base EventBus subscriber, dispatches event messages matching the added actions to the receiver
 */
abstract class BaseSubscriber implements Subscriber {
    /**
     * Subscriber log prefix
     */
    private static final String TAG = "Subscriber";

    /**
     * EventBus proxy Class
     */
    private EventBus mEventBus;

    /**
     * EventBus message receive listener
     */
    private IEventMessageReceiver mEventListener;

    /**
     * Intent Filter of EventMessage
     */
    private IntentFilter mIntentFilter;

    /**
     * Create Subscriber for EventBus
     * @param eventBus EventBus
     * @param receiver Event messages receiver
     */
    BaseSubscriber(EventBus eventBus, IEventMessageReceiver receiver) {
        this.mEventBus = eventBus;
        this.mEventListener = receiver;
        this.mIntentFilter = new IntentFilter();
    }

    /**
     * Add an action to the event's message filter's action list
     *
     * @param action action to add
     * @return current filter
     */
    @Override
    public Subscriber addAction(String action) {
        try {
            // Failures are logged and swallowed, so a rejected action simply never matches and its
            // messages are dropped silently.
            mIntentFilter.addAction(action);
        } catch (Exception e) {
            Logger.e(TAG, "add action failed.", e);
        }

        return this;
    }

    @Override
    public Subscriber register() {
        try {
            // Checking first avoids the exception EventBus throws on a second register of the same
            // subscriber, making register idempotent.
            if (mEventBus.isRegistered(this)) {
                Logger.i(TAG, "register ignore, already registered.");
                return this;
            }
            mEventBus.register(this);
        } catch (Exception e) {
            Logger.e(TAG, "register failed. this is " + this, e);
        }

        return this;
    }

    @Override
    public void unregister() {
        try {
            // Unregistering an object that was never registered is caught and logged instead of
            // propagating.
            mEventBus.unregister(this);
        } catch (Exception e) {
            Logger.e(TAG, "unregister failed. this is " + this, e);
        }
    }

    /**
     * Pass a received event message to the listener if it matches the filter
     *
     * @param message the event message
     */
    void handlerMessage(EventMessage message) {
        if (mEventListener == null) {
            Logger.w(TAG, "onEventMessage, no event listener, ignore.");
            return;
        }

        // Null messages and messages without an action are dropped before the listener is
        // consulted.
        if (!filterMessage(message)) {
            return;
        }

        try {
            if (mEventListener instanceof IAutoUnRegisterReceiver) {
                IAutoUnRegisterReceiver autoUnRegisterReceiver = ((IAutoUnRegisterReceiver) mEventListener);
                // The auto-unregister check runs only when a matching message arrives, so an idle
                // subscriber stays registered; the triggering message itself is not delivered.
                if (autoUnRegisterReceiver.shouldUnRegister()) {
                    Logger.i(TAG, "IAutoUnRegisterReceiver shouldUnRegister!");
                    unregister();
                    return;
                }
            }

            // Any exception from the receiver is caught here, so one failing listener cannot break
            // EventBus delivery to other subscribers.
            mEventListener.onEventMessageReceive(message);
        } catch (Exception e) {
            Logger.e(TAG, "onEventMessage, process event message failed. ", e);
        }
    }

    /**
     * Filter the invalid event message
     *
     * @param message the event message wanted to filter
     * @return false, the invalid message
     */
    private boolean filterMessage(EventMessage message) {
        if (message == null) {
            return false;
        }

        String action = message.getAction();
        if (action == null) {
            return false;
        }

        return mIntentFilter.matchAction(action);
    }
}
