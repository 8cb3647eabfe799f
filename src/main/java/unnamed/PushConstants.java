package unnamed;

/**
 * PUSH消息相关常量定义
 */
public interface PushConstants {
    /**
     * Intent Action常量定义
     */
    // 消息接收广播
    String ACTION_RECEIVE = "com.hihonor.push.action.RECEIVE";
    // 消息事件
    String ACTION_MESSAGING_EVENT = "com.hihonor.push.action.MESSAGING_EVENT";
    // 注册事件
    String ACTION_REGISTRATION = "com.hihonor.push.action.REGISTRATION";

    /**
     * 类名常量
     */
    // Push SDK广播接收器
    String PUSH_RECEIVER_CLASS = "com.hihonor.push.sdk.PushReceiver";
}
