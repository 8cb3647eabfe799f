/*
 * Callback that receives either a string message or an exception.
 */
package unnamed;

public interface ResultCallback2 {
    void onMessage(String s);

    void onException(Exception e);
}
