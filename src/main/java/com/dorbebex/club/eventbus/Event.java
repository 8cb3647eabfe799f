/*
 * Bus event made of a fixed int code and a payload that can change; getTag returns the same code,
 * so anything keyed on tags sees the code.
 */
package com.dorbebex.club.eventbus;

/**
 * 总线事件：一个事件码（见 {@link CommonEvent.EventCode}）和可选的数据。
 */
public class Event<T> implements HwFansBus.HwFansEvent {

    private final int code;

    /**
     * Not final, unlike code; it stays null when the one-argument constructor is used.
     */
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** 事件码即标签。 */
    @Override
    public int getTag() {
        return code;
    }

    @Override
    public String toString() {
        // Uses the payload's own toString, or the word null when there is no payload.
        return "Event{code=" + code + ", data=" + data + '}';
    }
}
