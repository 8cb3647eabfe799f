/*
 * One callback per action, with the code and an untyped extra that the listener has to check
 * before use.
 */
package unnamed;

/** Hears what a page's script asked of the web screen: a code and its extra value. */
public interface OnScriptActionListener {
    void onAction(int code, Object extra);
}
