/*
 * Gives Logger2 a second name, and the private constructor keeps it from being instantiated.
 */
package unnamed;

/** Logger2 under the name some callers use. */
public class LogHelper extends Logger2 {

    private LogHelper() {
    }
}
