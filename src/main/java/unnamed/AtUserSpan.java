/*
 * A text colour span for an @user mention in the post editor that also keeps the user's name and
 * uid, so they can be read back from the text's spans when the post is published.
 */
package unnamed;

import android.text.style.ForegroundColorSpan;

/**
 * 发帖编辑框中 @用户 的文字样式，记录被 @ 用户的名称与 uid，发布时据此收集被提醒的用户。
 */
public class AtUserSpan extends ForegroundColorSpan {
    private static final int AT_USER_COLOR = 0xFF256FFF;

    private final String userName;
    private final long uid;

    public AtUserSpan(String userName, long uid) {
        // All mentions use the same fixed colour, whatever the theme.
        super(AT_USER_COLOR);
        this.userName = userName;
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public long getUid() {
        return uid;
    }
}
