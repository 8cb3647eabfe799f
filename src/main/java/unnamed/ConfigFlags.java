/*
 * Holds process-wide mutable static flags with their default values.
 */
package unnamed;

public class ConfigFlags {

    public static boolean isEnabled = true;
    public static String mode = "M";
    public static boolean isTest = false;
    public static boolean isDebug = false;
    public static boolean isReleased = true;
}
