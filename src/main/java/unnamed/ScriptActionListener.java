/*
 * Forwards every onAction call unchanged to the abstract onScriptAction, so subclasses implement
 * only that method.
 */
package unnamed;

/** The script listener under the name the web screens implement: each action goes to onScriptAction. */
public abstract class ScriptActionListener implements OnScriptActionListener {

    @Override
    public void onAction(int code, Object extra) {
        onScriptAction(code, extra);
    }

    public abstract void onScriptAction(int code, Object extra);
}
