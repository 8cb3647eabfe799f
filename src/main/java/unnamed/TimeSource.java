/*
 * Deprecated timer-like interface exposing reset, several long time readings and keyed values.
 */
package unnamed;

@Deprecated
public interface TimeSource {

    void reset();

    long getElapsed();

    long getStartTime();

    Object getValue(String key);

    long getLastTime();

    long getTotal();

}
