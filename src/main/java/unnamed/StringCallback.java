/*
 * Callback contract that combines two base callback interfaces and adds delivery of a single
 * String value.
 */
package unnamed;

public interface StringCallback extends BaseCallback, ExtraCallback {
    void onValue(String value);
}
