/*
 * Event-bus contract: objects register and unregister, and events exposing an int tag are posted
 * plainly or as sticky.
 */
package com.dorbebex.club.eventbus;

public interface HwFansBus {

    public interface HwFansEvent {
        int getTag();
    }

    public void post(HwFansEvent hwFansEvent);
    public void postSticky(HwFansEvent hwFansEvent);
    public void register(Object obj);
    public void unregister(Object obj);
}
