/*
 * Callback contract for a message identified by an integer code with an optional payload object,
 * plus five predefined codes and a source-only annotation.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MessageHandler {

    int MSG_CODE_A = 4096;
    int MSG_CODE_B = 8193;
    int MSG_CODE_C = 8194;
    int MSG_CODE_D = 8209;
    int MSG_CODE_E = 8210;

    @Retention(RetentionPolicy.SOURCE)
    @interface MessageType {

    }

    /**
     * 消息处理
     *
     * @param type 类型
     */
    void handleMessage(int type, Object obj);
}
