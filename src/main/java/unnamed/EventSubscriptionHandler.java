package unnamed;

import android.os.Bundle;

/**
 * 宿主处理事件订阅的抽象接口
 */
public interface EventSubscriptionHandler {

    /**
     * 绑定生命周期和订阅eventId
     *
     * @param eventId        事件id
     * @param lifecycleOwner 生命周期
     * @param callback       事件触发的回调
     */
    void trackWithCallback(@NonNull String eventId, @NonNull LifecycleOwner lifecycleOwner,
                           @NonNull EventCallback callback);

    /**
     * 发送订阅事件回调
     *
     * @param eventId       订阅事件id
     * @param eventCallback 事件回调
     */
    void trackEvent(@NonNull String eventId, @NonNull Bundle eventCallback);

    /**
     * 取消订阅事件
     *
     * @param eventId 订阅事件id
     */
    void cancelEvent(@NonNull String eventId);

    /**
     * 清空订阅事件数据
     *
     * @param eventId 订阅事件id
     */
    void clearEvent(@NonNull String eventId);
}
